/*
 * Shows downloaded and in-progress videos in a list with a header row, lets the user act on each
 * one, and mirrors download progress in system notifications. The list data comes from
 * DownloadLoader over the DownloadManager singleton. It is reloaded and rebound after the add,
 * complete and fail callbacks, while progress callbacks update the visible row views directly. A
 * tap or long press reads the row's status, offers matching actions and stores the choice in
 * selectedIndex and selectedItem, which onActionSelected and onContextItemSelected then act on.
 * Delete and rename check the storage permission on Android 6 and later, and park their target in
 * static fields so onRequestPermissionsResult can carry on. New downloads start from
 * checkPendingDownload, which reads a URL and a flag held in FacebookFragment, configures the
 * manager and adds an item with this fragment as its listener.
 */
package com.caldanor.fvd.downloads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.fvd.R;
import com.caldanor.fvd.activity.BaseFragment;
import com.caldanor.fvd.activity.MainActivityNew;
import com.caldanor.fvd.download.DownloadDefaultPolicy;
import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.download.DownloadListener;
import com.caldanor.fvd.download.DownloadLoader;
import com.caldanor.fvd.download.DownloadManager;
import com.caldanor.fvd.download.DownloadRequestBuilder;
import com.caldanor.fvd.tabs.ObservableListView;
import com.caldanor.fvd.tabs.ScrollCallbacks;
import com.caldanor.fvd.tabs.ScrollUtils;
import com.caldanor.fvd.utilities.ActionMenu;
import com.caldanor.fvd.utilities.ActionMenuListener;
import com.caldanor.fvd.utilities.ProgressWheel;
import com.caldanor.fvd.utilities.StringUtils;
import com.caldanor.fvd.utilities.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the list's click listener, as the download listener for each item it adds or resumes,
 * and as the receiver of ActionMenu choices. The ids handled in onActionSelected and
 * onContextItemSelected are the ones put into the menus: 1 delete, 2 details, 3 share, 4 rename,
 * 10 resume, 20 pause, 30 play.
 */
public class DownloadsFragment extends BaseFragment implements AdapterView.OnItemClickListener, DownloadListener, ActionMenuListener {

    /**
     * Non-selectable header row added in onCreateView; because of it, list position n shows
     * element n - 1 of downloads.
     */
    View headerPadding;

    /**
     * Raw list of DownloadItem, cast at each use and replaced wholesale by reloadDownloads and
     * onDownloadProgress; indexes into it are list positions minus one.
     */
    List downloads;

    /**
     * Made visible by updateList when there are no downloads; in this class it is hidden again
     * only when checkPendingDownload starts a new download.
     */
    TextView emptyView;

    ObservableListView listView;

    DownloadsAdapter adapter;

    ListHelper helper;

    ProgressWheel progressWheel;

    ImageLoader imageLoader;

    /**
     * Passed unchanged to the ActionMenu constructor in initViews.
     */
    private final int  mode = 1;

    /**
     * Row range recomputed on every progress callback to find which on-screen child shows the item
     * being updated.
     */
    int firstVisible;
    int lastVisible;
    int visibleCount;
    ActionMenu actionMenu = null;
    Typeface typeface;

    /**
     * One builder is shared by every download, so each callback rewrites title, text and progress
     * before notify. The item's hashCode is used as the notification id, so each item keeps its
     * own entry.
     */
    NotificationManager notificationManager;

    DownloadListener downloadListener;

    NotificationCompat.Builder notificationBuilder;

    boolean busy = false;

    /**
     * Index into downloads of the row last tapped or long-pressed; the pause, resume and cancel
     * callbacks write their item back at this index.
     */
    int selectedIndex;

    Set uniqueItems;

    /**
     * Static, so it is shared by all instances and outlives this one; set together with
     * selectedIndex by onItemClick and onCreateContextMenu, and read by the action handlers.
     */
    public static DownloadItem selectedItem;

    /**
     * Held across the permission request made in confirmDelete, because onRequestPermissionsResult
     * receives no item of its own.
     */
    public static DownloadItem pendingItem;

    /**
     * Row index held across the permission request made in showRenameDialog, for the rename dialog
     * that onRequestPermissionsResult builds.
     */
    public static int renamePosition;

    /**
     * Request codes that route onRequestPermissionsResult to the delete flow (500) or the rename
     * flow (600); any other code goes to the superclass.
     */
    int storageRequestCode = 500;
    int renameRequestCode = 600;

