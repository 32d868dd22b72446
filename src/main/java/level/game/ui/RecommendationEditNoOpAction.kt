/*
 * A single shared, stateless action that does nothing when invoked.
 */
package level.game.ui

internal object RecommendationEditNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
