/*
 * Reads one condition object into immutable fields in the constructor, with a default for every
 * absent key. Condition and EventCondition read these fields through the getters.
 */
package com.ixtelin.androidsdk.core.ce.models;

import org.json.JSONObject;

/**
 * One condition as configured: {"event_type", "type" ("did" or "did_not"), "sequence",
 * "time_bounds": {"lower", "upper"} (milliseconds after the condition starts), "count_config":
 * {"count", "operator"}, "combine_operator" with the next condition, "activity",
 * "details": {"name"}}.
 */
public class ConditionConfig {
    private final String eventType;
    private final boolean negated;
    private final int sequence;
    private final long lowerBound;
    private final long upperBound;
    private final long count;
    private final String countOperator;
    private final String combineOperator;
    private final String activity;
    private final String eventName;

    public ConditionConfig(JSONObject condition) {
        eventType = condition.optString("event_type");
        // Any type other than exactly "did" sets negated, whether it is "did_not" or an unknown
        // value; an absent type counts as "did".
        negated = !condition.optString("type", "did").equals("did");
        // The sequence is -1 when none is given.
        sequence = condition.optInt("sequence", -1);
        JSONObject timeBounds = condition.optJSONObject("time_bounds");
        lowerBound = timeBounds != null ? timeBounds.optLong("lower", 0) : 0;
        // Without time_bounds the window runs from 0 to Long.MAX_VALUE, which is unbounded. A
        // bounds object missing only one key falls back to the default for that side alone.
        upperBound = timeBounds != null ? timeBounds.optLong("upper", Long.MAX_VALUE) : Long.MAX_VALUE;
        JSONObject countConfig = condition.optJSONObject("count_config");
        // The defaults of count 1 and operator GTE mean at least once: an empty count_config gives
        // count 1, GTE.
        count = countConfig != null ? countConfig.optLong("count", 1) : 1;
        countOperator = countConfig != null ? countConfig.optString("operator", "GTE") : "GTE";
        combineOperator = condition.optString("combine_operator", "AND");
        activity = condition.optString("activity");
        JSONObject details = condition.optJSONObject("details");
        // The event name is empty when details is absent, and getEventName then falls back to the
        // activity.
        eventName = details != null ? details.optString("name") : "";
    }

    public String getEventType() {
        return eventType;
    }

    public boolean isNegated() {
        return negated;
    }

    public int getSequence() {
        return sequence;
    }

    public long getLowerBound() {
        return lowerBound;
    }

    public long getUpperBound() {
        return upperBound;
    }

    public long getCount() {
        return count;
    }

    public String getCountOperator() {
        return countOperator;
    }

    public String getCombineOperator() {
        return combineOperator;
    }

    public String getActivity() {
        return activity;
    }

    /**
     * The event the condition counts: details.name, else the activity.
     */
    public String getEventName() {
        return eventName.isEmpty() ? activity : eventName;
    }
}
