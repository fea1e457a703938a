/*
 * Collects menu items as three lists of title, icon and action id, then builds an AlertDialog. Its
 * adapter shows each title with its icon, and its click listener maps the picked row back to an
 * action id for the listener. The listener must be set before a row is picked.
 */
package com.caldanor.fvd.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing actions, each with an icon. Picking one reports its id to the listener.
 */
public class ActionMenu {

    final Context context;

    final int mode;

    ActionMenuListener listener;

    /**
     * The three lists stay the same length and index-aligned because addItem and clearItems change
     * all of them together; the adapter and pick listener read them by row index.
     */
    final List<String> titles = new ArrayList<String>();

    final List<Drawable> icons = new ArrayList<Drawable>();

    final List<Integer> actionIds = new ArrayList<Integer>();

    public ActionMenu(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnActionSelectedListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        titles.clear();
        icons.clear();
        actionIds.clear();
    }

    public void addItem(Resources res, String title, int iconRes, int actionId) {
        titles.add(title);
        // The drawable is loaded here, once per item, not when rows are drawn.
        icons.add(res.getDrawable(iconRes));
        actionIds.add(actionId);
    }

    public AlertDialog createMenu(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setAdapter(new ActionMenuAdapter(this), new ActionPickListener(this));
        return builder.create();
    }
}
