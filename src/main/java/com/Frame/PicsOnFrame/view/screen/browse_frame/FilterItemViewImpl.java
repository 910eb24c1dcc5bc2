/*
 * Displays one filter entry in a list, using a Glide-loaded preview bitmap and the name taken from
 * a Frame. The layout depends on the list's layout manager, and a tap on the container is
 * forwarded to every registered listener with the bound frame and position.
 */
package com.Frame.PicsOnFrame.view.screen.browse_frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.bumptech.glide.Glide;

public class FilterItemViewImpl extends ObservableBaseViewMvc<FrameItemView.Listener> implements FrameItemView{
    private ImageView ivPreview;
    private TextView labelFilterName;

    public FilterItemViewImpl(LayoutInflater layoutInflater, @Nullable ViewGroup parent,RecyclerView.LayoutManager layoutManager) {

        // GridLayoutManager extends LinearLayoutManager, so grid lists also get the
        // horizontal-manager layout; only other managers, such as a staggered grid, get
        // item_filter.
        if (layoutManager instanceof LinearLayoutManager) {
            setRootView(layoutInflater.inflate(R.layout.item_filter_horizontalmanager, parent, false));
        } else {
            setRootView(layoutInflater.inflate(R.layout.item_filter, parent, false));
        }

        ivPreview = findViewById(R.id.preview);
        labelFilterName = findViewById(R.id.labelFilterName);
    }

    @Override
    public void bindFrameItem(Frame frame, int position) {
        Glide.with(getContext()).load(frame.getBitmap()).into(ivPreview);
        labelFilterName.setText(frame.getName());
        // A new click listener replaces the old one on each bind, so a recycled item reports the
        // frame and position from its latest bind.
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
