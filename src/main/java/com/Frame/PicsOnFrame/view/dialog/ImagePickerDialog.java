/*
 * Lets the user choose where an image comes from, offering camera, gallery and discard buttons in
 * an AlertDialog built from the shared simple dialog layout. Unlike the other simple dialogs it
 * uses all three button slots, swapping the styles of the negative and positive slots so camera
 * looks like the main action and discard looks secondary. Camera and gallery each dismiss the
 * dialog before calling their own Listener method, while discard, back or an outside tap only
 * close it. The caller constructs it with a Context and Listener, shows it with openDialog and
 * releases it with onDestroy; a small native ad is added when available.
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

public class ImagePickerDialog implements DialogViewMvc
{
    /**
     * Two callbacks, one per image source; exactly one fires per button press, and only after the
     * dialog is dismissed.
     */
    public interface Listener
    {
        void onCameraMenuClicked();
        void onGalleryMenuClicked();
    }
    private Listener mListener;
    private AlertDialog mAlertDialog;
    private Context mContext;

    /**
     * Dismisses any showing dialog and nulls every field, after which openDialog cannot run
     * because mContext is null.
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

    public ImagePickerDialog(Context context, Listener listener)
    {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void openDialog(View viewParent)
    {
        // Inflated with no parent because the AlertDialog builder hosts the view.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_view, null);
        ((TextView)dialogView.findViewById(R.id.labelTitle)).setText(mContext.getString(R.string.label_select_image));


        // The negative slot receives the positive button's background and text color so the camera
        // button is styled as the primary choice.
        dialogView.findViewById(R.id.btnNegative).setBackgroundResource(R.drawable.bg_dialog_positive_btn);
        ((TextView)dialogView.findViewById(R.id.btnNegative)).setTextColor(mContext.getResources().getColor(R.color.color_btn_positive_text));
        ((TextView)dialogView.findViewById(R.id.btnNegative)).setText(mContext.getString(R.string.btn_camera));
        dialogView.findViewById(R.id.btnNegative).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImagePickerDialog.this.dismissDialog();
                // Guards against a listener that was never supplied or was cleared by onDestroy.
                if(mListener != null)
                    mListener.onCameraMenuClicked();
            }
        });


        ((TextView)dialogView.findViewById(R.id.btnNeutral)).setText(mContext.getString(R.string.btn_gallery));
        // The neutral slot keeps its layout default styling and serves as the gallery option.
        dialogView.findViewById(R.id.btnNeutral).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImagePickerDialog.this.dismissDialog();
                // Same null guard as the camera button, so gallery clicks after onDestroy or with
                // no listener do nothing beyond closing.
                if(mListener != null)
                    mListener.onGalleryMenuClicked();
            }
        });

        // The positive slot is given the negative style so discard appears secondary, mirroring
        // the swap made on the camera button.
        dialogView.findViewById(R.id.btnPositive).setBackgroundResource(R.drawable.bg_dialog_negative_btn);
        ((TextView)dialogView.findViewById(R.id.btnPositive)).setTextColor(mContext.getResources().getColor(R.color.color_btn_negative_text));
        ((TextView)dialogView.findViewById(R.id.btnPositive)).setText(mContext.getString(R.string.btn_discard));
        dialogView.findViewById(R.id.btnPositive).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImagePickerDialog.this.dismissDialog();
            }
        });

        ((TextView)dialogView.findViewById(R.id.labelMessage)).setText(mContext.getString(R.string.label_select_image_message));

        // Any exception while adding the ad is caught and dropped so the picker is still shown.
        try
        {
            AdmobNativeAdController.getInstance().populateAdmobNativeAd(mContext,dialogView.findViewById(R.id.adFrameLayoutHolder),AdmobNativeAdController.TYPE_SMALL_TEMPLATE_2);
        }
        catch (Exception e)
        {
            //Do nothing
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back or an outside tap cancels without calling either Listener method.
        builder.setCancelable(true);
        builder.setView(dialogView);
        // A new dialog replaces the stored one on each openDialog call, so only the newest is
        // dismissed later.
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Hides the dialog when it exists and is showing, keeping references so it can be reopened.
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
