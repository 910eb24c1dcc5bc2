/*
 * Tests how TextEditingView turns a TextEntity's typeface style into the bold and italic boxes of
 * its size dialog. Before each test a FrameEditingActivity is built and the view is taken from its
 * composition root's factories. openSizeDialog binds an entity, clicks the size button and keeps
 * the two checkboxes of the newest dialog in fields for the checks.
 */
package com.Frame.PicsOnFrame;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.CheckBox;

import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.controller.common.ControllerCompositionRoot;
import com.Frame.PicsOnFrame.view.screen.text_editing.TextEditingView;
import com.xiaopo.flying.sticker.TextEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

public class TextEditingViewImplTest extends AppTestCase {

    private TextEditingView view;
    private CheckBox bold, italic;

    @Before
    public void makeView() {
        FrameEditingActivity editor = Robolectric.buildActivity(FrameEditingActivity.class).setup().get();
        ControllerCompositionRoot root = editor.getControllerCompositionRoot();
        // The view gets a null parent, so it is built on its own and is reached through
        // getRootView.
        view = root.getViewMvcFactory().getTextEditingView(null, root.getAdapterFactory());
    }

    private AlertDialog openSizeDialog(TextEntity entity) {
        view.bindView(entity);
        // The size dialog opens only from this button, after bindView has set the entity.
        view.getRootView().findViewById(R.id.btnSize).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The boxes are kept in fields, so each loop pass reads the dialog that it has just
        // opened.
        bold = dialog.findViewById(R.id.boldCheckbox);
        italic = dialog.findViewById(R.id.italicCheckbox);
        return dialog;
    }

    private static TextEntity entity(int style) {
        return new TextEntity("a", Color.BLACK, 30, R.font.font1, style);
    }

    /** bindView turns the entity's style into the size dialog's bold and italic boxes. */
    @Test
    public void styleSetsBoldAndItalicBoxes() {
        // Each row holds a style, then 1 or 0 for whether bold is expected to be checked, then the
        // same for italic; for example, BOLD gives bold checked and italic unchecked.
        int[][] cases = {{Typeface.BOLD_ITALIC, 1, 1}, {Typeface.BOLD, 1, 0}, {Typeface.ITALIC, 0, 1}, {Typeface.NORMAL, 0, 0}};
        for (int[] c : cases) {
            // The dialog is dismissed before the checks; the boxes keep their state, and the next
            // pass opens a new dialog.
            openSizeDialog(entity(c[0])).dismiss();
            assertEquals("bold for style " + c[0], c[1] == 1, bold.isChecked());
            assertEquals("italic for style " + c[0], c[2] == 1, italic.isChecked());
        }
    }
}
