package com.a.c.a;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * View properties through the NineOldAndroids AnimatorProxy, for platforms without them.
 */
public final class a {
    private final AnimatorProxy k;

    private a(AnimatorProxy k) {
        this.k = k;
    }

    public static a a(View view) {
        return new a(AnimatorProxy.wrap(view));
    }

    public float a() {
        return k.getAlpha();
    }

    public void a(float f) {
        k.setAlpha(f);
    }

    public float b() {
        return k.getRotation();
    }

    public void b(float f) {
        k.setRotation(f);
    }

    public float c() {
        return k.getRotationX();
    }

    public void c(float f) {
        k.setRotationX(f);
    }

    public float d() {
        return k.getRotationY();
    }

    public void d(float f) {
        k.setRotationY(f);
    }

    public float e() {
        return k.getScaleX();
    }

    public void e(float f) {
        k.setScaleX(f);
    }

    public float f() {
        return k.getScaleY();
    }

    public void f(float f) {
        k.setScaleY(f);
    }

    public float g() {
        return k.getTranslationX();
    }

    public void g(float f) {
        k.setTranslationX(f);
    }

    public float h() {
        return k.getTranslationY();
    }

    public void h(float f) {
        k.setTranslationY(f);
    }

    public float i() {
        return k.getX();
    }

    public void i(float f) {
        k.setX(f);
    }

    public float j() {
        return k.getY();
    }

    public void j(float f) {
        k.setY(f);
    }
}
