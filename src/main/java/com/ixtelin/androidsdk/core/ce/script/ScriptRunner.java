package com.ixtelin.androidsdk.core.ce.script;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Evaluates a campaign script in a JavaScript engine (a WebView kept on the main thread) with the
 * props in scope as "props". The value of the script's last expression comes back asynchronously,
 * as a string; an undefined or null value is reported as an error.
 */
public class ScriptRunner {
    private static final String TAG = "ScriptRunner";
    private static ScriptRunner instance;
    private WebView engine;

    private ScriptRunner() {
    }

    public static synchronized ScriptRunner getInstance() {
        if (instance == null) {
            instance = new ScriptRunner();
        }
        return instance;
    }

    public void evaluate(String script, JSONObject props, ExecutionListener listener) {
        String js = "(function(props){return eval(" + JSONObject.quote(script) + ");})("
                + (props == null ? "{}" : props.toString()) + ")";
        SDKController.getInstance().dispatchToMainThread(() -> {
            try {
                engine().evaluateJavascript(js, value -> {
                    if (listener != null) {
                        String result = decode(value);
                        listener.onAfterExecute(result, result == null);
                    }
                });
            } catch (RuntimeException e) {
                Logger.e(TAG, "Script evaluation failed", e);
                if (listener != null) {
                    listener.onAfterExecute(null, true);
                }
            }
        }, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView engine() {
        if (engine == null) {
            engine = new WebView(SDKController.getInstance().getContext());
            engine.getSettings().setJavaScriptEnabled(true);
        }
        return engine;
    }

    /**
     * The engine answers with the JSON form of the value: a string loses its quotes, null and
     * undefined give null.
     */
    private static String decode(String value) {
        if (value == null || value.equals("null") || value.equals("undefined")) {
            return null;
        }
        try {
            return new JSONArray("[" + value + "]").getString(0);
        } catch (JSONException e) {
            return value;
        }
    }
}
