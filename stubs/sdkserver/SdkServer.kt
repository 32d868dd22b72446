/*
 * Stands in for the embedded SDK's servers (config.example, the vendor.example and sdk.example hosts and
 * the UI script's address), which cannot be reached here. A JDK HttpServer on a loopback port; the SDK
 * reaches it when the system property ixtelin.sdk.url names it (SDKController.SDK_URL_PROPERTY), as
 * http://127.0.0.1:<port>/<original host>/<original path>. It serves the campaign files beside it
 * (one .json file each in stubs/sdkserver/campaigns), tells a device which of its stored campaigns to pull and drop,
 * serves the UI script (rtm-ui.js, a plain renderer) and the media the campaigns name, answers the
 * test-device checks from its list of test devices and pairing tokens, streams the live-preview
 * commands a test pushes, and keeps the layouts and survey responses the SDK posts back.
 */
package sdkserver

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
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class SdkServer(private val folder: File = File("stubs/sdkserver")) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Lines the server wrote; also printed to standard output. */
    val log: MutableList<String> = CopyOnWriteArrayList()

    /** The published campaigns by id, with the version each is at. */
    private val campaigns = ConcurrentHashMap<String, JsonObject>()
    private val versions = ConcurrentHashMap<String, Int>()
    /** What each device (by its user id) was last sent: campaign id to version. */
    private val served = ConcurrentHashMap<String, MutableMap<String, Int>>()
    /** Devices added as test devices, and the pairing tokens not yet used. */
    val testDevices: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val pairingTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The bodies the SDK posted to the layout endpoints, oldest first. */
    val layouts: MutableList<JsonObject> = CopyOnWriteArrayList()
    /** The survey events the SDK posted (answers page by page among them), oldest first. */
    val surveyResponses: MutableList<JsonObject> = CopyOnWriteArrayList()
    private val streams = CopyOnWriteArrayList<OutputStream>()

    init {
        folder.resolve("campaigns").listFiles { f -> f.name.endsWith(".json") }!!.sorted().forEach {
            val campaign = JsonParser.parseString(it.readText()).asJsonObject
            campaigns[campaign["_id"].asString] = campaign
            versions[campaign["_id"].asString] = 1
        }
    }

    val port: Int get() = server.address.port
    /** The value for the ixtelin.sdk.url system property. */
    val url: String get() = "http://127.0.0.1:$port/"

    fun start(): SdkServer {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                write("error ${exchange.requestURI}: $e")
                respond(exchange, 500, JsonObject().apply { addProperty("message", e.toString()) })
            }
        }
        server.start()
        write("sdk stand-in listening on $url")
        return this
    }

    fun stop() {
        streams.forEach { runCatching { it.close() } }
        server.stop(0)
    }

    /** Stops serving a campaign: devices that hold it are told to drop it. */
    fun unpublish(id: String) {
        campaigns.remove(id)
        write("unpublished $id")
    }

    /** Sends one live-preview command to every open stream. */
    fun push(command: JsonObject) {
        val bytes = "data: ${gson.toJson(command)}\n\n".toByteArray()
        streams.forEach { stream -> runCatching { stream.write(bytes); stream.flush() }.onFailure { streams.remove(stream) } }
        write("pushed ${command["cmd"]} to ${streams.size} streams")
    }

    val openStreams: Int get() = streams.size

    private fun write(line: String) {
        log.add(line)
        println("[sdk] $line")
    }

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.trim('/').split('/')
        val host = segments.first()
        val path = segments.drop(1).joinToString("/")
        val query = queryOf(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        write("${exchange.requestMethod} $host/$path ${query}")
        when ("$host/$path") {
            "config.example/v1/configs/validate" -> validate(exchange, query.getValue("userId"), JsonParser.parseString(body).asJsonObject)
            "config.example/v1/configs" -> fetch(exchange, query.getValue("userId"))
            "unpkg.com/ixtelin-rtm-ui" -> respondBytes(exchange, "application/javascript", folder.resolve("rtm-ui.js").readBytes())
            "api.vendor.example/v1/external/test-devices/validate" -> respond(exchange, 200, JsonObject().apply {
                add("data", JsonObject().apply { addProperty("is_test_device", query["deviceId"] in testDevices) })
            })
            "testdevices.vendor.example/" -> pairingPage(exchange, query)
            "sse.sdk.example/v1/api/sse-ui-config", "sse.sdk.example/v1/api/art-config",
            "server.sdk.example/v1/sse/ui-config", "server.sdk.example/v1/sse/art-config" -> openStream(exchange, query)
            "sse.sdk.example/v1/api/layout", "server.sdk.example/v1/sse/layout", "api.vendor.example/v1/sse/layout" -> {
                layouts.add(JsonParser.parseString(body).asJsonObject.apply { addProperty("device", query["deviceId"]) })
                respond(exchange, 200, JsonObject().apply { addProperty("message", "layout kept") })
            }
            // Survey (J65): the survey's events and answers, kept as posted.
            "api.vendor.example/v1/surveys/responses" -> {
                surveyResponses.add(JsonParser.parseString(body).asJsonObject.apply { addProperty("device", query["deviceId"]) })
                write("survey response: $body")
                respond(exchange, 200, JsonObject().apply { addProperty("message", "response kept") })
            }
            else -> when {
                host == "cdn.sdk.example" && path.endsWith(".png") -> respondImage(exchange, path)
                host == "cdn.sdk.example" && path.endsWith(".mp4") -> respondVideo(exchange)
                else -> respond(exchange, 404, JsonObject().apply { addProperty("message", "no $host/$path") })
            }
        }
    }

    /** pull: the published campaigns the device lacks or holds at an older version; drop: those it holds that are gone. */
    private fun validate(exchange: HttpExchange, device: String, request: JsonObject) {
        val held = request["pid_mid"].asString.split(',').filter { it.isNotEmpty() }.toSet()
        val sent = served[device].orEmpty()
        val pull = campaigns.keys.filter { it !in held || sent[it] != versions[it] }.sorted()
        val drop = held.filter { !campaigns.containsKey(it) }.sorted()
        respond(exchange, 200, JsonObject().apply {
            add("pull", JsonArray().apply { pull.forEach { add(it) } })
            add("drop", JsonArray().apply { drop.forEach { add(it) } })
        })
    }

    /**
     * All published campaigns, for GET and for POST {"pids": [...]} (the changed ones) alike: the SDK's sync takes the
     * answer as the whole set and drops each stored config it lacks.
     */
    private fun fetch(exchange: HttpExchange, device: String) {
        val ids = campaigns.keys.sorted()
        val sent = served.getOrPut(device) { ConcurrentHashMap() }
        respond(exchange, 200, JsonObject().apply {
            add("configs", JsonArray().apply {
                ids.mapNotNull { id -> campaigns[id]?.let { id to it } }.forEach { (id, campaign) ->
                    sent[id] = versions.getValue(id)
                    add(campaign)
                }
            })
        })
    }

    /** The pairing page: a known token adds the device and the page goes to ixtelin://added, any other to ixtelin://close. */
    private fun pairingPage(exchange: HttpExchange, query: Map<String, String>) {
        val added = query["token"]?.let { pairingTokens.remove(it) } == true
        if (added) testDevices.add(query.getValue("deviceId"))
        write("pairing ${query["deviceId"]}: ${if (added) "added" else "refused"}")
        val target = if (added) "ixtelin://added" else "ixtelin://close"
        respondBytes(exchange, "text/html", "<html><body><script>location.href='$target';</script><a href=\"$target\">$target</a></body></html>".toByteArray())
    }

    /** A server-sent events stream of the device's live-preview commands. */
    private fun openStream(exchange: HttpExchange, query: Map<String, String>) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.sendResponseHeaders(200, 0)
        streams.add(exchange.responseBody)
        write("stream opened for ${query["deviceId"]}")
    }

    private fun respondImage(exchange: HttpExchange, name: String) {
        val image = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(name.hashCode() or 0x404040); fillRect(0, 0, 32, 32); dispose() }
        respondBytes(exchange, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /**
     * A video: an MP4 file with one second of a 64x64 H.264 track, ten key frames whose slices hold no picture (a
     * player that cannot decode H.264, as under Robolectric, plays it through without drawing anything).
     */
    private fun respondVideo(exchange: HttpExchange) {
        fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
        fun ints(vararg values: Int) = ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()
        fun box(type: String, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { all, part -> all + part }
            return ints(8 + body.size) + type.toByteArray() + body
        }
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val sps = bytes(0x67, 0x42, 0xC0, 0x0A, 0xDA, 0x10, 0x99) // baseline, 4x4 macroblocks
        val pps = bytes(0x68, 0xCE, 0x3C, 0x80)
        val frame = bytes(0, 0, 0, 4, 0x65, 0x88, 0x84, 0x00) // one IDR slice NAL unit, length-prefixed
        val frames = 10
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0x200), "isomavc1".toByteArray())
        fun moov(mdatStart: Int) = box("moov",
            box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000), bytes(1, 0), ByteArray(10), matrix, ByteArray(24), ints(2)),
            box("trak",
                box("tkhd", ints(7, 0, 0, 1, 0, 1000, 0, 0, 0, 0), matrix, ints(64 shl 16, 64 shl 16)),
                box("mdia",
                    box("mdhd", ints(0, 0, 0, 1000, 1000, 0x55C40000)),
                    box("hdlr", ints(0, 0), "vide".toByteArray(), ints(0, 0, 0), bytes(0)),
                    box("minf",
                        box("vmhd", ints(1, 0, 0)),
                        box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                        box("stbl",
                            box("stsd", ints(0, 1), box("avc1", ByteArray(6), bytes(0, 1), ByteArray(16), bytes(0, 64, 0, 64),
                                ints(0x480000, 0x480000, 0), bytes(0, 1), ByteArray(32), bytes(0, 0x18, 0xFF, 0xFF),
                                box("avcC", bytes(1, 0x42, 0xC0, 0x0A, 0xFF, 0xE1, 0, sps.size), sps, bytes(1, 0, pps.size), pps))),
                            box("stts", ints(0, 1, frames, 100)),
                            box("stsc", ints(0, 1, 1, frames, 1)),
                            box("stsz", ints(0, frame.size, frames)),
                            box("stco", ints(0, 1, mdatStart)))))))
        val mdatStart = ftyp.size + moov(0).size + 8
        respondBytes(exchange, "video/mp4", ftyp + moov(mdatStart) + box("mdat", *Array(frames) { frame }))
    }

    private fun respond(exchange: HttpExchange, code: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun respondBytes(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun queryOf(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}
