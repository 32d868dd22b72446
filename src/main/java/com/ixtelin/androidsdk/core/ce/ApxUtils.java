package com.ixtelin.androidsdk.core.ce;

import android.content.ContentValues;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.models.CampaignMeta;
import com.ixtelin.androidsdk.core.ce.models.Condition;
import com.ixtelin.androidsdk.core.ce.models.ConditionConfig;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The engine's helpers: building and evaluating condition groups, the campaign state kept in
 * termination_state, and the engine's log events.
 */
public final class ApxUtils {
    private static final String TAG = "ApxUtils";

    private ApxUtils() {
    }

    /**
     * Told by a campaign's conditions: a condition of group type (0 show, 1 pre, 2 terminate,
     * 3 dismiss, 4 termination events) changed, or conditions were reset.
     */
    public interface ConditionListener {
        void onConditionUpdated(int index, int type);

        void onConditionReset();

        void onAllConditionsReset();
    }

    // Conditions

    /**
     * Builds a condition group from its JSON conditions, replacing what the lists held. A
     * sequenced group is ordered by "sequence" first. The values list becomes the expression
     * [r0, op0, r1, ...] with every result set to satisfied, and indexes[i] is condition i's slot.
     */
    public static void initializeConditionsFor(int group, JSONArray json, ArrayList<Condition> conditions,
                                               ArrayList<Object> values, ArrayList<Integer> indexes, String campaignId,
                                               boolean sequenced, boolean acrossSessions, ConditionListener listener,
                                               boolean satisfied, boolean enabled, String templateName, boolean strictlyOrdered) {
        for (Condition condition : conditions) {
            condition.destroy();
        }
        conditions.clear();
        values.clear();
        indexes.clear();
        ArrayList<ConditionConfig> configs = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject condition = json.optJSONObject(i);
            if (condition != null) {
                configs.add(new ConditionConfig(condition));
            }
        }
        if (sequenced) {
            Collections.sort(configs, (lhs, rhs) -> Integer.compare(lhs.getSequence(), rhs.getSequence()));
        }
        for (int i = 0; i < configs.size(); i++) {
            Condition condition = new Condition(configs.get(i), campaignId, i, group, listener, acrossSessions, enabled);
            conditions.add(condition);
            if (i > 0) {
                values.add(conditions.get(i - 1).getCombineOperator());
            }
            indexes.add(values.size());
            values.add(satisfied);
            condition.register();
        }
    }

    /**
     * Runs the group's check on the engine thread after condition index changed. In a sequenced
     * group the change counts only when every earlier condition holds; strictly ordered, a
     * condition met too early is reset.
     */
    public static void evaluateAllConditions(ArrayList<Condition> conditions, Runnable check, int index,
                                             boolean sequenced, String templateName, boolean strictlyOrdered) {
        if (sequenced && index >= 0 && index < conditions.size()) {
            for (int i = 0; i < index; i++) {
                if (!conditions.get(i).isSatisfied()) {
                    if (strictlyOrdered) {
                        conditions.get(index).reset();
                    }
                    return;
                }
            }
        }
        ContextEvaluator.getInstance().submitTask(check, 0);
    }

    /**
     * Refreshes each condition's slot with its state and evaluates the expression; an empty group
     * is not satisfied.
     */
    public static boolean isExpressionSatisfied(ArrayList<Condition> conditions, ArrayList<Object> values, ArrayList<Integer> indexes) {
        if (conditions.isEmpty()) {
            return false;
        }
        for (int i = 0; i < conditions.size() && i < indexes.size(); i++) {
            values.set(indexes.get(i), conditions.get(i).isSatisfied());
        }
        return evaluateExpression(values.toArray());
    }

    /**
     * [r0, op0, r1, op1, r2, ...] with "AND" binding tighter than "OR". Empty is false.
     */
    public static boolean evaluateExpression(Object[] expression) {
        if (expression.length == 0) {
            return false;
        }
        boolean result = false;
        boolean term = Boolean.TRUE.equals(expression[0]);
        for (int i = 1; i + 1 < expression.length; i += 2) {
            boolean value = Boolean.TRUE.equals(expression[i + 1]);
            if ("OR".equals(expression[i])) {
                result = result || term;
                term = value;
            } else {
                term = term && value;
            }
        }
        return result || term;
    }

    // Finding views

    /**
     * Checks a view's text against {"op": comparison, "val": value} as ContextEvaluator.compareStrings
     * does, the text being the expected side.
     */
    public static boolean validateText(String content, JSONObject eval) {
        if (eval == null) {
            return true;
        }
        return ContextEvaluator.getInstance().compareStrings(content, eval.optString("val"), eval.optString("op", "EQ"));
    }

    /**
     * An ARRV2 find config that searches viewId by one criterion ("id" when none is given).
     */
    public static JSONObject createFindConfig(String viewId, String searchType) {
        JSONObject config = new JSONObject();
        try {
            String criterion = searchType == null || searchType.isEmpty() ? "id" : searchType;
            config.put("search_criteria", new JSONArray().put(criterion));
            config.put("view_id", viewId);
            config.put("view_tag", viewId);
            config.put("view_keyed_tag", viewId);
            config.put("view_path", viewId);
        } catch (JSONException e) {
            Logger.e(TAG, "Unable to build the find config", e);
        }
        return config;
    }

    // Campaign state

    public static void setTerminated(String uuid) {
        updateState(uuid, "terminated", 1);
    }

    public static void updateTargetClickCount(String uuid, int count) {
        updateState(uuid, "target_clicks", count);
    }

    public static void setAsContextSatisfied(String uuid) {
        updateState(uuid, "context_satisfied", 1);
    }

    public static void setFirstShown(String uuid, String templateName, String activity) {
        ContentValues values = new ContentValues();
        values.put("first_shown", System.currentTimeMillis());
        values.put("display_type", templateName);
        values.put("activity", activity);
        updateState(uuid, values);
    }

    private static void updateState(String uuid, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        updateState(uuid, values);
    }

    private static void updateState(String uuid, ContentValues values) {
        StateDatabase database = ContextEvaluator.getInstance().database;
        if (database == null) {
            Logger.e(TAG, "State of " + uuid + " not stored: the engine is not initialized");
            return;
        }
        database.updateTerminationState(uuid, values);
    }

    // Time

    public static Date addDaysToDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * unit is "seconds", "minutes", "hours", "days" or "weeks"; anything else is milliseconds.
     */
    public static long convertToMillis(String unit, double value) {
        long factor;
        switch (String.valueOf(unit)) {
            case "seconds":
                factor = TimeUnit.SECONDS.toMillis(1);
                break;
            case "minutes":
                factor = TimeUnit.MINUTES.toMillis(1);
                break;
            case "hours":
                factor = TimeUnit.HOURS.toMillis(1);
                break;
            case "days":
                factor = TimeUnit.DAYS.toMillis(1);
                break;
            case "weeks":
                factor = TimeUnit.DAYS.toMillis(7);
                break;
            default:
                factor = 1;
        }
        return (long) (value * factor);
    }

    // Log events

    public static void logConfigReceived(String type, String id, String name, String variantCode) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_nudge_type", type);
        attributes.putAttribute("apx_nudge_id", id);
        attributes.putAttribute("apx_nudge_name", name);
        attributes.putAttribute("apx_variant_code", variantCode);
        SDKController.getInstance().logIxtelinAppEvent("apx_config_received", attributes, null);
    }

    public static void logNonEligibleUser(CampaignMeta meta, String id, String reason) {
        Attributes attributes = campaignAttributes(meta, id);
        attributes.putAttribute("apx_reason", reason);
        SDKController.getInstance().logInternalEvent("apx_non_eligible_user", attributes, null);
    }

    public static void logTriggerSatisfied(CampaignMeta meta, String id) {
        SDKController.getInstance().logInternalEvent("apx_trigger_satisfied", campaignAttributes(meta, id), null);
    }

    public static void logContextEvaluated(CampaignMeta meta, String id) {
        SDKController.getInstance().logInternalEvent("apx_context_evaluated", campaignAttributes(meta, id), null);
    }

    public static void logNudgeTerminated(String id, CampaignMeta meta, String templateName, String reason) {
        Attributes attributes = campaignAttributes(meta, id);
        attributes.putAttribute("apx_template_name", templateName);
        attributes.putAttribute("apx_termination_type", reason);
        SDKController.getInstance().logIxtelinAppEvent("apx_nudge_terminated", attributes, null);
    }

    private static Attributes campaignAttributes(CampaignMeta meta, String id) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_nudge_id", id);
        attributes.putAttribute("apx_nudge_name", meta.getName());
        attributes.putAttribute("apx_nudge_type", meta.getType());
        attributes.putAttribute("apx_variant_code", meta.getVariantCode());
        return attributes;
    }
}
