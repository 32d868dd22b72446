package level.game.feature_diary.domain

/** A tag attached to a diary answer (DiaryMediaData.ansTagsArray); nothing reads its fields yet. */
class JournalTagArray