    /**
     * Needs getView() to be non-null, so it runs from onActivityCreated after onCreateView. The
     * notification's tap intent reopens MainActivityNew with the NOTIFICATION extra, and
     * SINGLE_TOP delivers it to an existing top instance instead of stacking a new one.
     */
    void initViews() {
        emptyView = (TextView) getView().findViewById(R.id.no_video_found);
        emptyView.setVisibility(View.INVISIBLE);
        progressWheel =(ProgressWheel) getView().findViewById(R.id.progressBar);
        progressWheel.setVisibility(View.INVISIBLE);
        final Intent resultIntent = new Intent(getActivity(), MainActivityNew.class);
        resultIntent.putExtra("NOTIFICATION", 100);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT with request code 0 makes later calls reuse one PendingIntent and
        // replace its extras.
        final PendingIntent resultPending = PendingIntent.getActivity(
                getActivity(),0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager =(NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(getActivity());
        // Title and text set here are only defaults; the download callbacks overwrite them before
        // each notify.
        notificationBuilder.setContentTitle("Download").setContentText("Download in progress...").setSmallIcon(R.drawable.notification);
        notificationBuilder.setSmallIcon(R.drawable.notification).setContentIntent(resultPending);
        // AutoCancel removes the notification when the user taps it.
        notificationBuilder.setAutoCancel(true);
        // createFromAsset fails at runtime if the font file is missing from the assets folder.
        typeface = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Condensed.ttf");
        actionMenu = new ActionMenu(getActivity(), mode);
        // Choices made in the menu come back through onActionSelected.
        actionMenu.setOnActionSelectedListener(this);
        downloadListener = this;
        uniqueItems = new HashSet();

    }


    private void prepareOptions() {

    }

    /**
     * Picks the largest unit whose power does not exceed size: exp is the floor of log base unit
     * of size, and it indexes the prefix string from 1. For 1500 with si, unit 1000 gives exp 1,
     * prefix k and 1.5 kB. For 2048 without si, unit 1024 gives exp 1, prefix Ki and 2.0 KiB.
     * Anything below one unit, including zero and negative values, is printed as whole bytes.
     * String.format uses the default locale, so the decimal mark may be a comma.
     */
    @SuppressLint("DefaultLocale")
    public static String formatSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        // SI mode uses a lower-case k and plain prefixes; binary mode uses an upper-case K and
        // appends i.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", (double)size / Math.pow(unit, exp), pre);
    }



    /**
     * Shown when the play action finds no file at the item's path; both buttons hand control to
     * listener classes that receive this fragment.
     */
    private void showFileNotFoundDialog(int p) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(true);
        final String message = getResources().getString(R.string.file_not_found_dialog_message);
        final String title = getResources().getString(R.string.file_not_found_dialog_title);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        String nBtn=getResources().getString(R.string.file_not_found_dialog_negative_btn);
        alertDialog.setNegativeButton(nBtn, new NotFoundNegativeListener(this));
        String pBtn=getResources().getString(R.string.file_not_found_dialog_positive_btn);
        alertDialog.setPositiveButton(pBtn, new NotFoundPositiveListener(this));
        alertDialog.create().show();
    }


    /**
     * Shows the name, total size and download folder for the row at position. For status 16, the
     * status whose rows offer play and share, the downloaded-so-far line is left out.
     */
    private void showDetails(int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        String  title = ((DownloadItem)downloads.get(position)).getFileName();
        String  size = formatSize(((DownloadItem)downloads.get(position)).getTotalSize(),true);
        String downloaded = formatSize(((DownloadItem)downloads.get(position)).getDownloadedSize(),true);
        // The location shown is the saved download folder from the PATH preferences, falling back
        // to an Fvd folder on external storage; it is not the item's own file path.
        String downloadPath = getActivity().getSharedPreferences("PATH", 0).getString("DEFAULT_PATH",
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fvd");
        if (downloadPath != null) {
            String path = downloadPath;
            final String notFound = getResources().getString(R.string.file_moved_or_deleted);

            File f = new File(path);
            // When that folder does not exist, the moved-or-deleted text replaces the path in the
            // message.
            if (!f.exists()){
                path = notFound;
            }

            final String location = getResources().getString(R.string.donload_location);
            final  String titleBox = getResources().getString(R.string.title);
            final  String sizeBox = getResources().getString(R.string.size);
            final  String downloadedBox = getResources().getString(R.string.download_so_far);

            String message;

            if (((DownloadItem)downloads.get(position)).getStatus()==16){
                message = titleBox + "\n"  + title + "\n" + "\n" + sizeBox + size + "\n"+
                        "\n"+ location + path;
            }
            else {
                message = titleBox + "\n"  + title + "\n" + "\n" + sizeBox + size + "\n"+
                        "\n"+ downloadedBox + downloaded + "\n" + "\n" + location + path;
            }

            final String details   = getResources().getString(R.string.details);

            alertDialog.setTitle(details);
            alertDialog.setMessage(message);

            alertDialog.create().show();
        }

    }


    // Another app may read a file only through a content URI that it is granted.
    private Uri contentUri(File file) {
        // The authority must match a FileProvider declared in the manifest, and the file must sit
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(getActivity(), "com.caldanor.fvd.fileprovider", file);
    }

    /**
     * Sends the row's file through a chooser typed video/mp4 whatever its extension; the read
     * grant flag lets the receiving app open the content URI.
     */
    private void shareVideo(int position) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        Uri uri = contentUri(new File(((DownloadItem) downloads.get(position)).getPath()));
        emailIntent.setType("video/mp4");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String  shareVideo = getResources().getString(R.string.share_video_using);
        startActivity(Intent.createChooser(emailIntent, shareVideo));

    }

