package level.game.data

/**
 * The home screen's backend (HomeModule builds it). HomeActivityRepository, which calls it, is not in
 * the tree yet, so it declares no call of its own.
 */
interface HomeApiService
