/*
 * Follows a picked picture through the crop, free-crop and final-image screens into the editor,
 * checking the bitmaps these screens pass along in static fields and the intents they start. A
 * free-crop outline is drawn with three touch events, and the cut-out is checked by its size and
 * by which pixels stay opaque. Further tests cover an unreadable picture and the static flags that
 * close the crop screens on resume.
 */
package com.telbezo.naturephotoeditortool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.TestSupport;
import com.telbezo.naturephotoeditortool.View.NatureEditortoolFreeCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NatureEditortoolCropChainTest {

    @Before
    public void setUp() {
        TestSupport.declareOpenGlEs2();
        // These static flags keep their value between tests and a save raises them, so every test
        // starts with both false.
        NatureEditortoolCropActivity.finishCrop = false;
        NatureEditortoolFreeCropActivity.finishCrop2 = false;
    }

    private static Intent pictureIntent(int width, int height) throws Exception {
        // Writes a solid blue PNG to the cache folder and passes its file URI as the "uri" extra
        // the crop screen reads.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("uri", Uri.fromFile(file));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Traces the triangle (x0,y0) (x1,y0) (x0,y1) in view coordinates. */
    private static void traceTriangle(View view, float x0, float y0, float x1, float y1) {
        // The outline's bounding box runs from x0 to x1 and from y0 to y1.
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y0);
        touch(view, MotionEvent.ACTION_UP, x0, y1);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the screen started, checks its target class and builds that screen from
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pictureGoesCropFreeCropFinalImageEditor() throws Exception {
        NatureEditortoolCropActivity crop = Robolectric.buildActivity(NatureEditortoolCropActivity.class, pictureIntent(300, 200)).setup().get();
        // Next stores the cropped picture in NatureEditortoolFreeCropActivity.bitmap before
        // starting the free-crop screen.
        crop.findViewById(R.id.next).performClick();
        Bitmap cropped = NatureEditortoolFreeCropActivity.bitmap;
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() <= 300 && cropped.getHeight() <= 200);

        NatureEditortoolFreeCropActivity freeCrop = next(crop, NatureEditortoolFreeCropActivity.class);
        View freeCropView = freeCrop.findViewById(R.id.freeCropView);
        // The picture is fitted and centred keeping its ratio. For example, a 400×400 view showing
        // 300×200 gets scale 1.333, the smaller of 1.333 and 2, with left 0 and top about 66.7.
        float scale = Math.min(freeCropView.getWidth() / (float) cropped.getWidth(), freeCropView.getHeight() / (float) cropped.getHeight());
        float left = (freeCropView.getWidth() - cropped.getWidth() * scale) / 2, top = (freeCropView.getHeight() - cropped.getHeight() * scale) / 2;
        // The triangle spans half the cropped picture each way.
        traceTriangle(freeCropView, left, top, left + cropped.getWidth() * scale / 2, top + cropped.getHeight() * scale / 2);
        freeCrop.findViewById(R.id.done).performClick();

        NatureEditortoolFinalImageActivity finalImage = next(freeCrop, NatureEditortoolFinalImageActivity.class);
        // The final-image screen records itself in last.
        assertSame(finalImage, NatureEditortoolFinalImageActivity.last);
        Bitmap cutOut = NatureEditortoolFinalImageActivity.bitmap;
        // Half the cropped size in each direction, allowing 1.5 px for rounding.
        assertEquals(cropped.getWidth() / 2.0, cutOut.getWidth(), 1.5);
        assertEquals(cropped.getHeight() / 2.0, cutOut.getHeight(), 1.5);
        finalImage.findViewById(R.id.next).performClick();

        NatureEditortoolAddToImageActivity editor = next(finalImage, NatureEditortoolAddToImageActivity.class);
        // The editor takes the final image's bitmap at the same size.
        assertEquals(cutOut.getWidth(), editor.bitmap.getWidth());
        assertEquals(cutOut.getHeight(), editor.bitmap.getHeight());
    }

    @Test
    public void cutOutKeepsInsideOfOutlineOnly() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        NatureEditortoolFreeCropView view = new NatureEditortoolFreeCropView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(picture);
        view.layout(0, 0, 100, 100);
        // With no outline traced, the view returns the very picture it was given.
        assertSame(picture, view.getCroppedBitmap());

        // A 100×100 view over a 100×100 picture gives scale 1 and no offset, so view and picture
        // coordinates are the same.
        traceTriangle(view, 20, 20, 80, 80);
        Bitmap cutOut = view.getCroppedBitmap();
        assertEquals(60, cutOut.getWidth(), 1);
        assertEquals(60, cutOut.getHeight(), 1);
        // Cut-out pixel (10,10) is picture pixel (30,30); since 30 + 30 < 100 it lies inside the
        // edge x + y = 100. Pixel (50,50) is picture pixel (70,70), outside that edge, so it is
        // transparent.
        assertEquals(Color.BLUE, cutOut.getPixel(10, 10));
        assertEquals(0, Color.alpha(cutOut.getPixel(50, 50)));
    }

    @Test
    public void unreadablePictureToastsAndCloses() {
        Intent missing = new Intent().putExtra("uri", Uri.fromFile(new File("/no/such/picture.png")));
        // A URI to a missing file makes the crop screen finish during setup and show this toast.
        assertTrue(Robolectric.buildActivity(NatureEditortoolCropActivity.class, missing).setup().get().isFinishing());
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropScreensCloseOnResumeAfterSaveAndClearTheirFlags() throws Exception {
        NatureEditortoolCropActivity.finishCrop = true;
        // Setup runs through onResume, where a raised flag closes the screen and clears itself; a
        // second screen built afterwards stays open.
        assertTrue(Robolectric.buildActivity(NatureEditortoolCropActivity.class, pictureIntent(40, 40)).setup().get().isFinishing());
        assertFalse(NatureEditortoolCropActivity.finishCrop);
        assertFalse(Robolectric.buildActivity(NatureEditortoolCropActivity.class, pictureIntent(40, 40)).setup().get().isFinishing());

        // The free-crop screen needs a bitmap in place before it is built.
        NatureEditortoolFreeCropActivity.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        NatureEditortoolFreeCropActivity.finishCrop2 = true;
        assertTrue(Robolectric.buildActivity(NatureEditortoolFreeCropActivity.class).setup().get().isFinishing());
        assertFalse(NatureEditortoolFreeCropActivity.finishCrop2);
    }
}
