/*
 * Defines a shared action that takes nothing and does nothing.
 */
package level.game.feature_diary.presentation

internal val displayScreenNoOpAction1: (() -> Unit) = { }
