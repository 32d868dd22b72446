package com.ixtelin.androidsdk.plugins.survey

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixtelin.androidsdk.SdkStandInTest
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.ixtelin.androidsdk.core.SDKController
import com.ixtelin.androidsdk.core.ce.ContextEvaluator
import com.ixtelin.androidsdk.plugins.realtimeui.RealtimeUIPlugin
import com.ixtelin.androidsdk.plugins.survey.views.OptionView
import com.ixtelin.androidsdk.plugins.survey.views.RatingButton
import java.time.Duration
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J65: a survey campaign from the SDK's config stand-in, as the app starts the SDK: its trigger opens
 * SurveyActivity, a required page without an answer keeps Next disabled, and each page's answer is
 * posted to the stand-in, which keeps it.
 */
@RunWith(AndroidJUnit4::class)
class SurveyTest : SdkStandInTest() {
    private fun answers(question: Int) = server.surveyResponses.filter {
        it["name"].asString == "apx_survey_question_answered" && it["attributes"].asJsonObject["apx_question_id"].asInt == question
    }

    @Test
    fun surveyCampaignOpensAndPostsEachPagesAnswer() {
        RealtimeUIPlugin().start(SDKController.getInstance().context)
        await("the survey campaign") { ContextEvaluator.getInstance().hasConfigID("survey-sleep") }
        val host = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()

        // The sync the app's start began may still be parsing the configs and registering their rules, so the trigger
        // is logged again each second until the survey opens (the campaign shows once: later triggers are refused).
        var started: Intent? = null
        var checks = 0
        await("SurveyActivity to start") {
            if (checks++ % 20 == 0) IxtelinSDK.logAppEvent("Sleep")
            started = shadowOf(host).nextStartedActivity
            started != null
        }
        val intent = started!!
        assertEquals(SurveyActivity::class.java.name, intent.component!!.className)
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()
        val root = survey.window.decorView
        await("the rating page") { root.all(RatingButton::class.java).size == 5 }
        val next = survey.findViewById<Button>(R.id.apx_next_button)!!

        // Page 1 (rating, required): Next stays disabled until a rating is chosen.
        assertFalse(next.isEnabled)
        root.all(RatingButton::class.java).first { it.label == 4 }.performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        await("page 1's answer") { answers(1).isNotEmpty() }
        assertEquals("4", answers(1).single()["attributes"].asJsonObject["apx_choice"].asJsonArray[0].asString)

        // Page 2 (single choice, required): refused while empty, then answered.
        Thread.sleep(750) // Next ignores a second press within 700 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertFalse(next.isEnabled)
        root.all(OptionView::class.java).first { it.text == "Stress" }.performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        await("page 2's answer") { answers(2).isNotEmpty() }
        assertEquals("Stress", answers(2).single()["attributes"].asJsonObject["apx_choice"].asJsonArray[0].asString)
        await("the completion") { server.surveyResponses.any { it["name"].asString == "apx_survey_completed" } }
    }
}
