package level.game.feature_profile.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.darkBackground

/**
 * Content for editing a profile item.
 *
 * Displays the profile edit screen with profile picture, details boxes, and gender selection.
 *
 * @param response Analytics response containing user data
 * @param maxHeight Maximum height of the screen
 * @param maxWidth Maximum width of the screen
 * @param state Current profile state
 * @param typography App typography
 * @param onEvent Profile event handler
 * @param onBack Back navigation callback
 * @param onNavigate Navigation callback
 */
internal class ProfileEditItemContent(
    private val response: ProfileAnalyticsResponse,
    private val maxHeight: Float,
    private val maxWidth: Float,
    private val state: ProfileState,
    private val typography: Typography,
    private val onEvent: (ProfileEvents) -> Unit,
    private val onBack: () -> Unit,
    private val onNavigate: (Screens) -> Unit
) {
    /**
     * This is a LazyItemScope extension, so it can only be called inside a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        val userData = response.userData
        // When userData is null, nothing at all is emitted for this item.
        if (userData != null) {
            // imePadding shrinks the box while the keyboard is open, keeping fields above it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(darkBackground)
                    .navigationBarsPadding()
                    .imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Sizes scale with the screen: for example, maxWidth 360 gives a 108.dp wide
                // image.
                val imageWidth = (maxWidth * 0.3f).dp
                // maxHeight 800 gives 360.dp; the floats are used directly as dp values.
                val imageHeight = (maxHeight * 0.45f).dp

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // state.userDetails must be non-null here; the !! throws otherwise, whatever
                    // userData holds.
                    ProfilePicEdit(imageWidth, imageHeight, state.userDetails!!, typography, onEvent, onBack, state)
                    ProfileDetailsBoxes(
                        userDetails = state.userDetails,
                        typography = typography,
                        onEvent = onEvent,
                        onNavigate = onNavigate,
                        isNameValid = state.isNameValid,
                        isPhoneValid = state.isPhoneValid,
                        isEmailValid = state.isEmailValid
                    )
                    SpacerHeight10()
                    ProfileGenderSelection(state.userDetails, typography, onEvent)
                }
            }
        }
    }
}
