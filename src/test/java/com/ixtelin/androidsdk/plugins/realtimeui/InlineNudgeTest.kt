package com.ixtelin.androidsdk.plugins.realtimeui

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.ce.ContextEvaluator
import com.ixtelin.androidsdk.plugins.realtimeui.coachmark.InlineNudgeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * J62: the inline campaign from the SDK's config stand-in (campaigns/inline.json), as the app starts the SDK: on the
 * campaign's screen, its trigger makes the SDK find the view tagged "start_button" (ARRV2's advanced find) and show
 * the tooltip with the campaign's texts right below that view; leaving the screen takes the tooltip down.
 */
@RunWith(AndroidJUnit4::class)
class InlineNudgeTest : SdkStandInTest() {
    @Test
    fun triggerShowsTheTooltipBelowItsTargetView() {
        startSync()
        await("the campaign") { ContextEvaluator.getInstance().hasConfigID("inline-start") }
        lateinit var target: View
        val root = shownScreen { activity ->
            target = View(activity).apply { tag = "start_button" }
            FrameLayout(activity).apply { addView(target, FrameLayout.LayoutParams(300, 120).apply { leftMargin = 40; topMargin = 200 }) }
        }

        awaitTriggered("the tooltip", "PageVisit_Home") {
            root.all(InlineNudgeView::class.java).flatMap { it.all(TextView::class.java) }.any { it.height > 0 }
        }
        val nudge = root.all(InlineNudgeView::class.java).single()
        val texts = nudge.all(TextView::class.java)
        assertEquals(listOf("Start here", "Tap to begin today's session"), texts.map { it.text.toString() })
        val card = texts[0].parent as View
        val (left, top) = target.screenXY()
        assertEquals(listOf(left, top + target.height), card.screenXY())

        Robolectric.buildActivity(Activity::class.java).setup()
        await("the tooltip to go with its screen") { nudge.parent == null }
    }
}
