/*
 * Drives the add-to-image editor under Robolectric through its tool strips, stickers, text dialog,
 * save and back flows, checking results on the editor's fields and on the layout's children. Every
 * test starts from a fresh editor built after a 200×150 green picture is put in
 * NatureEditortoolFinalImageActivity.bitmap, which the editor reads when it is created. The tap,
 * touch and sticker helpers turn strip positions, gestures and child indexes into steps. The save
 * tests check files under the public Pictures folder and the static finish flags that other
 * screens read.
 */
package com.telbezo.naturephotoeditortool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.TestSupport;
import com.telbezo.naturephotoeditortool.View.NatureEditortoolCustomStickerView;
import com.telbezo.naturephotoeditortool.View.NatureEditortoolGPUImageFilterTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class NatureEditortoolAddToImageActivityTest {

    private NatureEditortoolAddToImageActivity editor;

    @Before
    public void setUp() {
        // Must come before either activity is built in this method.
        TestSupport.declareOpenGlEs2();
        // The picture has to be in place before the editor starts; with null the editor closes
        // with a toast, as backAsksBeforeDiscarding checks.
        NatureEditortoolFinalImageActivity.bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        NatureEditortoolFinalImageActivity.bitmap.eraseColor(Color.GREEN);
        // Built so that NatureEditortoolFinalImageActivity.last is a live screen. The save tests
        // expect it finished after a good save and still open after a failed one.
        Robolectric.buildActivity(NatureEditortoolFinalImageActivity.class).setup();
        editor = Robolectric.buildActivity(NatureEditortoolAddToImageActivity.class).setup().get();
    }

    /** Opens a tool strip and taps the item at the position. */
    private void tap(int tool, int position) {
        // Clicks the tool only when the strip is hidden or has no adapter. A strip already open
        // for another tool is not switched, so callers click the new tool first, as the sticker
        // test does with sticker2.
        if (editor.rcvMain.getVisibility() != View.VISIBLE || editor.rcvMain.getAdapter() == null) {
            editor.findViewById(tool).performClick();
        }
        // Scrolling alone binds no row. Idling lets the RecyclerView lay out until a holder exists
        // for the position, and the assertion fails once idleUntil's 500 rounds run out.
        editor.rcvMain.scrollToPosition(position);
        assertTrue(TestSupport.idleUntil(() -> editor.rcvMain.findViewHolderForAdapterPosition(position) != null));
        editor.rcvMain.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at one point and one time, so the view sees a tap with no drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private NatureEditortoolCustomStickerView sticker(int index) {
        // Stickers are added after the layout's first three children, so sticker n is child 3 + n;
        // two stickers give the five children checked below.
        return (NatureEditortoolCustomStickerView) editor.layout.getChildAt(3 + index);
    }

    @Test
    public void effectStripSetsFilterOfPositionAndSecondTapHidesIt() {
        editor.findViewById(R.id.effect).performClick();
        assertEquals(18, editor.rcvMain.getAdapter().getItemCount());
        // The order is mixed and ends at 0, so each tap must set the filter of its own position,
        // whatever was set before.
        for (int position : new int[]{1, 7, 2, 0}) {
            tap(R.id.effect, position);
            assertEquals(NatureEditortoolGPUImageFilterTools.createFilterForType(editor, editor.filters.filters.get(position)).getClass(),
                    editor.mFilter.getClass());
        }
        // A second click on the tool that is already open hides the strip.
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, editor.rcvMain.getVisibility());
    }

    @Test
    public void overlayPositionZeroClearsAndPositionNShowsOverlayN() {
        tap(R.id.over, 3);
        Bitmap shown = ((BitmapDrawable) editor.overlayer.getDrawable()).getBitmap();
        // The top-left pixel is compared with the decoded o_3 drawable to show that position 3
        // picked that overlay.
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.o_3).getPixel(0, 0), shown.getPixel(0, 0));
        tap(R.id.over, 0);
        // Position 0 leaves a BitmapDrawable with no bitmap in place, so the cast still works.
        assertNull(((BitmapDrawable) editor.overlayer.getDrawable()).getBitmap());
    }

    @Test
    public void stickersAddSelectDeleteAndDuplicate() {
        tap(R.id.sticker, 0);
        tap(R.id.sticker, 1);
        assertEquals(5, editor.layout.getChildCount());
        // Each tap adds a sticker, and only the newest stays in edit mode.
        assertFalse(sticker(0).isInEdit());
        assertTrue(sticker(1).isInEdit());
        // The strip still shows the first sticker set, so sticker2 is clicked to switch to its
        // items before tapping.
        editor.findViewById(R.id.sticker2).performClick();
        tap(R.id.sticker2, 0);
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.l1).getPixel(0, 0), sticker(2).getBitmap().getPixel(0, 0));

        // Idling lays out the new sticker view, so its width and height are known.
        shadowOf(Looper.getMainLooper()).idle();
        // The picture sits in the middle of the sticker view; its top corners hold delete and duplicate.
        NatureEditortoolCustomStickerView light = sticker(2);
        // For example, a 400×400 view holding a 100×80 picture gives left 150 and top 160.
        float left = (light.getWidth() - light.getBitmap().getWidth()) / 2f, top = (light.getHeight() - light.getBitmap().getHeight()) / 2f;
        // A tap on the top-right corner adds a copy: 7 children means 3 + four stickers, and the
        // copy carries the same picture.
        touch(light, left + light.getBitmap().getWidth(), top);
        assertEquals(7, editor.layout.getChildCount());
        assertEquals(light.getBitmap(), sticker(3).getBitmap());
        // The copy must be laid out before a touch can hit it. It is the same size as the
        // original, so the same left and top reach its top-left delete corner.
        shadowOf(Looper.getMainLooper()).idle();
        touch(sticker(3), left, top);
        assertEquals(6, editor.layout.getChildCount());

        // A touch on a sticker's picture selects it; one outside every picture ends editing.
        touch(editor.layout, left + 5, top + 5);
        assertTrue(light.isInEdit());
        touch(editor.layout, 2, 2);
        assertFalse(light.isInEdit());
    }

    @Test
    public void textDialogAddsStyledTextAsSticker() {
        editor.findViewById(R.id.text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty input leaves the input dialog open.
        input.findViewById(R.id.button).performClick();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.editText)).setText("Hello");
        input.findViewById(R.id.button).performClick();
        // Idling lets the style dialog open, so it becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog style = ShadowDialog.getLatestDialog();
        TextView text = style.findViewById(R.id.textView);
        assertEquals("Hello", text.getText().toString());
        // Waits until a typeface is set and the text has been measured; the sticker's width later
        // matches the text view's width.
        assertTrue(TestSupport.idleUntil(() -> text.getTypeface() != null && text.getWidth() > 0));

        style.findViewById(R.id.imageButton14).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lays out the colour picker so its GridLayout of swatches can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup swatches = findGrid(picker.getWindow().getDecorView());
        // The assertion below shows that swatch 1 gives red.
        swatches.getChildAt(1).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, text.getCurrentTextColor());

        ((Button) style.findViewById(R.id.positiveButton)).performClick();
        assertFalse(style.isShowing());
        // Confirming adds one sticker (3 + 1 children), as wide as the text view.
        assertEquals(4, editor.layout.getChildCount());
        assertEquals(text.getWidth(), sticker(0).getBitmap().getWidth());
    }

    /**
     * Searches depth-first for the first GridLayout at or below the view, returning null when
     * there is none.
     */
    private static ViewGroup findGrid(View view) {
        if (view instanceof android.widget.GridLayout) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void saveWritesPictureWithStickersClosesFinalImageAndOpensAlbum() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        tap(R.id.sticker, 0);
        NatureEditortoolCustomStickerView added = sticker(0);
        // Lays out the sticker so the save draws it in its final place.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.save).performClick();
        // The latest dialog is the one shown while saving.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A good save raises both static flags; NatureEditortoolCropChainTest shows that the crop
        // screens then close themselves on resume.
        assertTrue(NatureEditortoolCropActivity.finishCrop);
        assertTrue(NatureEditortoolFreeCropActivity.finishCrop2);
        // Waits, idling the main looper, until the editor finishes itself.
        assertTrue(TestSupport.idleUntil(() -> editor.isFinishing()));

        // The temp folder must exist and be empty, since list() on a missing folder gives null.
        assertEquals(0, new File(pictures, "Natureeditor").list().length);
        File[] saved = new File(pictures, "PhotoEditorNatureV1").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        byte[] signature = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(signature));
        }
        // Bytes 1 to 3 of a PNG signature spell PNG, so the content is PNG whatever the .jpg name.
        assertEquals("PNG", new String(signature, 1, 3));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the layout's own width.
        assertEquals(editor.layout.getWidth(), picture.getWidth());
        float left = (added.getWidth() - added.getBitmap().getWidth()) / 2f, top = (added.getHeight() - added.getBitmap().getHeight()) / 2f;
        // Sticker-view coordinates are used as picture coordinates here, so the sticker's pixel
        // (5,5) must land at (left + 5, top + 5).
        assertEquals(added.getBitmap().getPixel(5, 5), picture.getPixel((int) left + 5, (int) top + 5));
        // No delete handle (red) at the sticker's corner.
        assertNotEquals(Color.rgb(220, 30, 30), picture.getPixel((int) left - 4, (int) top - 4));

        assertTrue(NatureEditortoolFinalImageActivity.last.isFinishing());
        // After a good save the album opens and lists the new file first.
        android.content.Intent album = shadowOf(editor).getNextStartedActivity();
        assertEquals(NatureEditortoolAlbumActivity.class.getName(), album.getComponent().getClassName());
        NatureEditortoolAlbumActivity albumScreen = Robolectric.buildActivity(NatureEditortoolAlbumActivity.class, album).setup().get();
        assertEquals(saved[0], ((android.widget.GridView) albumScreen.findViewById(R.id.albumGrid)).getAdapter().getItem(0));
    }

    @Test
    public void saveThatCannotWriteKeepsTheEditAndSaysSo() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file in place of the save folder keeps the folder from being made, so the save
        // fails.
        assertTrue(new File(pictures, "PhotoEditorNatureV1").createNewFile());
        tap(R.id.sticker, 0);
        editor.findViewById(R.id.save).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast())));
        // After the failure toast the progress dialog is closed and nothing finishes or starts;
        // the one sticker stays (3 + 1 children).
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        assertFalse(NatureEditortoolFinalImageActivity.last.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(4, editor.layout.getChildCount());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        // Back asks first; the negative button keeps the editor open, and the positive button then
        // finishes it.
        editor.onBackPressed();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        discard.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());

        // With no picture, a new editor closes during setup and shows this toast.
        NatureEditortoolFinalImageActivity.bitmap = null;
        assertTrue(Robolectric.buildActivity(NatureEditortoolAddToImageActivity.class).setup().get().isFinishing());
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
    }
}
