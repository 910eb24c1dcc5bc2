/*
 * Asks the user to confirm deleting an image, using the shared simple dialog layout inside an
 * AlertDialog. A Context and a Listener are supplied at construction, openDialog builds and shows
 * the dialog, and onDestroy tears it down. Pressing delete first dismisses the dialog and then
 * calls the Listener, whereas discard, back or an outside tap just close it without a callback. A
 * small native ad is filled into the layout's ad holder when possible.
 */
package com.Frame.PicsOnFrame.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.view.common.DialogViewMvc;

public class DeleteConfirmationDialog implements DialogViewMvc
{
    /**
     * Single callback for a confirmed delete; the dialog is already dismissed by the time it runs.
     */
    public interface Listener
    {
        void onDeleteMenuClicked();
    }
    private Listener mListener;
    private AlertDialog mAlertDialog;
    private Context mContext;

    /**
     * Dismisses a showing dialog, then nulls every field; after this the object cannot open a
     * dialog again because mContext is gone.
     */
    public void onDestroy()
    {
        if(mAlertDialog != null && mAlertDialog.isShowing())
        {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
        mContext = null;
        mListener = null;
    }

    public DeleteConfirmationDialog(Context context, Listener listener)
    {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void openDialog(View viewParent)
    {
        // No parent is passed since the AlertDialog builder becomes the host of this view.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_view, null);
        ((TextView)dialogView.findViewById(R.id.labelTitle)).setText(mContext.getString(R.string.label_delete));

        // The negative slot is hidden but keeps its space, because INVISIBLE still takes part in
        // layout.
        dialogView.findViewById(R.id.btnNegativeHolder).setVisibility(View.INVISIBLE);

        ((TextView)dialogView.findViewById(R.id.btnPositive)).setText(mContext.getString(R.string.btn_discard));
        dialogView.findViewById(R.id.btnPositive).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DeleteConfirmationDialog.this.dismissDialog();
            }
        });

        ((TextView)dialogView.findViewById(R.id.btnNeutral)).setText(mContext.getString(R.string.btn_delete));
        dialogView.findViewById(R.id.btnNeutral).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DeleteConfirmationDialog.this.dismissDialog();
                // Skips the callback when no listener was supplied or onDestroy has already
                // cleared it.
                if(mListener != null)
                    mListener.onDeleteMenuClicked();
            }
        });

        ((TextView)dialogView.findViewById(R.id.labelMessage)).setText(mContext.getString(R.string.delete_image_confirm));

        // An exception while adding the ad is swallowed so the confirmation still appears without
        // it.
        try
        {
            AdmobNativeAdController.getInstance().populateAdmobNativeAd(mContext,dialogView.findViewById(R.id.adFrameLayoutHolder),AdmobNativeAdController.TYPE_SMALL_TEMPLATE_2);
        }
        catch (Exception e)
        {
            //Do nothing
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back or an outside tap dismisses the dialog with no delete callback.
        builder.setCancelable(true);
        builder.setView(dialogView);
        // A new dialog is created on every openDialog call, replacing the stored reference, so
        // only the latest one is tracked.
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Hides the dialog only if it exists and is showing, and leaves fields intact so the dialog
     * can be reopened.
     */
    @Override
    public void dismissDialog()
    {
        if(mAlertDialog != null && mAlertDialog.isShowing())
        {
            mAlertDialog.dismiss();
        }
    }
}
