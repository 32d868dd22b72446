/*
 * Starts audio or video downloads through the Android system DownloadManager and later turns the
 * system's status into a DownloadProgress. When a finished download is found, it records the item
 * in the offline repository and saves a thumbnail. downloadFile builds a destination file name
 * from the activity's cleaned name, id and section, and returns the system download id. The caller
 * passes that id back to queryDownloadManagerAndSaveIntoDatabase, which rebuilds the same file
 * name, so the stored path matches the written file only when the section and directory agree.
 */
package level.game.level_core.data

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import androidx.core.net.toUri
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.Downloader
import level.game.level_core.extensions.removeSpecialChars
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.room.entities.DownloadedItem
import kotlin.io.use

@Singleton
class AndroidDownloadManager @Inject constructor(
    private val repo: CommonOfflineRepo,
    private val context: Context) : Downloader
{

    // One system service handle is shared by enqueue in downloadFile and query in the status
    // check.
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    // The result is returned right away, while the database insert and thumbnail fetch run in a
    // separate IO coroutine, so DownloadFinished can be reported before the record exists.
    override suspend fun queryDownloadManagerAndSaveIntoDatabase(activityResponse:ActivityResponse, section: String, broadcastedId:Long,
                                                                 downloadedItemId: Long, destinationDirectory: File): DownloadProgress {
        val query = DownloadManager.Query()
        query.setFilterById(downloadedItemId)
        val cursor = downloadManager.query(query)
        // The index is read before moveToFirst; a negative index sends control to the else branch,
        // the same as an empty cursor.
        val columnIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        // use closes the cursor on every return path, including the early status results.
        return cursor.use { if (cursor.moveToFirst() && columnIndex >= 0) {
            when (cursor.getInt(columnIndex)) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // This scope is not tied to the caller, so failures inside it do not
                        // change the returned progress.
                        CoroutineScope(Dispatchers.IO).launch {
                            // Only the exact text "Body" gives mp4; any other section gives mp3,
                            // matching the rule in downloadFile.
                            val extension= if(section=="Body") "mp4" else "mp3"
                            // A null name is concatenated as the text "null", the same as in
                            // downloadFile, so the two paths still agree.
                            val downloadFilePath =
                                destinationDirectory.absolutePath + "/" + activityResponse.name?.removeSpecialChars()+"_"+ activityResponse.id.toString()+"."+extension
                            // The thumbnail name uses the cleaned name without the id, so
                            // activities with the same cleaned name share one thumbnail file.
                            val videoThumbnailPath =
                                destinationDirectory.absolutePath+"/" + activityResponse.name?.removeSpecialChars() + "_thumbnail.jpg"
                            // Taking the current snapshot and checking ids keeps repeated status
                            // polls from inserting the same activity twice.
                            val downloads = repo.getAllDownloads().first()
                            if (!downloads.any { it.downloadedActivity.id == activityResponse.id }) {
                                repo.addToDownloads(
                                    activityResponse,
                                    DownloadedItem(
                                        0, videoThumbnailPath, downloadFilePath,
                                        activityResponse.id, 1, null
                                    )
                                )
                                // An empty URL makes saveThumbnailOffline do nothing.
                                val url = activityResponse.thumbnailSmUrl ?: ""
                                saveThumbnailOffline(url, videoThumbnailPath)
                            }
                        }
                        DownloadProgress.DownloadFinished
                    }
                DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING,
                DownloadManager.STATUS_PAUSED -> DownloadProgress.IsDownloading
                else -> DownloadProgress.DownloadCancelled
            }
        } else {
            // With no row for the id, a match with broadcastedId is read as cancelled; otherwise
            // the download is treated as still running.
            if(downloadedItemId == broadcastedId) DownloadProgress.DownloadCancelled else DownloadProgress.IsDownloading
        } }
    }

    // Only opening the stream is moved to IO explicitly; any failure leaves the thumbnail missing
    // without an error.
    private suspend fun saveThumbnailOffline(
        videoThumbnailUrl: String, videoThumbnailPath: String
    ) {
        if (videoThumbnailUrl.isNotEmpty()) {
            try {
                val downloadDataFromUrl = withContext(Dispatchers.IO) { URL(videoThumbnailUrl).openStream() }
                downloadDataFromUrl.use { downloadInputStream ->
                    val thumbnailUri = File(videoThumbnailPath)
                    // An existing file is overwritten, because FileOutputStream truncates it.
                    if (thumbnailUri.exists() || thumbnailUri.createNewFile()) {
                        FileOutputStream(thumbnailUri).use { downloadOutputStream ->
                            downloadInputStream.copyTo(downloadOutputStream)
                        }
                    }
                }
            } catch (e: Exception) {
                // The thumbnail is optional, so a failed download is ignored
            }
        }
    }


    @SuppressLint("Range")
    override  fun downloadFile(activityResponse: ActivityResponse, section:String): Long {
        // A null or empty URL queues nothing and returns -1, which callers must tell apart from a
        // real download id.
        if (!activityResponse.activityUrl.isNullOrEmpty()) {
            val extension= if(section=="Body") "mp4" else "mp3"
            val storageDirectory =  File(context.getExternalFilesDir("LevelApp"), section)
            val request = DownloadManager.Request(
                activityResponse.activityUrl!!.toUri()
            )
                .setTitle(activityResponse.name+"."+extension)
                .setDescription("${activityResponse.name} is downloading...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setAllowedOverMetered(true)
            // The directory is created before the destination is set, so the system has a folder
            // to write into.
            if (!storageDirectory.exists()) {
                storageDirectory.mkdirs()
            }
            val downloadFilePath =
                storageDirectory.absolutePath + "/"+activityResponse.name?.removeSpecialChars()+"_"+ activityResponse.id.toString()+"."+extension
            request.setDestinationUri(File(downloadFilePath).toUri())
            return downloadManager.enqueue(request)
        }else return -1
    }

}
