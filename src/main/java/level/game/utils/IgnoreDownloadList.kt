/*
 * Shared stateless callback that accepts a list of activities and discards it.
 */
package level.game.utils

import level.game.level_core.domain.ActivityResponse

internal object IgnoreDownloadList : (List<ActivityResponse>) -> Unit {
    override fun invoke(data: List<ActivityResponse>) = Unit
}
