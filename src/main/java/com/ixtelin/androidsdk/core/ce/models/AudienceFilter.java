/*
 * Parses an audience block into a type string and two filter lists, then tests membership by
 * passing each filter to ContextEvaluator.compareValues against a user or session attribute
 * object. Until parse runs, both lists are empty, so every match call returns true. isSatisfied
 * takes the current attributes from the SDKController singleton. The type never affects matching
 * and is read only through the two anonymous checks.
 */
package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The campaign's audience: "type" ("ALL", "ANONYMOUS" or "NON_ANONYMOUS") and the filters on the
 * user and session attributes ("user_attributes", "session_attributes"). A filter is
 * {"id": attribute, "op": comparison, "t": data type "s"/"l"/"f", "val": [values]} and holds as
 * ContextEvaluator.compareValues decides; all filters of a list must hold.
 */
public class AudienceFilter {
    private String type = "ALL";
    private JSONArray userFilters = new JSONArray();
    private JSONArray sessionFilters = new JSONArray();

    public ValidationResult parse(JSONObject audience) {
        type = audience.optString("type", "ALL");
        // A missing key, or a value that is not an array, gives an empty list, and an empty list
        // accepts any attributes.
        userFilters = audience.optJSONArray("user_attributes") != null ? audience.optJSONArray("user_attributes") : new JSONArray();
        sessionFilters = audience.optJSONArray("session_attributes") != null ? audience.optJSONArray("session_attributes") : new JSONArray();
        for (JSONArray filters : new JSONArray[]{userFilters, sessionFilters}) {
            for (int i = 0; i < filters.length(); i++) {
                JSONObject filter = filters.optJSONObject(i);
                // The first entry that is not an object, has an empty id or lacks a val array ends
                // the scan with an invalid result. By then the type and both lists have already
                // been replaced.
                if (filter == null || filter.optString("id").isEmpty() || filter.optJSONArray("val") == null) {
                    return new ValidationResult(false, "Invalid audience filter");
                }
            }
        }
        return new ValidationResult(true, "");
    }

    public boolean matchesUserProperties(JSONObject userAttributes) {
        return matches(userFilters, userAttributes);
    }

    public boolean matchesSessionProperties(JSONObject sessionAttributes) {
        return matches(sessionFilters, sessionAttributes);
    }

    public boolean matchesProperties(JSONObject userAttributes, JSONObject sessionAttributes) {
        // The && short-circuits, so session filters are not evaluated once a user filter fails.
        return matchesUserProperties(userAttributes) && matchesSessionProperties(sessionAttributes);
    }

    /**
     * Whether the current user and session are in the audience.
     */
    public boolean isSatisfied() {
        SDKController controller = SDKController.getInstance();
        return matchesProperties(controller.getUserAttributes(), controller.getSessionAttributes());
    }

    public boolean isAnonymousOnly() {
        return "ANONYMOUS".equals(type);
    }

    public boolean isNonAnonymousOnly() {
        return "NON_ANONYMOUS".equals(type);
    }

    private static boolean matches(JSONArray filters, JSONObject attributes) {
        // Null attributes are passed on as an empty object, so each filter compares against no
        // values.
        JSONObject data = attributes != null ? attributes : new JSONObject();
        for (int i = 0; i < filters.length(); i++) {
            JSONObject filter = filters.optJSONObject(i);
            JSONArray values = filter.optJSONArray("val");
            // A missing t defaults to string type and a missing op to EQ. The number of values is
            // passed along with the array.
            if (!ContextEvaluator.getInstance().compareValues(data, values, filter.optString("t", "s"),
                    filter.optString("op", "EQ"), filter.optString("id"), values.length())) {
                // Filters combine with AND: the first failing filter rejects.
                return false;
            }
        }
        return true;
    }
}
