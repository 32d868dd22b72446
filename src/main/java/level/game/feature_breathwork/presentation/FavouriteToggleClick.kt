package level.game.feature_breathwork.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * Emits a favourite toggle for this single activity, not the whole list.
 */
class FavouriteToggleClick(private val onEvents: (BreathworkEvents) -> Unit):(ActivityResponse)->Unit{

    override fun invoke(it: ActivityResponse) {
        onEvents.invoke(BreathworkEvents.OnParticularFavouriteToggled(it))
    }

}
