/*
 * Stands in for the app's backend (every Retrofit base URL: core-backend, api-v5, recommendation and
 * notification engines ...), which cannot be reached here. A JDK HttpServer on a loopback port; the app
 * reaches it when the system property level.backend.url names it (see addClientAndInterceptor), as
 * http://127.0.0.1:<port>/<original host>/<original path>. State lives in memory, seeded from
 * stubs/backend/catalogue.json. Each request's parameters are the claims of the unsigned JWT in its
 * authorization header. Every user is unpaid unless a test calls makePaid.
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
import javax.imageio.ImageIO

class BackendServer(catalogueFile: File = File("stubs/backend/catalogue.json")) {
    private val gson = Gson()
    private val catalogue = JsonParser.parseString(catalogueFile.readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val random = SecureRandom()

    /** Lines the server wrote, the login codes among them; also printed to standard output. */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private class PendingOtp(val contact: String, val code: String)
    private val pendingOtps = ConcurrentHashMap<String, PendingOtp>()
    private val usersByUuid = ConcurrentHashMap<String, JsonObject>()
    private val favourites = ConcurrentHashMap<String, MutableSet<Int>>()
    private val seriesFavourites = ConcurrentHashMap<String, MutableSet<Int>>()
    /** How the favourites screen names each activity type's category. */
    private val typeLabels = mapOf(1 to "Workouts", 2 to "Meditation", 3 to "Music", 5 to "Sleep", 21 to "Wisdom Stories")
    private val history = ConcurrentHashMap<String, MutableList<Pair<String, Int>>>()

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

    /** Gives the user a paid subscription; called from tests only, no request can do it. */
    fun makePaid(uuid: String, premiumTill: String = "2099-12-31") {
        usersByUuid.getValue(uuid).addProperty("premium_till", premiumTill)
    }

    private fun write(line: String) {
        log.add(line)
        println("[backend] $line")
    }

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.trim('/').split('/')
        if (segments.first() == "images") return respondImage(exchange, segments.last())
        // The first segment is the base URL's host; the rest is the service path.
        val host = segments.first()
        val path = segments.drop(1).joinToString("/")
        val claims = claimsOf(exchange.requestHeaders.getFirst("authorization"))
        write("${exchange.requestMethod} $host/$path $claims")
        val user = claims.string("uuid")?.let { usersByUuid[it] }
        when (path) {
            "v1/login/send/otp" -> sendOtp(exchange, claims)
            "v1/login/verify/otp" -> verifyOtp(exchange, claims)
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
            else -> when {
                user == null -> respond(exchange, 401, message("Unknown user"))
                else -> userEndpoint(exchange, path, claims, user)
            }
        }
    }

    private fun userEndpoint(exchange: HttpExchange, path: String, claims: JsonObject, user: JsonObject) {
        val uuid = user["uuid"].asString
        when (path) {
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
                respond(exchange, 200, message("Activity completed"))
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
        val existing = usersByUuid.values.firstOrNull { it["email"]?.asString == pending.contact || it["contact_number"]?.asString == pending.contact }
        val user = existing ?: JsonObject().apply {
            val uuid = UUID.randomUUID().toString()
            addProperty("uuid", uuid)
            addProperty("user_id", "${usersByUuid.size + 1}")
            addProperty("name", claims.string("name") ?: "")
            addProperty(if ('@' in pending.contact) "email" else "contact_number", pending.contact)
            addProperty("phone_verified", if ('@' in pending.contact) 0 else 1)
            addProperty("level", "1")
            addProperty("xp", "0")
            addProperty("coins", "0")
            addProperty("referal_code", uuid.take(8).uppercase())
            addProperty("created_at", java.time.Instant.now().toString())
            usersByUuid[uuid] = this
            write("user created: $uuid for ${pending.contact}")
        }
        respond(exchange, 200, JsonObject().apply {
            addProperty("id", 1)
            add("message", JsonObject().apply {
                add("user", JsonArray().apply { add(user) })
                addProperty("onboardingCompleted", existing != null)
                addProperty("experience_onboardingCompleted", existing != null)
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

    private fun activities() = catalogue["activities"].asJsonArray.map { it.asJsonObject }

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
        addProperty("isLocked", item["isPaid"].asBoolean && uuid?.let { usersByUuid[it]?.get("premium_till") } == null)
        addProperty("isPaid", if (item["isPaid"].asBoolean) 1 else 0)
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

    private fun respond(exchange: HttpExchange, code: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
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
