package level.game.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult

import level.game.level_core.components.SpacerHeight20

class LottieAnimationContent(private val progress: LottieAnimationState, private val composition: LottieCompositionResult) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed and the composer may skip, so the previous animation content is kept.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1908113972,
                    p2,
                    -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:239)"
                )
            }
            // Scale draws the animation at about 250 dp tall while its layout height stays 100 dp;
            // zIndex 20 draws it above siblings.
            val chain = Modifier
                .height(Dp(100f))
                .scale(2.5f)
                .zIndex(20.toFloat())
            // Null until the composition has finished loading.
            val lottieComposition: LottieComposition? = composition.value
            // Reuse the progress provider until the animation state changes
            p1.startReplaceGroup(-783962283)
            // A new provider is built only when progress is a different object or nothing is
            // remembered yet.
            val changed = p1.changed(progress)
            val state = progress
            var remembered = p1.rememberedValue()
            if (changed || remembered === Composer.Empty) {
                remembered = LottieProgressProvider(state)
                p1.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val progressProvider = remembered as () -> Float
            p1.endReplaceGroup()
            LottieAnimation(
                lottieComposition,
                progressProvider,
                chain,
                false,
                false,
                false,
                null,
                false,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                p1,
                392,
                0,
                65528
            )
            SpacerHeight20(p1, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
