package com.viewcompat.animation;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Base for the per-view animators. Every setter returns the same instance so calls can be chained.
 */
public abstract class ViewAnimatorCompat {
    private static final WeakHashMap animators;

    // One cached animator per view, picked by platform version
    public static ViewAnimatorCompat create(View view) {
        ViewAnimatorCompat animator = (ViewAnimatorCompat) animators.get(view);
        if (animator != null) {
            return animator;
        }
        // SDK is parsed as a decimal API level: 14 and up uses ViewAnimatorICS, 11 to 13 uses
        // ViewAnimatorHC, anything lower uses ViewAnimatorPreHC.
        int sdk = Integer.valueOf(Build.VERSION.SDK).intValue();
        if (sdk >= 14) {
            animator = new ViewAnimatorICS(view);
        } else if (sdk >= 11) {
            animator = new ViewAnimatorHC(view);
        } else {
            animator = new ViewAnimatorPreHC(view);
        }
        // The weak keys let an entry drop once nothing else holds its view.
        animators.put(view, animator);
        return animator;
    }

    public abstract void cancel();

    public abstract ViewAnimatorCompat duration(long duration);

    public abstract void start();

    public abstract ViewAnimatorCompat translationY(float value);

    static {
        animators = new WeakHashMap(0);
    }
}
