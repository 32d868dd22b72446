/*
 * A click action that does nothing. As an object, one shared instance serves every use.
 */
package level.game.feature_mind.presentation.screens

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal object MeditationMainScreenNoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
