/*
 * Lists eleven render targets, covering payment page parts and content or home sections, each
 * carrying a snake_case string in value, for example payment_page_header for PAYMENT_PAGE_HEADER.
 */
package level.game.level_dynamic_rendering.data

enum class RenderType(val value: String) {
    PAYMENT_PAGE_HEADER("payment_page_header"),
    PAYMENT_PAGE_ANIMATION("payment_page_animation"),
    PAYMENT_PRODUCT_CARD_ICON("payment_product_card_icon"),
    PAYMENT_PAGE_BENEFIT("payment_page_benefit"),
    PREMIUM_OFFER_CARD("premium_offer_card"),
    JOURNEY_CARD("journey_card"),
    IAP_SECTION("iap_section"),
    BEGINNERS_COURSE("beginners_course"),
    EXPLORE_SECTION("explore_section"),
    RECOMMENDED_SECTION("recommended_section"),
    BLOG_BANNER("blog_banner");
}
