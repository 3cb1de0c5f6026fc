/*
 * Maps each FilterType to a new GPUImage filter with fixed settings, and FilterList pairs display
 * names with types for a picker. Most looks go through rgb(), which builds a colour matrix of
 * per-channel factors and offsets. Each call builds a new filter; for the lookup type it also
 * decodes the table image again.
 */
package com.telbezo.naturephotoeditortool.View;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.telbezo.naturephotoeditortool.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The editor's filters by type. The I_* looks are colour matrices (grayscale for Inkwell); each is
 * a class of its own, because the editor swaps filters only when the class changes.
 */
public class NatureEditortoolGPUImageFilterTools {

    public enum FilterType {
        DEFAULT, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
        I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN,
        I_XPROII, CONTRAST, BRIGHTNESS, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA
    }

    /**
     * Two parallel lists. addFilter keeps them the same length, so names.get(i) labels
     * filters.get(i); because the lists are public, adding to only one of them directly breaks
     * that pairing.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();

        public void addFilter(String name, FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * Every type except DEFAULT has its own case. DEFAULT falls through to a plain GPUImageFilter,
     * which passes the picture through unchanged. The context is used only by LOOKUP_AMATORKA.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_1977:
                // The first argument is the intensity; at 1f the matrix output is used in full,
                // with none of the original blended back.
                return new GPUImageColorMatrixFilter(1f, rgb(1.1f, 0.95f, 1.0f, 0.05f, 0f, 0.05f)) {
                };
            case I_AMARO:
                return new GPUImageColorMatrixFilter(1f, rgb(1.1f, 1.05f, 1.0f, 0.03f, 0.03f, 0.06f)) {
                };
            case I_BRANNAN:
                return new GPUImageColorMatrixFilter(1f, rgb(1.15f, 1.0f, 0.8f, 0.02f, 0f, 0f)) {
                };
            case I_EARLYBIRD:
                return new GPUImageColorMatrixFilter(1f, rgb(1.1f, 0.95f, 0.75f, 0.08f, 0.04f, 0f)) {
                };
            case I_HEFE:
                return new GPUImageColorMatrixFilter(1f, rgb(1.2f, 1.1f, 0.9f, 0f, 0f, 0f)) {
                };
            case I_HUDSON:
                return new GPUImageColorMatrixFilter(1f, rgb(0.9f, 1.0f, 1.2f, 0f, 0.02f, 0.08f)) {
                };
            case I_INKWELL:
                return new GPUImageGrayscaleFilter();
            case I_LOMO:
                return new GPUImageColorMatrixFilter(1f, rgb(1.2f, 1.15f, 0.85f, -0.05f, -0.05f, 0f)) {
                };
            case I_LORDKELVIN:
                return new GPUImageColorMatrixFilter(1f, rgb(1.25f, 1.0f, 0.7f, 0.1f, 0.02f, 0f)) {
                };
            case I_NASHVILLE:
                return new GPUImageColorMatrixFilter(1f, rgb(1.1f, 0.95f, 0.9f, 0.1f, 0.05f, 0.1f)) {
                };
            case I_RISE:
                return new GPUImageColorMatrixFilter(1f, rgb(1.05f, 1.05f, 0.95f, 0.08f, 0.06f, 0.02f)) {
                };
            case I_SIERRA:
                return new GPUImageColorMatrixFilter(1f, rgb(0.95f, 0.95f, 0.9f, 0.08f, 0.06f, 0.06f)) {
                };
            case I_SUTRO:
                return new GPUImageColorMatrixFilter(1f, rgb(0.85f, 0.8f, 0.85f, 0f, -0.02f, 0f)) {
                };
            case I_TOASTER:
                return new GPUImageColorMatrixFilter(1f, rgb(1.3f, 1.0f, 0.75f, 0.05f, 0f, -0.05f)) {
                };
            case I_VALENCIA:
                return new GPUImageColorMatrixFilter(1f, rgb(1.08f, 1.0f, 0.9f, 0.06f, 0.04f, 0.02f)) {
                };
            case I_WALDEN:
                return new GPUImageColorMatrixFilter(1f, rgb(1.0f, 1.05f, 0.85f, 0.05f, 0.05f, 0.1f)) {
                };
            case I_XPROII:
                return new GPUImageColorMatrixFilter(1f, rgb(1.3f, 1.2f, 0.8f, -0.1f, -0.08f, 0.1f)) {
                };
            case CONTRAST:
                // In GPUImage a contrast of 1.0 leaves the picture unchanged, so 2.0 raises the
                // contrast.
                return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS:
                // A brightness of 0 leaves the picture unchanged, so 0.3 lightens it.
                return new GPUImageBrightnessFilter(0.3f);
            case VIGNETTE:
                // The centre (0.5, 0.5) in texture coordinates is the middle of the picture and
                // the colour is black. Darkening starts at 0.3 from the centre and is full at
                // 0.75.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Black and white stay fixed while the middle input 0.5 is lifted to 0.6, which
                // brightens the midtones.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f), new PointF(0.5f, 0.6f), new PointF(1f, 1f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup table is decoded from resources on every call.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * A colour matrix that scales red, green and blue and adds an offset to each.
     */
    private static float[] rgb(float r, float g, float b, float addR, float addG, float addB) {
        // The factors go on the diagonal, the three offsets fill the last four values and the
        // final slot is 1. So rgb(1.2f, 1.1f, 0.9f, 0f, 0f, 0f) is the identity except for 1.2,
        // 1.1 and 0.9 on the diagonal.
        return new float[]{
                r, 0f, 0f, 0f,
                0f, g, 0f, 0f,
                0f, 0f, b, 0f,
                addR, addG, addB, 1f};
    }
}
