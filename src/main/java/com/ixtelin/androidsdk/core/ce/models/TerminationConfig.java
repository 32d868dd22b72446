/*
 * Reads a termination rule's condition list once, at construction, into ConditionConfig objects.
 * getConditions returns the field itself, so callers share and can change that same list.
 */
package com.ixtelin.androidsdk.core.ce.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A termination rule: its "conditions" and whether they count in order ("sequence_enabled").
 */
public class TerminationConfig {
    private final ArrayList<ConditionConfig> conditions = new ArrayList<>();
    private final boolean sequenceEnabled;

    public TerminationConfig(JSONObject config) {
        JSONArray list = config.optJSONArray("conditions");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Entries that are not JSON objects are skipped, so isValid counts only usable
            // conditions. A missing array leaves the list empty.
            if (list.optJSONObject(i) != null) {
                conditions.add(new ConditionConfig(list.optJSONObject(i)));
            }
        }
        sequenceEnabled = config.optBoolean("sequence_enabled");
    }

    public boolean isValid() {
        return !conditions.isEmpty();
    }

    public boolean isSequenceEnabled() {
        return sequenceEnabled;
    }

    public ArrayList<ConditionConfig> getConditions() {
        return conditions;
    }
}
