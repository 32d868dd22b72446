package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.content.Context;

import com.ixtelin.androidsdk.core.ce.Finder;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the ARR query that finds a web-inline nudge's web view: by resource id when the tag names
 * one in the host's package, else by the view tag.
 */
final class ViewLocator {

    private ViewLocator() {
    }

    static Finder buildViewQuery(BaseNudge nudge, String tag, String lookupType, Context context) {
        int id = context.getResources().getIdentifier(tag, "id", context.getPackageName());
        return new Finder() {
            @Override
            public JSONObject getQ() throws JSONException {
                JSONObject query = new JSONObject();
                query.put("id", id);
                query.put("search", tag);
                query.put("type", lookupType);
                return query;
            }

            @Override
            public String getT() {
                return "simple";
            }
        };
    }
}
