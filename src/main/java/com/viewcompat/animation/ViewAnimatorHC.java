/*
 * Animates properties of a weakly held view with nineoldandroids, batching requests into one
 * ValueAnimator. Calls such as translationY queue a start value and delta in pendingAnimations and
 * post animationStarter on the view, so requests made in the same pass share one start; start()
 * starts at once. startAnimation moves the queue into a PropertyBundle keyed by its animator in
 * animatorMap, and animatorListener receives that animator's updates and lifecycle events.
 * Duration, delay and interpolator are applied only when set.
 */
package com.viewcompat.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class ViewAnimatorHC extends ViewAnimatorCompat {
    /**
     * Ops queued since the last start; startAnimation copies and empties it.
     */
    ArrayList pendingAnimations = new ArrayList();
    private boolean durationSet = false;
    private boolean startDelaySet = false;
    private boolean interpolatorSet = false;
    private long duration;
    private Interpolator interpolator;
    private long startDelay = 0;
    private Runnable animationStarter = new HCAnimationStarter(this);
    private HCAnimatorListener animatorListener = new HCAnimatorListener(this);
    Animator.AnimatorListener listener = null;
    /**
     * Maps each started animator to the PropertyBundle of flags and values it drives.
     */
    HashMap animatorMap = new HashMap();
    /**
     * Weak, so a pending animation does not keep the view alive; every view access checks for a
     * cleared reference.
     */
    final WeakReference viewRef;

    ViewAnimatorHC(View view) {
        this.viewRef = new WeakReference(view);
    }

    /**
     * Flags are single bits, 1 to 512, so they can be OR-ed into a mask; an unknown flag or a
     * cleared view reads as 0.
     */
    private float getValue(int flag) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            switch (flag) {
                case 1:
                    return view.getTranslationX();
                case 2:
                    return view.getTranslationY();
                case 4:
                    return view.getScaleX();
                case 8:
                    return view.getScaleY();
                case 16:
                    return view.getRotation();
                case 32:
                    return view.getRotationX();
                case 64:
                    return view.getRotationY();
                case 128:
                    return view.getX();
                case 256:
                    return view.getY();
                case 512:
                    return view.getAlpha();
                default:
                    break;
            }
        }
        return 0.0f;
    }

    /**
     * Stores the start value and the change to reach it. For example, translationY going from 10 to
     * 40 queues start 10 and delta 30.
     */
    private void animateProperty(int flag, float value) {
        float property = getValue(flag);
        animatePropertyBy(flag, property, value - property);
    }

    private void animatePropertyBy(int flag, float startValue, float byValue) {
        Animator running = null;
        boolean replace = false;
        if (animatorMap.size() > 0) {
            Iterator it = animatorMap.keySet().iterator();
            // Cancel a running animation that has no property left after this one takes it over
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                running = (Animator) it.next();
                PropertyBundle bundle = (PropertyBundle) animatorMap.get(running);
                // The scan stops at the first bundle whose remove returns true and leaves a zero
                // mask, and only that animator is cancelled; bundles that keep other flags go on
                // running.
                if (bundle.remove(flag) && bundle.propertyMask == 0) {
                    replace = true;
                    break;
                }
            }
            if (replace) {
                running.cancel();
            }
        }
        // Queued even when the view is gone, but then nothing is posted, so only start() would run
        // it.
        PropertyValues op = new PropertyValues(flag, startValue, byValue);
        pendingAnimations.add(op);
        View view = (View) this.viewRef.get();
        if (view != null) {
            // Removing before posting keeps at most one copy of animationStarter pending on the
            // view, so ops queued in the same pass share it.
            view.removeCallbacks(animationStarter);
            view.post(animationStarter);
        }
    }

    /**
     * Writes one flagged property to the view; unknown flags and a cleared view are ignored.
     */
    final void setValue(int flag, float value) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            switch (flag) {
                case 1:
                    view.setTranslationX(value);
                    return;
                case 2:
                    view.setTranslationY(value);
                    return;
                case 4:
                    view.setScaleX(value);
                    return;
                case 8:
                    view.setScaleY(value);
                    return;
                case 16:
                    view.setRotation(value);
                    return;
                case 32:
                    view.setRotationX(value);
                    return;
                case 64:
                    view.setRotationY(value);
                    return;
                case 128:
                    view.setX(value);
                    return;
                case 256:
                    view.setY(value);
                    return;
                case 512:
                    view.setAlpha(value);
                    return;
                default:
                    return;
            }
        }
    }

    final void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        // The queue is copied and cleared first, so ops queued during this start go to the next
        // animator.
        ArrayList properties = (ArrayList) pendingAnimations.clone();
        pendingAnimations.clear();
        int propertyMask = 0;
        int size = properties.size();
        // E.g. pending translationY (2) and alpha (512) give mask 514.
        for (int i = 0; i < size; i++) {
            propertyMask |= ((PropertyValues) properties.get(i)).property;
        }
        animatorMap.put(animator, new PropertyBundle(propertyMask, properties));
        animator.addUpdateListener(this.animatorListener);
        animator.addListener(this.animatorListener);
        // Unset options keep the ValueAnimator defaults.
        if (startDelaySet) {
            animator.setStartDelay(startDelay);
        }
        if (durationSet) {
            animator.setDuration(duration);
        }
        if (interpolatorSet) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    @Override
    public ViewAnimatorCompat translationY(float value) {
        animateProperty(2, value);
        return this;
    }

    @Override
    public ViewAnimatorCompat duration(long duration) {
        // Zero is allowed; only negative values are rejected.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: "
                    + duration);
        }
        durationSet = true;
        this.duration = duration;
        return this;
    }

    @Override
    public void start() {
        startAnimation();
    }

    @Override
    public void cancel() {
        if (animatorMap.size() > 0) {
            // Works on a copy of the map so the loop does not depend on changes to animatorMap
            // while each animator is cancelled.
            for (Animator running : (Set<Animator>) ((HashMap) animatorMap.clone()).keySet()) {
                running.cancel();
            }
        }
        // Queued ops and the posted starter are dropped too, so nothing queued before cancel
        // starts later.
        pendingAnimations.clear();
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.removeCallbacks(animationStarter);
        }
    }
}
