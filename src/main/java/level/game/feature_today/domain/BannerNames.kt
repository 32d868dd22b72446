/*
 * Pairs each banner constant with a fixed label in screen; labels need not match constant names,
 * as WHY_USER gives "Why".
 */
package level.game.feature_today.domain

enum class BannerNames(val screen: String) {
    REFER_AND_EARN("Refer and Earn"),
    MEET_BRAINY("Meet Brainy"),
    GIFT_LEVEL("Gift Level"),
    HALL_OF_FAME("Hall of Fame"),
    WHY_USER("Why"),
    HOW_TO("App Tour"),
    Oops("Notif"),
    PREMIUM_PUSH("Honest Ad"),
    CHECK_LIST("Check list");
}
