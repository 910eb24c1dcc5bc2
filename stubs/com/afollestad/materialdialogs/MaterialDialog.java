/*
 * Replacement for com.afollestad.materialdialogs.MaterialDialog (the served 0.9.x is built on the
 * old support library): an android.app.AlertDialog made by its Builder, with a title, either a
 * custom view in a ScrollView or an AndroidX RecyclerView vertical list, and a positive button
 * of a chosen text colour that calls its SingleButtonCallback with DialogAction.POSITIVE.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    private final Integer mPositiveColor;

    protected MaterialDialog(final Builder builder) {
        super(builder.mContext);
        mPositiveColor = builder.mPositiveColor;
        setTitle(builder.mTitle);

        Context context = getContext();
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        if (builder.mCustomView != null) {
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(builder.mCustomView);
            setView(scrollView, padding, padding / 3, padding, 0);
        } else {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(builder.mAdapter);
            setView(recyclerView);
        }

        if (builder.mPositiveText != null) {
            setButton(BUTTON_POSITIVE, builder.mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    builder.mOnPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The buttons exist only once the dialog has built its content.
        if (mPositiveColor != null) {
            getButton(BUTTON_POSITIVE).setTextColor(mPositiveColor);
        }
    }

    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private View mCustomView;
        private CharSequence mPositiveText;
        private Integer mPositiveColor;
        private SingleButtonCallback mOnPositive;
        private RecyclerView.Adapter<?> mAdapter;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder title(@NonNull CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder customView(@NonNull View view, boolean wrapInScrollView) {
            mCustomView = view;
            return this;
        }

        public Builder positiveText(@NonNull CharSequence positiveText) {
            mPositiveText = positiveText;
            return this;
        }

        public Builder positiveColor(int color) {
            mPositiveColor = color;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        /**
         * Shows the adapter's items in a vertical list; the app passes a null layout manager.
         */
        public Builder adapter(@NonNull RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            mAdapter = adapter;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
