/*
 * Turns each DownloadItem in the fragment's downloads list into a row. getView inflates the row
 * layout only when no view is recycled and caches its subviews in a ListHelper tag, then fills in
 * the name, a localized status label, a percentage bar and, for items being downloaded, the byte
 * counts and speed.
 */
package com.caldanor.fvd.downloads;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.fvd.R;
import com.caldanor.fvd.download.DownloadItem;

/**
 * Rows for host.downloads, read live, so a replaced list shows after notifyDataSetChanged.
 */
class DownloadsAdapter extends BaseAdapter {
    final DownloadsFragment host;

    DownloadsAdapter(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    @Override
    public int getCount() {
        return host.downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return host.downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHelper holder;
        // No row to recycle: the holder is built once here and stored as the tag, so later binds
        // of this view skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_row, parent, false);
            holder = new ListHelper();
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
            holder.currentStatus = (TextView) convertView.findViewById(R.id.currentStatus);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.progressContainor = convertView.findViewById(R.id.progressContainor);
            holder.currentDownload = (TextView) convertView.findViewById(R.id.currentDownload);
            holder.downloadSpeed = (TextView) convertView.findViewById(R.id.download_speed);
            convertView.setTag(holder);
        } else {
            holder = (ListHelper) convertView.getTag();
        }

        DownloadItem item = (DownloadItem) host.downloads.get(position);
        Resources res = parent.getContext().getResources();

        holder.fileName.setTypeface(host.typeface);
        holder.fileName.setText(item.getFileName());

        String status;
        // Codes match DownloadItem's: 1 queued, 2 downloading, 4 paused, 8 cancelled, 16
        // completed, 32 failed; any other value, such as the 0 a new item starts with, shows an
        // empty label.
        switch (item.getStatus()) {
            case 1:
                status = res.getString(R.string.queued);
                break;
            case 2:
                status = res.getString(R.string.downloading);
                break;
            case 4:
                status = res.getString(R.string.paused);
                break;
            case 8:
                status = res.getString(R.string.canceled);
                break;
            case 16:
                status = res.getString(R.string.completed);
                break;
            case 32:
                status = res.getString(R.string.failed);
                break;
            default:
                status = "";
        }
        holder.currentStatus.setText(status);

        long total = item.getTotalSize();
        long done = item.getDownloadedSize();
        // Percent done in long arithmetic, e.g. 512 of 2048 bytes gives 25; a total of zero or
        // less leaves the bar empty and avoids dividing by zero.
        if (total > 0) {
            holder.progressBar.setProgress((int) (done * 100L / total));
        } else {
            holder.progressBar.setProgress(0);
        }

        // Figures show only while downloading; every other status hides the container so a
        // recycled row keeps no stale numbers.
        if (item.getStatus() == 2) {
            holder.progressContainor.setVisibility(View.VISIBLE);
            holder.currentDownload.setText(DownloadsFragment.formatSize(done, true) + "/"
                    + DownloadsFragment.formatSize(total, true));
            // Speed is in bytes per second, so "ps" follows the formatted size.
            holder.downloadSpeed.setText(DownloadsFragment.formatSize(item.getSpeed(), true) + "ps");
        } else {
            holder.progressContainor.setVisibility(View.GONE);
        }
        return convertView;
    }
}
