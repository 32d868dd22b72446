/*
 * Defines the app's shared palette as top-level Compose Color constants in one package, so any
 * composable that imports level.game.level_core.ui can name a color instead of repeating a hex
 * literal. Each value is written as a 32-bit ARGB literal, 0xAARRGGBB: the first byte is alpha,
 * and the next three are red, green and blue. Most entries are fully opaque (alpha FF), and the
 * few translucent ones serve as overlays and tinted backgrounds. The constants hold no mutable
 * state and need no setup or call order, because top-level vals are initialized on first use.
 */
package level.game.level_core.ui

import androidx.compose.ui.graphics.Color

val cardBackgroundColor = Color(0xFFDFDFF4)
/**
 * The 0X prefix used here and below is the same hexadecimal notation as 0x in Kotlin, so it does
 * not change the value.
 */
val exploreScreenHeaderColor = Color(0XFFDFDFF4)
val coachImageBorderColor = Color(0XFFDFDFF4)
val paymentCardBorderColor = Color(0XFFDFDFF4)
val darkGreen = Color(0xFF35646F)
val grayButton = Color(0xFF595365)
val purple = Color(0xFF2E2254)
val levelLightWhite = Color(0xFF9791AA)
val darkBackground = Color(0xFF0F0622)
val ratingDialogBg = Color(0xFF1B132D)
val modalSheetBackground = Color(0xFF1F193B)
val darkYellow = Color(0xFFFFC607)
val lightyellow = Color(0xFFF5BC2B)

/**
 * darkBlue and levelBlue further down hold the same value, 0xFF07039B, and darkYellow and
 * levelDarkYellow also match each other. Callers that need two of these to stay in step should
 * share one name, because editing one constant does not update its twin.
 */
val darkBlue = Color(0xFF07039B)
val darkestPurple = Color(0xFF1D0C42)
val golden = Color(0xFFA17C12)

val likeButtonColor = Color(0xFFF068AA)

val exploreSleepBackground = Color(0xFF9D77EE)
val exploreMeditationBackground = Color(0xFF8FCECD)
val exploreWorkoutBackground = Color(0xFFF7D766)
val exploreJournalBackground = Color(0xFFF66CFA)
val exploreAffirmationsBackground = Color(0xFF6A6CFA)
val ekdumLightGray = Color(0xFF787485)

val navigationTabUnSelectedColor = Color(0xFFB4B4B4)

val coachCardBackgroundColor = Color(0xFFF7D766)
val grayColor = Color(0xFF282829)

val darkGray = Color(0xFF24212A)
val activityCardBorder = Color(0xFF373737)
val purpleTitleColor = Color(0xFFF66CFA)


val activityCardBackgroundColor = Color(0xFF282234)

val lightPurple = Color(0xFF9D77EE)


val journeyNumberBg = Color(0xFF974BCE)
val journeyNumberNotCompletedBg = Color(0xFFCCCCCC)
val journeyFeedbackBg = Color(0xFF974BCE)
val journeyFeedbackOptionBoxBg = Color(0xFF2D2E43)
val mindCategoryColor3 = Color(0xFF774CCE)
val mindCategoryColor5 = Color(0xFF407E8D)
val mindCategoryColor6 = Color(0xFF4D94A5)
val menuButtonColor = Color(0xFF0F0824)
/**
 * Color(Long) keeps only the low 32 bits of its argument, so the leading FF is dropped and the
 * value used is 0x32000000. Its alpha is 0x32 = 50, and 50/255 ≈ 0.196.
 */
val transparentBg20 = Color(0xFF32000000)// black with 20% opacity, for transparent backgrounds
val lightGray = Color(0xFFC0C5C7)
val darkBorder = Color(0xFF362E48)

val secondaryContainer = Color(0xFF28143C)

/**
 * As with transparentBg20, only the low 32 bits count, so this reads as 0xFF888888. That is an
 * opaque mid gray, with red, green and blue each 0x88 = 136.
 */
val hintColor = Color(0xFFFF888888)

val levelPinkColor = Color(0xFFF20C78)
val levelRed = Color(0xFF970A75)
val levelLightBlack= Color(0xFF6F6A7A)
val levelPlayerActiveTrackColor= Color(0xFF7356E8)

val exploreCardBgColor= Color(0xFFEEEBFC)
val exploreCardBorderColor = Color(0XFFDFD8FB)
val purpleIconColor = Color(0xFF7356E8)
val darkPurple = Color(0xFF44199A)
val lightestPurpleColor = Color(0xFF646098)

val hallOfFameCard1Background = Color(0xFF9D77EE)
val purplePurple = Color(0xFF491B9E)
val purpleButtonBorderColor = Color(0xFF4625CC)
/**
 * Alpha 0x80 = 128 makes both affirmation backgrounds about half transparent (128/255 ≈ 0.50), so
 * whatever is drawn behind them shows through.
 */
