/*
 * Robolectric tests of the SDK's public entry points. One test checks that initialize stores the
 * application and app ID on the process-wide SDKController and starts the build's plugins. The
 * other checks that logAppEvent delivers an event, with its attributes, to a listener registered
 * on the controller for "app_events".
 */
package com.ixtelin.androidsdk.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxtelinSDKTest {

    @Test
    fun initializeAsLevelApplicationDoesStartsThePluginsInTheBuild() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        IxtelinSDK.initialize("IXTELIN_APP_ID_PLACEHOLDER", application)

        val controller = SDKController.getInstance()
        assertSame(application, controller.context)
        assertEquals("IXTELIN_APP_ID_PLACEHOLDER", controller.applicationID)
        // Only the names in PLUGINS whose classes load in this build are expected, and started
        // plugins must match them in the same order.
        val inBuild = SDKController.PLUGINS.filter { runCatching { Class.forName(it) }.isSuccess }
        assertEquals(inBuild, controller.startedPlugins.map { it.javaClass.name })
    }

    @Test
    fun loggedEventReachesABusListenerWithItsAttributes() {
        val received = mutableListOf<BaseIxtelinEvent>()
        val listener = EventListener { received.add(it) }
        SDKController.getInstance().registerToEvent("app_events", listener)

        IxtelinSDK.logAppEvent("page_viewed", Attributes().apply {
            putAttribute("page", "Today")
            putAttribute("count", 3)
        })
        // Deregistering before the asserts keeps a failing assertion from leaving this listener on
        // the shared controller.
        SDKController.getInstance().deregisterFromEvent("app_events", listener)

        // The asserts run right after logAppEvent with no waiting, so the event must already be
        // delivered when it returns.
        assertEquals(1, received.size)
        assertEquals("page_viewed", received[0].eventName)
        // Attributes arrive under "additional_info" in the event's JSON, and the count keeps its
        // numeric type.
        val info = received[0].jsonData.getJSONObject("additional_info")
        assertEquals("Today", info.getString("page"))
        assertEquals(3, info.getInt("count"))
    }
}
