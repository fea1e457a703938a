/*
 * Activity that shows the current download folder and starts FileBrowserActivity to change it. On
 * create it reads the folder from preferences, falling back to a folder named Fvd on external
 * storage. The change button opens the browser at the current path, and onActivityResult stores
 * the returned path and updates the label.
 */
package com.caldanor.fvd.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.caldanor.fvd.R;
import com.caldanor.fvd.activity.BaseActivity;
import com.caldanor.fvd.activity.FileBrowserActivity;

import java.io.File;

/**
 * Shows the download folder, stored in prefs "PATH" under "DEFAULT_PATH", and lets the user pick
 * another one through FileBrowserActivity.
 */
public class Settings extends BaseActivity {
    /**
     * Request code that lets onActivityResult recognise the browser's result.
     */
    static final int REQUEST_FOLDER = 1;

    TextView folderPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        folderPath = (TextView) findViewById(R.id.folderPath);
        folderPath.setText(readFolder());
        findViewById(R.id.changeFolder).setOnClickListener(new ChangeFolderClickListener(this));
    }

    String readFolder() {
        return getSharedPreferences("PATH", MODE_PRIVATE).getString("DEFAULT_PATH",
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fvd");
    }

    void changeFolder() {
        FileBrowserActivity.currentAction = 1;
        Intent intent = new Intent(this, FileBrowserActivity.class);
        // The browser opens at the current folder, the fallback included.
        intent.putExtra(FileBrowserActivity.EXTRA_PATH, readFolder());
        startActivityForResult(intent, REQUEST_FOLDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the stored folder unchanged.
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK) {
            String path = data.getStringExtra(FileBrowserActivity.EXTRA_PATH);
            // commit writes synchronously, so the new folder is saved before the label changes.
            getSharedPreferences("PATH", MODE_PRIVATE).edit().putString("DEFAULT_PATH", path).commit();
            folderPath.setText(path);
        }
    }
}
