/*
 * Defines a second shared action that does nothing when invoked.
 */
package level.game.feature_diary.presentation

internal val displayScreenNoOpAction2: (() -> Unit) = { }
