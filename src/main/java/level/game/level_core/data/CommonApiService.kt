package level.game.level_core.data

/**
 * The older core backend (AppModule gives it the api-v5 base URL). The repositories that call it
 * are not in the tree yet, so it declares no call of its own.
 */
interface CommonApiService
