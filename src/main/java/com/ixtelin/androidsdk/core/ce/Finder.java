package com.ixtelin.androidsdk.core.ce;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A query for ARR.find: getT() is "simple" ({id, search, type}) or "advanced" (a selector config
 * as ARRV2 reads it).
 */
public interface Finder {

    JSONObject getQ() throws JSONException;

    String getT();
}
