package level.game.level_core.room.domain

import level.game.level_core.room.dao.AppLaunchedDao
import level.game.level_core.room.entities.AppLaunchedDate

/**
 * Counts the distinct days on which the app was opened.
 */
class AppLaunchedTracker(private val appLaunchedDao: AppLaunchedDao) {
    suspend fun insertDateIfNotExists(date: String) {
        appLaunchedDao.insertDate(AppLaunchedDate(date))
    }

    suspend fun numberOfDaysAppLaunched(): Int = appLaunchedDao.numberOfDaysAppLaunched()
}
