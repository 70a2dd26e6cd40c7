// Stand-in for SpinKit: o is a minified loading sprite of the library.
package com.github.ybq.android.spinkit.g;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Stand-in: three dots that grow and shrink in turn, in grey. */
public final class o extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 3f);

    public o() {
        paint.setColor(0xFF757575);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width() / 6f, bounds.height() / 2f);
        float phase = (Float) animator.getAnimatedValue();
        for (int dot = 0; dot < 3; dot++) {
            // Each dot is full size when the phase passes it and shrinks away from there.
            float distance = Math.abs(phase - dot - 0.5f);
            float scale = Math.max(0.3f, 1f - Math.min(distance, 1.5f) / 1.5f);
            canvas.drawCircle(bounds.exactCenterX() + radius * (2 * dot - 2), bounds.exactCenterY(), radius * scale, paint);
        }
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
