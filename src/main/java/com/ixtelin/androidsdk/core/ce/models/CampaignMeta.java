package com.ixtelin.androidsdk.core.ce.models;

import org.json.JSONObject;

/**
 * The "meta" block of a campaign: name, nudge type and variant. The variant is "TG" unless an
 * experiment names its apx_variant_code in attr, or the campaign is only_context ("CG").
 */
public class CampaignMeta {
    private String name = "";
    private String type = "";
    private String variantCode = "TG";
    private boolean onlyContext;

    public void parse(JSONObject meta) {
        name = meta.optString("name");
        type = meta.optString("type");
        onlyContext = meta.optBoolean("only_context");
        JSONObject attr = meta.optJSONObject("attr");
        if (attr != null && meta.optBoolean("isExperiment")) {
            variantCode = attr.optString("apx_variant_code", "TG");
        } else {
            variantCode = onlyContext ? "CG" : "TG";
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVariantCode() {
        return variantCode;
    }

    /**
     * An only_context campaign shows nothing, so the engine counts its show itself; a shown nudge
     * is counted by its renderer.
     */
    public boolean shouldUpdateShowCount() {
        return onlyContext;
    }
}
