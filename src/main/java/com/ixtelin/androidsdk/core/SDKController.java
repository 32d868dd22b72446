/*
 * Singleton hub that the rest of the SDK shares. initialize binds it to a host Application: it
 * opens the "ixtelin_sdk" preferences, bumps the session counter, restores the stored custom user
 * id, hooks the screen tracker and every stored activity listener to the app, and then loads the
 * plugins by reflection. Events are built by event() and passed to dispatchEvent, which calls the
 * listeners of that event type on the caller's thread; the screen tracker feeds "scr_events" and
 * "system_events" into the same bus. Requests run on a cached thread pool, and posted work goes to
 * one background HandlerThread or to the main looper. The preference, context and device-info
 * methods need initialize first, because application and preferences stay null until then.
 */
package com.ixtelin.androidsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.content.pm.PackageInfoCompat;

import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;
import com.ixtelin.androidsdk.core.utils.BidiEvents;
import com.ixtelin.androidsdk.core.utils.DateTimeUtils;
import com.ixtelin.androidsdk.core.utils.IxtelinJetpackHelper;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's centre: the host's context, ids and preferences, network requests, the event bus,
 * activity callbacks, the main and background threads, and the plugins.
 */
public final class SDKController {

    private static final String TAG = "SDKController";
    private static final String PREFS = "ixtelin_sdk";
    /**
     * Used for both the connect and the read timeout of each request, so one request can wait up
     * to 15 seconds on each phase.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * The plugins started at initialize, by class name. A plugin whose class is not in the build
     * is skipped.
     */
    static final String[] PLUGINS = {"com.ixtelin.androidsdk.plugins.realtimeui.RealtimeUIPlugin",
            "com.ixtelin.androidsdk.plugins.wysiwyg.WYSIWYGPlugin", "com.ixtelin.androidsdk.plugins.survey.SurveyPlugin"};
    /**
     * Names the system property that sends the SDK's requests to one server on this machine, e.g.
     * -Dixtelin.sdk.url=http://127.0.0.1:8080/: "https://host/path?q" then goes to
     * "http://127.0.0.1:8080/host/path?q". Without it the code's addresses stay.
     */
    public static final String SDK_URL_PROPERTY = "ixtelin.sdk.url";

