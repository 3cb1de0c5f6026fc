package com.telbezo.naturephotoeditortool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does what a launcher does under Robolectric, the app's host here. It starts the
 * more-apps stand-in, declares OpenGL ES 2, starts the MAIN/LAUNCHER activity of the manifest and
 * writes the screen to target/screen.png and its texts to the console.
 * Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Both are set up before any activity is built, because GPUImage refuses to construct
        // without a reported OpenGL ES 2 device.
        TestSupport.startMoreAppsServer();
        TestSupport.declareOpenGlEs2();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when the manifest declares no MAIN/LAUNCHER activity for
        // this package, and the next line then throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // The condition never holds, so this always runs all 500 rounds: about five seconds of 10
        // ms sleeps that let background loads finish.
        TestSupport.idleUntil(() -> false);

        Bitmap screen = screen(activity);
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist yet.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("Started " + info.activityInfo.name + "; screen written to " + png.getAbsolutePath());
        System.out.println("Texts on screen: " + texts);
    }

    private static Bitmap screen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The texts of the visible TextViews (buttons included) below the view. */
    private static void texts(View view, List<String> out) {
        // A hidden or gone view skips its whole subtree, even where a child is marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
