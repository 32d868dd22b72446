package level.game.utils

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import level.game.awaitMain
import level.game.level_core.data.EventHelper
import level.game.level_core.data.WebViewInterface
import level.game.ui.HomeViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/** J05: the served app-update library finds no update here, and the review flow completes without a card. */
@RunWith(AndroidJUnit4::class)
class InAppUpdateReviewTest {
    @Test
    fun noUpdateIsOfferedAndTheReviewCompletes() {
        lateinit var helper: InAppUpdateHelper
        var offered: Boolean? = null
        val scenario = ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { activity ->
            helper = InAppUpdateHelper(eventHelperOf(ViewModelProvider(activity)[HomeViewModel::class.java]), activity) {}
            runBlocking { helper.checkUpdateAvailable { offered = it } }
        }
        // The Play Store answers (here: fails or never binds) off the main thread; give it two seconds.
        val end = System.currentTimeMillis() + 2_000
        awaitMain { offered != null || ShadowLog.getLogsForTag("Update Availability").isNotEmpty() || System.currentTimeMillis() > end }
        assertFalse(offered == true || helper.isUpdateAvailable || helper.shouldForceUpdate() || helper.shouldFlexibleUpdate())

        scenario.onActivity { WebViewInterface(it).showRatingPopUp() }
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").any { "completed without a store" in it.msg })
    }
}

/** The EventHelper Hilt gave the app's view models. */
internal fun eventHelperOf(viewModel: HomeViewModel) =
    HomeViewModel::class.java.getDeclaredField("eventHelper").apply { isAccessible = true }.get(viewModel) as EventHelper
