/*
 * Draws one bitmap through a single Matrix that holds its position, scale and rotation, and edits
 * that matrix from touch. onTouchEvent picks a mode on ACTION_DOWN by testing the handle corners
 * and then the picture, ACTION_MOVE applies the mode to the matrix, and ACTION_UP or ACTION_CANCEL
 * resets it. onDraw and the hit tests both read the matrix through corners(), so the frame, the
 * handles and the touch areas follow every transform. The first placement waits until both a
 * bitmap and a non-zero view size exist.
 */
package com.telbezo.naturephotoeditortool.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.telbezo.naturephotoeditortool.R;

/**
 * A sticker over the photo: its picture, which a finger drags. While in edit it shows a frame and
 * three handles: delete (top left), duplicate (top right) and scale/rotate (bottom right). A touch
 * on the picture of a sticker that is not in edit asks for edit through onEdit; a touch outside the
 * picture is not consumed, so it reaches the views below.
 */
public class NatureEditortoolCustomStickerView extends View {

    /**
     * Called only from ACTION_DOWN. onDeleteClick and onTop come from the top-left and top-right
     * handles while in edit, and onEdit from a touch on the picture while not in edit. Each call
     * is skipped when no listener is set.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(NatureEditortoolCustomStickerView stickerView);

        void onTop(NatureEditortoolCustomStickerView stickerView);
    }

    /**
     * The gesture in progress: chosen on ACTION_DOWN, applied on each ACTION_MOVE and set back to
     * NONE on ACTION_UP or ACTION_CANCEL.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view coordinates; drawing, the frame, the handles and every hit test
     * go through it.
     */
    private final Matrix matrix = new Matrix();
    private final Bitmap deleteBitmap, topBitmap, resizeBitmap;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean isInEdit;
    /**
     * Keeps onSizeChanged from re-centring a sticker the user has already moved; only setBitmap
     * clears it.
     */
    private boolean placed;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * The previous touch point in view coordinates; each move works from the change since this
     * point.
     */
    private float lastX, lastY;

    public NatureEditortoolCustomStickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_duplicate);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Clearing placed lets the new picture be fitted afresh. If the view has no size yet,
        // placeInCentre returns early and onSizeChanged does the fitting later.
        placed = false;
        placeInCentre();
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return isInEdit;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    /**
     * The picture starts in the middle of the view, at most half the view's shorter side.
     */
    private void placeInCentre() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The min with 1f means a small picture is never enlarged. Example: a 1080 by 1920 view
        // and a 1200 by 800 bitmap give 540 / 1200 = 0.45, so the picture is drawn 540 by 360.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        // Continuing the example, the offsets are (1080 - 540) / 2 = 270 and (1920 - 360) / 2 =
        // 780, which centres the picture.
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * The picture's corners on screen: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the matrix carries rotation and scale, so the corners can lie at any
        // angle rather than on an axis-aligned box.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] c = corners();
            // The index wraps modulo 8, so the fourth line runs from the bottom-left corner back
            // to the top-left one and the frame closes.
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[(2 * i + 2) % 8], c[(2 * i + 3) % 8], framePaint);
            }
            drawHandle(canvas, deleteBitmap, c[0], c[1]);
            drawHandle(canvas, topBitmap, c[2], c[3]);
            drawHandle(canvas, resizeBitmap, c[4], c[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, null);
    }

    /**
     * The hit area reaches a full handle width and height on either side of the corner, so it is
     * twice the size of the drawn handle.
     */
    private boolean onHandle(Bitmap handle, float hx, float hy, float x, float y) {
        return Math.abs(x - hx) <= handle.getWidth() && Math.abs(y - hy) <= handle.getHeight();
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels tests the real rotated outline, not its
        // bounding box.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The handles are tested before the picture and in the order delete, duplicate,
                // resize, so where they overlap on a small sticker the earlier one wins.
                if (isInEdit && onHandle(deleteBitmap, c[0], c[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    // The gesture is consumed but mode stays NONE, so the moves that follow change
                    // nothing and return false.
                    return true;
                }
                if (isInEdit && onHandle(topBitmap, c[2], c[3], x, y)) {
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    return true;
                }
                if (isInEdit && onHandle(resizeBitmap, c[4], c[5], x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    // Nothing in this view sets isInEdit to true; it changes only through
                    // setInEdit.
                    if (!isInEdit && operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN gives up the whole gesture, so no later
                    // events of it arrive here.
                    return false;
                }
                // Saved only when a mode was chosen, as the starting point of the first move.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // The bitmap's centre, mapped to the screen, is the fixed pivot for both
                    // scaling and turning.
                    float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float before = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
                    float after = (float) Math.hypot(x - centre[0], y - centre[1]);
                    // Guards the division when either touch sits exactly on the centre; that move
                    // then only updates lastX and lastY.
                    if (before > 0 && after > 0) {
                        // The ratio of distances from the centre is the scale step: moving from
                        // 100 to 150 pixels away scales the sticker by 1.5.
                        matrix.postScale(after / before, after / before, centre[0], centre[1]);
                        // The turn is the change in the finger's angle around the centre, so a
                        // quarter circle around it rotates the sticker 90 degrees.
                        double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                        matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
            default:
                return mode != NONE;
        }
    }
}
