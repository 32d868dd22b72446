/*
 * A no-op String callback, typed like navigateToProfileScreen, ignoring its argument.
 */
package level.game.feature_hall_of_fame.presentation

internal val StreakDataCardStringHandler : (String) -> Unit = {}
