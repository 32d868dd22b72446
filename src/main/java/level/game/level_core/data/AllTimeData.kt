package level.game.level_core.data

/**
 * The all-time part of StreakLeaderBoardResponse. No code in the tree reads a field of it yet, so it declares none.
 */
class AllTimeData
