package com.caldanor.fvd.download;

/**
 * Time-outs in milliseconds, and how often a transfer that drops mid-way is tried again after a
 * pause of retryDelay milliseconds. HTTP error statuses are not retried.
 */
public class DownloadDefaultPolicy {
    int connectTimeout = 15000;
    int readTimeout = 15000;
    int retries = 3;
    long retryDelay = 1000;
}
