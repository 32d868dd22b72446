package level.game

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

// Counts the resend countdown down in one-second steps and reports when it has run out.
suspend fun resendCountdown(activity: MainActivity, countdown: MutableLongState) {
    if (countdown.longValue <= 0L) return
    delay(1000L)
    while (true) {
        // Takes one second off per tick. For example, 3000 reaches 0 after three ticks, then
        // reports once and stops.
        countdown.longValue = countdown.longValue - 1000L
        if (countdown.longValue <= 0L) {
            activity.rootViewModel.OnCountDownStatusChange(false)
        }
        if (countdown.longValue <= 0L) return
        delay(1000L)
    }
}
