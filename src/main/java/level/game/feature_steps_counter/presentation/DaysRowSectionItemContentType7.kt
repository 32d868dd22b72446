/*
 * Gives a lazy list the content type for an index by looking up items[index] and passing it to
 * contentType.
 */
package level.game.feature_steps_counter.presentation

import level.game.feature_steps_counter.data.DailyStepsData

internal class DaysRowSectionItemContentType7(
    private val contentType: (DailyStepsData) -> Any?,
    private val items: List<DailyStepsData>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
