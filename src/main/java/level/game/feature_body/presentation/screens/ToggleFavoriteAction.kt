/*
 * Offers two ways to send ToggleFavorite for an activity id. The class sends only the id, while
 * the function of the same name returns a lambda that also passes true and a ShowToastAction built
 * from the context.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class ToggleFavoriteAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        onEvent(BodySectionEvents.ToggleFavorite(activity.id.toString()))
    }
}

/**
 * Returns a lambda rather than an instance of the class, and a new ShowToastAction is created each
 * time the lambda runs.
 */
internal fun ToggleFavoriteAction(
    onEvent: (BodySectionEvents) -> Unit,
    response: ActivityResponse,
    context: Context,
) = {
    onEvent(
        BodySectionEvents.ToggleFavorite(
            response.id.toString(),
            true,
            ShowToastAction(context),
        )
    )
}
