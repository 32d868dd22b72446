/*
 * Holds an event name string as a compile-time constant for event logging.
 */
package level.game.level_core.constants

object AfEvents {
    const val LEVEL_REFERRAL_DFAD_GIFT_BUTTON = "level_referral_dfad_gift_button"
}
