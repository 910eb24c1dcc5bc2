/*
 * Displays one sticker cell: Picasso loads the drawable resource into the preview, and taps on the
 * container are relayed with the id and position to every listener.
 */
package com.Frame.PicsOnFrame.view.screen.browse_sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

public class StickerItemViewImpl extends ObservableBaseViewMvc<StickerItemView.Listener> implements StickerItemView {
    private FrameLayout content;
    private ImageView ivPreview;

    public StickerItemViewImpl(LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        setRootView(layoutInflater.inflate(R.layout.item_sticker, parent, false));

        content = findViewById(R.id.container);
        ivPreview = findViewById(R.id.preview);
    }

    @Override
    public void bindSticker(final int drawableId, final int position) {
        // Width 256 with height 0 keeps the aspect ratio, so a 512 by 384 drawable is shown at 256
        // by 192.
        Picasso.get()
                .load(drawableId)
                .resize(256, 0)
                .into(ivPreview);

        // Replaced on each bind, so after recycling the cell reports the id and position from its
        // latest bind.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (StickerItemView.Listener listener : getListeners()) {
                    listener.onStickerItemClicked(drawableId, position);
                }
            }
        });

    }
}
