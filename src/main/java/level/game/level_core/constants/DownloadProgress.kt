/*
 * Names the four states a download can be in.
 */
package level.game.level_core.constants

enum class DownloadProgress {
    IsDownloading,
    DownloadFinished,
    DownloadCancelled,
    NotDownloaded,
}
