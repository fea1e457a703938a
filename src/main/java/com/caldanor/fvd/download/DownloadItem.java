package com.caldanor.fvd.download;

/**
 * One download. Status is 1 queued, 2 downloading, 4 paused, 8 cancelled, 16 completed or
 * 32 failed. Equality is identity, so hashCode can serve as a notification id.
 */
public class DownloadItem {
    String fileName;
    String url;
    String date;
    String category;
    String path;
    int status;
    long totalSize;
    long downloadedSize;
    long speed;
    // the listener given to the last addDownload or resumeDownload
    DownloadListener listener;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String s) {
        fileName = s;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String s) {
        url = s;
    }

    public void setDate(String s) {
        date = s;
    }

    public void setCategory(String s) {
        category = s;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String s) {
        path = s;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int i) {
        status = i;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long l) {
        totalSize = l;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long l) {
        downloadedSize = l;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long l) {
        speed = l;
    }
}
