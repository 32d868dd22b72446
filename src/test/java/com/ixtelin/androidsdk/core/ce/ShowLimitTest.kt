package com.ixtelin.androidsdk.core.ce

import android.app.Activity
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.core.EventListener
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.plugins.realtimeui.RealtimeUIPlugin
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

/**
 * J59: the engine's show limit, as the app starts the SDK against its config stand-in. The popup
 * campaign allows one show ("count": 1); once a show of it is counted (as its renderer counts
 * one), its trigger no longer tells the renderers to show it.
 */
@RunWith(AndroidJUnit4::class)
class ShowLimitTest {
    companion object {
        private lateinit var server: SdkServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = SdkServer().start()
            System.setProperty(SDKController.SDK_URL_PROPERTY, server.url)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(SDKController.SDK_URL_PROPERTY)
            server.stop()
        }
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun campaignPastItsLimitDoesNotShow() {
        val evaluator = ContextEvaluator.getInstance()
        RealtimeUIPlugin().start(SDKController.getInstance().context)
        val end = System.currentTimeMillis() + 10_000
        while (!evaluator.hasConfigID("inapp-breathe")) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for the campaign" }
            idle(50)
        }
        Robolectric.buildActivity(Activity::class.java).setup()
        val shows = CopyOnWriteArrayList<String>()
        val listener = EventListener { shows.add(it.jsonData.optString("uuid")) }
        SDKController.getInstance().registerToEvent("IN_APP", listener)

        // The renderer counts the popup's one allowed show; the next trigger must not show it again.
        evaluator.updateShowCount("inapp-breathe")
        idle(500)
        IxtelinSDK.logAppEvent("PageVisit_Breathe")
        idle(2_000)
        SDKController.getInstance().deregisterFromEvent("IN_APP", listener)
        assertEquals(emptyList<String>(), shows.filter { it == "inapp-breathe" })
    }
}
