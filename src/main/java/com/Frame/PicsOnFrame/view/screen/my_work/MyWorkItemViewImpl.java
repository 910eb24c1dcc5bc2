/*
 * Shows one saved image in a list tile and reports taps with that image's file path. bindImage
 * does both jobs: it loads the file into the preview and sets the tile's click listener, so the
 * path sent to listeners is always the one most recently bound.
 */
package com.Frame.PicsOnFrame.view.screen.my_work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MyWorkItemViewImpl extends ObservableBaseViewMvc<MyWorkItemView.Listener> implements MyWorkItemView {

    private ImageView ivPreview;

    public MyWorkItemViewImpl(LayoutInflater inflater, @Nullable ViewGroup parent){
        setRootView(inflater.inflate(R.layout.item_my_work, parent, false));

        ivPreview = findViewById(R.id.preview);
    }

    @Override
    public void bindImage(String imageLocation) {
        // A width of 420 with height 0 makes Picasso keep the aspect ratio, so a 1080×1920 file is
        // decoded at about 420×747 rather than at full size.
        Picasso.get()
                .load(new File(imageLocation))
                .resize(420,0)
                .into(ivPreview);

        // A new listener replaces the previous one on every bind, so a reused tile reports its
        // current path, not a stale one.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onWorkItemClicked(imageLocation);
                }
            }
        });
    }
}
