/*
 * Coordinates the context-evaluation engine: it fetches configurations from the server, keeps
 * their stored state in a StateDatabase and offers value comparisons for condition checks.
 * getInstance creates the single instance and the "IxtelinCE" handler thread. submitTask posts
 * work to that thread, so database writes and sync tasks queued with zero delay run in order.
 * initialize must run before the database-backed methods, and getConfigFromServer calls it itself
 * from config.cfg when needed. A fetch either posts a hash-validation request or goes straight to
 * fetchConfig, whose successful responses are queued as ConfigSyncTask; handleValidateResponse
 * acts on a validation response's pull and drop lists.
 */
package com.ixtelin.androidsdk.core.ce;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.Utilities;
import com.ixtelin.androidsdk.core.ce.models.MessageEvent;
import com.ixtelin.androidsdk.core.ce.models.NudgeCampaign;
import com.ixtelin.androidsdk.core.ce.script.ScriptRunner;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Background work runs on the single "IxtelinCE" handler thread, so tasks
 * queued with the same delay run one at a time in submission order.
 */
public class ContextEvaluator {
    private static final String TAG = "A";
    /**
     * Created lazily by getInstance. The handler is created in the same synchronized call, right
     * after the constructor returns.
     */
    private static ContextEvaluator engine;
    /**
     * mLockObject serializes initialize; lock guards only isActionBeingShown.
     */
    private final Object mLockObject = new Object();
    private final Object lock = new Object();
    private final ConfigLookup configLookup = new ConfigLookup();
    private final ActivityEventsListener eventsListener = new ActivityEventsListener();
    private static Handler handler;

    /**
     * The next four values come from applyConfig. A value of -1 for s_diff, d_diff or cs_ht_time
     * turns that check off. Until applyConfig runs, the fields keep Java defaults (false and 0).
     */
    private boolean canValidateHash;
    private int sessionDiff;
    private long timeDiff;
    StateDatabase database;
    private boolean isInitialized;
    private MacroHelper macroHelper;
    private boolean isActionBeingShown;
    private long configsHashThrottleTime;

    /**
     * The static handler is still null while this constructor runs, so any task passed to
     * submitTask during Bootstrapper start would be dropped.
     */
    private ContextEvaluator() {
        Bootstrapper.getInstance().start();
    }

