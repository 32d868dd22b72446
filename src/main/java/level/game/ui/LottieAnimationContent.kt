package level.game.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult

import level.game.level_core.components.SpacerHeight20

class LottieAnimationContent(private val progress: LottieAnimationState, private val composition: LottieCompositionResult) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Scale draws the animation at about 250 dp tall while its layout height stays 100 dp;
        // zIndex 20 draws it above siblings.
        val chain = Modifier
            .height(Dp(100f))
            .scale(2.5f)
            .zIndex(20.toFloat())
        // A new provider is built only when progress is a different object.
        val progressProvider = remember(progress) { LottieProgressProvider(progress) }
        // The composition is null until it has finished loading.
        LottieAnimation(composition.value, progressProvider, chain)
        SpacerHeight20()
    }
}
