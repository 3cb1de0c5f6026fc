/*
 * Robolectric tests of the more-apps screen, which shows a progress dialog while it fetches an app
 * list from a local server run by TestSupport, then fills a grid whose taps open a store page. One
 * test runs the full path with the server up, one checks that the dialog still closes and no
 * adapter is set when the server is down, and one feeds parse a fixed JSON string directly.
 */
package com.telbezo.naturephotoeditortool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NatureEditortoolMoreActivityTest {

    /**
     * Starting the server after each test brings it back for the next test after a test that
     * stopped it.
     */
    @After
    public void restartServer() throws Exception {
        TestSupport.startMoreAppsServer();
    }

    @Test
    public void listsAppsFromServerAndTapOpensStorePage() throws Exception {
        TestSupport.startMoreAppsServer();
        NatureEditortoolMoreActivity activity = Robolectric.buildActivity(NatureEditortoolMoreActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        GridView grid = activity.findViewById(R.id.more_grid);
        // idleUntil reports whether the condition became true; the grid must have an adapter and
        // exactly three child views before the progress dialog is checked.
        assertTrue(TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3));
        assertFalse(progress.isShowing());
        View first = grid.getChildAt(0);
        assertEquals("Forest Camera", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        // Icons load after the names are shown, so the test waits separately for a drawable.
        assertTrue(TestSupport.idleUntil(() -> ((ImageView) first.findViewById(R.id.ivIcon)).getDrawable() != null));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Uri.parse("market://details?id=com.example.skycollage"), shadowOf(activity).getNextStartedActivity().getData());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownClosesDialogWithEmptyGrid() {
        TestSupport.stopMoreAppsServer();
        NatureEditortoolMoreActivity activity = Robolectric.buildActivity(NatureEditortoolMoreActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.idleUntil(() -> !progress.isShowing()));
        // With no response the adapter is never set, so an empty grid here means null rather than
        // an empty adapter.
        assertNull(((GridView) activity.findViewById(R.id.more_grid)).getAdapter());
    }

    @Test
    public void parseSplitsEntriesOnCaretsAndFieldsOnStars() {
        // The server is stopped so that no fetched data reaches listdata while the test sets its
        // own input.
        TestSupport.stopMoreAppsServer();
        NatureEditortoolMoreActivity activity = Robolectric.buildActivity(NatureEditortoolMoreActivity.class).setup().get();
        // A fresh list ensures the assertions count only what parse adds.
        activity.listdata = new ArrayList<>();
        activity.json = "{\"data\":[\"One App**com.one**http://x/1.png^^Two*App**com.two**http://x/2.png\"]}";
        activity.parse();
        assertEquals(2, activity.listdata.size());
        assertEquals("One App", activity.listdata.get(0).getName());
        assertEquals("com.one", activity.listdata.get(0).getPckgid());
        assertEquals("http://x/1.png", activity.listdata.get(0).getIcon());
        assertEquals("Two*App", activity.listdata.get(1).getName());
        assertEquals("com.two", activity.listdata.get(1).getPckgid());
    }
}
