package level.game.domain

import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

/**
 * The home screen's backend calls, and the reports of what became of a push notification.
 */
interface HomeRepo {
    suspend fun callNotificationClicked(jwtToken: String): Resource<CommonResponse>

    suspend fun callNotificationDeliveredApi(jwtToken: String): Resource<CommonResponse>
}