val affirmationTextBg = Color(0xFF80FFE87F)
val affirmationTextBg2 = Color(0xFF80F9E7AD)
val grayProgressTrackColor = Color(0xFFD1D1D1)
val levelGrayColor=Color(0xFFB1B0BF)

val levelBlue= Color(0xFF07039B)
val seriesPageBg= Color(0xFFF0EEF8)
val meditationSeriesHeaderBg= Color(0xFFAAC5D9)
val contentColor= Color(0xFF383949)
val levelYellow= Color(0xFFF9CE47)
val levelDarkYellow= Color(0xFFFFC607)
val levelDarkGray= Color(0xFFCDCDCD)
/**
 * Alpha 0xCC = 204 over pure black, and 204/255 = 0.80.
 */
val transparentBg80 = Color(0xCC000000)
val levelWhite = Color(0xFFCDCDCD)
val hallOfFameCard3Background = Color(0xFF6A6CFA)
val hallOfFameCard4Background = Color(0xFF8FCECD)
val hallOfFameCard5Background = Color(0xFFF7D766)
val hallOfFameFadeCard1Background = Color(0xFF44199A)
val hallOfFameFadeCard2Background = Color(0xFF970A55)
val hallOfFameFadeCard3Background = Color(0xFF07039B)
val hallOfFameFadeCard4Background = Color(0xFF35646F)
val hallOfFameFadeCard5Background = Color(0xFFBA9012)

val lightestPurple = Color(0xFF503D7B)

val transparentBg90 = Color(0xBF000000)
/**
 * Unlike the other overlay constants, this one is tinted rather than black: alpha 0x7F = 127 (≈
 * 0.50) over red 0x04, green 0x3C and blue 0x96.
 */
val transparentBg50 = Color(0x7F043C96)
/**
 * Alpha 0xB3 = 179 over black, about 0.70 of full opacity.
 */
val transparentBg70 = Color(0xB3000000)
/**
 * Alpha 0x19 = 25 over black, roughly 0.10, giving a very faint dark wash.
 */
val lightTransparent = Color(0x19000000)

val affirmationBorderColor = Color(0xFF4E50D9)

val levelGray = Color(0XFF707070)

val submitButtonColor = Color(0xFF7356E8)

val languageBoxColor = Color(0xFF6A6CFA)
val switchButtonColor = Color(0xFF38C5A3)

val playerDescriptionBoxBackground = Color(0xFF38216A)
val affirmationDisclaimerBorder = Color(0xFF4E50D9)

val affirmationErrorColor = Color(0xFFE85656)

val dividerColor = Color(0xFFECECED)

val personalCoachMessageBackgroundColor = Color(0xFFEBEBEB)
val bodyMenuBackgroundColor = Color(0xFFECECFB)

val levelGreen = Color(0xFF4CAF50)

val streakLeaderboardGreenBg = Color(0xFF96C98E)

val aiChatSenderBackgroundColor = Color(0xFFA3A3EC)

val paymentPageBackgroundColor = Color(0XFFF5F3FD)

val sleepSectionUiColor = Color(0xFF493752)
val sleepBackgroundColor = Color(0xFF1E0829)
val levelBlueColor = Color(0XFF66C3F2)
val blueBorderColor = Color(0xFF11A5EF)

val streakCommitCardBorder = Color(0xFFF29B1C)
val streakCommitCardBg = Color(0xFFFFDA7B)
val streakCommitCardColor = Color(0xFFFFFD91)
val streakLeaderBoardHeaderBg = Color(0xFFE6E1FA)
val streakLeaderBoardListBg = Color(0XFF292929)
/**
 * White counterpart of lightTransparent, with alpha 0x1A = 26, about 0.10.
 */
val whiteTransparent = Color(0x1AFFFFFF)
val streakLeaderBoardProfileBg = Color(0xFFE7E2DF)
val streakLeaderBoardDivider = Color(0xFFFEFEBF)

val serverFailureGradientMid = Color(0xFFC4B7F9)

val serverFailureImageBg = Color(0xFFC3B6F8)

val paymentPageGradientColor = Color(0XFF7777E3)

val searchIconTintColor = Color(0XFF8C8C8C)
val blankPageCardBorderColor = Color(0XFFB8B8B8)

val diaryDisplayToolbarBg = Color(0XFFECEBF2)
val diaryIconBgColor = Color(0XFF970A55)
val diaryIconTintColor = Color(0XFF87CECD)
val diaryUnselectedTabBg = Color(0XFF282829)
val diaryWriteButtonBg = Color(0XFF8FCECD)
val diaryWriteButtonTextColor = Color(0XFF2B515A)
val diarySuperMindTextColor = Color(0XFF808080)
val diaryHistoryItemCardBg = Color(0XFF282234)
val diaryHistoryItemCardBorder = Color(0XFF51B7B3)
val diaryEditButtonBg = Color(0XFF35646F)
val diaryDeleteButtonTint = Color(0XFFF068AA)
val diaryAudioBg = Color(0XFF151516)
val purpleKuchToh = Color(0XFF190E36)
val purpleSecondary = Color(0XFF542CAA)
val diaryUncheckedSwitchTrack = Color(0XFFA8A8A8)
val diaryUncheckedSwitchThumb = Color(0XFF6A6A6A)
val diaryDeleteButtonBg = Color(0XFF354044)

