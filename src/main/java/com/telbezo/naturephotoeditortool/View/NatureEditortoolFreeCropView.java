/*
 * Fits a bitmap into the view with a matrix that keeps its aspect ratio and centres it, and
 * records touches as a path in view coordinates. getCroppedBitmap maps that path back into bitmap
 * pixels with the inverse matrix, closes it and uses it as an alpha mask. Each new ACTION_DOWN
 * starts a fresh outline.
 */
package com.telbezo.naturephotoeditortool.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture, fitted and centred, on which a finger traces a free-hand outline.
 * getCroppedBitmap keeps what lies inside the outline.
 */
public class NatureEditortoolFreeCropView extends View {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Path outline = new Path();
    /**
     * Vertices in the outline: one for ACTION_DOWN and one for each move or up event.
     */
    private int points;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NatureEditortoolFreeCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        outline.reset();
        points = 0;
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000 by 1000 bitmap in a 1000 by 1000 view is scaled by 0.5 and shifted
            // down by (1000 - 500) / 2 = 250.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
            // The outline is stored in view coordinates, so it is drawn without the matrix.
            canvas.drawPath(outline, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                outline.reset();
                outline.moveTo(event.getX(), event.getY());
                points = 1;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                outline.lineTo(event.getX(), event.getY());
                points++;
                break;
            default:
                // Other actions, such as ACTION_CANCEL, leave the outline as it is and are not
                // consumed.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * The part of the picture inside the outline, transparent outside it and cut to the outline's
     * bounds. With no outline traced (fewer than three points) the whole picture is kept.
     */
    public Bitmap getCroppedBitmap() {
        if (points < 3) {
            return bitmap;
        }
        Matrix toBitmap = new Matrix();
        // With the example fit, a touch at (500, 500) maps to bitmap pixel (1000, 500).
        matrix.invert(toBitmap);
        Path path = new Path(outline);
        // Closing joins the last point to the first, so an open trace still encloses an area.
        path.close();
        path.transform(toBitmap);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect cut = new Rect();
        bounds.roundOut(cut);
        // intersect clips cut to the bitmap in place; a false result means the outline lies wholly
        // outside the picture.
        if (!cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts the canvas so that bitmap pixel (cut.left, cut.top) lands at the result's origin.
        canvas.translate(-cut.left, -cut.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path is filled with the default opaque paint, which leaves alpha only inside it.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the bitmap's pixels only where the path drew and leaves the rest of the
        // result transparent.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
