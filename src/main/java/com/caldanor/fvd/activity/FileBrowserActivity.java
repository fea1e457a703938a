/*
 * Runs a folder picker around two pieces of shared state, currentDir and fileList. onCreate
 * resolves the start folder and hands it to loadDirectory, which rebuilds fileList and replaces
 * the list adapter. The row, up and select listeners then call openEntry, goUp and
 * returnCurrentFolder, which either reload through loadDirectory or end the activity with
 * currentDir as the result.
 */
package com.caldanor.fvd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.fvd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user walk the file system and returns the folder shown, as an absolute path under
 * EXTRA_PATH. The starting folder is read from the same extra.
 */
public class FileBrowserActivity extends BaseActivity {
    static final String TAG = "FileBrowserActivity";
    public static final String EXTRA_PATH = "path";

    // 1 lists folders only, 2 also lists files ending with fileExtensionFilter.
    public static int currentAction = 1;

    boolean showUnreadableFiles;
    String fileExtensionFilter;
    List fileList = new ArrayList();

    File currentDir;
    TextView currentPath;
    ListView fileListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_browser);
        currentPath = (TextView) findViewById(R.id.currentPath);
        fileListView = (ListView) findViewById(R.id.fileListView);
        fileListView.setOnItemClickListener(new FileBrowserItemClickListener(this));
        fileListView.setOnScrollListener(new FileBrowserScrollListener(this));
        findViewById(R.id.upButton).setOnClickListener(new FileBrowserUpClickListener(this));
        findViewById(R.id.selectButton).setOnClickListener(new FileBrowserSelectClickListener(this));

        String start = getIntent().getStringExtra(EXTRA_PATH);
        File dir = start == null ? null : new File(start);
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        // A missing extra, or a path with no existing ancestor, falls back to external storage.
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        loadDirectory(dir);
    }

    void loadDirectory(File dir) {
        currentDir = dir;
        fileList = new ArrayList();
        String[] names = dir.list(new FileBrowserFilter(this));
        // File.list returns null when the folder cannot be read, which leaves an empty listing
        // instead of a crash.
        if (names != null) {
            for (String name : names) {
                // Each name is checked on disk again to pick the folder or file icon.
                boolean isDirectory = new File(dir, name).isDirectory();
                fileList.add(new FileEntry(this, name, isDirectory ? R.drawable.ic_folder : R.drawable.ic_file, isDirectory));
            }
        }
        Collections.sort(fileList, new FileNameComparator(this));
        currentPath.setText(dir.getAbsolutePath());
        fileListView.setAdapter(new FileListAdapter(this, this, android.R.layout.simple_list_item_1, android.R.id.text1, fileList));
    }

    void openEntry(int position) {
        // The position indexes the fileList built by the last loadDirectory, which is also the
        // list the adapter shows.
        File file = new File(currentDir, ((FileEntry) fileList.get(position)).name);
        if (file.isDirectory()) {
            loadDirectory(file);
        }
    }

    void goUp() {
        File parent = currentDir.getParentFile();
        // getParentFile is null at the file system root, so the listing stays where it is.
        if (parent != null) {
            loadDirectory(parent);
        }
    }

    void returnCurrentFolder() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATH, currentDir.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
