/*
 * Holds integer codes that identify each activity kind, plus string keys for shareable link types.
 */
package level.game.level_core.constants

object ActivityConstants {
    const val ACTIVITY_ALL                  = 0
    const val ACTIVITY_WORKOUT              = 1
    const val ACTIVITY_MEDITATION           = 2
    const val ACTIVITY_MUSIC                = 3
    const val ACTIVITY_BREATH               = 4
    const val ACTIVITY_SLEEP                = 5
    const val ACTIVITY_JOURNAL              = 6
    const val ACTIVITY_SMILE_DETECTION      = 7
    const val ACTIVITY_COLLECT_SUNRISE      = 8
    const val ACTIVITY_AFFIRMATION          = 9
    const val ACTIVITY_GROUP_MEDITATION     = 10
    const val ACTIVITY_DRINK_WATER          = 11
    const val ACTIVITY_MOOD_PRIORITY        = 12
    const val ACTIVITY_STEPS                = 13
    const val ACTIVITY_REFERRAL             = 14
    const val ACTIVITY_PAYMENT              = 15
    const val ACTIVITY_WEB_VIEW             = 16
    const val ACTIVITY_MY_ACCOUNT           = 17
    /**
     * Codes jump from 17 to 21 here, so 18 to 20 have no name in this object.
     */
    const val ACTIVITY_WISDOM               = 21
    const val ACTIVITY_COACHES              = 22
    const val ACTIVITY_IAP                  = 23
    /**
     * 63 stands apart from the other codes, and the list is not in numeric order, since 105 comes
     * before 101 below.
     */
    const val ACTIVITY_BLANK_PAGE = 63
    const val ACTIVITY_TODAY_TASK           = 105
    const val ACTIVITY_REWARD               = 101


    //shareable Link type
    const val SHAREABLE_LINK = "sharableLink"
    /**
     * A string key, separate from the integer ACTIVITY_GROUP_MEDITATION code 10.
     */
    const val GROUP_MEDITATION = "groupMeditation"

}
