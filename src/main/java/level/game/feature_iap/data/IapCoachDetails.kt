package level.game.feature_iap.data

/**
 * One coach of an IAP course, as listed under the course's coachDetails key.
 */
class IapCoachDetails