    /**
     * A null config leaves the current values unchanged. Missing keys get defaults: validate_hash
     * is true and the other three are -1. So an empty object turns on hash validation with no
     * throttle and no show spacing.
     */
    private void applyConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        canValidateHash = config.optBoolean("validate_hash", true);
        sessionDiff = config.optInt("s_diff", -1);
        timeDiff = config.optLong("d_diff", -1);
        configsHashThrottleTime = config.optLong("cs_ht_time", -1);
    }

    /**
     * Fills the app and device placeholders in the fixed host plus endPath. Only "GET" and "POST"
     * send anything; for any other method the listener is never called. A non-200 response calls
     * listener.applyConfig(null) on the callback's thread, while a 200 response is queued on the
     * handler as a ConfigSyncTask.
     */
    private void fetchConfig(final String actionAt, final String endPath, final ConfigurationListener listener, final String method, final String data) {
        SDKController controller = SDKController.getInstance();
        String url = "https://config.example" + endPath;
        url = url.replace("<app-id>", controller.getApplicationID())
                .replace("<user-id>", controller.getDeviceID());
        JSONObject attributes = controller.getUserAttributes();
        // customerId is appended whenever user attributes exist, with an empty value if
        // custom_user_id is absent.
        if (attributes != null) {
            url += "&customerId=" + attributes.optString("custom_user_id", "");
        }
        if (method.equals("GET")) {
            controller.getDataFromServer(url, new IxtelinNetworkCallback() {
                @Override
                public void onComplete(NetworkResponse response) {
                    if (response.getCode() != 200) {
                        Logger.e(TAG, "Unable to get config " + actionAt, null);
                        listener.applyConfig(null);
                        return;
                    }
                    submitTask(response, actionAt, listener);
                }
            });
        } else if (method.equals("POST")) {
            controller.postDataToServer(data, url, new IxtelinNetworkCallback() {
                @Override
                public void onComplete(NetworkResponse response) {
                    if (response.getCode() != 200) {
                        Logger.e(TAG, "Unable to get config " + actionAt, null);
                        listener.applyConfig(null);
                        return;
                    }
                    submitTask(response, actionAt, listener);
                }
            });
        }
    }

    /**
     * Reads the stored set for the listener's action type. null is passed when nothing is stored
     * or the stored object has no "configs" key. Needs database, so initialize must have run.
     */
    final void fetchFromDBAndNotifyListener(ConfigurationListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject localData = database.getConfigs(listener.getActionType());
        if (localData == null || !localData.has("configs")) {
            localData = null;
        }
        listener.applyConfig(localData);
    }

    /**
     * Synchronized, so only one engine and one handler thread are ever created.
     */
    public static synchronized ContextEvaluator getInstance() {
        if (engine == null) {
            engine = new ContextEvaluator();
            HandlerThread handlerThread = new HandlerThread("IxtelinCE");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return engine;
    }

    /**
     * Expects both "pull" and "drop" arrays. If either is missing, the JSONException is logged
     * and the listener is served the saved configs.
     */
    final void handleValidateResponse(JSONObject response, final String actionAt, final String endPath, final ConfigurationListener listener) {
        try {
            final JSONArray pullIds = response.getJSONArray("pull");
            final JSONArray dropIds = response.getJSONArray("drop");
            // Drop work is queued rather than run here. It dispatches a DROP event for each
            // affected uuid, then deletes their termination_state rows and config states, and
            // removes the configs last.
            if (dropIds.length() > 0) {
                Runnable dropTask = new Runnable() {
                    @Override
                    public void run() {
                        Set<String> droppedUuids = database.getUuidsForPids(actionAt, dropIds);
                        Iterator<String> uuidIterator = droppedUuids.iterator();
                        while (uuidIterator.hasNext()) {
                            MessageEvent messageEvent = new MessageEvent("DROP", uuidIterator.next(), "");
                            SDKController.getInstance().dispatchEvent(messageEvent);
                        }
                        Iterator<String> clearUuidIterator = droppedUuids.iterator();
                        while (clearUuidIterator.hasNext()) {
                            database.deleteRows("termination_state", "uuid = ? ", new String[]{clearUuidIterator.next()});
                        }
                        removeConfigStateForUuids(droppedUuids);
                        database.dropConfigs(actionAt, dropIds);
                    }
                };
                submitTask(dropTask, 0);
            } else {
                Logger.debug(TAG, "Nothing to delete " + actionAt);
            }
            // The pull branch runs on the caller's thread. Each id is coerced to a string. Each
            // affected uuid gets a CONFIG_UPDATE event and loses its termination_state row and its
            // "apx_<uuid>_is_downloaded" key. The ids are then POSTed as {"pids": [...]} to
            // endPath.
            if (pullIds.length() > 0) {
                JSONArray mids = new JSONArray();
                for (int i = 0, len = pullIds.length(); i < len; i++) {
                    mids.put(pullIds.getString(i));
                }
                Set<String> changedUuids = database.getUuidsForPids(actionAt, mids);
                for (String uuid : changedUuids) {
                    MessageEvent messageEvent = new MessageEvent("CONFIG_UPDATE", uuid, "");
                    SDKController.getInstance().dispatchEvent(messageEvent);
                    this.database.deleteRows("termination_state", "uuid = ? ", new String[]{uuid});
                    SDKController.getInstance().removeKey("apx_" + uuid + "_is_downloaded");
                }
                removeConfigStateForUuids(changedUuids);
                JSONObject payload = new JSONObject();
                payload.put("pids", mids);
                // The result of this POST reaches the listener through fetchConfig, not through
                // the fallback below.
                fetchConfig(actionAt, endPath, listener, "POST", payload.toString());
            } else {
                Logger.debug(TAG, "Nothing to pull " + actionAt);
                Runnable fallbackTask = new Runnable() {
                    @Override
                    public void run() {
                        fetchFromDBAndNotifyListener(listener);
                    }
                };
                // This is queued after any drop task from above, so the listener reads the stored
                // set after the drop has been applied.
                submitTask(fallbackTask, 0);
            }
        } catch (JSONException exception) {
            Logger.e(TAG, "Contra Failed" + exception.getMessage(), null);
            submitTask(() -> fetchFromDBAndNotifyListener(listener), 0);
        }
    }

    /**
     * Returns true when any object in localArray has an "_id" equal to pidValue; a null array
     * gives false. An element that is not an object or lacks "_id" throws, and the caller handles
     * the exception.
     */
    final boolean isMatched(JSONArray localArray, String pidValue) throws JSONException {
        if (localArray == null) {
            return false;
        }
        for (int i = 0, len = localArray.length(); i < len; i++) {
            String pidValueFromServer = localArray.getJSONObject(i).getString("_id");
            if (pidValueFromServer.equals(pidValue)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Moves the legacy database file and its journal, shm and wal files to the apx_ce.db names,
     * each only if it exists. The result of renameTo is not checked and any exception is
     * swallowed, so startup continues either way. initialize calls this before opening
     * StateDatabase so that the moved file is the one opened.
     */
    private void renameDB(Context context) {
        try {
            File original = context.getDatabasePath("helper_messages.db");
            if (original != null && original.exists()) {
                File newDb = context.getDatabasePath("apx_ce.db");
                original.renameTo(newDb);
            }
            File journal = context.getDatabasePath("helper_messages.db-journal");
            if (journal != null && journal.exists()) {
                File newDb = context.getDatabasePath("apx_ce.db-journal");
                journal.renameTo(newDb);
            }
            File shm = context.getDatabasePath("helper_messages.db-shm");
            if (shm != null && shm.exists()) {
                File newDb = context.getDatabasePath("apx_ce.db-shm");
                shm.renameTo(newDb);
            }
            File wal = context.getDatabasePath("helper_messages.db-wal");
            if (wal != null && wal.exists()) {
                File newDb = context.getDatabasePath("apx_ce.db-wal");
                wal.renameTo(newDb);
            }
        } catch (Exception e) {
            //database move error
        }
    }

    /**
     * Wraps a successful response in a ConfigSyncTask and queues it with no delay.
     */
    private void submitTask(NetworkResponse response, String actionAt, ConfigurationListener listener) {
        Runnable configSaveTask = new ConfigSyncTask(this, response, actionAt, listener);
        submitTask(configSaveTask, 0);
    }

    /**
     * Returns data compared against expected. For example, GT with expected 5 and data 7 gives
     * true. An unrecognized op gives false.
     */
    public boolean compareDoubleValues(double expected, double data, String op) {
        switch (op) {
            case "GT":
                return data > expected;
            case "GTE":
                return data >= expected;
            case "LT":
                return data < expected;
            case "LTE":
                return data <= expected;
            case "EQ":
                return data == expected;
            case "NEQ":
                return data != expected;
        }
        return false;
    }

    /**
     * Widens both longs to double and reuses the double comparison.
     */
    public boolean compareLongValues(long expected, long data, String op) {
        return compareDoubleValues(expected, data, op);
    }

    /**
     * The first argument is the string being tested, so CONTAINS is true when expected contains
     * data. For R, expected is a pattern written like "/^ab+c$/i": a trailing "/i" turns on
     * case-insensitive matching, then every "/i" and every "/" is removed, leaving "^ab+c$".
     * find() accepts a match anywhere in data. A bad pattern gives false, while a null expected
     * throws for the other ops.
     */
    public boolean compareStrings(String expected, String data, String op) {
        switch (op) {
            case "CONTAINS":
                return expected.contains(data);
            case "STARTS_WITH":
                return expected.startsWith(data);
            case "ENDS_WITH":
                return expected.endsWith(data);
            case "EQ":
                return expected.equals(data);
            case "NEQ":
                return !expected.equals(data);
            case "R":
                try {
                    boolean ignoreCase = expected.endsWith("/i");
                    expected = expected.replaceAll("/i", "");
                    expected = expected.replaceAll("/", "");
                    return Pattern.compile(expected,
                            ignoreCase ? Pattern.CASE_INSENSITIVE : 0)
                            .matcher(String.valueOf(data))
                            .find();
                } catch (Exception e) {
                    return false;
                }
        }
        return false;
    }

    // For "NEQ" every compared value has to differ; otherwise one match is enough
    public boolean compareValues(JSONObject data, JSONArray array, String datatype,
                                 String op, String dataId, int count) {
        // The value read from data under dataId is passed as the expected argument, and each of
        // the first count array items as the data argument. When the typed comparison fails, EQ
        // falls back to equals on the raw values, so datatype "b" with true against true still
        // matches. Example for NEQ, "s", value "a", array ["b","a"]: i=0 gives true; at i=1 both
        // the comparison and the fallback fail, so negatedResult becomes false and stays false. A
        // count of 0 returns false.
        boolean testResult = false;
        boolean isNegation = "NEQ".equals(op);
        boolean negatedResult = true;
        // count is not checked against the array length. An out-of-range index throws inside the
        // try and counts as a failed comparison.
        for (int i = 0; i < count; i++) {
            try {
                switch (datatype) {
                    case "f":
                        testResult = ContextEvaluator.getInstance().compareDoubleValues(data.getDouble(dataId), array.getDouble(i), op);
                        break;
                    case "l":
                        testResult = ContextEvaluator.getInstance().compareLongValues(data.getLong(dataId), array.getLong(i), op);
                        break;
                    case "s":
                        testResult = ContextEvaluator.getInstance().compareStrings(data.getString(dataId), array.getString(i), op);
                        break;
                    default:
                        testResult = false;
                }
                if (!testResult) {
                    switch (op) {
                        case "EQ":
                            testResult = data.get(dataId).equals(array.get(i));
                            break;
                        case "NEQ":
                            negatedResult = negatedResult && !data.get(dataId).equals(array.get(i));
                            testResult = negatedResult;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing dataId or a value of the wrong type, counts as
                // false; for NEQ that makes the whole result false.
                testResult = false;
            }
            if (isNegation) {
                negatedResult = testResult && negatedResult;
                testResult = negatedResult;
            }
            if (testResult && !isNegation) {
                break;
            }
        }
        return testResult;
    }

    public void deregisterFromEventFilter(String eventName, EventFilter eventFilter) {
        eventsListener.deregister(eventName, eventFilter);
    }

    public void evaluateScript(final String script, final JSONObject props, final ExecutionListener listener) {
        // Null or blank scripts are ignored, and the listener is never called for them.
        if (script != null && !script.trim().equals("")) {
            ScriptRunner.getInstance().evaluate(script, props, listener);
        }
    }

    public ArrayList<String> getColumnFromTable(String tableName, String columnName, String selection, String[] args) {
        return database.getColumnFromTable(tableName, columnName, selection, args);
    }

    public void getConfigFromServer(final String endPointDelta, final String endPointCrisp,
                                    final ConfigurationListener listener) {
        // Initializes lazily from config.cfg in the files directory. When the file cannot be read,
        // an empty object is used, which leaves hash validation on.
        if (!isInitialized) {
            SDKController controller = SDKController.getInstance();
            JSONObject configObject = Utilities.getJsonDataFromFile(controller.getFilesDirPath() + "config.cfg");
            if (configObject == null) {
                configObject = new JSONObject();
            }
            initialize(controller.getContext(), null, configObject);
        }
        if (listener == null) {
            Logger.e(TAG, "Listener cannot be null");
            return;
        }
        final String actionAt = listener.getActionType();
        // With validation off, the configs are fetched directly with a GET to endPointCrisp.
        if (canValidateHash) {
            SDKController controller = SDKController.getInstance();
            // Throttle example: with cs_ht_time 300000 and a last run stored at 1000000, a call at
            // 1120000 differs by 120000. That is under the limit, so the stored configs are served
            // from the handler instead of calling the server. Because of Math.abs, a clock set
            // backwards is measured the same way.
            if (configsHashThrottleTime > 0) {
                long lastExecutionTime = controller.getLong(actionAt + "_leht", -1);
                if (lastExecutionTime > 0) {
                    long timeDiff = Math.abs(System.currentTimeMillis() - lastExecutionTime);
                    if (timeDiff < configsHashThrottleTime) {
                        Runnable saveTask = new Runnable() {
                            @Override
                            public void run() {
                                fetchFromDBAndNotifyListener(listener);
                            }
                        };
                        submitTask(saveTask, 0);
                        return;
                    }
                }
            }
            // The time is stored before the request is sent, so a request that later fails still
            // starts a new throttle window.
            controller.putLong(actionAt + "_leht", System.currentTimeMillis());
            String validateUrl = "https://config.example" + endPointDelta;
            validateUrl = validateUrl.replace("<app-id>", controller.getApplicationID())
                    .replace("<user-id>", controller.getDeviceID());
            HashSet<String> messageIds = database.getPidMids(actionAt);
            JSONObject json = new JSONObject();
            JSONObject attributes = controller.getUserAttributes();
            String customUserId = attributes != null ? attributes.optString("custom_user_id", "") : "";
            try {
                String pids_mids;
                // Joins the stored ids with commas and trims the trailing one: {"a","b"} gives
                // "a,b" in HashSet order. A single empty id leaves just "," and becomes an empty
                // string.
                if (messageIds.size() > 0) {
                    StringBuilder pids_mids_builder = new StringBuilder();
                    for (String pid_mid : messageIds) {
                        pids_mids_builder.append(pid_mid).append(",");
                    }
                    String s = pids_mids_builder.toString();
                    int lastIndex = s.length();
                    if (lastIndex >= 2) {
                        pids_mids = s.substring(0, lastIndex - 1);
                    } else {
                        pids_mids = "";
                    }
                } else {
                    pids_mids = "";
                }
                json.put("pid_mid", pids_mids);
                long installationDate = controller.getLong("sdk_first_run_time_web", System.currentTimeMillis());
                long sessionId = controller.getLong("session_id", 0L);
                json.put("installation_date", installationDate);
                json.put("session", sessionId);
                if (!customUserId.isEmpty()) {
                    json.put("custom_user_id", customUserId);
                }
                json.put("app_version",controller.getAppVersion());
                json.put("app_version_int",controller.getAppVersionCode());

                if (attributes != null && attributes.length() != 0) {
                    json.put("user_attributes", controller.getUserAttributes());
                }

                if (controller.getSessionAttributes().length() != 0) {
                    json.put("session_attributes", controller.getSessionAttributes());
                }
            } catch (JSONException ignore) {
                // On a JSONException the request is still sent, carrying whichever fields were put
                // before the failure.
                Logger.debug(TAG, "Unable to create JSON object for validate request");
            }
            // As in fetchConfig, customerId is appended whenever user attributes exist, even when
            // the value is empty.
            if (SDKController.getInstance().getUserAttributes() != null) {
                validateUrl += "&customerId=" + customUserId;
            }
            controller.postDataToServer(json.toString(), validateUrl, new ConfigValidationCallback(this, actionAt, listener, endPointCrisp));
        } else {
            fetchConfig(actionAt, endPointCrisp, listener, "GET", null);
        }
    }

    public NudgeCampaign getConfigItem(String pid) {
        return configLookup.getConfigItem(pid);
    }

    public Activity getCurrentActivity() {
        return eventsListener.getCurrentActivity();
    }

    public String getDisplayTypeForConfig(String uuid) {
        return configLookup.getDisplayType(uuid);
    }

    public long getEndDateInMillis(String uuid) {
        return configLookup.getEndDateInMillis(uuid);
    }

    public long getFirstShown(String uuid) {
        return database.getFirstShown(uuid);
    }

    public long getLastShownSession(String uuid) {
        return database.getLastShownSession(uuid);
    }

    public long getLastShownTime(String uuid) {
        return database.getLastShownTime(uuid);
    }

    /**
     * Each count overload returns 0 before initialize has created the database.
     */
    public int getShownCountForUuid(String uuid, int sessionId) {
        return database == null ? 0 : database.getShownCountForSession(uuid, sessionId);
    }

    public int getShownCountForUuid(String uuid, boolean lifeCycle) {
        return database == null ? 0 : database.getShownCountForLifecycle(uuid, lifeCycle);
    }

    public int getShownCountForUuid(String uuid, boolean lifeCycle, String activityId) {
        return database == null ? 0 : database.getShownCountForActivity(uuid, lifeCycle, activityId);
    }

    public ArrayList<String> getSortedConfigsBasedOnPublishTime(ArrayList<String> uuids) {
        return configLookup.sortByPublishTime(uuids);
    }

    public JSONObject getStateForCondition(String conditionId) {
        return database == null ? null : database.getStateForCondition(conditionId);
    }

    public int getTargetClickCount(String pid) {
        // Returns 0 when the stored value is missing or is not an Integer.
        Object targetClicks = database.getValue("termination_state", "target_clicks", pid);
        return (targetClicks instanceof Integer) ? (int) targetClicks : 0;
    }

    public int getVersion() {
        // Reported as apx_plugin_version in the plugin-initialized event and in the debug log.
        return 175;
    }

    public boolean hasConfigID(String configId) {
        return configLookup.hasConfigId(configId);
    }

    /**
     * Runs once per process: the flag is set under mLockObject, so later or concurrent calls
     * return without effect. renameDB must run before the database is opened.
     */
    public void initialize(Context context, ConfigurationListener configurationListener, JSONObject config) {
        synchronized (mLockObject) {
            if (!isInitialized) {
                isInitialized = true;
                eventsListener.start();
                renameDB(context);
                database = new StateDatabase(context, "apx_ce.db");
                database.open();
                macroHelper = new MacroHelper();
                applyConfig(config);
                // The cfg_dl listener applies the event's data only when its "enable" flag is
                // true. It deregisters after the first cfg_dl event either way, so later events
                // are not applied.
                SDKController.getInstance().registerToEvent("cfg_dl", new EventListener() {
                    public void onEvent(BaseIxtelinEvent event) {
                        if (event.getEventType().equals("cfg_dl")) {
                            JSONObject data = event.getJSONData();
                            if (data.optBoolean("enable")) {
                                applyConfig(data);
                            }
                            SDKController.getInstance().deregisterFromEvent("cfg_dl", this);
                        }
                    }
                });
                Attributes attributes = new Attributes();
                attributes.putAttribute("apx_plugin_name", "CE");
                attributes.putAttribute("apx_plugin_version", getVersion());
                IxtelinSDK.logAppEvent("apx_plugin_initialized", attributes);
                Logger.debug(TAG, "CE plugin version " + getVersion() + " initialized");
                // The IxtelinTI plugin is initialized by reflection when it is on the classpath. If
                // it is absent or fails, it is ignored.
                try {
                    Class<?> tiClass = Class.forName("com.ixtelin.androidsdk.plugins.ti.IxtelinTI");
                    Method getInstance = tiClass.getDeclaredMethod("getInstance");
                    // getInstance is static, so the receiver passed to invoke is ignored.
                    // initialize is then looked up on the returned object's own class and receives
                    // the same context and config.
                    Object tiInstance = getInstance.invoke(tiClass);
                    Method initTimeInstrumentation = tiInstance.getClass().getDeclaredMethod("initialize", Context.class, JSONObject.class);
                    initTimeInstrumentation.invoke(tiInstance, context, config);
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                         InvocationTargetException ignore) {
                }
            }
        }
    }

    public boolean isActionBeingShown() {
        // Reads and writes go through lock, so a value set on one thread is seen by the others.
        synchronized (lock) {
            return isActionBeingShown;
        }
    }

    public int isContextSatisfied(String pid) {
        Object isContextSatisfied = database.getValue("termination_state", "context_satisfied", pid);
        return (isContextSatisfied instanceof Integer) ? (int) isContextSatisfied : 0;
    }

    public int isTerminated(String uuid) {
        return database.isTerminated(uuid);
    }

    /**
     * Decides whether enough time or sessions have passed since the last serve recorded under the
     * given prefix. d_diff takes precedence: when it is set, s_diff is never consulted. Example:
     * d_diff 60000 with "_last_ts" 100000 and elapsedRealtime 130000 differs by 30000, so the
     * result is false until 160000. A missing stored value or session id counts as due.
     */
    public boolean isTime(String uuidPositionPref) {
        if (timeDiff == -1 && sessionDiff == -1) {
            return true;
        }
        SDKController controller = SDKController.getInstance();
        if (timeDiff != -1) {
            long lastServedTs = controller.getLong(uuidPositionPref + "_last_ts", -1);
            if (lastServedTs == -1) {
                return true;
            }
            return Math.abs(SystemClock.elapsedRealtime() - lastServedTs) >= timeDiff;
        } else {
            long lastServedSession = controller.getLong(uuidPositionPref + "_last_ses", -1);
            if (lastServedSession == -1) {
                return true;
            }
            long sessionId = controller.getLong("session_id", -1);
            if (sessionId == -1) {
                return true;
            }
            return Math.abs(sessionId - lastServedSession) >= sessionDiff;
        }
    }

    /**
     * Parses into the lookup first, then tells the events listener that a configuration has been
     * parsed.
     */
    public void parseConfiguration(JSONObject config) {
        configLookup.parseConfiguration(config);
        eventsListener.onConfigurationParsed(true);
    }

    public void registerToConfigParse(String actionAt, ExecutionListener listener) {
        configLookup.registerToConfigParse(actionAt, listener);
    }

    public void registerToEventFilter(String eventName, EventFilter filter) {
        eventsListener.register(eventName, filter);
    }

    /**
     * Runs on the handler thread, so it is ordered with saves and sync tasks queued before it.
     */
    public void registerToTerminationConditions(final String actionAt) {
        final Runnable triggerRunner = new Runnable() {
            @Override
            public void run() {
                configLookup.registerToTerminationConditions(actionAt);
            }
        };
        submitTask(triggerRunner, 0L);
    }

    public void removeConfigStateForUuids(Set<String> uuids) {
        // Does nothing before initialize has created the database.
        if (database != null) {
            database.removeConfigStates(uuids);
        }
    }

    public void removeStateExceptForConditionIds(String uuid, Set<String> conditionIds) {
        if (database != null) {
            database.removeStateExceptForConditionIds(uuid, conditionIds);
        }
    }

    /**
     * Queued on the handler like registerToTerminationConditions.
     */
    public void removeTriggerConditions(final String actionAt) {
        final Runnable triggerRunner = new Runnable() {
            @Override
            public void run() {
                configLookup.removeTriggerConditions(actionAt);
            }
        };
        submitTask(triggerRunner, 0L);
    }

    public String replaceAllMacros(String input) {
        return macroHelper.replaceAllMacros(input);
    }

    public void reset() {
        configLookup.reset();
    }

    public void resetStateForConfig(String uuid) {
        configLookup.resetState(uuid);
    }

    /**
     * saveConfig defaults to table index 1; saveCount uses 0, updateLastShown uses 2 and saveState
     * uses 3.
     */
    void saveConfig(ContentValues contentValues) {
        database.save(1, contentValues);
    }

    public void saveConfig(ContentValues contentValues, int tableIndex) {
        database.save(tableIndex, contentValues);
    }

    public void saveCount(ContentValues contentValues) {
        database.save(0, contentValues);
    }

    public void saveState(ContentValues contentValues) {
        database.save(3, contentValues);
    }

    public void setIsActionBeingShown(boolean actionBeingShown) {
        synchronized (lock) {
            isActionBeingShown = actionBeingShown;
        }
    }

    public void setTimeBasedConditionPresentForConfig(String uuid, boolean isTimeBasedEvalPresent) {
        configLookup.setTimeBasedConditionPresent(uuid, isTimeBasedEvalPresent);
    }

    public void stop() {
        configLookup.stop();
        eventsListener.stop();
    }

    /**
     * Drops the task when the handler thread has not been created yet. Each task is wrapped so
     * that an Exception it throws is swallowed instead of ending the handler thread; Errors are
     * not caught. Negative delays are clamped to 0, so zero-delay tasks run in the order they were
     * posted.
     */
    public void submitTask(final Runnable task, long delay) {
        if (handler == null) {
            return;
        }
        Runnable safeTask = new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (Exception ignored) {
                }
            }
        };
        handler.postDelayed(safeTask, delay < 0 ? 0 : delay);
    }

    /**
     * Runs on the caller's thread rather than the handler. It records wall-clock milliseconds and
     * the current session id (0 if none) in table 2.
     */
    public void updateLastShown(String uuid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", uuid);
        contentValues.put("last_shown", System.currentTimeMillis());
        contentValues.put("last_shown_session", SDKController.getInstance().getLong("session_id", 0));
        getInstance().saveConfig(contentValues, 2);
    }

    public void updateLastShownAndInitializeConditions(final String uuid) {
        final Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                configLookup.updateLastShownAndInitializeConditions(uuid);
            }
        };
        // Queued so the update is ordered with the other state writes on the handler thread.
        submitTask(saveTask, 0L);
    }

    public void updateShowCount(final String uuid) {
        final Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                configLookup.updateShowCount(uuid);
            }
        };
        submitTask(saveTask, 0L);
    }

    /**
     * Synchronized on the engine, so validations do not overlap one another.
     */
    public synchronized void validate(String uuidDotPid, int px, int py) {
        Logger.debug(TAG, "Validating " + uuidDotPid + " " + px + " " + py);
        configLookup.validate(uuidDotPid, px, py);
    }

    public boolean validateConfigItem(String uuid) {
        return configLookup.validateConfigItem(uuid);
    }
}
