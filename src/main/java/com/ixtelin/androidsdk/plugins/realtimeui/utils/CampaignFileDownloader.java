package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asynchronously downloads campaign files and exposes success/error callbacks.
 *
 * <p>Downloads are executed on background threads; callbacks are dispatched back to the
 * main thread. Completion state is tracked per campaign ID and persisted to avoid re-downloads.</p>
 */
public class CampaignFileDownloader {

    /** Logging tag. */
    private static final String tag = "a";

    /** Guards state transitions and completion accounting. */
    private static final Object lock = new Object();

    /** Per-campaign download callbacks. */
    private static ConcurrentHashMap<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();

    /** Per-campaign in-progress flags. */
    private static ConcurrentHashMap<String, Boolean> downloading = new ConcurrentHashMap<>();

    /** Dispatches the error callback for a campaign on the main thread (if registered). */
    private static void notifyError(String campaignId) {
        // Does nothing when no callback is registered for the campaign.
        DownloadCallback callback = callbacks.get(campaignId);
        if (callback != null) {
            SDKController.getInstance().dispatchToMainThread(() -> callback.onFailure(), 0);
        }
    }

    /**
     * Ensures a callback is registered, then starts an asynchronous download.
     *
     * <p>If the campaign has already been downloaded (persisted flag), a debug message is logged and this
     * call becomes a no-op.</p>
     *
     * @param campaignId campaign identifier
     * @param campaignFiles map of fileName to remote URL
     * @param testMode whether to show a visual banner on testing devices for verbose failures
     */
    public static void download(final String campaignId, final Map<String, String> campaignFiles, final boolean testMode) {
        // The persisted flag is checked first. When it is absent, a logging placeholder replaces
        // any callback registered before this call.
        if (!isDownloaded(campaignId)) {
            // Placeholder callbacks that log when no callback is registered.
            callbacks.put(campaignId, new DownloadCallback() {
                @Override
                public void onFailure() {
                    Logger.debug("", "Error in downloading File with no call-back to execute");
                }

                @Override
                public void onSuccess() {
                    Logger.debug("", "Files downloaded with no call-back to execute");
                }
            });
            startDownload(campaignId, campaignFiles, testMode);
        } else {
            Logger.debug(tag, "Files are already downloaded for campaign " + campaignId);
        }
    }

    /**
     * Registers a callback for a campaign.
     *
     * <p>If the campaign is already downloaded, the supplied success callback is invoked immediately.
     * Returns {@code true} when no download has begun and no callback was registered.</p>
     *
     * @param campaignId campaign identifier
     * @param callback success/error callback
     * @return {@code true} when the download hasn't started and no callback was attached; {@code false} otherwise
     */
    public static boolean registerCallback(String campaignId, DownloadCallback callback) {
        if (isDownloaded(campaignId)) {
            // Runs synchronously on the caller's thread, unlike the main-thread dispatch used
            // after a download.
            callback.onSuccess();
            return false;
        }

        DownloadCallback existingCallback = callbacks.get(campaignId);
        if (existingCallback ==  null) {
            Logger.debug("", "files download did not begin.");
            // true tells the caller that download has not been called for this campaign; the given
            // callback is not stored.
            return true;
        } else {
            Logger.debug("", "added callback to download");
            // Replaces the placeholder; only one callback is kept per campaign, and the last one
            // registered wins.
            callbacks.put(campaignId, callback);
        }
        return false;
    }

