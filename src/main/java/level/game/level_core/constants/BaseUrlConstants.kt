/*
 * Collects the base URLs of the backend services the app calls, each ending in a slash.
 */
package level.game.level_core.constants

object BaseUrlConstants {
    const val BASE_URL = "https://core-v5.api.service.example/app/"
    const val BASE_URL_CHAT_BOT = "https://ai-personal-coach.service.example/"
    /**
     * The today host is on v4 while BASE_URL and BASE_URL_MEDITATION are on v5, with app and
     * meditation as their path segments.
     */
    const val BASE_URL_TODAY = "https://core-v4.api.service.example/app/"
    const val BASE_URL_MEDITATION = "https://core-v5.api.service.example/meditation/"
    const val BASE_URL_PAYMENT = "https://web.api.service.example/api/"
    const val BASE_URL_LAMBDA = "https://content-panel.platform.example/"
    const val BASE_URL_CSM = "https://customer-support.platform.example/"
    const val BASE_URL_DIARY_BACKUP = "https://journal-backend.api.service.example/"
    const val BASE_URL_SERVER_CHECK = "https://server-status.api.service.example/"

    const val RECOMMENDATION_SERVICE = "https://recommendation-engine.platform.example/"
    //NOTIF ENGINE
    const val NOTIF_ENGINE_BASE = "https://notification-engine.platform.example/"
    /**
     * Unlike the versioned core URLs above, this core backend host has no path segment.
     */
    const val NEW_BASE_URL = "https://core-backend.api.service.example/"
}
