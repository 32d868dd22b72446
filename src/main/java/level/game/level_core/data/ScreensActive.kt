package level.game.level_core.data

/**
 * Groups one page object for each section: body, journal, mind, sleep, today.
 */
data class ScreensActive(
    val body: BodyPage,
    val journal: JournalPage,
    val mind: MindPage,
    val sleep: SleepPage,
    val today: TodayPage,
)
