package com.telbezo.naturephotoeditortool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.telbezo.naturephotoeditortool.R;

import java.io.InputStream;

/**
 * First crop step: a rectangular crop of the picture at the "uri" extra; "Next" hands the cropped
 * picture to the free-crop screen.
 */
public class NatureEditortoolCropActivity extends AppCompatActivity {

    /**
     * Set by the editor's save; this screen then closes when it comes back to the front.
     */
    public static boolean finishCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natureeditortoolactivity_crop);
        CropImageView cropImageView = findViewById(R.id.cropImageView);
        Bitmap bitmap = null;
        // A missing uri extra or an unreadable picture ends in the catch or a failed decode, and
        // either way bitmap stays null. The stream is closed either way.
        try (InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra("uri"))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        findViewById(R.id.next).setOnClickListener(v -> {
            // The crop goes through a static field, not the intent. The free-crop screen closes
            // itself if that field is null.
            NatureEditortoolFreeCropActivity.bitmap = cropImageView.getCroppedImage();
            startActivity(new Intent(this, NatureEditortoolFreeCropActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing, so a single save closes this screen only once.
        if (finishCrop) {
            finishCrop = false;
            finish();
        }
    }
}
