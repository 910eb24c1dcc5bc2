/*
 * Builds the frame editing screen and turns its widgets into calls on the registered listeners. A
 * boolean resource picks a layout that places the frame in front of or behind the editing area. A
 * sticker canvas holds text and image stickers, the background view shows the user's photo, the
 * foreground shows the frame, and a horizontal list offers frames. The canvas size from the first
 * layout pass is stored and later read by bindFrame, so frames should be bound only after the
 * hosting activity hears that layout is done. The frame list fades in when frames arrive and fades
 * out on back, on a touch outside it, or on a photo touch.
 */
package com.Frame.PicsOnFrame.view.screen.frame_editing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.controller.adapter.EqualSpacingItemDecoration;
import com.Frame.PicsOnFrame.controller.adapter.frames.BrowseFrameAdapter;
import com.Frame.PicsOnFrame.controller.adapter.frames.BrowseFrameAdapterImpl;
import com.Frame.PicsOnFrame.controller.common.AdapterFactory;
import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.util.BitmapUtil;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.Frame.PicsOnFrame.view.customview.MultiTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextDrawableSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.util.Arrays;
import java.util.List;

public class FrameEditingViewImpl extends ObservableBaseViewMvc<FrameEditingView.Listener>
                                implements FrameEditingView, BrowseFrameAdapterImpl.Listener{

    /**
     * This canvas is returned by getImageContent and is resized to the frame bitmap's size in
     * bindFrame.
     */
    private StickerView mStickerView;
    private ImageView background;
    private ImageView foreground;
    private RecyclerView mListFrame;
    private BrowseFrameAdapter mBrowseFrameAdapter;

    /**
     * Both stay 0 until the first onGlobalLayout runs; bindFrame passes them to BitmapUtil as the
     * size the frame must fit.
     */
    private int originContentWidth, originContentHeight;

    public FrameEditingViewImpl(LayoutInflater inflater, @Nullable ViewGroup parent,
                                AdapterFactory adapterFactory, ViewMvcFactory viewMvcFactory){
        // Only one of the two layouts is inflated. sticker_view, background, foreground, listFrame
        // and adView are looked up outside the try block below, so the chosen layout has to
        // provide them.
        setRootView(inflater.inflate(
                inflater.getContext().getResources().getBoolean(R.bool.frame_in_front) ?
                        R.layout.activity_frame_editing_front_1 : R.layout.activity_frame_editing_back_1,
                parent,
                false
        ));

        mStickerView = findViewById(R.id.sticker_view);
        // Unlocked lets stickers be moved and edited; constrained keeps them within the canvas.
        mStickerView.setLocked(false);
        mStickerView.setConstrained(true);
        mStickerView.setBackgroundColor(Color.WHITE);
        mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Only text stickers react to a tap. Their TextEntity goes out through the same
                // callback as the Add Text button, which passes null instead.
                if (sticker instanceof TextDrawableSticker) {
                    TextDrawableSticker textSticker = (TextDrawableSticker) sticker;
                    for (Listener listener : getListeners()
                    ) {
                        listener.onAddTextMenuClicked(textSticker.getTextEntity());
                    }
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });

        // Sets the corner controls on a selected sticker: delete at top left, scale at bottom
        // right, horizontal flip at top right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        mStickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        // All six toolbar buttons are wired in one try. If any lookup or call throws, the
        // exception is swallowed and every button after it in the block stays without a listener.
        try {
            findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()
                    ) {
                        listener.onImagePickMenuClicked();
                    }
                }
            });

            findViewById(R.id.btnPickSticker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()
                    ) {
                        listener.onStickerPickMenuClicked();
                    }
                }
            });

            findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()
                    ) {
                        // null marks a brand-new text, unlike a tap on a text sticker, which
                        // passes that sticker's entity.
                        listener.onAddTextMenuClicked(null);
                    }
                }
            });

            findViewById(R.id.btnSaveImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()
                    ) {
                        listener.onSaveMenuClicked();
                    }
                }
            });

            findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()
                    ) {
                        listener.onFrameMenuClicked();
                    }
                }
            });
            findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()
                    ) {
                        listener.onFilterMenuClicked();
                    }
                }
            });
        }
        catch (Exception e){}

        background = findViewById(R.id.background);
        // Touches on the photo go to MultiTouchListener. Its onTouched callback also closes the
        // frame list while it is visible.
        background.setOnTouchListener(new MultiTouchListener(new MultiTouchListener.OnTouch() {
            @Override
            public void onTouched() {
                if(mListFrame.getVisibility() == View.VISIBLE){
                    hideFrameList();
                }
            }
        }));

        foreground = findViewById(R.id.foreground);
        mListFrame = findViewById(R.id.listFrame);
        // This view is the adapter's listener, so taps on frame items come back through
        // onFrameItemClicked.
        mBrowseFrameAdapter = adapterFactory.getBrowseFrameAdapter(false, this,
                viewMvcFactory);

        // Set up RecyclerView of frame list
        mListFrame.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mListFrame.setHasFixedSize(true);
        mListFrame.addItemDecoration(new EqualSpacingItemDecoration(13, 0));
        mListFrame.setAdapter(mBrowseFrameAdapter);

        mStickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the stored size is the
                // original one. The later resizes in bindFrame do not overwrite it. After storing
                // the size, it notifies the hosting activity, which means the context must be a
                // FrameEditingActivity.
                mStickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                originContentHeight = mStickerView.getMeasuredHeight();
                originContentWidth = mStickerView.getMeasuredWidth();
                ((FrameEditingActivity)getContext()).onGlobalLayoutFinished();
            }
        });
    }

    @Override
    public void bindFrames(List<Frame> frames) {
        // The adapter takes the list even when it is null or empty. Only a non-empty list fades
        // the frame list in, and an empty one does not hide it.
        this.mBrowseFrameAdapter.setFrames(frames);
        if(frames != null && frames.size() != 0){
            showFrameList();
        }
    }

    @Override
    public void bindFrame(final int imageId) {
        // Reads the resource's original pixel size, which drives both the fitted size here and the
        // banner choice below.
        Pair<Integer, Integer> originImageDimen = BitmapUtil.originalSizeOfImage(
                getContext().getResources(), imageId);
        Pair<Integer, Integer> newImageViewDimen = BitmapUtil.getImageViewSizeBasedOnBitmapSize(
                 new Pair<>(originContentWidth, originContentHeight),
                 originImageDimen
        );
        // Only the width is forced. A height of 0 makes Picasso keep the aspect ratio, so the
        // final height is known only inside onSuccess.
        Picasso.get().load(imageId).resize(newImageViewDimen.first, 0)
                .into(foreground, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The loaded bitmap's size is copied to the frame, the photo and the
                        // sticker canvas so all three cover the same area. For example, if the
                        // fitted width is 600 and the resource is 1200 by 1600, the bitmap arrives
                        // as 600 by 800 and each view becomes 600 by 800. The cast expects Picasso
                        // to have set a BitmapDrawable.
                        Bitmap bitmap = ((BitmapDrawable)foreground.getDrawable()).getBitmap();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        foreground.getLayoutParams().height = height;
                        foreground.getLayoutParams().width = width;

                        background.getLayoutParams().height = height;
                        background.getLayoutParams().width = width;

                        mStickerView.getLayoutParams().height = height;
                        mStickerView.getLayoutParams().width = width;
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the error is only printed, and the three views keep their
                        // earlier sizes.
                        e.printStackTrace();
                    }
                });
        // Set up banner ad
        if(originImageDimen.first > originImageDimen.second) {
            // A frame wider than tall, such as 1600 by 1200, hides the banner. A square or
            // portrait frame shows it and requests a fresh ad on every bindFrame call.
            findViewById(R.id.adView).setVisibility(View.GONE);
        } else {
            // AdMob
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
            ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void bindImage(String uri){
        // Scales the image to 640 px wide, with the height following the aspect ratio. Unlike the
        // Uri overload, this one does not pass the image to the frame adapter.
        Picasso.get().load(uri).resize(640, 0).into(background);
    }

    @Override
    public void bindImage(Uri uri){
        Picasso.get().load(uri).resize(640, 0).into(background);
        // Only BrowseFrameAdapterImpl accepts the photo URI; any other adapter implementation
        // skips this step.
        if(mBrowseFrameAdapter instanceof BrowseFrameAdapterImpl){
            ((BrowseFrameAdapterImpl)mBrowseFrameAdapter).setUri(uri);
        }
    }

    @Override
    public void bindImage(Bitmap bitmap){
        // A ready bitmap is shown as is, without the 640 px resize the URI overloads apply.
        background.setImageBitmap(bitmap);
    }

    @Override
    public void addSticker(DrawableSticker drawableSticker){
        mStickerView.addSticker(drawableSticker);
    }

    @Override
    public void addSticker(TextDrawableSticker textSticker){
        mStickerView.addSticker(textSticker);
    }

    @Override
    public void replaceSticker(TextDrawableSticker textSticker){
        mStickerView.replace(textSticker);
    }

    @Override
    public void notifyDatasetChanged(){
        // Rebinds every frame item without telling the list which positions changed.
        mBrowseFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public StickerView getImageContent(){
        return mStickerView;
    }

    @Override
    public boolean onBackPressed(){
        // Returns false when this back press only closed the frame list, so the caller should stop
        // there. It returns true when the view did nothing.
        if(mListFrame.getVisibility() == View.VISIBLE){
            hideFrameList();
            return false;
        }
        return true;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event){
        // This check does nothing while the list is hidden, and the event is never consumed.
        // Example: a list at screen position 0,1500 measuring 1080 by 300 covers y 1500 to 1800,
        // so a touch at y 1200 starts the fade-out.
        if(mListFrame.getVisibility() == View.VISIBLE){
            float x = event.getX();
            float y = event.getY();
            int location[] = new int[2];
            mListFrame.getLocationOnScreen(location);
            RectF nearByView = new RectF(location[0], location[1],
                    location[0] + mListFrame.getWidth(),
                    location[1] + mListFrame.getHeight());
            if(!nearByView.contains(x, y)){
                hideFrameList();
            }
        }
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        // Choosing an item of TYPE_FRAME closes the list, while other item types leave it open.
        // Listeners are notified either way.
        if(frame.getType() == Frame.TYPE_FRAME){
            hideFrameList();
        }
        for (Listener listener: getListeners()
             ) {
            listener.onFrameItemSelected(frame, position);
        }
    }

    private void hideFrameList(){
        setFadeVisible(mListFrame, false);
    }

    private void showFrameList(){
        setFadeVisible(mListFrame, true);
    }

    void setFadeVisible(final View view, boolean visible) {
        // Cancelling first stops an unfinished fade from overriding the new one when show and hide
        // follow each other quickly.
        view.animate().cancel();
        if(visible){
            view.setVisibility(View.VISIBLE);
            // The fade-in has to start from fully transparent once the view is visible, or it
            // would appear at full alpha at once.
            view.setAlpha(0f);
            view.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1f);
                }
            });
        }
        else{
            view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha is reset to 1 after hiding so a later fade-in or direct show starts
                    // from a known value. GONE removes the list from layout, and the visibility
                    // checks in this class then treat it as closed.
                    view.setAlpha(1f);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
