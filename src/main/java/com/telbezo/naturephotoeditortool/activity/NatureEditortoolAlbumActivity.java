/*
 * Lists the files in the editor's save folder, sorts them newest first and shows them as square
 * thumbnails in a grid, with an empty-state text when there are none. The list is read once in
 * onCreate, so files saved while this screen is open appear only after it is recreated.
 */
package com.telbezo.naturephotoeditortool.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telbezo.naturephotoeditortool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pictures that the editor saved, newest first.
 */
public class NatureEditortoolAlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natureeditortoolactivity_album);
        // The folder that the editor's save writes to.
        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "PhotoEditorNatureV1");
        } else {
            folder = new File(Environment.getExternalStorageDirectory().getPath(), "PhotoEditorNatureV1");
        }
        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // is treated as an empty album. The filter keeps files only and skips subfolders.
        File[] files = folder.listFiles(File::isFile);
        List<File> pictures = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Later modification times come first. Files with equal times fall back to reverse name
        // order, so the order does not depend on the order in which the files were listed.
        pictures.sort((a, b) -> a.lastModified() == b.lastModified() ? b.getName().compareTo(a.getName())
                : Long.compare(b.lastModified(), a.lastModified()));

        findViewById(R.id.tvEmpty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        // A third of the screen width in pixels, used for both sides of each cell.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        ((GridView) findViewById(R.id.albumGrid)).setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The resource id 0 passed to the adapter is never used, because getView builds
                // its own ImageView; a recycled view is reused as it is.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Loading into a reused view replaces its earlier Glide request, so a fast scroll
                // does not leave the wrong picture in a cell.
                Glide.with(NatureEditortoolAlbumActivity.this).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
    }
}
