/*
 * Builds the survey's thank-you view in code: a centred, opaque white vertical layout padded by
 * SurveyUtils.dpToPx(24), holding a title and a description styled from the "successMessageConfig"
 * argument. Both a tap and the timed dispatch end in close(), which guards against running twice.
 */
package com.ixtelin.androidsdk.plugins.survey.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.models.LabelConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The survey's end screen: the "success_message" title and description (args
 * "successMessageConfig"). A tap, or its "duration" in ms (3000 by default), closes the survey.
 */
public class ThankYouFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFFFFFFF);
        int padding = SurveyUtils.dpToPx(24);
        layout.setPadding(padding, padding, padding, padding);
        JSONObject message;
        try {
            // A missing argument reads as "{}" and malformed JSON falls back to an empty object;
            // in both cases the two texts get LabelConfig defaults.
            message = new JSONObject(getArguments().getString("successMessageConfig", "{}"));
        } catch (JSONException e) {
            message = new JSONObject();
        }
        // Each key gets its own TextView even when absent, so the layout always holds exactly two
        // children, title first and then description.
        for (String key : new String[]{"title", "description"}) {
            TextView text = new TextView(getActivity());
            text.setGravity(Gravity.CENTER);
            SurveyUtils.applyTextStyle(new LabelConfig(message.optJSONObject(key)), text);
            layout.addView(text);
        }
        layout.setOnClickListener(v -> close());
        // Hands close and the message's "duration" (3000 when absent) to the main-thread
        // dispatcher, so both this call and a tap can reach close().
        SDKController.getInstance().dispatchToMainThread(this::close, message.optLong("duration", 3000));
        return layout;
    }

    /**
     * Does nothing once the fragment has no activity or its activity is already finishing, so a
     * tap followed by the timed call finishes the activity only once.
     */
    private void close() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
