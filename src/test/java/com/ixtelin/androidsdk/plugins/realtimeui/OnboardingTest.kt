package com.ixtelin.androidsdk.plugins.realtimeui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.EventListener
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.core.ce.ContextEvaluator
import com.ixtelin.androidsdk.plugins.realtimeui.coachmark.InlineNudgeView
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * J63: the walkthrough campaign from the SDK's config stand-in (campaigns/walkthrough.json), as the app starts the
 * SDK: on the campaign's screen its trigger shows the first step's card under the view tagged "tour_first" (added
 * only after the walkthrough's first search missed it, so a later retry of the search finds it), a tap beside the
 * card moves to the second step under "tour_second", and a tap on that last step ends the walkthrough, which counts
 * its one show.
 */
@RunWith(AndroidJUnit4::class)
class OnboardingTest : SdkStandInTest() {
    private fun View.tap() {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300f, 10f, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300f, 10f, 0))
    }

    @Test
    fun walkthroughGoesFromViewToViewAndEnds() {
        startSync()
        await("the campaign") { ContextEvaluator.getInstance().hasConfigID("walkthrough-home") }
        lateinit var first: View
        lateinit var second: View
        lateinit var layout: FrameLayout
        val root = shownScreen { activity ->
            first = View(activity).apply { tag = "tour_first" }
            second = View(activity).apply { tag = "tour_second" }
            layout = FrameLayout(activity).apply {
                addView(second, FrameLayout.LayoutParams(200, 60).apply { leftMargin = 60; topMargin = 260 })
            }
            layout
        }
        shadowOf(Looper.getMainLooper()).idle()
        val gap = (8 * root.resources.displayMetrics.density).roundToInt()
        fun card(title: String) =
            root.all(TextView::class.java).firstOrNull { it.text == title && it.isShown && it.height > 0 }?.parent as View?

        // The walkthrough launches, its first search having missed "tour_first".
        val launches = CopyOnWriteArrayList<String>()
        val listener = EventListener { if (it.eventName == "apx_onboarding_launched") launches.add(it.eventName) }
        SDKController.getInstance().registerToEvent("app_events", listener)
        awaitTriggered("the walkthrough to launch", "PageVisit_Tour") { launches.isNotEmpty() }
        SDKController.getInstance().deregisterFromEvent("app_events", listener)
        layout.addView(first, 0, FrameLayout.LayoutParams(200, 60).apply { leftMargin = 20; topMargin = 60 })
        await("the first step") { card("Your day") != null }
        val (left, top) = first.screenXY()
        assertEquals(listOf(left, top + first.height + gap), card("Your day")!!.screenXY())
        val step = root.all(InlineNudgeView::class.java).single()

        step.tap()
        await("the second step") { card("Your progress") != null }
        val (left2, top2) = second.screenXY()
        assertEquals(listOf(left2, top2 + second.height + gap), card("Your progress")!!.screenXY())

        step.tap()
        await("the walkthrough to end") { step.parent == null }
        // The evaluator counts the show on its own thread.
        await("the show counted") { ContextEvaluator.getInstance().getShownCountForUuid("walkthrough-home", false) > 0 }
        assertEquals(1, ContextEvaluator.getInstance().getShownCountForUuid("walkthrough-home", false))
    }
}
