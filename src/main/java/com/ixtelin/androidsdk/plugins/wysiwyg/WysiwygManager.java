/*
 * Runs the SDK's preview-and-capture side as one shared instance: four server-sent-event streams
 * feed JSON commands into handleSseMessage, which toggles the tracking overlay, downloads a
 * script, hands preview messages to UIManager and ContextEvaluator, shows a relaunch dialog or
 * starts a screen capture. A capture reads the current activity's root windows into a JSON layout,
 * may wait for a Flutter layout reply, pixel-copies the window into a bitmap, then pixel-copies
 * each SurfaceView and paints it, with the views above it, onto the same canvas. The counter in
 * pendingCounts joins these asynchronous steps: each outstanding step holds one count, and the
 * listener fires when the count drops to zero. The finished bitmap is WEBP-compressed,
 * Base64-encoded and posted with device and window data to two layout endpoints from the
 * screenshot thread, so startTracking must run before any capture.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.utils.BidiEvents;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.launchdarkly.eventsource.MessageEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WysiwygManager {

    private static final String LOG_TAG = "h";

    /**
     * Created lazily by getInstance; the SSE listeners and the Flutter reply route back through
     * that accessor rather than through a captured reference.
     */
    private static WysiwygManager sharedInstance;
    /**
     * The four stream clients stay null until startSseClients runs, which is why closeSseClients
     * null-checks each one.
     */
    private SseClient primarySseClient;
    private SseClient serverSseClient;
    private SseClient uiConfigSseClient;
    private SseClient apiSseClient;
    /**
     * Source of the current activity, the overlay view hidden during a capture and the screen name
     * put into the posted payload.
     */
    private final WysiwygPlugin activityTracker = new WysiwygPlugin();
    /**
     * Supplies the window root views a capture walks; each root is cast to ViewGroup and searched
     * for android.R.id.content.
     */
    private final WindowManagerViews rootViewCollector = new WindowManagerViews();
    /**
     * Time in milliseconds of the last accepted "prev" command; it starts at 0, so the first
     * "prev" is never throttled.
     */
    private long lastPrevTime = 0;
    public boolean enabled;
    public boolean initialized;
    /**
     * Any non-zero value makes encodeAndPost skip the upload after the image has been built.
     */
    public int screenshotBlocker = 0;
    /**
     * Set while the relaunch dialog is up, so a second "relaunch" command does not stack another
     * dialog; the dialog's dismiss listener clears it.
     */
    public boolean dialogShowing = false;
    /**
     * Stays null until downloadWysiwygSource gets a 200 reply; once it is set, later "show"
     * commands skip the download.
     */
    public String wysiwygJsSource = null;
    /**
     * Children tagged "ixtelinLayout", refilled by collectContentViews on each capture and painted
     * on top by drawSurfaceLayers.
     */
    private static final CopyOnWriteArrayList<View> ixtelinLayoutViews = new CopyOnWriteArrayList<>();

    /**
     * Canvas of the capture in progress; copySurfaceView draws into whatever canvas this field
     * holds when its pixel copy completes.
     */
    private Canvas canvas;
    /**
     * Background thread for pixel-copy callbacks and for compression and posting; it must be
     * started by startTracking before getLooper returns a usable looper.
     */
    private HandlerThread screenshotThread = new HandlerThread("Apx_screenshot");

    /**
     * Volatile because readers and writers may be on different threads; a "cards" preview resets
     * it and logs an internal hide event.
     */
    volatile boolean stickyCardsShown=false;

    /**
     * Used as a one-slot counter: index 0 holds the number of asynchronous steps still pending for
     * the current capture.
     */
    private static final CopyOnWriteArrayList<Integer> pendingCounts;
    static {pendingCounts = new CopyOnWriteArrayList<Integer>();}
    /**
     * Read-modify-write on slot 0; collectContentViews must have seeded that slot first, or get(0)
     * throws IndexOutOfBoundsException.
     */
    private static void incrementPendingCount() {pendingCounts.set(0, pendingCounts.get(0) + 1);}
    /**
     * Adding 0 leaves the count unchanged; drawSurfaces adds one count per SurfaceView it is about
     * to copy.
     */
    private static void addPendingCount(int amount) {pendingCounts.set(0, pendingCounts.get(0) + amount);}
    private boolean previewActive = false;

    private WysiwygManager() {
    }

    /**
     * Built on first call; there is one instance per process, and the static view list and counter
     * are shared by every capture.
     */
    static WysiwygManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WysiwygManager();
        }
        return sharedInstance;
    }

    /**
     * Safe to call before startSseClients, since each client is closed only if it exists.
     */
    void closeSseClients() {
        if (primarySseClient != null) {
            primarySseClient.close();
        }
        if (apiSseClient != null) {
            apiSseClient.close();
        }
        if (uiConfigSseClient != null) {
            uiConfigSseClient.close();
        }
        if (serverSseClient != null) {
            serverSseClient.close();
        }
    }

    /**
     * Reads the raw resource one byte at a time and decodes it with the platform default charset;
     * needs a non-null current activity. On an IOException it returns whatever bytes were read
     * before the failure.
     */
    public String readRawResource(int jsId) {
        InputStream inputStream = WysiwygManager.getInstance().getActivityTracker().getCurrentActivity().getResources().openRawResource(jsId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }

    public WysiwygPlugin getActivityTracker() {
        return activityTracker;
    }

    /**
     * Art-config stream on the server host, built from the shared pattern in buildArtConfigUrl.
     */
    public String getServerArtConfigUrl() {
        return buildArtConfigUrl("https://server.sdk.example/v1/sse/");
    }

    public String getServerUiConfigUrl() {
        SDKController sdkController = SDKController.getInstance();
        return String.format("https://server.sdk.example/v1/sse/ui-config?appId=%s&deviceId=%s", sdkController.getApplicationID(), sdkController.getDeviceID());
    }


    /**
     * Must run once before any capture: captures and pixel-copy callbacks post to
     * screenshotThread's looper, and a second HandlerThread.start throws
     * IllegalThreadStateException.
     */
    void startTracking() {
        activityTracker.registerListeners();
        screenshotThread.start();
    }

    /**
     * Opens four streams whose listeners all forward only the event's data string to
     * handleSseMessage; the message id or event name is ignored, so every stream accepts the same
     * command set.
     */
    void startSseClients() {

        primarySseClient = new SseClient();
        primarySseClient.connect(getSseUiConfigUrl(), new SseEventListener() {
            @Override
            void onMessage(String msgId, MessageEvent event) {
                getInstance().handleSseMessage(event.getData());
            }
        });

        apiSseClient = new SseClient();
        apiSseClient.connect(getApiArtConfigUrl(), new SseEventListener() {
            @Override
            void onMessage(String eventName, MessageEvent event) {
                getInstance().handleSseMessage(event.getData());
            }
        });

        uiConfigSseClient = new SseClient();
        uiConfigSseClient.connect(getServerUiConfigUrl(), new SseEventListener() {
            @Override
            void onMessage(String eventName, MessageEvent event) {
                getInstance().handleSseMessage(event.getData());
            }
        });


        serverSseClient = new SseClient();
        serverSseClient.connect(getServerArtConfigUrl(), new SseEventListener() {
            @Override
            void onMessage(String eventName, MessageEvent event) {
                getInstance().handleSseMessage(event.getData());
            }
        });
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /**
     * Hops to the main thread, then runs an interaction capture with the activity tracker's
     * overlay view as the view hidden during the copy.
     */
    public void captureScreenshotOnMain() {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                final ScreenshotRootView rootView = activityTracker.getOverlayView();
                captureRootView(rootView);
            }
        }, 0);
    }

    public String getSseUiConfigUrl() {
        SDKController sdkController = SDKController.getInstance();
        return "https://sse.sdk.example/v1/api/sse-ui-config?appId="+sdkController.getApplicationID();
    }

    /**
     * Fires the listener only at the moment the counter reaches zero. Example: with a count of 2
     * (this capture's own result plus a Flutter reply), the first call leaves 1 and does nothing,
     * and the second call notifies.
     */
    private static void decrementAndNotify(ExecutionListener finishedListener, JSONArray currentViewData) {
        pendingCounts.set(0, pendingCounts.get(0) - 1);
        if (pendingCounts.get(0) == 0) {
            finishedListener.onAfterExecute(currentViewData, false);
        }
    }

    /**
     * Appends under syncLock because the Flutter reply callback can add to the same layout array
     * that the scan fills.
     */
    public static void safePut(JSONArray jsonArray, Object object)
    {
        synchronized (syncLock) {
            jsonArray.put(object);
        }
    }

    /**
     * Static initializers run in textual order during class initialization, so this lock exists
     * before any call to safePut.
     */
    private static final Object syncLock = new Object();


    /**
     * Forwards visibility to the activity tracker.
     */
    void setActivityTracking(boolean visible) {
        activityTracker.setVisible(visible);
    }

    /**
     * Passes the command name and its argument (a position for "show") to the activity tracker.
     */
    void recordTrackingEvent(String eventName, String arg) {
        activityTracker.handleAction(eventName, arg);
    }

    /**
     * Capture interaction screenshot
     */
    void captureRootView(final ScreenshotRootView rootView) {
        // Interaction mode skips the fullscreen toggle and makes sure a layout array is posted
        // even when none was collected; the empty nudge id becomes the Flutter root_element.
        captureScreenshot(rootView, true, "");
    }

    /**
     * Builds one screenshot-plus-layout upload in stages: collect the layout, restore window
     * flags, pixel-copy the window and surfaces, then compress and post on screenshotThread. Each
     * stage starts from the previous stage's listener, so the order is fixed by the callbacks.
     */
    void captureScreenshot(final ScreenshotRootView rootView, final boolean interactionMode, final String nudgeId) {
        Logger.debug(LOG_TAG, "Taking screenshot");

        try {
            final Activity activity = activityTracker.getCurrentActivity();


            if (activity == null) {
                Logger.e(LOG_TAG, "Activity is null", null);
                return;
            }

            final int flags = activity.getWindow().getAttributes().flags;
            // True only when every bit of FLAG_FULLSCREEN is set in the window's current flags.
            boolean isFullscreen = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            boolean isFlutter = SDKController.getInstance().isFlutter();

            // Non-interaction captures outside Flutter briefly force fullscreen so system bars
            // stay out of the image; the flag is cleared again once the layout is collected.
            if (!isFullscreen && !interactionMode && !isFlutter) {
                Logger.debug(LOG_TAG, "Not fullscreen");
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // A null list is only logged, and the method then returns without producing an upload.
            final List<WindowManagerViews.WindowViewInfo> rootViews = rootViewCollector.getViewInfos();
            if (rootViews == null) {
                Logger.debug(LOG_TAG, "Rootview is null");
            } else {
                Logger.debug(LOG_TAG, "Rootviews length: " + rootViews.size());
                final View contentView =  activity.getWindow().getDecorView();

                final int w = contentView.getWidth();
                final int h = contentView.getHeight();

                // The bitmap matches the decor view's size; a decor view that is not yet laid out
                // (width or height 0) makes createBitmap throw, which the outer catch logs and
                // reports.
                final Bitmap completeScreenshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // Stored in the field so the later surface copies can paint onto this same bitmap.
                canvas = new Canvas(completeScreenshot);
                // The nudgeId is passed through as the Flutter root_element; the listener runs
                // when the pending count reaches zero, which may be on the thread of the Flutter
                // reply.
                collectContentViews(rootViews, w, h, new ExecutionListener() {
                    public void onAfterExecute(Object contentViewObtained, boolean error) {
                        JSONArray currentViewData = (JSONArray) contentViewObtained;
                        SDKController.getInstance().dispatchToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the flag only for a window that was not fullscreen to
                                // begin with, and never for interaction captures, which did not
                                // set it.
                                if (!isFullscreen && !interactionMode) {
                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                }
                            }
                        }, 0);

                        // Starts only after the layout JSON exists, so the upload pairs this image
                        // with the layout gathered just before it.
                        captureRootAndSurfaces(activity, rootViews, completeScreenshot, rootView, new ExecutionListener() {
                            public void onAfterExecute(Object stuff, boolean error) {
                                Runnable r = new Runnable(){
                                    public void run() {
                                        try {
                                            encodeAndPost(completeScreenshot, currentViewData, interactionMode);
                                        } catch (Exception e) {
                                            Logger.e(LOG_TAG,"error while posting data to server" + e.getMessage());
                                        }
                                    }
                                };


                                // WEBP compression and the network calls run on screenshotThread
                                // rather than on the UI thread.
                                Handler handler = new Handler(screenshotThread.getLooper());
                                handler.post(r);

                                Logger.debug(LOG_TAG, "createWebpImageAndSend completeScreenshot: " + completeScreenshot);
                            }
                        });

                    }
                }, nudgeId);
                // Returning here leaves the rest of the work to the callbacks; the catch below
                // covers only the synchronous part.
                return;
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "issue when taking screenshot:" + e.getMessage(), null);
            SDKController.getInstance().logException("wygP", e);
        }
    }


    /**
     * Parses one stream message and dispatches on its "cmd" value. Any JSONException, including a
     * missing required key in a "prev" message, is logged and the message is dropped.
     */
    void handleSseMessage(String message) {
        long t = System.currentTimeMillis();
        try {
            JSONObject config = new JSONObject(message);
            // An empty object such as {} carries no command and is ignored.
            if (config.length() < 1) {
                return;
            }
            // A message without "cmd" is treated as "prev".
            String cmd = config.optString("cmd", "prev");
            Logger.debug("JS", "Received cmd: " + cmd);


            switch (cmd) {
                case "show":
                    recordTrackingEvent("show", config.optString("position", "top-center"));
                    downloadWysiwygSource(config.optString("url", ""));
                    break;

                case "hide":
                    recordTrackingEvent("hide", "top-center");
                    break;

                case "capt":
                    Logger.debug(LOG_TAG,"capturing screenshot");
                    captureScreenshotOnMain();
                    break;

                case "prev":

                    // Whole seconds since the last accepted "prev", truncated by the integer
                    // division. Example: last at 10,000 ms and now 10,800 ms gives 800/1000 = 0,
                    // so it is dropped; at 11,000 ms it gives 1 and is accepted.
                    Long diff = t - lastPrevTime;
                    diff = diff / 1000;

                    if (diff < 1) {
                        Logger.debug(LOG_TAG, "Time Gap is not satisfied for prev command");
                        return;
                    }

                    // Updated before the payload is inspected, so a "prev" with neither "ui" nor
                    // "messages" still resets the throttle window.
                    lastPrevTime = t;

                    String id,displayType="";
                    // A single-message preview: the message is patched, wrapped as
                    // {"configs":[config]} and fed to UIManager as a one-item config.
                    if (config.has("ui")) {

                        JSONObject remoteConfig = new JSONObject();
                        JSONArray configArray = new JSONArray();
                        id = config.optString("_id");
                        // A missing or empty _id gets a random UUID, so each preview still has a
                        // distinct identifier for the dispatched event.
                        if(id.equals(""))
                            id =  UUID.randomUUID().toString();
                        JSONObject ui = config.optJSONObject("ui");
                        if (ui != null)
                            displayType = ui.optString("display_type");
                        // Every display type except "badge" and "stories", including an empty one
                        // when "ui" is absent, gets terminate_info with auto_dismiss false and a
                        // 5000 duration.
                        if(!displayType.equals("badge") && !"stories".equals(displayType)) {
                            JSONObject terminateInfo = new JSONObject();
                            terminateInfo.put("auto_dismiss", false);
                            terminateInfo.put("duration", 5000);

                            config.put("terminate_info", terminateInfo);
                        }
                        // A "cards" preview while sticky cards are marked shown clears the mark
                        // and logs the internal hide event first.
                        if(displayType.equals("cards") && stickyCardsShown){
                            stickyCardsShown=false;
                            SDKController.getInstance().logInternalEvent("apx_hide_sticky_cards",null,null);
                        }
                        config.put("_id", id);
                        config.put("enabled", true);
                        JSONObject meta = new JSONObject();
                        meta.put("name", "P");
                        // getString throws if "type" is missing, which aborts the preview before
                        // UIManager sees it.
                        meta.put("type", config.getString("type"));
                        config.put("meta", meta);
                        config.put("preview", true);
                        configArray.put(config);
                        remoteConfig.put("configs", configArray);
                        UIManager.getInstance().parseConfig(remoteConfig);
                        // Dispatches a preview event carrying the same type and id written into
                        // the config, so it refers to the config just parsed.
                        com.ixtelin.androidsdk.core.ce.models.MessageEvent messageEvent = new com.ixtelin.androidsdk.core.ce.models.MessageEvent(config.getString("type"), id, "Preview");
                        SDKController.getInstance().dispatchEvent(messageEvent);
                        // A "stories" preview clears the previewActive flag once it has been
                        // dispatched.
                        if (TextUtils.equals("stories",displayType))
                        {
                            previewActive=false;
                        }
                    } else if (config.has("messages")) {
                        config.put("configs", config.getJSONArray("messages"));
                        config.remove("messages");

                        JSONArray jsonArray = config.getJSONArray("configs");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            String expId = "TG";
                            String name = "";
                            JSONObject meta = c.optJSONObject("meta");
                            if (meta != null) {
                                JSONObject attr = meta.optJSONObject("attr");
                                name = meta.optString("name");
                                meta.optString("type");
                                // The variant code defaults to "TG"; an experiment with an attr
                                // object takes attr's apx_variant_code (or "TG" if that is
                                // absent); otherwise only_context gives "CG".
                                if (attr != null && meta.optBoolean("isExperiment")) {
                                    expId = attr.optString("apx_variant_code", "TG");
                                } else if (meta.optBoolean("only_context")) {
                                    expId = "CG";
                                }
                            }
                            // One apx_config_received event per message, logged before any of them
                            // is parsed.
                            logConfigReceived(c.optString("_id"), name, expId);
                        }

                        // The same renamed object goes to both the UI parser and the context
                        // evaluator.
                        UIManager.getInstance().parseConfig(config);
                        ContextEvaluator.getInstance().parseConfiguration(config);
                    }
                    break;

                case "relaunch":
                    // Shows the relaunch pop-up using this module's layout and its OK-button id.
                    showRelaunchDialog(R.layout.apx_relauch_pop_up, R.id.apx_relaunch_okay_btn);
                    break;

                // Any other command is logged as invalid and ignored.
                default:
                    Logger.e(LOG_TAG, "Invalid response from server", null);
                    break;
            }

        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error while parsing sse config : " + e.getMessage(), null);
        }

    }

    /**
     * Shows the custom toast view only when the stored "TestDeviceAdded" setting is the string
     * "true"; the view is built on the main thread because it is a UI object.
     */
    private void showTestDeviceToast(final String id, final String type, final String bgColor){
        String testDeviceAdded = SDKController.getInstance().getString("TestDeviceAdded","false");
        if(!testDeviceAdded.equals("true"))
            return;

        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastView view = new ToastView(SDKController.getInstance().getContext());
                view.configure(SDKController.getInstance().getContext(), id, type, bgColor);
                Toast toast = new Toast(SDKController.getInstance().getContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
            }
        }, 0);
    }

    /**
     * Requires a current activity and no dialog already showing; the activity is checked again on
     * the UI thread because it can change before the runnable executes.
     */
    public void showRelaunchDialog(int relaunchPopUpId, final int okayBtnId) {

        if (activityTracker.getCurrentActivity() != null && !dialogShowing) {
            activityTracker.getCurrentActivity().runOnUiThread(() -> {
                final Dialog myDialog;
                if (activityTracker.getCurrentActivity() != null) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(activityTracker.getCurrentActivity());
                    View myView = activityTracker.getCurrentActivity().getLayoutInflater().inflate(relaunchPopUpId, null);
                    builder.setView(myView);
                    myDialog = builder.create();
                    myDialog.show();
                    // The dismiss listener runs for every way the dialog closes (button, timeout
                    // or back), so the flag never stays stuck at true.
                    myDialog.setOnDismissListener(dialog -> dialogShowing = false);
                    dialogShowing = true;
                    // This Handler is created inside runOnUiThread, so it uses the main looper;
                    // the dialog closes itself after 20000 ms if it is still showing.
                    new android.os.Handler().postDelayed(
                            () -> {
                                if (myDialog.isShowing()) {
                                    myDialog.dismiss();
                                }
                            }, 20000);

                    // The OK button only dismisses the dialog; resetting dialogShowing is left to
                    // the dismiss listener.
                    myView.findViewById(okayBtnId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myDialog.isShowing()) {
                                myDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Counterpart of hideView: restores visibility through the main thread, since view state may
     * be changed only there.
     */
    public void showView(final View view) {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, 0);
    }

    /**
     * Only forwarded to the activity tracker's show-on-resume setting; it does not change the
     * enabled field of this class.
     */
    public void updateTracking(final boolean enabled) {
        activityTracker.setShowOnResume(enabled);
    }

    /**
     * Appends the art-config path with appId and deviceId query parameters to the given base; for
     * example, ids "A" and "D" yield art-config?appId=A&deviceId=D after the base.
     */
    private String buildArtConfigUrl(String url) {
        SDKController ixtelin = SDKController.getInstance();
        String urlString = url + "art-config?appId=%s&deviceId=%s";
        String apiUrl = String.format(urlString, ixtelin.getApplicationID(), ixtelin.getDeviceID());
        return apiUrl;
    }


    /**
     * Runs on screenshotThread. It needs a current activity for the decor view, class name and
     * orientation, and returns quietly if none exists.
     */
    private void encodeAndPost(Bitmap completeScreenshot, JSONArray currentViewData, boolean interactionMode) throws Exception {
        Activity activity = activityTracker.getCurrentActivity();

        if (activity == null) {
            Logger.e(LOG_TAG, "Activity is null", null);
            return;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Lossy WEBP at quality 50 keeps the Base64 payload smaller than a lossless image.
        completeScreenshot.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
        byte[] screenshot = byteArrayOutputStream.toByteArray();

        // Base64.DEFAULT inserts line breaks into the encoded text, and the string is embedded
        // unchanged as screen.image.
        String encodedString = Base64.encodeToString(screenshot, Base64.DEFAULT);
        byteArrayOutputStream.close();
        // Interaction captures are always posted, so a missing layout becomes an empty array;
        // other captures with no layout are not posted.
        if (interactionMode && currentViewData == null) {
            currentViewData = new JSONArray();
        }

        View contentView = activity.getWindow().getDecorView();
        String nspace = activity.getClass().getName();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (currentViewData != null) {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // The visible display frame gives the window area not covered by system decorations,
            // sent as window_rect alongside the full decor size.
            if(screenshotBlocker == 0) {
                postLayout(rect, encodedString, currentViewData, nspace, orientation, contentView.getWidth(), contentView.getHeight());
            }
        }

    }

    /**
     * Builds one JSON body of device_info, screen, layout and window_rect and posts the identical
     * string to two layout endpoints; both requests share one callback, so a failure on either
     * shows the error toast.
     */
    public void postLayout(Rect rect, String encodedString, JSONArray currentViewData, String navigation, int orientation, int width, int height) throws JSONException {
        SDKController apx = SDKController.getInstance();
        // The placeholders are filled with the application and device ids.
        String query = "?appId=<app-id>&deviceId=<user-id>";
        query = query.replace("<app-id>", apx.getApplicationID());
        query = query.replace("<user-id>", apx.getDeviceID());
        String bubbleUrl = "https://sse.sdk.example/v1/api/layout" + query;

        String wysiwygUrl = "https://server.sdk.example/v1/sse/layout" + query;


        JSONObject finalJson = new JSONObject();

        // The device info is trimmed of several keys and replaced by the decor view's pixel size
        // and the display density.
        JSONObject deviceInfo = apx.getDeviceInfoJson();
        deviceInfo.remove("dimensions");
        deviceInfo.remove("platform");
        deviceInfo.remove("device_registration_token");
        deviceInfo.remove("dpi");
        deviceInfo.remove("dimensions_in_pixels");
        deviceInfo.put("width", width);
        deviceInfo.put("height", height);

        deviceInfo.put("density", SDKController.getInstance().getContext().getResources().getDisplayMetrics().density);

        finalJson.put("device_info", deviceInfo);

        JSONObject screen = new JSONObject();
        screen.put("image", encodedString);
        screen.put("navigation", navigation);
        if (activityTracker.getEventName() != null) {
            screen.put("screen", activityTracker.getEventName());
        }
        // Only the orientation value 2 maps to "landscape"; every other value, including an
        // undefined one, is sent as "portrait".
        screen.put("orientation", orientationName(orientation));

        finalJson.put("screen", screen);
        finalJson.put("layout", currentViewData);

        JSONObject windowRect = new JSONObject();
        windowRect.put("top", rect.top);
        windowRect.put("left", rect.left);
        windowRect.put("bottom", rect.bottom);
        windowRect.put("right", rect.right);

        finalJson.put("window_rect", windowRect);
        IxtelinNetworkCallback callback = new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse response) {
                if (response.getCode() != 200) {
                    Logger.e(LOG_TAG, "Failed to post data to server", null);
                    showTestDeviceToast("Some error occurred. Please retry", "#FFFFFF", "#EB5757");
                } else {
                    Logger.debug(LOG_TAG, "Posted captured information to server");
                }
            }
        };
        apx.postDataToServer(finalJson.toString(), bubbleUrl, callback);
        apx.postDataToServer(finalJson.toString(), wysiwygUrl, callback);
    }


    /**
     * Waits 500 ms on the main thread before an overlay capture with the given mode and nudge id;
     * eventName does not take part.
     */
    public void captureAfterDelay(String eventName, final boolean interactionMode, final String nudgeId) {
        SDKController.getInstance().dispatchToMainThread(() -> {
            WysiwygManager.getInstance().captureScreenshot(activityTracker.getOverlayView(), interactionMode, nudgeId);

        }, 500);
    }


    /**
     * The synchronized check covers only the decision to start a request; the reply is stored
     * later from the network callback.
     */
    public synchronized void downloadWysiwygSource(final String url) {
        if (wysiwygJsSource != null) {
            return;
        }

        // An empty URL, the default when a "show" command has no "url", skips the request.
        if (url.length() == 0) {
            Logger.debug(LOG_TAG, "WYSIWYG JS URL is empty");
            return;
        }

        SDKController.getInstance().getDataFromServer(url, new IxtelinNetworkCallback() {
          @Override
          public void onComplete(NetworkResponse response) {
            if (response.getCode() == 200) {
              Logger.debug(LOG_TAG, "Downloaded web wysiwyg source");
              // Storing the body makes later calls return at the first check; a non-200 reply
              // leaves the field null, so the next "show" retries.
              wysiwygJsSource = response.getResponseString();
            } else {
              Logger.e(LOG_TAG, "Failed get source", null);
            }
          }
        });

    }

    /**
     * Copies one SurfaceView's pixels on screenshotThread, then draws them on the main thread,
     * because drawSurfaceLayers calls View.draw. Each call releases one pending count, either
     * after drawing or on a failed copy.
     */
    private void copySurfaceView(final SurfaceView sv, final CopyOnWriteArrayList<View> _cachedViews, final ExecutionListener doneListener) {
        // The bitmap matches the surface's current size; a surface of zero width or height makes
        // createBitmap throw before any copy is requested.
        final Bitmap bitmap = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(sv, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                try {
                    // Only a successful copy is drawn; any other result skips drawing but still
                    // counts the surface as finished.
                    if (copyResult == PixelCopy.SUCCESS) {
                        SDKController.getInstance().dispatchToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                drawSurfaceLayers(canvas, sv, _cachedViews, bitmap, doneListener);
                            }
                        }, 0);
                    } else {
                        Logger.debug(LOG_TAG, "Exception when drawing the surface view " + sv + " with pixel copy result : " + copyResult);
                        decrementAndNotify(doneListener, null);
                    }
                } catch (Exception ex) {
                    Logger.debug(LOG_TAG, "Exception when drawing surface view :" + ex.getMessage());
                }
            }
        }, new Handler(screenshotThread.getLooper()));
    }


    public String getApiArtConfigUrl() {
        return buildArtConfigUrl("https://sse.sdk.example/v1/api/");
    }


    public void setPreviewActive(boolean previewActive) {
        this.previewActive = previewActive;
    }

    /**
     * Paints a copied surface and the views that must appear over it onto the shared canvas. Each
     * view is placed by its on-screen bounds read through one reused accessibility node,
     * translating the canvas there and back again.
     */
    private static void drawSurfaceLayers(final Canvas completeScreenshot, final SurfaceView sv, final CopyOnWriteArrayList<View> _cachedViews, final Bitmap bitmap, final ExecutionListener doneListener) {

        final Rect rect = new Rect();
        // A single pooled node is reused for every bound lookup below and recycled at the end.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        sv.onInitializeAccessibilityNodeInfo(node);
        node.getBoundsInScreen(rect);
        // Translate, draw at the origin, then translate back, so the canvas offset is unchanged
        // for the next view.
        completeScreenshot.translate(rect.left, rect.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeScreenshot.drawBitmap(bitmap, 0f, 0f, paint);
        completeScreenshot.translate(rect.left * -1, rect.top * -1);

        // These are the views given by drawSurfaces as having a higher Z than this surface; they
        // are redrawn over the copied pixels.
        if (!_cachedViews.isEmpty()) {
            int numberOfAttachedViews = _cachedViews.size();

            for (int i = 0; i < numberOfAttachedViews; i++) {
                View view = _cachedViews.get(i);
                if (view != null) {
                    view.onInitializeAccessibilityNodeInfo(node);
                    node.getBoundsInScreen(rect);
                    completeScreenshot.translate(rect.left, rect.top);
                    view.draw(completeScreenshot);
                    completeScreenshot.translate(rect.left * -1, rect.top * -1);
                }
            }
        }

        // Views tagged "ixtelinLayout" are drawn last through their drawing cache, so they end up on
        // top of everything else.
        for (View view: ixtelinLayoutViews) {
            if (view != null) {
                view.onInitializeAccessibilityNodeInfo(node);
                node.getBoundsInScreen(rect);
                completeScreenshot.translate(rect.left, rect.top);
                // The drawing cache is enabled only long enough to read one bitmap; a null cache
                // means that view is skipped.
                view.setDrawingCacheEnabled(true);
                Bitmap bitd = view.getDrawingCache();
                if(bitd != null) {
                    completeScreenshot.drawBitmap(bitd, 0.0f, 0.0f, null);
                }
                view.setDrawingCacheEnabled(false);
                completeScreenshot.translate(rect.left * -1, rect.top * -1);
            }
        }
        node.recycle();
        Logger.debug(LOG_TAG, "Taking screenshot for surface view is complete");
        // Releases this surface's pending count; the last surface to finish triggers the capture's
        // next step.
        decrementAndNotify(doneListener, null);
    }

    /**
     * Builds the layout JSON for a capture and seeds the pending counter. It finds each root's
     * content view, gathers tagged overlay children, then scans content views from the last root
     * backward and keeps the first that yields entries.
     */
    private void collectContentViews(final List<WindowManagerViews.WindowViewInfo> rootViews, final int screenW, final int screenH, final ExecutionListener currentViewDataListener, final String nspace) {
        int numberOfRootViews = rootViews.size();
        JSONArray currentViewJsonData = new JSONArray();

        List<View> contentViews =  new ArrayList<>();

        for (int i = 0; i < numberOfRootViews; i++) {
            View rootView = rootViews.get(i).view;
            // The cast assumes every collected root view is a ViewGroup; any other view throws
            // ClassCastException, which reaches captureScreenshot's catch.
            ViewGroup rootViewGroup = ((ViewGroup) rootView);
            // Cleared for every root, so only tagged children of the last root in the list remain
            // for drawing.
            ixtelinLayoutViews.clear();
            for (int j = 0; j < rootViewGroup.getChildCount(); j++) {
                if (rootViewGroup.getChildAt(j).getTag() != null && rootViewGroup.getChildAt(j).getTag().equals("ixtelinLayout")) {
                    ixtelinLayoutViews.add(rootViewGroup.getChildAt(j));
                }
            }

            // May be null for a root without a content view; the null is still added so the
            // indexes match rootViews.
            View contentView = rootView.findViewById(android.R.id.content);
            contentViews.add(contentView);
            Logger.debug(LOG_TAG,"Content view for View: "+rootView+" is: "+contentView);
        }

        // Resets the counter for this capture before any callback can decrement it.
        pendingCounts.clear();
        pendingCounts.add(1); // pending count for this method's own result
        // May add one more count for the Flutter reply before this method releases its own count
        // below.
        captureFlutterLayout(nspace, currentViewJsonData, currentViewDataListener);

        int contentViewFoundIndex;
        // Scans from the topmost root downward. Example: with three roots where index 2 yields
        // nothing and index 1 yields entries, index 0 is never scanned.
        for (contentViewFoundIndex = numberOfRootViews - 1;
             contentViewFoundIndex >= 0; contentViewFoundIndex-- ) {
            Rect drawingRect = new Rect();
            // A freshly constructed Rect has every side at zero, so the offset argument evaluates
            // to 0; the clip rectangle is the full screen size.
            WysiwygViewScanner.extractViews(contentViews.get(contentViewFoundIndex), new Rect(0, 0, screenW, screenH), drawingRect.left == 0 ? drawingRect.top : 0, currentViewJsonData);
            Logger.debug(LOG_TAG,"current json for content view index: "+contentViewFoundIndex+" is "+currentViewJsonData);

            if (currentViewJsonData.length() != 0) {
                Logger.debug(LOG_TAG,"the z index of content view is "+(int) contentViews.get(contentViewFoundIndex).getZ());
                break;
            }
        }

        // Releases this method's own count; without Flutter the listener fires here, while with
        // Flutter the later reply may be the one that fires it.
        decrementAndNotify(currentViewDataListener, currentViewJsonData);
    }

    /**
     * Only in Flutter apps: asks the Flutter side, over the named bidirectional channel, for its
     * layout using the bundled script, the density and the given root element, and adds any
     * returned "l" object to the layout.
     */
    private void captureFlutterLayout(String nspace, JSONArray currentViewJsonData, ExecutionListener currentViewDataListener) {
        SDKController sdkController = SDKController.getInstance();
        Activity activity = activityTracker.getCurrentActivity();
        if (sdkController.isFlutter()) {
            try {
                // Counted before sending, so the listener waits for the Flutter reply. If no
                // channel exists or the layout is missing, that count is released without a layout.
                incrementPendingCount();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("n", "apx_d");
                jsonObject.put("d", activity.getResources().getDisplayMetrics().density);
                jsonObject.put("js", WysiwygManager.getInstance().readRawResource(R.raw.wysiwyg));
                jsonObject.put("root_element", nspace);
                BidiEvents be_c = sdkController.getBidiEventsWithName("IXTELIN_FLUTTER_C");
                if (be_c != null) {
                    be_c.sendAndGet(jsonObject, response -> {
                        if (response == null) {
                            Logger.e(LOG_TAG, "Layout is null", null);
                        } else {
                            View contentView = activity.getWindow().getDecorView();
                            String nspace1 = activity.getClass().getName();
                            int orientation = activity.getResources().getConfiguration().orientation;
                            // Only an object under "l" is added; a reply without it still releases
                            // the count, leaving the layout as the native scan made it.
                            JSONObject layout = response.optJSONObject("l");
                            if(layout != null) {
                                safePut(currentViewJsonData, layout);
                            }
                        }
                        // Runs on a null reply too, so a missing layout cannot leave the capture
                        // waiting forever.
                        decrementAndNotify(currentViewDataListener, currentViewJsonData);
                    });
                } else {
                    decrementAndNotify(currentViewDataListener, currentViewJsonData);
                }
            } catch (JSONException e) {}
        }
    }

    /**
     * Hides the overlay, pixel-copies the whole activity window into the capture bitmap on
     * screenshotThread, shows the overlay again, then moves on to the surfaces.
     */
    private void captureRootAndSurfaces(final Activity activity, final List<WindowManagerViews.WindowViewInfo> rootViews, final Bitmap completeScreenshot, final ScreenshotRootView rootView, final ExecutionListener captureSurfaces) {

        final int rootCount = rootViews.size();
        Logger.debug(LOG_TAG, "Drawing root view");
        hideView(rootView);

        // PixelCopy from the window reads the composited content, which View.draw would not
        // capture for hardware surfaces.
        PixelCopy.request(activity.getWindow(), completeScreenshot, new PixelCopy.OnPixelCopyFinishedListener() {
          /**
           * Callback used to notify the result of a pixel copy request
           */
          @Override public void onPixelCopyFinished(int copyResult) {
              if (copyResult == PixelCopy.SUCCESS) {
                  Logger.debug(LOG_TAG,"Taking screenshot completed!");
                  Logger.debug(LOG_TAG,"completeScreenshot: " + completeScreenshot);
                  // The overlay is made visible again whether or not the copy succeeded, and
                  // surface drawing proceeds in both cases.
                  showView(rootView);
              } else {
                  Logger.debug(LOG_TAG, "Exception when drawing root view with pixel copy result : " + copyResult);
                  showView(rootView);
              }
              try {
                  drawSurfaces(rootViews, captureSurfaces);
              } catch (Exception e) {
                  Logger.e("", "Exception when drawing surface views :" + e.getMessage(), null);
                }
          }
        },new Handler(screenshotThread.getLooper()));
    }

    /**
     * Starts one pixel copy per SurfaceView reported by WysiwygViewScanner, or calls the listener
     * directly when there are no roots or no surfaces. The counter was already at zero after
     * layout collection, so adding N here makes the Nth finished surface fire the listener.
     */
    private void drawSurfaces(final List<WindowManagerViews.WindowViewInfo> rootViews, final ExecutionListener surfaceDoneListener) {
        final CopyOnWriteArrayList<View> cachedViews = WysiwygViewScanner.getCollectedViews();
        CopyOnWriteArrayList<View> surfaceViews = WysiwygViewScanner.getSurfaceViews();
        if (rootViews.isEmpty()) {
          surfaceDoneListener.onAfterExecute(null, false);
        } else {
            addPendingCount(0);
            int numberOfSurfaceViews = surfaceViews.size();

            if (numberOfSurfaceViews == 0) {
                surfaceDoneListener.onAfterExecute(null, false);
            } else {
                addPendingCount(numberOfSurfaceViews);
                for (int c = 0; c < numberOfSurfaceViews; c++) {
                    SurfaceView surfaceView = (SurfaceView) surfaceViews.get(c);
                    CopyOnWriteArrayList<View> approvedCachedViews = new CopyOnWriteArrayList<>();
                    for (int i = 0; i < cachedViews.size(); i++) {
                        View cachedView = cachedViews.get(i);
                        // Keeps only cached views whose Z is above this surface. Example: a
                        // surface at Z 0 and cached views at Z 2 and Z 0 keeps only the Z 2 view.
                        if (cachedView.getZ() > surfaceView.getZ()) {
                            approvedCachedViews.add(cachedView);
                        }

                    }
                    Logger.debug(LOG_TAG,"Drawing surface view " + surfaceView);
                    copySurfaceView(surfaceView, approvedCachedViews, surfaceDoneListener);
                }
            }
        }
    }

    /**
     * Hides through the main thread; it is posted rather than run immediately, so it runs when the
     * main looper reaches it.
     */
    public void hideView(final View view) {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 0);
    }

    /**
     * Scales by densityDpi/160 and rounds, using the system display metrics. Example: at 480 dpi,
     * 10 dp gives 10 × 3 = 30 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Returns the parsed colour, or the given default if Color.parseColor throws for an
     * unrecognised string.
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        try {
            defaultColor = Color.parseColor(color);
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "unable to parse color setting default");
        }

        return defaultColor;
    }


    /**
     * Logs apx_config_received with the message id, name and variant code as attributes, once per
     * message in a "messages" batch.
     */
    public static void logConfigReceived(String id, String name, String artGroup) {
        final Attributes attribute = new Attributes();
        attribute.putAttribute("apx_nudge_id", id);
        attribute.putAttribute("apx_nudge_name", name);
        attribute.putAttribute("apx_variant_code", artGroup);

        IxtelinSDK.logAppEvent("apx_config_received", attribute);
    }

    /**
     * Configuration.ORIENTATION_LANDSCAPE is 2; any other value, including ORIENTATION_UNDEFINED
     * (0), is reported as portrait.
     */
    private String orientationName(int orientation) {
        String ret = "portrait";
        if (orientation == 2) {
            ret = "landscape";
        }
        return ret;
    }
}
