/*
 * Turns app events and the stored user record into payload maps and sends them to several
 * analytics and engagement SDKs. initialise takes one snapshot of the user from userRepo, hands it
 * to setupProfile to log the user into CleverTap, WebEngage and Ixtelin, and then stamps
 * Crashlytics keys. Each event method builds a map with a "platform" entry, merges caller extras
 * over the fixed keys, pushes to CleverTap through the nullable injected instance and usually to
 * WebEngage. Some events also fire fixed-name Firebase and Facebook events through helpers that
 * swallow exceptions. dataPreferencesManager supplies the shared flags and counters
 * (paymentVisited, isTodaysFirstActivity, coinsEarnedToday, courseAdParam, isFromFacebook).
 */
package level.game.level_core.data

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.utils.Gender
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.Objects
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.keepNumberAndDecimal

/**
 * Sends each analytics call to CleverTap, WebEngage, Firebase, Facebook and Ixtelin. Nearly every
 * payload carries platform "Android".
 */
@Singleton
class EventHelper @Inject constructor(
    private val userRepo: UserDataRepository,
    @ApplicationContext private val context: Context,
    private val dataPreferencesManager: DataPreferencesManager,
    private val cleverTapDefaultInstance: CleverTapAPI?
) {


    /**
     * Uses the activity to resolve the CleverTap default instance, which can differ from the
     * injected one. It copies that instance's CleverTap ID into a Firebase user property, and only
     * then starts the asynchronous profile setup.
     */
    fun initialise(activity: Activity) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        // requireNonNull throws NullPointerException when getDefaultInstance returns null, so
        // initialise fails here before any property is set; the trailing !! can never trigger
        // after that.
        val cleverTapInstance =
            Objects.requireNonNull(CleverTapAPI.getDefaultInstance(activity))!!
        firebaseAnalytics.setUserProperty("ct_objectId", cleverTapInstance.cleverTapID)
        // The log level is set through a static call, so it applies to every CleverTap instance in
        // the process, and it is set again on each initialise call.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE);



        // The scope is not stored anywhere, so nothing here cancels the job; it runs to completion
        // regardless of the activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            // first() suspends until userRepo emits once and then stops collecting, so later user
            // changes never reach the Crashlytics keys set below.
            val user = userRepo.data.first()
            // Passing the already-read user lets setupProfile skip a second repository read
            // (fetchUserDetails stays false).
            setupProfile(currentUser = user)
            // versionName can be null, and the lookup of the app's own package can throw
            // NameNotFoundException; both cases yield "".
            val version = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }



            // Null user fields become "", so every custom key is always present on crash reports,
            // even for a signed-out or partial user.
            Firebase.crashlytics.apply {
                setUserId(user.uuid ?: "")
                setCustomKeys {
                    key("version", version)
                    key("user_id", user.uuid ?: "")
                    key("email", user.email ?: "")
                    key("name", user.name ?: "")
                    key("contact_number", user.contact_number ?: "")
                    key("level", user.level ?: "")
                    key("xpoints", user.xpoints ?: "")
                    key("premium_till", user.premium_till ?: "")
                }

            }


        }


    }

    /**
     * Unlike most events here, this one goes to CleverTap only. "platform" is written before the
     * extras, so an extras entry keyed "platform" replaces it.
     */
    fun courseCompletedEvent(extras: Map<String, Any>) {
        val allParams = mutableMapOf<String, Any>()
        allParams["platform"] = "Android"

        if (extras.isNotEmpty()) {
            allParams.putAll(extras)
        }

        cleverTapDefaultInstance?.pushEvent("Course Completed", allParams)


    }

    /**
     * Calling it with pageName "Home" and an empty imFrom records fromWhere as "Home". CleverTap
     * gets the generic "Page Visited" with the page as a property, while WebEngage gets a per-page
     * name such as "Home : Page Visited".
     */
    fun pageVisitEvent(
        pageName: String,
        imFrom: String,
        subSection: String = "",
        extras: Map<String, Any> = mapOf()
    ) {
        val allParams = mutableMapOf<String, Any>()
        allParams["pageName"] = pageName
        allParams["fromWhere"] = imFrom.ifEmpty { pageName }
        allParams["subSection"] = subSection
        allParams["platform"] = "Android"


        // Extras are merged after the fixed keys, so they override pageName, fromWhere, subSection
        // or platform on a key clash.
        if (extras.isNotEmpty()) {
            allParams.putAll(extras)
        }

        cleverTapDefaultInstance?.pushEvent("Page Visited", allParams)
        // Ixtelin and the Crashlytics breadcrumb log receive only the page name, none of the
        // params.
        IxtelinSDK.logAppEvent(pageName)
        Firebase.crashlytics.log(pageName)

        WebEngage.get().analytics().track("$pageName : Page Visited", allParams)

        // Firebase
        if (pageName == "Payment") {
            // The match is exact and case-sensitive. The "reached" pair fires on every Payment
            // visit.
            logFirebaseEvent("lvlana_android_payment_page_reached")
            logFacebookEvent("lvlmt_android_payment_page_reached")
            // The flag is persisted before the "unique" pair is logged, so that pair is sent at
            // most once for as long as the stored preference survives.
            if (!dataPreferencesManager.paymentVisited) {
                dataPreferencesManager.paymentVisited = true
                logFirebaseEvent("lvlana_android_payment_unique")
                logFacebookEvent("lvlmt_android_payment_unique")

            }
        }


    }

    /** A player screen shown (the workout video player's rest and stretch clips). */
    fun screenViewEvent(screenName: String) {
        // CleverTap receives the constant name "Screen Viewed", whereas the WebEngage event name
        // embeds screenName.
        val allParams = mutableMapOf<String, Any>("screenName" to screenName, "platform" to "Android")
        cleverTapDefaultInstance?.pushEvent("Screen Viewed", allParams)
        WebEngage.get().analytics().track("$screenName : Screen Viewed", allParams)
    }

    /** A live (coach-led) session's step, e.g. "Live Session Start", named by its action. */
    fun liveSessionScreenEvent(coachName: String, activityType: String, action: String) {
        // action is used verbatim as the event name on both SDKs, so the caller fully decides what
        // the event is called.
        val allParams = mutableMapOf<String, Any>("coachName" to coachName, "activityType" to activityType, "platform" to "Android")
        cleverTapDefaultInstance?.pushEvent(action, allParams)
        WebEngage.get().analytics().track(action, allParams)
    }

    /** An in-app product picked from the starter kits. */
    fun onCreateIapEvent() {
        // Carries no product details; the payload holds only the platform entry.
        val allParams = mutableMapOf<String, Any>("platform" to "Android")
        cleverTapDefaultInstance?.pushEvent("IAP Created", allParams)
        WebEngage.get().analytics().track("IAP Created", allParams)
    }

    fun onboardingCompletedEvent() {
        // The Firebase and Facebook counterparts below are bare event names with no parameters.
        val eventExtra = mapOf<String, String>("platform" to "Android")
        cleverTapDefaultInstance?.pushEvent("Onboarding Completed", eventExtra)
        WebEngage.get().analytics().track("Onboarding Completed", eventExtra)


        logFirebaseEvent("lvlana_android_onboarding_completed")
        logFacebookEvent("lvlmt_android_onboarding_completed")
    }

    fun buttonClickedEvent(
        buttonName: String,
        imFrom: String,
        subSection: String = "",
        extras: Map<String, String> = mapOf()
    ) {
        // Same fallback as pageVisitEvent: an empty imFrom makes fromWhere equal buttonName.
        // Extras are String-only here and override the fixed keys on a clash.
        val allParams = mutableMapOf<String, Any>()
        allParams["buttonName"] = buttonName
        allParams["fromWhere"] = imFrom.ifEmpty { buttonName }
        allParams["subSection"] = subSection
        allParams["platform"] = "Android"

        if (extras.isNotEmpty()) {
            allParams.putAll(extras)
        }

        cleverTapDefaultInstance?.pushEvent("Button Clicked", allParams)
        WebEngage.get().analytics().track("$buttonName : Button Clicked", allParams)
    }

    fun musicChangeEvent(
        coachName: String,
        activityType: String,
        imFrom: String,
        subSection: String,
        activityId: String,
        activityName: String,
        activityUrl: String,
        activityCategory: String,
        activityTotalTime: String,
        activitySkipTime: String,
        activitySkipTimePercent: String
    ) {
        // Every value is passed through as a string, unparsed. Unlike activityEvent there is no
        // "purpose" key, and WebEngage names the event after imFrom, e.g. "Home : Music Change".
        val allParams = mapOf(
            "fromWhere" to imFrom,
            "subSection" to subSection,
            "activityType" to activityType,
            "activityId" to activityId,
            "activityName" to activityName,
            "activityUrl" to activityUrl,
            "activityCategory" to activityCategory,
            "activityTotalTime" to activityTotalTime,
            "activitySkipTime" to activitySkipTime,
            "activitySkipTimePercent" to activitySkipTimePercent,
            "coachName" to coachName,
            "platform" to "Android"


        )


        cleverTapDefaultInstance?.pushEvent("Music Change", allParams)
        WebEngage.get().analytics().track("$imFrom : Music Change", allParams)

    }

    fun notificationViewed(notification: String, prodViewedAction: MutableMap<String, String>) {

        // This writes "platform" into the caller's own map, so the caller sees the change after
        // return. CleverTap gets a toMap copy, while WebEngage gets the mutable map itself.
        prodViewedAction["platform"] = "Android"
        cleverTapDefaultInstance?.pushEvent("In App Notification Viewed", prodViewedAction.toMap())
        // The WebEngage name has no colon, e.g. "Promo Notification Viewed"; CleverTap always uses
        // the fixed in-app name.
        WebEngage.get().analytics().track("$notification Notification Viewed", prodViewedAction)
    }

    fun notificationClicked(notification: String, prodViewedAction: MutableMap<String, String>) {

        // This mutates the caller's map the same way notificationViewed does.
        prodViewedAction["platform"] = "Android"
        cleverTapDefaultInstance?.pushEvent("In App Notification Clicked", prodViewedAction.toMap())
        WebEngage.get().analytics().track("$notification Notification Clicked", prodViewedAction)
    }

    fun activityEvent(
        coachName: String,
        activityType: String,
        activityAction: ActivityAction,
        imFrom: String,
        subSection: String,
        activityId: String,
        activityName: String,
        activityUrl: String,
        activityCategory: String,
        activityTotalTime: String,
        activitySkipTime: String,
        activitySkipTimePercent: String
    ) {
        // The when is exhaustive over ActivityAction, so adding an enum value makes this fail to
        // compile until it is mapped.
        val purpose = when (activityAction) {
            ActivityAction.Start -> "Started"
            ActivityAction.Finished -> "Finished"
            ActivityAction.Skip -> "Skipped"
        }
        val allParams = mapOf(
            "fromWhere" to imFrom,
            "subSection" to subSection,
            "activityType" to activityType,
            "purpose" to purpose,
            "activityId" to activityId,
            "activityName" to activityName,
            "activityUrl" to activityUrl,
            "activityCategory" to activityCategory,
            "activityTotalTime" to activityTotalTime,
            "activitySkipTime" to activitySkipTime,
            "activitySkipTimePercent" to activitySkipTimePercent,
            "coachName" to coachName,
            "platform" to "Android"


        )


        // With activityType "Yoga", Finished and imFrom "Home", WebEngage gets "Activity
        // Finished", "Yoga Finished" and "Home : Yoga Finished", and CleverTap gets "Activity
        // Finished". With imFrom "DFAD", the third WebEngage event becomes "DFAD Finished",
        // CleverTap adds "DFAD Finished", and the Firebase and Facebook first-activity pair fires.
        WebEngage.get().analytics().track("Activity $purpose", allParams)
        WebEngage.get().analytics().track("$activityType $purpose", allParams)

        cleverTapDefaultInstance?.pushEvent("Activity $purpose", allParams)

        // This check and the one below are exact complements on the literal "DFAD", so exactly one
        // of the two branches runs.
        if (imFrom != "DFAD") {
            WebEngage.get().analytics().track("$imFrom : $activityType $purpose", allParams)

        }

        if (imFrom == "DFAD") {
            cleverTapDefaultInstance?.pushEvent("DFAD $purpose", allParams)
            WebEngage.get().analytics().track("DFAD $purpose", allParams)


            // Firebase
            if (purpose == "Finished") {

                // A Skip under DFAD reaches neither branch, so it sends no Firebase or Facebook
                // event.
                logFirebaseEvent("lvlana_android_first_activity_completed")
                logFacebookEvent("lvlmt_android_first_activity_completed")
            } else if (purpose == "Started") {

                logFirebaseEvent("lvlana_android_first_activity_started")
                logFacebookEvent("lvlmt_android_first_activity_started")
            }
        }
        // The flag is only read here, never cleared, so every activity event sent while it stays
        // true also emits the daily pair. The two SDKs get different names: "Daily First Activity
        // …" on CleverTap and "Streak Activity …" on WebEngage.
        if (dataPreferencesManager.isTodaysFirstActivity) {
            cleverTapDefaultInstance?.pushEvent("Daily First Activity $purpose", allParams)
            WebEngage.get().analytics().track("Streak Activity $purpose", allParams)

        }
    }

    fun onboardingAnswerEvent(answer: String, tags: List<String>) {
        // This works on a copy, so the caller's tags list is untouched, and the answer always ends
        // up last.
        val allTags = tags.toMutableList().apply {
            add(answer)

        }
        val allParams = mutableMapOf<String, Any>()
        allParams["platform"] = "Android"


        // Keys are 1-based and follow list order. Tags ["a","b"] with answer "c" give answer 1=a,
        // answer 2=b, answer 3=c; empty tags give only answer 1.
        allTags.forEachIndexed { index, s ->
            allParams["answer ${index + 1}"] = s
        }
        cleverTapDefaultInstance?.pushEvent("Onb Answer Selected", allParams)
        WebEngage.get().analytics().track("Onb Answer Selected", allParams)
    }

    fun paymentEvent(
        type: String,
        priceWithSymbol: String,
        amount: String,
        currency: String,
        status: PaymentStatus,
        imFrom: String,
        priceInINR: Double = 1.0,
        extras: Map<String, Any> = emptyMap(),
        isFromCourseAd: Boolean = false,
        courseName: String = ""
    ) {

        // If the cleaned string does not parse, both amount and fullAmount fall back to 0.0. A
        // parsed 499.5 gives fullAmount 499.5 and amount 500, since roundToInt rounds ties upward.
        val amountDouble = amount.keepNumberAndDecimal().toDoubleOrNull()
        val allParams = mutableMapOf<String, Any>().apply {
            put("type", type)
            put("planPrice", priceWithSymbol)
            put("amount", amountDouble?.roundToInt() ?: 0.0)
            put("fullAmount", amountDouble ?: 0.0)
            put("currency", currency)
            put("priceInINR", priceInINR)
            // With the default priceInINR of 1.0, roundedPrice is 1.
            put("roundedPrice", priceInINR.roundToInt())
            put("fromWhere", imFrom)
            put("platform", "Android")


            // Extras are merged last, so they override any computed key with the same name.
            if (extras.isNotEmpty()) {
                putAll(extras)
            }
        }

        val eventName = when (status) {
            PaymentStatus.Success -> "Payment Success"
            PaymentStatus.Pending -> "Payment Pending"
            PaymentStatus.Failed -> "Payment Failed"
            PaymentStatus.IAP_FAILED -> "Course Purchase Failed"
            PaymentStatus.IAP_SUCCESS -> "Course Purchase Success"
        }
        // Only the success case is renamed for CleverTap ("Payment Successful"), while WebEngage
        // keeps "Payment Success"; every other status uses the same name on both.
        cleverTapDefaultInstance?.pushEvent(
            if (eventName == "Payment Success") "Payment Successful" else eventName, allParams
        )
        WebEngage.get().analytics().track(eventName, allParams)

        if (isFromCourseAd) {
            // The suffix keeps only the digits before the first dot. For example, amount
            // "1,299.00" with courseName "yoga" yields "…_yoga_1299", and an empty courseName
            // leaves two adjacent underscores.
            logFacebookEvent(
                "lvlana_android_payment_${courseName}_${
                    amount.substringBefore(".").filter { it.isDigit() }
                }"
            )
            logFirebaseEvent(
                "lvlmt_android_payment_${courseName}_${
                    amount.substringBefore(".").filter { it.isDigit() }
                }"
            )
        }
        // Only PaymentStatus.Success reaches this branch; IAP_SUCCESS maps to a different name and
        // skips it. An amount of "499" gives "lvlana_android_payment_done_499".
        if (eventName == "Payment Success") {

            logFirebaseEvent(
                "lvlana_android_payment_done_${
                    amount.substringBefore(".").filter { it.isDigit() }
                }"
            )

            logFacebookEvent(
                "lvlmt_android_payment_done_${
                    amount.substringBefore(".").filter { it.isDigit() }
                }"
            )


        }
    }

    fun categoryChangeEvent(imFrom: String, categories: List<String>) {
        // joinToString uses ", " as the separator, so an empty list sends an empty subSection.
        val allParams = mapOf(
            "fromWhere" to imFrom,
            "subSection" to categories.joinToString(),
            "platform" to "Android"
        )

        cleverTapDefaultInstance?.pushEvent("Category Changed", allParams)
        WebEngage.get().analytics().track("Category Changed", allParams)
    }

    fun languageChangeEvent(imFrom: String, language: String) {
        val allParams = mapOf(
            "fromWhere" to imFrom,
            "subSection" to language,
            "platform" to "Android"
        )
        cleverTapDefaultInstance?.pushEvent("Language Changed", allParams)
        WebEngage.get().analytics().track("Language Changed", allParams)
    }

    fun permissionEvent(
        imFrom: String,
        type: String,
        status: PermissionStatus,
        extras: Map<String, String> = emptyMap()
    ) {
        // The when is exhaustive, so a new PermissionStatus value must be mapped here.
        val strStatus = when (status) {
            PermissionStatus.Allow -> "Allow"
            PermissionStatus.Deny -> "Deny"
        }
        val allParams = mutableMapOf<String, Any>(
            "fromWhere" to imFrom,
            "type" to type,
            "status" to strStatus,
            "platform" to "Android"
        )

        // Extras override fromWhere, type, status or platform on a key clash.
        if (extras.isNotEmpty()) allParams.putAll(extras)

        cleverTapDefaultInstance?.pushEvent("Permission Status", allParams)
        WebEngage.get().analytics().track("Permission Status", allParams)
    }

    /**
     * Builds one attribute map and logs the user into CleverTap and WebEngage. It also sets the
     * Ixtelin identifier.
     */
    suspend fun setupProfile(
        fetchUserDetails: Boolean = false,
        currentUser: User? = null,
        customParams: Map<String, Any> = emptyMap()
    ) {
        // With fetchUserDetails true, the repository value wins and currentUser is ignored. With
        // it false and currentUser null, the let below skips everything.
        val user = if (fetchUserDetails) userRepo.data.first() else currentUser
        user?.let {
            val webEngageUser = WebEngage.get().user()
            // The return leaves setupProfile entirely, so a user without a uuid is never
            // identified anywhere. Passing the check also lets uuid be used as non-null below.
            if (user.uuid.isNullOrEmpty()) return

            IxtelinSDK.setUserIdentifier(user.uuid)


            webEngageUser.login(user.uuid)
            // The name is split at its first space: "Ann Lee Ray" gives first "Ann" and last "Lee
            // Ray". A one-word name becomes both first and last name, because substringAfter
            // returns the whole string when there is no space.
            webEngageUser.setUserProfile(
                UserProfile.Builder().setFirstName(user.name?.substringBefore(" ") ?: "")
                    .setLastName(user.name?.substringAfter(" ") ?: "").setEmail(user.email ?: "")
                    .setPhoneNumber(user.contact_number).setGender(
                        when (user.gender) {
                            "1" -> Gender.MALE
                            "2" -> Gender.FEMALE
                            else -> Gender.OTHER
                        }
                    ).build()
            )



            val version = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }

            // longVersionCode is read only on API 28 and above; older devices and a failed lookup
            // both report 0.
            val versionCode = try {
                context.packageManager.getPackageInfo(context.packageName, 0).let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        it.longVersionCode
                    } else 0L
                }

            } catch (e: PackageManager.NameNotFoundException) {
                0L
            }
            val latestUser = user

            val premiumTillDate = latestUser.premium_till
            // Input and output formats are the same here. A null result is replaced with "" before
            // the difference against today's date is taken.
            val premiumTillParsedData = getDateAsYouWant(
                premiumTillDate ?: "", "yyyy/MM/dd", "yyyy/MM/dd"
            )
            val openCounts = dataPreferencesManager.coinsEarnedToday
            // customParams go in first, then uuid and Premium Days, then customParams again. So a
            // custom value wins for "Premium Days", while every key written afterwards overrides
            // any custom value with the same name.
            val params = mutableMapOf<String, Any>().apply {

                if (customParams.isNotEmpty()) {
                    putAll(customParams)
                }
                put("uuid", latestUser.uuid ?: "")
                put(
                    "Premium Days", getDifferenceBetweenDates(
                        date1 = premiumTillParsedData ?: "",
                        date2 = getTodaysDate("yyyy/MM/dd")
                    )
                )
                if (customParams.isNotEmpty()) {
                    putAll(customParams)
                }


                // Premium Till is parsed with the device locale. An empty value or a parse failure
                // gives null, which later falls back to the current date.
                val premiumTillDateNew = try {
                    if (latestUser.premium_till.isNullOrEmpty()) null
                    else SimpleDateFormat(
                        "yyyy/MM/dd", Locale.getDefault()
                    ).parse(latestUser.premium_till)

                } catch (e: Exception) {
                    null
                }

                put("uuid", latestUser.uuid ?: "")
                // utm_source is "Facebook" only when the stored flag is set; otherwise it is an
                // empty string.
                put("utm_source", if (dataPreferencesManager.isFromFacebook) "Facebook" else "")
                put("Email", latestUser.email ?: "")
                put("Name", latestUser.name ?: "")
                put("First Name", latestUser.name?.substringBefore(" ") ?: "")
                put("Last Name", latestUser.name?.substringAfter(" ") ?: "")
                put("Identity", latestUser.uuid ?: "")
                put("Photo", latestUser.image_url ?: "")
                put("Phone", latestUser.contact_number ?: "")
                put(
                    "Gender", when (latestUser.gender) {
                        "1" -> "Male"
                        "2" -> "Female"
                        else -> "Prefer Not To Say"
                    }
                )
                // Null or empty numeric fields become 0, but a non-empty non-numeric string makes
                // toInt throw, which aborts setupProfile before any login call. The same holds for
                // the other toInt fields.
                put("Level", latestUser.level?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put("XP Points", latestUser.xpoints?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put("DOB", Date())
                put("Coins", latestUser.coins?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put("Premium Till", premiumTillDateNew ?: Date())
                put("User Streak", latestUser.user_streak?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put(
                    "Highest Streak",
                    latestUser.user_highest_streak?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
                )
                put("Version", version)
                put("Offer Applied", "")
                put("Download Count", latestUser.features?.download?.limit ?: 0)
                // total_coins defaults to 30 when absent. For example, 30 minus 5 coins earned
                // today gives 25, and the result can go negative.
                put("Remaining Coins", (latestUser.total_coins ?: 30) - openCounts)
                // The comparison is case-insensitive, and a missing subscription or status counts
                // as inactive, so it sends "No".
                put(
                    "Premium User",
                    if ((latestUser.google_subscription?.status
                            ?: "inactive").lowercase() == "active"
                    ) "Yes" else "No"
                )
                put("Referral", latestUser.referred_by ?: "")

                put("Device Type", "Android")

                put("Version Code", versionCode)
                // Both attributes are added only when courseAdParam is non-empty.
                if (dataPreferencesManager.courseAdParam.isNotEmpty()) {
                    put("Meta Attribute", dataPreferencesManager.courseAdParam)
                    put("Revenue Category", "HIGH_INTENT")
                }

            }

            // The same map serves as the CleverTap login profile and as the WebEngage attributes,
            // so the two stay in step.
            cleverTapDefaultInstance?.onUserLogin(params)
            webEngageUser.setAttributes(params)

        }
    }

    /**
     * With updateAll, the latest user is read and run through the full setupProfile login first,
     * and then a similar map is pushed again as a CleverTap profile update. That second map has no
     * utm_source, Version Code or ad attributes. Otherwise only a copy of params is pushed, and
     * empty params still cause a push.
     */
    suspend fun updateUserDetails(
        params: Map<String, Any> = emptyMap(), updateAll: Boolean = false
    ) {
        if (updateAll) {
            val latestUser = userRepo.data.first()
            setupProfile(currentUser = latestUser)

            val wrappedCustomProps = mutableMapOf<String, Any>().apply {


                // The format uses the device locale; empty or unparsable dates become null and
                // fall back to now.
                val premiumInputFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

                val premiumTillDate = try {
                    if (latestUser.premium_till.isNullOrEmpty()) null
                    else premiumInputFormat.parse(latestUser.premium_till)

                } catch (e: Exception) {
                    null
                }

                val version = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
                val premiumTillDateString = latestUser.premium_till
                val premiumTillParsedData = getDateAsYouWant(
                    premiumTillDateString ?: "", "yyyy/MM/dd", "yyyy/MM/dd"
                )
                Log.d(
                    "EventHelper",
                    "updateUserDetails:${latestUser.premium_till} $premiumTillParsedData"
                )
                // The Remaining Coins arithmetic matches setupProfile: total_coins, or 30 when
                // absent, minus coins earned today.
                val openCounts = dataPreferencesManager.coinsEarnedToday
                put("Email", latestUser.email ?: "")
                put("Name", latestUser.name ?: "")
                put("First Name", latestUser.name?.substringBefore(" ") ?: "")
                put("Last Name", latestUser.name?.substringAfter(" ") ?: "")

                put("Identity", latestUser.uuid ?: "")
                put("Photo", latestUser.image_url ?: "")
                put("Phone", latestUser.contact_number ?: "")
                put(
                    "Gender", when (latestUser.gender) {
                        "1" -> "Male"
                        "2" -> "Female"
                        else -> "Prefer Not To Say"
                    }
                )
                put("Level", latestUser.level?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put("XP Points", latestUser.xpoints?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put(
                    "Premium User",
                    if ((latestUser.google_subscription?.status
                            ?: "inactive").lowercase() == "active"
                    ) "Yes" else "No"
                )
                put("DOB", Date())
                put(
                    "Premium Days", getDifferenceBetweenDates(
                        date1 = premiumTillParsedData ?: "",
                        date2 = getTodaysDate("yyyy/MM/dd")
                    )
                )
                put("uuid", latestUser.uuid ?: "")
                put("Coins", latestUser.coins?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put("Premium Till", premiumTillDate ?: Date())
                put("User Streak", latestUser.user_streak?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
                put(
                    "Highest Streak",
                    latestUser.user_highest_streak?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
                )
                put("Version", version)
                put("Offer Applied", "")
                put("Referral", latestUser.referred_by ?: "")
                put("Download Count", latestUser.features?.download?.limit ?: 0)
                put("Remaining Coins", (latestUser.total_coins ?: 30) - openCounts)

                put("Device Type", "Android")

            }
            // This goes to CleverTap only; WebEngage attributes are refreshed solely through the
            // setupProfile call above.
            cleverTapDefaultInstance?.pushProfile(wrappedCustomProps)
        } else {

            val wrappedCustomProps = mutableMapOf<String, Any>().apply {
                putAll(params)
            }
            Log.i("EventHelper", "updateUserDetails: $wrappedCustomProps")
            // In this mode WebEngage receives nothing, and the map is a copy, so the caller's
            // params are not retained.
            cleverTapDefaultInstance?.pushProfile(wrappedCustomProps)
        }


    }

    fun incrementOrDecrementValues(key: String, value: Int, increment: Boolean = true) {
        // value is passed unchanged in both directions; the flag only chooses the CleverTap call,
        // and nothing happens when the injected instance is null.
        if (increment)
            cleverTapDefaultInstance?.incrementValue(key, value)
        else
            cleverTapDefaultInstance?.decrementValue(key, value)
    }

    fun registerNotificationToken(token: String) {
        // This hands the token to WebEngage only; CleverTap is not given the token here.
        WebEngage.get().setRegistrationID(token)
    }

    fun logout() {
        // This logs out of WebEngage only; CleverTap, Ixtelin and Crashlytics identities set
        // during setup stay in place.
        WebEngage.get().user().logout()
    }

    fun logFirebaseEvent(eventName: String) {
        // The event name is duplicated as an "event_name" parameter. Any exception is swallowed,
        // so an analytics failure never reaches callers.
        try {
            val bundle = Bundle()
            bundle.putString("event_name", eventName)
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        } catch (_: Exception) {
        }
    }

    /**
     * This is not wrapped in try, so exceptions propagate. An unparsable amount is logged as value
     * 0.0.
     */
    fun logFirebasePurchaseEvent(amount: String, currency: String, itemID: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        bundle.putDouble(
            FirebaseAnalytics.Param.VALUE,
            amount.keepNumberAndDecimal().toDoubleOrNull() ?: 0.0
        )
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /** MoEngage's SDK is not in this build (no registry here serves it), so the event is only written to the log. */
    fun logMoEngageEvent(eventName: String) {
        Log.d("MoEngage", eventName)
    }

    // Post-activity flow: an event with its properties, and the affirmation's finish and streak-freeze taps.
    fun firebase(event_name: String, params: Map<String, String>?) {
        // Null params give an empty bundle, and every value is stored as a string. Exceptions are
        // swallowed as in logFirebaseEvent.
        try {
            val bundle = Bundle()
            params?.forEach { (key, value) -> bundle.putString(key, value) }
            FirebaseAnalytics.getInstance(context).logEvent(event_name, bundle)
        } catch (_: Exception) {
        }
    }

    /** AppsFlyer's SDK is not in this build (an ad attribution service), so the event is only written to the log. */
    fun appsflyer(event_name: String, params: Map<String, String>?) {
        Log.d("AppsFlyer", "$event_name $params")
    }

    /**
     * These two helpers record fromWhere "Post Activity" with an empty subSection, and the
     * caller's params are merged as extras.
     */
    fun trackPostActivityFinishClick(analyticsParams: Map<String, String>) =
        buttonClickedEvent("Finish", "Post Activity", extras = analyticsParams)

    fun trackPostActivityFreeze1FeatureBoxClick(analyticsParams: Map<String, String>) =
        buttonClickedEvent("Streak Freeze", "Post Activity", extras = analyticsParams)

    fun logFacebookEvent(eventName: String) {
        // A new logger is created on every call, and any exception is silently dropped.
        try {
            val logger = AppEventsLogger.newLogger(context)
            logger.logEvent(eventName)
        } catch (_: Exception) {
        }
    }

    fun logFacebookPurchaseEvent(
        amount: String,
        currency: String,
        itemID: String,
    ) {
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, amount)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, itemID)

        // The BigDecimal is built from the double's string form, so 499.0 becomes "499.0".
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217,
        // and nothing here catches it.
        logger.logPurchase(
            BigDecimal((amount.keepNumberAndDecimal().toDoubleOrNull() ?: 0.0).toString()),
            Currency.getInstance(currency)
        )
    }

    fun logFacebookPurchaseEventParameterized(
        amount: String,
        currency: String,
        itemID: String,
        params: Map<String, String>
    ) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        // Every caller entry is copied as a string parameter and attached to the purchase.
        params.forEach {
            bundle.putString(it.key, it.value)
        }

        // Amount parsing and currency lookup behave as in logFacebookPurchaseEvent, including the
        // uncaught exception for an unknown currency code.
        logger.logPurchase(
            BigDecimal((amount.keepNumberAndDecimal().toDoubleOrNull() ?: 0.0).toString()),
            Currency.getInstance(currency),
            bundle
        )
    }

    fun createClevertapNotificationChannel() {
        // Registers a high-importance channel through CleverTap under fixed id and name strings;
        // any exception is swallowed so startup continues.
        try {
            CleverTapAPI.createNotificationChannel(
                context,
                "ClevertapNotificationChannelID",
                "ClevertapNotificationChannelName",
                "Clevertap notification channel",
                NotificationManager.IMPORTANCE_HIGH,
                true
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Each consumer maps these values with an exhaustive when, so the declaration order carries no
     * meaning.
     */
    enum class PaymentStatus { Success, Pending, Failed, IAP_SUCCESS, IAP_FAILED }
    enum class PermissionStatus { Allow, Deny }
    enum class ActivityAction { Start, Skip, Finished }
}
