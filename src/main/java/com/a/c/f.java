package com.a.c;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

// Moves each queued property of the updated animator to start + delta * fraction.
class f extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final d a;

    f(d a) {
        this.a = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        ArrayList list = ((h) a.l_2.get(animation)).b;
        for (int i = 0; i < list.size(); i++) {
            g op = (g) list.get(i);
            a.b(op.a, op.b + op.c * t);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a.l_2.remove(animation);
        if (a.i != null) {
            a.i.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        a.l_2.remove(animation);
        if (a.i != null) {
            a.i.onAnimationCancel(animation);
        }
    }
}
