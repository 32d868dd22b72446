/*
 * Decides whether and how to display an in-app message on the current activity, and follows the
 * activity lifecycle to keep an open popup and the video player in step. showInApp requires
 * network, then displayInApp applies the blacklist or whitelist. Video messages go to nudgeQueue,
 * either at once or after a download through DownloadListener. HTML messages go to a TOP or BOTTOM
 * popup built by PopupWebViewCallback, or to HtmlActivity. Every path that gives up clears the
 * IN_APP showing flag. popupWindow and currentActivityName are package-visible state that the
 * popup callbacks and runnables read and reset.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.inapp.activities.HtmlActivity;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.VideoDownloader;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.util.ArrayList;

public class InAppController extends ActivityChangeListener {

    private static final String TAG = "a";
    /**
     * Orientation recorded at the last resume. The starting value of -1 matches no real
     * orientation value, so a pause before any resume while a popup exists dismisses it.
     */
    private int lastOrientation = -1;
    /**
     * Set by PopupWebViewCallback when the page starts and reset to null on dismiss. Non-null
     * means a popup currently exists.
     */
    PopupWindow popupWindow;
    /**
     * Class name of the last resumed activity. It stays empty until the first resume, so screen
     * checks can then match only UIManager's activity name.
     */
    String currentActivityName = "";
    final VideoInAppView nudgeQueue = new VideoInAppView();



    /**
     * A non-empty blacklist is the only list checked. The whitelist applies only when the
     * blacklist is null or empty. A screen matches a list if either UIManager's activity name or
     * currentActivityName is in it.
     */
    private void displayInApp(Activity activity, InAppConfig ad, String htmlPosition) {
        // A failed download is checked before list filtering. In that case the message is dropped
        // without a logged reason.
        if(activity == null || ad.isDownloadFailed()){
            UIManager.getInstance().setShowing("IN_APP", false);
            return;
        }
        boolean isTestDevice = UIManager.getInstance().isTestDevice();



        ArrayList<String> blackList = ad.getBlackList();
        ArrayList<String> whiteList = ad.getWhiteList();
        if(blackList != null && blackList.size() > 0){
            // The empty branch means the screen is not blacklisted, and the flow goes on to
            // display.
            if(!(blackList.contains(UIManager.getInstance().getActivityName()) || blackList.contains(currentActivityName))) {

            }else{
                String errorMessage = "black list screen";
                UIManager.getInstance().setShowing("IN_APP", false);
                Logger.e(TAG, "Nudge cannot be shown as current screen is blacklisted", null);
                RealtimeUtils.logNudgeNotShownWithReason(ad.getConfigId() , ad.getMessageName(), errorMessage, ad.getLogContext());
                return;
            }
        }else if(whiteList != null && whiteList.size()>0) {
            if (!(whiteList.contains(UIManager.getInstance().getActivityName()) || whiteList.contains(currentActivityName))) {
                String errorMessage = "not white list screen";
                UIManager.getInstance().setShowing("IN_APP", false);
                Logger.e(TAG, "Nudge cannot be shown as current screen is not in white list", null);
                RealtimeUtils.logNudgeNotShownWithReason(ad.getConfigId(), ad.getMessageName(), errorMessage, ad.getLogContext());
                return;
            }
        }

        if(ad.isVideoInApp())
        {
            final String screenName = ad.getScreenName();
            // A needed but unfinished download defers display to DownloadListener, and nothing is
            // shown now.
            if(ad.isDownloadRequired() && !VideoDownloader.isDownloaded(ad.getConfigId())){

                boolean downloadNotBegun = VideoDownloader.attachCallback(ad, new DownloadListener(this, screenName, activity, ad));
                // A true result from attachCallback means the listener was not attached. The
                // message is then dropped with a logged reason rather than waiting.
                if(downloadNotBegun) {
                    UIManager.getInstance().setShowing("IN_APP", false);
                    RealtimeUtils.logNudgeNotShownWithReason(ad.getConfigId() , ad.getMessageName(), "Download Callback not added", ad.getLogContext());
                }

            }else{
                // An empty screenName matches any screen. A name such as a full activity class
                // name shows the video only when it equals the resumed activity's name or
                // UIManager's name.
                if (!ad.isDownloadFailed() && (screenName.isEmpty() || screenName.equals(currentActivityName) || screenName.equals(UIManager.getInstance().getActivityName())))
                {
                    nudgeQueue.show(activity, ad);
                }
                else
                {
                    reportVideoFailure(ad, isTestDevice, screenName);
                }
            }

        }else
        {
            // htmlPosition is ad.getPosition() as passed by showInApp. Any value other than TOP or
            // BOTTOM opens HtmlActivity.
            if(htmlPosition.equals("TOP") || htmlPosition.equals("BOTTOM"))
            {
                showPopupWindow(activity, ad);
            }else {
                Intent htmlActivity = new Intent(activity, HtmlActivity.class);
                htmlActivity.putExtra("config_id", ad.getConfigId());
                htmlActivity.putExtra("message_name", ad.getMessageName());
                int winFlags = activity.getWindow().getAttributes().flags;
                // is_full is true only when FLAG_FULLSCREEN is set on the host window. The raw
                // window flags and system UI visibility are passed as well.
                htmlActivity.putExtra("is_full",(winFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
                htmlActivity.putExtra("flags" , activity.getWindow().getDecorView().getSystemUiVisibility());
                htmlActivity.putExtra("window_flags" , winFlags);
                activity.startActivity(htmlActivity);
            }
        }
    }

    private void showPopupWindow(final Activity activity, final InAppConfig ad)
    {

        // Any position other than TOP, not only BOTTOM, makes the popup anchor and slide at the
        // bottom.
        final boolean isTop = ad.getPosition().equals("TOP");
        final String uuid = ad.getConfigId();
        final String messageName = ad.getMessageName();
        RealtimeUtils.createAndTrackWebView(activity, ad, new PopupWebViewCallback(this, activity, ad, isTop, uuid, messageName));
    }

    public void registerCallbacks(){
        SDKController.getInstance().registerForActivityCallbacks(this);
    }
    /**
     * Without network, nothing is displayed. The error banner appears only when the stored
     * TestDeviceAdded setting is "true" and the message is a preview.
     */
    public void showInApp(Activity activity, InAppConfig ad)
    {
        if(SDKController.getInstance().isNetworkAvailable()) {
            displayInApp(activity, ad, ad.getPosition());
        }
        else
        {
            boolean isTestDevice = (SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true")) && ad.isPreview();
            if(isTestDevice)
            {
                MessageBanner.showError("Please switch on WIFI / Data to continue Ixtelin services");
            }
            Logger.e(TAG, "HTML content could not be displayed due to no Network", null);
            UIManager.getInstance().setShowing("IN_APP", false);
            RealtimeUtils.logNudgeNotShownWithReason(ad.getConfigId() , ad.getMessageName(), "HTML content could not be displayed due to no Network", ad.getLogContext());
        }
    }

    /**
     * The reason depends on isDownloadFailed: true gives the download failure text, and false
     * gives the screen mismatch text. The same reason goes into the event attributes and the
     * not-shown log.
     */
    public void reportVideoFailure(InAppConfig ad, boolean isTestDevice, String screenName) {
        String failureMessage;
        Attributes attributes = new Attributes();
        attributes.putAttribute("uuid", ad.getConfigId());
        attributes.putAttribute("message_name", ad.getMessageName());
        if (ad.isDownloadFailed()) {
            if(isTestDevice && ad.isPreview())
            {
                MessageBanner.showError("Video is not downloaded yet. Please click preview after some time.");
            }
            failureMessage = "Failed to download the video";
        } else {
            failureMessage = "Different Activity or Screen";
            if(isTestDevice && ad.isPreview())
            {
                MessageBanner.showError("Video PIP is only allowed to start rendering on this screen/activity \"" + screenName + "\"");
            }
        }
        attributes.putAttribute("failureReason", failureMessage);
        UIManager.getInstance().logEventWithAttributes("apx_video_inapp_failed", ad.getConfigId(), ad.getMessageName(), attributes);
        UIManager.getInstance().setShowing("IN_APP", false);
        RealtimeUtils.logNudgeNotShownWithReason(ad.getConfigId() , ad.getMessageName(), failureMessage, ad.getLogContext());
    }
    /**
     * The change is handed to nudgeQueue on the main thread, not on the calling thread.
     */
    public void processPendingNudge(final String inAppId, final Boolean flag) {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                if (nudgeQueue != null) {
                    nudgeQueue.onInAppChanged(inAppId, flag);
                }
            }
        }, 0);
    }

    public void unregisterCallbacks(){
        // The close request is queued for the main thread, so it may run after deregistration has
        // already happened.
        SDKController.getInstance().dispatchToMainThread(nudgeQueue::onCloseRequested,  0);
        SDKController.getInstance().deregisterFromActivityCallbacks(this);
    }
    @Override
    public void onActivityPaused(Activity activity) {
        // The popup is dismissed on pause only if the orientation differs from the one recorded at
        // the last resume. For example, it resumed in portrait and is pausing in landscape.
        if (lastOrientation != activity.getResources().getConfiguration().orientation && popupWindow != null) {
            UIManager.getInstance().setShowing("IN_APP", false);
            popupWindow.dismiss();
        }
        if (nudgeQueue.isPlayerShown()) {
            nudgeQueue.onPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastOrientation = activity.getResources().getConfiguration().orientation;
        // A popup is dismissed when a different activity resumes. The empty-name check skips this
        // on the very first resume.
        if (popupWindow != null &&
                !TextUtils.isEmpty(currentActivityName) &&
                !activity.getClass().getName().equals(currentActivityName)) {
            UIManager.getInstance().setShowing("IN_APP", false);
            popupWindow.dismiss();
        }
        // Updated after the comparison, so the check above always compares against the previously
        // resumed activity.
        currentActivityName = activity.getClass().getName();
        if (nudgeQueue.isPlayerShown()) {
            nudgeQueue.onResume(activity);
        }
    }
}
