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

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
