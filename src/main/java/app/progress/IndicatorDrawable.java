/*
 * Base for animated progress drawables: a subclass supplies the drawing routine and a list of
 * value animators, and this class runs them. start builds the animators once, attaches any update
 * listener the subclass registered in updateListeners for each animator, starts them all and
 * invalidates. draw hands drawContent the shared white, anti-aliased fill paint. onBoundsChange
 * keeps a copy of the bounds for drawContent to read, and stop ends the started animators and
 * strips their listeners.
 */
package app.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class IndicatorDrawable extends Drawable implements Animatable {
    public static final Rect emptyRect = new Rect();
    /**
     * Filled by subclasses inside createAnimators. start re-adds these listeners on each call
     * because stop removes every listener from an animator.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();

    public Paint paint;
    public int alpha = 255;
    /**
     * Until the first onBoundsChange this is the shared empty rect, so a draw before then sees
     * zero width and height.
     */
    public Rect bounds = emptyRect;
    public boolean started;
    public ArrayList<ValueAnimator> animators;

    public IndicatorDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        drawContent(canvas, paint);
    }

    /**
     * Reports only the first animator's state, because the loop returns on its first pass. An
     * empty or null list gives false.
     */
    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps a separate Rect rather than holding the one passed in.
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        // Cached as well as set on the paint, so getAlpha answers from this field.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!started) {
            // createAnimators runs only on the first start. Later calls reuse the same list,
            // including after stop.
            animators = createAnimators();
            started = true;
        }
        if (animators == null) {
            return;
        }
        // Already running if the first animator has been started
        Iterator<ValueAnimator> iterator = animators.iterator();
        if (iterator.hasNext() && iterator.next().isStarted()) {
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            // Listeners are re-attached here because stop cleared them with
            // removeAllUpdateListeners.
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                // end moves each animator to its final value. With no listeners attached, that
                // last value is not written back for drawing.
                animator.end();
            }
        }
    }

    public abstract void drawContent(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();
}
