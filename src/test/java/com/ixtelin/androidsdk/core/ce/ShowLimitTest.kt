package com.ixtelin.androidsdk.core.ce

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.EventListener
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import level.game.MainActivity
import level.game.StandInSession
import level.game.connectDeviceNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * J60 and J59: the popup campaign's trigger shows its popup over the app's own MainActivity, and the engine's show limit,
 * as the app starts the SDK against its config stand-in. The campaign allows one show ("count": 1); once a show of it is
 * counted (as its page's script reports one), its trigger no longer tells the renderers to show it.
 */
@RunWith(AndroidJUnit4::class)
class ShowLimitTest : SdkStandInTest() {
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun campaignShowsItsPopupThenNotPastItsLimit() {
        connectDeviceNetwork() // the popup shows only online
        val evaluator = ContextEvaluator.getInstance()
        startSync()
        await("the campaign") { evaluator.hasConfigID("inapp-breathe") }
        val backend = StandInSession()
        val app = ActivityScenario.launch(MainActivity::class.java)
        val shows = CopyOnWriteArrayList<String>()
        val listener = EventListener { shows.add(it.jsonData.optString("uuid")) }
        SDKController.getInstance().registerToEvent("IN_APP", listener)

        // J60: its trigger shows the popup over the current activity, the app's, with the campaign's page loaded.
        awaitTriggered("the popup", "Mind") {
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow?.isShowing == true
        }
        val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        assertTrue("Take a breath" in shadowOf(popup.contentView as WebView).lastLoadDataWithBaseURL.data)
        assertTrue(evaluator.currentActivity is MainActivity)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.contentView.rootView.layoutParams.width) // the window's own size
        popup.dismiss()

        // J59: the popup's page counts its one allowed show (its script sends update_count, sent here in its place, as
        // Robolectric runs no script); the next trigger must not show it again.
        InAppWebView.Events().logInternalEvent("update_count", "{\"uuid\": \"inapp-breathe\"}")
        idle(500)
        shows.clear()
        IxtelinSDK.logAppEvent("Mind")
        idle(2_000)
        SDKController.getInstance().deregisterFromEvent("IN_APP", listener)
        app.close()
        backend.close()
        assertEquals(emptyList<String>(), shows.filter { it == "inapp-breathe" })
    }
}
