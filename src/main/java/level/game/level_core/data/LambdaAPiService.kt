package level.game.level_core.data

/**
 * The content panel's functions (AppModule builds it). CommonOfflineRepoImpl and the affirmation
 * repository hold it, but no call on it is in the tree yet, so it declares none.
 */
interface LambdaAPiService
