/*
 * Top-level helpers shared across the app's screens. They convert Android spanned text to Compose
 * annotated strings, and format numbers, dates and durations. They pick labels, colours,
 * thumbnails and card sizes from an activity's numeric type, and launch system intents for email,
 * browsing, sharing, settings and widget pinning. Several helpers do I/O: copying assets and
 * content URIs into app storage, saving bitmaps to the cache, fetching an exchange rate over HTTP
 * and loading images with Coil. No function keeps state between calls, but share depends on the
 * cache path that saveBitmapInCache writes, and getFilePath builds file names with
 * removeSpecialChars.
 */
package level.game.level_core.extensions

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.WindowManager
import android.widget.RemoteViews
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.core.content.FileProvider
import androidx.glance.appwidget.GlanceAppWidgetManager

import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor

import level.game.level_core.components.LevelDefaultThumbnail
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.diaryDeleteButtonTint
import level.game.level_core.ui.exploreAffirmationsBackground
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_resources.R

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * Copies the plain text first, then replays each supported span as a SpanStyle over the same
 * start..end range; the indices stay valid because the text is copied unchanged. Spans of other
 * types are dropped, as are StyleSpans whose style is not bold, italic or bold-italic.
 */
fun Spanned.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(this.toString())

    // Asking for Any returns every span attached anywhere in the text, so overlapping spans each
    // add their own style to the builder.
    val spans = this.getSpans(0, this.length, Any::class.java)
    for (span in spans) {
        val start = this.getSpanStart(span)
        val end = this.getSpanEnd(span)

        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    Typeface.BOLD -> builder.addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        start,
                        end
                    )

                    Typeface.ITALIC -> builder.addStyle(
                        SpanStyle(fontStyle = FontStyle.Italic),
                        start,
                        end
                    )

                    Typeface.BOLD_ITALIC -> builder.addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start,
                        end
                    )
                }
            }

            is UnderlineSpan -> builder.addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                start,
                end
            )

            is ForegroundColorSpan -> builder.addStyle(
                SpanStyle(color = Color(span.foregroundColor)),
                start,
                end
            )
            // Add other span types as needed
        }
    }
    return builder.toAnnotatedString()
}

/**
 * Uses the default locale's grouping separator, so 1234567 gives "1,234,567" in an English locale
 * but may use another separator elsewhere; addCommasToNumber always inserts commas.
 */
fun formatWithCommas(number: Long): String {
    return String.format("%,d", number)
}

/**
 * Returns true as soon as one member property of the runtime class reads as null. Any exception
 * while reading, for example from a property reflection may not access, makes the whole result
 * false, so false does not prove every property is set.
 */
fun Any.isAnyNullInside(): Boolean {
    return try {
        this::class.memberProperties.any { it.call(this) == null }
    } catch (e: Exception) {
        false
    }
}

fun Any.isADataClass() = this::class.isData
/**
 * Calls the primary constructor with no arguments: returns null when the class has none, and
 * throws when that constructor declares any parameter, since call passes none and does not apply
 * defaults.
 */
fun Any.callPrimaryContructor() = this::class.primaryConstructor?.call()
/**
 * Branches are tried in order on activityType and seriesId; for example, type 2 with seriesId 3
 * gives "Meditation Series", and type 5 with category "Sleep Music" gives "Sleep Music". For types
 * 1 and 2, seriesId must be non-null, because a non-zero value reaches the !! check. A type 1 or 2
 * with a negative seriesId, and any type not listed, ends in "".
 */
fun ActivityResponse.getFormattedCategoryStringForThisActivity(): String {
    return if (this.activityType == 2 && seriesId == 0)
        "Meditation"
    else if (this.activityType == 2 && seriesId!! > 0)
        "Meditation Series"
    else if (this.activityType == 1 && seriesId == 0)
        // Single workouts show the activity's own category, or "" when it is null.
        category.orEmpty()
    else if (this.activityType == 1 && seriesId!! > 0)
        "Workout Series"
    else if (this.activityType == 3)
        "Music"
    else if (this.activityType == 4)
        "Breathwork"
    else if (this.activityType == 6)
        "Diary"
    else if (this.activityType == 5) {
        // "Music" is tested before "Meditations", so a category containing both gives "Sleep
        // Music"; anything else, including a null category, gives "Sleep Stories".
        if (this.category?.contains("Music") == true)
            "Sleep Music"
        else if (this.category?.contains("Meditations") == true)
            "Sleep Meditations"
        else
            "Sleep Stories"
    } else
        ""
}