    /**
     * Created eagerly when the class loads, so the background HandlerThread starts on first use of
     * SDKController, even before initialize.
     */
    private static final SDKController INSTANCE = new SDKController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler backgroundHandler;
    /**
     * A cached pool gives each concurrent request its own thread, so network callbacks arrive on
     * these pool threads and not on the background handler's thread.
     */
    private final ExecutorService networkExecutor = Executors.newCachedThreadPool();
    /**
     * Maps an event type to its listeners. The copy-on-write lists let dispatchEvent iterate while
     * listeners register or deregister, including from inside onEvent.
     */
    private final Map<String, List<EventListener>> eventListeners = new ConcurrentHashMap<>();
    /**
     * Listeners are stored here even before initialize, so that initialize can hook them to the
     * application once it is bound.
     */
    private final List<ActivityChangeListener> activityListeners = new CopyOnWriteArrayList<>();
    private final List<IxtelinPlugin> plugins = new CopyOnWriteArrayList<>();
    /**
     * Holds custom_user_id, restored at initialize and set by setUserIdentifier. getUserAttributes
     * returns this same object, so callers see later changes.
     */
    private final JSONObject userAttributes = new JSONObject();
    private final JSONObject sessionAttributes = new JSONObject();
    private final DateTimeUtils dateTimeUtils = new DateTimeUtils();
    /**
     * Counts started minus stopped activities to find app-level transitions. Going from 0 to 1
     * sends FOREGROUND and going from 1 to 0 sends BACKGROUND. Switching from activity A to B
     * starts B before A stops (1 to 2 to 1), so it sends neither.
     */
    private final ActivityChangeListener screenTracker = new ActivityChangeListener() {
        private int startedActivities;

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) dispatchEvent(event("system_events", "FOREGROUND", null, null));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resumed activity becomes a screen event named by its class name. The
            // is_activity_bound flag lets listeners tell it apart from trackScreen screens, which
            // lack the flag.
            BaseIxtelinEvent screen = event("scr_events", activity.getClass().getName(), null, null);
            put(screen.getJSONData(), "is_activity_bound", true);
            dispatchEvent(screen);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) dispatchEvent(event("system_events", "BACKGROUND", null, null));
        }
    };

    private Application application;
    private SharedPreferences preferences;
    private String applicationId;
    private boolean jetpackCompose;
    private IxtelinJetpackHelper jetpackHelper;

    private SDKController() {
        // The thread lives for the process; backgroundHandler is the only handle kept to it, and
        // dispatchToBackgroundThread posts all work onto it in order.
        HandlerThread thread = new HandlerThread("IxtelinSDK");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    public static SDKController getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the SDK to the host application, opens a new session and starts the plugins. A second
     * call with the same application does nothing.
     */
    synchronized void initialize(String appId, Application app) {
        // The check compares identity. A different Application runs every step again, which
        // increments session_id again and registers the callbacks on the new app.
        if (application == app) return;
        application = app;
        applicationId = appId;
        preferences = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 marks the value as never stored, so the first-run time is written once and then kept
        // across later initializations.
        if (getLong("sdk_first_run_time_web", -1) == -1) putLong("sdk_first_run_time_web", System.currentTimeMillis());
        // Counts initializations: with no stored value the default 0 gives 1 on the first launch,
        // then 2 on the next, and so on.
        putLong("session_id", getLong("session_id", 0) + 1);
        String userId = getString("custom_user_id", null);
        if (userId != null) put(userAttributes, "custom_user_id", userId);
        app.registerActivityLifecycleCallbacks(screenTracker);
        // Listeners registered before initialize were only stored in the list; here they are
        // hooked to the application that was just bound.
        for (ActivityChangeListener listener : activityListeners) app.registerActivityLifecycleCallbacks(listener);
        startPlugins();
    }

    /**
     * Plugins are made and initialized once per process; bound again to another application (a
     * new test's), the started plugins are started again.
     */
    private void startPlugins() {
        if (!plugins.isEmpty()) {
            // The return value of start is ignored here, so a plugin stays in the list even when
            // restarting it fails.
            for (IxtelinPlugin plugin : plugins) plugin.start(application);
            return;
        }
        for (String name : PLUGINS) {
            try {
                IxtelinPlugin plugin = (IxtelinPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
                // A plugin is kept only when initialize and start both return true; if initialize
                // fails, start is never called. Any other failure, such as a missing no-arg
                // constructor or a class that is not an IxtelinPlugin, is logged, and the next
                // name is tried.
                if (plugin.initialize(application, new JSONObject()) && plugin.start(application)) plugins.add(plugin);
            } catch (ClassNotFoundException e) {
                Logger.debug(TAG, name + " is not in this build");
            } catch (Exception e) {
                logException("plugin_start", e);
            }
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    List<IxtelinPlugin> getStartedPlugins() {
        return plugins;
    }

    boolean isInitialized() {
        // Becomes true at the first initialize and stays true, since nothing here sets application
        // back to null.
        return application != null;
    }

    // Environment

    public Context getContext() {
        return application;
    }

    public String getFilesDirPath() {
        // Ends with a separator so callers can append a file name directly.
        return getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    public String getApplicationID() {
        return applicationId;
    }

    public String getDeviceID() {
        return getDeviceId(getContext());
    }

    /**
     * A random id made on the first call and kept in the SDK's preferences.
     */
    static synchronized String getDeviceId(Context context) {
        // Reads the preferences from the given context, so this works before initialize. Static
        // synchronized calls hold the class lock, so concurrent first calls agree on one id; the
        // in-memory preference value updates at once, even though apply writes to disk later.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public JSONObject getDeviceInfoJson() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        JSONObject pixels = new JSONObject();
        put(pixels, "width", metrics.widthPixels);
        put(pixels, "height", metrics.heightPixels);
        JSONObject dimensions = new JSONObject();
        // Converts to density-independent units: for example, 1080 px at density 2.625 gives
        // 411.43, which rounds to 411.
        put(dimensions, "width", Math.round(metrics.widthPixels / metrics.density));
        put(dimensions, "height", Math.round(metrics.heightPixels / metrics.density));
        JSONObject info = new JSONObject();
        put(info, "device_id", getDeviceID());
        put(info, "platform", "android");
        put(info, "os_version", Build.VERSION.RELEASE);
        put(info, "api_level", Build.VERSION.SDK_INT);
        put(info, "manufacturer", Build.MANUFACTURER);
        put(info, "model", Build.MODEL);
        put(info, "app_version", getAppVersion());
        put(info, "app_version_code", getAppVersionCode());
        put(info, "dpi", metrics.densityDpi);
        put(info, "dimensions", dimensions);
        put(info, "dimensions_in_pixels", pixels);
        return info;
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        // Returns an empty string when the package info or its versionName is missing.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        // The long version code is narrowed to an int by the cast. The result is 0 when the
        // package info cannot be read.
        return info != null ? (int) PackageInfoCompat.getLongVersionCode(info) : 0;
    }

    private PackageInfo packageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Only checks that an internet capability is declared on the active network. The result is
        // false when no capabilities come back.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // Platform of the host

    public boolean isRNApp() {
        // Detects the host framework by whether the class can be loaded in this process.
        return hasClass("com.facebook.react.ReactApplication");
    }

    public boolean isFlutter() {
        return hasClass("io.flutter.embedding.engine.FlutterEngine");
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isJetpackCompose() {
        return jetpackCompose;
    }

    public void setIsJetpackCompose(boolean jetpackCompose) {
        this.jetpackCompose = jetpackCompose;
    }

    public IxtelinJetpackHelper getIxtelinJetpackHelper() {
        return jetpackHelper;
    }

    public void setIxtelinJetpackHelper(IxtelinJetpackHelper helper) {
        this.jetpackHelper = helper;
    }

    /**
     * The bridge of a Flutter host by name. This build holds no Flutter side, so there is none.
     */
    public BidiEvents getBidiEventsWithName(String name) {
        return null;
    }

    // Attributes

    public JSONObject getUserAttributes() {
        return userAttributes;
    }

    /**
     * Attributes of this session: the attributes of each app event logged in it, by event name.
     */
    public JSONObject getSessionAttributes() {
        return sessionAttributes;
    }

    void setUserIdentifier(String userId) {
        put(userAttributes, "custom_user_id", userId);
        putString("custom_user_id", userId);
    }

    // Preferences

    public String getString(String key, String defaultValue) {
        // Every preference accessor goes through preferences, which is null until initialize, so
        // calling one earlier throws a NullPointerException.
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously. Reads in this process see the new value
        // immediately.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    // Network: the callback runs on a background thread.

    public void getDataFromServer(String url, IxtelinNetworkCallback callback) {
        request("GET", url, null, callback);
    }

    public void postDataToServer(String body, String url, IxtelinNetworkCallback callback) {
        request("POST", url, body, callback);
    }

    /**
     * The address a request for url goes to (see SDK_URL_PROPERTY).
     */
    public static String resolveUrl(String url) {
        String local = System.getProperty(SDK_URL_PROPERTY);
        if (local == null || url == null || !url.startsWith("https://")) return url;
        return (local.endsWith("/") ? local : local + "/") + url.substring("https://".length());
    }

    private void request(String method, String rawUrl, String body, IxtelinNetworkCallback callback) {
        // The address is resolved on the calling thread, before the task is queued.
        String url = resolveUrl(rawUrl);
        networkExecutor.execute(() -> {
            NetworkResponse response;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Status codes of 400 and above read the error stream instead. If that stream is
                // null, the body is an empty string.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                response = new NetworkResponse(code, in != null ? read(in) : "");
            } catch (IOException e) {
                // An I/O failure becomes status -1 with the exception message as the body. When
                // the message is missing, String.valueOf turns it into the text "null".
                response = new NetworkResponse(-1, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) connection.disconnect();
            }
            // Runs on the pool thread after the connection is closed. A null callback makes the
            // request fire-and-forget.
            if (callback != null) callback.onComplete(response);
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }

    // Event bus: listeners are called on the dispatching thread.

    /**
     * A listener already registered for the type stays registered once.
     */
    public void registerToEvent(String eventType, EventListener listener) {
        List<EventListener> listeners = eventListeners.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>());
        // The contains check keeps one entry per listener, so a single dispatch never calls the
        // same listener twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void deregisterFromEvent(String eventType, EventListener listener) {
        List<EventListener> listeners = eventListeners.get(eventType);
        if (listeners != null) listeners.remove(listener);
    }

    public void dispatchEvent(BaseIxtelinEvent event) {
        List<EventListener> listeners = eventListeners.get(event.getEventType());
        // An event type with no listeners is dropped silently.
        if (listeners == null) return;
        for (EventListener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (Exception e) {
                // Catching here means one failing listener does not stop the rest. The failure is
                // logged under "dispatch_" plus the event type.
                logException("dispatch_" + event.getEventType(), e);
            }
        }
    }

    /**
     * A listener already registered stays registered once (initialize registers every listener
     * with the application it binds to).
     */
    public void registerForActivityCallbacks(ActivityChangeListener listener) {
        if (activityListeners.contains(listener)) return;
        activityListeners.add(listener);
        // Once initialized, the listener is hooked to the app right away; before that, initialize
        // hooks it later from the list.
        if (application != null) application.registerActivityLifecycleCallbacks(listener);
    }

    public void deregisterFromActivityCallbacks(ActivityChangeListener listener) {
        activityListeners.remove(listener);
        // Unhooks the listener only from the application bound now.
        if (application != null) application.unregisterActivityLifecycleCallbacks(listener);
    }

    // Threads

    public void dispatchToMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * With atFront, a task without delay runs before the tasks already waiting.
     */
    public void dispatchToMainThread(Runnable runnable, long delayMillis, boolean atFront) {
        if (atFront && delayMillis <= 0) {
            // postAtFrontOfQueue takes no delay, so a positive delay falls back to postDelayed.
            mainHandler.postAtFrontOfQueue(runnable);
        } else {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public void dispatchToBackgroundThread(Runnable runnable, long delayMillis) {
        // All background work shares one looper thread, so tasks run one at a time in posting
        // order.
        backgroundHandler.postDelayed(runnable, delayMillis);
    }

    // Logging

    public void logException(String tag, Throwable throwable) {
        // The log message is the text "null" when the throwable has no message.
        Logger.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * An "app_events" event; its attributes are also kept in the session attributes under the
     * event name.
     */
    public void logIxtelinAppEvent(String name, Attributes attributes, JSONObject metaInfo) {
        BaseIxtelinEvent event = event("app_events", name, attributes, metaInfo);
        // Keyed by event name, so a later event with the same name replaces the earlier entry. The
        // value is the Attributes' own JSONObject, so later putAttribute calls on that Attributes
        // object change what is stored here.
        put(sessionAttributes, name, event.getJSONData().opt("additional_info"));
        dispatchEvent(event);
    }

    public void logInternalEvent(String name, Attributes attributes, JSONObject metaInfo) {
        dispatchEvent(event("internal_events", name, attributes, metaInfo));
    }

    public DateTimeUtils getDateTimeUtils() {
        return dateTimeUtils;
    }

    /**
     * An event whose data holds the name, the time, the attributes as "additional_info" and the
     * meta information as "meta_info".
     */
    static BaseIxtelinEvent event(String type, String name, Attributes attributes, JSONObject metaInfo) {
        JSONObject data = new JSONObject();
        put(data, "name", name);
        // Wall-clock time in milliseconds since the epoch.
        put(data, "timestamp", System.currentTimeMillis());
        // Stored by reference, not copied. With no attributes, an empty object is stored, so
        // "additional_info" is always present.
        put(data, "additional_info", attributes != null ? attributes.toJSONObject() : new JSONObject());
        if (metaInfo != null) put(data, "meta_info", metaInfo);
        return new BaseIxtelinEvent(type, name, data);
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            // JSONObject.put throws on a null key or a non-finite number. The error is logged and
            // the key is skipped, so event building never fails.
            object.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "Cannot store " + key, e);
        }
    }
}
