package com.ixtelin.androidsdk.plugins.realtimeui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.ce.ContextEvaluator
import com.ixtelin.androidsdk.plugins.realtimeui.layouts.shimmer.PercentLinearLayout
import com.ixtelin.androidsdk.plugins.realtimeui.stories.IxtelinStoryWidget
import com.ixtelin.androidsdk.plugins.realtimeui.utils.CampaignFileDownloader
import level.game.connectDeviceNetwork
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J64: the embedded cards and stories widgets as the app starts the SDK, fed by the config stand-in's cards and stories
 * campaigns (IMMERSIVE). The screen the campaigns name holds the host's widget tagged with the campaign's view id; the
 * campaign's trigger shows the card's page in the cards widget, and the story's bubble in the stories widget.
 */
@RunWith(AndroidJUnit4::class)
class EmbeddedWidgetsTest : SdkStandInTest() {
    /** The campaigns' screen holding the widget, once this test's sync has the campaigns. */
    private fun <T : View> host(widget: (Activity) -> T): T {
        connectDeviceNetwork() // the thumbnail downloads only online
        startSync()
        await("the campaigns") { ContextEvaluator.getInstance().run { hasConfigID("cards-tip") && hasConfigID("stories-week") } }
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        return widget(activity).also {
            activity.addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    @Test
    fun cardsWidgetShowsItsCard() {
        val widget = host { IxtelinWidget(it, "daily_tip") }
        awaitTriggered("the card's shimmer", "PageVisit_Tips") { widget.all(PercentLinearLayout::class.java).isNotEmpty() }
        // Robolectric runs no script: the card's page reports its size through the widget's bridge, as rtm-ui.js does.
        widget.setDimensions(320, 120)
        await("the card's page") { widget.all(WebView::class.java).any { shadowOf(it).lastEvaluatedJavascript != null } }
        val page = shadowOf(widget.all(WebView::class.java).single())
        assertTrue("IxtelinRTM" in page.lastLoadDataWithBaseURL.data)
        assertTrue("Tip of the day" in page.lastEvaluatedJavascript)
        assertTrue(widget.all(PercentLinearLayout::class.java).isEmpty())
    }

    @Test
    fun storiesWidgetListsTheStoryBubble() {
        val widget = host { IxtelinStoryWidget(it).apply { tag = "week_stories" } }
        // The bubble waits for the thumbnail, which downloads as the campaign is parsed: a trigger that lands during the
        // download leaves no callback for its end, so the trigger comes once the thumbnail is in.
        await("the thumbnail") { CampaignFileDownloader.isDownloaded("stories-week") }
        awaitTriggered("the story's bubble", "PageVisit_Stories") {
            widget.all(TextView::class.java).any { it.id == R.id.apx_story_group_title && it.text.toString() == "This week" }
        }
    }
}
