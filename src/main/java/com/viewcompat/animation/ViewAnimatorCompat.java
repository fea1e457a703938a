package com.viewcompat.animation;

import android.view.View;

import com.a.c.c;

/**
 * Chaining front for the per-view animator of com.a.c.c.
 */
public class ViewAnimatorCompat {
    private final c a;

    private ViewAnimatorCompat(c a) {
        this.a = a;
    }

    public static ViewAnimatorCompat create(View view) {
        return new ViewAnimatorCompat(c.a(view));
    }

    public ViewAnimatorCompat translationY(float f) {
        a.a(f);
        return this;
    }

    public ViewAnimatorCompat duration(long j) {
        a.a(j);
        return this;
    }

    public void start() {
        a.a();
    }

    public void cancel() {
        a.b();
    }
}
