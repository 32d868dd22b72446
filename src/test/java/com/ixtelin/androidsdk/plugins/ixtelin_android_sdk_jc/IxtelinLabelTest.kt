/*
 * Checks that a composable marked with ixtelinLabel reports its on-screen bounds in pixels through
 * the controller's Jetpack helper, found by its label.
 */
package com.ixtelin.androidsdk.plugins.ixtelin_android_sdk_jc

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import com.ixtelin.androidsdk.core.SDKController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxtelinLabelTest {

    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun taggedComposableReportsItsBoundsThroughTheHelper() {
        composeRule.setContent {
            // The padding comes before the label, so the labelled node starts at 10 dp and 100 dp.
            // The later size gives that node 50 by 20 dp.
            Box(androidx.compose.ui.Modifier.padding(start = 10.dp, top = 100.dp)
                .then(Modifier.ixtelinLabel("tagged_box"))
                .size(50.dp, 20.dp))
        }
        // Waiting for composition and layout to finish lets the label record its bounds before the
        // lookup.
        composeRule.waitForIdle()

        val rect = SDKController.getInstance().ixtelinJetpackHelper.getTargetViewRect("tagged_box")!!
        // Expected pixels come from the rule's density, so the checks hold at any screen density.
        with(composeRule.density) {
            assertEquals(50.dp.roundToPx(), rect.width())
            assertEquals(20.dp.roundToPx(), rect.height())
            assertEquals(10.dp.roundToPx(), rect.left)
            assertEquals(100.dp.roundToPx(), rect.top)
        }
    }
}
