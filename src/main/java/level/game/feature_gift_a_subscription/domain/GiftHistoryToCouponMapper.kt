/*
 * Stateless helpers turning gift records and purchase details into display values; the date
 * formatter relies on getOrdinalSuffix.
 */
package level.game.feature_gift_a_subscription.domain

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import level.game.feature_gift_a_subscription.data.Coupon
import level.game.feature_gift_a_subscription.data.GiftData

fun GiftData.toCoupon(): Coupon {
    // The coupon flag is true only when usageLimitCount is exactly zero.
    return Coupon(this.couponCode, this.usageLimitCount == 0)
}

fun parseDateIntoHistoryFormat(date: String): String{
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")
    // The offset matched by X is discarded; malformed input throws DateTimeParseException.
    val dateTime = LocalDateTime.parse(date, formatter)

    val outputFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
    val dayOfMonth = dateTime.dayOfMonth
    val suffix = getOrdinalSuffix(dayOfMonth)
    // For day 21, "21 March …" becomes "21st March …".
    return dateTime.format(outputFormatter).replaceFirst(dayOfMonth.toString(), "$dayOfMonth$suffix")
}

fun getAmountFromQuantityPurchased(quantityPurchase: Int): Int{
    return when(quantityPurchase){
        1 -> 900
        5 -> 4500
        // Any quantity besides 5 or 10 falls back to 900.
        10 -> 7500
        else -> 900
    }
}

fun getOrdinalSuffix(day: Int): String {
    // 11 to 13 take "th" despite their last digit, so 12 gives 12th but 22 gives 22nd.
    return if (day in 11..13) {
        "th"
    } else {
        when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }
}

fun getPlanTypeFromProductId(productId: String): String{
    return when(productId){
        "level.game.gift_six_months_qty1" -> "GIFTING_1"
        "level.game.gift_six_months_qty5" -> "GIFTING_5"
        "level.game.gift_six_months_qty10" -> "GIFTING_10"
        else -> "Monthly"
    }
}
