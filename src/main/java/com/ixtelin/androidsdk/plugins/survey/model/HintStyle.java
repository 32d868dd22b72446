/*
 * Adds nothing to models.HintStyle; it only forwards the hint object.
 */
package com.ixtelin.androidsdk.plugins.survey.model;

import org.json.JSONObject;

public class HintStyle extends com.ixtelin.androidsdk.plugins.survey.models.HintStyle {
    public HintStyle(JSONObject json) {
        super(json);
    }
}
