/*
 * Turns a search navigator into a no-argument action that always searches with an empty filter
 * string.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainSearchAllAction(
    private val navigateToSearch: (String) -> Unit
) : () -> Unit {
    override fun invoke() = navigateToSearch("")
}
