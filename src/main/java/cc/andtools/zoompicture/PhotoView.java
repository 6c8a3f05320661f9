/*
 * Extends ImageView with opt-in zoom. Once enable has built the gesture detectors, touches feed a
 * scale detector and a gesture detector, which change one shared Matrix and the scale factor. The
 * first zoom switches the view to the MATRIX scale type, seeding the matrix from the current image
 * matrix so the picture does not jump, and keeps the old type in baseScaleType. reset puts that
 * type back and sets scale to 1. Before enable, touches go to the normal ImageView handling.
 */
package cc.andtools.zoompicture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: enable() 后支持双指缩放、双击放大/还原、放大后拖动。
 * 未缩放时按设置的 ScaleType 显示; 单击仍触发普通点击事件。
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * The factor a double tap applies from the unzoomed state.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Turned on by enable and never turned off in this class; onTouchEvent checks it before using
     * the detectors.
     */
    private boolean zoomEnabled;
    /** 相对于未缩放时的放大倍数 */
    private float scale = 1f;
    private final Matrix matrix = new Matrix();
    private ScaleType baseScaleType;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开启缩放手势 */
    public void enable() {
        zoomEnabled = true;
        // The detectors are built once, and later calls only set the flag.
        if (scaleDetector != null) {
            return;
        }
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture,
                // including taps and drags.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap, one that is not part of a double tap, becomes a normal
                // click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, a double tap restores the base view; otherwise it zooms 2x
                // around the tapped point.
                if (scale > 1f) {
                    reset();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // Drags pan only when zoomed. dx and dy are the distances since the last
                    // scroll event, measured the opposite way to the finger's motion, so negating
                    // them makes the image follow the finger.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /** 设置图片并还原为未缩放状态 */
    public void setImgDrawable(Drawable drawable) {
        // reset runs first, so the new image appears in the base scale type rather than a zoomed
        // matrix.
        reset();
        setImageDrawable(drawable);
    }

    /** 以 (px, py) 为中心缩放 factor 倍, 总倍数限制在 1 到 MAX_SCALE 之间 */
    private void zoomBy(float factor, float px, float py) {
        // With no drawable there is nothing to scale.
        if (getDrawable() == null) {
            return;
        }
        // Only the first step after a reset takes a baseline; later steps keep composing onto the
        // same matrix.
        if (getScaleType() != ScaleType.MATRIX) {
            // 从当前显示的样子开始缩放
            baseScaleType = getScaleType();
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Clamps the total scale. At scale 3, a pinch factor of 2 asks for 6 and gets 4, and the
        // matrix is posted 4 / 3 so the product stays at 4.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        // Zooming out to 1 or below leaves matrix mode entirely rather than keeping an unscaled
        // matrix.
        if (target == 1f) {
            reset();
            return;
        }
        matrix.postScale(target / scale, target / scale, px, py);
        scale = target;
        setImageMatrix(matrix);
    }

    private void reset() {
        scale = 1f;
        // Null when the view never left its base scale type, so there is nothing to restore.
        if (baseScaleType != null) {
            setScaleType(baseScaleType);
            baseScaleType = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event: the scale detector handles two-finger pinches, while the
        // gesture detector handles taps, double taps and drags.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后不让外层 (如 ViewPager) 抢走拖动
        if (getParent() != null) {
            // The parent may intercept only while the image is unzoomed and a single finger is
            // down.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Always consuming the event keeps the rest of the stream coming to this view while zoom
        // is enabled.
        return true;
    }
}
