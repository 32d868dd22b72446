package level.game.feature_diary.presentation

/**
 * Shared stateless singleton for any () -> Unit parameter; invoking it does nothing.
 */
internal object DiarySearchNoOp : () -> Unit {
    override fun invoke() = Unit
}
