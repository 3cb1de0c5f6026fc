// Stand-in for the colour picker library com.flask.colorpicker (not served here): a dialog of
// `density` colour swatches, the first of them the initial colour, which starts selected. A tap
// selects a swatch (framed); the positive button hands the selected colour to its listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final Context context;
    private int initialColor = Color.WHITE;
    private int density = 8;
    private int selectedColor;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored because this stub draws swatches, whereas the real library uses it
     * to choose the wheel renderer.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * Density here sets the number of swatches, not how finely a wheel is drawn.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        // allColors always holds only the selected colour.
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selectedColor, new Integer[]{selectedColor}));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        selectedColor = initialColor;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        View[] swatches = new View[density];
        for (int i = 0; i < density; i++) {
            // Swatch 0 is the initial colour; the rest are spread evenly over the hue circle. With
            // the default density of 8, swatch i has hue 360·(i−1)/7, so swatch 1 is 0° and swatch
            // 7 is 360°. A density of 1 gives only the initial colour, and any density below 1
            // fails.
            int color = i == 0 ? initialColor : Color.HSVToColor(new float[]{360f * (i - 1) / (density - 1), 1f, 1f});
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                selectedColor = (Integer) v.getTag();
                frame(swatches, v);
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            });
            swatches[i] = swatch;
            grid.addView(swatch, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        frame(swatches, swatches[0]);
        builder.setView(grid);
        return builder.create();
    }

    /** The selected swatch gets a dark frame, the others none. */
    private static void frame(View[] swatches, View selected) {
        for (View swatch : swatches) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor((Integer) swatch.getTag());
            drawable.setStroke(swatch == selected ? 6 : 0, Color.DKGRAY);
            swatch.setBackground(drawable);
        }
    }
}
