/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package level.game.utils

private val SeriesDndModeOffCallback = { }