    /**
     * Starts an asynchronous download of the requested files for the campaign.
     *
     * <p>Validates network availability, acquires the single-download flag, and spawns a worker
     * thread per file. On success of all files, persists completion and dispatches the success callback.
     * On validation or IO failure, dispatches the error callback and logs.</p>
     *
     * @param campaignId campaign identifier
     * @param campaignFiles map of fileName to remote URL
     * @param testMode whether to show a visual banner on testing devices for verbose failures
     */
    public static void startDownload(final String campaignId, final Map<String, String> campaignFiles, final boolean testMode) {
        if (!SDKController.getInstance().isNetworkAvailable()) {
            Logger.debug(tag, "Network is not available to download file for campaign " + campaignId);
            // Fails fast through the error callback without touching the in-progress flag.
            notifyError(campaignId);
            return;
        }

        Boolean downloadActive = downloading.get(campaignId);
        // While a download for the campaign is in progress, further calls return without firing
        // any callback.
        if (!Boolean.TRUE.equals(downloadActive)) {

            downloading.put(campaignId, Boolean.TRUE);

            Iterator<Map.Entry<String, String>> iterator = campaignFiles.entrySet().iterator();

            // Single-element arrays let the worker lambdas update shared state under lock. An
            // empty map starts no thread and fires no callback, and the in-progress flag stays
            // TRUE.
            final int[] remainingFiles = {campaignFiles.size()};
            final boolean[] error = {false};
            // Read once on the calling thread and shared by all workers.
            boolean isTestDevice = SDKController.getInstance().getString("TestDeviceAdded", "false")
                    .equals("true");

            // Once a worker has failed, no further workers start; workers already running are not
            // stopped.
            while (iterator.hasNext() && !error[0]) {
                Map.Entry<String, String> entry = iterator.next();

                final String fileName = entry.getKey();
                final String fileUrl = entry.getValue();

                // A validation failure returns at once, but threads started for earlier entries
                // keep running.
                if (fileUrl.isEmpty()) {
                    notifyError(campaignId);
                    synchronized (lock) {
                        error[0] = true;
                    }
                    Logger.debug(tag, "File url is empty for campaign " + campaignId);
                    downloading.put(campaignId, Boolean.FALSE);
                    return;
                }

                if (fileName.isEmpty()) {
                    notifyError(campaignId);
                    synchronized (lock) {
                        error[0] = true;
                    }
                    Logger.debug(tag, "File name is empty for campaign " + campaignId);
                    downloading.put(campaignId, Boolean.FALSE);
                    return;
                }

                final String filesDirPath = SDKController.getInstance().getFilesDirPath();
                // No separator is inserted, so filesDirPath must end with one. Example:
                // '/data/files/' + '../x' resolves to '/data/x' and is rejected below;
                // '/data/files' + 'a' gives '/data/filesa', which is rejected too.
                final String filePath = filesDirPath + fileName;
                if (!isInsideDir(filesDirPath, filePath)) {
                    notifyError(campaignId);
                    synchronized (lock) {
                        error[0] = true;
                    }
                    Logger.debug(tag, "File name is invalid for campaign " + campaignId);
                    downloading.put(campaignId, Boolean.FALSE);
                    return;
                }
                Runnable fileDownloader = () -> {
                    try {
                        Logger.debug(tag, "Downloading file for " + campaignId + " in " + Thread.currentThread().getName());

                        URL url = new URL(SDKController.resolveUrl(fileUrl));
                        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        connection.setRequestMethod("GET");
                        connection.connect();

                        FileOutputStream out = new FileOutputStream(filePath);
                        InputStream in = connection.getInputStream();

                        // getContentLength returns -1 when the server sends no length; the file
                        // then counts as whole. A count that differs from a given length fails.
                        int expectedLength = connection.getContentLength();
                        int bytesDownloaded = 0;

                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            bytesDownloaded += len;
                        }

                        out.close();
                        in.close();
                        connection.disconnect();

                        if (expectedLength < 0 || bytesDownloaded == expectedLength) {
                            synchronized (lock) {
                                // A value of 1 means this is the last outstanding file; the
                                // counter is never decremented to 0.
                                if (remainingFiles[0] == 1) {
                                    // All files done — mark and notify.
                                    Logger.debug(tag, "Downloaded files for " + campaignId + " in "
                                            + Thread.currentThread().getName());
                                    // The persisted flag is written before the in-progress flag is
                                    // cleared and before the success dispatch, so isDownloaded is
                                    // already true when onSuccess runs.
                                    markDownloaded(campaignId);
                                    downloading.put(campaignId, Boolean.FALSE);
                                    DownloadCallback callback = callbacks.get(campaignId);
                                    if (callback != null) {
                                        SDKController.getInstance().dispatchToMainThread(() -> callback.onSuccess(), 0);
                                    }
                                } else {
                                    remainingFiles[0] --;
                                    Logger.debug(tag, "Downloaded file for " + campaignId + " in " + Thread.currentThread().getName());
                                }
                            }
                        } else {
                            throw new IOException("Downloaded " + bytesDownloaded + " of " + expectedLength + " bytes");
                        }
                    } catch (MalformedURLException e) {
                        // MalformedURLException must be caught before IOException, which it
                        // extends. Every failing worker calls notifyError, so a campaign with
                        // several failing files can report onFailure more than once.
                        notifyError(campaignId);
                        synchronized (lock) {
                            error[0] = true;
                        }
                        if (testMode && isTestDevice) {
                            MessageBanner.showError("Malfunction URL: Syntax error in the provided file URL. Please recheck.");
                        }

                        Logger.e("", "Failed to save file", null);
                        downloading.put(campaignId, Boolean.FALSE);
                    } catch (IOException e) {
                        notifyError(campaignId);
                        synchronized (lock) {
                            error[0] = true;
                        }
                        if (testMode && isTestDevice) {
                            MessageBanner.showError("Io exception: Some IO error occurred. Please check the file source.");
                        }

                        Logger.e("", "Failed to save file ", null);
                        downloading.put(campaignId, Boolean.FALSE);
                    } catch (Exception e) {
                        notifyError(campaignId);
                        synchronized (lock) {
                            error[0] = true;
                        }
                        if (testMode && isTestDevice) {
                            MessageBanner.showError("Exception: Some exception occurred. Please contact our support team.");
                        }

                        Logger.e("", "Failed to save file ", null);
                        downloading.put(campaignId, Boolean.FALSE);
                    }
                };

                // Spawn a worker per file.
                Thread downloadThread = new Thread(fileDownloader);
                // One unpooled thread per file; all files of a campaign download concurrently.
                downloadThread.start();
            }
        }
    }

    /** Returns {@code true} when {@code filePath} resolves to a location within {@code dirPath}. */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            // A null or empty directory falls back to the process working directory. Canonical
            // paths resolve '..' segments and symbolic links before the comparison.
            String base = new File(dirPath == null || dirPath.isEmpty() ? "." : dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // The trailing separator keeps a sibling such as '/data/files2' from matching
            // '/data/files'.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * Checks whether the campaign has been fully downloaded.
     *
     * @param campaignId campaign identifier
     * @return {@code true} if a completion flag is present, otherwise {@code false}
     */
    public static boolean isDownloaded(final String campaignId) {
        // Only the exact string "true" counts; a missing key reads as empty and means not
        // downloaded.
        return SDKController.getInstance().getString("apx_" + campaignId + "_is_downloaded", "")
                .equals("true");
    }

    /**
     * Removes the persisted completion flag for a campaign.
     *
     * @param campaignId campaign identifier
     */
    public static void clearDownloaded(final String campaignId) {
        // After this, download fetches the files again.
        SDKController.getInstance().removeKey("apx_" + campaignId + "_is_downloaded");
    }

    /**
     * Persists the completion flag for a campaign.
     *
     * @param campaignId campaign identifier
     */
    public static void markDownloaded(final String campaignId) {
        SDKController.getInstance().putString("apx_" + campaignId + "_is_downloaded", "true");
    }

}
