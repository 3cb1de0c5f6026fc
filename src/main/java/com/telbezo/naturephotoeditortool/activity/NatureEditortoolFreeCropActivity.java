package com.telbezo.naturephotoeditortool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.View.NatureEditortoolFreeCropView;

/**
 * Second crop step: the user traces an outline on the cropped picture; "Done" hands what lies
 * inside it to the final-image screen.
 */
public class NatureEditortoolFreeCropActivity extends AppCompatActivity {

    /**
     * Set by the editor's save; this screen then closes when it comes back to the front.
     */
    public static boolean finishCrop2;
    /**
     * The picture handed over by the crop screen.
     */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natureeditortoolactivity_freecrop);
        // Opened without a handed-over picture, the screen closes at once.
        if (bitmap == null) {
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        NatureEditortoolFreeCropView freeCropView = findViewById(R.id.freeCropView);
        freeCropView.setImageBitmap(bitmap);
        findViewById(R.id.done).setOnClickListener(v -> {
            // With no outline traced, this is the same picture that was handed in.
            NatureEditortoolFinalImageActivity.bitmap = freeCropView.getCroppedBitmap();
            startActivity(new Intent(this, NatureEditortoolFinalImageActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing, so it acts only once.
        if (finishCrop2) {
            finishCrop2 = false;
            finish();
        }
    }
}
