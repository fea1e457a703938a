/*
 * Wraps a runnable so it runs after a view's next global layout, using a listener registered on
 * that view's tree observer.
 */
package com.caldanor.fvd.tabs;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Removes itself on the first layout, then runs the runnable.
 */
class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View host;
    final Runnable runnable;

    OneShotLayoutListener(View host, Runnable runnable) {
        this.host = host;
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        // Removing first means a layout caused by the runnable cannot call this listener again.
        host.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        runnable.run();
    }
}
