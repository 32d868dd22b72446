/*
 * Wraps the downloads navigation callback as a Function0 and forwards each call to it unchanged.
 */
package level.game.feature_mind.presentation.screens

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal class NavigateToDownloadsAction(
    private val navigateToDownloads: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() = navigateToDownloads()
}