/**
 * The callback runs on OkHttp's background thread, not the main thread. It gets the INR rate for
 * one unit of currency, or null on network failure, an empty body, or missing "rates"/"INR".
 * Like the backend services, it goes to the server [BACKEND_URL_PROPERTY] names when that is set.
 */
fun getPriceInINR(currency: String, callback: (Double?) -> Unit) {
    // A new OkHttpClient is built on every call.
    val client = OkHttpClient()
    val remote = "https://open.er-api.com/v6/latest/$currency".toHttpUrl()
    // When the property is set, the remote host and path are appended as path segments to that
    // base URL, giving <base>/<remote host>/v6/latest/<currency>; otherwise the remote URL is used
    // as is.
    val request = Request.Builder()
        .url(System.getProperty(BACKEND_URL_PROPERTY)?.toHttpUrl()?.newBuilder()?.addPathSegment(remote.host)
            ?.addEncodedPathSegments(remote.encodedPath.removePrefix("/"))?.build() ?: remote)
        .build()

    // enqueue returns at once; the rate reaches the caller only through the callback.
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback(null)
        }

        override fun onResponse(call: Call, response: Response) {
            // The body can be read only once; a null body falls to the run block and reports null.
            response.body?.string()?.let {
                var inrValue: Double? = null
                try {
                    val result = JSONObject(it)
                    val rates = result.getJSONObject("rates")
                    inrValue = rates.getDouble("INR")
                } catch (e: Exception) {
                }
                // The callback sits after the try, so each response produces exactly one callback
                // whether parsing succeeded or not.
                callback(inrValue)
            } ?: run {
                callback(null)
            }
        }
    })
}

/**
 * Maps type numbers to section names; any other number, including 0, gives "". Type 6 is "Journal"
 * here but "Diary" in getFormattedCategoryStringForThisActivity.
 */
fun getActivityNameFromType(type: Int): String {
    return when (type) {
        1 -> {
            "Workouts"
        }

        2 -> {
            "Meditations"
        }

        3 -> {
            "Music"
        }

        4 -> {
            "Breathwork"
        }

        5 -> {
            "Sleep"
        }

        6 -> {
            "Journal"
        }

        21 -> {
            "Wisdom Stories"
        }

        else -> {
            ""
        }
    }
}

/**
 * The threshold is strictly greater than 800.dp, so exactly 800.dp uses 0.61 and gives 488dp,
 * while 900.dp gives 585dp.
 */
fun getThumbnailHeight(screenHeight: Dp): Dp {
    return if (screenHeight > 800.dp)
        screenHeight * 0.65f
    else
        screenHeight * 0.61f
}

/**
 * Each card height is a fraction of the receiver, and screens taller than 800.dp get the smaller
 * fraction. For example, VERTICAL_CARD gives 279dp on 900.dp and 245dp on 700.dp. The when has no
 * else, so a new ActivityCardType value will not compile until it gets a branch here and in
 * getWidthFor.
 */
fun Dp.getHeightFor(cardType: ActivityCardType): Dp {
    return when (cardType) {
        ActivityCardType.LARGE_BOTTOM_SHEET -> {
            if (this > 800.dp)
                this * 0.67f
            else
                this * 0.78f
        }

        ActivityCardType.BOTTOM_SHEET -> {
            if (this > 800.dp)
                this * 0.43f
            else
                this * 0.51f
        }

        ActivityCardType.RECTANGLE_CARD -> {
            if (this > 800.dp)
                this * 0.11f
            else
                this * 0.14f
        }

        ActivityCardType.VERTICAL_CARD -> {
            if (this > 800.dp)
                this * 0.31f
            else
                this * 0.35f
        }

        ActivityCardType.CATEGORY_CARD -> {
            if (this > 800.dp)
                this * 0.215f
            else
                this * 0.245f
        }

        ActivityCardType.HIGHLIGHTED_CARD -> {
            if (this > 800.dp)
                this * 0.18f
            else
                this * 0.22f
        }

        ActivityCardType.IAP_CARD -> {
            if (this > 800.dp)
                this * 0.22f
            else
                this * 0.26f
        }

        ActivityCardType.XP_SHOP_CARD -> {
            if (this > 800.dp)
                this * 0.28f
            else
                this * 0.31f
        }

        ActivityCardType.BLOG_CARD -> {
            if (this > 800.dp)
                this * 0.13f
            else
                this * 0.14f
        }

        ActivityCardType.PERSONAL_COACH_CARD -> {
            if (this > 800.dp)
                this * 0.067f
            else
                this * 0.085f
        }

        ActivityCardType.PAYMENT_PRODUCT_CARD -> {
            if (this > 800.dp)
                this * 0.12f
            else
                this * 0.14f
        }

        ActivityCardType.DFAD_BANNER_HEIGHT -> {
            if (this > 800.dp)
                this * 0.21f
            else
                this * 0.23f
        }

        ActivityCardType.XP_SHOP_HIGHLIGHTED_CARD -> {
            if (this > 800.dp)
                this * 0.26f
            else
                this * 0.28f
        }

        ActivityCardType.XP_SHOP_COINS_BOX -> {
            if (this > 800.dp)
                this * 0.11f
            else
                this * 0.14f
        }

    }
}

