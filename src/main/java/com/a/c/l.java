package com.a.c;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

// Moves each queued property of the updated animator to start + delta * fraction.
class l extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final j a;

    l(j a) {
        this.a = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        ArrayList list = ((n) a.m.get(animation)).b;
        for (int i = 0; i < list.size(); i++) {
            m op = (m) list.get(i);
            a.b(op.a, op.b + op.c * t);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a.m.remove(animation);
        if (a.j != null) {
            a.j.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        a.m.remove(animation);
        if (a.j != null) {
            a.j.onAnimationCancel(animation);
        }
    }
}
