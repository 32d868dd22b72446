/*
 * Shows the verification box as a modal bottom sheet the user cannot swipe away, logs a page
 * visit, and runs a 30-second resend countdown whose remaining time is handed to
 * VerificationSheetContent. When the countdown reaches zero the root view model is told the timer
 * stopped.
 */
package level.game

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import level.game.event.HomeScreenState

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun AnimatedVisibilityScope.VerificationBoxVisibility(
    activity: MainActivity,
    rootState: State<HomeScreenState>,
    localDensity: Density,
    columnHeightPx: MutableFloatState,
    columnHeightDp: MutableState<Dp>,
    typography: Typography,
    relocationRequester: BringIntoViewRequester,
    scope: CoroutineScope,
    context: Context,
    isVerificationBoxShow: MutableState<Boolean>,
) {

    // This call sits in the composable body, so the page visit is logged on every recomposition,
    // not only when the sheet first appears.
    activity.eventHelper.pageVisitEvent(
        if (rootState.value.isForPhone) {
            "Phone Verification"
        } else {
            "Email Verification"
        },
        "Today",
    )
    // Refusing the Hidden value keeps swipes and outside taps from closing the sheet, and skipping
    // the partial state opens it fully.
    val mSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )
    // Remaining countdown time in milliseconds, restarted whenever the countdown flag changes
    val timerMills = remember(rootState.value.startCountDown) {
        // 30000 ms is 30 seconds while the countdown is on; with it off the timer is 0 and the
        // effect below does nothing.
        mutableLongStateOf(if (rootState.value.startCountDown) 30000L else 0L)
    }
    // Keyed on the remaining time, so each decrement relaunches this effect: 30000 becomes 29000 a
    // second later, and after 30 ticks it reaches 0 and the loop stops.
    LaunchedEffect(timerMills.longValue) {
        if (timerMills.longValue > 0L) {
            delay(1000L)
            timerMills.longValue -= 1000L
            if (timerMills.longValue == 0L) {
                activity.rootViewModel.OnTimerStop()
            }
        }
    }

    ModalBottomSheet(
        onDismissRequest = {},
        sheetState = mSheetState,
        containerColor = Color.Transparent,
        scrimColor = Color.Transparent,
        dragHandle = {},
    ) {
        VerificationSheetContent(
            localDensity,
            activity,
            columnHeightPx,
            columnHeightDp,
            typography,
            rootState,
            relocationRequester,
            scope,
            context,
            timerMills,
            isVerificationBoxShow,
        )
    }
}
