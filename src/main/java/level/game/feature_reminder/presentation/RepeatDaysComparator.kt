package level.game.feature_reminder.presentation

// Orders day names by the number each one maps to.
internal class RepeatDaysComparator <T: String>(
    private val daysToNumberMap: Map<String, Int>
) : Comparator<String> {
    override fun compare(
        a: String?,
        b: String?
    ): Int {
        // Days missing from the map give null, which compareValues sorts first.
        return compareValues(daysToNumberMap[a], daysToNumberMap[b])
    }
}