    /**
     * Counts any reported active network as available, without checking whether it is connected
     * yet.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return  activeNetworkInfo != null;
    }
    /**
     * Runs only while attached. Without a network it shows a toast and adds nothing. Otherwise
     * queueDownload must succeed first, so the manager's configuration is in place. Then an item
     * is built with a name taken from the URL, the current date and time in the default locale,
     * and the saved folder, and is handed to the manager with this fragment as listener; its
     * onDownloadAdded then refreshes the list.
     */
    private void startDownload(String videoUrl) {
        if(this.isAdded()) {
            if(!isNetworkAvailable()) {
                String no_conn;
                if(!this.isAdded()) {
                    no_conn = "No network connection, please check your connection settings and try again.";
                } else {
                    no_conn = this.getResources().getString(R.string.conndialog_info);
                }

                Toast toast = Toast.makeText(this.getActivity(), no_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else {
                String catagory = "Facebook";
                Date now = new Date();
                String downloadDate = DateFormat.getDateTimeInstance().format(now);
                try {
                    // A folder that cannot be created surfaces here as IllegalAccessError; the
                    // progress wheel turned on by checkPendingDownload is hidden again.
                    queueDownload();
                } catch (IllegalAccessError e) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                DownloadItem me = new DownloadItem();
                me.setFileName(StringUtils.fileNameFromUrl(videoUrl));
                me.setUrl(videoUrl);
                me.setDate(downloadDate);
                me.setCategory(catagory);
                final SharedPreferences prefs = getActivity().getSharedPreferences("PATH", Context.MODE_PRIVATE);
                String path = prefs.getString("DEFAULT_PATH",
                        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fvd");
                // The item's path is the folder read from the same preference that queueDownload
                // used.
                me.setPath(path);
                DownloadManager.getInstance().addDownload(me, this);

            }
        }
    }

    /**
     * The old list object is emptied before the reference is replaced with the loader's list.
     */
    final void reloadDownloads() {
        if(downloads != null) {
            downloads.clear();
        }

        downloads = DownloadLoader.from(DownloadManager.getInstance()).getDownloads();
    }

    /**
     * On a null or empty list only the empty view is shown and the current adapter stays.
     * Otherwise a new adapter is built on each call and set on the list.
     */
    final void updateList() {
        if(downloads == null || downloads.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter = new DownloadsAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Hides the wheel shown by checkPendingDownload. Because the dialog is non-cancelable, it
     * stays until its single button is pressed. The name shown is derived from the URL held in
     * FacebookFragment.
     */
    private void showAlreadyExistsDialog() {
        progressWheel.setVisibility(View.INVISIBLE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        String  message = getResources().getString(R.string.message) + "\n" +"\n" +
                StringUtils.fileNameFromUrl(FacebookFragment.videoUrl);
        String title = getResources().getString(R.string.video_already_exist);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        String  exit = getResources().getString(R.string.exit);
        alertDialog.setPositiveButton(exit, new ExistsOkListener(this));
        alertDialog.create().show();
    }

    /**
     * Builds the manager configuration for the chosen folder, allowing up to three downloads at
     * once under the default policy. It installs the configuration on the singleton before
     * startDownload adds any item.
     */
    private void queueDownload() {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadRequestBuilder builder = new DownloadRequestBuilder(getActivity());
        String dPath = getActivity().getFilesDir().getPath();
        // Cutting the files directory at its last slash gives the app's data directory, so
        // /d/app/files becomes /d/app; Android keeps shared preference files there under
        // shared_prefs.
        String finalPath = dPath.substring(0,dPath.lastIndexOf("/"));
        final String  realPath = finalPath + "/shared_prefs/PATH.xml";

        // the saved download folder is only read once the preferences file exists
        String path;
        File f = new File(realPath);
        if (f.exists()){
            final SharedPreferences prefs = getActivity().getSharedPreferences("PATH", Context.MODE_PRIVATE);
            path    = prefs.getString("DEFAULT_PATH",
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fvd");
        }
        else {
            path    = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fvd";
        }

        File file = new File(path);

        // The folder is created when it is missing. If that fails, startDownload shows that the
        // download failed, and no item is added.
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IllegalAccessError(" cannot create download folder");
        }
        builder.setDownloadPath(path);
        builder.setMaxDownloads(3);
        builder.setPolicy(new DownloadDefaultPolicy());
        manager.setConfiguration(builder.build());
    }

    /**
     * If the system says a rationale should be shown, only an explanation dialog appears, whose
     * buttons just close it, and no request is made. Otherwise write and read storage are
     * requested with storageRequestCode, and the result opens the delete dialog.
     */
    public void requestStoragePermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
            String settings = getResources().getString(R.string.need_permission_title);
            String nMessage = getResources().getString(R.string.need_permission_message);
            builder.setTitle(settings);
            builder.setMessage(nMessage);
            String ok = getResources().getString(R.string.ok);
            builder.setPositiveButton(ok, null);
            String cancel = getResources().getString(R.string.cancel);
            builder.setNegativeButton(cancel, null);
            builder.show();

        } else {

            requestPermissions(new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    storageRequestCode);
        }
    }

    /**
     * Same flow as requestStoragePermission, but the request uses renameRequestCode, so the result
     * opens the rename dialog for renamePosition.
     */
    public void requestRenamePermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
            String settings = getResources().getString(R.string.need_permission_title);
            String nMessage = getResources().getString(R.string.need_permission_message);
            builder.setTitle(settings);
            builder.setMessage(nMessage);
            String ok = getResources().getString(R.string.ok);
            builder.setPositiveButton(ok, null);
            String cancel = getResources().getString(R.string.cancel);
            builder.setNegativeButton(cancel, null);
            builder.show();

        } else {

            requestPermissions(new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    renameRequestCode);
        }
    }

    /**
     * Casts the raw list element; position is a data index, already reduced by one for the header.
     */
    private DownloadItem getItem(int position) {
        return ((DownloadItem)downloads.get(position));
    }

    /**
     * Saves the item in pendingItem first, so the permission callback can rebuild this dialog. On
     * Android 6 and later a missing write permission turns into a permission request instead of
     * the dialog. Below that, permissions are granted at install time, so the dialog is shown
     * directly. Each path gives the buttons its own listener classes.
     */
    private void confirmDelete(final DownloadItem item) {

        pendingItem = item;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                boolean needStoragePermission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;


                if (needStoragePermission) {
                    requestStoragePermission();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setCancelable(true);
                    String errMain = getResources().getString(R.string.errMain);
                    String errFromFile = getResources().getString(R.string.errFromFile);
                    String errNote = getResources().getString(R.string.errNote);
                    String errLast = getResources().getString(R.string.errLast);

                    // The message is joined from four resource strings around the file name.
                    String alertMessage = errMain + item.getFileName() + " " + errFromFile + "\n" + "\n" + errNote
                            + errLast;
                    final String delete = getResources().getString(R.string.delete);
                    alertDialog.setTitle(delete);
                    alertDialog.setMessage(alertMessage);
                    final String cancel = getResources().getString(R.string.cancel);
                    alertDialog.setNegativeButton(cancel, new DeleteCancelPermissionListener(this));
                    alertDialog.setPositiveButton(delete, new DeleteConfirmPermissionListener(this));
                    alertDialog.create().show();
                }
            }

            else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setCancelable(true);
                String errMain = getResources().getString(R.string.errMain);
                String errFromFile = getResources().getString(R.string.errFromFile);
                String errNote = getResources().getString(R.string.errNote);
                String errLast = getResources().getString(R.string.errLast);

                String alertMessage = errMain + item.getFileName() + errFromFile + "\n" + "\n" + errNote
                        + errLast;
                final String delete = getResources().getString(R.string.delete);
                alertDialog.setTitle(delete);
                alertDialog.setMessage(alertMessage);
                final String cancel = getResources().getString(R.string.cancel);
                alertDialog.setNegativeButton(cancel, new DeleteCancelLegacyListener(this));
                alertDialog.setPositiveButton(delete, new DeleteConfirmLegacyListener(this));
                alertDialog.create().show();
            }
    }

