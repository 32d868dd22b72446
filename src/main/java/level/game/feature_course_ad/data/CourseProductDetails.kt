/*
 * Holds one course product's two price strings, an offer flag and two offer percentages.
 */
package level.game.feature_course_ad.data

data class CourseProductDetails(
    val productId:String,
    val cutoffPrice:String,
    val productPrice:String,
    val isOfferAvailable:Boolean,
    val defaultOfferPercent:Int,
    val extraOfferPercent:Int,
    val offerId:String?="",
    val currencyCode:String="",
){}
