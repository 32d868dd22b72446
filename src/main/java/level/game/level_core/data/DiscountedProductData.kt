/*
 * Holds one discounted offer: an integer percent off, prices kept as strings, product and offer
 * identifiers, country code and currency.
 */
package level.game.level_core.data

data class DiscountedProductData(
    val discountPercent:Int,
    val discountedPrice:String,
    val actualPrice:String,
    val productId:String,
    val offerId:String,
    val priceWIthCurrency:String,
    val countryCode:String,
    val currency:String
)
