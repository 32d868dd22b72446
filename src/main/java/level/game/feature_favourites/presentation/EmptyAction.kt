/*
 * A shared action that does nothing, for slots that require a callback.
 */
package level.game.feature_favourites.presentation

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