/**
 * Only VERTICAL_CARD, XP_SHOP_CARD, CATEGORY_CARD and IAP_CARD narrow the width; on 400.dp,
 * VERTICAL_CARD gives 168dp. Every other type returns the receiver unchanged.
 */
fun Dp.getWidthFor(cardType: ActivityCardType): Dp {
    return when (cardType) {
        ActivityCardType.BOTTOM_SHEET -> this
        ActivityCardType.LARGE_BOTTOM_SHEET -> this
        ActivityCardType.RECTANGLE_CARD -> this
        ActivityCardType.HIGHLIGHTED_CARD -> this
        ActivityCardType.BLOG_CARD -> this
        ActivityCardType.VERTICAL_CARD -> this * 0.42f
        ActivityCardType.XP_SHOP_CARD -> this * 0.38f
        ActivityCardType.CATEGORY_CARD -> this * 0.33f
        ActivityCardType.PERSONAL_COACH_CARD -> this
        ActivityCardType.IAP_CARD -> this * 0.85f
        ActivityCardType.PAYMENT_PRODUCT_CARD -> this
        ActivityCardType.DFAD_BANNER_HEIGHT -> this
        ActivityCardType.XP_SHOP_HIGHLIGHTED_CARD -> this
        ActivityCardType.XP_SHOP_COINS_BOX -> this
    }
}

/**
 * resolveActivity checks the intent before it is pinned to one package. If that package is not
 * installed, startActivity throws, the catch swallows it, nothing opens, and the caller is not
 * told.
 */
fun Context.sendEmailToLevel(email: List<String>, subject: String, body: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "message/rfc822"
    intent.putExtra(Intent.EXTRA_EMAIL, email.toTypedArray())
    intent.putExtra(Intent.EXTRA_TEXT, body)
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)

    try {
        if (intent.resolveActivity(packageManager) != null) {
            intent.setPackage("com.google.android.gm")
            startActivity(intent)
        }
    } catch (e: Exception) {
    }
}

/**
 * Sends a copy of the asset from the cache directory through FileProvider. The authority
 * "<packageName>.provider" must match a provider this app declares, otherwise getUriForFile throws
 * and the exception reaches the caller.
 */
