/*
 * Static helpers for clamping a value into a range and for running code once after a view's next
 * layout.
 */
package com.caldanor.fvd.tabs;

import android.view.View;

public final class ScrollUtils {

    private ScrollUtils() {
    }

    public static float clamp(float value, float min, float max) {
        // For example clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0; if min exceeds max,
        // min wins.
        return Math.max(min, Math.min(value, max));
    }

    public static void addOnGlobalLayoutListener(View view, Runnable runnable) {
        // Same as runOnLayout, so the runnable fires once, not on every layout.
        runOnLayout(view, runnable);
    }

    // Runs the runnable once, after the next layout of the view.
    public static void runOnLayout(View view, Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(view, runnable));
    }
}
