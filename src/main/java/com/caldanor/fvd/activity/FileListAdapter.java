/*
 * Renders the file browser's rows as a text view with an icon at the start. It lets ArrayAdapter
 * inflate or reuse the row, then restyles the text view each time. The icon is looked up by
 * position in the browser's fileList, not in the adapter's own items, so both lists must stay in
 * the same order.
 */
package com.caldanor.fvd.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class FileListAdapter extends ArrayAdapter {
    final FileBrowserActivity browser;

    FileListAdapter(FileBrowserActivity browser,  Context context, int resource, int textViewResourceId,  List objects) {
        super(context, resource, textViewResourceId, objects);
        this.browser = browser;
    }

    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        textView.setTextSize(16.0F);
        // Zero tells setCompoundDrawablesWithIntrinsicBounds to draw no icon, so an entry with
        // iconRes -1 gets a bare text row.
        int iconRes = 0;
        if(((FileEntry)this.browser.fileList.get(position)).iconRes != -1) {
            iconRes = ((FileEntry)this.browser.fileList.get(position)).iconRes;
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        textView.setEllipsize(null);
        // Converts 5dp to pixels and rounds: density 2.0 gives 10.5, truncated to 10; density 1.5
        // gives 8.0, which stays 8.
        textView.setCompoundDrawablePadding((int)(5.0F * this.browser.getResources().getDisplayMetrics().density + 0.5F));
        textView.setTextColor(Color.BLACK);
        return view;
    }
}