    /**
     * Handles choices from the ActionMenu built by onItemClick. The ids are the ones passed to
     * addItem there, and each case acts on the selectedItem or selectedIndex set by that tap.
     */
    @Override
    public void onActionSelected(int aid) {
        switch(aid) {
            case 1:
                confirmDelete(selectedItem);
                break;
            case 2:
                showDetails(selectedIndex);
                break;
            case 3:
                shareVideo(selectedIndex);

                break;
            case 4:
                showRenameDialog(selectedIndex);
                break;

            case 10:
                DownloadManager.getInstance().resumeDownload(selectedItem, this);
                break;
            case 20:
                DownloadManager.getInstance().pauseDownload(selectedItem);
                break;

            case 30:
                final String  localVideoPath = selectedItem.getPath();
                File p = new File(localVideoPath);
                if(p.exists()) {
                    final Intent intentWatch = new Intent();
                    intentWatch.setAction(android.content.Intent.ACTION_VIEW);
                    // The read grant lets the chosen viewer open the content URI built below.
                    intentWatch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                    String extension = selectedItem.getFileName().substring(selectedItem.getFileName().lastIndexOf("."));

                    if (extension.contains(".gif")){
                        intentWatch.setDataAndType(contentUri(new File(selectedItem.getPath())), "image/gif");
                    }
                    else if (extension.contains(".mp4")){
                        intentWatch.setDataAndType(contentUri(new File(selectedItem.getPath())), "video/*");
                    }
                    else {
                        intentWatch.setDataAndType(contentUri(new File(selectedItem.getPath())), "image/*");
                    }
                    String completeAction = getResources().getString(R.string.complete_action_using);
                    startActivity(Intent.createChooser(intentWatch, completeAction));
                } else {
                    showFileNotFoundDialog(this.selectedIndex);
                }
                break;
        }
    }

    /**
     * Posts a notification with an empty progress bar under the item's id and hides the wheel
     * shown by checkPendingDownload. It then reloads and rebinds the list so the new row appears.
     */
    @Override
    public void onDownloadAdded(DownloadItem item) {
        notificationBuilder.setContentTitle(item.getFileName());
        notificationBuilder.setProgress(100,0,false);
        // The item's hashCode is the notification id, so later callbacks for an item with the same
        // hashCode replace this entry.
        notificationManager.notify(item.hashCode(), notificationBuilder.build());
        progressWheel.setVisibility(View.INVISIBLE);
        if(this.busy) {
            this.busy = false;
        }

        this.reloadDownloads();
        this.updateList();
    }

