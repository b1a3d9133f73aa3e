/*
 * Draws three dots in a row and scales each one by its own entry in scales. Each dot's scale
 * pulses from 1 down to 0.3 and back, with a staggered start, so the dots shrink one after
 * another. Update listeners write scales and invalidate the drawable, and drawContent reads the
 * values.
 */
package app.progress.dots;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.progress.IndicatorDrawable;

import java.util.ArrayList;

public class BouncingDotsDrawable extends IndicatorDrawable {
    public float[] scales = new float[]{1, 1, 1};

    @Override
    public void drawContent(android.graphics.Canvas canvas, Paint paint) {
        // Three diameters plus two 4 px gaps fit the smaller side. For 100x60 bounds: radius = 52
        // / 6 ≈ 8.67. translateX = 50 - 21.33 = 28.67 is the first dot's centre, which puts the
        // middle dot at 50.
        float radius = (Math.min(bounds.width(), bounds.height()) - 8) / 6F;
        float translateX = bounds.width() / 2 - (radius * 2 + 4);
        float translateY = bounds.height() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(translateX + radius * 2 * i + 4 * i, translateY);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Start delays of 120, 240 and 360 ms make each dot begin its 750 ms cycle later than the
        // one before.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, (float) 0.3, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            final int idx = i;
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[idx] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            };
            // Registered here rather than added directly, so the base start can attach it and
            // re-attach it after a stop.
            updateListeners.put(scaleAnim, updateListener);
            animators.add(scaleAnim);
        }
        return animators;
    }
}
