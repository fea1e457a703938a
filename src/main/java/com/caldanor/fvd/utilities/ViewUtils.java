/*
 * Converts dp to pixels using a density cached by init; before init, every result is 0.
 */
package com.caldanor.fvd.utilities;

import android.content.Context;

public class ViewUtils {

    private static float density;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * density);
    }
}
