package level.game.level_core.data

/**
 * The recommendation engine (AppModules builds it). The repositories that call it are not in the
 * tree yet, so it declares no call of its own.
 */
interface RecommendationApiService
