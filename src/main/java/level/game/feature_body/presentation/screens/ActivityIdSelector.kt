/*
 * Returns a lambda that maps an activity response to its id.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal fun ActivityIdSelector() = { response: ActivityResponse -> response.id }
