/*
 * Enumerates the card, banner and bottom-sheet styles, including XP shop and in-app purchase
 * variants, as plain constants with no fields.
 */
package level.game.level_core.constants

enum class ActivityCardType {
    RECTANGLE_CARD,
    VERTICAL_CARD,
    HIGHLIGHTED_CARD,
    CATEGORY_CARD,
    BLOG_CARD,
    PERSONAL_COACH_CARD,
    PAYMENT_PRODUCT_CARD,
    DFAD_BANNER_HEIGHT,
    XP_SHOP_CARD,
    BOTTOM_SHEET,
    XP_SHOP_COINS_BOX,
    XP_SHOP_HIGHLIGHTED_CARD,
    IAP_CARD,
    LARGE_BOTTOM_SHEET,
}
