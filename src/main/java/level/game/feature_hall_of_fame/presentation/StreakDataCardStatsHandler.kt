/*
 * A no-op callback matching the list-screen navigation signature, ignoring all five arguments.
 */
package level.game.feature_hall_of_fame.presentation

internal val StreakDataCardStatsHandler : (Int,Int,Int,Int,String) -> Unit = { _, _, _, _, _ -> }
