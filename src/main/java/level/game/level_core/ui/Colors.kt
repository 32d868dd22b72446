package level.game.level_core.ui

import androidx.compose.ui.graphics.Color

/**
 * Each literal is packed ARGB read as 0xAARRGGBB, so the first two hex digits are alpha and FF
 * means fully opaque. The literal is too large for Int, so it is a Long and goes to the Long
 * overload of Color. This value and the next three are the same colour, but they are separate
 * vals, so editing one leaves the others unchanged.
 */
val CardBackgroundColor = Color(0xFFDFDFF4)
/**
 * The 0X prefix is the same hex prefix as 0x in Kotlin, so this equals CardBackgroundColor
 * exactly.
 */
val ExploreScreenHeaderColor = Color(0XFFDFDFF4)
val CoachImageBorderColor = Color(0XFFDFDFF4)
val PaymentCardBorderColor = Color(0XFFDFDFF4)
val DarkGreen = Color(0xFF35646F)
val GrayButton = Color(0xFF595365)
val Purple = Color(0xFF2E2254)
val LevelLightWhite = Color(0xFF9791AA)
val DarkBackground = Color(0xFF0F0622)
val RatingDialogBg = Color(0xFF1B132D)
val ModalSheetBackground = Color(0xFF1F193B)
val DarkYellow = Color(0xFFFFC607)
val Lightyellow = Color(0xFFF5BC2B)

/**
 * This has the same value as LevelBlue and HallOfFameFadeCard3Background. A global change to this
 * blue has to edit all three.
 */
val DarkBlue = Color(0xFF07039B)
val DarkestPurple = Color(0xFF1D0C42)
val Golden = Color(0xFFA17C12)

val LikeButtonColor = Color(0xFFF068AA)

val ExploreSleepBackground = Color(0xFF9D77EE)
val ExploreMeditationBackground = Color(0xFF8FCECD)
val ExploreWorkoutBackground = Color(0xFFF7D766)
val ExploreJournalBackground = Color(0xFFF66CFA)
val ExploreAffirmationsBackground = Color(0xFF76A6CFA)
val EkdumLightGray = Color(0xFF787485)

val NavigationTabUnSelectedColor = Color(0xFFB4B4B4)

/**
 * This matches ExploreWorkoutBackground and HallOfFameCard5Background by value only, so changing
 * one does not change the others.
 */
val CoachCardBackgroundColor = Color(0xFFF7D766)
val GrayColor = Color(0xFF282829)

val DarkGray = Color(0xFF24212A)
val ActivityCardBorder = Color(0xFF373737)
val PurpleTitleColor = Color(0xFFF66CFA)


val ActivityCardBackgroundColor = Color(0xFF282234)

val LightPurple = Color(0xFF9D77EE)


val JourneyNumberBg = Color(0xFF974BCE)
val JourneyNumberNotCompletedBg = Color(0xFFCCCCCC)
val JourneyFeedbackBg = Color(0xFF974BCE)
val JourneyFeedbackOptionBoxBg = Color(0xFF2D2E43)
val MindCategoryColor3 = Color(0xFF774CCE)
val MindCategoryColor5 = Color(0xFF407E8D)
val MindCategoryColor6 = Color(0xFF4D94A5)
val MenuButtonColor = Color(0xFF0F0824)
val TransparentBg20 = Color(0xFF32000000)// black with 20% opacity, for transparent backgrounds
val LightGray = Color(0xFFC0C5C7)
val DarkBorder = Color(0xFF362E48)

val SecondaryContainer = Color(0xFF28143C)

val hintColor = Color(0xFFFF888888)

val LevelPinkColor = Color(0xFFF20C78)
val LevelRed = Color(0xFF970A75)
val LevelLightBlack= Color(0xFF6F6A7A)
val LevelPlayerActiveTrackColor= Color(0xFF7356E8)

val ExploreCardBgColor= Color(0xFFEEEBFC)
val ExploreCardBorderColor = Color(0XFFDFD8FB)
val PurpleIconColor = Color(0xFF7356E8)
val DarkPurple = Color(0xFF44199A)
val LightestPurpleColor = Color(0xFF646098)

val HallOfFameCard1Background = Color(0xFF9D77EE)
val PurplePurple = Color(0xFF491B9E)
val PurpleButtonBorderColor = Color(0xFF4625CC)
/**
 * Alpha 0x80 is 128/255, about 50% opacity, so the background behind shows through this tint.
 */
val AffirmationTextBg = Color(0xFF80FFE87F)
/**
 * This has the same 0x80 alpha as AffirmationTextBg with a different RGB, so both tints blend at
 * the same strength.
 */
val AffirmationTextBg2 = Color(0xFF80F9E7AD)
val GrayProgressTrackColor = Color(0xFFD1D1D1)
val LevelGrayColor=Color(0xFFB1B0BF)

