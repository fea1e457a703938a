/*
 * Drives ViewAnimatorHC's batches. On each frame it looks up the animator's PropertyBundle in the
 * host's animatorMap and writes every property through host.setValue. On end or cancel it drops
 * that entry, then passes the event on to the host's listener if one is set.
 */
package com.viewcompat.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

// Moves each queued property of the updated animator to start + delta * fraction.
class HCAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final ViewAnimatorHC host;

    HCAnimatorListener(ViewAnimatorHC host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: start 10, delta 30, fraction 0.5 writes 25.
        float t = animation.getAnimatedFraction();
        ArrayList list = ((PropertyBundle) host.animatorMap.get(animation)).properties;
        for (int i = 0; i < list.size(); i++) {
            PropertyValues op = (PropertyValues) list.get(i);
            host.setValue(op.property, op.startValue + op.byValue * t);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing here keeps animatePropertyBy from matching animators that have already
        // finished.
        host.animatorMap.remove(animation);
        if (host.listener != null) {
            host.listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        host.animatorMap.remove(animation);
        if (host.listener != null) {
            host.listener.onAnimationCancel(animation);
        }
    }
}
