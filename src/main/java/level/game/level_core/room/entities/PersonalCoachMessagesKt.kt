/*
 * Query helpers for stored chat messages.
 */
@file:JvmName("PersonalCoachMessagesKt")

package level.game.level_core.room.entities

fun PersonalCoachMessages.isMessageFromAi() = messageType == "chatBotAI"

/**
 * True only if recommendations are non-empty and every id is above zero.
 */
fun PersonalCoachMessages.hasValidRecommendationItem(): Boolean {
    if (aiMessage?.recommendations.isNullOrEmpty()) return false // No recommendations
    return aiMessage?.recommendations?.all { it.id > 0 } == true
}
