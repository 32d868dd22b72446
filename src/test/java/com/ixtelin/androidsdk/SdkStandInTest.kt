package com.ixtelin.androidsdk

import android.os.Looper
import com.ixtelin.androidsdk.core.SDKController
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
