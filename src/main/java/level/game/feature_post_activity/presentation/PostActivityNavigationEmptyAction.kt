/*
 * A no-op () -> Unit singleton for places that need a callback.
 */
package level.game.feature_post_activity.presentation

private object PostActivityNavigationEmptyAction : () -> Unit {
    override fun invoke() {}
}
