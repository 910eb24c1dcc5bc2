/*
 * Builds the text sticker editing dialog and keeps a TextEntity in step with what the user types
 * and styles. The constructor sets default size, color and font and wires the buttons. The host
 * then calls bindView to load an existing entity or a fresh default one. The color, size and font
 * dialogs write their choices both to the entity and to the EditText preview. Done renders the
 * EditText into a bitmap and hands it, the entity and an existing-or-new flag to every listener.
 */
package com.Frame.PicsOnFrame.view.screen.text_editing;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.adapter.fonts.FontsAdapter;
import com.Frame.PicsOnFrame.controller.adapter.fonts.FontsAdapterImpl;
import com.Frame.PicsOnFrame.controller.common.AdapterFactory;
import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.xiaopo.flying.sticker.TextEntity;

import java.util.ArrayList;
import java.util.List;

public class TextEditingViewImpl extends ObservableBaseViewMvc<TextEditingView.Listener> implements TextEditingView, FontsAdapterImpl.Listener {

    /**
     * True while the entity being edited was created here rather than passed in; Done reports its
     * negation as isExisting.
     */
    private boolean defaultTextSticker = true;
    private EditText mEditText;

    private TextEntity mTextEntity;

    private int mCurrentTextColor;
    private int mCurrentTextSize;
    /**
     * Slider value held while the size dialog is open; it becomes mCurrentTextSize only when OK is
     * pressed.
     */
    private int mTempTextSize;
    /**
     * A font resource id, as listed in R.array.fonts, not a Typeface object.
     */
    private int mTypeFaceId;
    private int mTypeFaceStyle;

    private boolean boldChecked;
    private boolean italicChecked;

    /**
     * Kept so that onFontIdSelected can close the font dialog after a pick.
     */
    private MaterialDialog mFontDialog;

