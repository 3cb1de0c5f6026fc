package com.telbezo.naturephotoeditortool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbezo.naturephotoeditortool.R;

/**
 * Shows the cut-out; "Next" opens the editor on it.
 */
public class NatureEditortoolFinalImageActivity extends AppCompatActivity {

    /**
     * The cut-out, handed over by the free-crop screen and read by the editor.
     */
    public static Bitmap bitmap;
    /**
     * This screen, which the editor closes after a save.
     */
    public static NatureEditortoolFinalImageActivity last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natureeditortoolactivity_finalimage);
        // Overwritten by every new instance, so it always holds the newest of these screens.
        last = this;
        ((ImageView) findViewById(R.id.finalImage)).setImageBitmap(bitmap);
        findViewById(R.id.next).setOnClickListener(v ->
                startActivity(new Intent(this, NatureEditortoolAddToImageActivity.class)));
    }
}