fun Context.sendEmailWithAttachment(
    email: Array<String?>, subject: String, body: String, assetFileName: String,
) {
    // If the copy fails, the function returns without starting any intent.
    val pdfFile = copyAssetToCache(this, assetFileName)
    if (pdfFile != null) {
        val fileUri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            pdfFile
        )
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            setType("message/rfc822")
            putExtra(Intent.EXTRA_EMAIL, email)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            putExtra(Intent.EXTRA_STREAM, fileUri)
        }

        try {
            if (emailIntent.resolveActivity(packageManager) != null) {
                emailIntent.setPackage("com.google.android.gm")
                startActivity(emailIntent)
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * Writes the asset under cacheDir with the same name, overwriting an earlier copy, copying 1 KB at
 * a time until read returns -1. Returns null on IOException, such as a missing asset.
 */
private fun copyAssetToCache(context: Context, assetName: String): File? {
    return try {
        val file = File(context.cacheDir, assetName)
        context.assets.open(assetName).use { input ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(1024)
                var length: Int
                while (input.read(buffer).also { length = it } != -1) {
                    output.write(buffer, 0, length)
                }
                output.flush()
            }
        }
        file
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns false instead of throwing when no app can handle the VIEW intent. Uri.parse does not
 * validate, so a malformed string only fails at startActivity.
 */
fun Context.navigateToBrowser(urlForLinkTree: String): Boolean {
    val i = Intent(Intent.ACTION_VIEW)
    i.data = Uri.parse(urlForLinkTree)
    try {
        startActivity(i)
        return true
    } catch (e: Exception) {
        return false
    }
}

/**
 * Both formats use the default locale, so month or day names in either pattern follow the device
 * language. Returns null when parsing fails. SimpleDateFormat is lenient by default, so an
 * out-of-range day such as 32 rolls into the next month instead of failing.
 */
fun getDateAsYouWant(dateString: String, inputPattern: String, outputPattern: String): String? {
    val inputFormat = SimpleDateFormat(
        inputPattern,
        Locale.getDefault()
    )
    val outputFormat = SimpleDateFormat(
        outputPattern,
        Locale.getDefault()
    )
    var date: Date? = null
    var str: String? = null

    try {
        date = inputFormat.parse(dateString)
        str = outputFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return str
}

/**
 * Keeps only the local date of an ISO zoned date-time string and formats it as the day with its
 * suffix, then the full month name and year in the default locale. Any parse failure returns "".
 */
fun getFullDateString(inputDateString: String): String {
    var finalDate = ""

    try {
        // Parse the input date string into a LocalDate object
        val date = LocalDate.parse(inputDateString, DateTimeFormatter.ISO_ZONED_DATE_TIME)

        // Get the day part
        val day = date.dayOfMonth
        // The trailing space separates the day from the month and year that follow.
        finalDate +=
            "$day${getDayOfMonthSuffix(day)} "  // Format the day with the appropriate suffix

        // Get the month and year part
        val monthYearFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
        finalDate += date.format(monthYearFormatter)
    } catch (e: Exception) {

    }

    return finalDate
}

/**
 * 11, 12 and 13 take "th" even though they end in 1 to 3, while 21 gives "st", 22 "nd" and 23
 * "rd".
 */
fun getDayOfMonthSuffix(n: Int): String {
    return if (n in 11..13) {
        "th"
    } else when (n % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}

/**
 * Converts dd-MM-yyyy to yyyy/MM/dd, the form that stringToLocalDate and comparePremiumDates read.
 * Parsing is lenient, and a failure returns "".
 */
fun getDateAsperFormat(inputDate: String): String {

    val inputFormat = SimpleDateFormat("dd-MM-yyyy")
    val outputFormat = SimpleDateFormat("yyyy/MM/dd")
    var date: Date? = null
    var str: String? = null

    try {
        date = inputFormat.parse(inputDate)
        str = outputFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return str ?: ""
}

/**
 * Replaces whatever the clipboard held; the label is stored as the clip's description.
 */
fun Context.copyReferralCodeToClipboard(label: String, textToCopy: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, textToCopy)
    clipboard.setPrimaryClip(clip)
}

/**
 * Saves the bitmap first, then builds the URI from the same images/image.png path that
 * saveBitmapInCache writes, so both names must stay in step. The authority here is fixed, unlike
 * the packageName-based one in sendEmailWithAttachment. Any failure is swallowed.
 */
fun share(
    text: String,
    shortLink: String,
    context: Context,
    bitmap: Bitmap
) {
    try {
        // For text "Join" and link L this gives "Join:" followed by a blank line and L.
        val shareMessage = "$text:\n\n$shortLink"
        context.saveBitmapInCache(bitmap, "image.png")
        val imagePath = File(context.cacheDir, "images")
        val uri = FileProvider.getUriForFile(
            context,
            "level.game.provider",
            File(
                imagePath,
                "image.png"
            )
        )

        val intent = Intent()
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        intent.type = "image/*"
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(context, Intent.createChooser(intent, "Share with friends"), null)
    } catch (e: Exception) {
    }
}


fun shareActivityWithImage(
    context: Context,
    activityType: String,
    title: String,
    userId: String,
    sharableContent: String
) {
    // Throws NumberFormatException when the type is not numeric
    activityType.toInt()

    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, "")
    intent.type = "text/plain"
    // A null chooser title leaves the system's default title.
    context.startActivity(Intent.createChooser(intent, null))
}

/**
 * Creates cacheDir/images when missing, and a repeated imageName overwrites the earlier file. PNG
 * is lossless, so the quality value 100 has no effect on the output.
 */
fun Context.saveBitmapInCache(imgBitmap: Bitmap, imageName: String) {
    try {
        val cachePath = File(cacheDir, "images")
        cachePath.mkdirs() // don't forget to make the directory
        val stream =
            FileOutputStream("$cachePath/$imageName") // overwrites this image every time
        imgBitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            stream
        )
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Converts milliseconds to mm:ss without capping minutes at 60, so 3,725,000 ms (62 min 5 s) gives
 * "62:05"; leftover milliseconds are dropped.
 */
fun convertToExoplayerFormat(value: Long): String {
    val minutes: Long =
        value / (60 * 1000L)
    val seconds: Long =
        value % (60 * 1000L) / 1000L
    return String.format(
        "%02d:%02d",
        minutes,
        seconds
    )
}

/**
 * Saves the activity's requested orientation, applies the given one, and restores the saved value
 * when the effect leaves composition or the orientation key changes. When no Activity is found,
 * nothing changes.
 */
@Composable
fun LockScreenOrientation(orientation: Int) {
    val context = LocalContext.current
    DisposableEffect(orientation) {
        Log.d("LockScreenOrientation", "LockScreenOrientation: $orientation")
        val activity = context.findActivity() ?: return@DisposableEffect onDispose {}
        val originalOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        onDispose {
            activity.requestedOrientation = originalOrientation
        }
    }
}

/**
 * Keeps the window secure (no screenshots or screen recording) while this is in composition.
 */
@Composable
fun SecureVideoFromBeingRecorded() {
    val context = LocalContext.current
    DisposableEffect(Unit) {
        // Keyed on Unit, so the flag is set once when this enters composition. It is cleared on
        // dispose even if something else also set FLAG_SECURE.
        val window = context.findActivity()?.window ?: return@DisposableEffect onDispose {}
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose { window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
}

/**
 * "hh:mm aa" is 12-hour time with a locale AM/PM marker, so 14:05 gives "02:05 PM". The formatter
 * uses the default time zone, not the calendar's own zone.
 */
fun getFormattedReminderTime(cal: Calendar): String {
    val dateFormat = "hh:mm aa"
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    return sdf.format(cal.timeInMillis).toString()
}

/**
 * Formats the current moment in the default zone and locale; an invalid pattern throws
 * IllegalArgumentException.
 */
fun getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    val currentDate: String = sdf.format(Date())
    return currentDate
}

/**
 * Same as getCurrentDate but with the receiver string as the pattern, so
 * "yyyy".getDateInThisFormat() gives the current year.
 */
fun String.getDateInThisFormat(): String {
    val sdf = SimpleDateFormat(/* pattern = */ this, Locale.getDefault())
    val currentDate: String = sdf.format(Date())
    return currentDate
}

/**
 * Unwraps ContextWrapper layers recursively until it finds an Activity; returns null for contexts
 * with no Activity underneath, such as the application context.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * API 33 made POST_NOTIFICATIONS a runtime permission. This reports only the version check, not
 * whether the permission is granted; see shouldAskForNotificationPermissions.
 */
fun Context.isNotificationPermissionRequired(): Boolean {
    return android.os.Build.VERSION.SDK_INT >= 33
}

/**
 * Expects numeric year/month/day parts separated by "/". Fewer parts throw
 * IndexOutOfBoundsException, non-digits throw NumberFormatException, and impossible values throw
 * DateTimeException. Single-digit parts work, unlike the strict pattern in comparePremiumDates.
 */
fun stringToLocalDate(date: String): LocalDate {
    val dateList = date.split("/")
    return LocalDate.of(dateList[0].toInt(), dateList[1].toInt(), dateList[2].toInt())
}

/**
 * True when the premium date is today or later in the device zone, so it stays valid through its
 * last day. Month and day need two digits, or DateTimeParseException reaches the caller.
 */
fun comparePremiumDates(premiumDate: String): Boolean {
    val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
    val localPremiumDate = LocalDate.parse(premiumDate, formatter)
    val localCurrentDate = LocalDate.now()

    return localPremiumDate >= localCurrentDate
}

/**
 * Runs on the IO dispatcher, creating the folder under filesDir if needed. It deletes any existing
 * file of that name first, so no stale content survives; any copy exception returns false.
 */
suspend fun saveContentUriInternally(
    context: Context,
    contentUri: Uri,
    folderName: String,
    imageName: String
): Boolean = withContext(Dispatchers.IO) {
    val folder = File(context.filesDir, folderName)
    if (!folder.exists()) {
        folder.mkdirs()
    }
    val file = File(folder, imageName)
    if (file.exists()) {
        file.delete()
    }
    try {
        context.contentResolver.openInputStream(contentUri)?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Builds, without creating folders or checking existence, the path <external
 * files>/LevelApp/<section>/<name>_<id>.<ext>. For example, "Deep Sleep!" with id "42" in "Mind"
 * ends in Mind/DeepSleep_42.mp3. Only section "Mind" gets mp3.
 */
fun getFilePath(
    activityName: String,
    activityId: String,
    section: String,
    context: Context
): String {
    val needToSearchOne = activityName.removeSpecialChars()
    val extension = when (section) {
        "Mind" -> {
            "mp3"
        }

        else -> {
            "mp4"
        }
    }
    val folder = context.getExternalFilesDir("LevelApp")
    val file = File(folder, section)
    val path = "${file.absolutePath}/${needToSearchOne}_${activityId}.${extension}"
    return path
}

/**
 * An empty pattern falls back to dd-MM-yyyy, the input form of getDateAsperFormat.
 */
fun getTodaysDate(dateFormat: String = ""): String {
    val f = dateFormat.ifEmpty {
        "dd-MM-yyyy"
    }
    val sdf = SimpleDateFormat(f, Locale.getDefault())
    val currentDate: String = sdf.format(Date())
    return currentDate
}

/**
 * The device's time zone: its offset from UTC now ("+05:30") and its display name.
 */
fun getTimeOffsetAndDisplayName(): Pair<String, String> {
    val timeZone = TimeZone.getDefault()
    // getOffset at the current instant includes daylight saving, and the division gives whole
    // minutes.
    val minutes = timeZone.getOffset(System.currentTimeMillis()) / 60_000
    // For -210 minutes this gives "-03:30"; Locale.US keeps the digits ASCII.
    val offset = String.format(Locale.US, "%s%02d:%02d", if (minutes < 0) "-" else "+", abs(minutes) / 60, abs(minutes) % 60)
    return offset to timeZone.displayName
}

/**
 * Formats the current moment in UTC regardless of device zone; an invalid pattern returns ""
 * instead of throwing.
 */
fun getTodaysDateInUtc(format: String = "yyyy-MM-dd HH:mm:ss"): String {
    return try {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val currentDate: String = sdf.format(Date())
        currentDate
    } catch (e: Exception) {
        ""
    }
}

/**
 * Opens this app's system details page, where the user can change permissions after denying them.
 */
fun Activity.openAppSettings() {
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", this.packageName, null)
    ).also(::startActivity)
}

/**
 * Returns a signed day count from date1 to date2, negative when date2 is earlier. Any parse
 * failure returns 10 instead of an error, so callers cannot tell that value from a real ten-day
 * gap.
 */
fun getDifferenceBetweenDates(
    inputPattern: String = "yyyy/MM/dd", date1: String, date2: String
): Int {
    try {
        val formatter = DateTimeFormatter.ofPattern(inputPattern)
        val startDate = LocalDate.parse(date1, formatter)
        val endDate = LocalDate.parse(date2, formatter)
        return ChronoUnit.DAYS.between(startDate, endDate).toInt()
    } catch (e: Exception) {

    }
    return 10
}

/**
 * Keeps only ASCII letters and digits, so spaces, underscores and accented letters vanish: "Café
 * Relax" gives "CafRelax".
 */
fun String.removeSpecialChars(): String {
    return this.replace("[^A-Za-z0-9]".toRegex(), "")
}

/**
 * Keeps digits and every dot, so "₹1,299.50" gives "1299.50" but "v1.2.3" gives "1.2.3", which may
 * not parse as a number.
 */
fun String.keepNumberAndDecimal(): String {
    return this.replace("[^0-9.]".toRegex(), "")
}

/**
 * Treats the receiver as epoch milliseconds; zone and locale come from the given formatter.
 */
fun Long.convertToDateObject(sdf: SimpleDateFormat): String {
    val date = Date(this)
    return sdf.format(
        date
    )
}

/**
 * Type 2 series use the first colour unless the category is exactly "Meditation". Non-series type
 * 5 items with "Sleep Stories" or "Sleep Music" share the colour of type 4 and the default branch.
 */
fun getTypeColorFromActivityId(
    seriesId: Int, activityType: Int, category: String, isSingle: Boolean = false
): Color {
    return when (activityType) {
        1 -> {
            if (seriesId > 0) exploreAffirmationsBackground else performanceHighestStreakTextColor
        }

        2 -> {
            if (seriesId > 0 && category != "Meditation") Color(0xFF8FCECD) else Color(0xFF9D77EE)
        }

        3 -> Color(
            0xFF51B7B3
        )

        4 -> {
            Color(0xFF9D77EE)
        }

        5 -> {
            if (seriesId > 0) Color(0xFF6A6CFA) else {
                when (category) {
                    "Sleep Stories", "Sleep Music" -> Color(0xFF9D77EE)
                    else -> Color(0xFF6A6CFA)
                }
            }
        }

        6 -> {
            diaryDeleteButtonTint
        }

        else -> {
            Color(0xFF9D77EE)
        }
    }
}

/**
 * Rounds half up for non-negative input: 25 gives 30 and 24 gives 20. For negatives, Kotlin's %
 * keeps the sign, so lastDigit is never 5 or more and values move toward zero: -7 gives 0 and -15
 * gives -10.
 */
fun roundToNearestTen(number: Int): Int {
    val lastDigit = number % 10
    val roundedNumber = number - lastDigit

    return if (lastDigit >= 5) {
        roundedNumber + 10
    } else {
        roundedNumber
    }
}

/**
 * Walks the digits from the right, adding a comma after every third; the i != 0 check avoids a
 * leading comma, so 1234567 gives "1,234,567" and 100 gives "100".
 */
fun addCommasToNumber(number: Long): String {
    val numberString = number.toString()
    val reversed = StringBuilder()
    var count = 0

    for (i in numberString.length - 1 downTo 0) {
        reversed.append(numberString[i])
        count++
        if (count % 3 == 0 && i != 0) {
            reversed.append(",")
        }
    }

    return reversed.reverse().toString()
}

/**
 * Workouts (1) and music (3) are matched first; every other type, including sleep and breathwork,
 * falls to the meditation thumbnails chosen by isSeries.
 */
fun getDefaultThumbnailsForActivity(activityType: Int, isSeries: Boolean): Int {
    return when {
        activityType == 1 -> {
            if (isSeries) R.drawable.default_workout_series_thumbnail else R.drawable.default_workout_thumbnail
        }

        activityType == 3 -> {
            R.drawable.default_music_thumbnail
        }

        !isSeries -> {
            R.drawable.default_meditation_thumbnail
        }

        else -> {
            R.drawable.default_meditation_series_thumbnail
        }
    }
}

/**
 * A non-empty URL goes to loadImageForThisUrl. A null or empty one shows the type's default
 * thumbnail with the click attached, passing height before width as LevelDefaultThumbnail expects.
 */
@Composable
fun LoadImageForUrlOrDefaultImage(
    imageUrl: String?,
    imageWidth: Dp,
    imageHeight: Dp,
    modifier: Modifier,
    clickableAction: () -> Unit,
    activityType: Int,
    isSeries: Boolean
) {
    if (!imageUrl.isNullOrEmpty()) {
        imageUrl.loadImageForThisUrl(
            modifier = modifier,
            width = imageWidth,
            height = imageHeight,
            onClick = clickableAction
        )
    } else {
        LevelDefaultThumbnail(
            modifier.clickable(
                onClick = { clickableAction() }
            ), imageHeight, imageWidth, getDefaultThumbnailsForActivity(activityType, isSeries)
        )
    }
}

@Composable
fun LoadInsideImageForUrlOrDefaultImage(
    modifier: Modifier = Modifier, imageUrl: String?, activityType: Int
) {
    // This variant attaches no click; music (3) gets its own default picture, and all other types
    // get the generic one.
    if (!imageUrl.isNullOrEmpty()) {
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = "inside image",
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    } else {
        Image(
            painter = if (activityType == 3) painterResource(id = R.drawable.default_music_act_image) else painterResource(
                id = R.drawable.default_inside_image
            ),
            contentDescription = "Default Image",
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Same suffix rule as getDayOfMonthSuffix, but the short month name is always English, whatever
 * the device locale: day 22 gives "22nd" followed by the month and year.
 */
fun getFormattedDate(): String {
    val date = LocalDate.now()
    val day = date.dayOfMonth
    val month = date.month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
    val year = date.year

    val suffix = when {
        day in 11..13 -> "th"
        day % 10 == 1 -> "st"
        day % 10 == 2 -> "nd"
        day % 10 == 3 -> "rd"
        else -> "th"
    }

    return "${day}${suffix} $month $year"
}

/**
 * True only on API 33+ while POST_NOTIFICATIONS is not granted; older versions grant notifications
 * at install, so they always return false.
 */
fun Context.shouldAskForNotificationPermissions(): Boolean {
    if (android.os.Build.VERSION.SDK_INT >= 33) {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    } else {
        return false
    }
}

/**
 * Loads inside the caller's scope on IO, with hardware bitmaps disabled so the result is a
 * software Bitmap whose pixels can be read. The completion handler runs on whatever thread
 * finishes the job, so callbacks may not be on the main thread.
 */
fun urlToBitmap(
    scope: CoroutineScope,
    imageURL: String,
    context: Context,
    onSuccess: ((Bitmap) -> Unit),
    onError: ((Throwable) -> Unit)
) {
    var bitmap: Bitmap? = null
    val loadBitmap = scope.launch(Dispatchers.IO) {
        val loader = ImageLoader(context)

        val request = ImageRequest.Builder(context).data(imageURL).allowHardware(false).build()

        val result = (loader.execute(request))

        if (result is SuccessResult) {
            // The cast assumes a BitmapDrawable; any other drawable type throws, and that
            // exception reaches onError as the completion throwable.
            bitmap = (result.drawable as BitmapDrawable).bitmap
        } else if (result is ErrorResult) {
            null
        } else {
            null
        }
    }
    // Runs after the job finishes or is cancelled. A set bitmap goes to onSuccess; otherwise
    // onError gets the job's throwable, or a generic one when the request simply failed.
    loadBitmap.invokeOnCompletion { throwable ->
        bitmap?.let { onSuccess(it) }
            ?: throwable?.let { onError(it) }
            ?: onError(Throwable("Undefined Error"))
    }
}

/**
 * Reads the whole stream into memory to count its bytes, so memory use matches the file size; a
 * stream that cannot be opened or read gives 0.
 */
fun getImageSize(context: Context, imageUri: Uri): Long {
    return try {
        val inputStream = context.contentResolver.openInputStream(imageUri)
        inputStream?.use {
            it.readBytes().size.toLong()
        } ?: 0L
    } catch (e: Exception) {
        0L
    }
}

/**
 * Integer division by one million truncates, so 1,990,000 micro units give 1.
 */
fun Long.convertMicroAmountToPrice(): Int {
    return (this / 1000000).toInt()
}

/**
 * Values below 1000, including negatives, are returned as is; larger ones get one decimal and a K,
 * so 999 gives "999", 1000 gives "1.0K" and 1500 gives "1.5K".
 */
fun Int.toKorSame(): String {
    return when {
        this < 1000 -> "${this}"
        else -> {
            String.format(Locale.US, "%.1f", this / 1000f) + "K"
        }
    }
}

fun addWidget(context: Context) {
    val successCallback = Intent()
    successCallback.action = "level.game.feature_widget.STREAK_WIDGET_ADDED"
    // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse and update one
    // PendingIntent, and FLAG_IMMUTABLE is required on recent API levels.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        successCallback,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val appWidgetManager = ContextCompat.getSystemService(
        context, AppWidgetManager::class.java
    )

    if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
        // requestPinGlanceAppWidget is a suspend call, hence the coroutine; its scope is created
        // here and is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            // Create bundle for preview
            val appWidgetPreview =
                RemoteViews(context.packageName, R.layout.streak_widget_preview)
            val bundle = Bundle().apply {
                putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, appWidgetPreview)
            }
            val widgetToShow = GlanceAppWidgetManager(context)
                .requestPinGlanceAppWidget(
                    StreakWidgetReceiver::class.java,
                    successCallback = pendingIntent
                )
        }
    } else {
        // Shown when the launcher cannot pin widgets, telling the user how to add it by hand.
        Toast.makeText(
            context,
            "Unable to add widget from app,\nLong press the home screen > Select the widget > Drag and drop to the home screen",
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Reports only the largest whole unit, truncated: 90,000,000 ms (25 h) gives "1 day", 150,000 ms
 * gives "2 minutes" and 0 gives "0 seconds".
 */
fun Long.toDateTime(): String {

    val seconds = this / 1000
    val minutes = seconds / 60
    val hours = minutes / 60

    val days = hours / 24

    return when {
        days > 0 -> "$days day" + if (days > 1) "s" else ""
        hours > 0 -> "$hours hour" + if (hours > 1) "s" else ""
        minutes > 0 -> "$minutes minute" + if (minutes > 1) "s" else ""
        else -> "$seconds second" + if (seconds == 1L) "" else "s"
    }
}

/**
 * Calendar months are zero-based, so 7 is August; the check is true on 15 August each year in the
 * default time zone.
 */
fun isSpecialDay(): Boolean {
    val today = Calendar.getInstance()

    val specialDay = Calendar.getInstance()
    specialDay.set(Calendar.MONTH, 7)
    specialDay.set(Calendar.DAY_OF_MONTH, 15)

    return today.get(Calendar.MONTH) == specialDay.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) == specialDay.get(Calendar.DAY_OF_MONTH)
}

fun getHeaderHeight(screenHeight: Dp): Dp {
    return screenHeight * 0.21f
}

/**
 * Gives the fraction of the way value lies from start to stop, unclamped, so (10, 20, 25) gives
 * 1.5; equal bounds return 0 to avoid dividing by zero.
 */
fun inverseLerp(start: Float, stop: Float, value: Float): Float {
    return if (start == stop) 0f else ((value - start) / (stop - start))
}

/**
 * Float division means outOfValue 0 yields Infinity, or NaN for 0 of 0, instead of throwing; 3 of
 * 4 gives 75.0.
 */
fun percentageCalculator(value : Int , outOfValue : Int) : Float{
    return ((value.toFloat() / outOfValue.toFloat()) * 100)
}