    /**
     * Refreshes the data list, then finds the on-screen row whose file name matches the item,
     * ignoring case. It updates that row's bar, status, speed and byte count, then the item's
     * notification. Progress is the downloaded size times 100 over the total, done in long
     * arithmetic so large byte counts do not overflow int; 250 of 1000 bytes gives 25.
     */
    @Override
    public void onDownloadProgress(DownloadItem item, long done, long total) {
        notificationBuilder.setContentTitle(item.getFileName());
        if(this.downloads != null) {
            this.downloads.clear();
            DownloadManager manager = DownloadManager.getInstance();
            this.downloads = DownloadLoader.from(manager).getDownloads();
        }

        // The list view is looked up again when this field is null, which needs getView() to be
        // non-null.
        if(listView == null) {
            listView = (ObservableListView) getView().findViewById(R.id.scroll);
            listView.setOnItemClickListener(this);
        }

        ObservableListView listView = this.listView;

        firstVisible = listView.getFirstVisiblePosition();
        lastVisible = listView.getLastVisiblePosition();
        // When only one row is visible, visibleCount takes the first position itself instead of a
        // difference.
        if(firstVisible == lastVisible) {
            visibleCount = firstVisible;
        } else {
            visibleCount = lastVisible - firstVisible;
        }

        // Data indexes run from one before the first visible list position up to, but not
        // including, the last one. With firstVisible 3 and lastVisible 7, i runs from 2 to 6, and
        // a match at i 4 is list position 5, which is child 2 of the list.
        for(int i = Math.max(firstVisible - 1, 0); i < lastVisible; ++i) {
            if(item.getFileName().equalsIgnoreCase(((DownloadItem)this.downloads.get(i)).getFileName())) {
                // list positions are offset by one for the header padding
                View currentView = listView.getChildAt(i + 1 - firstVisible);
                if (currentView == null) {
                    // A matching row that is not laid out ends the callback here, before the
                    // notification is updated.
                    return;
                }

                ProgressBar progressBar = (ProgressBar)currentView.findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                TextView currentStatus = (TextView)currentView.findViewById(R.id.currentStatus);
                TextView download_speed = (TextView)currentView.findViewById(R.id.download_speed);
                LinearLayout containorlayout = (LinearLayout)currentView.findViewById(R.id.progressContainor);
                if(containorlayout != null) {
                    containorlayout.setVisibility(View.VISIBLE);
                }

                TextView currentDownload = (TextView)currentView.findViewById(R.id.currentDownload);

                // The row's bar uses the same 0 to 100 percentage as the notification.
                progressBar.setProgress((int)(item.getDownloadedSize() * 100L / item.getTotalSize()));
                progressBar.invalidate();
                if(!isAdded()) {
                    currentStatus.setText("Downloading");
                } else {
                    currentStatus.setText(getResources().getString(R.string.downloading));
                }

                // Speed is formatted with SI units plus ps, so 2500 becomes 2.5 kBps.
                download_speed.setText(formatSize(item.getSpeed(),true) + "ps");
                currentDownload.setText(formatSize(item.getDownloadedSize(),true) + "/");
            }
        }
        long  size = item.getTotalSize();

        int progress = (int)(item.getDownloadedSize() * 100L / size);

        if(!isAdded()) {
            notificationBuilder.setContentText(progress + " %" + " Downloaded");
        } else {
            String downloaded = getResources().getString(R.string.downloaded);
            notificationBuilder.setContentText(progress + " %" + downloaded);
        }


        notificationBuilder.setProgress(100,(int) (item.getDownloadedSize()*100L/size), false);
        // Using the same id as onDownloadAdded replaces that notification rather than adding
        // another.
        notificationManager.notify(item.hashCode(), notificationBuilder.build());
    }

