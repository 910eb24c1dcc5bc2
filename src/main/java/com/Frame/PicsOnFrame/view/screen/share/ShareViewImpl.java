/*
 * Builds the share screen. Each share button sends a fixed target key to every listener, and a
 * native ad is requested into the container while the view is being built. bindImage loads the
 * chosen file into the preview and decides whether the delete button is usable and visible. Only a
 * delete tap sends the image path; the share callbacks carry only the target key, so the listener
 * must already know which image is being shared.
 */
package com.Frame.PicsOnFrame.view.screen.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ShareViewImpl extends ObservableBaseViewMvc<ShareView.Listener> implements ShareView {

    private ImageView preview;

    public ShareViewImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.activity_share, parent, false));

        preview = findViewById(R.id.preview);

        // Each app button sends its package-name constant, and the generic share button further
        // down sends ALL.
        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onImageShare(ShareView.FB);
                }
            }
        });

        findViewById(R.id.btnInstagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onImageShare(ShareView.INSTA);
                }
            }
        });

        findViewById(R.id.btnWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onImageShare(ShareView.WHATS_APP);
                }
            }
        });

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onImageShare(ShareView.ALL);
                }
            }
        });

        //Loading Admob Native Ad
        AdmobNativeAdController.getInstance().populateAdmobNativeAd(
                getContext(),
                findViewById(R.id.container),
                AdmobNativeAdController.TYPE_SMALL_TEMPLATE_3
        );
    }

    @Override
    public void bindImage(String imageLocation, boolean deleteable) {

        // No resize is applied here, unlike the list tile, so the preview is decoded from the file
        // at its own dimensions.
        Picasso.get()
                .load(new File(imageLocation))
                .into(preview);

        // Passing null when the image can't be deleted also removes any listener left by an
        // earlier bind, so rebinding with false leaves no stale delete action.
        findViewById(R.id.btnDelete).setOnClickListener(
                !deleteable
                        ? null
                        : new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                for (Listener listener : getListeners()) {
                                    listener.onImageDeleteMenuClicked(imageLocation);
                                }
                            }
                        }
        );

        // The button and its spacer are shown or hidden together so no gap remains when delete is
        // unavailable.
        findViewById(R.id.btnDelete).setVisibility(deleteable ? View.VISIBLE : View.GONE);
        findViewById(R.id.spacing).setVisibility(deleteable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
    }
}
