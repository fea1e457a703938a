package com.viewcompat.animation;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewProperties {
    public static float getTranslationY(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void setTranslationY(View view, float f) {
        ViewHelper.setTranslationY(view, f);
    }
}