val performanceTabSelectedBg = Color(0XFF6826EA)
/**
 * Same value as darkYellow and levelDarkYellow, held as a separate constant so the performance
 * screen can be retuned on its own.
 */
val performanceHighestStreakTextColor = Color(0XFFFFC607)
val performanceXPTextColorGreen = Color(0XFF27AE60)
/**
 * Same value as lightyellow, again kept as its own name.
 */
val performanceCoinsYellowColor = Color(0XFFF5BC2B)
val performanceReferCardBg = Color(0XFFA6EDDA)
val performanceStatsMeditationTint = Color(0XFF00CB95)
val performanceHowToBG = Color(0XFF303030)

val onboardingBackButtonTint = Color(0XFFB4A1FF)
val onboardingInputFieldBg = Color(0XFF262626)
val onboardingInputFieldPlaceholderTint = Color(0XFF676767)
val onboardingProgressMarkerColor = Color(0XFFF7F1FE)
val onboardingProgressTrackColor  = Color(0XFF23164A)
val onboardingProgressColor  = Color(0XFF8D52EC)
val onboardingSecondOptionColorBg  = Color(0XFFBA9012)
val onboardingSecondOptionColorBorder  = Color(0XFFF2B111)
val onboardingNextButtonInactive  = Color(0XFF4A4853)

val xPShopIconTransparentBg = Color(0XFF15164D)
val xPShopUserCoinBoxBg = Color(0XFF2B2635)
val xPShopMyCoinsBg = Color(0XFF2635CC)

val profileGenderSelectionColor = Color(0XFFD0BCFF)
val profileTextBoxBg = Color(0XFF2F2C35)

val sleepDownloadBg = Color(0XFF221F28)

val rectangleCardBg = Color(0XFF292434)
val meditationTopBg = Color(0XFF23163E)
val seriesListBg = Color(0XFF19102C)
val levelDialogBg = Color(0XFF221C30)
val sleepIconBg = Color(0XFF481C9C)

val performanceStatsBorderColor = Color(0XFF3B3741)

val postActivityTextColor = Color(0XFFDBCBFC)

val graceInfoTint = Color(0XFF1C1B1F)

val journeyIconBg = Color(0XFF624491)
val journeyLastStarBg = Color(0XFF2E2257)
val crossIconBg = Color(0XFF14111A)
val leagueCardBackground = Color(0XFF160E27)
val leagueLockColor = Color(0XFF5F3E5F)
val leagueRankBoxBorder = Color(0XFF211833)
val leagueRankBoxBg = Color(0XFF181028)
val leaguePromotedBadgeBorder = Color(0XFF83CDF5)
val leagueDemotedBadgeBorder = Color(0XFF9D2168)
val leagueLeaderboardTopBg = Color(0XFF3B2468)
val leagueLeaderboardMiddleBg = Color(0XFF292335)
val leagueLeaderboardBottomBg = Color(0XFF551942)
val leagueBottomSheetBg = Color(0XFF261F34)
val referralSelectedTabBg = Color(0XFF36546F)
val referralLockedBg = Color(0XFFC0B7D3)
val referralLockTint = Color(0XFF372E4A)
val referralLockedCardBg = Color(0XFF29203C)
val referralInviteTextColor = Color(0XFF052229)
val referralFaqBg = Color(0XFF1B3339)
val referralProgressBorder = Color(0XFF48666D)
val referralMyReferralBg = Color(0XFF221C2E)
val referBankNotSelectedButtonBg = Color(0XFF716B7D)
val referBankSelectedBg = Color(0XFF54515B)
val referralProgressTrack = Color(0XFF3E3848)
/**
 * Three distinct reds serve the referral error states: B30000 for the UPI field border, F20C10 for
 * halted text and FF0808 for invalid UPI text. Changing error styling therefore means editing each
 * one.
 */
val referralErrorUPIBorder = Color(0XFFB30000)
val referralTextHaltColor = Color(0XFFF20C10)
val referralInvalidUPIText = Color(0XFFFF0808)
val referralPremiumStatsColor = Color(0XFFC3C7C7)
val referralUserStatusColor = Color(0XFFBDBDBD)

/**
 * Near-black with a slight blue cast: red and green are 0, and blue is 0x14 = 20.
 */
val journeyBannerTextColor = Color(0XFF000014)
