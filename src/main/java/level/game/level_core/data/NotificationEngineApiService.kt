package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Tells the notification engine what became of an activity a coach reminder started; LevelContext
 * sends the reminder's notification_id in the JWT and ignores the answer. CommonOfflineRepoImpl asks it
 * to schedule the coach reminders. HomeActivityRepository reports when a push was delivered and when
 * it was clicked (notification_id, delivered_at or clicked_at, type).
 */
interface NotificationEngineApiService {
    @POST("v1/activity/started")
    suspend fun onActivityStarted(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/activity/skipped")
    suspend fun onActivitySkipped(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/activity/completed")
    suspend fun onActivityCompleted(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/coach/notifications")
    suspend fun triggerCoachNotifications(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/notification/clicked")
    suspend fun notificationClicked(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/notification/delivered")
    suspend fun notificationDelivered(@Header("authorization") jwtToken: String): CommonResponse
}
