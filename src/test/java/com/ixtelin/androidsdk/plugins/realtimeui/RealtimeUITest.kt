package com.ixtelin.androidsdk.plugins.realtimeui

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.core.ce.ContextEvaluator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/**
 * The real-time UI as the app starts it (LevelApplication starts the SDK, whose plugin list starts
 * the real-time UI plugin), against the SDK's config stand-in (stubs/sdkserver), which the
 * ixtelin.sdk.url setting points the SDK's hosts at before the app starts.
 */
@RunWith(AndroidJUnit4::class)
class RealtimeUITest : SdkStandInTest() {
    private fun storedConfigs(): List<String> =
        ContextEvaluator.getInstance().getColumnFromTable("configs", "uuid", " WHERE action_type = ?", arrayOf("RTM"))

    @Test
    fun configsAreFetchedValidatedStoredAndDropped() {
        // The SDK is a process singleton: when an earlier test's app start already ran its plugins, this app's
        // start only restarts them, so the sync against this test's stand-in is started as a start runs it (the configs an
        // earlier test's start fetched stay stored, so this sync validates them without fetching them again).
        RealtimeUIPlugin().start(SDKController.getInstance().context)
        await("the configs of the app's start") { storedConfigs().containsAll(listOf("inapp-breathe", "inline-start", "inapp-retired")) }
        await("the campaigns") { ContextEvaluator.getInstance().hasConfigID("inapp-breathe") }
        await("the validation") { server.log.any { it.startsWith("POST config.example/v1/configs/validate") } }
        // The campaign past its end date (stubs/sdkserver/campaigns/expired.json) is dropped as it is parsed, and none of it is kept.
        await("the expired campaign's drop") { ShadowLog.getLogs().any { "Configuration is not in fall between provided dates" in it.msg } }
        assertFalse(ContextEvaluator.getInstance().hasConfigID("inapp-expired"))

        // The next sync (as the next start runs it) is told to drop the campaign the server no longer serves.
        server.unpublish("inapp-retired")
        RealtimeUIPlugin().start(SDKController.getInstance().context)
        await("the dropped config to go") { "inapp-retired" !in storedConfigs() }
        assertTrue("inapp-breathe" in storedConfigs())
    }
}
