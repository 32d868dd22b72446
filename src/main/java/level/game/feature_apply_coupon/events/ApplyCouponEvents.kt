package level.game.feature_apply_coupon.events

/**
 * What the apply-coupon screen reports to its owner. The screen sends none yet (its Apply button has
 * no action, and nothing shows the screen), so no event is declared.
 */
sealed interface ApplyCouponEvents
