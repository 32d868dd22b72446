/*
 * Parses terminate_info into two optional termination rules and reports which are on. Each config
 * is built only when its flag is set and is null otherwise, so callers check isEventBased or
 * isConditionBased before reading it. A later parse replaces all four fields.
 */
package com.ixtelin.androidsdk.core.ce.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event and condition termination rules of terminate_info: "enable_event_based" with
 * "event_based", and "enable_condition_based" with "condition_based", each a TerminationConfig.
 * An enabled rule must have its block.
 */
public class TerminationHelper {
    private boolean eventBased;
    private boolean conditionBased;
    private TerminationConfig eventConfig;
    private TerminationConfig conditionConfig;

    public void parse(JSONObject terminateInfo) throws JSONException {
        eventBased = terminateInfo.optBoolean("enable_event_based");
        conditionBased = terminateInfo.optBoolean("enable_condition_based");
        // getJSONObject throws JSONException when an enabled rule's block is missing or is not an
        // object, so parse fails instead of leaving an enabled rule without a config.
        eventConfig = eventBased ? new TerminationConfig(terminateInfo.getJSONObject("event_based")) : null;
        conditionConfig = conditionBased ? new TerminationConfig(terminateInfo.getJSONObject("condition_based")) : null;
    }

    public boolean isEnabled() {
        return eventBased || conditionBased;
    }

    public boolean isEventBased() {
        return eventBased;
    }

    public boolean isConditionBased() {
        return conditionBased;
    }

    public TerminationConfig getEventConfig() {
        return eventConfig;
    }

    public TerminationConfig getConditionConfig() {
        return conditionConfig;
    }
}
