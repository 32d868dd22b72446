/*
 * Returns a no-op lambda that takes no arguments and does nothing.
 */
package level.game.feature_body.presentation.screens

internal fun EmptyWorkoutSeriesAction() = {}
