/*
 * Fixed stop-time choices, each with total minutes, an hours-and-minutes split and a label.
 */
package level.game.level_core.domain

enum class AudioStoppageTime(
    val value: Int,
    val hours: Int,
    val minutes: Int,
    val description: String
) {
    /**
     * Each value equals hours * 60 + minutes; all four are under an hour, so hours stays 0.
     */
    FIVE_MINUTES(5, 0, 5, "5 minutes"),
    TEN_MINUTES(10, 0, 10, "10 minutes"),
    FIFTEEN_MINUTES(15, 0, 15, "15 minutes"),
    TWENTY_MINUTES(20, 0, 20, "20 minutes"),
}
