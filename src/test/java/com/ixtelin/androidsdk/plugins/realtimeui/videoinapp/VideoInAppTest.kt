package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp

import android.app.Activity
import android.view.View
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.ixtelin.androidsdk.core.ce.ContextEvaluator
import com.ixtelin.androidsdk.plugins.realtimeui.R
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager
import com.ixtelin.androidsdk.plugins.realtimeui.utils.VideoDownloader
import level.game.connectDeviceNetwork
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * J61: the video campaign's trigger shows its video, downloaded from the SDK's config stand-in ahead of it, in a
 * picture-in-picture window over the current activity, as the app starts the SDK; closing the window frees the
 * in-app slot for the next in-app.
 */
@RunWith(AndroidJUnit4::class)
class VideoInAppTest : SdkStandInTest() {
    @Test
    fun triggerShowsTheVideoInPictureInPictureAndItsCloseFreesTheSlot() {
        connectDeviceNetwork() // in-apps and their downloads run only online
        startSync()
        await("the campaign") { ContextEvaluator.getInstance().hasConfigID("video-intro") }
        val decor = Robolectric.buildActivity(Activity::class.java).setup().get().window.decorView

        // The videos page's visit (the campaign's pre-condition) has the video downloaded from the stand-in ahead of the
        // trigger, which then shows it. A sync that lands after an event replaces the campaign and the conditions it had
        // met, so each event is logged again each second until it acts (the visit only until the download has begun: a
        // second download would write the file anew).
        var polls = 0
        await("the video's download") {
            if (polls++ % 20 == 0 && server.log.none { it.startsWith("GET cdn.sdk.example/media/intro.mp4") }) {
                IxtelinSDK.logAppEvent("Today")
            }
            VideoDownloader.isDownloaded("video-intro")
        }
        awaitTriggered("the video", "Body") { decor.findViewById<View>(R.id.player_view) != null }
        val window = decor.findViewById<View>(R.id.player_view)!!.parent.parent.parent as View
        await("the picture-in-picture size") { window.layoutParams.width in 1 until decor.resources.displayMetrics.widthPixels }
        // The campaign's auto_play has the video play as it shows.
        assertTrue(decor.findViewById<PlayerView>(R.id.player_view)!!.player!!.playWhenReady)

        // The close on the picture-in-picture window's controls.
        decor.findViewById<View>(R.id.apx_tcv_close)!!.performClick()
        await("the video to close") { decor.findViewById<View>(R.id.player_view) == null }
        assertTrue(UIManager.getInstance().canShowNudge())
    }
}
