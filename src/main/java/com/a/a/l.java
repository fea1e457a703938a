package com.a.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Wraps a NineOldAndroids ValueAnimator. Listeners get this wrapper, not the library's animator.
 */
public class l extends a {
    private final ValueAnimator a;

    private l(ValueAnimator a) {
        this.a = a;
    }

    public static l a(float[] fArr) {
        return new l(ValueAnimator.ofFloat(fArr));
    }

    public void a(final s sVar) {
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator v) {
                sVar.a(l.this);
            }
        });
    }

    public void a(final b bVar) {
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator v) {
                bVar.b(l.this);
            }

            @Override
            public void onAnimationCancel(Animator v) {
                bVar.c(l.this);
            }
        });
    }

    public void c(long j) {
        a.setStartDelay(j);
    }

    public void a(long j) {
        a.setDuration(j);
    }

    public void a(Interpolator interpolator) {
        a.setInterpolator(interpolator);
    }

    public float d() {
        return a.getAnimatedFraction();
    }

    public void a() {
        a.start();
    }

    @Override
    public void b() {
        a.cancel();
    }
}
