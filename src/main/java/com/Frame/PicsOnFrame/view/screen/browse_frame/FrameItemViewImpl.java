/*
 * Displays one frame in a list: Picasso loads the frame's drawable resource into the preview, and
 * a lock overlay shows only for locked frames. The layout depends on the list's layout manager,
 * and a tap on the container passes the bound frame and position to every listener.
 */
package com.Frame.PicsOnFrame.view.screen.browse_frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

public class FrameItemViewImpl extends ObservableBaseViewMvc<FrameItemView.Listener> implements FrameItemView {
    private ImageView ivPreview;
    private FrameLayout lockedContainer;



    public FrameItemViewImpl(LayoutInflater layoutInflater, @Nullable ViewGroup parent,RecyclerView.LayoutManager layoutManager) {

        // Any LinearLayoutManager subclass, GridLayoutManager included, selects the
        // horizontal-manager layout.
        if (layoutManager instanceof LinearLayoutManager) {
            setRootView(layoutInflater.inflate(R.layout.item_frame_horizontalmanager, parent, false));
        } else {
            setRootView(layoutInflater.inflate(R.layout.item_frame, parent, false));
        }

        ivPreview = findViewById(R.id.preview);
        lockedContainer = findViewById(R.id.lockedContainer);
    }

    @Override
    public void bindFrameItem(Frame frame, int position) {
        // Set both ways on every bind, so a recycled view does not keep the previous frame's lock
        // overlay.
        lockedContainer.setVisibility(frame.isLocked() ? View.VISIBLE : View.GONE);
        // A height of 0 makes Picasso keep the aspect ratio, so an 840 by 600 drawable is shown at
        // 420 by 300.
        Picasso.get()
                .load(frame.getDrawableId())
                .resize(420, 0)
                .into(ivPreview);

        // Replaced on each bind, so after recycling the item reports the frame and position from
        // its latest bind.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (FrameItemView.Listener listener : getListeners()) {
                    listener.onFrameItemClicked(frame, position);
                }
            }
        });
    }
}
