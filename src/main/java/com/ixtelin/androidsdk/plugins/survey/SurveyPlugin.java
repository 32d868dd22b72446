/*
 * Bridges the context engine to survey display and to the survey server. initialize first calls
 * stop, then registers one listener for "SURVEY" and one shared listener for both
 * "internal_events" and "app_events"; stop deregisters the same three pairs, so it can only match
 * if the listener fields are the very objects that were registered. showSurvey looks the campaign
 * up in the "configs" table by uuid and starts SurveyActivity on the main thread. postEvent keeps
 * events by name prefix and posts each one asynchronously.
 */
package com.ixtelin.androidsdk.plugins.survey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Starts surveys: when the context engine says a "SURVEY" campaign's rules hold, it opens
 * SurveyActivity over the current activity with the stored campaign's "ui" ("uiJson", "uuid",
 * "name", and the activity's "flags" and "window_flags"). The apx_survey_* events the survey
 * logs, its answers page by page among them, are posted to the survey server.
 */
public class SurveyPlugin extends IxtelinPlugin {
    private static final String TAG = "SurveyPlugin";
    /**
     * A template: postEvent replaces its two placeholders with the application and device ids on
     * every post.
     */
    static final String RESPONSES_URL = "https://api.vendor.example/v1/surveys/responses?appId=<app-id>&deviceId=<device-id>";

    /**
     * Held in fields because each evaluation of a method reference makes a new object;
     * deregistering needs the same instances that were registered.
     */
    private final EventListener surveyListener = this::showSurvey;
    private final EventListener eventListener = this::postEvent;

    @Override
    public boolean initialize(Context context, JSONObject config) throws JSONException {
        // A second start registers the listeners once only.
        stop();
        SDKController controller = SDKController.getInstance();
        controller.registerToEvent("SURVEY", surveyListener);
        // One listener serves both topics, and postEvent picks survey events by name, so matching
        // events of either kind reach the server.
        controller.registerToEvent("internal_events", eventListener);
        controller.registerToEvent("app_events", eventListener);
        return true;
    }

    @Override
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context context, String pluginRsrcDir) {
        return null;
    }

    @Override
    public boolean start(Context context) {
        // Nothing to start, because the listeners are registered in initialize.
        return true;
    }

    @Override
    public boolean stop() {
        SDKController.getInstance().deregisterFromEvent("SURVEY", surveyListener);
        SDKController.getInstance().deregisterFromEvent("internal_events", eventListener);
        SDKController.getInstance().deregisterFromEvent("app_events", eventListener);
        return true;
    }

    private void showSurvey(BaseIxtelinEvent event) {
        String uuid = event.getJSONData().optString("uuid");
        // Only the first row is used below; an unknown uuid gives an empty list and the survey is
        // skipped.
        ArrayList<String> rows = ContextEvaluator.getInstance().getColumnFromTable("configs", "config", " WHERE uuid = ?", new String[]{uuid});
        Activity activity = ContextEvaluator.getInstance().getCurrentActivity();
        // While the showing flag stays set, every later survey event ends here, so at most one
        // survey activity is started at a time.
        if (rows.isEmpty() || activity == null || SurveyUtils.isSurveyShowing()) {
            Logger.e(TAG, "Survey " + uuid + " not shown", null);
            return;
        }
        try {
            // A malformed config or one without a "ui" object throws before the flags are set, so
            // a bad campaign leaves no survey marked as showing.
            JSONObject config = new JSONObject(rows.get(0));
            Intent intent = new Intent(activity, SurveyActivity.class);
            intent.putExtra("uiJson", config.getJSONObject("ui").toString());
            intent.putExtra("uuid", uuid);
            intent.putExtra("name", event.getJSONData().optString("message_name"));
            // Read from the current activity now; the host's system UI visibility and window flags
            // travel as extras under "flags" and "window_flags".
            intent.putExtra("flags", activity.getWindow().getDecorView().getSystemUiVisibility());
            intent.putExtra("window_flags", activity.getWindow().getAttributes().flags);
            // Both flags are set before the dispatch, so an event that arrives before the activity
            // starts already sees a survey in progress.
            SurveyUtils.setSurveyShowing(true);
            ContextEvaluator.getInstance().setIsActionBeingShown(true);
            SDKController.getInstance().dispatchToMainThread(() -> activity.startActivity(intent), 0);
        } catch (JSONException e) {
            Logger.e(TAG, "Invalid survey " + uuid, e);
        }
    }

    private void postEvent(BaseIxtelinEvent event) {
        // Every internal and app event reaches this listener; only names starting with
        // "apx_survey_" are posted.
        if (!event.getEventName().startsWith("apx_survey_")) {
            return;
        }
        SDKController controller = SDKController.getInstance();
        JSONObject body = new JSONObject();
        try {
            body.put("name", event.getEventName());
            // optJSONObject gives null when "additional_info" is missing or not an object, and put
            // with a null value removes the key, so the body then carries only "name".
            body.put("attributes", event.getJSONData().optJSONObject("additional_info"));
        } catch (JSONException ignored) {
            // put with a String key never fails
        }
        String url = RESPONSES_URL.replace("<app-id>", controller.getApplicationID()).replace("<device-id>", controller.getDeviceID());
        // A null response or any code other than 200 is only logged; nothing is retried.
        controller.postDataToServer(body.toString(), url, response -> {
            if (response == null || response.getCode() != 200) Logger.e(TAG, "Survey event not posted: " + event.getEventName(), null);
        });
    }
}
