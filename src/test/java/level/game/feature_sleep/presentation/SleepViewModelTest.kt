/*
 * Loads the Sleep tab through the LoadSleepData event and waits until meditations, music and
 * recently added items are all filled. It then checks how the state sorts the backend's sleep
 * items: story ids 7 and 8 under the "Stories" key, the one track under "allMusic", and item 14
 * first among the recent ones.
 */
package level.game.feature_sleep.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J16: the Sleep tab's sections load from the stand-in through the sleep view model. */
@RunWith(AndroidJUnit4::class)
class SleepViewModelTest : BackendViewModelTest() {

    @Test
    fun sleepMainLoadSplitsStoriesMeditationsAndMusic() {
        val vm = viewModel(SleepViewModel::class.java)
        vm.onEvent(SleepEvents.LoadSleepData)
        awaitUntil("the sleep sections") {
            vm.sleepUiState.value.let { it.sleepMeditations.isNotEmpty() && it.sleepMusic != null && it.recentAddedSleepData.isNotEmpty() }
        }

        val state = vm.sleepUiState.value
        assertEquals(listOf("Body Scan for Sleep"), state.sleepMeditations.map { it.name })
        assertEquals(listOf("Soft Rain at Night"), state.sleepMusic!!.data["allMusic"]!!.map { it.name })
        assertEquals(listOf(7, 8), state.sleepStories["Stories"]!!.map { it.id })
        assertEquals(14, state.recentAddedSleepData.first().id)
    }
}
