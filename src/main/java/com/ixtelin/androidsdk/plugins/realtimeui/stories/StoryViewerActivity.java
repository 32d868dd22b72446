package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import android.app.Activity;
import android.os.Bundle;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView;

/**
 * Plays a story (StoryViewHolder opens it): its slides, from "slide_index" on, drawn by the UI
 * script in a full-window web view. Opening the slide counts it as seen ("story_slide_seen",
 * which the story widget uses to order its bubbles); the page closes the viewer with
 * "ixtelin://close".
 */
public class StoryViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String campaignId = getIntent().getStringExtra("campaign_id");
        Slide2 story = campaignId != null ? UIManager.getInstance().getStory(campaignId) : null;
        if (story == null) {
            finish();
            return;
        }
        int slideIndex = getIntent().getIntExtra("slide_index", 0);
        InAppWebView webView = RealtimeUtils.closingWebView(this);
        setContentView(webView);
        String url = story.getUiConfig().optString("url");
        UIManager.getInstance().fetchSource(url, (source, hasError) -> SDKController.getInstance().dispatchToMainThread(() -> {
            if (hasError || isFinishing()) {
                return;
            }
            webView.loadDataWithBaseURL(url, RealtimeUtils.rtmPage(String.valueOf(source)), "text/html", "UTF-8", null);
            RealtimeUtils.evaluateRtmShow(webView, "STORIES", story.getId(), story.getName(), -1L, story.getUiConfig().toString(), story.getVariant());
        }, 0));
        Attributes attributes = new Attributes();
        attributes.putAttribute("config_id", story.getId());
        attributes.putAttribute("position", getIntent().getIntExtra("story_position", 0));
        attributes.putAttribute("index", slideIndex);
        attributes.putAttribute("view_id", getIntent().getStringExtra("view_id"));
        SDKController.getInstance().logInternalEvent("story_slide_seen", attributes, null);
    }
}
