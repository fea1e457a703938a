/*
 * Turns each property call into a queued PropertyValues holding the start value read through the
 * proxy and the change to reach the target. Queued values wait in pendingAnimations until
 * animationStarter runs on the view's message queue or start() is called. startAnimation then
 * moves the whole queue into one ValueAnimator, records it in animatorMap with its PropertyBundle
 * and registers animatorListener for its updates and events. A later call for a property that an
 * existing batch already drives takes that property out of the batch, and cancels the batch once
 * it has none left.
 */
package com.viewcompat.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Used below API 11. It works like ViewAnimatorHC but reads and writes properties through an
 * AnimatorProxy instead of View methods.
 */
class ViewAnimatorPreHC extends ViewAnimatorCompat {
    private final AnimatorProxy proxy;
    /**
     * Holds the PropertyValues queued since the last startAnimation. Calls made before the starter
     * runs all land in the same batch.
     */
    ArrayList pendingAnimations = new ArrayList();
    private boolean durationSet = false;
    private boolean startDelaySet = false;
    private boolean interpolatorSet = false;
    private long duration;
    private Interpolator interpolator;
    private long startDelay = 0;
    private Runnable animationStarter = new PreHCAnimationStarter(this);
    private PreHCAnimatorListener animatorListener = new PreHCAnimatorListener(this);
    Animator.AnimatorListener listener = null;
    /**
     * Maps each started animator to the PropertyBundle it drives, so a new call can take a
     * property away from a batch that is already running.
     */
    HashMap animatorMap = new HashMap();
    /**
     * The reference is weak because this animator is the value stored under the view in the
     * WeakHashMap in create. A strong reference here would keep the view, and so its cache entry,
     * from ever being collected.
     */
    final WeakReference viewRef;

    ViewAnimatorPreHC(View view) {
        this.viewRef = new WeakReference(view);
        this.proxy = AnimatorProxy.wrap(view);
    }

    /**
     * Maps one property flag to a getter on the proxy. Unknown flags give 0.
     */
    private float getValue(int flag) {
        float value;
        switch (flag) {
            case 1:
                value = this.proxy.getTranslationX();
                break;
            case 2:
                value = this.proxy.getTranslationY();
                break;
            case 4:
                value = this.proxy.getScaleX();
                break;
            case 8:
                value = this.proxy.getScaleY();
                break;
            case 16:
                value = this.proxy.getRotation();
                break;
            case 32:
                value = this.proxy.getRotationX();
                break;
            case 64:
                value = this.proxy.getRotationY();
                break;
            case 128:
                value = this.proxy.getX();
                break;
            case 256:
                value = this.proxy.getY();
                break;
            case 512:
                value = this.proxy.getAlpha();
                break;
            default:
                value = 0.0f;
                break;
        }
        return value;
    }

    /**
     * Stores the start value and the change to reach it. For example, alpha going from 1 to 0.25
     * queues start 1 and delta -0.75.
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
                // remove is tried on each bundle in HashMap order until one ends up empty. For
                // example, with running batches {translationY, alpha} and {translationY}, a new
                // translationY call first leaves {alpha}; the other batch then becomes empty and
                // is cancelled.
                if (bundle.remove(flag) && bundle.propertyMask == 0) {
                    replace = true;
                    break;
                }
            }
            // running still holds the last key scanned even when no bundle emptied, so this flag
            // is the only guard on the cancel.
            if (replace) {
                running.cancel();
            }
        }
        PropertyValues op = new PropertyValues(flag, startValue, byValue);
        pendingAnimations.add(op);
        View view = (View) this.viewRef.get();
        if (view != null) {
            // Removing before posting keeps at most one copy of animationStarter pending on the
            // view, so ops queued together share it.
            view.removeCallbacks(animationStarter);
            view.post(animationStarter);
        }
    }

    /**
     * Writes one flagged property through the proxy. Unknown flags are ignored.
     */
    final void setValue(int flag, float value) {
        // Uses the same flag table as getValue. A new flag has to be added to both methods, or its
        // start value and its writes will not match.
        switch (flag) {
            case 1:
                this.proxy.setTranslationX(value);
                return;
            case 2:
                this.proxy.setTranslationY(value);
                return;
            case 4:
                this.proxy.setScaleX(value);
                return;
            case 8:
                this.proxy.setScaleY(value);
                return;
            case 16:
                this.proxy.setRotation(value);
                return;
            case 32:
                this.proxy.setRotationX(value);
                return;
            case 64:
                this.proxy.setRotationY(value);
                return;
            case 128:
                this.proxy.setX(value);
                return;
            case 256:
                this.proxy.setY(value);
                return;
            case 512:
                this.proxy.setAlpha(value);
                return;
            default:
                return;
        }
    }

    final void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        // Cloning and then clearing gives this animator its own list. Calls made after this point
        // start a new batch.
        ArrayList properties = (ArrayList) pendingAnimations.clone();
        pendingAnimations.clear();
        // The flags are powers of two, so OR-ing them gives a mask. For example, translationY (2)
        // and alpha (512) give 514.
        int propertyMask = 0;
        int size = properties.size();
        for (int i = 0; i < size; i++) {
            propertyMask |= ((PropertyValues) properties.get(i)).property;
        }
        animatorMap.put(animator, new PropertyBundle(propertyMask, properties));
        animator.addUpdateListener(this.animatorListener);
        animator.addListener(this.animatorListener);
        if (startDelaySet) {
            animator.setStartDelay(startDelay);
        }
        // Without a call to duration(), the animator keeps the library's default duration.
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
        // Zero is accepted. The stored value only affects batches started after this call.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: "
                    + duration);
        }
        this.durationSet = true;
        this.duration = duration;
        return this;
    }

    @Override
    public void start() {
        // Starts the queued batch at once instead of waiting for the posted animationStarter.
        startAnimation();
    }

    @Override
    public void cancel() {
        if (animatorMap.size() > 0) {
            // Loops over a copy of the map, so a change to animatorMap during a cancel() call
            // cannot disturb the loop.
            for (Animator running : (Set<Animator>) ((HashMap) animatorMap.clone()).keySet()) {
                running.cancel();
            }
        }
        // Also drops queued ops and the pending post of animationStarter.
        pendingAnimations.clear();
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.removeCallbacks(animationStarter);
        }
    }
}
