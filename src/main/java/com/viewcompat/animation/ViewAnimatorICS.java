/*
 * Forwards each compat call to the animator the view returned when this object was built. There is
 * no queue here, unlike the HC path, because the platform animator batches calls itself and starts
 * them on the next frame.
 */
package com.viewcompat.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

/**
 * Used for API 14 and up. Calls go to the platform ViewPropertyAnimator, which is held weakly.
 * Once it is collected, each call does nothing.
 */
class ViewAnimatorICS extends ViewAnimatorCompat {
    private final WeakReference animator;

    ViewAnimatorICS(View view) {
        // view.animate() is called once here; create caches one instance per view, so this object
        // reuses that animator.
        this.animator = new WeakReference(view.animate());
    }

    @Override
    public ViewAnimatorCompat translationY(float value) {
        ViewPropertyAnimator viewPropertyAnimator = (ViewPropertyAnimator) this.animator.get();
        if (viewPropertyAnimator != null) {
            viewPropertyAnimator.translationY(value);
        }
        // Returns this even when nothing was forwarded, so chained calls keep working.
        return this;
    }

    @Override
    public ViewAnimatorCompat duration(long duration) {
        ViewPropertyAnimator viewPropertyAnimator = (ViewPropertyAnimator) this.animator.get();
        if (viewPropertyAnimator != null) {
            // The platform animator checks the duration itself and throws on a negative value.
            viewPropertyAnimator.setDuration(duration);
        }
        return this;
    }

    @Override
    public void start() {
        ViewPropertyAnimator viewPropertyAnimator = (ViewPropertyAnimator) this.animator.get();
        if (viewPropertyAnimator != null) {
            // Starts the queued platform animations now instead of waiting for the next frame.
            viewPropertyAnimator.start();
        }
    }

    @Override
    public void cancel() {
        ViewPropertyAnimator viewPropertyAnimator = (ViewPropertyAnimator) this.animator.get();
        if (viewPropertyAnimator != null) {
            viewPropertyAnimator.cancel();
        }
    }
}
