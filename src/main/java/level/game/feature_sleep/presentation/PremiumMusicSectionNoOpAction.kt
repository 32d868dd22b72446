/*
 * Does nothing when invoked, filling a required no-argument callback parameter.
 */
package level.game.feature_sleep.presentation

private object PremiumMusicSectionNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
