package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class CoachLoadEffect(
    private val model: CoachViewModel,
    private val coachId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Loads the coach's details through the view model's event. The scope argument is unused.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        model.onEvent(CoachScreenEvents.LoadCoachDetails(coachId))
    }
}
