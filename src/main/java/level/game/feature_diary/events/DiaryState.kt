package level.game.feature_diary.events

import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.presentation.PermissionType
import level.game.level_core.data.DiaryPrompt

/** The diary screens' state: the entry being written, the month's entries, prompts and tags. */
data class DiaryState(
    val isLoading: Boolean = false,
    val journalId: Long = 0,
    val promptId: Int = 63,
    val promptName: String = "",
    val diaryQuestion: String = "",
    val diaryTitle: String = "",
    val diaryAnswer: String = "",
    val selectedTag: String = "",
    val selectedDiary: DiaryEditData? = null,
    val monthEntries: List<DiaryEditData> = emptyList(),
    val currCalendarMonth: Int = 0,
    val currCalendarYear: Int = 0,
    val prompts: List<DiaryPrompt> = emptyList(),
    val tags: List<String> = emptyList(),
    val editTagName: String = "",
    val newTagTitle: String = "",
    val newTagSubtitle: String = "",
    val searchText: String = "",
    val historyTabIndex: Int = 0,
    val tagTabIndex: Int = 0,
    val showRequestDialog: Boolean = false,
    val requestType: PermissionType = PermissionType.IMAGE,
    val isRecording: Boolean = false,
    val showImageFullScreen: Boolean = false,
    val fullScreenImageUri: String? = null,
    val isOldDiarySynced: Boolean = false
)
