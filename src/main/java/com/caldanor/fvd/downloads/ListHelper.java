package com.caldanor.fvd.downloads;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one download row, kept as the row's tag.
 */
class ListHelper {
    TextView fileName;
    TextView currentStatus;
    ProgressBar progressBar;
    View progressContainor;
    TextView currentDownload;
    TextView downloadSpeed;
}
