/*
 * Plays the workout_end.json Lottie asset stretched to fill the screen and calls onFinish when the
 * animation reaches the end.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun WorkoutVideoPlayerEndScreen(
    onFinish: () -> Unit
) {
    // Animation at the end of workout
    val workoutEndComposition by rememberLottieComposition(
        LottieCompositionSpec.Asset("workout_end.json")
    )

    val workoutEndAnimatable = animateLottieCompositionAsState(workoutEndComposition)

    // Reading progress here makes it the LaunchedEffect key, so the effect restarts on each
    // progress change and checks again whether the animation has finished.
    val progress = workoutEndAnimatable.progress

    LottieAnimation(
        composition = workoutEndComposition,
        progress = { workoutEndAnimatable.progress },
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )

    LaunchedEffect(progress) {
        // Only an exact 1f counts as done; with its default single iteration,
        // animateLottieCompositionAsState stops at 1, so onFinish runs when the animation ends.
        if (workoutEndAnimatable.progress == 1f) {
            onFinish()
        }
    }
}