    /**
     * Both branches require two results with the first, write storage, granted; on a denial the
     * saved pendingItem or renamePosition is left unused and nothing is shown. The dialogs rebuilt
     * here match those in confirmDelete and showRenameDialog, but take their own listener classes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == storageRequestCode){
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                final DownloadItem item = pendingItem;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setCancelable(true);
                String errMain = getResources().getString(R.string.errMain);
                String errFromFile = getResources().getString(R.string.errFromFile);
                String errNote = getResources().getString(R.string.errNote);
                String errLast = getResources().getString(R.string.errLast);

                String alertMessage = errMain + item.getFileName() + errFromFile + "\n" + "\n" + errNote
                        + errLast;
                final String delete = getResources().getString(R.string.delete);
                alertDialog.setTitle(delete);
                alertDialog.setMessage(alertMessage);
                final String cancel = getResources().getString(R.string.cancel);
                alertDialog.setNegativeButton(cancel, new DeleteCancelListener(this));
                alertDialog.setPositiveButton(delete, new DeleteConfirmListener(this));
                alertDialog.create().show();

            }
        }
        else if (requestCode == renameRequestCode){
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                 // renamePosition is the data index stored by showRenameDialog before it asked for
                 // permission.
                 int p = renamePosition;
                final String title = getResources().getString(R.string.rename);
                AlertDialog.Builder alertDialog;
                alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(title);

                EditText input = new EditText(getActivity());
                input.setTextColor(Color.BLACK);
                String videoName = ((DownloadItem)downloads.get(p)).getFileName();
                // replace removes every .mp4 in the name, so clip.mp4 is shown as clip; the cursor
                // is then placed at the end of the text.
                String videoNameNoType = videoName.replace(".mp4","");
                input.setText(videoNameNoType);

                int position = input.length();
                Editable etext = input.getText();
                Selection.setSelection(etext, position);
                alertDialog.setView(input);

                String ok = getResources().getString(R.string.ok);
                alertDialog.setPositiveButton(ok,
                        new RenameOkListener(this, input, p));

                String cancel = getResources().getString(R.string.cancel);
                alertDialog.setNegativeButton(cancel,
                        new RenameCancelListener(this));

                alertDialog.create().show();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Marks the item with status 4, which the menus answer with resume, delete and details. It
     * writes the item back at selectedIndex, the row the user last chose, then asks the adapter to
     * redraw.
     */
    @Override
    public void onDownloadPaused(DownloadItem item) {
        if(!this.isAdded()) {
            notificationBuilder.setContentText("Download Paused");
        } else {
            String downloadPaused = this.getResources().getString(R.string.download_paused);
            notificationBuilder.setContentText(downloadPaused);
        }

        notificationManager.notify(item.hashCode(), notificationBuilder.build());
        item.setStatus(4);
        item.setDownloadedSize(item.getDownloadedSize());
        downloads.set(selectedIndex, item);
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
    /**
     * Acts once per flag: it clears FacebookFragment.adShown before going on, so a later call does
     * nothing until the flag is set again. A URL that the loader already knows opens the
     * already-exists dialog instead of a second download.
     */
    public void checkPendingDownload() {
        if(this.isAdded() && FacebookFragment.adShown) {
            this.progressWheel.setVisibility(View.VISIBLE);
            FacebookFragment.adShown = false;

            DownloadItem item = DownloadLoader.from(DownloadManager.getInstance()).findDownload(FacebookFragment.videoUrl);
            if(item == null) {
                this.startDownload(FacebookFragment.videoUrl);
                emptyView.setVisibility(View.INVISIBLE);
            } else {

                this.showAlreadyExistsDialog();
            }
        }

    }
    /**
     * Sets status 2, which the menus answer with pause and delete, and stores the item at
     * selectedIndex.
     */
    @Override
    public void onDownloadResumed(DownloadItem item) {
        item.setStatus(2);
        this.downloads.set(this.selectedIndex, item);
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
    /**
     * Removes the progress bar from the notification by passing max 0, then reloads and rebinds
     * the list. While attached, it asks the media scanner to index the file and shows its path in
     * a toast.
     */
    @Override
    public void onDownloadCompleted(DownloadItem item) {
        if(!isAdded()) {
            notificationBuilder.setContentText("Download completed");
        } else {
            String downloadCompleted = getResources().getString(R.string.download_completed);
            notificationBuilder.setContentText(downloadCompleted);
        }

        notificationBuilder.setProgress(0,0,false);
        notificationManager.notify(item.hashCode(), notificationBuilder.build());
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        this.reloadDownloads();
        this.updateList();

        // The scan and the toast need the activity, so they run only while attached.
        if(this.isAdded()) {
            final String fileSaved = "File Saved at : ";
            if(item.getPath()!= null) {
                // Scanning lets the gallery and other media apps find the file; passing null for
                // the MIME types leaves the type to the scanner.
                MediaScannerConnection.scanFile(this.getActivity(),
                        new String[] {
                                item.getPath()
                        }, (String[])null, new MediaScanListener(this));
            }
            Toast toast = Toast.makeText(this.getActivity(), fileSaved + item
                    .getPath(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    /**
     * Sets status 8 and stores the item at selectedIndex, as the pause callback does; the menus
     * answer 8 with resume, delete and details.
     */
    @Override
    public void onDownloadCanceled(DownloadItem item) {
        progressWheel.setVisibility(View.INVISIBLE);
        if(!isAdded()) {
            notificationBuilder.setContentText("Download Canceled");
        } else {
            String  downloadCanceled = getResources().getString(R.string.download_canceled);
            notificationBuilder.setContentText(downloadCanceled);
        }


        notificationManager.notify(item.hashCode(), notificationBuilder.build());
        item.setStatus(8);
        downloads.set(selectedIndex, item);
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


    /**
     * Unlike the pause and cancel callbacks, this reloads the whole list from the loader instead
     * of patching one row.
     */
    @Override
    public void onDownloadFailed(DownloadItem item) {
        progressWheel.setVisibility(View.INVISIBLE);
        if(!isAdded()) {
            notificationBuilder.setContentText("Download Failed");
        } else {
            String   downloadFailed = getResources().getString(R.string.download_failed);
            notificationBuilder.setContentText(downloadFailed);
        }

        notificationManager.notify(item.hashCode(), notificationBuilder.build());
        reloadDownloads();
        updateList();

    }
    /**
     * Runs after onCreateView, so listView already exists. initViews must come before updateList,
     * which touches emptyView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.init(getActivity());
        setHasOptionsMenu(true);
        prepareOptions();
        initViews();

        if(this.isAdded()) {
            this.reloadDownloads();
            this.updateList();
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                confirmDelete(selectedItem);
                return true;
            case 2:
                showDetails(this.selectedIndex);
                return true;
            case 10:
                DownloadManager.getInstance().resumeDownload(selectedItem, this);
                return true;
            case 20:
                DownloadManager.getInstance().pauseDownload(selectedItem);
                return true;
            case 3:
                shareVideo(this.selectedIndex);

                return true;
            case 4:
                showRenameDialog(this.selectedIndex);
                return true;
            case 30:
                final String  localVideoPath = selectedItem.getPath();
                File p = new File(localVideoPath);
                if(p.exists()) {
                    final Intent intentWatch = new Intent();
                    intentWatch.setAction(android.content.Intent.ACTION_VIEW);
                    intentWatch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentWatch.setDataAndType(contentUri(new File(selectedItem.getPath())), "video/*");
                    String completeAction = getResources().getString(R.string.complete_action_using);
                    startActivity(Intent.createChooser(intentWatch, completeAction));
                } else {
                    showFileNotFoundDialog(this.selectedIndex);
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Stores position in renamePosition first, so the permission callback can reopen the dialog.
     * On Android 6 and later a missing write permission becomes a request. Otherwise the dialog is
     * built around an EditText prefilled from the file name. The OK listener receives the input
     * and position to carry out the rename.
     */
    private void showRenameDialog(final int position) {
        renamePosition = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean needStoragePermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;


            if (needStoragePermission) {
                requestRenamePermission();
            }
            else {
                final String title = getResources().getString(R.string.rename);
                AlertDialog.Builder alertDialog;
                alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(title);

                EditText input = new EditText(getActivity());
                input.setTextColor(Color.BLACK);
                String videoName = ((DownloadItem) downloads.get(position)).getFileName();
                String videoNameNoType = videoName.replace(".mp4", "");
                input.setText(videoNameNoType);

                int p = input.length();
                Editable etext = input.getText();
                Selection.setSelection(etext, p);
                alertDialog.setView(input);

                String ok = getResources().getString(R.string.ok);
                alertDialog.setPositiveButton(ok,
                        new RenameOkPermissionListener(this, input, position));

                String cancel = getResources().getString(R.string.cancel);
                alertDialog.setNegativeButton(cancel,
                        new RenameCancelPermissionListener(this));

                alertDialog.create().show();
            }
        }
        else {
            final String title = getResources().getString(R.string.rename);
            AlertDialog.Builder alertDialog;
            alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(title);

            EditText input = new EditText(getActivity());
            input.setTextColor(Color.BLACK);
            String videoName = ((DownloadItem) downloads.get(position)).getFileName();
            String videoNameNoType = videoName.replace(".mp4", "");
            input.setText(videoNameNoType);

            int p = input.length();
            Editable etext = input.getText();
            Selection.setSelection(etext, p);
            alertDialog.setView(input);

            String ok = getResources().getString(R.string.ok);
            alertDialog.setPositiveButton(ok,
                    new RenameOkLegacyListener(this, input, position));

            String cancel = getResources().getString(R.string.cancel);
            alertDialog.setNegativeButton(cancel,
                    new RenameCancelLegacyListener(this));

            alertDialog.create().show();
        }
    }

    /**
     * Builds the long-press menu for the list registered in onCreateView. It uses the same
     * status-to-actions choice as onItemClick, but has no case for status 1. Any status without a
     * branch adds no items and leaves selectedItem unchanged.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final int id = v.getId();
        if (id == R.id.scroll) {
            final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // the list has a header row, so item positions start at 1
            info.position--;
            int statusnumber = ((DownloadItem)downloads.get(info.position))
                    .getStatus();

            final String resume = getResources().getString(R.string.resume);
            final String delete = getResources().getString(R.string.delete);
            final String details   = getResources().getString(R.string.info);
            final String pause   = getResources().getString(R.string.pause);
            final String rename = getResources().getString(R.string.rename);
            final String play = getResources().getString(R.string.play);
            final String share = getResources().getString(R.string.share);
            int order = 0;
            // Recorded for onContextItemSelected, which reads selectedIndex for details, share and
            // rename.
            selectedIndex = info.position;
            if (statusnumber == 4){

                menu.add(1, 10, order++, resume);
                menu.add(1, 1, order++, delete);
                menu.add(1, 2, order++, details);
                selectedItem = getItem(info.position);

            }
            else if(statusnumber == 2) {
                menu.add(1, 20, order++, pause);
                menu.add(1, 1, order++, delete);
                selectedItem = getItem(info.position);
            }

            else if(statusnumber == 32) {
                menu.add(1, 10, order++, resume);
                menu.add(1, 4, order++, rename);
                menu.add(1, 1, order++, delete);
                menu.add(1, 2, order++, details);
                selectedItem = getItem(info.position);
            }
            else if (statusnumber == 16) {
                menu.add(1, 30, order++, play);
                menu.add(1, 3, order++, share);
                menu.add(1, 4, order++, rename);
                menu.add(1, 1, order++, delete);
                menu.add(1, 2, order++, details);
                selectedItem = getItem(info.position);
                System.out.println("Status : Video Downloading Task Completed ");
            }


            else if (statusnumber == 8){
                menu.add(1, 10, order++, resume);
                menu.add(1, 1, order++, delete);
                menu.add(1, 2, order++, details);
                selectedItem = getItem(info.position);
            }

        }
    }
    /**
     * Inflates the list, registers it for the long-press menu and adds the header padding. Passing
     * false for isSelectable keeps the header from being clicked, which is why the handlers
     * subtract one. When the host activity implements ScrollCallbacks, the list forwards scrolls
     * to it, and an ARG_INITIAL_POSITION argument is applied after the first layout.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.downloads, container, false);

        listView = (ObservableListView) v.findViewById(R.id.scroll);
        listView.setOnItemClickListener(this);
        registerForContextMenu(listView);
        headerPadding = inflater.inflate(R.layout.padding, listView, false);
        listView.addHeaderView(headerPadding, null, false);
        Activity activityCompat = getActivity();
        if (activityCompat instanceof ScrollCallbacks) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("ARG_INITIAL_POSITION")) {
                int pos = bundle.getInt("ARG_INITIAL_POSITION", 0);
                ScrollUtils.addOnGlobalLayoutListener(listView, new InitialPositionListener(this, pos));
            }

            listView.setTouchInterceptionViewGroup((ViewGroup) activityCompat.findViewById(R.id.container));
            listView.setScrollViewCallbacks((ScrollCallbacks) activityCompat);
        }


        return v;
    }




    /**
     * Clears and refills the action menu from the tapped row's status, records selectedIndex and
     * selectedItem for onActionSelected, then shows the menu. For a status with no branch no items
     * are added, and selectedItem keeps its earlier value.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // the list has a header row, so item positions start at 1
        selectedIndex = position - 1;
        int statusnumber = ((DownloadItem)downloads.get(selectedIndex)).getStatus();
        Resources res = getResources();
        if(actionMenu != null) {
            actionMenu.clearItems();
        }


        final String resume = getResources().getString(R.string.resume);
        final String delete = getResources().getString(R.string.delete);
        final String details   = getResources().getString(R.string.info);
        final String pause   = getResources().getString(R.string.pause);
        final String rename = getResources().getString(R.string.rename);
        final String play = getResources().getString(R.string.play);
        final String share = getResources().getString(R.string.share);

        // offer the actions that fit the download's current status
        if (statusnumber == 4){

            actionMenu.addItem(res, resume, R.drawable.ic_resume, 10);
            actionMenu.addItem(res, delete, R.drawable.ic_delete, 1);
            actionMenu.addItem(res, details, R.drawable.ic_info, 2);
            selectedItem = getItem(selectedIndex);

        }


        else if(statusnumber == 2) {

            actionMenu.addItem(res, pause, R.drawable.ic_pause, 20);
            actionMenu.addItem(res, delete, R.drawable.ic_delete, 1);

            selectedItem = getItem(selectedIndex);
        }

        else if(statusnumber == 32) {

            actionMenu.addItem(res, resume, R.drawable.ic_resume, 10);
            actionMenu.addItem(res, rename, R.drawable.ic_rename, 4);
            actionMenu.addItem(res, delete, R.drawable.ic_delete, 1);
            actionMenu.addItem(res, details, R.drawable.ic_info, 2);

            selectedItem = getItem(selectedIndex);
        }
        else if (statusnumber == 16) {

            actionMenu.addItem(res, play, R.drawable.ic_play, 30);
            actionMenu.addItem(res, share, R.drawable.ic_share, 3);
            actionMenu.addItem(res, rename, R.drawable.ic_rename, 4);
            actionMenu.addItem(res, delete, R.drawable.ic_delete, 1);
            actionMenu.addItem(res, details, R.drawable.ic_info, 2);

            selectedItem = getItem(selectedIndex);

        }


        else if (statusnumber == 8){

            actionMenu.addItem(res, resume, R.drawable.ic_resume, 10);
            actionMenu.addItem(res, delete, R.drawable.ic_delete, 1);
            actionMenu.addItem(res, details, R.drawable.ic_info, 2);


            selectedItem = getItem(selectedIndex);

        }

        else if (statusnumber == 1){

            actionMenu.addItem(res, delete, R.drawable.ic_delete, 1);
            actionMenu.addItem(res, details, R.drawable.ic_info, 2);


            selectedItem = getItem(selectedIndex);

        }

        final String dropdown = "";
        actionMenu.createMenu(dropdown).show();
    }

    /**
     * Requires the host to be MainActivityNew, since the activity is cast to it; a download
     * flagged through FacebookFragment is started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(this.isAdded()) {
            ((MainActivityNew)this.getActivity()).onFragmentShown();
            this.checkPendingDownload();
        }
    }


    /**
     * Acts only when menuVisible is true and the fragment is resumed and attached. It then tells
     * the host, checks for a pending download, and reloads and rebinds the list.
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && this.isResumed() && this.isAdded()) {

            ((MainActivityNew)this.getActivity()).onFragmentShown();
            this.checkPendingDownload();
            this.reloadDownloads();
            this.updateList();
        }
    }

}
