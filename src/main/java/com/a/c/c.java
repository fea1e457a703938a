package com.a.c;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Base for the per-view animators. Every setter returns the same instance so calls can be chained.
 */
public abstract class c {
    private static final WeakHashMap a_3;

    // One cached animator per view, picked by platform version
    public static c a(View view) {
        c animator = (c) a_3.get(view);
        if (animator != null) {
            return animator;
        }
        // SDK is parsed as a decimal API level: 14 and up uses i, 11 to 13 uses d, anything lower
        // uses j.
        int sdk = Integer.valueOf(Build.VERSION.SDK).intValue();
        if (sdk >= 14) {
            animator = new i(view);
        } else if (sdk >= 11) {
            animator = new d(view);
        } else {
            animator = new j(view);
        }
        // The weak keys let an entry drop once nothing else holds its view.
        a_3.put(view, animator);
        return animator;
    }

    public abstract void b();

    public abstract c a(long j);

    public abstract void a();

    public abstract c a(float f);

    static {
        a_3 = new WeakHashMap(0);
    }
}
