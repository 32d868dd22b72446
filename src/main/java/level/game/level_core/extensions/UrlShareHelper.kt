/*
 * Builds share links for app content, shortens them through Firebase Dynamic Links, reports some
 * of them to the backend and opens the system share sheet. Each share method concatenates a long
 * link whose inner link query carries a key such as sharableLink, openPage or referalUserId,
 * ending in a _referralCode_ suffix. It then gets the short form from buildShortDynamicLink and
 * hands it to a share intent. Methods that attach an image first write a bitmap into the cache
 * directory and expose it through FileProvider with a read-permission flag. Several methods also
 * wrap a map of deep_link, activity_type and activity_id into a JWT through jwtBuilder and send it
 * with newCommonApiService.deepLinkAnalysis.
 */
package level.game.level_core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Picture
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_resources.R

/**
 * The injected context is the application context, which shareLink and shareBlogLink use to start
 * activities and several links use for packageName. Methods that take their own context parameter
 * use that one for files and intents instead.
 */
class UrlShareHelper @Inject constructor(
    private val newCommonApiService: NewCommonApiService,
    @ApplicationContext private val context: Context,
    private val jwtBuilder: JwtBuilder
){
    /**
     * Returns a bitmap exactly the size of the picture. For a 300 by 200 picture that is 60,000
     * ARGB_8888 pixels at 4 bytes each, about 240,000 bytes.
     */
    fun createBitmapFromPicture(picture: Picture): Bitmap {
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        // A new ARGB_8888 bitmap starts fully transparent, so the white fill has to come before
        // drawPicture; otherwise any area the picture leaves uncovered stays transparent.
        val canvas = Canvas(bitmap)

        // Draw a white background
        canvas.drawColor(android.graphics.Color.WHITE)

        // Draw the picture on the canvas
        canvas.drawPicture(picture)

        return bitmap
    }

    /**
     * Shortens a group-meditation invite and shares it through shareLink. The passed context must
     * be an Activity, because it is cast for addOnCompleteListener, which scopes the callback to
     * that activity; any other context throws ClassCastException. Failures are only logged, so the
     * caller gets no signal and nothing is shared.
     */
    fun generateGroupMeditationLink(
        context: Context,
        title: String,
        roomId: String,
        userId: String,
        referralCode: String
    ){
        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://www.app-site.example/"))
            .setDomainUriPrefix("https://share.app-site.example/share")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .build()
            )
            .buildDynamicLink()

        // The referalUserId value joins roomId, userId and referral code. For roomId r9, userId u3
        // and code ABC it reads r9_u3_referralCode_ABC.
        val shareLink =
            "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?referalUserId=" +
                    "${roomId}_$userId" +
                    "_referralCode_$referralCode" +
                    "&apn=${context.packageName}&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID" +
                    "&st=Hey! Let\u2019s Meditate Together!" +
                    "&sd=Our tribe is joining in for the $title Meditation together. Click to join in with us!" +
                    "&si=https://images.app-site.example/referredImages/group_meditation.png"


        // Short link generation using fetched dynamic link
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(shareLink))
            .buildShortDynamicLink()
            .addOnCompleteListener(context as Activity) { shortDynamicLinkTask ->
                if (shortDynamicLinkTask.isSuccessful) {
                    // A successful task can still carry no short link, so null is checked
                    // separately and only logged.
                    val shortLink = shortDynamicLinkTask.result?.shortLink
                    if (shortLink != null) shareLink(shortLink.toString())
                    else Log.i("Short Link", "Short link missing")
                } else {
                    Log.i("Short Link", shortDynamicLinkTask.exception.toString())
                }
            }
    }


    /**
     * Delivers the link through the callback rather than a return value. On success the callback
     * gets the shortened link; if shortening fails it gets the unshortened long link, so the
     * caller still has something to share.
     */
    suspend fun generateReferralLink(
        referralCode: String,
        context: Context,
        linkGenerated: (String) -> Unit
    ){
            // The sharableLink value is 14, an underscore and the referral code, e.g. 14_ABC for
            // code ABC. The st, sd and si parameters are left empty.
            val shareLink =
                "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?" +
                        "sharableLink=14_${referralCode}" +
                        "&apn=${context.packageName}&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID" +
                        "&st=" +
                        "&sd=" +
                        "&si="

        try {

            val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(shareLink))
                .buildShortDynamicLink()
                .await()
            val shortLink = shortLinkTask.shortLink.toString()
            linkGenerated.invoke(shortLink)

        }catch (e: CancellationException){
            // Cancellation is rethrown before the generic catch, so a cancelled coroutine stops
            // instead of falling through to the fallback callback.
            throw e
        }catch (e: Exception){
            Log.i("Short Link", e.toString())
            linkGenerated.invoke(shareLink)
        }
    }

    /**
     * Shortens a page link, saves the bitmap to the cache and opens a chooser carrying both the
     * image and the text followed by the link. For text Try this, the shared text is Try this, a
     * colon, a blank line and the short link. Any exception, including a failed shortening, is
     * printed and nothing is shared.
     */
    suspend fun shareTextWithBitmap(
        text: String,
        context: Context,
        bitmap: Bitmap,
        pageName: String,
        referralCode: String
    ){
        try {
            val newLink = generateOpenPageLink(
                pageName = pageName,
                referralCode = referralCode
            )
            val textToShare = "$text:\n\n$newLink"

            //Share Content Here.
            context.saveBitmapInCache(bitmap, "image.png")


            // This path must match where saveBitmapInCache stores the file, and the file must sit
            // under a root exposed by the FileProvider with authority level.game.provider.
            // Otherwise getUriForFile throws IllegalArgumentException, which the catch below
            // swallows.
            val imagePath = File(context.cacheDir, "images")
            val imageFile = File(imagePath, "image.png")

            val uri =
                FileProvider.getUriForFile(context, "level.game.provider", imageFile)
            val shareIntent: Intent = Intent(
            ).apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, textToShare)
                type = "image/*"
                // Lets the receiving app read the content URI; without the grant it cannot open a
                // file in this app's private cache.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // No FLAG_ACTIVITY_NEW_TASK is set here, unlike shareLink, so the passed context is
            // relied on to start an activity without one.
            ContextCompat.startActivity(
                context,
                Intent.createChooser(shareIntent, "Share with friends"),
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares a bundled referral image with text, optionally aimed at one app, then reports
     * shortLink for analytics. The caller supplies shortLink, and it appears only in the analytics
     * payload; the shared text is whatever referralTextToShare holds.
     */
    suspend fun shareReferralLink(
        context: Context,
        referralTextToShare: String,
        onSuccess: () -> Unit,
        shareOnWhatsapp: Boolean,
        shortLink: String
    ) {
        try {
            // The bundled drawable is decoded on every call and cached as image.png, the same name
            // shareTextWithBitmap uses, so a newer share replaces the file an earlier one pointed
            // to.
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.referral_share)

            //Share Content Here.
            context.saveBitmapInCache(bitmap, "image.png")


            val imagePath = File(context.cacheDir, "images")
            val imageFile = File(imagePath, "image.png")

            val uri =
                FileProvider.getUriForFile(context, "level.game.provider", imageFile)
            val shareIntent: Intent = Intent(
            ).apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, referralTextToShare)
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/*"
                // When set, setPackage limits the shared intent to that single package, so the
                // chooser only offers that app.
                if (shareOnWhatsapp) {
                    setPackage("com.whatsapp")
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // onSuccess runs before the chooser starts and before analytics, so it fires even if
            // startActivity or the report later throws.
            onSuccess.invoke()
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Refer to friend"
                )
            )

            // Referral shares are reported as activity_type 14 with an empty activity_id. By the
            // time this runs the chooser is already open, and any failure building the JWT or
            // calling the API is caught below and only printed.
            val payload = mapOf(
                "deep_link" to shortLink,
                "activity_type" to 14,
                "activity_id" to ""
            )
            val sendLinkRequest = jwtBuilder.createJwt(payload)
            newCommonApiService.deepLinkAnalysis(sendLinkRequest)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps activityType to a share title, image and link type, then shortens the link, reports it
     * and shares the short link followed by a referral message. There is no try/catch, so a failed
     * shortening or analytics call propagates to the caller. Because sharing is the last step,
     * nothing is shared in that case.
     */
    suspend fun shareActivityLink(
        activityType: Int,
        category: String,
        activityId: String,
        isSeries: Boolean = false,
        referralCode: String
    ) {
        var title: String
        var description: String
        var type: String
        var url: String
        // Only the six listed codes get content, and each branch copies category into description.
        // Any other code leaves title, description, image and type empty, so the link key starts
        // with an underscore.
        when (activityType) {
            2 -> {
                title = "Hey! You should try out this meditation on Calmora!"
                description = category
                url = "https://images.app-site.example/referredImages/meditation.png"
                type = "Mind"
            }
            1 -> {
                title = "Hey! You should try out this workout on Calmora!"
                description = category
                url = "https://images.app-site.example/referredImages/workout.png"
                type = "Body"
            }

            5 -> {
                title = "Hey! You should try out this story on Calmora!"
                description = category
                url = "https://images.app-site.example/referredImages/sleep.png"
                type = "Sleep"

            }

            3 -> {
                title = "Hey! You should try out this music on Calmora!"
                description = category
                url = "https://images.app-site.example/referredImages/music.png"
                type = "Music"
            }

            21 -> {
                title = "Hey! You should try out this wisdom story on Calmora!"
                description = category
                url = "https://cdn.app-site.example/wisdom%20share.webp"
                type = "Mind"
            }

            4 -> {
                title = "Hey! You should try out this breath work on Calmora!"
                description = category
                url = "https://media.app-site.example/Mind_Breathe_share_5.webp"
                type = "Mind"
            }

            else -> {
                title =
                    ""
                description = ""
                url = ""
                type = ""
            }
        }
        // Series variants only append to type; e.g. code 2 gives Mind, or MindSeries when isSeries
        // is true.
        if(isSeries) type = "${type}Series"

        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://www.app-site.example/"))
            .setDomainUriPrefix("https://share.app-site.example/share")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .build()
            )
            .buildDynamicLink()

        // Added after the short link in the shared text, not encoded into the link itself.
        val referralText =
            "\n\nAlso, Use my referral code $referralCode to get 33% OFF on Calmora Premium \n\n\uD83D\uDEA8 It is valid only for 3 hours so you better hurry up"


        // The sharableLink value is type, activity id and referral code. For type MindSeries, id
        // 77 and code ABC it is MindSeries_77_referralCode_ABC. Only the description is
        // URL-encoded here.
        val shareLink =
            "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?" +
                    "sharableLink=$type" +
                    "_${activityId}_referralCode_$referralCode" +
                    "&apn=${context.packageName}&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID" +
                    "&st=${title}" +
                    "&sd=${Uri.encode(description)}" +
                    "&si=${url}"


        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(shareLink))
            .buildShortDynamicLink()
            .await()
        val shortLink = shortLinkTask.shortLink

        // Reported with the caller's activityType, so analytics sees the same code that chose the
        // content.
        val payload = mapOf(
            "deep_link" to shortLink.toString(),
            "activity_type" to activityType,
            "activity_id" to activityId
        )
        val sendLinkRequest = jwtBuilder.createJwt(payload)
        newCommonApiService.deepLinkAnalysis(sendLinkRequest)

        shareLink(shortLink.toString() + referralText)
    }

    /**
     * Follows the same flow as shareActivityLink for a coach page, with fixed text and image.
     * Analytics gets type 22 and the coach id as activity_id, and errors propagate to the caller.
     */
    suspend fun shareCoachLink(coachId: String, referralCode: String) {
        val title = "Hey! You should try out this meditation on Calmora!"
        val description =
            "Explore the world of meditation with our expert coach. " +
                    "Click to know more!"
        val url = "https://images.app-site.example/referredImages/meditation.png"

        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://www.app-site.example/"))
            .setDomainUriPrefix("https://share.app-site.example/share")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .build()
            )
            .buildDynamicLink()

        val referralText =
            "\n\nAlso, Use my referral code $referralCode to get 33% OFF on Calmora Premium \n\n\uD83D\uDEA8 It is valid only for 3 hours so you better hurry up"


        // For coachId 42 and code ABC the openPage value is CoachDetails_C42_referralCode_ABC.
        val shareLink =
            "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?" +
                    "openPage=CoachDetails_C" +
                    "${coachId}_referralCode_$referralCode" +
                    "&apn=${context.packageName}&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID" +
                    "&st=${title}" +
                    "&sd=${description}" +
                    "&si=${url}"


        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(shareLink))
            .buildShortDynamicLink()
            .await()
        val shortLink = shortLinkTask.shortLink


        val payload = mapOf(
            "deep_link" to shortLink.toString(),
            "activity_type" to 22,
            "activity_id" to coachId
        )

        val sendLinkRequest = jwtBuilder.createJwt(payload)
        newCommonApiService.deepLinkAnalysis(sendLinkRequest)

        shareLink(shortLink.toString() + referralText)
    }

    /**
     * Follows the same flow for a course page. The openPage value is Courses_C followed by iapId,
     * no si image parameter is sent, and analytics gets type 23 with iapId.
     */
    suspend fun shareIAPLink(iapId: String, referralCode: String) {
        val title = "Hey! You should try out this meditation on Calmora!"
        val description =
            "Explore the world of meditation with our expert coach. " +
                    "Click to know more!"


        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://www.app-site.example/"))
            .setDomainUriPrefix("https://share.app-site.example/share")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .build()
            )
            .buildDynamicLink()

        val referralText =
            "\n\nAlso, Use my referral code $referralCode to get 33% OFF on Calmora Premium \n\n\uD83D\uDEA8 It is valid only for 3 hours so you better hurry up"


        val shareLink =
            "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?" +
                    "openPage=Courses_C${iapId}_referralCode_$referralCode" +
                    "&apn=${context.packageName}&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID" +
                    "&st=${title}" +
                    "&sd=${description}"


        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(shareLink))
            .buildShortDynamicLink()
            .await()
        val shortLink = shortLinkTask.shortLink


        val payload = mapOf(
            "deep_link" to shortLink.toString(),
            "activity_type" to 23,
            "activity_id" to iapId
        )

        val sendLinkRequest = jwtBuilder.createJwt(payload)
        newCommonApiService.deepLinkAnalysis(sendLinkRequest)

        shareLink(shortLink.toString() + referralText)
    }

    /**
     * Shares a blog through a chooser with a bundled banner image and a shortened link. The banner
     * is cached as blog_image.png, so it does not collide with the image.png used by other shares.
     * Every failure, including shortening, is logged and printed, and nothing is shared.
     */
    suspend fun shareBlogLink(
        blogUrl: String,
        blogText: String,
        blogThumbnail: String,
        referralCode: String
    ) {
        try {
            //Generate The Dynamic Link
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.blog_banner)
            context.saveBitmapInCache(bitmap, "blog_image.png")
            val imagePath = File(context.cacheDir, "images")
            val imageFile = File(imagePath, "blog_image.png")

            val uri =
                FileProvider.getUriForFile(context, "level.game.provider", imageFile)
            // Shortening, building the intent and starting the chooser all run on the IO
            // dispatcher. The chooser is started from the injected application context, which is
            // why FLAG_ACTIVITY_NEW_TASK is set on it.
            withContext(Dispatchers.IO) {
                Log.d("Blog", "Blog URL: $blogText")

                // The openPage value is blog-app_, the encoded blog URL, a literal triple-dollar
                // separator, the encoded blog text and the referral suffix. For URL a/b, text Hi
                // there and code ABC it reads blog-app_a%2Fb$$$Hi%20there_referralCode_ABC.
                val longLink =
                    FirebaseDynamicLinks.getInstance()
                        .createDynamicLink()
                        .setLongLink(
                            Uri.parse(
                                "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?" +
                                        "openPage=blog-app_${
                                            Uri.encode(
                                                blogUrl,
                                                StandardCharsets.UTF_8.toString()
                                            )
                                        }\$\$\$${Uri.encode(blogText)}" +
                                        "_referralCode_$referralCode" +
                                        "&apn=${context.packageName}&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID"
                            )
                        )
                        .buildShortDynamicLink()
                        .await()

                val referralText =
                    "\n\nAlso, Use my referral code $referralCode to get 33% OFF on Calmora Premium \n\n\uD83D\uDEA8 It is valid only for 3 hours so you better hurry up"


                val shareContent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT, "Explore our blogs packed with tips and " +
                                "tricks to boost your mental fitness and overall well-being. \n\n\uD83E\uDDD8\u200D\u2642\uFE0FImprove focus, manage stress, explore mindfulness and meditations at it\'s best. \n\n\uD83D\uDCF2 Plus, enhance your journey with guided meditations on the Calmora app: " +
                                "${longLink.shortLink}$referralText"
                    )
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "image/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(Intent.createChooser(shareContent, "Share Blog").apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        } catch (e: java.lang.Exception) {
            Log.d("Error", e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Builds an openPage link from pageName and the referral code, e.g. Home_referralCode_ABC for
     * page Home, and returns its short form. It catches nothing, so shortening errors reach the
     * caller, which for shareTextWithBitmap means its own catch.
     */
    private suspend fun generateOpenPageLink(pageName: String, referralCode: String): String {
        val shareLink =
            "https://share.app-site.example/share/?link=http://app-site.example/api/app.php?" +
                    "openPage=${pageName}" +
                    "_referralCode_$referralCode" +
                    "&apn=YOUR_ANDROID_PACKAGE_NAME&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID" +
                    "&st=" +
                    "&sd=" +
                    "&si="

        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(shareLink))
            .buildShortDynamicLink()
            .await()
        return shortLinkTask.shortLink.toString()
    }


    /**
     * Opens a plain-text chooser for the given text using the injected application context. A
     * non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the flag is
     * set on the chooser.
     */
    private fun shareLink(shortLink: String) {
        val launchIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "$shortLink")
            type = "text/plain"
        }

        // A null title leaves the chooser with the system's default heading.
        val shareIntent = Intent.createChooser(launchIntent, null)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(shareIntent)
    }
}
