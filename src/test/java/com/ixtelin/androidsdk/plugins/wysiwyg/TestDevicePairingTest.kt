package com.ixtelin.androidsdk.plugins.wysiwyg

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.google.gson.JsonObject
import com.ixtelin.androidsdk.core.SDKController
import java.net.URL
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Test-device pairing and live preview as the app starts the SDK (its plugin list starts the
 * WYSIWYG plugin), against the SDK's stand-in (stubs/sdkserver) the ixtelin.sdk.url setting
 * points the SDK's hosts at. Robolectric's web view loads no page, so a test reads the pairing page
 * from the stand-in and hands its navigation to the page's client, as the web view would.
 */
@RunWith(AndroidJUnit4::class)
class TestDevicePairingTest : SdkStandInTest() {
    /** Opens the pairing link; returns where the pairing page sends the web view, once handed to its client. */
    private fun openPairingLink(token: String, scenarioCheck: (ApxAddTestDeviceActivity) -> Unit = {}): String {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ixtelin://add-test-device?access_token=$token&volatile_id=vol-$token"))
            .setClass(ApplicationProvider.getApplicationContext(), ApxAddTestDeviceActivity::class.java)
        ActivityScenario.launch<ApxAddTestDeviceActivity>(link).use { scenario ->
            lateinit var webView: WebView
            scenario.onActivity { webView = it.findViewById<WebView>(R.id.apx_td_web_view)!! }
            val target = Regex("ixtelin://\\w+").find(URL(shadowOf(webView).lastLoadedUrl.replace(" ", "%20")).readText())!!.value
            scenario.onActivity {
                shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, target)
                scenarioCheck(it)
            }
            return target
        }
    }

    @Test
    fun aPairedDeviceStreamsThePreviewAndPostsItsScreen() {
        server.pairingTokens.add("tok1")
        assertEquals("ixtelin://added", openPairingLink("tok1"))
        assertEquals("true", SDKController.getInstance().getString("TestDeviceAdded", "false"))
        assertTrue(SDKController.getInstance().deviceID in server.testDevices)
        await("the device's post") { server.layouts.any { it["device"]?.asString == "vol-tok1" } }
        await("the live-preview streams") { server.openStreams == 4 }

        ActivityScenario.launch(HiltPreviewActivity::class.java).use {
            shadowOf(Looper.getMainLooper()).idle()
            server.push(JsonObject().apply { addProperty("cmd", "capt") })
            await("the screen's layout") { server.layouts.any { it.has("window_rect") } }
            val screen = server.layouts.first { it.has("window_rect") }
            assertEquals(HiltPreviewActivity::class.java.name, screen["screen"].asJsonObject["navigation"].asString)
        }
    }

    @Test
    fun anUnknownTokenIsRefused() {
        assertEquals("ixtelin://close", openPairingLink("unknown") { assertTrue(it.isFinishing) })
        assertEquals("false", SDKController.getInstance().getString("TestDeviceAdded", "false"))
    }
}
