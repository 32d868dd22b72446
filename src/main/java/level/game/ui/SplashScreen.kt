/*
 * Shows the splash Lottie animation full screen and calls navigateToMainScreen once its progress
 * reaches the end.
 */
package level.game.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun SplashScreen(navigateToMainScreen: () -> Unit) {
    val compositionSpec = rememberLottieComposition(LottieCompositionSpec.Asset("splash_logo.json"))
    // Runs the composition once by default, finishing at progress 1f.
    val splashAnimation = animateLottieCompositionAsState(compositionSpec.value)
    // Remembered flag that guards against repeated navigation, since this body recomposes while
    // progress stays at 1f.
    val isFinished = remember { mutableStateOf(false) }

    LottieAnimation(
        composition = compositionSpec.value,
        progress = { splashAnimation.progress },
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )

    // Navigate only once, when the animation has played to the end
    if (splashAnimation.progress == 1f && !isFinished.value) {
        isFinished.value = true
        // Called during composition rather than in an effect, so the isFinished flag is what keeps
        // this to a single call.
        navigateToMainScreen()
    }
}
