/*
 * Downloads a card's video once into app storage on a background thread and records success as a
 * per-card flag stored through SDKController. download() registers a placeholder callback under
 * the card id and starts the fetch unless the flag is already set. attachCallback() swaps in a
 * real callback, and the worker looks the callback up only after the file is complete, so the one
 * attached last is the one run.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback2;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDownloader {

    /**
     * Keyed by card id; attachCallback takes the presence of an entry to mean a download has
     * begun.
     */
    public static ConcurrentHashMap<String, DownloadCallback2> callbacks = new ConcurrentHashMap<>();

    public static void download(final InAppConfig inAppConfig) {
        String cardId = inAppConfig.getId();
        if(!isDownloaded(cardId)) {
            // Stored even when downloadVideo then skips the fetch for an empty URL or no network.
            callbacks.put(cardId, new DownloadCallback2() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    Logger.debug("", "Video downloaded with no call-back to execute");
                }
            });
            downloadVideo(inAppConfig);
        }
    }

    /**
     * Returns true only when no download is registered for the card. When the video is already
     * flagged done, the callback runs at once on the calling thread and false is returned.
     */
    public static boolean attachCallback(InAppConfig inAppConfig, DownloadCallback2 callback) {
        String cardId = inAppConfig.getId();
        if(isDownloaded(cardId)) {
            callback.onSuccess();
            return false;
        } else {
            DownloadCallback2 downloadCallback = callbacks.get(cardId);
            if(downloadCallback != null) {
                Logger.debug("", "added callback to download");
                callbacks.put(cardId, callback);
            } else {
                Logger.debug("", "Video download did not begin.");
                return true;
            }
        }
        return false;
    }

    /**
     * A missing key yields the empty default, so the card counts as not downloaded.
     */
    public static boolean isDownloaded(String cardId) {
        String isDownloaded = SDKController.getInstance().getString("apx_" + cardId + "_via_is_downloaded", "");
        return isDownloaded.equals("true");
    }

    /**
     * Does nothing for an empty URL or without network; the file name joins the card id and the
     * URL hash.
     */
    private static void downloadVideo(final InAppConfig inAppConfig) {
        final String url = inAppConfig.getVideoUrl();
        final String cardId = inAppConfig.getId();
        // Read on the calling thread before the worker starts; error banners need both the config
        // setting and a stored TestDeviceAdded value of "true".
        final boolean show_errors = inAppConfig.shouldShowErrors();
        final boolean isTestDevice = SDKController.getInstance().getString("TestDeviceAdded" ,"false").equals("true");
        if (!url.isEmpty() && SDKController.getInstance().isNetworkAvailable()) {
            final String path = SDKController.getInstance().getFilesDirPath() + "apx_via_" + cardId + url.hashCode() + ".mp4";
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        Logger.debug("", "Downloading video for " + cardId + " in " +  Thread.currentThread().getName());
                        URL url1 = new URL(SDKController.resolveUrl(url));
                        // The URL first passes through SDKController.resolveUrl, then the
                        // connection is wrapped by Firebase Performance's instrument call for
                        // network tracing.
                        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url1.openConnection());
                        connection.setRequestMethod("GET");
                        connection.connect();

                        FileOutputStream fileOutput = new FileOutputStream(new File(path));
                        InputStream inputStream = connection.getInputStream();

                        // This is -1 when the server sends no length, and then the file counts
                        // as whole.
                        int totalSize = connection.getContentLength();
                        // Counts bytes actually written; e.g. a reported length of 5,000,000 needs
                        // exactly that many for success.
                        int downloadedSize = 0;
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;

                        while ((bufferLength = inputStream.read(buffer)) != -1) {
                            // Write the data to the file
                            fileOutput.write(buffer, 0, bufferLength);
                            downloadedSize += bufferLength;
                        }

                        fileOutput.close();
                        inputStream.close();

                        connection.disconnect();
                        // Only a byte count equal to the reported length, or any count when none is
                        // reported, marks the card downloaded and fires the callback. Otherwise the
                        // file stays unmarked and a later download() fetches it again.
                        if(totalSize < 0 || downloadedSize == totalSize) {
                            Logger.debug("", "Video for " + cardId + " downloaded.");
                            SDKController.getInstance().putString("apx_" + cardId + "_via_is_downloaded", "true");
                            // Looked up only now, so a callback swapped in by attachCallback
                            // during the transfer is the one run, here on the worker thread.
                            DownloadCallback2 callback = callbacks.get(cardId);
                            if(callback != null)
                                callback.onSuccess();
                        }
                    } catch (MalformedURLException e) {
                        // This branch comes before the IOException branch because
                        // MalformedURLException extends IOException, which gives it its own
                        // message.
                        if(show_errors && isTestDevice )
                            MessageBanner.showError("Malfunction URL: Syntax error in the provided video URL. Please recheck.");
                        Logger.e("", "Failed to save video file", null);

                    } catch (IOException e) {
                        if(show_errors && isTestDevice )
                            MessageBanner.showError("Io exception: Some IO error occurred. Please check the video source.");
                        Logger.e("", "Failed to save video file ", null);

                    } catch (Exception e) {
                        // In every failure branch the flag stays unset, so a later download()
                        // fetches the video again.
                        if(show_errors && isTestDevice )
                            MessageBanner.showError("Exception: Some exception occurred. Please contact our support team.");
                        Logger.e("", "Failed to save video file ", null);

                    }
                }
            };
            new Thread(runnable).start();
        }
    }
}
