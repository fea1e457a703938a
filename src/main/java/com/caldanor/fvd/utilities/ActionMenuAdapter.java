package com.caldanor.fvd.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the action menu: the title with its icon on the left.
 */
class ActionMenuAdapter extends ArrayAdapter<String> {
    final ActionMenu host;

    ActionMenuAdapter(ActionMenu actionmenu) {
        super(actionmenu.context, android.R.layout.select_dialog_item, android.R.id.text1, actionmenu.titles);
        host = actionmenu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(host.icons.get(position), null, null, null);
        // 10dp between icon and title, rounded to pixels.
        textView.setCompoundDrawablePadding((int) (10.0F * host.context.getResources().getDisplayMetrics().density + 0.5F));
        return view;
    }
}
