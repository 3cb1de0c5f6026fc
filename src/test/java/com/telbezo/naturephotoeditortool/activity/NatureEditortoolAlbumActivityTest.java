/*
 * Checks the album screen against the save folder under the public Pictures directory. With
 * nothing saved it shows the empty message; with two files it lists them in a grid, newest first,
 * and loads their thumbnails.
 */
package com.telbezo.naturephotoeditortool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NatureEditortoolAlbumActivityTest {

    @Test
    public void showsSavedPicturesNewestFirstOrSaysNothingIsSaved() throws Exception {
        // Built before the folder exists, so the empty text shows.
        NatureEditortoolAlbumActivity empty = Robolectric.buildActivity(NatureEditortoolAlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEditorNatureV1");
        folder.mkdirs();
        File older = new File(folder, "1000.jpg"), newer = new File(folder, "2000.jpg");
        // Written newer first, so the order of writing is the reverse of the order expected on
        // screen.
        for (File file : new File[]{newer, older}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Last-modified times of 1,000,000 and 2,000,000 ms make 2000.jpg the newer file.
        assertTrue(older.setLastModified(1_000_000L) && newer.setLastModified(2_000_000L));

        NatureEditortoolAlbumActivity album = Robolectric.buildActivity(NatureEditortoolAlbumActivity.class).setup().get();
        assertEquals(View.GONE, album.findViewById(R.id.tvEmpty).getVisibility());
        GridView grid = album.findViewById(R.id.albumGrid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        // Thumbnails load asynchronously, so this waits until both cells exist and the first one
        // has a drawable.
        assertTrue(TestSupport.idleUntil(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0)).getDrawable() != null));
    }
}
