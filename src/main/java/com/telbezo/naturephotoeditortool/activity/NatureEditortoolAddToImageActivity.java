/*
 * Runs the last editing screen: it shows the image handed over by
 * NatureEditortoolFinalImageActivity in a GPUImageView and lets the user add a color filter, an
 * overlay, stickers or styled text, then exports the composed result. The effect, overlay and both
 * sticker tools share one horizontal thumbnail strip, and each tap swaps in that tool's adapter.
 * Stickers and text become NatureEditortoolCustomStickerView children of layout, listed in mViews,
 * with mCurrentView marking the one in edit mode. Saving has GPUImage write the filtered picture,
 * shows it in imgback, draws the whole layout into a bitmap and writes that to the
 * PhotoEditorNatureV1 folder. It then closes the previous screen and opens the album, passing
 * through an interstitial chain (Google Mobile Ads, then the Facebook interstitial, then StartApp)
 * that shares the progress dialog pd.
 */
package com.telbezo.naturephotoeditortool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.View.NatureEditortoolCustomStickerView;
import com.telbezo.naturephotoeditortool.View.NatureEditortoolGPUImageFilterTools;
import com.telbezo.naturephotoeditortool.adapter.NatureEditortoolImageAdapter;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolMyAdsIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Implements View.OnClickListener so that one onClick method handles the whole toolbar, choosing
 * the action by the clicked view's id.
 */
public class NatureEditortoolAddToImageActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        // Runs once, when the class is first initialized. If the native library cannot be found,
        // an UnsatisfiedLinkError is thrown and the activity is never created.
        System.loadLibrary("native-lib");
    }

    /**
     * Renders bitmap through the current filter. On save it also produces the filtered picture
     * file.
     */
    GPUImageView gpuImageView;
    /**
     * The source image, read from a static field of NatureEditortoolFinalImageActivity in
     * onCreate. It is never replaced after that.
     */
    Bitmap bitmap;
    /**
     * The sticker view currently in edit mode. It starts as a detached view, so the
     * setInEdit(false) calls in the touch listener, in onEdit and in the save case have an object
     * to act on before any sticker exists.
     */
    private NatureEditortoolCustomStickerView mCurrentView;
    /**
     * The last filter applied. switchFilterTo compares its class with a new filter's class to skip
     * repeated work.
     */
    GPUImageFilter mFilter;
    /**
     * One horizontal strip reused by the effect, overlay and both sticker tools. Whichever tool
     * was tapped last owns its adapter.
     */
    RecyclerView rcvMain;
    /**
     * Holds the sticker views. On save, the bounds of its children decide the size of the output
     * bitmap, and the layout is drawn into it.
     */
    RelativeLayout layout;
    /**
     * Sticker views in the order they were added. Delete removes a view both here and from layout.
     */
    ArrayList<View> mViews;
    /**
     * The composed picture, drawn from layout on save and written out as the output file.
     */
    Bitmap bmpimg;
    /**
     * Tag of the tool whose strip is open, or empty when the strip is hidden. Tapping the tool
     * whose tag is stored closes the strip again.
     */
    String openTool = "";
    /**
     * overlayer shows the chosen overlay drawable. ef1 to ef5 are the five tool icons, tinted when
     * selected. imgback receives the filtered picture saved by GPUImage just before the layout is
     * captured.
     */
    ImageView overlayer, ef1, ef2, ef3, ef4, ef5, imgback;

    /**
     * Labels under the five tool icons, recolored together with ef1 to ef5.
     */
    TextView tv1, tv2, tv3, tv4, tv5;

    AdRequest adRequest;
    private InterstitialAd _GoogleInterstitialAd;
    /**
     * Created in the save case and read by the ad callbacks, so displayInterstitial and the
     * StartApp helpers may only run after a save has started.
     */
    private ProgressDialog pd;
    /**
     * Kept in a field so that showStartAppAd can show the ad that loadStartAppInter loaded.
     */
    StartAppAd startAppAd;

    /**
     * Twenty light sticker drawables for the sticker2 tool. The adapter position indexes this
     * array directly.
     */
    int lightStickers[] = {
            R.drawable.l1,
            R.drawable.l2,
            R.drawable.l3,
            R.drawable.l4,
            R.drawable.l5,
            R.drawable.l6,
            R.drawable.l7,
            R.drawable.l8,
            R.drawable.l9,
            R.drawable.l10,
            R.drawable.l11,
            R.drawable.l12,
            R.drawable.l13,
            R.drawable.l14,
            R.drawable.l15,
            R.drawable.l16,
            R.drawable.l17,
            R.drawable.l18,
            R.drawable.l19,
            R.drawable.l20

    };
    /**
     * Sixteen thumbnails for the overlay tool. Entry 0 is the none choice, and entries 1 to 15
     * preview overlays[0] to overlays[14].
     */
    int overlayThumbs[] = {

            R.drawable.none,
            R.drawable.t1,
            R.drawable.t2,
            R.drawable.t3,
            R.drawable.t4,
            R.drawable.t5,
            R.drawable.t6,
            R.drawable.t7,
            R.drawable.t8,
            R.drawable.t9,
            R.drawable.t10,
            R.drawable.t11,
            R.drawable.t12,
            R.drawable.t13,
            R.drawable.t14,
            R.drawable.t15

    };


    /**
     * Fifteen full overlay drawables, reached from the overlayThumbs positions with a one-step
     * offset.
     */
    int overlays[] = {
            R.drawable.o_1,
            R.drawable.o_2,
            R.drawable.o_3,
            R.drawable.o_4,
            R.drawable.o_5,
            R.drawable.o_6,
            R.drawable.o_7,
            R.drawable.o_8,
            R.drawable.o_9,
            R.drawable.o_10,
            R.drawable.o_11,
            R.drawable.o_12,
            R.drawable.o_13,
            R.drawable.o_14,
            R.drawable.o_15

    };
    /**
     * The 257 sticker drawables for the sticker tool. The adapter position indexes this array
     * directly, so thumbnails and stickers are the same images.
     */
    int[] sticker =
            {
                    R.drawable.csticker1,
                    R.drawable.csticker2,
                    R.drawable.csticker3,
                    R.drawable.csticker4,
                    R.drawable.csticker5,
                    R.drawable.csticker6,
                    R.drawable.csticker7,
                    R.drawable.csticker8,
                    R.drawable.csticker9,
                    R.drawable.csticker10,
                    R.drawable.csticker11,
                    R.drawable.csticker12,
                    R.drawable.csticker13,
                    R.drawable.csticker14,
                    R.drawable.csticker15,
                    R.drawable.csticker16,
                    R.drawable.csticker17,
                    R.drawable.csticker18,
                    R.drawable.csticker19,
                    R.drawable.csticker20,
                    R.drawable.csticker21,
                    R.drawable.csticker22,
                    R.drawable.csticker23,
                    R.drawable.csticker24,
                    R.drawable.csticker25,
                    R.drawable.csticker26,
                    R.drawable.csticker27,
                    R.drawable.csticker28,
                    R.drawable.csticker29,
                    R.drawable.csticker30,
                    R.drawable.csticker31,
                    R.drawable.csticker32,
                    R.drawable.csticker33,
                    R.drawable.csticker34,
                    R.drawable.csticker35,
                    R.drawable.csticker36,
                    R.drawable.csticker37,
                    R.drawable.csticker38,
                    R.drawable.csticker39,
                    R.drawable.csticker40,
                    R.drawable.csticker41,
                    R.drawable.csticker42,
                    R.drawable.csticker43,
                    R.drawable.csticker44,
                    R.drawable.csticker45,
                    R.drawable.csticker46,
                    R.drawable.csticker47,
                    R.drawable.csticker48,
                    R.drawable.csticker49,
                    R.drawable.csticker50,
                    R.drawable.csticker51,
                    R.drawable.csticker52,
                    R.drawable.csticker53,
                    R.drawable.csticker54,
                    R.drawable.csticker55,
                    R.drawable.csticker56,
                    R.drawable.csticker57,
                    R.drawable.csticker58,
                    R.drawable.csticker59,
                    R.drawable.csticker60,
                    R.drawable.csticker61,
                    R.drawable.csticker62,
                    R.drawable.csticker63,
                    R.drawable.csticker64,
                    R.drawable.csticker65,
                    R.drawable.csticker66,
                    R.drawable.csticker67,
                    R.drawable.csticker68,
                    R.drawable.csticker69,
                    R.drawable.csticker70,
                    R.drawable.csticker71,
                    R.drawable.csticker72,
                    R.drawable.csticker73,
                    R.drawable.csticker74,
                    R.drawable.csticker75,
                    R.drawable.csticker76,
                    R.drawable.csticker77,
                    R.drawable.csticker78,
                    R.drawable.csticker79,
                    R.drawable.csticker80,
                    R.drawable.csticker81,
                    R.drawable.csticker82,
                    R.drawable.csticker83,
                    R.drawable.csticker84,
                    R.drawable.csticker85,
                    R.drawable.csticker86,
                    R.drawable.csticker87,
                    R.drawable.csticker88,
                    R.drawable.csticker89,
                    R.drawable.csticker90,
                    R.drawable.csticker91,
                    R.drawable.csticker92,
                    R.drawable.csticker93,
                    R.drawable.csticker94,
                    R.drawable.csticker95,
                    R.drawable.csticker96,
                    R.drawable.csticker97,
                    R.drawable.csticker98,
                    R.drawable.csticker99,
                    R.drawable.csticker100,
                    R.drawable.csticker101,
                    R.drawable.csticker102,
                    R.drawable.csticker103,
                    R.drawable.csticker104,
                    R.drawable.csticker105,
                    R.drawable.csticker106,
                    R.drawable.csticker107,
                    R.drawable.csticker108,
                    R.drawable.csticker109,
                    R.drawable.csticker110,
                    R.drawable.csticker111,
                    R.drawable.csticker112,
                    R.drawable.csticker113,
                    R.drawable.csticker114,
                    R.drawable.csticker115,
                    R.drawable.csticker116,
                    R.drawable.csticker117,
                    R.drawable.csticker118,
                    R.drawable.csticker119,
                    R.drawable.csticker120,
                    R.drawable.csticker121,
                    R.drawable.csticker122,
                    R.drawable.csticker123,
                    R.drawable.csticker124,
                    R.drawable.csticker125,
                    R.drawable.csticker126,
                    R.drawable.csticker127,
                    R.drawable.csticker128,
                    R.drawable.csticker129,
                    R.drawable.csticker130,
                    R.drawable.csticker131,
                    R.drawable.csticker132,
                    R.drawable.csticker133,
                    R.drawable.csticker134,
                    R.drawable.csticker135,
                    R.drawable.csticker136,
                    R.drawable.csticker137,
                    R.drawable.csticker138,
                    R.drawable.csticker139,
                    R.drawable.csticker140,
                    R.drawable.csticker141,
                    R.drawable.csticker142,
                    R.drawable.csticker143,
                    R.drawable.csticker144,
                    R.drawable.csticker145,
                    R.drawable.csticker146,
                    R.drawable.csticker147,
                    R.drawable.csticker148,
                    R.drawable.csticker149,
                    R.drawable.csticker150,
                    R.drawable.csticker151,
                    R.drawable.csticker152,
                    R.drawable.csticker153,
                    R.drawable.csticker154,
                    R.drawable.csticker155,
                    R.drawable.csticker156,
                    R.drawable.csticker157,
                    R.drawable.csticker158,
                    R.drawable.csticker159,
                    R.drawable.csticker160,
                    R.drawable.csticker161,
                    R.drawable.csticker162,
                    R.drawable.csticker163,
                    R.drawable.csticker164,
                    R.drawable.csticker165,
                    R.drawable.csticker166,
                    R.drawable.csticker167,
                    R.drawable.csticker168,
                    R.drawable.csticker169,
                    R.drawable.csticker170,
                    R.drawable.csticker171,
                    R.drawable.csticker172,
                    R.drawable.csticker173,
                    R.drawable.csticker174,
                    R.drawable.csticker175,
                    R.drawable.csticker176,
                    R.drawable.csticker177,
                    R.drawable.csticker178,
                    R.drawable.csticker179,
                    R.drawable.csticker180,
                    R.drawable.csticker181,
                    R.drawable.csticker182,
                    R.drawable.csticker183,
                    R.drawable.csticker184,
                    R.drawable.csticker185,
                    R.drawable.csticker186,
                    R.drawable.csticker187,
                    R.drawable.csticker188,
                    R.drawable.csticker189,
                    R.drawable.csticker190,
                    R.drawable.csticker191,
                    R.drawable.csticker192,
                    R.drawable.csticker193,
                    R.drawable.csticker194,
                    R.drawable.csticker195,
                    R.drawable.csticker196,
                    R.drawable.csticker197,
                    R.drawable.csticker198,
                    R.drawable.csticker199,
                    R.drawable.csticker200,
                    R.drawable.csticker201,
                    R.drawable.csticker202,
                    R.drawable.csticker203,
                    R.drawable.csticker204,
                    R.drawable.csticker205,
                    R.drawable.csticker206,
                    R.drawable.csticker207,
                    R.drawable.csticker208,
                    R.drawable.csticker209,
                    R.drawable.csticker210,
                    R.drawable.csticker211,
                    R.drawable.csticker212,
                    R.drawable.csticker213,
                    R.drawable.csticker214,
                    R.drawable.csticker215,
                    R.drawable.csticker216,
                    R.drawable.csticker217,
                    R.drawable.csticker218,
                    R.drawable.csticker219,
                    R.drawable.csticker220,
                    R.drawable.csticker221,
                    R.drawable.csticker222,
                    R.drawable.csticker223,
                    R.drawable.csticker224,
                    R.drawable.csticker225,
                    R.drawable.csticker226,
                    R.drawable.csticker227,
                    R.drawable.csticker228,
                    R.drawable.csticker229,
                    R.drawable.csticker230,
                    R.drawable.csticker231,
                    R.drawable.csticker232,
                    R.drawable.csticker233,
                    R.drawable.csticker234,
                    R.drawable.csticker235,
                    R.drawable.csticker236,
                    R.drawable.csticker237,
                    R.drawable.csticker238,
                    R.drawable.csticker239,
                    R.drawable.csticker240,
                    R.drawable.csticker241,
                    R.drawable.csticker242,
                    R.drawable.csticker243,
                    R.drawable.csticker244,
                    R.drawable.csticker245,
                    R.drawable.csticker246,
                    R.drawable.csticker247,
                    R.drawable.csticker248,
                    R.drawable.csticker249,
                    R.drawable.csticker250,
                    R.drawable.csticker251,
                    R.drawable.csticker252,
                    R.drawable.csticker253,
                    R.drawable.csticker254,
                    R.drawable.csticker255,
                    R.drawable.csticker256,
                    R.drawable.csticker257};
    /**
     * Filter names and types, filled by initData. The effect tool reads filters.filters by adapter
     * position.
     */
    NatureEditortoolGPUImageFilterTools.FilterList filters = new NatureEditortoolGPUImageFilterTools.FilterList();

    /**
     * Eighteen effect thumbnails. Position n selects entry n of filters, so position 0 picks the
     * default filter and position 17 picks Xproll.
     */
    int filterThumbs[] = new int[]{
            R.drawable.none,
            R.drawable.filter_in1977,
            R.drawable.filter_amaro,
            R.drawable.filter_brannan,
            R.drawable.filter_early_bird,
            R.drawable.filter_hefe,
            R.drawable.filter_hudson,
            R.drawable.filter_inkwell,
            R.drawable.filter_lomofi,
            R.drawable.filter_lord_kelvin,
            R.drawable.filter_nashville,
            R.drawable.filter_rise,
            R.drawable.filter_sierra,
            R.drawable.filter_sutro,
            R.drawable.filter_toaster,
            R.drawable.filter_valencia,
            R.drawable.filter_walden,
            R.drawable.filter_xproii

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything after super.onCreate sits inside the try, so any failure during setup,
        // including a missing source bitmap, ends the screen instead of crashing it.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.natureeditortoolactivity_addtoimage);

            mCurrentView = new NatureEditortoolCustomStickerView(this);
            imgback = findViewById(R.id.img);
            gpuImageView = findViewById(R.id.imageView);
            overlayer = findViewById(R.id.imageView5);
            rcvMain = findViewById(R.id.recycler);
            // A span count of 1 with horizontal orientation lays the thumbnails out as a single
            // scrolling row.
            rcvMain.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
            layout = findViewById(R.id.layout);
            // Touches that reach the layout itself end edit mode on the current sticker. Returning
            // true keeps the rest of that gesture on this listener.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mCurrentView.setInEdit(false);
                    return true;
                }
            });
            ef1 = findViewById(R.id.ef1);
            ef2 = findViewById(R.id.ef2);
            ef3 = findViewById(R.id.ef3);
            ef4 = findViewById(R.id.ef4);
            ef5 = findViewById(R.id.ef5);
            tv1 = findViewById(R.id.tveffect);
            tv2 = findViewById(R.id.tvover);
            tv3 = findViewById(R.id.tvsticker);
            tv4 = findViewById(R.id.tvlgt);
            tv5 = findViewById(R.id.tvtxt);

            // The bitmap is handed over through a static field on the previous screen. If it is
            // null, getHeight throws and the catch below closes the screen with a toast.
            bitmap = NatureEditortoolFinalImageActivity.bitmap;
            gpuImageView.setDrawingCacheEnabled(true);
            Log.d("zzz", "onCreate: Height " + bitmap.getHeight());
            Log.d("zzz", "onCreate: Width " + bitmap.getWidth());
            gpuImageView.setImage(bitmap);
            // mViews must exist before any sticker is added, and initData must fill filters before
            // the effect tool can look up a position.
            mViews = new ArrayList<>();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            // A half set-up screen cannot edit, so it closes straight away; onBackPressed would
            // only show the discard dialog.
            finish();
        }
    }

    /**
     * Applies filter only when no filter is set yet or when the new filter has a different class
     * from the current one. For example, if the current filter has class A, a new filter of class
     * A is ignored, while one of class B replaces it and requestRender redraws the view. Once a
     * filter is set, a null argument changes nothing. On the very first call a null is stored as
     * it is.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImageView.setFilter(mFilter);
            gpuImageView.requestRender();
        }
    }

    /**
     * The order here must match the filterThumbs array, because the effect adapter looks up
     * filters by the same position. The first 18 entries line up with the 18 thumbnails. The
     * entries after those have no thumbnail and are never reachable from that list.
     */
    private void initData() {
        // filters is a field, so each call appends more entries. onCreate calls this once, after
        // the image is set.
        filters.addFilter("default", NatureEditortoolGPUImageFilterTools.FilterType.DEFAULT);
        filters.addFilter("1977", NatureEditortoolGPUImageFilterTools.FilterType.I_1977);
        filters.addFilter("Amaro", NatureEditortoolGPUImageFilterTools.FilterType.I_AMARO);
        filters.addFilter("Brannan", NatureEditortoolGPUImageFilterTools.FilterType.I_BRANNAN);
        filters.addFilter("Earlybird", NatureEditortoolGPUImageFilterTools.FilterType.I_EARLYBIRD);
        filters.addFilter("Hefe", NatureEditortoolGPUImageFilterTools.FilterType.I_HEFE);
        filters.addFilter("Hudson", NatureEditortoolGPUImageFilterTools.FilterType.I_HUDSON);
        filters.addFilter("Inkwell", NatureEditortoolGPUImageFilterTools.FilterType.I_INKWELL);
        filters.addFilter("Lomo", NatureEditortoolGPUImageFilterTools.FilterType.I_LOMO);
        filters.addFilter("LordKelvin", NatureEditortoolGPUImageFilterTools.FilterType.I_LORDKELVIN);
        filters.addFilter("Nashville", NatureEditortoolGPUImageFilterTools.FilterType.I_NASHVILLE);
        filters.addFilter("Rise", NatureEditortoolGPUImageFilterTools.FilterType.I_RISE);
        filters.addFilter("Sierra", NatureEditortoolGPUImageFilterTools.FilterType.I_SIERRA);
        filters.addFilter("sutro", NatureEditortoolGPUImageFilterTools.FilterType.I_SUTRO);
        filters.addFilter("Toaster", NatureEditortoolGPUImageFilterTools.FilterType.I_TOASTER);
        filters.addFilter("Valencia", NatureEditortoolGPUImageFilterTools.FilterType.I_VALENCIA);
        filters.addFilter("Walden", NatureEditortoolGPUImageFilterTools.FilterType.I_WALDEN);
        filters.addFilter("Xproll", NatureEditortoolGPUImageFilterTools.FilterType.I_XPROII);
        filters.addFilter("Contrast", NatureEditortoolGPUImageFilterTools.FilterType.CONTRAST);
        filters.addFilter("Brightness", NatureEditortoolGPUImageFilterTools.FilterType.BRIGHTNESS);
        filters.addFilter("Vignette", NatureEditortoolGPUImageFilterTools.FilterType.VIGNETTE);
        filters.addFilter("ToneCurve", NatureEditortoolGPUImageFilterTools.FilterType.TONE_CURVE);
        filters.addFilter("Lookup (Amatorka)", NatureEditortoolGPUImageFilterTools.FilterType.LOOKUP_AMATORKA);
    }

    @Override
    public void onClick(View view) {
        // Every click first clears the tint and label color on all five tools, so only the tool
        // chosen below stays highlighted. Back and save leave none highlighted.
        int selectedColor = getResources().getColor(R.color.textColorPrimaryInverse);
        int normalColor = getResources().getColor(R.color.textColorPrimary);
        ef1.setColorFilter(null);
        ef2.setColorFilter(null);
        ef3.setColorFilter(null);
        ef4.setColorFilter(null);
        ef5.setColorFilter(null);

        tv1.setTextColor(normalColor);
        tv2.setTextColor(normalColor);
        tv3.setTextColor(normalColor);
        tv4.setTextColor(normalColor);
        tv5.setTextColor(normalColor);
        switch (view.getId()) {

            case R.id.back:
                showDiscardDialog();
                break;
            //----------------------------star Effect -------------------------------

            case R.id.effect:

                ef1.setColorFilter(selectedColor);
                tv1.setTextColor(selectedColor);
                // A new adapter is built on each tap. Its callback type needs a return value, so
                // each lambda here returns null after it acts.
                rcvMain.setAdapter(new NatureEditortoolImageAdapter(NatureEditortoolAddToImageActivity.this, filterThumbs, position -> {
                    // createFilterForType builds a new filter object on each tap. switchFilterTo
                    // then decides by class whether to apply it.
                    switchFilterTo(NatureEditortoolGPUImageFilterTools.createFilterForType(NatureEditortoolAddToImageActivity.this, filters.filters.get(position)));
                    return null;
                }));
                // Tapping the same tool twice hides the strip. Tapping a different tool shows it
                // and records which tool is open in openTool. The adapter is replaced either way.
                if (!openTool.equals("EFFECT")) {
                    rcvMain.setVisibility(View.VISIBLE);
                    openTool = "EFFECT";
                } else {
                    rcvMain.setVisibility(View.GONE);
                    openTool = "";
                }

                break;

            case R.id.over:

                ef2.setColorFilter(selectedColor);
                tv2.setTextColor(selectedColor);
                rcvMain.setAdapter(new NatureEditortoolImageAdapter(NatureEditortoolAddToImageActivity.this, overlayThumbs, position -> {
                    // Position 0 is the "none" thumbnail, which clears the overlay. The
                    // overlayThumbs array is offset by one from the overlays, so position n maps
                    // to overlays[n-1]. Both arrays must keep that one-entry offset.
                    if (position == 0) {
                        overlayer.setImageBitmap(null);
                    } else {
                        overlayer.setImageResource(overlays[position - 1]);
                    }
                    return null;
                }));
                // Switching tools keeps the strip visible. With openTool at EFFECT, tapping
                // overlay finds OVER unequal, leaves the strip shown and stores OVER. A second
                // overlay tap then hides it and clears the tag.
                if (!openTool.equals("OVER")) {
                    rcvMain.setVisibility(View.VISIBLE);
                    openTool = "OVER";
                } else {
                    rcvMain.setVisibility(View.GONE);
                    openTool = "";
                }

                break;

            case R.id.save:
                // The dialog cannot be cancelled by the user, so the screen waits until an ad path
                // or an error path closes it.
                pd = new ProgressDialog(NatureEditortoolAddToImageActivity.this);
                pd.setMessage("Image Processing...");
                pd.setCancelable(false);
                pd.show();
                // Sets the static finish flags on the two crop screens before the save starts.
                NatureEditortoolCropActivity.finishCrop = true;
                NatureEditortoolFreeCropActivity.finishCrop2 = true;
                // Takes the current sticker out of edit mode before the layout is drawn into the
                // output bitmap.
                mCurrentView.setInEdit(false);
                // GPUImage writes the filtered image as IMG_temp001.jpg under the Natureeditor
                // folder name and hands back its Uri. The rest of the save runs inside this
                // callback.
                gpuImageView.saveToPictures("Natureeditor", "IMG_temp001.jpg", new GPUImageView.OnPictureSavedListener() {

                    @Override
                    public void onPictureSaved(Uri uri) {
                        // The filtered picture is loaded into imgback here, before the
                        // Natureeditor folder is emptied further down.
                        imgback.setImageURI(uri);
                        // The bounds start inverted: the minimums at the layout's size and the
                        // maximums at zero. A child lying inside the layout pulls all four values
                        // to its own edges.
                        int minY = layout.getMeasuredHeight();
                        int minX = layout.getMeasuredWidth();
                        int maxY = 0;
                        int maxX = 0;
                        int childCount = layout.getChildCount();
                        // Every child of layout counts, not only stickers, so any view in the
                        // layout can widen the union.
                        for (int indexInParent = 0; indexInParent < childCount; ++indexInParent) {
                            View child = layout.getChildAt(indexInParent);
                            if (child.getTop() < minY) {
                                minY = child.getTop();
                            }
                            if (child.getLeft() < minX) {
                                minX = child.getLeft();
                            }
                            if (child.getBottom() > maxY) {
                                maxY = child.getBottom();
                            }
                            if (child.getRight() > maxX) {
                                maxX = child.getRight();
                            }
                        }

                        // The crop spans the union of every child's bounds: minY/maxY track top
                        // and bottom, minX/maxX track left and right, so width is maxX - minX and
                        // height is maxY - minY. For example, children spanning left 0 to right
                        // 1080 and top 100 to bottom 1300 give a 1080 x 1200 bitmap. With no
                        // children the start values stay put and the size becomes negative, so
                        // createBitmap throws.
                        bmpimg = Bitmap.createBitmap(maxX - minX, maxY - minY, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmpimg);
                        canvas.drawColor(Color.TRANSPARENT);
                        // Shifting by the union's top-left corner puts that corner at the bitmap
                        // origin. With minX 0 and minY 100, a child whose top is at 100 is drawn
                        // starting on row 0.
                        canvas.translate(-minX,
                                -minY);
                        layout.draw(canvas);
                        File tempFolder;
                        // On Android 10 and later the folders sit under the public Pictures
                        // directory. On older versions they sit at the root of external storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            tempFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Natureeditor");
                        } else {
                            tempFolder = new File(Environment.getExternalStorageDirectory() + "/Natureeditor");
                        }

                        // Deletes each entry of the Natureeditor folder, the folder name given to
                        // saveToPictures. When both paths resolve to the same place, this also
                        // removes the temporary filtered copy.
                        if (tempFolder.isDirectory()) {
                            String[] children = tempFolder.list();
                            for (String s : children) {
                                new File(tempFolder, s).delete();
                            }
                        }

                        File albumFolder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            albumFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(),
                                    "PhotoEditorNatureV1");
                        } else {
                            albumFolder = new File(Environment.getExternalStorageDirectory().getPath(),
                                    "PhotoEditorNatureV1");
                        }

                        // The album folder is created on the first save, and later saves reuse it.
                        if (!albumFolder.exists()) {
                            albumFolder.mkdirs();
                        }
                        File imageFile = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                                    "/PhotoEditorNatureV1/" + System.currentTimeMillis() + ".jpg");
                        } else {
                            imageFile = new File(Environment.getExternalStorageDirectory() + "/PhotoEditorNatureV1/" + System.currentTimeMillis() + ".jpg");
                        }

                        // The file name uses a millisecond timestamp, so each save gets a new
                        // file. A failed create is only logged, and the stream open below then
                        // fails: the user stays on the editor with the edit and is told.
                        if (!imageFile.exists()) {
                            try {
                                imageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                            // PNG keeps the alpha channel, so pixels no view paints stay
                            // transparent in the file. The quality argument has no effect on PNG.
                            bmpimg.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(NatureEditortoolAddToImageActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(NatureEditortoolAddToImageActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Closes the previous screen through its static instance before the album
                        // opens, so going back from the album does not land on it.
                        NatureEditortoolFinalImageActivity.last.finish();
                        Intent intent = new Intent(NatureEditortoolAddToImageActivity.this, NatureEditortoolAlbumActivity.class);
                        // With an AdMob id set, navigation is left to the ad chain, which closes
                        // pd itself. Without one, pd closes and the album opens at once.
                        if (NatureEditortoolMyAdsIds.getInstance().getAdMobInter() != null) {
                            displayInterstitial(intent);
                        } else {
                            pd.dismiss();
                            startActivity(intent);
                            finish();
                        }

                    }
                });

                break;
            //----------------------------star Sticker -------------------------------
            case R.id.sticker:

                // Each tap on a thumbnail adds a new sticker, so the same drawable can be placed
                // many times.
                ef3.setColorFilter(selectedColor);
                tv3.setTextColor(selectedColor);
                rcvMain.setAdapter(new NatureEditortoolImageAdapter(NatureEditortoolAddToImageActivity.this, sticker, position -> {
                    addStickerView(sticker[position], null);
                    return null;
                }));
                if (!openTool.equals("STK")) {
                    rcvMain.setVisibility(View.VISIBLE);
                    openTool = "STK";
                } else {
                    rcvMain.setVisibility(View.GONE);
                    openTool = "";
                }
                break;
            //----------------------------star Sticker -------------------------------
            case R.id.sticker2:

                ef4.setColorFilter(selectedColor);
                tv4.setTextColor(selectedColor);
                // Same flow as the sticker tool, but with the twenty light drawables and its own
                // toggle tag.
                rcvMain.setAdapter(new NatureEditortoolImageAdapter(NatureEditortoolAddToImageActivity.this, lightStickers, position -> {
                    addStickerView(lightStickers[position], null);
                    return null;
                }));
                if (!openTool.equals("STcK2")) {
                    rcvMain.setVisibility(View.VISIBLE);
                    openTool = "STcK2";
                } else {
                    rcvMain.setVisibility(View.GONE);
                    openTool = "";
                }
                break;


            //----------------------------star text Dialog box
            case R.id.text:
                // The text tool does not touch openTool or the strip. It only opens the text
                // dialogs, so whatever strip was open stays as it was.
                ef5.setColorFilter(selectedColor);
                tv5.setTextColor(selectedColor);
                showTextDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Yes finishes the screen and drops all edits without saving. No only closes the dialog.
     */
    public void showDiscardDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Do you want to discard the changes?");
        builder.setPositiveButton("Yes", (dialog, which) -> finish());
        builder.setNegativeButton("No", (dialog, which) -> {

        });
        builder.show();


    }

    /**
     * Back goes through the discard prompt instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Makes a sticker from a drawable id when bitmap is null, and from the bitmap otherwise, so
     * callers pass 0 as the id whenever they supply a bitmap. The new view is added last, so it
     * draws above earlier stickers, and then it becomes the sticker in edit.
     */
    private void addStickerView(final int resId, final Bitmap bitmap) {
        final NatureEditortoolCustomStickerView stickerView = new NatureEditortoolCustomStickerView(NatureEditortoolAddToImageActivity.this);
        if (bitmap == null) {
            stickerView.setImageResource(resId);
        } else {
            stickerView.setBitmap(bitmap);
        }
        stickerView.setOperationListener(new NatureEditortoolCustomStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the view from both mViews and layout, so the two stay in step.
                mViews.remove(stickerView);
                layout.removeView(stickerView);
            }

            @Override
            public void onEdit(NatureEditortoolCustomStickerView stickerView) {
                // Moves edit mode from the previous sticker to the touched one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(NatureEditortoolCustomStickerView stickerView) {
                // For a duplicate, the bitmap is passed, so the drawable id is ignored.
                addStickerView(0, stickerView.getBitmap());
            }
        });
        // With MATCH_PARENT, each sticker view's bounds equal the layout's content area, and the
        // save step's bounds union then covers that whole area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Clears edit mode on the previous sticker before marking the new one, so that edit mode moves
     * from one sticker to the next.
     */
    private void setCurrentEdit(NatureEditortoolCustomStickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * Works in two steps: a text entry dialog, then a style dialog where the text gets a font and
     * a color before it becomes a sticker bitmap.
     */
    public void showTextDialog() {

        Dialog customDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        customDialog.setContentView(R.layout.natureeditortooldialog_text);

        final EditText ed = customDialog.findViewById(R.id.editText);

        Button button = customDialog.findViewById(R.id.button);

        customDialog.show();

        ed.requestFocus();

        button.setOnClickListener(view -> {
            // Empty input does nothing and leaves the entry dialog open. Only non-empty text moves
            // on to the style dialog.
            if (!ed.getText().toString().equals("")) {
                customDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                LayoutInflater dialogInflater = getLayoutInflater();

                final View dialogLayout = dialogInflater.inflate(R.layout.natureeditortoolitem_nextdialog, null);
                builder.setView(dialogLayout);
                final TextView textView = dialogLayout.findViewById(R.id.textView);
                // The drawing cache is enabled so that the styled preview can be captured as a
                // bitmap when the sticker is made.
                textView.setDrawingCacheEnabled(true);
                Spinner spinner = dialogLayout.findViewById(R.id.spinner);


                ImageButton colorPicker = dialogLayout.findViewById(R.id.imageButton14);

                Button positiveButton = dialogLayout.findViewById(R.id.positiveButton);
                // Font names come from the fonts string array and are loaded from
                // assets/font/<name>. The spinner, the preview and the adapter all index this same
                // list.
                final List<String> fonts = Arrays.asList(getResources().getStringArray(R.array.fonts));
                MySpinnerAdapter adapter = new MySpinnerAdapter(NatureEditortoolAddToImageActivity.this, android.R.layout.simple_spinner_item, fonts);

                colorPicker.setOnClickListener(v -> {

                    // Only the Ok button applies a color, and it applies it to the preview text.
                    // The live selection listener and Cancel change nothing.
                    ColorPickerDialogBuilder.with(customDialog.getContext())
                            .setTitle("Choose Color")
                            .initialColor(Color.BLUE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {
                                }
                            })
                            .setPositiveButton("Ok", (dialog, selectedColor, allColors) -> textView.setTextColor(selectedColor))
                            .setNegativeButton("Cancel", (dialog, which) -> {
                            })
                            .build()
                            .show();
                });

                spinner.setAdapter(adapter);
                // The spinner reports its initial selection once it is laid out, so the preview
                // starts in the first font without a tap.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // A new Typeface is loaded from assets on every selection.
                        textView.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + fonts.get(position)));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                textView.setText(ed.getText().toString());

                // The dialog is created after setView so it includes the inflated layout.
                AlertDialog styleDialog = builder.create();

                // positiveButton lives in the inflated layout rather than being a dialog button,
                // so it dismisses styleDialog itself. styleDialog is created first so that this
                // lambda can capture it. The preview's drawing cache becomes the sticker bitmap,
                // passed with id 0.
                positiveButton.setOnClickListener(v -> {
                    styleDialog.dismiss();
                    addStickerView(0, Bitmap.createBitmap(textView.getDrawingCache()));
                });
                styleDialog.show();
            }
        });
    }

    /**
     * Spinner adapter whose rows show the word FONT set in each font instead of the font's name,
     * so a font is picked by how it looks.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        Typeface font;
        /**
         * Replaced by the list passed to the constructor, which is the same list the base
         * ArrayAdapter holds.
         */
        List<String> fonts = new ArrayList<>();

        private MySpinnerAdapter(Context context, int resource, List<String> fonts) {
            super(context, resource, fonts);
            this.fonts = fonts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            font = Typeface.createFromAsset(getContext().getAssets(), "font/" + fonts.get(position));
            textView.setText("FONT");
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(font);
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
            font = Typeface.createFromAsset(getContext().getAssets(), "font/" + fonts.get(position));
            textView.setText("FONT");
            textView.setTypeface(font);
            return textView;
        }
    }


    /**
     * Shows an interstitial before opening intent. It tries Google Mobile Ads first, then the
     * Facebook interstitial when an id for it exists, then StartApp. The paths close pd, and once
     * the ad is dismissed or fails, they start intent and finish this screen. pd must already have
     * been created by the save case.
     */
    private void displayInterstitial(final Intent intent) {
        if (NatureEditortoolMyAdsIds.getInstance().getAdMobInter() != null) {
            adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, NatureEditortoolMyAdsIds.getInstance().getAdMobInter(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // Stored together with its content callback, which is set before show
                            // is called, so the callback decides what happens once the ad ends.
                            _GoogleInterstitialAd = interstitialAd;
                            _GoogleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // pd has already been closed before show is called, so a
                                    // failure to show only navigates.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The album opens only after the user closes the ad.
                                    super.onAdDismissedFullScreenContent();
                                    pd.dismiss();
                                    Log.d("AD IN CONSTANT:", "AD CLOSED");
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                            // pd is closed before the ad shows. Navigation waits for
                            // onAdDismissedFullScreenContent, or for a failure to show.
                            if (pd.isShowing()) {
                                pd.dismiss();
                            } else {
                                pd.cancel();
                            }
                            _GoogleInterstitialAd.show(NatureEditortoolAddToImageActivity.this);
                            Log.d("TAG", "onAdLoaded ::: ");

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("TAG", loadAdError.getMessage());
                            // The Google ad is dropped. The Facebook interstitial is tried if its
                            // id is set; otherwise the screen moves on without an ad.
                            _GoogleInterstitialAd = null;
                            if (NatureEditortoolMyAdsIds.getInstance().getFbInter() != null) {
                                final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(NatureEditortoolAddToImageActivity.this, NatureEditortoolMyAdsIds.getInstance().getFbInter());
                                com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder buildAdConfig = interstitialAd.buildLoadAdConfig();
                                buildAdConfig.withAdListener(new AbstractAdListener() {
                                    @Override
                                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                        Log.e("Ads", "Google Add Fail To Load ... Code :: " + adError.getErrorMessage());
                                        // The Facebook ad is destroyed before the StartApp
                                        // fallback starts.
                                        interstitialAd.destroy();
                                        loadStartAppInter(intent);

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Shows the ad as soon as it reports that it has loaded.
                                        // pd closes once the ad is on screen.
                                        if (interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    // pd closes once the Facebook ad is on screen, as it does on
                                    // the Google path.
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        if (pd.isShowing()) { // pd is my ProgressDialog object, initialized and turned on somewhere else in my code
                                            pd.dismiss();
                                        } else {
                                            pd.cancel();
                                        }
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // The ad is destroyed after it closes, and then the album
                                        // opens.
                                        interstitialAd.destroy();
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                // Starts loading. The listener above drives everything that
                                // follows.
                                interstitialAd.loadAd(buildAdConfig.build());
                            } else {
                                // Either branch leaves pd closed: dismiss when it is showing,
                                // cancel otherwise.
                                if (pd.isShowing()) { // pd is my ProgressDialog object, initialized and turned on somewhere else in my code
                                    pd.dismiss();
                                } else {
                                    pd.cancel();
                                }
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
        } else {
            // Reached only when no AdMob id is set: close pd and move on directly.
            if (pd.isShowing()) { // pd is my ProgressDialog object, initialized and turned on somewhere else in my code
                pd.dismiss();
            } else {
                pd.cancel();
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Last fallback in the chain. It loads a StartApp ad into startAppAd and shows it once it is
     * received, or moves on without an ad if none arrives.
     */
    private void loadStartAppInter(Intent intent) {
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(new com.startapp.sdk.adsbase.adlisteners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // A received ad is shown at once through showStartAppAd.
                showStartAppAd(intent);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // No StartApp ad either, so pd closes and the album opens without an ad.
                if (pd.isShowing()) { // pd is my ProgressDialog object, initialized and turned on somewhere else in my code
                    pd.dismiss();
                } else {
                    pd.cancel();
                }
                startActivity(intent);
                finish();
            }
        });
    }

    private void showStartAppAd(Intent intent) {
        // adDisplayed only closes pd. adHidden and adNotDisplayed both close pd and open the
        // album, so the screen moves on whether or not the ad appeared. Clicks are ignored.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                if (pd.isShowing()) {
                    pd.dismiss();
                } else {
                    pd.cancel();
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                if (pd.isShowing()) {
                    pd.dismiss();
                } else {
                    pd.cancel();
                }
            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                if (pd.isShowing()) {
                    pd.dismiss();
                } else {
                    pd.cancel();
                }
                startActivity(intent);
                finish();
            }
        });
    }

}