/**
 * This is the same value as DarkBlue. The two names are not linked, so keep them in step by hand
 * if needed.
 */
val LevelBlue= Color(0xFF07039B)
val SeriesPageBg= Color(0xFFF0EEF8)
val MeditationSeriesHeaderBg= Color(0xFFAAC5D9)
val ContentColor= Color(0xFF383949)
val LevelYellow= Color(0xFFF9CE47)
val LevelDarkYellow= Color(0xFFFFC607)
val LevelDarkGray= Color(0xFFCDCDCD)
/**
 * Alpha 0xCC is 204/255, about 80% opaque black.
 */
val TransparentBg80 = Color(0xCC000000)
val LevelWhite = Color(0xFFCDCDCD)
val HallOfFameCard3Background = Color(0xFF6A6CFA)
val HallOfFameCard4Background = Color(0xFF8FCECD)
val HallOfFameCard5Background = Color(0xFFF7D766)
val HallOfFameFadeCard1Background = Color(0xFF44199A)
val HallOfFameFadeCard2Background = Color(0xFF970A55)
val HallOfFameFadeCard3Background = Color(0xFF07039B)
val HallOfFameFadeCard4Background = Color(0xFF35646F)
val HallOfFameFadeCard5Background = Color(0xFFBA9012)

val LightestPurple = Color(0xFF503D7B)

val TransparentBg90 = Color(0xBF000000)
/**
 * Alpha 0x7F is 127/255, about 50%. The RGB is a blue, not black, so this tints toward blue rather
 * than only darkening.
 */
val TransparentBg50 = Color(0x7F043C96)
/**
 * Alpha 0xB3 is 179/255, about 70% opaque black.
 */
val TransparentBg70 = Color(0xB3000000)
/**
 * Alpha 0x19 is 25/255, about 10% black, a faint shade.
 */
val LightTransparent = Color(0x19000000)

val AffirmationBorderColor = Color(0xFF4E50D9)

val LevelGray = Color(0XFF707070)

val SubmitButtonColor = Color(0xFF7356E8)

val LanguageBoxColor = Color(0xFF6A6CFA)
val SwitchButtonColor = Color(0xFF38C5A3)

val PlayerDescriptionBoxBackground = Color(0xFF38216A)
val AffirmationDisclaimerBorder = Color(0xFF4E50D9)

val AffirmationErrorColor = Color(0xFFE85656)

val DividerColor = Color(0xFFECECED)

val PersonalCoachMessageBackgroundColor = Color(0xFFEBEBEB)
val BodyMenuBackgroundColor = Color(0xFFECECFB)

val LevelGreen = Color(0xFF4CAF50)

val StreakLeaderboardGreenBg = Color(0xFF96C98E)

val AiChatSenderBackgroundColor = Color(0xFFA3A3EC)

val PaymentPageBackgroundColor = Color(0XFFF5F3FD)

val SleepSectionUiColor = Color(0xFF493752)
val SleepBackgroundColor = Color(0xFF1E0829)
val LevelBlueColor = Color(0XFF66C3F2)
val BlueBorderColor = Color(0xFF11A5EF)

val StreakCommitCardBorder = Color(0xFFF29B1C)
val StreakCommitCardBg = Color(0xFFFFDA7B)
val StreakCommitCardColor = Color(0xFFFFFD91)
val StreakLeaderBoardHeaderBg = Color(0xFFE6E1FA)
val StreakLeaderBoardListBg = Color(0XFF292929)
/**
 * Alpha 0x1A is 26/255, about 10% white. It lightens slightly on dark surfaces and is nearly
 * invisible on light ones.
 */
val WhiteTransparent = Color(0x1AFFFFFF)
val StreakLeaderBoardProfileBg = Color(0xFFE7E2DF)
val StreakLeaderBoardDivider = Color(0xFFFEFEBF)

val ServerFailureGradientMid = Color(0xFFC4B7F9)

val ServerFailureImageBg = Color(0xFFC3B6F8)

val PaymentPageGradientColor = Color(0XFF7777E3)

val SearchIconTintColor = Color(0XFF8C8C8C)
val BlankPageCardBorderColor = Color(0XFFB8B8B8)

