/*
 * Integer callback that ignores its argument and does nothing.
 */
package level.game.feature_iap.presentation

internal object SeriesDropDownNoOpIntAction : (Int) -> Unit { override fun invoke(p1: Int) {} }
