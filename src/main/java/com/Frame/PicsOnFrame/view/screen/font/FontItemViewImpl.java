/*
 * Inflates one font preview row. On bind it draws the label in the given font resource. A click on
 * the label then sends that same font id to every registered listener.
 */
package com.Frame.PicsOnFrame.view.screen.font;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;

public class FontItemViewImpl extends ObservableBaseViewMvc<FontItemView.Listener>
        implements FontItemView{

    private TextView labelFontPreview;

    public FontItemViewImpl(LayoutInflater inflater, @Nullable ViewGroup parent){
        // attachToRoot is false, so the caller decides when the row joins its parent.
        setRootView(inflater.inflate(R.layout.item_font, parent, false));

        labelFontPreview = findViewById(R.id.labelFontPreview);

    }

    @Override
    public void bind(final int fontId) {
        // Each bind replaces the label's earlier click listener, so a reused row reports only the
        // id it was last bound to.
        labelFontPreview.setTypeface(ResourcesCompat.getFont(getContext(), fontId));
        labelFontPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Listener listener: getListeners()
                     ) {
                    listener.onFontIdSelected(fontId);
                }
            }
        });
    }
}