val DiaryDisplayToolbarBg = Color(0XFFECEBF2)
val DiaryIconBgColor = Color(0XFF970A55)
val DiaryIconTintColor = Color(0XFF87CECD)
val DiaryUnselectedTabBg = Color(0XFF282829)
val DiaryWriteButtonBg = Color(0XFF8FCECD)
val DiaryWriteButtonTextColor = Color(0XFF2B515A)
val diarySuperMindTextColor = Color(0XFF808080)
val DiaryHistoryItemCardBg = Color(0XFF282234)
val DiaryHistoryItemCardBorder = Color(0XFF51B7B3)
val DiaryEditButtonBg = Color(0XFF35646F)
val DiaryDeleteButtonTint = Color(0XFFF068AA)
val DiaryAudioBg = Color(0XFF151516)
val PurpleKuchToh = Color(0XFF190E36)
val PurpleSecondary = Color(0XFF542CAA)
val DiaryUncheckedSwitchTrack = Color(0XFFA8A8A8)
val DiaryUncheckedSwitchThumb = Color(0XFF6A6A6A)
val DiaryDeleteButtonBg = Color(0XFF354044)

val PerformanceTabSelectedBg = Color(0XFF6826EA)
/**
 * This matches DarkYellow and LevelDarkYellow by value. The three are separate vals.
 */
val PerformanceHighestStreakTextColor = Color(0XFFFFC607)
val PerformanceXPTextColorGreen = Color(0XFF27AE60)
/**
 * This matches Lightyellow by value. Changing either one leaves the other as it is.
 */
val PerformanceCoinsYellowColor = Color(0XFFF5BC2B)
val PerformanceReferCardBg = Color(0XFFA6EDDA)
val PerformanceStatsMeditationTint = Color(0XFF00CB95)
val PerformanceHowToBG = Color(0XFF303030)

val OnboardingBackButtonTint = Color(0XFFB4A1FF)
val OnboardingInputFieldBg = Color(0XFF262626)
val OnboardingInputFieldPlaceholderTint = Color(0XFF676767)
val OnboardingProgressMarkerColor = Color(0XFFF7F1FE)
val OnboardingProgressTrackColor  = Color(0XFF23164A)
val OnboardingProgressColor  = Color(0XFF8D52EC)
val OnboardingSecondOptionColorBg  = Color(0XFFBA9012)
val OnboardingSecondOptionColorBorder  = Color(0XFFF2B111)
val OnboardingNextButtonInactive  = Color(0XFF4A4853)

val XPShopIconTransparentBg = Color(0XFF15164D)
val XPShopUserCoinBoxBg = Color(0XFF2B2635)
val XPShopMyCoinsBg = Color(0XFF2635CC)

val ProfileGenderSelectionColor = Color(0XFFD0BCFF)
val ProfileTextBoxBg = Color(0XFF2F2C35)

val SleepDownloadBg = Color(0XFF221F28)

val RectangleCardBg = Color(0XFF292434)
val MeditationTopBg = Color(0XFF23163E)
val SeriesListBg = Color(0XFF19102C)
val LevelDialogBg = Color(0XFF221C30)
val SleepIconBg = Color(0XFF481C9C)

val PerformanceStatsBorderColor = Color(0XFF3B3741)

val PostActivityTextColor = Color(0XFFDBCBFC)

val GraceInfoTint = Color(0XFF1C1B1F)

val JourneyIconBg = Color(0XFF624491)
val JourneyLastStarBg = Color(0XFF2E2257)
val CrossIconBg = Color(0XFF14111A)
val LeagueCardBackground = Color(0XFF160E27)
val LeagueLockColor = Color(0XFF5F3E5F)
val LeagueRankBoxBorder = Color(0XFF211833)
val LeagueRankBoxBg = Color(0XFF181028)
val LeaguePromotedBadgeBorder = Color(0XFF83CDF5)
val LeagueDemotedBadgeBorder = Color(0XFF9D2168)
val LeagueLeaderboardTopBg = Color(0XFF3B2468)
val LeagueLeaderboardMiddleBg = Color(0XFF292335)
val LeagueLeaderboardBottomBg = Color(0XFF551942)
val LeagueBottomSheetBg = Color(0XFF261F34)
val ReferralSelectedTabBg = Color(0XFF36546F)
val ReferralLockedBg = Color(0XFFC0B7D3)
val ReferralLockTint = Color(0XFF372E4A)
val ReferralLockedCardBg = Color(0XFF29203C)
val ReferralInviteTextColor = Color(0XFF052229)
val ReferralFaqBg = Color(0XFF1B3339)
val ReferralProgressBorder = Color(0XFF48666D)
val ReferralMyReferralBg = Color(0XFF221C2E)
val ReferBankNotSelectedButtonBg = Color(0XFF716B7D)
val ReferBankSelectedBg = Color(0XFF54515B)
val ReferralProgressTrack = Color(0XFF3E3848)
val ReferralErrorUPIBorder = Color(0XFFB30000)
val ReferralTextHaltColor = Color(0XFFF20C10)
val ReferralInvalidUPIText = Color(0XFFFF0808)
val ReferralPremiumStatsColor = Color(0XFFC3C7C7)
val ReferralUserStatusColor = Color(0XFFBDBDBD)

val JourneyBannerTextColor = Color(0XFF000014)
