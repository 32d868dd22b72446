package level.game.level_core.domain

// Enum for different page sections
enum class PageSections {
    /**
     * Declaration order sets each ordinal, so reordering changes ordinal and compareTo results.
     */
    PreviousSessions,
    TopRecommendations,
    ListOfVerticalCards,
    ListOfHorizontalCards,
    WorkoutStatCard,
    BrowseByCoachesSection,
    FindYourStyleSection
}
