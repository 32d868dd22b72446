/*
 * Plays the bundled Lottie start animation once, stretched to fill the screen, then calls onFinish
 * a single time when playback reaches its end. One progress state drives both the drawing and a
 * LaunchedEffect keyed on that progress, and a saved flag stops repeat calls.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun WorkoutVideoPlayerStartScreen(
    onFinish: () -> Unit
) {
    val com =rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("workout_start.json")
    )
    val progress = animateLottieCompositionAsState(
        composition = com.value,
        iterations = 1
    )
    // rememberSaveable keeps this flag across recreation such as rotation, so a replayed animation
    // reaching its end does not call onFinish again.
    var hasNavigated by rememberSaveable { mutableStateOf(false) }
    LottieAnimation(
        composition = com.value,
        progress = { progress.progress },
        modifier = Modifier
            .fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
    // Navigate once, when the start animation has fully played.
    LaunchedEffect(
        key1 =  progress.progress,
    ) {
        // The effect restarts on each new progress value, but only the final value of 1 passes
        // this check.
        if (
            progress.progress  == 1.0F &&
            !hasNavigated
        ) {
            onFinish.invoke()
            hasNavigated = true
        }
    }
} // end composable function
