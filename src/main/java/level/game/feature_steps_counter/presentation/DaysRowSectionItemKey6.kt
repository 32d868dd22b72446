/*
 * Turns a lazy list index into a stable item key by calling key on items[index]. Keys must not
 * repeat.
 */
package level.game.feature_steps_counter.presentation

import level.game.feature_steps_counter.data.DailyStepsData

internal class DaysRowSectionItemKey6(
    private val key: (DailyStepsData) -> Any,
    private val items: List<DailyStepsData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
