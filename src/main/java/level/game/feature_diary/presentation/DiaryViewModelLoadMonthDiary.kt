/*
 * Fetches one month of diary entries for the current user and stores each one locally, pointing
 * its images and recordings at paths under the app's external LevelApp directory. Nothing is
 * stored if the status is not SUCCESS or the data is null.
 */
package level.game.feature_diary.presentation

import java.io.File

import level.game.feature_diary.domain.DiaryByMonthRequest
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.domain.User
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.DiaryEntity

internal suspend fun DiaryViewModel.loadMonthDiary(onMonthChange: DiaryEvents.OnMonthChange, currentUser: User){
    val header = LinkedHashMap<String, Any>()
    // An empty header map goes to createJwt, and its result is sent as the request headers.
    val headers = jwtBuilder.createJwt(header)
    val file = File(onMonthChange.context.getExternalFilesDir("LevelApp"), "").absolutePath

    // The month is sent one higher than currCalendarMonth, so 4 is sent as "5". A null uuid is
    // sent as an empty string.
    val response =
        diaryRepo.getDiaryByMonth(
            headers,
            DiaryByMonthRequest(
                (onMonthChange.currCalendarMonth + 1).toString(),
                onMonthChange.currCalendarYear.toString(),
                currentUser.uuid ?: ""
            )
        )
    if (response.status == Status.SUCCESS) {
        response.data?.let {
            it.data.forEach {
                // Each entry is stored with imagesSynced set to true. Only the part of each file
                // name after its last slash is kept, so "x/y/a.jpg" becomes "<dir>/Images/a.jpg".
                diaryRepo.insertDiary(
                    DiaryEntity(
                        journalId = it.journalId.toLong(),
                        userId = it.userId,
                        hasFiles = it.hasFiles,
                        createdTime = it.createdTime,
                        editedTime = it.editedTime,
                        type = it.type,
                        data = it.data,
                        tagName = it.tagName,
                        imagesSynced = true,
                        storedImages = it.files.imageNames.map{ i ->
                            "${file}/Images/"+i.substringAfterLast("/")
                        },
                        storedAudios = it.files.audioNames.map{ i ->
                            "${file}/Recordings/"+i.substringAfterLast("/")
                        }
                    )
                )
            }
        }
    }
}
