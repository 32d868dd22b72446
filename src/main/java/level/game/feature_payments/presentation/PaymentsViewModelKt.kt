/*
 * Turns a number into its English ordinal: 12 gives "12th", 22 gives "22nd".
 */
package level.game.feature_payments.presentation

private fun attachSuffix(num: Int): String =
    if (num % 100 in 11..13) "${num}th"
    else when (num % 10) {
        1    -> "${num}st"
        2    -> "${num}nd"
        3    -> "${num}rd"
        else -> "${num}th"
    }