    public TextEditingViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @NonNull AdapterFactory adapterFactory, @NonNull ViewMvcFactory viewMvcFactory) {

        setRootView(inflater.inflate(R.layout.dialog_text_editing, container, false));

        // text color, size, typeface
        mCurrentTextColor = Color.BLACK;
        // Default size comes from an integer resource and is used in sp units, the same units
        // bindView and the size dialog use.
        mCurrentTextSize = mTempTextSize = getContext().getResources().getInteger(R.integer.default_text_size_for_sticker_text);
        mTypeFaceStyle = Typeface.NORMAL;

        mTypeFaceId = R.font.font1;
        italicChecked = false;
        boldChecked = false;

        // EditText
        mEditText = findViewById(R.id.editText);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCurrentTextSize);
        mEditText.setTextColor(mCurrentTextColor);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Covers typing before bindView has supplied an entity: a default sticker with the
                // first font is created on demand so setText has a target.
                if(mTextEntity == null) {
                    mTextEntity = TextEntity.getDefaultTextSticker();
                    mTextEntity.setTypeface(R.font.font1);
                }
                // Runs on every edit, including the setText call in bindView, so the entity's text
                // always matches the field.
                mTextEntity.setText(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // cancel button
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(TextEditingView.Listener listener : getListeners()) {
                    listener.onCancelDialog();
                }
            }
        });

        // done button
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor is hidden first so the caret is not drawn into the captured bitmap.
                mEditText.setCursorVisible(false);
                Bitmap bitmap = getScreenshot(mEditText);
                for(TextEditingView.Listener listener : getListeners()) {
                    // isExisting is true only when bindView received a non-null entity.
                    listener.onDismissDialog(bitmap, mTextEntity, !defaultTextSticker);
                }
            }
        });

        // color button
        findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on red rather than on the current text color.
                int initialColor = Color.RED;
                ColorPickerDialogBuilder.with(getContext(), R.style.ColorPickerDialogTheme)
                        .setTitle(getContext().getResources().getString(R.string.label_choose_color))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .showAlphaSlider(false)
                        .initialColor(initialColor)
                        .density(12)
                        .setPositiveButton(getContext().getResources().getString(R.string.label_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The chosen color goes to the field, the entity and the live
                                // preview, so the next bindView or Done sees it.
                                mCurrentTextColor = selectedColor;
                                mTextEntity.setTextColor(mCurrentTextColor);
                                mEditText.setTextColor(mCurrentTextColor);
                            }
                        })
                        .setNegativeButton(getContext().getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        // size button
        findViewById(R.id.btnSize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no cancel button; closing the dialog any other way leaves the stored
                // size unchanged.
                new MaterialDialog.Builder(getContext())
                        .title(getContext().getResources().getString(R.string.label_text_size))
                        .customView(getTextSizeCustomView(), true)
                        .positiveText(getContext().getResources().getString(R.string.label_ok))
                        .positiveColor(getContext().getResources().getColor(R.color.colorSecondary))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Commits the slider value. The typeface is also reapplied here
                                // because the bold and italic checkboxes change mTypeFaceStyle and
                                // the entity at once but do not touch the EditText.
                                mCurrentTextSize = mTempTextSize;
                                mTextEntity.setTextSize(mCurrentTextSize);
                                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCurrentTextSize);
                                mEditText.setTypeface(ResourcesCompat.getFont(getContext(), mTypeFaceId), mTypeFaceStyle);
                            }
                        })
                        .show();
            }
        });

        // font button
        findViewById(R.id.btnFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This view is passed as the adapter's listener, so a tap on a font row comes back
                // through onFontIdSelected.
                FontsAdapter adapter = adapterFactory.getFontAdapter(TextEditingViewImpl.this, viewMvcFactory);
                adapter.setFonts(getFontList());

                mFontDialog = new MaterialDialog.Builder(getContext())
                        .title(getContext().getResources().getString(R.string.label_text_font))
                        .adapter(adapter, null)
                        .build();

                mFontDialog.show();

            }
        });
    }

    @Override
    public void bindView(TextEntity textEntity) {
        // A non-null entity means editing an existing sticker. A null one starts a new default
        // sticker with the first font, and Done will report it as new.
        if (textEntity != null) {
            mTextEntity = textEntity;
            defaultTextSticker = false;
        } else {
            mTextEntity = TextEntity.getDefaultTextSticker();
            mTextEntity.setTypeface(R.font.font1);
            defaultTextSticker = true;
        }

        // Both the committed and the pending size start from the entity, so the size dialog's
        // slider opens at the bound value.
        mCurrentTextSize = mTempTextSize = mTextEntity.getTextSize();
        mCurrentTextColor = mTextEntity.getTextColor();
        mTypeFaceStyle = mTextEntity.getStyle();
        mTypeFaceId = mTextEntity.getTypeface();
        italicChecked = false;
        boldChecked = false;

        // Turns the stored style back into the two checkbox flags. For example, Typeface.BOLD
        // gives boldChecked true and italicChecked false. Any other value leaves both flags false.
        if(mTypeFaceStyle == Typeface.BOLD_ITALIC) {
            italicChecked = boldChecked = true;
        }else if(mTypeFaceStyle == Typeface.BOLD) {
            boldChecked = true;
        } else if(mTypeFaceStyle == Typeface.ITALIC) {
            italicChecked = true;
        }

        // mTextEntity is already assigned at this point, so the text watcher fired by setText
        // writes into this entity instead of creating a default one.
        mEditText.setText(mTextEntity.getText());
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextEntity.getTextSize());
        mEditText.setTypeface(ResourcesCompat.getFont(getContext(), mTextEntity.getTypeface()), mTextEntity.getStyle());
        mEditText.setTextColor(mTextEntity.getTextColor());
        // Undoes the hidden cursor left by a previous Done, in case this view is bound again.
        mEditText.setCursorVisible(true);
    }

    /**
     * Reads the font resource ids in their array order. An entry that is not a resource gives 0.
     */
    private List<Integer> getFontList() {
        List<Integer> fonts = new ArrayList<>();
        TypedArray ta = getContext().getResources().obtainTypedArray(R.array.fonts);
        for(int i = 0; i < ta.length(); i++) {
            fonts.add(ta.getResourceId(i,0));
        }
        ta.recycle();
        return fonts;
    }

    @Override
    public void onFontIdSelected(int font) {
        // Closes the picker dialog before applying the font, so one tap both selects and
        // dismisses.
        if(mFontDialog != null) {
            mFontDialog.dismiss();
        }
        mTypeFaceId = font;
        mTextEntity.setTypeface(mTypeFaceId);
        // The current bold and italic style is kept when the font changes.
        mEditText.setTypeface(ResourcesCompat.getFont(getContext(), mTypeFaceId), mTypeFaceStyle);
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. The view must already
     * have a non-zero width and height, because Bitmap.createBitmap rejects zero sizes.
     */
    private Bitmap getScreenshot(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        Drawable backgroundDrawable = view.getBackground();
        // Fills the canvas first with the view's background drawable, or with white when it has
        // none, so that transparent areas of the text do not come out transparent.
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return screenshot;
    }

    private View getTextSizeCustomView() {
        // A fresh layout is inflated each time the size dialog opens, so its controls always start
        // from the current fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.content_text_size, null);
        SeekBar seekBar = view.findViewById(R.id.textSizeSlider);
        // Sets the starting position before the listener is attached, so this call does not change
        // mTempTextSize; the pending size starts there too, dropping a drag from a dialog closed
        // without OK.
        mTempTextSize = mCurrentTextSize;
        seekBar.setProgress(mCurrentTextSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the pending size, so programmatic progress changes are
                // ignored.
                if(fromUser) mTempTextSize = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        CheckBox boldCheckBox = view.findViewById(R.id.boldCheckbox);
        // Set before the listener is attached, so restoring the saved state does not call
        // setTypeFaceStyle.
        boldCheckBox.setChecked(boldChecked);
        boldCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                boldChecked = isChecked;
                setTypeFaceStyle();
            }
        });

        CheckBox italicCheckBox = view.findViewById(R.id.italicCheckbox);
        italicCheckBox.setChecked(italicChecked);
        italicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                italicChecked = isChecked;
                setTypeFaceStyle();
            }
        });
        return view;
    }

    /**
     * Combines the two flags into one Typeface constant: both give BOLD_ITALIC, bold alone gives
     * BOLD, italic alone gives ITALIC, neither gives NORMAL. The result is written to the entity
     * at once, while the preview waits for the size dialog's OK.
     */
    private void setTypeFaceStyle() {
        if(boldChecked && italicChecked) {
            mTypeFaceStyle = Typeface.BOLD_ITALIC;
        } else if(boldChecked) {
            mTypeFaceStyle = Typeface.BOLD;
        } else if(italicChecked) {
            mTypeFaceStyle = Typeface.ITALIC;
        } else {
            mTypeFaceStyle = Typeface.NORMAL;
        }
        mTextEntity.setStyle(mTypeFaceStyle);
    }

}
