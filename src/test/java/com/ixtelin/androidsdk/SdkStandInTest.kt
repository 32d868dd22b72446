package com.ixtelin.androidsdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.plugins.realtimeui.RealtimeUIPlugin
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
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

    /** Where this view stands on the screen: its left and top. */
    protected fun View.screenXY() = IntArray(2).also { getLocationOnScreen(it) }.toList()

    /** A shown activity holding [content]; returns its window's root view. */
    protected fun shownScreen(content: (Activity) -> View): View {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(content(activity))
        val root = activity.window.decorView
        // The system tells a shown activity's window it is visible; Robolectric does not, and the SDK finds only views
        // visible to the user.
        root.viewRootImpl.dispatchAppVisibility(true)
        return root
    }

    /** A sync landing after the trigger replaces the campaign and the conditions it had met: the trigger is logged each second until done holds. */
    protected fun awaitTriggered(what: String, trigger: String, done: () -> Boolean) {
        var polls = 0
        await(what) {
            if (polls++ % 20 == 0) IxtelinSDK.logAppEvent(trigger)
            done()
        }
    }

    /** Runs the main looper until done holds; fails naming what it waited for after a minute (a loaded machine runs the SDK's threads slowly). */
    protected fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
