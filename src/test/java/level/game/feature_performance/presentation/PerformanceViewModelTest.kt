/*
 * Checks the Insights league order: two accounts record completed activities through
 * StandInSession, then a PerformanceViewModel taken from HiltPreviewActivity loads the league, and
 * the test reads performanceState only once leagueData is set. The session is closed after each
 * test.
 */
package level.game.feature_performance.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_performance.events.PerformanceEvents
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J32: the Insights tab's league, ranked by the XP the stand-in recorded for each user's activities. */
@RunWith(AndroidJUnit4::class)
class PerformanceViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun leagueRanksUsersByXp() {
        val rival = standIn.logIn("rival@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 3))
        val me = standIn.logIn("me@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 1))
        lateinit var vm: PerformanceViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[PerformanceViewModel::class.java] }

        vm.onEvent(PerformanceEvents.LoadLeagueData)
        awaitMain { vm.performanceState.value.leagueData != null }
        val league = vm.performanceState.value.leagueData!!
        assertEquals(2, league.currentRank)
        assertEquals(listOf(rival.uuid to 15, me.uuid to 10), league.users!!.map { it.userId to it.score })

    }
}
