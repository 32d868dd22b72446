/*
 * Bundles everything one lazy-column item needs and, when invoked inside composition, renders
 * SleepMainScreenUI with those values. The constructor holds layout sizes, navigation callbacks,
 * the sleep UI state, per-section loading flags and a caller-owned overlay visibility flag. Before
 * rendering, invoke wraps that flag in a toggle callback, so taps in the UI flip the same state
 * the caller observes. Everything else is passed through unchanged.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections

/** Lazy-column item of [SleepMainScreen] that renders [SleepMainScreenUI]. */
class SleepMainScreenCategoryItem(
    private val headerHeight: Dp,
    private val typography: Typography,
    private val navigateToSleepMusicScreen: () -> Unit,
    private val navigateToSleepStoriesScreen: () -> Unit,
    private val navigateToSleepMeditationScreen: () -> Unit,
    private val sleepUiState: SleepUiState,
    private val categoryBoxSize: Dp,
    private val onActivityClicked: (ActivityResponse, String, String?) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val navigateToSearch: (String) -> Unit,
    private val loadingState: Map<PageSections, Boolean>,
    private val isCategoryOverlayVisible: MutableState<Boolean>,
    private val navigateToPayment: () -> Unit,
    private val seeAllClicked: (String, List<ActivityResponse>) -> Unit,
    private val navigateToBlogs: (String, String) -> Unit,
    private val blogCardHeight: Dp,
    private val eventHelper: EventHelper,
    private val onEvent: (SleepEvents) -> Unit,
) {
    /**
     * As an operator, invoke lets an instance be called like a function with the item scope; it
     * must run inside a composable context because it uses remember and emits UI.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // Keyed on the state holder: while the same MutableState is passed across recompositions,
        // one toggle instance is reused, and a new one is built only when a different holder
        // arrives.
        val toggleCategoryOverlay = remember(isCategoryOverlayVisible) {
            SleepMainScreenToggleCategoryOverlay(isCategoryOverlayVisible)
        }
        // cardHeight and cardWidth feed the vertical card size parameters, and sleepUiState is
        // supplied to both sleepUiState and state.
        SleepMainScreenUI(
            headerHeight = headerHeight,
            typography = typography,
            navigateToSleepMusicScreen = navigateToSleepMusicScreen,
            navigateToSleepStoriesScreen = navigateToSleepStoriesScreen,
            navigateToSleepMeditationScreen = navigateToSleepMeditationScreen,
            sleepUiState = sleepUiState,
            categoryBoxSize = categoryBoxSize,
            onActivityClicked = onActivityClicked,
            verticalCardHeight = cardHeight,
            verticalCardWidth = cardWidth,
            state = sleepUiState,
            navigateToSearch = navigateToSearch,
            loadingState = loadingState,
            toggleCategorySelectorVisibility = toggleCategoryOverlay,
            navigateToPayment = navigateToPayment,
            seeAllClicked = seeAllClicked,
            navigateToBlogs = navigateToBlogs,
            blogCardHeight = blogCardHeight,
            eventHelper = eventHelper,
            onEvent = onEvent,
        )
    }
}
