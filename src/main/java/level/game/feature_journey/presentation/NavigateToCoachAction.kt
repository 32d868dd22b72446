package level.game.feature_journey.presentation

/**
 * Reads descActivity when clicked, not when built, so it uses the latest state.
 */
internal class NavigateToCoachAction(
    private val navigateToCoach: (String, String) -> Unit,
    private val state: JourneyState
) : () -> Unit {
    override fun invoke() {
        // A missing activity yields the id "null" and an empty coach name
        val coachId = state.descActivity?.coachId.toString()
        val coachName = state.descActivity?.coachName ?: ""
        navigateToCoach(coachId, coachName)
    }
}
