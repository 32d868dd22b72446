/*
 * A share caption with literal placeholders for callers to replace, plus a deep link.
 */
package level.game.level_core.constants

object Constants {
    const val SHARE_ACTIVITY_CAPTION = "I just completed \${ACTIVITY_NAME}. Join me, I'm @\${USER_HANDLE}"
    const val START_JOURNEY_DEEPLINK = "https://app.example/journey"
}
