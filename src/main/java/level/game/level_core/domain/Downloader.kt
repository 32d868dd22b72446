/*
 * downloadFile starts fetching an activity's media for a section and returns a Long id. The query
 * method takes the broadcast id, the stored item id and the target directory, records the result,
 * and returns a DownloadProgress. It works on a download the first call started.
 */
package level.game.level_core.domain

import java.io.File
import level.game.level_core.constants.DownloadProgress

interface Downloader {
    fun downloadFile(activityResponse: ActivityResponse, section: String): Long

    suspend fun queryDownloadManagerAndSaveIntoDatabase(
        activityResponse: ActivityResponse,
        section: String,
        broadcastedId: Long,
        downloadedItemId: Long,
        destinationDirectory: File
    ): DownloadProgress
}
