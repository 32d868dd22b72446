/*
 * Modifier transform that returns its input unchanged, leaving the chain as is.
 */
package level.game.level_core.extensions

import androidx.compose.ui.Modifier

object ConditionalIdentity : Function1<Modifier, Modifier> {
    override fun invoke(p1: Modifier): Modifier {
        return p1
    }
}
