package level.game.feature_mind.presentation.viewmodels

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J12: a meditation series opens from the stand-in's catalogue through the Mind view model. */
@RunWith(AndroidJUnit4::class)
class MeditationViewModelTest : BackendViewModelTest() {

    @Test
    fun seriesDetailsLoadWithThePaidEpisodeLockedForAnUnpaidUser() {
        val vm = viewModel(MeditationViewModel::class.java)
        vm.onEvent(MeditationScreenEvents.LoadSeriesMeditation("100", "2", isFromDeeplink = false, isFromIap = false))
        awaitUntil("the series") { vm.meditationDetailsUiState.value.seriesData.isNotEmpty() && !vm.meditationDetailsUiState.value.isLoading }

        val state = vm.meditationDetailsUiState.value
        assertEquals("Seven Days of Calm", state.seriesItem?.name)
        assertEquals(listOf(1, 2), state.seriesData.map { it.id })
        assertEquals(2, vm.activityToPlay.value?.id)
        // Episode 2 is paid and locked, so the series is not complete and episode 1 plays next.
        assertEquals(1, state.nextMeditationToBePlayedFromSeries?.id)
        assertEquals(false, state.isSeriesCompleted)
    }
}
