/*
 * Declares the closed set of events for the diary feature as one sealed interface. Data classes
 * carry the values each event needs, including an Android Context where one is passed. Data
 * objects are signals that carry no values.
 */
package level.game.feature_diary.events

import android.content.Context
import android.net.Uri
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.presentation.PermissionType
import level.game.level_core.data.HighlightedData

/**
 * Because the interface is sealed, a `when` expression over it with no `else` branch must cover
 * every subtype. Adding a subtype therefore requires updating each such `when`.
 */
sealed interface DiaryEvents {
    data class CheckAllMediaExist(val diaryDetailData: DiaryEditData) : DiaryEvents
    data class DiaryRecording(val isRecording: Boolean, val context: Context) : DiaryEvents
    data class DownloadDiaryAudio(val context: Context, val diaryDetailData: DiaryEditData) :
        DiaryEvents

    data class DownloadDiaryImages(val context: Context, val diaryDetailData: DiaryEditData) :
        DiaryEvents

    data class GetAllDiaryTags(val tagTask: String) : DiaryEvents
    /**
     * `showError` is a lambda. The data class's generated `equals` compares it by reference, so
     * two events built with different lambda instances are unequal even if their URIs match.
     * `imageUri` may be null.
     */
    data class ImagePicked(
        val context: Context,
        val imageUri: Uri?,
        val showError: (String) -> Unit
    ) : DiaryEvents

    data class NewTagSubtitleChange(val newTagSubtitle: String) : DiaryEvents
    data class NewTagTitleChange(val newTagTitle: String) : DiaryEvents
    data class OnDiaryAnswerChange(val answer: String) : DiaryEvents
    /**
     * `fromShowHistory` defaults to false, so callers that only change the tab can omit it.
     */
    data class OnDiaryHistoryTabChange(
        val selectedIndex: Int,
        val fromShowHistory: Boolean = false
    ) : DiaryEvents

    data class OnDiarySelected(val diaryCardData: DiaryEditData) : DiaryEvents
    data class OnDiaryTagChange(val selectedIndex: Int) : DiaryEvents
    data class OnDiaryTagSelected(val diaryTag: String) : DiaryEvents
    data class LoadQuestion(
        val shouldLoadQuestion: Boolean,
        val promptId: Int,
        val promptName: String,
        val imFrom: String
    ) : DiaryEvents

    data class OnDiaryTitleChange(val title: String) : DiaryEvents
    data class OnEditTagClicked(val tagName: String) : DiaryEvents
    data class OnMonthChange(
        val context: Context,
        val currCalendarMonth: Int,
        val currCalendarYear: Int
    ) : DiaryEvents

    data class OnSearchTextChange(val searchText: String) : DiaryEvents
    data class ShowRequestDialog(
        val show: Boolean,
        val requestType: PermissionType
    ) : DiaryEvents

    data class DeleteDiaryTag(val tagName: String) : DiaryEvents
    data class RemoveAudio(val journalId: Long, val audioPath: String) : DiaryEvents
    data class RemoveImage(val journalId: Long, val imagePath: String, val context: Context) :
        DiaryEvents

    /**
     * `imageUri` is nullable, so a hide event can be sent with null and no image.
     */
    data class ShowImageFullScreen(val showImage: Boolean, val imageUri: String?) : DiaryEvents
    data class OnDiaryDelete(val item: DiaryEditData, val subSection: String) : DiaryEvents
    data class OnBlogShared(val data: HighlightedData) : DiaryEvents

    /**
     * These `data object` singletons are compared by identity, and their generated `toString`
     * prints the object name.
     */
    data object LoadPreviousData : DiaryEvents
    data object LoadDiaryPrompts : DiaryEvents
    data object LoadBlog : DiaryEvents
    data object OnSaveDiary : DiaryEvents
    data object UpdateJournalId : DiaryEvents
    data object ResetDiaryData : DiaryEvents
    data object SyncAllData : DiaryEvents
}
