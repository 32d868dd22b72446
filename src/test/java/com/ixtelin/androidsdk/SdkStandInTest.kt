package com.ixtelin.androidsdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.plugins.realtimeui.RealtimeUIPlugin
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

/** The SDK's stand-in (stubs/sdkserver) for one test class, with the ixtelin.sdk.url setting pointing the SDK at it. */
abstract class SdkStandInTest {
    companion object {
        lateinit var server: SdkServer
            private set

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

    /**
     * Starts this test's config sync, as the app's start runs it. The SDK outlives each test's app in this process: a
     * nudge an earlier test left open gives up its slot, as its process's end would.
     */
    protected fun startSync() {
        RealtimeUIPlugin().start(SDKController.getInstance().context)
        UIManager.getInstance().setShowing("IN_APP", false)
        UIManager.getInstance().setShowing("IN_LINE", false)
    }

    /** The views of the type in this tree (a match's own children are not searched). */
    protected fun <T : View> View.all(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()

    /** Runs the main looper until done holds; fails naming what it waited for after ten seconds. */
    protected fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
