/*
 * Stands in for the app's backend (every Retrofit base URL: core-backend, api-v5, recommendation and
 * notification engines ...), which cannot be reached here. A JDK HttpServer on a loopback port; the app
 * reaches it when the system property level.backend.url names it (see addClientAndInterceptor), as
 * http://127.0.0.1:<port>/<original host>/<original path>. State lives in memory, seeded from
 * stubs/backend/catalogue.json. Each request's parameters are the claims of the unsigned JWT in its
 * authorization header. Every user is unpaid: no request pays; only the tests' makePaid (StandInSession.kt) does.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class BackendServer(catalogueFile: File = File("stubs/backend/catalogue.json")) {
    private val gson = Gson()
    private val catalogue = JsonParser.parseString(catalogueFile.readText()).asJsonObject
    internal val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val random = SecureRandom()

    /** Lines the server wrote, the login codes among them; also printed to standard output. */
    val log: MutableList<String> = CopyOnWriteArrayList()

    private class PendingOtp(val contact: String, val code: String)
    private val pendingOtps = ConcurrentHashMap<String, PendingOtp>()
    /** Each user, by uuid; the tests reach it (and no request pays a user) to make one paid. */
    internal val usersByUuid = ConcurrentHashMap<String, JsonObject>()
    private val favourites = ConcurrentHashMap<String, MutableSet<Int>>()
    private val seriesFavourites = ConcurrentHashMap<String, MutableSet<Int>>()
    /** How the favourites screen names each activity type's category. */
    private val typeLabels = mapOf(1 to "Workouts", 2 to "Meditation", 3 to "Music", 5 to "Sleep", 21 to "Wisdom Stories")
    private val history = ConcurrentHashMap<String, MutableList<Pair<String, Int>>>()
    // Mind continue playing: each user's stopped activities, with how many completions came before the stop.
    private val stopped = ConcurrentHashMap<String, MutableList<Pair<Int, Int>>>()
    // Onboarding: each user's saved tags and goal, and the country each caller IP is in.
    private val onboardingAnswers = ConcurrentHashMap<String, JsonObject>()
    private val ipCountries = ConcurrentHashMap<String, String>().apply {
        catalogue["ipCountries"].asJsonObject.entrySet().forEach { (ip, country) -> put(ip, country.asString) }
    }
    // Personal AI coach: each user's conversation, oldest first, and their last rating.
    private val chats = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val npsScores = ConcurrentHashMap<String, Int>()
    // Diary backups: each user's entries by journalId.
    private val diaries = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()
    // Diary tags: each user's tags, by uuid; a user who saved none has the catalogue's.
    private val diaryTags = ConcurrentHashMap<String, List<String>>()
    // Journey ratings, by "uuid/journey/series/activity".
    private val journeyRatings = ConcurrentHashMap<String, JsonObject>()
    // Engagement: each user's streak commitment (first day, days), the reward days they claimed,
    // their journey feedback, the coupons they bought, and who appreciated each user (by uuid).
    private val commitments = ConcurrentHashMap<String, Pair<java.time.LocalDate, Int>>()
    private val claimedRewards = ConcurrentHashMap<String, MutableSet<String>>()
    private val journeyFeedback = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val coupons = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val appreciations = ConcurrentHashMap<String, MutableSet<String>>()
    // Server-failure page: the emails left while the backend was down, oldest first.
    val serverFailureEmails: MutableList<String> = Collections.synchronizedList(mutableListOf())
    // Profile: a new email or phone waiting for its OTP, by session; why users deleted their accounts.
    private class ContactOtp(val uuid: String, val field: String, val contact: String, val code: String)
    private val contactOtps = ConcurrentHashMap<String, ContactOtp>()
    val deleteReasons: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    // Profile photos: each user's uploaded picture, served under /images/profile-<uuid>.
    private val profilePhotos = ConcurrentHashMap<String, ByteArray>()
    // Referral: each user's payout details (UPI or bank) and their payouts, oldest first.
    private val payoutDetails = ConcurrentHashMap<String, JsonObject>()
    private val referralPayouts = ConcurrentHashMap<String, MutableList<JsonObject>>()
    // Gift subscriptions: the store purchases a test paid for, each buyer's orders (newest first), every gift code.
    internal val paidPurchaseTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val giftOrders = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val giftCodes = ConcurrentHashMap<String, JsonObject>()
    // In-app products (J45): per user the bought IAPs (id -> bought on, access till); per IAP its reviews.
    private val iapPurchases = ConcurrentHashMap<String, MutableMap<Int, Pair<String, String>>>()
    private val iapReviews = ConcurrentHashMap<Int, MutableList<JsonObject>>()
    // App opens: the days on which each user's app reported its start (v1/appActivity).
    private val appOpenDays = ConcurrentHashMap<String, MutableSet<java.time.LocalDate>>()

    /**
     * The service paths that answer a server error (500), as a backend that is down does; the system property
     * level.backend.failing lists them, comma-separated (e.g. v1/appActivity), and a test may add to them.
     */
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply {
        addAll(System.getProperty("level.backend.failing").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })
    }

    /** A new sign-up's age in days (level.backend.accountAgeDays), as if the account were made that long ago. */
    private val newAccountAgeDays = System.getProperty("level.backend.accountAgeDays")?.toLong() ?: 0L

    val port: Int get() = server.address.port
    /** The value for the level.backend.url system property. */
    val url: String get() = "http://127.0.0.1:$port/"

    fun start(): BackendServer {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                write("error ${exchange.requestURI}: $e")
                respond(exchange, 500, JsonObject().apply { addProperty("message", e.toString()) })
            }
        }
        server.start()
        write("backend stand-in listening on $url")
        return this
    }

    fun stop() = server.stop(0)

    /** Moves the user's sign-up [days] back, as if the account were that old; called from tests only. */
    fun backdate(uuid: String, days: Long) {
        usersByUuid.getValue(uuid).addProperty("created_at", signUpTime(java.time.Instant.now().minus(java.time.Duration.ofDays(days))))
    }

    /** A sign-up time as the app reads it: UTC to the millisecond. */
    private fun signUpTime(at: java.time.Instant) =
        java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(at)

    private fun write(line: String) {
        log.add(line)
        println("[backend] $line")
    }

    internal fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.trim('/').split('/')
        if (segments.first() == "images") return profilePhotos[segments.last()]?.let { photo ->
            exchange.sendResponseHeaders(200, photo.size.toLong()).also { exchange.responseBody.use { it.write(photo) } }
        } ?: respondImage(exchange, segments.last())
        // A workout's or breathwork's video: a silent clip the player plays to its end (no frames are drawn).
        if (segments.first() == "videos") return respondSilentAudio(exchange, segments.last())
        if (segments.first() == "audio") return write("audio ${segments.last()}").let { respondSilentAudio(exchange, segments.last()) }
        // The first segment is the base URL's host; the rest is the service path (the app-v5 services' base URLs end in "app/").
        val host = segments.first()
        val path = segments.drop(1).joinToString("/").removePrefix("app/")
        val claims = claimsOf(exchange.requestHeaders.getFirst("authorization"))
        write("${exchange.requestMethod} $host/$path $claims")
        if (path in failing) return respond(exchange, 500, message("Server error"))
        val user = claims.string("uuid")?.let { usersByUuid[it] }
        // Subscriptions: the rate of one unit of a currency in INR, from the catalogue (the exchange-rate service's place)
        if (host == "open.er-api.com") return respond(exchange, 200, JsonObject().apply {
            // Only the INR rate of the base currency named by the path's last segment comes back,
            // and an empty rates object when the catalogue lacks that currency, whereas the public
            // exchange-rate service lists a rate for every currency it supports and adds a result
            // field.
            add("rates", JsonObject().apply { catalogue["inrRates"].asJsonObject[path.substringAfterLast('/')]?.let { add("INR", it) } })
        })
        when (path) {
            "v1/login/send/otp" -> sendOtp(exchange, claims)
            "v1/login/verify/otp" -> verifyOtp(exchange, claims)
            // Onboarding (login by Google, IP country, questionnaire)
            "v1/login/google" -> googleLogin(exchange, claims)
            "json" -> respond(exchange, 200, JsonObject().apply {
                addProperty("countryCode", ipCountries[exchange.remoteAddress.address.hostAddress] ?: "")
            })
            "v1/onboarding/tags" -> respond(exchange, 200, catalogue["onboardingTags"])
            "v1/onboarding/questions" -> respond(exchange, 200, JsonObject().apply { add("onBoardingQuestion", catalogue["onboardingQuestions"]) })
            "v1/getAllLanguages" -> respond(exchange, 200, catalogue["languages"])
            "v1/categoryOfEachActivity" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("categories", JsonArray().apply {
                    catalogue["categories"].asJsonArray.map { it.asJsonObject }
                        .filter { claims.int("activity_type").let { type -> type == null || type == 0 || it["activityType"].asInt == type } }
                        .forEach { add(JsonObject().apply { addProperty("name", it["name"].asString) }) }
                })
            })
            "v1/common/searchAI" -> search(exchange, claims, user)
            "v1/activity/started", "v1/activity/skipped", "v1/activity/completed", "v1/coach/notifications",
            "v1/notification/clicked", "v1/notification/delivered" ->
                respond(exchange, 200, message("Noted ${path.substringAfterLast('/')} for ${claims.string("notification_id") ?: claims.string("uuid")}"))
            "v1/sleep/category/details" -> {
                val items = filtered(claims, defaultType = 5)
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    add("categoryDetails", JsonArray().apply {
                        items.groupBy { it["category"].asString }.forEach { (category, inCategory) ->
                            add(JsonObject().apply {
                                addProperty("category", category)
                                addProperty("count", inCategory.size)
                                addProperty("xp_sum", inCategory.sumOf { it["xp"].asInt })
                                addProperty("thumbnail_url", "${url}images/${inCategory.first()["image"].asString}.png")
                            })
                        }
                    })
                    add("data", items.toJsonArray(user))
                })
            }
            "v1/meditation/meditateWithTechnique" -> {
                val body = JsonParser.parseString(exchange.requestBody.reader().readText().ifBlank { "{}" }).asJsonObject
                body.get("tags")?.let { claims.add("category", it) }
                body.get("language")?.let { claims.add("language", it) }
                respond(exchange, 200, JsonObject().apply {
                    add("allContentForAllLanguageAndTags", JsonObject().apply {
                        add("getContentFromCategory", filtered(claims, defaultType = 2).toJsonArray(user))
                    })
                })
            }
            "v1/series/details" -> {
                val seriesId = claims.int("series_id")
                val series = catalogue["series"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == seriesId }
                    ?: return respond(exchange, 404, message("No such series: $seriesId"))
                val items = activities().filter { it["seriesId"]?.asInt == seriesId }.sortedBy { it["order"]?.asInt ?: 0 }
                respond(exchange, 200, JsonObject().apply {
                    add("seriesDetails", JsonObject().apply {
                        addProperty("id", seriesId)
                        addProperty("seriesId", seriesId)
                        addProperty("name", series["name"].asString)
                        addProperty("coachName", series["coach"].asString)
                        addProperty("totalActivities", items.size)
                        items.firstOrNull()?.get("image")?.let { addProperty("thumbnailSmUrl", "${url}images/${it.asString}.png") }
                    })
                    add("data", items.toJsonArray(user))
                    addProperty("id", 1)
                })
            }
            // Body, workout video, steps, breathwork and affirmations
            "v1/live/playVideo" -> respond(exchange, 200, message("Playing ${claims.string("activity_id")} with effect ${claims.string("effect")}"))
            "v1/workout/categories" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonArray().apply {
                    catalogue["categories"].asJsonArray.map { it.asJsonObject }.filter { it["activityType"].asInt == 1 }.forEach {
                        add(JsonObject().apply { addProperty("category", it["name"].asString); addProperty("category_url", "${url}images/${it["name"].asString}.png") })
                    }
                })
            })
            "v1/workout/category" -> respond(exchange, 200, filtered(claims, defaultType = 1).toJsonArray(user))
            "v1/workout/all" -> respond(exchange, 200, JsonArray().apply {
                filtered(claims, defaultType = 1).groupBy { it["category"].asString }.forEach { (category, items) ->
                    add(JsonObject().apply { addProperty("title", category); add("data", items.toJsonArray(user)) })
                }
            })
            "v1/workout/details" -> {
                val item = claims.int("activity_id")?.let { activity(it) }?.takeIf { it["activityType"].asInt == 1 }
                    ?: return respond(exchange, 404, message("No such workout: ${claims.string("activity_id")}"))
                respond(exchange, 200, JsonObject().apply { add("workout", activityJson(item, user?.get("uuid")?.asString)); add("playlist", JsonArray()) })
            }
            "v1/breathwork/list" -> respond(exchange, 200, filtered(claims, defaultType = 4).toJsonArray(user))
            // Body: the workout series the user has begun and not finished and the workouts they stopped, the
            // workouts they have not done, their workouts of the last seven days, and the catalogue's highlighted blog.
            "v1/workout/continue" -> respond(exchange, 200, JsonObject().apply {
                val uuid = user?.get("uuid")?.asString.orEmpty()
                val done = history[uuid].orEmpty().map { it.second }.toSet()
                add("series", JsonArray().apply {
                    activities().filter { it["activityType"].asInt == 1 && it["seriesId"] != null }.groupBy { it["seriesId"].asInt }
                        .filter { (_, items) -> items.any { it["id"].asInt in done } && !items.all { it["id"].asInt in done } }
                        .forEach { (seriesId, items) ->
                            add(seriesCard(seriesId).apply { addProperty("category", items.first()["category"].asString); addProperty("totalActivities", items.size) })
                        }
                })
                add("activity", unfinished(uuid).filter { it["activityType"].asInt == 1 }.toJsonArray(user))
            })
            "v1/workout/recommended" -> respond(exchange, 200, filtered(claims, defaultType = 1)
                .filter { item -> history[user?.get("uuid")?.asString.orEmpty()].orEmpty().none { it.second == item["id"].asInt } }.toJsonArray(user))
            "v1/workout/weeklyStats" -> {
                val weekAgo = java.time.LocalDate.now().minusDays(6).toString()
                val plays = history[user?.get("uuid")?.asString.orEmpty()].orEmpty().toList()
                    .filter { (day, id) -> day >= weekAgo && activity(id)?.get("activityType")?.asInt == 1 }
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    addProperty("message", "${plays.size} workout${if (plays.size == 1) "" else "s"} in the last 7 days")
                    add("data", JsonArray().apply { plays.forEach { (day, id) -> add(JsonObject().apply { addProperty("date", day); addProperty("activity_id", id) }) } })
                })
            }
            "v1/highlight/activity" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonArray().apply {
                    catalogue["highlights"].asJsonArray.map { it.asJsonObject.deepCopy() }
                        .forEach { add(it.apply { addProperty("blog_thumbnail_url", "${url}images/${it["blog_thumbnail_url"].asString}.png") }) }
                })
            })
            // Mind, sleep, music and group meditation
            "v1/today/activity" -> {
                val item = claims.int("activity_id")?.let { activity(it) }
                    ?: return respond(exchange, 404, message("No such activity: ${claims.string("activity_id")}"))
                respond(exchange, 200, JsonObject().apply { addProperty("id", 1); add("data", activityJson(item, user?.get("uuid")?.asString)) })
            }
            "v1/today/getAffirmationsCategories" -> respond(exchange, 200, JsonObject().apply {
                add("data", JsonArray().apply {
                    affirmations().map { it["type"].asString }.distinct().forEach { add(JsonObject().apply { addProperty("category", it) }) }
                })
            })
            "v1/affirmation", "app/v1/affirmation" -> respond(exchange, 200, JsonArray().apply {
                affirmations().filter { claims.string("category") == null || it["type"].asString == claims.string("category") }
                    .shuffled(random).forEach { add(it) }
            })
            // Wisdom stories and the personal AI coach
            "v1/wisdom/stories" -> respond(exchange, 200, activities().filter { it["activityType"].asInt == 21 }.toJsonArray(user))
            "v1/meditation/allCoachesList" -> respond(exchange, 200, JsonObject().apply {
                val listed = coaches().map { coachListItem(it) }
                add("top3Coaches", JsonArray().apply { listed.sortedByDescending { c -> coachActivities(c["name"].asString).size }.take(3).forEach { add(it) } })
                add("exploreCoachList", JsonArray().apply { listed.forEach { add(it) } })
            })
            "meditation/coach/details" -> coaches().getOrNull((claims.int("coachId") ?: 0) - 1)?.let { coach ->
                val name = coach["name"].asString
                respond(exchange, 200, JsonObject().apply {
                    add("coach", coachListItem(coach).apply { addProperty("thumbnail", remove("thumbnailUrl").asString); addProperty("description", coach["description"].asString) })
                    add("series", JsonArray().apply {
                        catalogue["series"].asJsonArray.map { it.asJsonObject }.filter { it["coach"].asString == name }.forEach { series ->
                            val items = activities().filter { it["seriesId"]?.asInt == series["id"].asInt }
                            add(JsonObject().apply {
                                addProperty("id", series["id"].asInt); addProperty("name", series["name"].asString)
                                addProperty("activityType", items.firstOrNull()?.get("activityType")?.asInt ?: 2); addProperty("totalItems", items.size)
                            })
                        }
                    })
                    add("activities", coachActivities(name).toJsonArray(user))
                })
            } ?: respond(exchange, 404, message("No such coach"))
            "meditation/coach/topPlayedActivity" -> coaches().getOrNull((claims.int("coach_id") ?: 0) - 1)?.let { coach ->
                val plays = history.values.flatten().groupingBy { it.second }.eachCount()
                coachActivities(coach["name"].asString).maxByOrNull { plays[it["id"].asInt] ?: 0 }?.let { top ->
                    respond(exchange, 200, JsonObject().apply { addProperty("id", top["id"].asInt); add("data", activityJson(top, user?.get("uuid")?.asString)) })
                }
            } ?: respond(exchange, 404, message("No activity for this coach"))
            "v1/journal" -> respond(exchange, 200, JsonObject().apply {
                add("data", JsonArray().apply { catalogue["diaryPrompts"].asJsonArray.forEach { p -> add(p.asJsonObject.deepCopy().apply { remove("questions") }) } })
            })
            "prompt/questions" -> respond(exchange, 200, JsonArray().apply {
                catalogue["diaryPrompts"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == claims.int("prompt_id") }
                    ?.get("questions")?.asJsonArray?.forEachIndexed { i, q ->
                        add(JsonObject().apply { addProperty("id", i + 1); addProperty("details_id", claims.int("prompt_id")); addProperty("question", q.asString) })
                    }
            })
            "journal/add" -> bodyOf(exchange).let { entry ->
                diaries.getOrPut(entry["userId"].asString) { ConcurrentHashMap() }[entry["journalId"].asString] = entry
                respond(exchange, 200, JsonObject().apply { addProperty("message", "Saved"); add("data", JsonArray().apply { add(entry) }) })
            }
            "journal/delete" -> bodyOf(exchange).let { request ->
                diaries[request["userId"].asString]?.remove(request["journalId"].asString)
                respond(exchange, 200, message("Deleted"))
            }
            // Diary tags
            "journal/tags" -> respond(exchange, 200, diaryTagsJson(claims.string("uuid") ?: ""))
            "journal/tags/save" -> bodyOf(exchange).let { request ->
                diaryTags[claims.string("uuid") ?: ""] = request["tags"].asJsonArray.map { it.asString }
                respond(exchange, 200, diaryTagsJson(claims.string("uuid") ?: ""))
            }
            "journal/month" -> bodyOf(exchange).let { request ->
                val month = java.time.YearMonth.of(request["year"].asString.toInt(), request["month"].asString.toInt())
                respond(exchange, 200, JsonObject().apply {
                    add("data", JsonArray().apply {
                        diaries[request["userId"].asString].orEmpty().values.filter {
                            java.time.YearMonth.from(java.time.Instant.ofEpochMilli(it["createdTime"].asLong).atZone(java.time.ZoneId.systemDefault())) == month
                        }.forEach { add(it) }
                    })
                })
            }
            "v1/journey" -> catalogue["journeys"].asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["journey"].asInt == (claims.int("journey_id") ?: 1) }?.let { respond(exchange, 200, journeyJson(it, user)) }
                ?: respond(exchange, 404, message("No such journey"))
            "v1/journey/addRating" -> {
                journeyRatings[ratingKey(claims)] = JsonObject().apply {
                    addProperty("id", claims.int("activity_id") ?: 0)
                    addProperty("rating", claims.int("rating") ?: 0)
                    addProperty("feedback", claims.string("feedback") ?: "")
                }
                respond(exchange, 200, message("Rating saved"))
            }
            "v1/journey/getRating" -> respond(exchange, 200, journeyRatings[ratingKey(claims)] ?: JsonObject())
            "v1/chat" -> coachReply(exchange)
            "v1/chat/history" -> chatHistory(exchange)
            "v1/chat/nps" -> bodyOf(exchange).let { nps ->
                npsScores[nps["user_id"].asString] = nps["nps_score"].asInt
                respond(exchange, 200, message("Rated ${nps["nps_score"].asInt}"))
            }
            // Mind, sleep, music and group meditation
            "v1/sleep/all" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonObject().apply {
                    filtered(claims.deepCopy().apply { remove("activity_type") }, defaultType = 5)
                        .groupBy { it["category"].asString }.forEach { (category, items) -> add(category, items.toJsonArray(user)) }
                })
            })
            // Sleep music under the keys SleepMusicScreen reads: the five most played by all users, and all of it
            "v1/sleep/music" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                val music = filtered(claims.deepCopy().apply { remove("activity_type") }, defaultType = 5)
                    .filter { it["category"].asString.contains("music", ignoreCase = true) }
                val plays = history.values.flatMap { list -> list.map { it.second } }
                add("data", JsonObject().apply {
                    add("topFive", music.sortedByDescending { item -> plays.count { it == item["id"].asInt } }.take(5).toJsonArray(user))
                    add("allMusic", music.toJsonArray(user))
                })
            })
            // Music's Continue Playing: each playlist (category) of which the user has finished some tracks and not all
            "v1/continue/playlist" -> {
                val uuid = user?.get("uuid")?.asString ?: return respond(exchange, 401, message("Unknown user"))
                val done = history[uuid].orEmpty().map { it.second }.toSet()
                respond(exchange, 200, JsonObject().apply {
                    add("data", JsonArray().apply {
                        activities().filter { it["activityType"].asInt == 3 }.groupBy { it["category"].asString }.forEach { (category, items) ->
                            val finished = items.count { it["id"].asInt in done }
                            if (finished in 1 until items.size) add(JsonObject().apply {
                                addProperty("category", category)
                                addProperty("thumbnailUrl", "${url}images/${items.first()["image"].asString}.png")
                                addProperty("totalActivities", items.size)
                                addProperty("completedActivities", finished)
                                addProperty("totalXp", items.sumOf { it["xp"].asInt })
                            })
                        }
                    })
                })
            }
            "v1/sleep/recentlyAdded" -> respond(exchange, 200, JsonObject().apply {
                add("recentAddedSleep", filtered(claims, defaultType = 5).sortedByDescending { it["id"].asInt }.toJsonArray(user))
            })
            "v1/sleep/recentlyPlayed" -> {
                val uuid = user?.get("uuid")?.asString ?: return respond(exchange, 401, message("Unknown user"))
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    add("data", history[uuid].orEmpty().map { it.second }.reversed().distinct().mapNotNull { activity(it) }
                        .filter { it["activityType"].asInt == (claims.int("activity_type") ?: 5) }.toJsonArray(user))
                })
            }
            "v1/music/recommendations" -> respond(exchange, 200, JsonObject().apply {
                add("response", JsonObject().apply {
                    val series = catalogue["series"].asJsonArray.first().asJsonObject
                    add("series", JsonObject().apply {
                        addProperty("id", series["id"].asInt); addProperty("seriesId", series["id"].asInt)
                        addProperty("name", series["name"].asString); addProperty("coachName", series["coach"].asString)
                    })
                    add("individual", filtered(claims, defaultType = 3).toJsonArray(user))
                })
            })
            "meditation/room/id" -> {
                val roomId = UUID.randomUUID().toString().take(8)
                write("group meditation room $roomId for ${claims.string("uuid")}")
                respond(exchange, 200, JsonObject().apply { addProperty("room_id", roomId) })
            }
            // Profile: the reason a user gave for deleting the account.
            "v1/delete/reason" -> {
                deleteReasons.add(bodyOf(exchange))
                respond(exchange, 200, message("Reason saved"))
            }
            // Course ads (J46): the landing page of the course an ad names.
            "v1/course/ad" -> {
                val adsName = bodyOf(exchange).get("adsName")?.asString.orEmpty()
                val ad = catalogue["courseAds"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["ads_name"].asString == adsName }
                    ?: return respond(exchange, 404, message("No course for $adsName"))
                respond(exchange, 200, ad.deepCopy().apply { add("testimonials", catalogue["testimonials"]) })
            }
            // Server-failure page: an email to tell when the app is back; an empty one is refused.
            "v1/store/email" -> {
                val email = queryParam(exchange, "email").orEmpty().trim()
                if (email.isEmpty()) return respond(exchange, 400, message("email missing"))
                serverFailureEmails.add(email)
                respond(exchange, 200, message("We will write to $email"))
            }
            // A link the app was opened with (J03), kept for its analysis, signed in or not (a new user's shared link).
            "v1/deeplink/store" -> {
                val link = claims.string("deeplink") ?: return respond(exchange, 400, message("deeplink missing"))
                write("deeplink ${user?.get("uuid")?.asString ?: "signed out"}: $link")
                respond(exchange, 200, message("Link stored"))
            }
            else -> when {
                user == null -> respond(exchange, 401, message("Unknown user"))
                else -> userEndpoint(exchange, path, claims, user)
            }
        }
    }

    private fun userEndpoint(exchange: HttpExchange, path: String, claims: JsonObject, user: JsonObject) {
        val uuid = user["uuid"].asString
        when (path) {
            // The profile's photo: the multipart upload's one part becomes the user's picture.
            "v1/profile/image" -> {
                val body = exchange.requestBody.readBytes()
                val text = String(body, Charsets.ISO_8859_1)
                profilePhotos["profile-$uuid"] = body.copyOfRange(text.indexOf("\r\n\r\n") + 4, text.lastIndexOf("\r\n--"))
                user.addProperty("image_url", "${url}images/profile-$uuid")
                respond(exchange, 200, message("Photo updated").apply { add("image_url", user["image_url"]) })
            }
            "v1/profile/data" -> respond(exchange, 200, JsonObject().apply {
                add("user_data", user)
                addProperty("total_activities", history[uuid].orEmpty().size)
                add("activity_history", JsonObject().apply {
                    mapOf("workout" to 1, "meditation" to 2, "music" to 3, "sleep" to 5).forEach { (name, type) ->
                        val done = history[uuid].orEmpty().mapNotNull { activity(it.second) }.filter { it["activityType"].asInt == type }
                        add(name, JsonObject().apply {
                            addProperty("count", done.size)
                            addProperty("xp", done.sumOf { it["xp"]?.asInt ?: 0 })
                        })
                    }
                })
            })
            "v1/favourites/add" -> {
                val seriesId = claims.int("series_id")
                val id = seriesId ?: claims.int("activity_id") ?: return respond(exchange, 400, message("activity_id missing"))
                val set = (if (seriesId != null) seriesFavourites else favourites).getOrPut(uuid) { Collections.synchronizedSet(mutableSetOf()) }
                val added = if (id in set) !set.remove(id) else set.add(id)
                respond(exchange, 200, JsonObject().apply { addProperty("id", "$id"); addProperty("message", added) })
            }
            "v1/favourites/check" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", claims.string("activity_id"))
                addProperty("status", claims.int("series_id")?.let { it in seriesFavourites[uuid].orEmpty() }
                    ?: (claims.int("activity_id") in favourites[uuid].orEmpty()))
            })
            // Favourites screen: single activities by category, series, and the three added last.
            "v1/favourites/all" -> {
                val singles = favourites[uuid].orEmpty().toList().mapNotNull { activity(it) }
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    add("activities", JsonArray().apply {
                        singles.groupBy { typeLabels[it["activityType"].asInt].orEmpty() }.entries.forEachIndexed { index, (category, items) ->
                            add(JsonObject().apply {
                                addProperty("category", category)
                                addProperty("id", index + 1)
                                add("data", items.toJsonArray(user))
                            })
                        }
                    })
                    add("series", JsonArray().apply {
                        seriesFavourites[uuid].orEmpty().toList().mapNotNull { id -> catalogue["series"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id } }
                            .forEach { series ->
                                val items = activities().filter { it["seriesId"]?.asInt == series["id"].asInt }
                                add(JsonObject().apply {
                                    addProperty("id", series["id"].asInt)
                                    addProperty("name", series["name"].asString)
                                    addProperty("seriesActivityType", "${items.firstOrNull()?.get("activityType")?.asInt ?: 2}")
                                    addProperty("totalActivities", items.size)
                                    addProperty("isFavorite", true)
                                })
                            }
                    })
                    add("recent", JsonArray().apply { singles.takeLast(3).reversed().forEach { add(activityJson(it, uuid).apply { addProperty("seriesId", 0) }) } })
                })
            }
            "v1/activityCompleted" -> {
                val id = claims.int("activity_id") ?: return respond(exchange, 400, message("activity_id missing"))
                history.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }
                    .add(java.time.LocalDate.now().toString() to id)
                user.addProperty("xp", "${xpOf(user) + (activity(id)?.get("xp")?.asInt ?: 0)}")
                respond(exchange, 200, message("Activity completed"))
            }
            // Background work: completions the offline worker syncs, and the streak widget's streak.
            "v1/offline/activity" -> {
                val activities = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["activities"].asJsonArray
                val done = history.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }
                activities.map { it.asJsonObject }.forEach { done.add(it["completed_at"].asString.replace('/', '-') to it["activity_id"].asInt) }
                respond(exchange, 200, message("Saved ${activities.size()} offline activities"))
            }
            "v1/streakWidget" -> {
                val days = history[uuid].orEmpty().map { java.time.LocalDate.parse(it.first) }.toSet()
                val today = java.time.LocalDate.now()
                var streak = 0
                while (today.minusDays(streak.toLong()) in days) streak++
                respond(exchange, 200, JsonObject().apply {
                    addProperty("streak", "$streak"); addProperty("imageUrl", "${url}images/streak_$streak.png"); addProperty("imagePath", "")
                })
            }
            // The requested month (claims month and year; all when absent), days as yyyy/MM/dd.
            "v1/getProfileHistory" -> respond(exchange, 200, JsonArray().apply {
                history[uuid].orEmpty().filter { (date, _) ->
                    val day = java.time.LocalDate.parse(date)
                    claims.int("month").let { it == null || it == day.monthValue } && claims.int("year").let { it == null || it == day.year }
                }.groupBy({ it.first }, { it.second }).forEach { (date, ids) ->
                    add(JsonObject().apply {
                        addProperty("completed_at", date.replace('-', '/'))
                        add("data", JsonArray().apply { ids.mapNotNull { activity(it) }.forEach { add(activityJson(it, uuid)) } })
                        addProperty("isFreeze", false)
                    })
                }
            })
            "v1/getSubscriptionDetails" -> respond(exchange, 200, JsonObject().apply { add("data", JsonArray()) })
            // Today's streak: each activity of the user's history on the day it was finished
            "v1/freezeStreakStats" -> respond(exchange, 200, JsonObject().apply {
                add("allActivities", JsonArray().apply {
                    history[uuid].orEmpty().forEach { (date, id) ->
                        add(JsonObject().apply {
                            addProperty("id", id); addProperty("completed_at", date.replace('-', '/'))
                            addProperty("activity_type", activity(id)?.get("activityType")?.asString.orEmpty()); addProperty("isFreeze", false)
                        })
                    }
                })
            })
            // App open: the signed-in user as stored, every tab's screen on, and their saved onboarding answers.
            "v1/appActivity" -> respond(exchange, 200, JsonObject().apply {
                appOpenDays.getOrPut(uuid) { ConcurrentHashMap.newKeySet() }.add(java.time.LocalDate.now())
                addProperty("id", 1)
                add("screens_active", JsonObject().apply {
                    listOf("body", "journal", "mind", "sleep", "today").forEach { page ->
                        add(page, JsonObject().apply { addProperty("message", ""); addProperty("status", true) })
                    }
                })
                add("user", JsonArray().apply { add(user) })
                onboardingAnswers[uuid]?.let { answers ->
                    add("onboarding", JsonObject().apply { add("tags", answers["tags"]); add("goals", answers["goal"]) })
                }
            })
            "v1/common/appOpenCompleted/frequency" -> respond(exchange, 200, JsonObject().apply { addProperty("frequency", appOpenDays[uuid].orEmpty().size) })
            // Onboarding: the user's details and questionnaire answers
            "v1/updateProfile" -> {
                listOf("name", "email", "contact_number", "gender", "dob", "promotion_enabled").forEach { key ->
                    claims.string(key)?.takeIf { it.isNotEmpty() }?.let { user.addProperty(key, it) }
                }
                claims.string("referral_code")?.takeIf { it.isNotEmpty() }?.let { user.addProperty("referred_by", it) }
                respond(exchange, 200, message("Profile updated"))
            }
            "v1/storeOnboardingTagsAndGoals" -> {
                val tags = claims["tags"]?.takeIf { it.isJsonArray } ?: return respond(exchange, 400, message("tags missing"))
                onboardingAnswers[uuid] = JsonObject().apply {
                    add("tags", tags)
                    addProperty("goal", claims.string("user_preference"))
                    addProperty("mode", claims.int("mode"))
                }
                write("onboarding answers for $uuid: ${onboardingAnswers[uuid]}")
                respond(exchange, 200, message("Onboarding answers saved"))
            }
            // Engagement: post-activity flow, rewards, leagues, streak leaderboards, XP shop, hall of fame
            "v1/postActivity/stats" -> {
                val count = history[uuid].orEmpty().size
                val affirmation = affirmations()[count % affirmations().size]
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    add("data", JsonObject().apply {
                        addProperty("id", affirmation["id"].asInt); addProperty("activity_type", claims.int("activity_type") ?: 0)
                        addProperty("text", affirmation["affirmation"].asString)
                        addProperty("background_url", "${url}images/${affirmation["type"].asString}.png")
                        addProperty("created_at", java.time.LocalDate.now().toString())
                        addProperty("completed_count", count); addProperty("streak", streakOf(uuid))
                    })
                })
            }
            "v1/journey/feedback" -> respond(exchange, 200, JsonObject().apply { addProperty("id", 1); add("feedback", catalogue["feedbackOptions"]) })
            "v1/journey/addFeedback" -> {
                journeyFeedback.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }.add(claims)
                write("journey feedback from $uuid: $claims")
                respond(exchange, 200, message("Feedback saved"))
            }
            "v1/journey/stage" -> {
                val journey = catalogue["journeys"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["journey"].asInt == claims.int("journey_id") }
                val stage = journey?.get("stages")?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it["stage"].asInt == claims.int("stage_id") }
                    ?: return respond(exchange, 404, message("No such stage"))
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1); addProperty("message", "Stage"); addProperty("journey", journey["journey"].asInt)
                    addProperty("journey_name", "Journey ${journey["journey"].asInt}"); addProperty("stage", stage["stage"].asInt)
                    addProperty("series_id", stage["series"].asJsonArray[0].asJsonObject["seriesId"].asInt)
                    addProperty("stage_url", "${url}images/${stage["name"].asString}.png"); addProperty("stage_text", stage["name"].asString)
                    addProperty("coins", 0)
                })
            }
            "v1/addCommitment" -> {
                val days = claims.int("days")?.takeIf { it > 0 } ?: return respond(exchange, 400, message("days missing"))
                commitments[uuid] = java.time.LocalDate.now() to days
                write("commitment of $days days for $uuid")
                respond(exchange, 200, message("Commitment started"))
            }
            "v1/commitment" -> respond(exchange, 200, JsonObject().apply {
                add("commitment_days", commitmentDays(uuid)); addProperty("total_freeze_count", 2)
            })
            "v1/common/claim/reward", "v1/claim/journeyReward" -> {
                val coins = claims.int("coins") ?: 0
                user.addProperty("coins", "${(user["coins"]?.asString?.toIntOrNull() ?: 0) + coins}")
                claims.string("reward_date")?.takeIf { it.isNotEmpty() }?.let { claimedRewards.getOrPut(uuid) { ConcurrentHashMap.newKeySet() }.add(it) }
                claims.string("activity_id")?.let { claimedRewards.getOrPut(uuid) { ConcurrentHashMap.newKeySet() }.add("activity $it") }
                if (claims.string("is_today_reward") == "true") claimedRewards.getOrPut(uuid) { ConcurrentHashMap.newKeySet() }.add("today ${java.time.LocalDate.now()}")
                write("reward for $uuid: $coins coins, now ${user["coins"].asString}")
                respond(exchange, 200, JsonObject().apply { addProperty("id", "1"); addProperty("message", "Reward claimed"); addProperty("status", "claimed") })
            }
            // The coins a played workout, breathwork or meditation earns: its catalogue XP, credited to the user
            "v1/common/getCoins" -> {
                val item = claims.int("activity_id")?.let { activity(it) } ?: return respond(exchange, 404, message("No such activity"))
                val coins = item["xp"].asInt
                user.addProperty("coins", "${(user["coins"]?.asString?.toIntOrNull() ?: 0) + coins}")
                write("coins for $uuid: $coins for activity ${item["id"].asInt}, now ${user["coins"].asString}")
                respond(exchange, 200, JsonObject().apply { addProperty("coins", coins) })
            }
            "v1/league" -> respond(exchange, 200, league(user))
            "v1/league/appraise" -> {
                val target = bodyOf(exchange)["user_id"]?.asString?.let { usersByUuid[it] }
                    ?: return respond(exchange, 404, message("No such user"))
                appreciations.getOrPut(target["uuid"].asString) { ConcurrentHashMap.newKeySet() }.add(uuid)
                respond(exchange, 200, message("Appraised"))
            }
            "v1/profile/streak/leaderboard" -> respond(exchange, 200, JsonArray().apply {
                val weekAgo = java.time.LocalDate.now().minusDays(6).toString()
                add(streakBoard(uuid) { other -> history[other].orEmpty().any { it.first >= weekAgo } })
                add(streakBoard(uuid) { true })
            })
            "v1/xpLeaderBoardWeeklyAndMonthly" -> respond(exchange, 200, JsonObject().apply {
                add("weekly", xpBoard(6)); add("monthly", xpBoard(29))
            })
            "v1/xpShop/offers" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                val offers = catalogue["xpShopOffers"].asJsonArray.map { offerJson(it.asJsonObject) }
                add("data", JsonObject().apply {
                    add("offers", JsonArray().apply { offers.forEach { add(it) } })
                    add("highlighted", JsonArray().apply { offers.filter { it["highlighted"].asBoolean }.forEach { add(it) } })
                })
            })
            "v1/xpShop/redeem" -> {
                val offer = catalogue["xpShopOffers"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == claims.int("offer_id") }
                    ?: return respond(exchange, 404, message("No such offer"))
                val coins = user["coins"]?.asString?.toIntOrNull() ?: 0
                val price = offer["coins"].asInt
                val code = if (coins < price) "" else "${offer["brand_name"].asString.uppercase().filter { it.isLetter() }.take(4)}${100000 + random.nextInt(900000)}"
                if (code.isNotEmpty()) {
                    user.addProperty("coins", "${coins - price}")
                    coupons.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }.add(JsonObject().apply {
                        addProperty("id", offer["id"].asInt); addProperty("coupon_code", code); addProperty("redeemed_at", java.time.LocalDate.now().toString())
                        addProperty("brand_name", offer["brand_name"].asString); addProperty("brand_short_description", offer["description"].asString)
                        addProperty("brand_imageURL", "${url}images/${offer["image"].asString}.png"); addProperty("brand_product_imageURL", "${url}images/${offer["image"].asString}.png")
                        addProperty("brand_redirect_link", "https://shop.example/${offer["image"].asString}")
                    })
                }
                write("redeem ${offer["id"]} by $uuid: ${if (code.isEmpty()) "refused, $coins of $price coins" else code}")
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", if (code.isEmpty()) 0 else 1); addProperty("coupon", code); addProperty("coins_left", user["coins"].asString)
                    addProperty("message", if (code.isEmpty()) "Not enough coins: this coupon needs $price, you have $coins" else "Coupon redeemed")
                })
            }
            "v1/xpShop/coupon" -> {
                val bought = coupons[uuid].orEmpty().lastOrNull { it["id"].asInt == claims.int("offer_id") }
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", claims.int("offer_id") ?: 0); addProperty("code", bought?.get("coupon_code")?.asString ?: ""); addProperty("redeemed", bought != null)
                })
            }
            "v1/xpShop/history" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonObject().apply { add("result", JsonArray().apply { coupons[uuid].orEmpty().reversed().forEach { add(it) } }) })
            })
            "v1/hallOfFame" -> respond(exchange, 200, JsonArray().apply {
                catalogue["hallOfFameBands"].asJsonArray.map { it.asJsonObject }.forEach { band ->
                    val from = band["start_count"].asInt
                    val to = band["end_count"].asInt
                    add(band.deepCopy().apply {
                        add("data", JsonArray().apply {
                            usersByUuid.values.map { it to highestStreakOf(it["uuid"].asString) }.filter { it.second in from..to }
                                .sortedByDescending { it.second }.forEach { (member, streak) ->
                                    add(JsonObject().apply {
                                        addProperty("uuid", member["uuid"].asString); addProperty("name", member["name"]?.asString ?: "")
                                        addProperty("level", member["level"]?.asString ?: "1"); addProperty("user_streak", streak)
                                    })
                                }
                        })
                    })
                }
            })
            "v1/hallOfFame/profile" -> {
                val other = claims.string("user_id")?.let { usersByUuid[it] } ?: return respond(exchange, 404, message("No such user"))
                userEndpoint(exchange, "v1/profile/data", claims, other)
            }
            "v1/appreciate/status", "v1/appreciate", "v1/unappreciate" -> {
                val other = claims.string("user_id")?.takeIf { usersByUuid.containsKey(it) } ?: return respond(exchange, 404, message("No such user"))
                val fans = appreciations.getOrPut(other) { ConcurrentHashMap.newKeySet() }
                if (path == "v1/appreciate") fans.add(uuid)
                if (path == "v1/unappreciate") fans.remove(uuid)
                respond(exchange, 200, JsonObject().apply {
                    addProperty("applause", fans.size); addProperty("current_user", if (uuid in fans) 1 else 0)
                    addProperty("id", 1); addProperty("message", if (uuid in fans) "Appreciated" else "Not appreciated")
                })
            }
            // Profile: a new email or phone becomes the user's once its OTP is verified; pause and delete.
            "v1/send/email/otp", "v1/send/phone/otp" -> {
                val (key, field) = if (path == "v1/send/email/otp") "email" to "email" else "phone" to "contact_number"
                val contact = claims.string(key)?.takeIf { it.isNotEmpty() } ?: return respond(exchange, 400, message("$key missing"))
                val sessionId = UUID.randomUUID().toString()
                val code = (100000 + random.nextInt(900000)).toString()
                contactOtps[sessionId] = ContactOtp(uuid, field, contact, code)
                write("OTP for $contact: $code (session $sessionId)")
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    addProperty("message", "OTP sent")
                    add("details", JsonObject().apply { addProperty("Status", "Success"); addProperty("Details", sessionId) })
                })
            }
            "v1/verify/secondary/otp" -> {
                val sessionId = claims.string("session_id")
                val pending = sessionId?.let { contactOtps[it] }
                if (pending == null || pending.uuid != uuid || pending.code != claims.string("otp")) {
                    return respond(exchange, 400, JsonObject().apply { addProperty("Status", "Error"); addProperty("Details", "OTP Mismatch") })
                }
                contactOtps.remove(sessionId)
                user.addProperty(pending.field, pending.contact)
                if (pending.field == "contact_number") user.addProperty("phone_verified", 1)
                respond(exchange, 200, JsonObject().apply { addProperty("id", 1); addProperty("Status", "Verified"); addProperty("Details", pending.contact) })
            }
            "v1/account/pause" -> {
                user.addProperty("paused", true)
                respond(exchange, 200, message("Account paused"))
            }
            // Referral: stats, FAQ, payout details, who referred the user, reward claims and payouts.
            "v1/referral/faq" -> respond(exchange, 200, JsonObject().apply {
                add("data", catalogue["referral"].asJsonObject["faq"]); addProperty("message", "ok"); addProperty("status", "success")
            })
            "v1/referral/stats" -> respond(exchange, 200, referralStats(user))
            "v1/referral/saveAccountStats" -> {
                val upi = claims.string("upi_id").orEmpty()
                val ifsc = claims.string("ifsc").orEmpty()
                when {
                    upi.isEmpty() && ifsc.isEmpty() -> respond(exchange, 400, message("Enter a UPI ID or bank details"))
                    upi.isNotEmpty() && !Regex("^[A-Za-z0-9.\\-_]{2,256}@[A-Za-z]{2,64}$").matches(upi) -> respond(exchange, 400, message("Please enter a valid UPI ID"))
                    ifsc.isNotEmpty() && !Regex("^[A-Z]{4}0[A-Z0-9]{6}$").matches(ifsc) -> respond(exchange, 400, message("Please enter a valid IFSC code"))
                    else -> {
                        payoutDetails[uuid] = JsonObject().apply {
                            listOf("upi_id", "account_name", "ifsc", "account_number").forEach { addProperty(it, claims.string(it).orEmpty()) }
                            addProperty("save_details", claims.int("save_details") ?: 0)
                        }
                        respond(exchange, 200, message("Payment details saved"))
                    }
                }
            }
            "v1/referral/processedStats" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                addProperty("unprocessed_payments", referralPayouts[uuid].orEmpty().count { it["is_processed"].asInt == 0 })
                add("account_details", payoutDetails[uuid] ?: JsonObject())
            })
            "v1/referral/paymentHistory" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1); add("users", JsonArray().apply { referralPayouts[uuid].orEmpty().forEach(::add) })
            })
            "v1/referral/addReferredBy" -> {
                val code = claims.string("referral_code").orEmpty().uppercase()
                val referrer = usersByUuid.values.firstOrNull { it["referal_code"]?.asString == code }
                when {
                    referrer == null -> respond(exchange, 400, message("Invalid referral code"))
                    referrer["uuid"].asString == uuid -> respond(exchange, 400, message("You cannot use your own code"))
                    user.has("referred_by") -> respond(exchange, 400, message("A referral code is already applied"))
                    else -> respond(exchange, 200, message("Referral code applied").also { user.addProperty("referred_by", code) })
                }
            }
            "v1/referral/claimReferralReward" -> {
                val stats = referralStats(user)
                val claimable = stats["total_reward"].asInt - stats["reward_earned"].asInt
                when {
                    payoutDetails[uuid] == null -> respond(exchange, 400, message("Add your payment details first"))
                    claimable <= 0 -> respond(exchange, 400, message("No rewards to claim"))
                    else -> {
                        referralPayouts.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }.add(JsonObject().apply {
                            addProperty("name", "Rs $claimable by ${claims.string("payment_mode") ?: "upi"}")
                            addProperty("user_id", user["user_id"].asString)
                            addProperty("withdraw_at", java.time.Instant.now().toString())
                            addProperty("processed_at", ""); addProperty("is_processed", 0); addProperty("is_halted", 0)
                            addProperty("amount", claimable)
                        })
                        respond(exchange, 200, JsonObject().apply {
                            addProperty("id", 1); addProperty("message", "Rs $claimable is on its way")
                            addProperty("total_reward", stats["total_reward"].asInt); addProperty("claimed_reward", claimable)
                            addProperty("withdraw_pending", true); addProperty("has_claimable_rewards", false)
                        })
                    }
                }
            }
            // Course ads (J46): a store purchase a test marked paid makes the buyer premium for a year.
            "api/payments/course/verify" -> {
                if (!paidPurchaseTokens.remove(bodyOf(exchange).get("purchaseToken")?.asString.orEmpty())) return respond(exchange, 400, message("Purchase not verified"))
                user.addProperty("premium_till", java.time.LocalDate.now().plusYears(1).toString())
                respond(exchange, 200, JsonObject().apply {
                    add("data", JsonObject().apply { addProperty("id", 1); add("user", JsonArray().apply { add(user) }) })
                    addProperty("message", "Course purchased"); addProperty("status", "success")
                })
            }
            // Subscriptions (J43): a store purchase a test marked paid makes the buyer premium for the plan's period.
            "api/payments/google/verify" -> {
                val purchase = bodyOf(exchange)
                if (!paidPurchaseTokens.remove(purchase.get("purchaseToken")?.asString.orEmpty())) return respond(exchange, 400, message("Purchase not verified"))
                val months = when (purchase.get("productId")?.asString) { "level.game.annual" -> 12L; "level.game.halfyear" -> 6L; else -> 1L }
                user.addProperty("premium_till", java.time.LocalDate.now().plusMonths(months).toString())
                respond(exchange, 200, JsonObject().apply {
                    add("data", JsonObject().apply { addProperty("id", 1); add("user", JsonArray().apply { add(user) }) })
                    addProperty("message", "Payment verified"); addProperty("status", "success")
                })
            }
            // In-app products (J45): the list with the user's progress, one IAP, the user's purchase of it,
            // a purchase a test marked paid, its badge, and a review of a bought one.
            "v1/all/iap" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonArray().apply {
                    iaps().forEach { iap ->
                        val ids = iapActivityIds(iap)
                        add(JsonObject().apply {
                            listOf("id", "title", "description", "short_description", "background_colour", "text_colour", "button_text", "category").forEach { add(it, iap[it]) }
                            addProperty("banner_image", "${url}images/${iap["image"].asString}.png")
                            addProperty("is_purchased", iapPurchases[uuid]?.containsKey(iap["id"].asInt) == true)
                            addProperty("total_activities", ids.size)
                            addProperty("userDone", history[uuid].orEmpty().map { it.second }.distinct().count { it in ids })
                        })
                    }
                })
            })
            "v1/iap" -> {
                val iap = iapOf(claims) ?: return respond(exchange, 404, message("No such IAP"))
                respond(exchange, 200, JsonObject().apply { add("iapResult", iapJson(iap)); add("activityData", iapActivities(iap, user)) })
            }
            "v1/purchased/iap" -> {
                val iap = iapOf(claims) ?: return respond(exchange, 404, message("No such IAP"))
                val (boughtOn, till) = iapPurchases[uuid]?.get(iap["id"].asInt) ?: return respond(exchange, 404, message("Not purchased"))
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    add("data", iapJson(iap).apply { add("activities", iapActivities(iap, user)); addProperty("purchased_at", boughtOn); addProperty("expired_at", till) })
                })
            }
            "v1/purchase/iap" -> {
                val iap = iapOf(claims) ?: return respond(exchange, 404, message("No such IAP"))
                if (!paidPurchaseTokens.remove(claims.string("purchase_token").orEmpty())) return respond(exchange, 400, message("Purchase not verified"))
                val today = java.time.LocalDate.now()
                iapPurchases.getOrPut(uuid) { ConcurrentHashMap() }[iap["id"].asInt] = today.toString() to today.plusDays(iap["days_of_access"].asLong).toString()
                respond(exchange, 200, message("${iap["title"].asString} purchased"))
            }
            "v1/badges" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonArray().apply {
                    iaps().filter { iapPurchases[uuid]?.containsKey(it["id"].asInt) == true && it["id"].asString == claims.string("iap_id") }.forEach { iap ->
                        add(JsonObject().apply {
                            addProperty("id", iap["id"].asInt); addProperty("title", iap["badge"].asString); addProperty("text", "You started ${iap["title"].asString}")
                            addProperty("image_url", "${url}images/${iap["image"].asString}-badge.png"); addProperty("category", "iap"); addProperty("category_id", iap["id"].asInt)
                        })
                    }
                })
            })
            "v1/add/reviews" -> {
                val iapId = claims.string("iap_id")?.toIntOrNull()
                val rating = claims.string("rating")?.toIntOrNull() ?: 0
                if (iapId == null || iapPurchases[uuid]?.containsKey(iapId) != true) return respond(exchange, 400, message("Only a bought IAP can be reviewed"))
                if (rating !in 1..5) return respond(exchange, 400, message("A rating is 1 to 5 stars"))
                iapReviews.getOrPut(iapId) { Collections.synchronizedList(mutableListOf()) }.add(JsonObject().apply {
                    addProperty("iap_id", iapId); addProperty("name", user["name"]?.takeIf { !it.isJsonNull }?.asString.orEmpty())
                    addProperty("rating", rating); addProperty("review", claims.string("review").orEmpty())
                })
                respond(exchange, 200, message("Thanks for your review"))
            }
            // Gift subscriptions: card templates, a paid gift order making its codes, orders, card edits, redeeming a code once.
            "v1/gift/templates" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1)
                add("data", JsonObject().apply { add("templates", catalogue["gift"].asJsonObject["templates"]) })
                add("discounts", catalogue["gift"].asJsonObject["discounts"])
            })
            "v1/gift/save" -> {
                if (!paidPurchaseTokens.remove(claims.string("purchase_token").orEmpty())) return respond(exchange, 400, message("Purchase not verified"))
                val quantity = claims.string("product_id").orEmpty().substringAfter("qty", "1").toIntOrNull() ?: 1
                val date = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now())
                val order = JsonObject().apply {
                    addProperty("orderId", claims.string("order_id") ?: UUID.randomUUID().toString())
                    addProperty("couponQuantity", quantity)
                    addProperty("customMessage", claims.string("custom_message").orEmpty())
                    addProperty("imgUrl", claims.string("image_url").orEmpty())
                    addProperty("header_text", claims.string("header_text").orEmpty())
                    addProperty("body_text", claims.string("body_text").orEmpty())
                    addProperty("date", date)
                    addProperty("status", "Paid")
                }
                giftOrders.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }.add(0, order)
                repeat(quantity) {
                    val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
                    giftCodes[code] = JsonObject().apply { addProperty("coupon_code", code); addProperty("orderId", order["orderId"].asString); addProperty("usage_limit_count", 1) }
                }
                respond(exchange, 200, giftOrderJson(order))
            }
            "v1/gift/history" -> respond(exchange, 200, JsonObject().apply {
                addProperty("id", 1); add("data", JsonArray().apply { giftOrders[uuid].orEmpty().forEach(::add) })
            })
            "v1/gift/order", "v1/gift/editTemplate" -> {
                val order = giftOrders[uuid].orEmpty().firstOrNull { it["orderId"].asString == claims.string("order_id") }
                    ?: return respond(exchange, 404, message("No such order"))
                if (path == "v1/gift/order") return respond(exchange, 200, giftOrderJson(order))
                order.addProperty("imgUrl", claims.string("image_url").orEmpty())
                order.addProperty("customMessage", claims.string("custom_message").orEmpty())
                respond(exchange, 200, message("Card updated"))
            }
            "v1/gift/redeem" -> {
                val code = giftCodes[claims.string("coupon_code").orEmpty().uppercase()]
                if (code == null || code["usage_limit_count"].asInt <= 0) return respond(exchange, 400, message("Invalid or already redeemed code"))
                code.addProperty("usage_limit_count", code["usage_limit_count"].asInt - 1)
                val today = java.time.LocalDate.now()
                val from = user["premium_till"]?.asString?.let { java.time.LocalDate.parse(it) }?.takeIf { it.isAfter(today) } ?: today
                val premiumTill = from.plusDays(180).toString()
                user.addProperty("premium_till", premiumTill)
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1); addProperty("message", "Premium till $premiumTill"); addProperty("discount_percentage", 100)
                    addProperty("extra_days", 180); addProperty("coupon_id", 1); addProperty("coupon_days", 180)
                    addProperty("subscription_type", 1); addProperty("premium_till", premiumTill)
                })
            }
            "v1/delete/user" -> {
                usersByUuid.remove(uuid)
                write("user deleted: $uuid")
                respond(exchange, 200, JsonObject().apply { addProperty("id", uuid) })
            }
            // My account: an OTP for a changed phone or email, answered with the session in "details".
            "v1/account/send/otp" -> {
                val (key, field) = if (claims.string("phone") != null) "phone" to "contact_number" else "email" to "email"
                val contact = claims.string(key)?.takeIf { it.isNotEmpty() } ?: return respond(exchange, 400, message("phone or email missing"))
                val sessionId = UUID.randomUUID().toString()
                val code = (100000 + random.nextInt(900000)).toString()
                contactOtps[sessionId] = ContactOtp(uuid, field, contact, code)
                write("OTP for $contact: $code (session $sessionId)")
                respond(exchange, 200, JsonObject().apply {
                    addProperty("Status", "Success"); addProperty("details", sessionId); addProperty("status", true)
                    addProperty("onboardingCompleted", onboardingAnswers.containsKey(uuid))
                    addProperty("experience_onboardingCompleted", onboardingAnswers.containsKey(uuid))
                    add("user", JsonArray().apply { add(user) })
                })
            }
            // Subscriptions: payment page variant, FAQ, testimonials, premium member count
            "v1/get/payment/variant" -> respond(exchange, 200, catalogue["paymentPageVariant"])
            "v1/payments/faq" -> respond(exchange, 200, JsonObject().apply {
                add("data", catalogue["paymentFaqs"]); addProperty("message", "ok"); addProperty("status", "success")
            })
            "v1/getTestimonials" -> respond(exchange, 200, catalogue["testimonials"])
            "v1/get/premium/users" -> respond(exchange, 200, JsonObject().apply {
                addProperty("count", usersByUuid.values.count { isPremium(it) })
            })
            // The offer for a new user: the catalogue's trial offer when the free-trial page asks, else the plain one, or
            // the latest one whose from_day the days since onboarding have reached (the upsell).
            "v1/get/offers" -> respond(exchange, 200, catalogue["premiumOffers"].asJsonArray.map { it.asJsonObject }
                .filter { it["free_trial"].asBoolean == (claims.string("is_from_free_trial") == "true") }
                .filter { (it["from_day"]?.asInt ?: 0) <= (claims.int("days_after_onboarding") ?: 0) }
                .maxBy { it["from_day"]?.asInt ?: 0 })
            "v1/subscription/cancel/reason" -> {
                val reason = claims.string("reason").orEmpty()
                val feedback = claims.string("feedback").orEmpty()
                if (reason.isEmpty() && feedback.isEmpty()) return respond(exchange, 400, message("No reason given"))
                write("cancel reason $uuid: $reason / $feedback")
                respond(exchange, 200, JsonObject().apply {
                    add("data", JsonObject().apply { addProperty("reason", reason); addProperty("feedback", feedback) })
                    addProperty("message", "Reason saved"); addProperty("status", "success")
                })
            }
            // Keeping the subscription adds seven days to a running one; it never makes an unpaid user premium.
            "v1/subscription/keep" -> {
                if (!isPremium(user)) return respond(exchange, 400, message("No running subscription"))
                val till = java.time.LocalDate.parse(user.string("premium_till")!!.take(10)).plusDays(7).toString()
                user.addProperty("premium_till", till)
                respond(exchange, 200, JsonObject().apply { addProperty("id", uuid); addProperty("message", "Premium till $till") })
            }
            // Today tab (TodayApiService's base URL ends in app/): the feed's structure, today's plan, trending, explore, what's new, grace period,
            // recommendations, and the daily quest's tasks.
            "v1/today/get/structure" -> respond(exchange, 200, catalogue["todayStructure"])
            "v1/today/get/explore" -> respond(exchange, 200, JsonObject().apply { add("data", catalogue["exploreItems"]) })
            "v1/today/get/whatsnew" -> respond(exchange, 200, JsonObject().apply {
                addProperty("message", "What's new")
                add("data", JsonArray().apply {
                    catalogue["whatsNew"].asJsonArray.map { it.asJsonObject }.forEach {
                        add(JsonObject().apply {
                            addProperty("name", it["name"].asString); addProperty("seen_param", it["name"].asString)
                            addProperty("image_url", "${url}images/${it["image"].asString}.png"); addProperty("is_seen", false)
                        })
                    }
                })
            })
            "v1/today/all" -> respond(exchange, 200, JsonArray().apply {
                catalogue["todayPlan"].asJsonArray.mapNotNull { activity(it.asInt) }.forEach { item ->
                    add(JsonObject().apply {
                        addProperty("id", item["id"].asInt); addProperty("name", item["name"].asString)
                        addProperty("category_name", item["category"].asString)
                        add("data", JsonArray().apply { add(activityJson(item, uuid)) })
                        addProperty("userDone", if (doneToday(uuid).contains(item["id"].asInt)) 1 else 0)
                        addProperty("time_in_seconds", item["timeInSeconds"].asInt); addProperty("xp", item["xp"].asInt)
                    })
                }
            })
            "v1/today/getTrendingContent" -> respond(exchange, 200, JsonObject().apply {
                add("trending", JsonArray().apply {
                    val plays = history.values.flatMap { it.toList() }.groupingBy { it.second }.eachCount()
                    activities().sortedByDescending { plays[it["id"].asInt] ?: 0 }.take(4).forEachIndexed { i, item ->
                        add(JsonObject().apply {
                            add("activity", activityJson(item, uuid)); addProperty("content_position", i % 2)
                            addProperty("content_pair", i / 2); addProperty("trending_id", i + 1)
                        })
                    }
                })
            })
            "v1/check/gracePeriod" -> {
                val till = user["premium_till"]?.takeIf { !it.isJsonNull }?.asString?.let { java.time.LocalDate.parse(it.take(10)) }
                val lapsed = till?.let { java.time.temporal.ChronoUnit.DAYS.between(it, java.time.LocalDate.now()) } ?: -1
                respond(exchange, 200, JsonObject().apply { addProperty("id", 1); addProperty("grace", lapsed in 1..7); addProperty("hold", lapsed in 8..30) })
            }
            "v1/recommendation/preferences" -> respond(exchange, 200, JsonArray().apply {
                typeLabels.filterKeys { it in 1..5 }.forEach { (type, label) ->
                    add(JsonObject().apply { addProperty("name", label); addProperty("imageUrl", "${url}images/type-$type.png"); addProperty("activityType", type) })
                }
            })
            "v1/recommendations" -> {
                val types = claims.string("preferences").orEmpty().split(",").mapNotNull { it.toIntOrNull() }
                val done = history[uuid].orEmpty().map { it.second }.toSet()
                respond(exchange, 200, activities().filter { (types.isEmpty() || it["activityType"].asInt in types) && it["id"].asInt !in done }
                    .take(3).toJsonArray(user))
            }
            "v1/today/stats" -> {
                val doneTypes = doneToday(uuid).mapNotNull { activity(it)?.get("activityType")?.asInt }.toSet()
                val tasks = catalogue["todayTasks"].asJsonArray.map { it.asJsonObject }
                val todays = history[uuid].orEmpty().filter { it.first == java.time.LocalDate.now().toString() }.mapNotNull { activity(it.second) }
                respond(exchange, 200, JsonObject().apply {
                    addProperty("all_completed", tasks.all { it["activityType"].asInt in doneTypes })
                    addProperty("is_claimed", "today ${java.time.LocalDate.now()}" in claimedRewards[uuid].orEmpty())
                    addProperty("date", java.time.LocalDate.now().toString())
                    add("userState", JsonObject().apply {
                        addProperty("total_time", todays.sumOf { it["timeInSeconds"].asInt }); addProperty("total_xp", todays.sumOf { it["xp"].asInt })
                        addProperty("streak", streakOf(uuid))
                    })
                    add("tasks", JsonArray().apply {
                        tasks.forEach {
                            add(JsonObject().apply {
                                addProperty("question_id", it["id"].asInt); addProperty("question", it["question"].asString)
                                addProperty("image_url", "${url}images/${it["image"].asString}.png")
                                addProperty("completed", it["activityType"].asInt in doneTypes)
                            })
                        }
                    })
                })
            }
            // Mind continue playing: where the player was stopped short of the end, and what the user
            // stopped and has not finished since, singles apart from the series they belong to.
            "v1/storeTime" -> {
                val id = claims.int("activity_id") ?: return respond(exchange, 400, message("activity_id missing"))
                stopped.getOrPut(uuid) { Collections.synchronizedList(mutableListOf()) }.add(id to history[uuid].orEmpty().size)
                respond(exchange, 200, message("Stopped $id at ${claims.string("time_done")}%"))
            }
            "meditation/v1/meditation/continue" -> {
                val (inSeries, singles) = unfinished(uuid).filter { it["activityType"].asInt == (claims.int("activity_type") ?: 2) }
                    .partition { (it["seriesId"]?.asInt ?: 0) > 0 }
                respond(exchange, 200, JsonObject().apply {
                    add("activity", singles.toJsonArray(user))
                    add("series", JsonArray().apply {
                        inSeries.map { it["seriesId"].asInt }.distinct().forEach { id ->
                            val series = catalogue["series"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id } ?: return@forEach
                            add(JsonObject().apply {
                                addProperty("seriesId", id); addProperty("name", series["name"].asString)
                                addProperty("coachName", series["coach"]?.asString)
                                coaches().firstOrNull { it["name"].asString == series["coach"]?.asString }
                                    ?.let { addProperty("coachThumbnail", "${url}images/${it["image"].asString}.png") }
                            })
                        }
                    })
                })
            }
            // Mind recommendations: meditations whose catalogue tags match the request's tags (else the user's onboarding tags).
            "meditation/v1/meditation/recommendationsByTags" -> respond(exchange, 200, JsonObject().apply {
                recommendationTags(claims, uuid).forEach { tag ->
                    val (inSeries, singles) = activities().filter { it["activityType"].asInt == 2 && tag["id"].asInt in tagsOf(it) }
                        .partition { (it["seriesId"]?.asInt ?: 0) > 0 }
                    if (inSeries.isNotEmpty() || singles.isNotEmpty()) add(tag["name"].asString, JsonObject().apply {
                        add("series", JsonArray().apply { inSeries.map { it["seriesId"].asInt }.distinct().forEach { add(seriesCard(it)) } })
                        add("activities", singles.toJsonArray(user))
                    })
                }
            })
            "meditation/v1/meditation/topRecommendations" -> {
                val tagIds = recommendationTags(claims, uuid).map { it["id"].asInt }
                val plays = history.values.flatten().groupingBy { it.second }.eachCount()
                val ranked = activities().filter { it["activityType"].asInt == 2 }.sortedWith(
                    compareByDescending<JsonObject> { item -> tagsOf(item).count { it in tagIds } }
                        .thenByDescending { plays[it["id"].asInt] ?: 0 }.thenByDescending { it["xp"].asInt })
                respond(exchange, 200, JsonObject().apply {
                    add("response", JsonObject().apply {
                        ranked.firstOrNull { (it["seriesId"]?.asInt ?: 0) > 0 }?.let { add("series", seriesCard(it["seriesId"].asInt)) }
                        add("individual", ranked.filter { (it["seriesId"]?.asInt ?: 0) == 0 }.toJsonArray(user))
                    })
                })
            }
            // Mind categories and languages (J12): a category's series with their items and its singles (category_id is
            // the category's place, from 1, among the meditation categories that v1/categoryOfEachActivity lists), and a language's.
            "meditation/v1/meditation/technique" -> {
                val category = catalogue["categories"].asJsonArray.map { it.asJsonObject }.filter { it["activityType"].asInt == 2 }
                    .getOrNull((claims.int("category_id") ?: 0) - 1)?.get("name")?.asString
                val (inSeries, singles) = activities().filter { it["activityType"].asInt == 2 && it["category"].asString == category }
                    .partition { (it["seriesId"]?.asInt ?: 0) > 0 }
                respond(exchange, 200, JsonObject().apply {
                    add("data", JsonArray().apply {
                        inSeries.groupBy { it["seriesId"].asInt }.forEach { (id, items) ->
                            add(JsonObject().apply { add("series_details", seriesCard(id)); add("activities", items.sortedBy { it["order"].asInt }.toJsonArray(user)) })
                        }
                    })
                    add("individuals", singles.toJsonArray(user))
                })
            }
            "meditation/v1/meditation/all" -> {
                val language = catalogue["languages"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == claims.string("language_id") }
                val (inSeries, singles) = activities().filter { it["activityType"].asInt == 2 && it["language"].asString == language?.get("valueKey")?.asString }
                    .partition { (it["seriesId"]?.asInt ?: 0) > 0 }
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", 1)
                    add("series", JsonArray().apply { inSeries.map { it["seriesId"].asInt }.distinct().forEach { add(seriesCard(it)) } })
                    add("activity", singles.toJsonArray(user))
                })
            }
            else -> respond(exchange, 404, message("No such endpoint: $path"))
        }
    }

    private fun sendOtp(exchange: HttpExchange, claims: JsonObject) {
        val contact = claims.string("email") ?: claims.string("contact_number")
            ?: return respond(exchange, 400, message("email or contact_number missing"))
        val sessionId = UUID.randomUUID().toString()
        val code = (100000 + random.nextInt(900000)).toString()
        pendingOtps[sessionId] = PendingOtp(contact, code)
        write("OTP for $contact: $code (session $sessionId)")
        respond(exchange, 200, JsonObject().apply {
            addProperty("id", 1)
            addProperty("message", "OTP sent")
            add("details", JsonObject().apply { addProperty("Status", "Success"); addProperty("Details", sessionId) })
        })
    }

    private fun verifyOtp(exchange: HttpExchange, claims: JsonObject) {
        val sessionId = claims.string("session_id")
        val pending = sessionId?.let { pendingOtps[it] }
        if (pending == null || pending.code != claims.string("otp")) {
            write("OTP refused for session $sessionId")
            return respond(exchange, 400, JsonObject().apply { addProperty("Status", "Error"); addProperty("Details", "OTP Mismatch") })
        }
        pendingOtps.remove(sessionId)
        val user = findOrCreateUser(pending.contact, claims.string("name"))
        respond(exchange, 200, JsonObject().apply {
            addProperty("id", 1)
            add("message", JsonObject().apply {
                add("user", JsonArray().apply { add(user) })
                addProperty("onboardingCompleted", onboardingAnswers.containsKey(user["uuid"].asString))
                addProperty("experience_onboardingCompleted", onboardingAnswers.containsKey(user["uuid"].asString))
                addProperty("status", true)
            })
        })
    }

    private fun findOrCreateUser(contact: String, name: String?): JsonObject =
        usersByUuid.values.firstOrNull { it["email"]?.asString == contact || it["contact_number"]?.asString == contact }
            ?: JsonObject().apply {
                val uuid = UUID.randomUUID().toString()
                addProperty("uuid", uuid)
                addProperty("user_id", "${usersByUuid.size + 1}")
                addProperty("name", name ?: "")
                addProperty(if ('@' in contact) "email" else "contact_number", contact)
                addProperty("phone_verified", if ('@' in contact) 0 else 1)
                addProperty("level", "1")
                addProperty("xp", "0")
                addProperty("coins", "0")
                addProperty("referal_code", uuid.take(8).uppercase())
                addProperty("created_at", signUpTime(java.time.Instant.now().minus(java.time.Duration.ofDays(newAccountAgeDays))))
                usersByUuid[uuid] = this
                write("user created: $uuid for $contact")
            }

    /** Google sign-in: the account's e-mail names the user; the id token is not checked here. */
    private fun googleLogin(exchange: HttpExchange, claims: JsonObject) {
        val email = claims.string("email") ?: return respond(exchange, 400, message("email missing"))
        val user = findOrCreateUser(email, claims.string("name"))
        val completed = onboardingAnswers.containsKey(user["uuid"].asString)
        respond(exchange, 200, JsonObject().apply {
            addProperty("id", 1)
            add("message", JsonObject().apply {
                add("user", user)
                addProperty("onboardingCompleted", completed)
                addProperty("experienceOnboardingCompleted", completed)
                addProperty("status", true)
            })
        })
    }

    private fun search(exchange: HttpExchange, claims: JsonObject, user: JsonObject?) {
        val query = (exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("searchQuery=") }
            ?.substringAfter('=')?.let { java.net.URLDecoder.decode(it, "UTF-8") } ?: claims.string("search") ?: "").lowercase()
        val type = exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("activityType=") }
            ?.substringAfter('=')?.toIntOrNull()
        val matches = activities().filter {
            (type == null || it["activityType"].asInt == type) && (query in it["name"].asString.lowercase() || query == it["category"].asString.lowercase())
        }
        respond(exchange, 200, JsonArray().apply {
            matches.groupBy { it["category"].asString }.forEach { (category, items) ->
                add(JsonObject().apply {
                    addProperty("category", category)
                    addProperty("id", category)
                    add("data", items.toJsonArray(user))
                })
            }
        })
    }

    // Personal AI coach: a reply picked from the catalogue's coachReplies by keyword, else an echo.
    private fun coachReply(exchange: HttpExchange) {
        val request = bodyOf(exchange)
        val question = request["question"].asString
        val words = question.lowercase().split(Regex("\\W+")).toSet()
        val reply = catalogue["coachReplies"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { r -> r["keywords"].asJsonArray.any { it.asString in words } }
        val answer = JsonObject().apply {
            addProperty("message", reply?.get("message")?.asString ?: "You said: $question. Tell me more.")
            add("recommendations", JsonArray().apply {
                reply?.get("recommend")?.asJsonArray?.mapNotNull { activity(it.asInt) }?.forEach { add(activityJson(it, null)) }
            })
        }
        chats.getOrPut(request["user_id"].asString) { Collections.synchronizedList(mutableListOf()) }
            .add(JsonObject().apply { addProperty("question", question); add("answer", answer) })
        respond(exchange, 200, answer)
    }

    /** The conversation newest first: limit turns after skipping offset. */
    private fun chatHistory(exchange: HttpExchange) {
        val turns = chats[queryParam(exchange, "user_id")].orEmpty().reversed()
        val offset = queryParam(exchange, "offset")?.toIntOrNull() ?: 0
        val limit = queryParam(exchange, "limit")?.toIntOrNull() ?: turns.size
        respond(exchange, 200, JsonArray().apply { turns.drop(offset).take(limit).forEach { add(it) } })
    }

    // Journey: the path with each activity's completion from the user's history.
    private fun journeyJson(journey: JsonObject, user: JsonObject?): JsonObject {
        val done = user?.get("uuid")?.asString?.let { history[it] }.orEmpty().map { it.second }.toSet()
        var allDone = true
        val stages = JsonArray()
        journey["stages"].asJsonArray.map { it.asJsonObject }.forEach { stage ->
            val seriesArray = JsonArray()
            stage["series"].asJsonArray.map { it.asJsonObject }.forEach { series ->
                val activities = JsonArray()
                series["activities"].asJsonArray.mapNotNull { activity(it.asInt) }.forEach { item ->
                    val id = item["id"].asInt
                    val reward = series["rewardActivity"]?.asInt == id
                    allDone = allDone && id in done
                    activities.add(JsonObject().apply {
                        addProperty("id", id); addProperty("name", item["name"].asString); addProperty("activityType", item["activityType"].asInt)
                        item["coach"]?.asString?.let { coach ->
                            addProperty("coachName", coach); addProperty("coachId", coaches().indexOfFirst { it["name"].asString == coach } + 1)
                        }
                        addProperty("activityImage", "${url}images/${item["image"].asString}.png")
                        addProperty("completed", id in done); addProperty("isReward", reward); addProperty("isClaimed", reward && id in done)
                    })
                }
                seriesArray.add(JsonObject().apply {
                    addProperty("seriesId", series["seriesId"].asInt); addProperty("name", series["name"].asString)
                    addProperty("completed", activities.all { it.asJsonObject["completed"].asBoolean }); add("activities", activities)
                })
            }
            stages.add(JsonObject().apply {
                addProperty("stage", stage["stage"].asInt); addProperty("name", stage["name"].asString)
                addProperty("completed", seriesArray.all { it.asJsonObject["completed"].asBoolean }); add("series", seriesArray)
            })
        }
        return JsonObject().apply { addProperty("journey", journey["journey"].asInt); addProperty("completed", allDone); add("stages", stages) }
    }

    private fun ratingKey(claims: JsonObject) =
        listOf("uuid", "journey_id", "series_id", "activity_id").joinToString("/") { claims.string(it) ?: "" }

    // Referral: the users who joined with this user's code; each with a subscription earns the reward.
    private fun referralStats(user: JsonObject): JsonObject {
        val referred = usersByUuid.values.filter { it["referred_by"]?.asString == user["referal_code"].asString }
        val (premium, free) = referred.partition { it["premium_till"]?.asString.orEmpty() > java.time.LocalDate.now().toString() }
        val payouts = referralPayouts[user["uuid"].asString].orEmpty()
        val total = premium.size * catalogue["referral"].asJsonObject["rewardPerPremiumUser"].asInt
        val earned = payouts.sumOf { it["amount"].asInt }
        fun list(users: List<JsonObject>) = JsonArray().apply {
            users.forEach { u -> add(JsonObject().apply { addProperty("name", u["name"].asString); addProperty("user_id", u["user_id"].asString); addProperty("is_claimed", 0) }) }
        }
        return JsonObject().apply {
            addProperty("id", 1); add("free_users", list(free)); add("premium_users", list(premium))
            addProperty("total_users", referred.size); addProperty("reward_earned", earned); addProperty("total_reward", total)
            addProperty("has_claimable_rewards", total > earned); addProperty("withdraw_pending", payouts.any { it["is_processed"].asInt == 0 })
        }
    }

    // Gift subscriptions: an order's codes, each with the order's card.
    private fun giftOrderJson(order: JsonObject) = JsonObject().apply {
        addProperty("id", 1)
        add("data", JsonArray().apply {
            giftCodes.values.filter { it["orderId"].asString == order["orderId"].asString }.forEach { code ->
                add(JsonObject().apply {
                    addProperty("coupon_code", code["coupon_code"].asString)
                    addProperty("usage_limit_count", code["usage_limit_count"].asInt)
                    listOf("customMessage", "imgUrl", "orderId", "date", "header_text", "body_text").forEach { add(it, order[it] ?: code[it]) }
                })
            }
        })
    }

    // Coaches: a coach's id is its place in the catalogue, from 1.
    private fun coaches() = catalogue["coaches"].asJsonArray.map { it.asJsonObject }

    private fun coachActivities(name: String) = activities().filter { it["coach"]?.asString == name }

    private fun coachListItem(coach: JsonObject) = JsonObject().apply {
        addProperty("id", coaches().indexOf(coach) + 1)
        addProperty("name", coach["name"].asString)
        addProperty("thumbnailUrl", "${url}images/${coach["image"].asString}.png")
    }

    // Engagement: streaks from the history's days, the commitment's days, leagues and leaderboards.
    /** Days in a row with an activity, ending today (or yesterday while today is still open). */
    private fun streakOf(uuid: String): Int {
        val days = history[uuid].orEmpty().map { java.time.LocalDate.parse(it.first) }.toSet()
        var day = java.time.LocalDate.now().let { if (it in days) it else it.minusDays(1) }
        var streak = 0
        while (day in days) { streak++; day = day.minusDays(1) }
        return streak
    }

    private fun highestStreakOf(uuid: String): Int {
        val days = history[uuid].orEmpty().map { java.time.LocalDate.parse(it.first) }.toSortedSet()
        var best = 0
        var run = 0
        var previous: java.time.LocalDate? = null
        days.forEach { day -> run = if (previous?.plusDays(1) == day) run + 1 else 1; best = maxOf(best, run); previous = day }
        return best
    }

    /** Mind continue playing: activities stopped and not completed after the stop, the last stopped first. */
    private fun unfinished(uuid: String): List<JsonObject> {
        val done = history[uuid].orEmpty().toList()
        return stopped[uuid].orEmpty().toList().filter { (id, at) -> done.drop(at).none { it.second == id } }
            .map { it.first }.reversed().distinct().mapNotNull { activity(it) }
    }

    // Mind recommendations: the onboarding tags a request names (zeros pad it), else those the user saved; an activity's tag ids; a series as a card.
    private fun recommendationTags(claims: JsonObject, uuid: String): List<JsonObject> {
        val requested = claims["tags"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }?.filter { it > 0 }.orEmpty()
        val ids = requested.ifEmpty { onboardingAnswers[uuid]?.get("tags")?.asJsonArray?.map { it.asInt }.orEmpty() }
        return catalogue["onboardingTags"].asJsonArray.map { it.asJsonObject }.filter { it["id"].asInt in ids }
    }

    private fun tagsOf(item: JsonObject) = item["tags"]?.asJsonArray?.map { it.asInt }.orEmpty()

    private fun seriesCard(seriesId: Int) = JsonObject().apply {
        val series = catalogue["series"].asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == seriesId }
        val first = activities().filter { it["seriesId"]?.asInt == seriesId }.minBy { it["order"].asInt }
        addProperty("id", seriesId); addProperty("seriesId", seriesId); addProperty("name", series["name"].asString)
        addProperty("coachName", series["coach"].asString); addProperty("activityType", first["activityType"].asInt)
        addProperty("seriesActivityType", first["activityType"].asString); addProperty("thumbnailSmUrl", "${url}images/${first["image"].asString}.png")
    }

    private fun xpOf(user: JsonObject) = user["xp"]?.asString?.toIntOrNull() ?: 0

    // Today tab: the activities the user completed today.
    private fun doneToday(uuid: String) = history[uuid].orEmpty().filter { it.first == java.time.LocalDate.now().toString() }.map { it.second }

    private fun commitmentDays(uuid: String) = JsonArray().apply {
        val (start, count) = commitments[uuid] ?: return@apply
        val format = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val done = history[uuid].orEmpty().map { it.first }.toSet()
        val today = java.time.LocalDate.now()
        (0 until count).map { start.plusDays(it.toLong()) }.forEach { day ->
            add(JsonObject().apply {
                addProperty("date", day.format(format)); addProperty("activity_completed", day.toString() in done)
                addProperty("reward", day == start.plusDays(count - 1L)); addProperty("claimed", claimedRewards[uuid].orEmpty().contains(day.format(format)))
                addProperty("isLastDay", day == start.plusDays(count - 1L)); addProperty("isFreeze", false)
                addProperty("isActivitySkipped", day < today && day.toString() !in done)
            })
        }
    }

    /** The caller's league: the users of their tier (by XP: under 100, under 500, more) ranked by XP. */
    private fun league(user: JsonObject): JsonObject {
        fun tierOf(xp: Int) = if (xp < 100) 1 else if (xp < 500) 2 else 3
        val tier = tierOf(xpOf(user))
        val members = usersByUuid.values.filter { tierOf(xpOf(it)) == tier }.sortedByDescending { xpOf(it) }
        val rank = members.indexOfFirst { it["uuid"] == user["uuid"] } + 1
        return JsonObject().apply {
            addProperty("current_rank", rank); addProperty("tier", tier); addProperty("status", if (rank <= 3) "promotion" else "safe")
            add("users", JsonArray().apply {
                members.forEach { member ->
                    val fans = appreciations[member["uuid"].asString].orEmpty()
                    add(JsonObject().apply {
                        // The member's uuid: the app compares it with the user's own and opens profiles with it
                        addProperty("user_id", member["uuid"].asString); addProperty("name", member["name"]?.asString ?: "")
                        addProperty("score", xpOf(member)); addProperty("last_tier", tier)
                        addProperty("applause", fans.size); addProperty("is_applauded", user["uuid"].asString in fans)
                    })
                }
            })
        }
    }

    /** An XP leaderboard: every user ranked by the XP of the activities they completed in the last [days] days and today. */
    private fun xpBoard(days: Long) = JsonArray().apply {
        val since = java.time.LocalDate.now().minusDays(days).toString()
        usersByUuid.values.map { member -> member to history[member["uuid"].asString].orEmpty().filter { it.first >= since }.sumOf { activity(it.second)?.get("xp")?.asInt ?: 0 } }
            .sortedByDescending { it.second }.forEachIndexed { index, (member, xp) ->
                add(JsonObject().apply {
                    addProperty("name", member["name"]?.asString ?: ""); addProperty("uuid", member["uuid"].asString)
                    addProperty("xp", xp); addProperty("rank", index + 1)
                })
            }
    }

    /** One streak leaderboard of the users [included]: ranked by current streak, then highest streak. */
    private fun streakBoard(uuid: String, included: (String) -> Boolean): JsonObject {
        val ranked = usersByUuid.values.filter { included(it["uuid"].asString) }
            .sortedWith(compareByDescending<JsonObject> { streakOf(it["uuid"].asString) }.thenByDescending { highestStreakOf(it["uuid"].asString) })
        val byHighest = ranked.sortedByDescending { highestStreakOf(it["uuid"].asString) }
        return JsonObject().apply {
            addProperty("current_streak", streakOf(uuid)); addProperty("current_rank", ranked.indexOfFirst { it["uuid"].asString == uuid } + 1)
            addProperty("current_highest_streak", highestStreakOf(uuid))
            addProperty("current_highest_streak_rank", byHighest.indexOfFirst { it["uuid"].asString == uuid } + 1)
            add("streak_leaderboard", JsonArray().apply {
                ranked.forEachIndexed { index, member ->
                    add(JsonObject().apply {
                        addProperty("name", member["name"]?.asString ?: ""); addProperty("uuid", member["uuid"].asString)
                        addProperty("level", member["level"]?.asString ?: "1"); addProperty("user_streak", "${streakOf(member["uuid"].asString)}")
                        addProperty("user_highest_streak", "${highestStreakOf(member["uuid"].asString)}"); addProperty("rank", index + 1)
                    })
                }
            })
            add("all_time_data", JsonObject())
        }
    }

    private fun offerJson(offer: JsonObject) = JsonObject().apply {
        addProperty("id", offer["id"].asInt); addProperty("brand_name", offer["brand_name"].asString)
        addProperty("description", offer["description"].asString); addProperty("image_url", "${url}images/${offer["image"].asString}.png")
        addProperty("coins", offer["coins"].asInt); addProperty("background_color", offer["background_color"].asString)
        addProperty("terms", offer["terms"].asString); addProperty("highlighted", offer["highlighted"].asBoolean)
    }

    private fun bodyOf(exchange: HttpExchange): JsonObject =
        JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject

    private fun queryParam(exchange: HttpExchange, key: String): String? =
        exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("$key=") }
            ?.substringAfter('=')?.let { java.net.URLDecoder.decode(it, "UTF-8") }

    /** Catalogue items of the request's activity_type, category and language (a language id or key). */
    private fun filtered(claims: JsonObject, defaultType: Int): List<JsonObject> {
        val type = claims.int("activity_type") ?: defaultType
        val language = claims.string("language")?.let { wanted ->
            catalogue["languages"].asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["id"].asString == wanted || it["valueKey"].asString == wanted }?.get("valueKey")?.asString ?: wanted
        }
        return activities().filter {
            it["activityType"].asInt == type &&
                (claims.string("category") == null || it["category"].asString == claims.string("category")) &&
                (language == null || it["language"].asString == language)
        }
    }

    private fun List<JsonObject>.toJsonArray(user: JsonObject?) =
        JsonArray().also { array -> forEach { array.add(activityJson(it, user?.get("uuid")?.asString)) } }

    // In-app products (J45): the catalogue's IAPs, the one the claims name, its days' activities as the app reads them.
    private fun iaps() = catalogue["iaps"].asJsonArray.map { it.asJsonObject }
    private fun iapOf(claims: JsonObject) = iaps().firstOrNull { it["id"].asString == claims.string("iap_id") }
    private fun iapActivityIds(iap: JsonObject) = iap["activities"].asJsonArray.flatMap { day -> day.asJsonObject["activity_ids"].asJsonArray.map { it.asInt } }
    private fun iapActivities(iap: JsonObject, user: JsonObject) = JsonArray().apply {
        iap["activities"].asJsonArray.map { it.asJsonObject }.forEach { day ->
            val ids = day["activity_ids"].asJsonArray.map { it.asInt }
            val items = activities().filter { it["id"].asInt in ids }
            add(JsonObject().apply {
                addProperty("plan", day["plan"].asString)
                addProperty("activity_type", items.firstOrNull()?.get("activityType")?.asInt ?: 0)
                addProperty("activity_name", items.firstOrNull()?.get("name")?.asString.orEmpty())
                add("data", items.toJsonArray(user))
            })
        }
    }
    private fun iapJson(iap: JsonObject) = JsonObject().apply {
        listOf("id", "title", "description", "google_product_id", "language", "duration", "planOfDay").forEach { add(it, iap[it]) }
        addProperty("thumbnail_url", "${url}images/${iap["image"].asString}.png")
        add("coachDetails", JsonArray())
        add("reviews", JsonArray().apply { iapReviews[iap["id"].asInt].orEmpty().forEach(::add) })
    }

    private fun activities() = catalogue["activities"].asJsonArray.map { it.asJsonObject }

    private fun affirmations() = catalogue["affirmations"].asJsonArray.map { it.asJsonObject }

    private fun activity(id: Int) = activities().firstOrNull { it["id"].asInt == id }

    /** An activity as the app reads it: image names become URLs this server answers. */
    private fun activityJson(item: JsonObject, uuid: String?): JsonObject = item.deepCopy().apply {
        remove("image")?.let { addProperty("thumbnailSmUrl", "${url}images/${it.asString}.png") }
        remove("coach")?.let { coach ->
            addProperty("coachName", coach.asString)
            catalogue["coaches"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["name"].asString == coach.asString }?.let {
                addProperty("coachDescription", it["description"].asString)
                addProperty("coachThumbnail", "${url}images/${it["image"].asString}.png")
            }
        }
        addProperty("isPaid", if (item["isPaid"].asBoolean) 1 else 0)
        item["image"]?.let { addProperty("activityUrl", "${url}audio/${it.asString}.wav") }
        catalogue["languages"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["valueKey"].asString == item["language"]?.asString }
            ?.let { addProperty("language", it["id"].asString) }
        addProperty("isLocked", item["isPaid"].asBoolean && uuid?.let { usersByUuid[it]?.get("premium_till") } == null)
        if (item["activityType"].asInt in setOf(1, 4)) "${url}videos/${item["image"].asString}.mp4".let { addProperty("activityUrl", it); addProperty("hlsUrl", it) }
        addProperty("isFavorite", uuid != null && item["id"].asInt in favourites[uuid].orEmpty())
    }

    private fun respondImage(exchange: HttpExchange, name: String) {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(name.hashCode() or 0x404040)
        graphics.fillRect(0, 0, 64, 64)
        graphics.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * Silence as 8 kHz 16-bit mono WAV: each activity's clip runs its catalogue length (one second for a name the
     * catalogue lacks). The clip is written as the player reads it, on its own thread, so a long one holds up no other call.
     */
    private fun respondSilentAudio(exchange: HttpExchange, name: String) {
        val item = activities().firstOrNull { it["image"]?.asString == name.removeSuffix(".wav") }
        val samples = 8000 * (item?.get("timeInSeconds")?.asInt ?: 1)
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(samples * 2)
        }.array()
        exchange.responseHeaders.add("Content-Type", "audio/wav")
        exchange.sendResponseHeaders(200, 44L + samples * 2)
        Thread {
            // The player closing the connection ends the write.
            runCatching { exchange.responseBody.use { out -> out.write(header); repeat(samples / 8000) { out.write(ByteArray(16000)) } } }
        }.apply { isDaemon = true }.start()
    }

    // Subscriptions: a user is premium while premium_till lies ahead
    private fun isPremium(user: JsonObject) =
        user.string("premium_till")?.let { it.take(10) >= java.time.LocalDate.now().toString() } ?: false

    private fun respond(exchange: HttpExchange, code: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // Diary tags
    private fun diaryTagsJson(uuid: String) = JsonObject().apply {
        add("tags", JsonArray().apply { diaryTags[uuid]?.forEach { add(it) } ?: catalogue["diaryTags"].asJsonArray.forEach { add(it) } })
    }

    private fun message(text: String) = JsonObject().apply { addProperty("id", "1"); addProperty("message", text) }

    private fun claimsOf(jwt: String?): JsonObject = jwt?.split('.')?.getOrNull(1)
        ?.let { JsonParser.parseString(String(Base64.getUrlDecoder().decode(it))).asJsonObject } ?: JsonObject()

    private fun JsonObject.string(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.int(key: String): Int? = string(key)?.toIntOrNull()
}

/** Starts the stand-in on a free loopback port until the process is stopped. */
fun main(args: Array<String>) {
    val server = BackendServer(File(args.firstOrNull() ?: "stubs/backend/catalogue.json")).start()
    println("Run the app with -Dlevel.backend.url=${server.url}")
}
