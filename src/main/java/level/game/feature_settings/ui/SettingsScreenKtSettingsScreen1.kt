/*
 * Callback that takes no arguments and does nothing when invoked.
 */
package level.game.feature_settings.ui

internal val SettingsScreenKtSettingsScreen1: () -> Unit = {}
