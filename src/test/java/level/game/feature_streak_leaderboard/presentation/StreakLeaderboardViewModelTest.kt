/*
 * Sets up two users on the backend: one completes an activity and the other does nothing. The view
 * model then loads the streak leaderboard as the idle user. The weekly board lists only the rival,
 * with a streak of "1". Switching to "All Time" ranks both users, with the idle user second.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J33: the weekly and all-time streak leaderboards the stand-in ranks from its users' activity days. */
@RunWith(AndroidJUnit4::class)
class StreakLeaderboardViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun weeklyBoardListsThisWeeksUsersAndAllTimeRanksEveryone() {
        val rival = standIn.logIn("streaker@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 1))
        // This user logs in last, so the view model acts as this user, as the userId check
        // confirms.
        val me = standIn.logIn("idle@example.com")
        lateinit var vm: StreakLeaderboardViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[StreakLeaderboardViewModel::class.java] }

        vm.onEvent(StreakLeaderboardEvents.LoadData)
        awaitMain { vm.state.value.streakLeaderboard != null }
        assertEquals(me.uuid, vm.state.value.userId)
        assertEquals(listOf(rival.uuid to "1"), vm.state.value.streakLeaderboard!!.streakLeaderboard.map { it.uuid to it.userStreak })

        vm.onEvent(StreakLeaderboardEvents.LeaderboardTypeChange("All Time"))
        // Read with no wait after the type change, so the all-time board is already in the state
        // when onEvent returns.
        val board = vm.state.value.streakLeaderboard!!
        assertEquals(listOf(rival.uuid to 1, me.uuid to 2), board.streakLeaderboard.map { it.uuid to it.rank })
        assertEquals(2, board.currentRank)
    }
}
