/*
 * Prepares a backend user with one completed activity and a paid plan, then loads the Today feed
 * through TodayViewModel. It checks the sections, ids, done count, trending list, explore and
 * banner items, and grace flag that the view model builds from the server's answers.
 */
package level.game.feature_today.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import level.game.StandInSession
import level.game.awaitMain
import level.game.level_core.components.LevelUserType
import level.game.makePaid
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J08: the Today feed shows what the stand-in serves for the user. */
@RunWith(AndroidJUnit4::class)
class TodayViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun feedShowsTheUsersPlanTrendingAndGracePeriod() {
        val user = standIn.logIn("today@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 9))
        // The date given to makePaid is two days before today, and the feed is expected to report
        // a grace period for it.
        standIn.server.makePaid(user.uuid!!, LocalDate.now().minusDays(2).toString())
        lateinit var viewModel: TodayViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[TodayViewModel::class.java] }
        val state = viewModel.todayScreenState

        viewModel.loadData(ApplicationProvider.getApplicationContext<Application>(), LevelUserType.FREE.id)
        awaitMain { state.value.todayScreenStructure.isNotEmpty() && state.value.recommendations.isNotEmpty() && state.value.trendingActivities.trending.isNotEmpty() && state.value.activitiesDone >= 0 }
        val feed = state.value
        // The render names of all sections, taken from the structure map's values in order and
        // flattened.
        assertEquals(listOf("journey_card", "iap_section", "beginners_course"), feed.todayScreenStructure.values.flatten().map { it.render })
        // The feed's screen data holds ids 1, 9 and 7 in that order, 9 being the activity
        // completed above.
        assertEquals(listOf(1, 9, 7), feed.screenData.map { it.id })
        assertEquals(1, feed.activitiesDone)
        assertEquals(9, feed.trendingActivities.trending.first().activity.id)
        assertEquals(listOf("Hall of Fame", "Gift Level"), feed.exploreItems.map { it.screen })
        assertEquals("Refer and Earn", feed.todayItems!!.data.first().bannerName)
        // Activity 9, which the user completed and which leads the trending list, is left out of
        // the recommendations.
        assertTrue(feed.recommendations.none { it.id == 9 })
        assertTrue(feed.isGracePeriod)
    }
}
