/*
 * Models one in-app nudge campaign: it parses a JSON config into audience, schedule, frequency and
 * session filters plus several condition groups (show, pre, terminate, dismiss and event-based
 * termination), then reacts as those conditions change. Each group is built by
 * ApxUtils.initializeConditionsFor with this object as listener, and onConditionUpdated routes an
 * update by group type to ApxUtils.evaluateAllConditions with the runnable for that group. The
 * runnables check the group's expression and eligibility, then dispatch MessageEvents such as the
 * campaign type, PRE_, DISMISS_ or DROP through SDKController. Counts and first/last shown state
 * are kept through ContextEvaluator, while sessionShownCount and intervalBlocked live only in this
 * instance. initialize must succeed first, since it fills campaignId, the metadata and the lists
 * every callback reads.
 */
package com.ixtelin.androidsdk.core.ce.models;

import android.app.Activity;
import android.content.ContentValues;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.DateTimeUtils;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NudgeCampaign implements ApxUtils.ConditionListener {

    private static final String TAG = "h";

    /**
     * Filters and metadata are created once in the constructor and refilled by parse calls in
     * validateConfig, so reinitializing reuses the same objects.
     */
    private final CampaignMeta campaignMeta;
    private final AudienceFilter audienceFilter;
    private final ScheduleFilter scheduleFilter;
    private final UserSessionLimits userSessionLimits;
    public String campaignId;

    /**
     * Days added to the first-shown time when the time-based termination type is "relative"; read
     * from terminate_info.time_based.days.
     */
    private int timeToLiveDays;
    /**
     * Both terminate fields read "terminate_info": this one through getJSONObject, so a missing
     * key fails initConditions, and terminateInfoJson through optJSONObject, which may stay null.
     */
    private JSONObject terminateInfo;
    private JSONObject terminateInfoJson;

    /**
     * Set only when time-based termination is enabled; evaluateShowConditions acts on the value
     * "relative" and the terminate runnable reports it as apx_termination_type.
     */
    private String terminationType;
    private JSONArray terminateConditionsJson;
    /**
     * Stays null when the config has no ses_cfg array; both eligibility checks skip it in that
     * case.
     */
    private EventSequence sessionEventCheck;

    /**
     * Handed to ContextEvaluator.isTime before a show when the frequency scope is not SESSION.
     */
    private String currentScreen;

    private final FrequencyLimits frequencyLimits;
    /**
     * Show group (type 0): the conditions, the value list that ApxUtils.isExpressionSatisfied
     * evaluates, and for each condition the slot it owns in that value list, as
     * resetConditionValues relies on.
     */
    private final ArrayList<Condition> conditions;
    private final ArrayList<Object> conditionValues;
    private final ArrayList<Integer> conditionIndexes;

    /**
     * Terminate group (type 2), filled from terminate_info.conditions.
     */
    private final ArrayList<Condition> terminateConditions;
    private final ArrayList<Object> terminateConditionValues;
    private final ArrayList<Integer> terminateConditionIndexes;

    /**
     * Pre group (type 1), filled from pre_cs.
     */
    private final ArrayList<Condition> preConditions;
    private final ArrayList<Object> preConditionValues;
    private final ArrayList<Integer> preConditionIndexes;

    /**
     * Dismiss group (type 3), filled from dismiss_info.conditions.
     */
    private final ArrayList<Condition> dismissConditions;
    private final ArrayList<Object> dismissConditionValues;
    private final ArrayList<Integer> dismissConditionIndexes;

    /**
     * Event-based termination (type 4); the values list is rebuilt on every evaluation by
     * evaluateConditionList and emptied afterwards.
     */
    private final ArrayList<Condition> terminationEventConditions;
    private final ArrayList<Object> terminationEventValues;
    private final TerminationHelper terminationHelper;

    /**
     * True from a show until resetIntervalRunnable runs after the frequency interval; while true,
     * new shows are refused.
     */
    private boolean intervalBlocked = false;
    /**
     * Shows in this instance's lifetime since the last validateConfig; only show-group displays
     * raise it.
     */
    private int sessionShownCount = 0;

    /**
     * Any sequence_type other than "unordered" enables sequencing; "strictly_ordered" additionally
     * asks ApxUtils for strict order.
     */
    private boolean sequenceEnabled = false;
    private String sequenceType = "unordered";
    private boolean preSequenceEnabled = false;
    private boolean terminateSequenceEnabled = false;
    /**
     * Taken from the event termination config; when true the termination conditions are sorted by
     * their sequence number before being created.
     */
    private boolean terminationSorted = false;
    private boolean dismissSequenceEnabled = false;
    /**
     * Scheduled on the background thread after each show to lift intervalBlocked.
     */
    private final Runnable resetIntervalRunnable = new Runnable() {
        @Override
        public void run() {
            clearIntervalBreak();
        }
    };
    private boolean timeBasedEnabled = false;

    private String templateName = "";
    private String activityName = "";
    /**
     * Read with a default of true in initConditions, so it only becomes false when the config says
     * so.
     */
    private boolean noContextEnabled = false;
    /**
     * Guards initTerminationConditions so time and event termination are set up at most once per
     * instance, after a successful run.
     */
    private boolean terminateInitialized = false;
    private boolean acrossSessions = false;
    private boolean paused = false;
    /**
     * Counts onConditionReset callbacks until it reaches the size of the show group.
     */
    private int actionCounter = 0;

    /**
     * The show group's runnable; also run directly in initConditions when the user is already on
     * the configured activity.
     */
    private final Runnable evaluateRunnable = new Runnable() {
        @Override
        public void run() {
            evaluateShowConditions();
        }
    };

    /**
     * Fires the pre event only when full eligibility holds and the pre expression is true, then
     * clears the pre values so the group must be satisfied again before it fires once more.
     */
    private final Runnable preCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkEligibility(false, 1) && ApxUtils.isExpressionSatisfied(preConditions, preConditionValues, preConditionIndexes)) {
                Logger.debug(TAG, "Pre Check is satisfied " + campaignMeta.getName());
                MessageEvent message = new MessageEvent("PRE_" + campaignMeta.getType(), campaignId, campaignMeta.getName());
                SDKController.getInstance().dispatchEvent(message);
                resetConditionValues(preConditions, preConditionValues, preConditionIndexes);
            }
        }
    };

    /**
     * On a satisfied terminate expression it drops the campaign, pushes the stored count past the
     * total limit through saveDisplayCount with group 2, destroys the show, terminate and pre
     * conditions and logs apx_nudge_terminated.
     */
    private final Runnable terminateCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkEligibility(false, 2) && ApxUtils.isExpressionSatisfied(terminateConditions, terminateConditionValues, terminateConditionIndexes)) {
                Logger.debug(TAG, "Term Check is satisfied " + campaignMeta.getName());
                MessageEvent message = new MessageEvent("DROP", campaignId, campaignMeta.getName());
                SDKController.getInstance().dispatchEvent(message);
                saveDisplayCount(campaignId, 2);
                clearConditionGroups();

                Attributes attributes = new Attributes();
                attributes.putAttribute("apx_nudge_id", campaignId);
                attributes.putAttribute("apx_nudge_name", campaignMeta.getName());
                attributes.putAttribute("apx_variant_code", campaignMeta.getVariantCode());
                attributes.putAttribute("apx_template_name", templateName);
                attributes.putAttribute("apx_termination_type", terminationType);

                // Surveys report an empty nudge type; every other campaign type reports
                // "campaign_event".
                String nudgeType = campaignMeta.getType().equals("SURVEY") ? "" : "campaign_event";
                JSONObject customAttributes = new JSONObject();
                try {
                    customAttributes.put("apx_nudge_type", nudgeType);
                } catch (JSONException e) {
                    Logger.debug(TAG, "Failed to put nudge type for campaign terminated event due to " + e.getMessage());
                }
                SDKController.getInstance().logIxtelinAppEvent("apx_nudge_terminated", attributes, customAttributes);
                resetConditionValues(terminateConditions, terminateConditionValues, terminateConditionIndexes);
            }
        }
    };

    /**
     * Dismissal uses the lighter checkDismissEligible rather than checkEligibility, so
     * retained-day, session-count and lifetime-event limits do not block it.
     */
    private final Runnable dismissCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkDismissEligible() && ApxUtils.isExpressionSatisfied(dismissConditions, dismissConditionValues, dismissConditionIndexes)) {
                Logger.debug(TAG, "Dismiss Check is satisfied " + campaignMeta.getName());
                MessageEvent message = new MessageEvent("DISMISS_" + campaignMeta.getType(), campaignId, campaignMeta.getName());
                SDKController.getInstance().dispatchEvent(message);
                resetConditionValues(dismissConditions, dismissConditionValues, dismissConditionIndexes);
            }
        }
    };

    private final Runnable terminationEventRunnable = new Runnable() {
        @Override
        public void run() {
            evaluateTerminationEvents();
        }
    };


    /**
     * Starts with empty filters and lists; nothing here is usable until initialize has returned
     * true.
     */
    public NudgeCampaign() {
        audienceFilter = new AudienceFilter();
        scheduleFilter = new ScheduleFilter();
        userSessionLimits = new UserSessionLimits();
        campaignMeta = new CampaignMeta();
        frequencyLimits = new FrequencyLimits();
        conditions = new ArrayList<>();
        conditionValues = new ArrayList<>();
        conditionIndexes = new ArrayList<>();
        terminateConditions = new ArrayList<>();
        terminateConditionValues = new ArrayList<>();
        terminateConditionIndexes = new ArrayList<>();
        preConditions = new ArrayList<>();
        preConditionValues = new ArrayList<>();
        preConditionIndexes = new ArrayList<>();
        dismissConditions = new ArrayList<>();
        dismissConditionValues = new ArrayList<>();
        dismissConditionIndexes = new ArrayList<>();
        terminationEventConditions = new ArrayList<>();
        terminationEventValues = new ArrayList<>();
        terminationHelper = new TerminationHelper();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Runs validateConfig first and only then initConditions; the short-circuit means no condition
     * is built for a config that fails validation.
     */
    public boolean initialize(JSONObject config) {
        if (validateConfig(config) && initConditions(config)) {
            return true;
        } else {
            Logger.e(TAG, "Failed to initialize the config item for " + campaignMeta.getName(), null);
        }
        return false;
    }

    /**
     * Returns true only when every check passes, in this order: user properties, session
     * properties, schedule and audience state, retained days, session count, lifetime event, then
     * the optional session event sequence. Reasons are logged for the property and limit checks
     * only when isCallForActivity is true; a schedule or audience failure is logged on every call.
     */
    public boolean checkEligibility(boolean isCallForActivity, int eventType) {
        SDKController controller = SDKController.getInstance();
        JSONObject userAttr = controller.getUserAttributes();
        JSONObject userSession = controller.getSessionAttributes();

        if(!audienceFilter.matchesUserProperties(userAttr)) {
            if(isCallForActivity) {
                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "User property filter not met");
            }
            return false;
        }

        if(!audienceFilter.matchesSessionProperties(userSession)) {
            if(isCallForActivity) {
                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Session property filter not met");
            }
            return false;
        }

        ValidationResult persistent = scheduleFilter.validate();

        // A failing audience check with a valid schedule still logs the schedule result's reason.
        if (!persistent.isValid() || !audienceFilter.isSatisfied()) {
            ApxUtils.logNonEligibleUser(campaignMeta, campaignId, persistent.getReason());
            return false;
        }

        if (!userSessionLimits.isRetainedDayMet()) {
            if(isCallForActivity) {
                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Retained day criteria not met");
            }
            return false;
        }

        if (!userSessionLimits.isSessionCountMet()) {
            if(isCallForActivity) {
                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "User session criteria not met");
            }
            return false;
        }

        if (!userSessionLimits.isLifetimeEventMet()) {
            if(isCallForActivity) {
                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "event done in life time");
            }
            return false;
        }

        if (sessionEventCheck != null && !sessionEventCheck.isSatisfied()) {
            Logger.e(TAG, "Cur Event Check failed", null);
            return false;
        }

        return true;
    }

    /**
     * Resets the per-instance show counters, then rejects the config when it is disabled, has a
     * min_version above 175, has no _id, falls outside its schedule, has no total frequency left,
     * has used its day limit, has a day or session limit below one, or fails the audience parse.
     * Missing meta, frequency or audience objects throw JSONException, which is logged under
     * cfgi_rtm_init and yields false.
     */
    private boolean validateConfig(JSONObject jsonObject) {
        try {
            sessionShownCount = 0;
            intervalBlocked = false;
            boolean isEnabled = jsonObject.optBoolean("enabled");
            if(!isEnabled){
                return false;
            }

            int minSdK = jsonObject.optInt("min_version", -1);
            // A missing min_version gives -1 and always passes this check.
            if(175 < minSdK){
                Logger.e(TAG, "Minimum version check failed", null);
                com.ixtelin.androidsdk.core.ce.ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Minimum version check failed");
                return false;
            }

            String mCampaignId = jsonObject.optString("_id");
            if(mCampaignId.isEmpty()) {
                return false;
            }
            // campaignId is assigned only after the _id check, so earlier rejections leave the
            // previous value.
            campaignId = mCampaignId;
            acrossSessions = jsonObject.optBoolean("across_sessions", false);
            campaignMeta.parse(jsonObject.getJSONObject("meta"));

            if (!scheduleFilter.parse(jsonObject)) {
                Logger.e(TAG, "Configuration is not in fall between provided dates", null);
                ApxUtils.logNonEligibleUser(campaignMeta, mCampaignId, "not in the scheduled time");
                return false;
            }

            frequencyLimits.parse(jsonObject.getJSONObject("frequency"), mCampaignId);
            //important to check total frequency, if total frequency is completed, reject the config
            if (frequencyLimits.getTotalLimit() < 1) {
                Logger.e(TAG, "Frequency count reached it's maximum", null);
                ApxUtils.logNonEligibleUser(campaignMeta, mCampaignId, "Overall limit reached");
                return false;
            }

            int dayCount = frequencyLimits.getDayLimit();
            // Example: a day limit of 2 with a stored day count of 2 rejects the config before any
            // condition is built.
            if (frequencyLimits.getDayCount() >= dayCount) {
                Logger.e(TAG, "Maximum limit reached", null);
                ApxUtils.logNonEligibleUser(campaignMeta, mCampaignId, "Day limit reached");
                return false;
            }
            if(dayCount < 1 || frequencyLimits.getSessionLimit() < 1){
                Logger.e(TAG, "Count can't be zero", null);
                return false;
            }

            ValidationResult result = audienceFilter.parse(jsonObject.getJSONObject("audience"));
            if (!result.isValid()) {
                Logger.e(TAG, "Invalid config", null);
                ApxUtils.logNonEligibleUser(campaignMeta, mCampaignId, result.getReason());
                return false;
            }

            userSessionLimits.parse(jsonObject);
            JSONArray sessEventConfig = jsonObject.optJSONArray("ses_cfg");
            if (sessEventConfig != null) {
                sessionEventCheck = new EventSequence();
                sessionEventCheck.parse(sessEventConfig);
            }

            // An explicit sequence_type wins over the older sequence_enabled flag; for example
            // "strictly_ordered" sets sequenceEnabled to true.
            if(jsonObject.has("sequence_type")) {
                sequenceType = jsonObject.optString("sequence_type", "unordered");
                sequenceEnabled = !(sequenceType.equals("unordered"));
            } else {
                sequenceEnabled = jsonObject.optBoolean("sequence_enabled");
            }

            Logger.debug(TAG, "Respect Sequence For Conditions of config " + mCampaignId + " " + sequenceEnabled);
            return true;
        } catch (JSONException | ParseException e) {
            SDKController.getInstance().logException("cfgi_rtm_init", e);
        }
        return false;
    }

    /**
     * Destroys any previous show, terminate and pre conditions, then builds each group from the
     * config. A JSONException, including one from the required terminate_info object, or an
     * IndexOutOfBoundsException empties the four condition lists and returns false.
     */
    private boolean initConditions(JSONObject jsonObject) {
        try {
            clearConditionGroups();
            JSONObject userInterface = jsonObject.optJSONObject("ui");
            if(userInterface != null) {
                templateName = userInterface.optString("display_type");
                activityName = userInterface.optString("activity");
            }
            noContextEnabled = jsonObject.optBoolean("no_context_enabled", true);
            acrossSessions = jsonObject.optBoolean("across_sessions", false);
            JSONArray conditions = new JSONArray();
            // conditions_v2 is used only when enable_conditions_v2 is true and the key exists;
            // otherwise "conditions", otherwise an empty array.
            if(jsonObject.optBoolean("enable_conditions_v2") && jsonObject.has("conditions_v2")) {
                conditions = jsonObject.optJSONArray("conditions_v2");
            } else if (jsonObject.has("conditions") && jsonObject.optJSONArray("conditions") != null) {
                conditions = jsonObject.optJSONArray("conditions");
            }
            // For badge and cards, a stored activity in termination_state replaces the configured
            // conditions with screen and activity events for that activity.
            if(templateName != null && (templateName.equals("badge") || templateName.equals("cards"))) {
                JSONArray termCond = buildActivityTerminationEvents(templateName);
                if(termCond.length() > 0) {
                    conditions = termCond;
                }
            }

            // The show group is skipped only for a "stories" template whose context
            // ContextEvaluator reports as 1.
            if(templateName == null || !(templateName.equals("stories")) || (ContextEvaluator.getInstance().isContextSatisfied(campaignId) != 1)) {
                // With no conditions, context-free display enabled and an activity configured, the
                // campaign is evaluated at once if that activity is current, and the show group
                // becomes a pair of did-event conditions on it.
                if (conditions.length() == 0 && (noContextEnabled) && (activityName != null && !activityName.isEmpty())) {
                    Activity currentActivity = ContextEvaluator.getInstance().getCurrentActivity();
                    if(currentActivity != null && activityName.equals(currentActivity.getClass().getName())) {
                        evaluateRunnable.run();
                    }
                    conditions.put(buildDidEventCondition("screen_event", "", activityName));
                    conditions.put(buildDidEventCondition("activity_event", activityName, activityName));
                }
                // Group index 0 is the same number onConditionUpdated treats as the show group;
                // the last argument asks for strict order only for "strictly_ordered".
                ApxUtils.initializeConditionsFor(0, conditions, this.conditions, this.conditionValues, this.conditionIndexes, campaignId, sequenceEnabled, acrossSessions, this, false, true, templateName, sequenceType.equals("strictly_ordered"));
            }

            JSONArray preConditions = jsonObject.optJSONArray("pre_cs");
            if (preConditions != null) {
                preSequenceEnabled = jsonObject.optBoolean("pre_cs_seq_enabled", false);
                ApxUtils.initializeConditionsFor(1, preConditions, this.preConditions, this.preConditionValues, this.preConditionIndexes, campaignId, preSequenceEnabled, acrossSessions, this, false, true, templateName, false);
            }

            terminateInfo = jsonObject.getJSONObject("terminate_info");
            terminateConditionsJson = terminateInfo.optJSONArray("conditions");

            if (terminateConditionsJson != null) {
                terminateSequenceEnabled = terminateInfo.optBoolean("sequence_enabled", false);
                ApxUtils.initializeConditionsFor(2, terminateConditionsJson, this.terminateConditions, this.terminateConditionValues, this.terminateConditionIndexes, campaignId, terminateSequenceEnabled, acrossSessions, this, false, true, templateName, false);
            }

            JSONObject dismissInfo = jsonObject.optJSONObject("dismiss_info");
            if(dismissInfo != null) {
                JSONArray dismissConditions = dismissInfo.optJSONArray("conditions");
                if(dismissConditions != null) {
                    dismissSequenceEnabled =  dismissInfo.optBoolean("sequence_enabled", false);
                    ApxUtils.initializeConditionsFor(3, dismissConditions, this.dismissConditions, this.dismissConditionValues, this.dismissConditionIndexes, campaignId, dismissSequenceEnabled, acrossSessions, this, false, true, templateName, false);
                }
            }

            terminateInfoJson = jsonObject.optJSONObject("terminate_info");
            // For a campaign already shown and not terminated, time and event termination are set
            // up now when terminate_info has no explicit conditions, so it keeps applying after a
            // reinitialize.
            if(ContextEvaluator.getInstance().getFirstShown(campaignId) != 0L && ContextEvaluator.getInstance().isTerminated(campaignId) != 1) {
                if(!(terminateInitialized) && terminateInfoJson != null && (terminateConditionsJson == null || terminateConditionsJson.length() == 0)) {
                    initTerminationConditions();
                    //set this always after initialized
                    terminateInitialized = true;
                }
            }
            return true;
        } catch (JSONException | IndexOutOfBoundsException e) {
            Logger.e(TAG, "Failed to initialize the conditions", e);
            SDKController.getInstance().logException("cfgi_rtm_init", e);
            conditions.clear();
            preConditions.clear();
            terminateConditions.clear();
            dismissConditions.clear();
        }
        return false;
    }

    /**
     * Group 0 counts one session show and, outside SESSION scope, one stored show. Group 2 raises
     * the total count until it passes the total limit: a limit of 3 with a count of 1 ends at 4.
     * The saved count is the day count when a finite day limit is enabled, else the total count.
     */
    private void saveDisplayCount(String campaignId, int conditionGroupIndex) {
        if(conditionGroupIndex == 0) {
            sessionShownCount++;
        }

        // SESSION-scoped campaigns are never persisted; only sessionShownCount tracks them.
        if(!frequencyLimits.getScope().equals("SESSION")) {
            if (conditionGroupIndex == 0) {
                frequencyLimits.incrementCount();
            } else if (conditionGroupIndex == 2) {
                int count = frequencyLimits.getTotalLimit();
                while (frequencyLimits.getTotalCount() <= count) {
                    frequencyLimits.incrementCount();
                }
            }
            DateTimeUtils dateTimeUtils = SDKController.getInstance().getDateTimeUtils();
            String dateString = dateTimeUtils.getDateString(new Date());
            ContentValues contentValues = new ContentValues();
            contentValues.put("uuid", campaignId);
            contentValues.put("date", dateString);
            int dayLimit = frequencyLimits.getDayLimit();
            int count = frequencyLimits.isDayLimitEnabled() && dayLimit != Integer.MAX_VALUE ? frequencyLimits.getDayCount(): frequencyLimits.getTotalCount();
            contentValues.put("count", count);
            ContextEvaluator.getInstance().saveCount(contentValues);
        }
    }

    private void clearIntervalBreak() {
        intervalBlocked = false;
    }

    /**
     * Combines user and session properties in one filter call, checks schedule, audience and the
     * optional session event sequence, and logs no reasons.
     */
    private boolean checkDismissEligible() {
        SDKController controller = SDKController.getInstance();
        JSONObject userAttributes = controller.getUserAttributes();
        JSONObject sessionAttributes = controller.getSessionAttributes();

        boolean sessionFilterCheck = audienceFilter.matchesProperties(userAttributes, sessionAttributes);
        if (!scheduleFilter.validate().isValid() || !audienceFilter.isSatisfied() || !sessionFilterCheck) {
            return false;
        }

        if(sessionEventCheck != null && !sessionEventCheck.isSatisfied()) {
            Logger.e(TAG, "Cur Event Check failed", null);
            return false;
        }

        return true;
    }
    /**
     * Runs when the show group reports a change. It skips terminated campaigns, applies relative
     * time-to-live termination, and if the show expression holds it checks eligibility, resets the
     * show conditions and then applies the interval, total, session, day, timing, gap and
     * anonymity limits in order. Only when all pass does it dispatch the campaign's type as a
     * MessageEvent and start the interval block.
     */
    private void evaluateShowConditions() {
        try {
            SDKController controller = SDKController.getInstance();

            if (ContextEvaluator.getInstance().isTerminated(campaignId) == 1) {
                Logger.debug(TAG, "Campaign " + campaignId + " is already terminated");
                return;
            }

            long firstShown = ContextEvaluator.getInstance().getFirstShown(campaignId);

            // Example: first shown at noon on one day with timeToLiveDays 7 terminates on the
            // first evaluation after noon seven days later, dispatching DISMISS_ and DROP and
            // returning before the show expression is checked.
            if (timeBasedEnabled && terminationType != null && firstShown != 0L) {
                if (terminationType.equals("relative")) {
                    DateTimeUtils dateTimeUtils = SDKController.getInstance().getDateTimeUtils();
                    String timestamp = dateTimeUtils.getTimeStampFromMilliSeconds(firstShown);
                    Date date = dateTimeUtils.getDateFromTimeStamp(timestamp);
                    Date timeToBeLive = ApxUtils.addDaysToDate(date, timeToLiveDays);
                    if (System.currentTimeMillis() > timeToBeLive.getTime()) {
                        Logger.debug(TAG, "Termination Condition Satisfied: " + campaignMeta.getName());
                        ApxUtils.logNudgeTerminated(campaignId, campaignMeta, templateName, "time_to_live");
                        ApxUtils.setTerminated(campaignId);
                        SDKController.getInstance().dispatchEvent(new MessageEvent("DISMISS_" + campaignMeta.getType(), campaignId, campaignMeta.getName()));
                        SDKController.getInstance().dispatchEvent(new MessageEvent("DROP", campaignId, campaignMeta.getName()));
                        return;
                    }
                }
            }

            if (ApxUtils.isExpressionSatisfied(conditions, conditionValues, conditionIndexes)) {
                Logger.i(TAG, "onConditionSatisfied: " + campaignMeta.getName());
                // Badge and card triggers are logged only before the first show, since their later
                // triggers come from the rebuilt screen and activity conditions.
                if(templateName.equals("badge") || templateName.equals("cards")) {
                    if(firstShown == 0L) {
                        ApxUtils.logTriggerSatisfied(campaignMeta, campaignId);
                    }
                } else {
                    ApxUtils.logTriggerSatisfied(campaignMeta, campaignId);
                }

                if(!checkEligibility(true, 0)) {
                    return;
                }

                // Values are cleared and conditions re-enabled before the limit checks, so a
                // refused show still needs fresh events to trigger again.
                resetConditionValues(conditions, conditionValues, conditionIndexes);
                reinitializeConditions();
                // This branch also covers sessionShownCount reaching the total limit; with a day
                // limit enabled the reason names the day, session or overall limit, else the
                // session limit.
                if (intervalBlocked || sessionShownCount >= frequencyLimits.getTotalLimit()) {
                    if (intervalBlocked) {
                        Logger.e(TAG, "Interval Break is not completed yet", null);
                    } else {
                        if(frequencyLimits.isDayLimitEnabled()) {
                            if (frequencyLimits.getDayCount() >= frequencyLimits.getDayLimit()) {
                                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Day limit reached");
                            } else if (sessionShownCount < frequencyLimits.getSessionLimit()) {
                                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Overall limit reached");
                            } else {
                                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Session limit reached");
                            }
                        } else {
                            ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Session limit reached");
                        }
                        Logger.e(TAG, "Maximum display limit exhausted for: " + campaignId, null);
                        // Reaching a display limit destroys the show, terminate and pre
                        // conditions, so this instance stops triggering until it is initialized
                        // again.
                        clearConditionGroups();
                    }

                } else {
                    // Example: a session limit of 1 after one show this session refuses the second
                    // show and destroys the condition groups.
                    if(sessionShownCount >= frequencyLimits.getSessionLimit()){
                        Logger.e(TAG, "Maximum limit reached per session", null);
                        clearConditionGroups();
                        ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Session limit reached");
                        return;
                    }
                    int dayCount = frequencyLimits.getDayCount();
                    int dayLimit = frequencyLimits.getDayLimit();
                    // Integer.MAX_VALUE marks a day limit that is treated as unlimited here.
                    if(frequencyLimits.isDayLimitEnabled() && dayLimit != Integer.MAX_VALUE) {
                        if (dayCount >= dayLimit) {
                            Logger.e(TAG, "Maximum limit reached", null);
                            clearConditionGroups();
                            ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Day limit reached");
                            return;
                        }
                    }
                    if(!frequencyLimits.getScope().equals("SESSION")){
                        boolean isDefaultCase = ContextEvaluator.getInstance().isTime(currentScreen);
                        if(!isDefaultCase){
                            Logger.e(TAG, "Not the right time to act", null);
                            return;
                        }
                    }
                    if (frequencyLimits.getGapConfig().isEnabled()) {
                        // Session gap example: a gap of 2, last shown in session 5 and current
                        // session 7 gives 2, which is not above the gap, so the show is refused;
                        // session 8 allows it.
                        if ("session".equals(frequencyLimits.getGapConfig().getUnit())) {
                            long sessionGap = (long) frequencyLimits.getGapConfig().getValue();
                            long diff = ContextEvaluator.getInstance().getLastShownSession(campaignId);
                            long curSessionId = controller.getLong("session_id", 0L);
                            if (curSessionId - diff <= sessionGap) {
                                Logger.e(TAG, "Config does not satisfy session difference", null);
                                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Config does not satisfy session difference");
                                return;
                            }
                        } else {
                            // Other units are converted to milliseconds and compared with the time
                            // since the last show; elapsed time equal to the gap is enough.
                            long currentTime = System.currentTimeMillis();
                            long millis = ApxUtils.convertToMillis(frequencyLimits.getGapConfig().getUnit(), frequencyLimits.getGapConfig().getValue());
                            long elapsedTime = currentTime - ContextEvaluator.getInstance().getLastShownTime(campaignId);
                            if (elapsedTime < millis) {
                                Logger.e(TAG, "Config does not satisfy time difference", null);
                                ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Config does not satisfy time difference");
                                return;
                            }
                        }
                    }

                    // optString with a null fallback returns null when no custom_user_id is set,
                    // which marks an anonymous user.
                    String customUserId = controller.getUserAttributes().optString("custom_user_id", null);
                    if(audienceFilter.isAnonymousOnly() && customUserId != null) {
                        Logger.e(TAG, "Only Anonymous users are audience for this campaign: " + campaignMeta.getName(), null);
                        ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Only Anonymous users are audience for this campaign");
                        return;
                    }

                    if(audienceFilter.isNonAnonymousOnly() && customUserId == null) {
                        Logger.e(TAG, "Only Non Anonymous users are audience for this campaign: " + campaignMeta.getName(), null);
                        ApxUtils.logNonEligibleUser(campaignMeta, campaignId, "Only Non Anonymous users are audience for this campaign");
                        return;
                    }

                    ApxUtils.logContextEvaluated(campaignMeta, campaignId);
                    if(campaignMeta.shouldUpdateShowCount()) {
                        ContextEvaluator.getInstance().updateShowCount(campaignId);
                    }
                    controller.dispatchEvent(new MessageEvent(campaignMeta.getType(), campaignId, campaignMeta.getName()));
                    // The block is set before scheduling so a second trigger arriving before the
                    // interval ends is refused; if scheduling throws, the block is cleared at once
                    // rather than left on.
                    intervalBlocked = true;
                    try {
                        controller.dispatchToBackgroundThread(resetIntervalRunnable, frequencyLimits.getInterval());
                    } catch (Exception exception) {
                        controller.logException("cfgi_handler", exception);
                        clearIntervalBreak();
                    }
                }
            }
        } catch (Exception exception) {
            SDKController.getInstance().logException("vACs", exception);
        }
    }

    /**
     * Termination from events: when the combined expression holds it dispatches DISMISS_ and DROP,
     * marks the campaign terminated and logs the reason "event".
     */
    private void evaluateTerminationEvents () {
        if(ContextEvaluator.getInstance().isTerminated(campaignId) == 1) {
            return;
        }
        if (evaluateConditionList(terminationEventConditions, terminationEventValues)) {
            SDKController.getInstance().dispatchEvent(new MessageEvent("DISMISS_" + campaignMeta.getType(), campaignId, campaignMeta.getName()));
            SDKController.getInstance().dispatchEvent(new MessageEvent("DROP", campaignId, campaignMeta.getName()));
            ApxUtils.setTerminated(campaignId);
            ApxUtils.logNudgeTerminated(campaignId, campaignMeta, templateName, "event");
            Logger.debug(TAG, "Termination Condition Satisfied: " + campaignMeta.getName());
        }
        // evaluateConditionList appends to this list, so it must be emptied after each run or the
        // next expression would include stale entries.
        terminationEventValues.clear();
    }

    /**
     * Reinitializes the show group once the number of reset callbacks reaches its size; with three
     * conditions the third call triggers it, and with an empty group the first call does.
     */
    @Override
    public void onConditionReset() {
        actionCounter++;
        // Reinitialize once every condition has reported back
        if ((actionCounter >= conditions.size())) {
            actionCounter = 0;
            onAllConditionsReset();
        }
    }

    /**
     * Synchronized so updates from different conditions evaluate one at a time. Types 0 to 4
     * select the show, pre, terminate, dismiss and event-termination groups with their runnables;
     * any other type is ignored.
     */
    @Override
    public synchronized void onConditionUpdated(int index, int type) {
        Logger.debug(TAG, "Evaluating the conditions for " + campaignMeta.getName());
        if(type == 0) {
            ArrayList<Condition> conditions = this.conditions;
            boolean sequenceEnabled = this.sequenceEnabled;
            // The show group always passes an empty template name here, while type 4 passes the
            // campaign's templateName field.
            String templateName = "";
            if(sequenceType.equals("strictly_ordered")) {
                ApxUtils.evaluateAllConditions(conditions, evaluateRunnable, index, sequenceEnabled, templateName, true);
            } else {
                ApxUtils.evaluateAllConditions(conditions, evaluateRunnable, index, sequenceEnabled, templateName, false);
            }
        } else if(type == 1){
            ApxUtils.evaluateAllConditions(preConditions, preCheckRunnable, index, preSequenceEnabled, "", false);
        } else if(type == 2) {
            ApxUtils.evaluateAllConditions(terminateConditions, terminateCheckRunnable, index, terminateSequenceEnabled, "", false);
        } else if(type == 3) {
            ApxUtils.evaluateAllConditions(dismissConditions, dismissCheckRunnable, index, dismissSequenceEnabled, "", false);
        } else if(type == 4) {
            ApxUtils.evaluateAllConditions(terminationEventConditions, terminationEventRunnable, index, terminationSorted, templateName, false);
        }
    }

    @Override
    public void onAllConditionsReset() {
        reinitializeConditions();
    }

    public void setCurrentScreen(String currentScreen) {
        this.currentScreen = currentScreen;
    }

    /**
     * The argument is used as the campaign key for last and first shown state. On the first show
     * of a badge or card the show group is torn down and rebuilt as screen and activity did-events
     * on activityName. Termination setup always runs afterwards; its own guard prevents repeats.
     */
    public void markShown(String activity) {
        try {
            ContextEvaluator.getInstance().updateLastShown(activity);
            long firstShown = ContextEvaluator.getInstance().getFirstShown(activity);
            if(firstShown == 0L) {
                ApxUtils.setFirstShown(activity, templateName, activityName);
                if(templateName != null && (templateName.equals("badge") || templateName.equals("cards"))) {
                    for(Condition condition : conditions) {
                        condition.reset();
                    }
                    clearConditions(conditions);
                    conditionIndexes.clear();
                    conditionValues.clear();
                    JSONArray termCond = new JSONArray();
                    termCond.put(buildDidEventCondition("screen_event", "", activityName));
                    termCond.put(buildDidEventCondition("activity_event", activityName, activityName));
                    ApxUtils.initializeConditionsFor(0, termCond, this.conditions, this.conditionValues, this.conditionIndexes, activity, sequenceEnabled, acrossSessions, this, false, true, templateName, false);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Unable to prepare screen and activity event conditions , unable to show badge " + e.getMessage(), null);
        }
        initTerminationConditions();
    }

    /**
     * Destroys the show conditions and empties their values and slot lists, leaving the other
     * groups as they are.
     */
    public void resetConditions() {
        clearConditions(conditions);
        conditionIndexes.clear();
        conditionValues.clear();
    }

    /**
     * Counts the display first so the stored count is updated before first-shown handling and
     * termination setup in markShown.
     */
    public void recordDisplay(String id) {
        saveDisplayCount(id, 0);
        markShown(id);
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    public String getTemplateName() {
        return templateName;
    }

    public CampaignMeta getMeta() {
        return campaignMeta;
    }

    public ScheduleFilter getSchedule() {
        return scheduleFilter;
    }

    /**
     * Runs only once, when terminate_info is present and has no explicit conditions. It reads
     * time-based settings, rebuilds the event termination list from the helper's config, and
     * activates a separate condition-based EventCondition that this object keeps no reference to.
     * A JSONException leaves terminateInitialized false, so a later call retries.
     */
    public void initTerminationConditions() {
        try {
            if (!terminateInitialized && terminateInfoJson != null &&
                    (terminateConditionsJson == null || terminateConditionsJson.length() == 0)) {
                timeBasedEnabled = terminateInfoJson.optBoolean("enable_time_based");
                if (timeBasedEnabled){
                    JSONObject timebased = terminateInfoJson.optJSONObject("time_based");
                    if (timebased != null) {
                        terminationType = timebased.optString("type");
                        timeToLiveDays = timebased.optInt("days");
                    }
                }
                terminationHelper.parse(terminateInfoJson);
                terminationEventConditions.clear();
                if(terminationHelper.isEnabled()) {
                    TerminationConfig termConfig = terminationHelper.getEventConfig();
                    if(terminationHelper.isEventBased() && termConfig != null && termConfig.isValid()) {
                        terminationSorted = termConfig.isSequenceEnabled();
                        ArrayList<ConditionConfig> termConditionsConfig = termConfig.getConditions();
                        int termConLen = termConditionsConfig.size();

                        if(terminationSorted){
                            // Orders by ascending sequence number; Collections.sort is stable, so
                            // equal numbers keep their config order.
                            Collections.sort(termConditionsConfig, new Comparator<ConditionConfig>() {
                                @Override
                                public int compare(ConditionConfig lhs, ConditionConfig rhs) {
                                    int lOrder = lhs.getSequence();
                                    int rOrder = rhs.getSequence();
                                    return lOrder < rOrder ? -1 : (lOrder == rOrder ? 0 : 1);
                                }
                            });
                        }

                        for (int i = 0; i < termConLen; i++) {
                            // Each condition gets its position after sorting as its index.
                            Condition condition = new EventCondition(termConditionsConfig.get(i), campaignId, i, terminationSorted, true);
                            condition.register();
                            terminationEventConditions.add(condition);
                        }
                    }
                    if(terminationHelper.isConditionBased()) {
                        if(terminationHelper.getConditionConfig() != null && terminationHelper.getConditionConfig().isValid()) {
                            new EventCondition(campaignId, terminationHelper.isConditionBased(), terminationHelper.getConditionConfig(), campaignMeta.getName(), campaignMeta.getType()).activate();
                        }
                    }
                }
                terminateInitialized = true;
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Unable to initialize termination Conditions " + e.getMessage(), null);
        }
    }

    /**
     * This reads the activity stored in termination_state for this campaign and display type, from
     * rows that are not terminated. Only the first row is used. No rows gives an empty array.
     */
    private JSONArray buildActivityTerminationEvents (String type) throws JSONException {
        // The third value "1" excludes rows whose terminated column equals it.
        JSONArray termConditions = new JSONArray();
        String[] whereData = {campaignId, type, "1"};
        ArrayList<String> terminationScreens = ContextEvaluator.getInstance().getColumnFromTable("termination_state", "activity", " where uuid = ? and display_type = ? and terminated != ?", whereData);
        if(!terminationScreens.isEmpty()){
            termConditions.put(buildDidEventCondition("screen_event", "", terminationScreens.get(0)));
            termConditions.put(buildDidEventCondition("activity_event", terminationScreens.get(0), terminationScreens.get(0)));
        }
        return termConditions;
    }

    /**
     * Builds a "did" condition that holds once the event has happened at least once (count GTE 1)
     * within the bounds 0 to 6000000, with an app_start trigger. The OR combine operator means
     * either the screen or the activity condition of a pair is enough. The bounds and
     * additional_info objects are shared by the condition and its trigger.
     */
    private JSONObject buildDidEventCondition(String eventType, String activity, String name) throws JSONException {
        JSONObject condition = new JSONObject();
        condition.put("event_type", eventType);
        condition.put("type", "did");
        condition.put("sequence", -1);
        JSONObject timeBounds = new JSONObject();
        timeBounds.put("lower", 0);
        timeBounds.put("upper", 6000000);
        condition.put("time_bounds", timeBounds);
        JSONObject countConfig = new JSONObject();
        countConfig.put("count", 1);
        countConfig.put("operator", "GTE");
        condition.put("count_config", countConfig);
        condition.put("combine_operator", "OR");
        condition.put("activity", activity);
        JSONObject details = new JSONObject();
        details.put("name", name);
        JSONObject additionalInfo = new JSONObject();
        details.put("additional_info", additionalInfo);
        condition.put("details", details);
        JSONObject trigger = new JSONObject();
        trigger.put("event_type", "app_start");
        trigger.put("activity", "");
        JSONObject triggerDetails = new JSONObject();
        triggerDetails.put("name", "");
        triggerDetails.put("additional_info", additionalInfo);
        trigger.put("details", triggerDetails);
        trigger.put("time_bounds", timeBounds);
        condition.put("trigger", trigger);
        return condition;
    }

    /**
     * Destroys each condition before emptying the list.
     */
    private void clearConditions(ArrayList<Condition> conditions) {
        int conditionsSize = conditions.size();
        for (int i = 0; i < conditionsSize; i++) {
            Condition condition = conditions.get(i);
            condition.destroy();
        }
        conditions.clear();
    }

    /**
     * Covers the show, terminate and pre groups only; the dismiss and event-termination lists are
     * not touched here.
     */
    public void clearConditionGroups() {
        clearConditions(conditions);
        clearConditions(terminateConditions);
        clearConditions(preConditions);
    }

    /**
     * Writes FALSE into each condition's slot in the values list, leaving other entries such as
     * operators alone. Example: slots 0, 2 and 4 for three conditions become FALSE.
     * conditionIndexes must hold at least one entry per condition.
     */
    private void resetConditionValues(ArrayList<Condition> conditions, ArrayList<Object> conditionValues, ArrayList<Integer> conditionIndexes) {
        int conditionSize = conditions.size();
        for (int i = 0; i < conditionSize; i++) {
            int conditionIndex = conditionIndexes.get(i);
            conditionValues.remove(conditionIndex);
            conditionValues.add(conditionIndex, Boolean.FALSE);
        }
    }

    /**
     * Resets and re-enables only the show group.
     */
    public void reinitializeConditions() {
        for (Condition condition : conditions) {
            condition.reset();
            condition.setEnabled(true);
        }
    }

    /**
     * Builds an alternating list of results and combine operators for ApxUtils.evaluateExpression;
     * three conditions give five entries, with no operator after the last one.
     */
    private boolean evaluateConditionList(ArrayList<Condition> conditions, ArrayList<Object> conditionValues) {
        int conditionSize = conditions.size();
        for (int i = 0; i < conditionSize; i++) {
            Condition condition = conditions.get(i);
            conditionValues.add(condition.isSatisfied());
            if (i != conditionSize - 1) {
                conditionValues.add(condition.getCombineOperator());
            }
        }
        return ApxUtils.evaluateExpression(conditionValues.toArray());
    }

    private void restartConditions(ArrayList<Condition> conditions) {
        int conditionSize = conditions.size();
        for (int i = 0; i < conditionSize; i++) {
            Condition condition = conditions.get(i);
            condition.restart();
        }
    }

    /**
     * Restarts the show, pre and terminate groups; dismiss and event-termination conditions are
     * left as they are.
     */
    public void restartConditionGroups() {
        restartConditions(conditions);
        restartConditions(preConditions);
        restartConditions(terminateConditions);
    }
}
