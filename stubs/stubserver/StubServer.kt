// Stand-in for the app's server (not in the sources): a small local HTTP server that answers the
// routes of network/HttpClient and repository/* from what it is sent and what it stores, with the
// places, pages and dictionary of stubs/stubserver/data.json. Every API request must carry the
// X-Sign that NativeSigner makes from path, timestamp and nonce; others get HTTP 403. The navigation
// pages' voice and road-name services, which the app asks unsigned, answer with an address on this
// server per text that serves the silent clip stubs/stubserver/silence.wav, and with the dictionary.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class StubServer(
    private val signKey: String = "yolbaxlax-local-sign-key",
    dataFile: File = File(System.getProperty("stubserver.data", "stubs/stubserver/data.json")),
) {
    private class Reply(val status: Int, val body: String, val type: String = "application/json; charset=utf-8",
                        val bytes: ByteArray = body.toByteArray()) : Exception()

    private class User(val phone: String) {
        val vehicles = LinkedHashMap<String, JsonObject>()
        val pois = LinkedHashMap<String, JsonObject>()
    }

    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val clip = dataFile.resolveSibling("silence.wav").readBytes()
    private val random = SecureRandom()
    private lateinit var http: HttpServer

    /** bizId to (phone, code) of each SMS code issued and not yet used. */
    private val smsCodes = ConcurrentHashMap<String, Pair<String, String>>()
    /** The last code sent to each phone: what the user would read in the SMS. */
    val sentCodes = ConcurrentHashMap<String, String>()
    /** The clip address given for each guidance text: where the speech of that text would be. */
    val clipUrls = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<String, User>()
    /** Agreement acceptances by install uuid. */
    val acceptances = ConcurrentHashMap<String, String>()
    /** Phones of paid VIP members. A pay order never completes here, so nothing in the server adds one. */
    val vipPhones: MutableSet<String> = ConcurrentHashMap.newKeySet()

    val url: String get() = "http://localhost:${http.address.port}/"

    fun start(port: Int = 0): StubServer {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> respond(exchange) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun respond(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (reply: Reply) {
            reply
        } catch (e: Exception) {
            Reply(500, envelope(500, e.message ?: "error"))
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(code: Int, msg: String, data: JsonElement = JsonNull) =
        JsonObject(mapOf("code" to JsonPrimitive(code), "msg" to JsonPrimitive(msg), "data" to data)).toString()

    private fun ok(data: JsonElement = JsonNull, msg: String = "ok") = Reply(200, envelope(0, msg, data))

    private fun fail(code: Int, msg: String, status: Int = 200): Nothing = throw Reply(status, envelope(code, msg))

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signKey.toByteArray(), "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun checkSignature(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val signed = uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
        val ts = exchange.requestHeaders.getFirst("X-Timestamp") ?: ""
        val nonce = exchange.requestHeaders.getFirst("X-Nonce") ?: ""
        val fresh = ts.toLongOrNull()?.let { abs(Instant.now().epochSecond - it) <= 300 } ?: false
        if (!fresh || exchange.requestHeaders.getFirst("X-Sign") != sign("$signed\n$ts\n$nonce")) {
            fail(403, "invalid request signature", 403)
        }
    }

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.rawPath.removePrefix("/")
        val method = exchange.requestMethod
        if (path.startsWith("legal/")) {
            val doc = list("agreements").firstOrNull { it.str("page") == path } ?: fail(404, "not found", 404)
            return Reply(200, "<html><body>${doc.str("text")}</body></html>", "text/html; charset=utf-8")
        }
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        navigation(path, query)?.let { return it }
        checkSignature(exchange)
        val body = if (method == "POST") Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }).jsonObject else JsonObject(emptyMap())
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = token?.let { tokens[it] }?.let { users[it] }
        fun signedIn(): User = user ?: fail(401, "please sign in again", 401)
        val segments = path.split("/")
        return when {
            path == "common/splash" -> ok(obj("imageUrl" to "", "agreements" to JsonArray(list("agreements").map {
                obj("protocolType" to it.str("protocolType"), "docVersion" to it.str("docVersion"),
                    "title" to it.str(if (exchange.requestHeaders.getFirst("Accept-Language") == "zh") "titleZh" else "title"),
                    "url" to url + it.str("page"), "fileSha256" to sha256(it.str("text")))
            })))
            path == "common/agreement-accept" -> {
                val uuid = body.str("uuid").ifBlank { fail(1, "uuid is missing") }
                acceptances[uuid] = body.str("agreementInfo")
                ok()
            }
            path == "common/update" -> {
                val latest = data["latestApp"]!!.jsonObject
                if ((body["version"]?.jsonPrimitive?.intOrNull ?: 0) >= latest.int("version")) fail(1, "already the latest version")
                ok(JsonObject(latest + ("brand" to JsonPrimitive(body.str("brand")))))
            }
            path == "common/auth/sms" -> {
                val phone = body.str("phone")
                if (!phone.matches(Regex("1\\d{10}"))) fail(2001, "invalid phone number")
                val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
                val bizId = UUID.randomUUID().toString()
                smsCodes[bizId] = phone to code
                sentCodes[phone] = code
                println("[stub server] SMS code for $phone: $code")
                ok(obj("bizId" to bizId, "length" to 6, "sender" to "stub-sms"))
            }
            path == "common/auth/login/sms" -> {
                val (phone, code) = smsCodes[body.str("bizId")] ?: fail(2002, "request a code first")
                if (body.str("code") != code) fail(2003, "wrong code")
                smsCodes.remove(body.str("bizId"))
                ok(obj("token" to signIn(phone)))
            }
            path == "common/auth/login/operator" -> fail(2004, "one-click sign-in is not available")
            path == "common/auth/login/token" -> {
                val phone = tokens[body.str("loginToken")]
                if (phone == null || phone != body.str("phone")) fail(2005, "sign-in expired")
                ok(obj("token" to signIn(phone)))
            }
            path == "common/auth/logout" -> {
                token?.let { tokens.remove(it) }
                ok()
            }
            path == "common/auth/account/delete" -> {
                val phone = signedIn().phone
                users.remove(phone)
                tokens.values.removeIf { it == phone }
                ok()
            }
            path == "v10/configs/map" -> ok(obj(
                "pageConfig" to obj("mapProvider" to "amap", "popup" to null, "shareRedDot" to false),
                "nearbyCat" to JsonArray(list("categories").map { JsonObject(it + ("iconUrl" to JsonPrimitive(""))) }),
                "isUserVip" to (user?.phone in vipPhones),
                "hotKeywords" to JsonArray(list("places").sortedByDescending { it.int("score") }.take(3).map { JsonPrimitive(it.str("n")) }),
            ))
            path == "v10/configs/me" -> {
                val me = signedIn()
                ok(obj("pageConfig" to obj("shareContent" to share(1, "Yolbaxlax", 0.0, 0.0)),
                    "userInfo" to obj("isVip" to (me.phone in vipPhones), "expireTime" to "", "phone" to me.phone)))
            }
            path == "v10/configs/route" -> ok(obj(
                "pageConfig" to obj("naviAudioUrl" to url + "navi/speech", "enableTruckNavi" to true, "mapInfo" to ""),
                "trucks" to JsonArray(user?.vehicles?.values?.toList() ?: emptyList()), "isVip" to (user?.phone in vipPhones)))
            path == "v10/configs/feature" -> ok(obj("gas" to data["gas"], "pageConfig" to obj("pages" to data["pages"])))
            path == "v10/configs/vip" -> ok(obj("pageConfig" to obj("vipIntro" to data["vipIntro"]), "vipList" to data["vipList"]))
            path == "v10/configs/help" -> ok(obj("pageConfig" to obj(
                "faq" to JsonArray(list("faq").map { JsonObject(it + ("url" to JsonPrimitive(url + it.str("url")))) }),
                "wechatPlugin" to obj("show" to false))))
            path == "common/pay" -> {
                signedIn()
                val vipId = body["vip_id"]?.jsonPrimitive?.intOrNull
                list("vipList").firstOrNull { it.int("vipId") == vipId } ?: fail(2006, "unknown VIP plan")
                val prepayId = UUID.randomUUID().toString()
                val fields = linkedMapOf("appid" to "wx_app_id", "partnerid" to "stub-merchant", "prepayid" to prepayId,
                    "package" to "Sign=WXPay", "noncestr" to UUID.randomUUID().toString().take(16),
                    "timestamp" to Instant.now().epochSecond.toString())
                ok(JsonObject((fields + ("sign" to sign(fields.entries.joinToString("&")))).mapValues { JsonPrimitive(it.value) }))
            }
            path == "v10/user/vehicle" && method == "GET" -> ok(obj("vehicles" to JsonArray(signedIn().vehicles.values.toList())))
            path == "v10/user/vehicle" && method == "POST" -> {
                val me = signedIn()
                val carNumber = body.str("car_number").ifBlank { fail(2007, "plate number is missing") }
                me.vehicles[carNumber] = JsonObject(body.mapKeys { (key, _) ->
                    key.split("_").mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar { it.uppercase() } }.joinToString("")
                })
                ok(msg = "vehicle saved")
            }
            segments.size == 4 && path.startsWith("v10/user/vehicle/") && method == "DELETE" -> {
                signedIn().vehicles.remove(URLDecoder.decode(segments[3], "UTF-8")) ?: fail(2008, "no such vehicle")
                ok(msg = "vehicle deleted")
            }
            path == "v10/user/poi" && method == "GET" -> ok(obj("pois" to JsonArray(signedIn().pois.values.toList())))
            path == "v10/user/poi" && method == "POST" -> {
                val me = signedIn()
                val id = body.str("id").ifBlank { fail(2009, "place id is missing") }
                me.pois[id] = obj("i" to id, "n" to body.str("name"), "l" to body.double("lat"), "g" to body.double("lng"),
                    "s" to body.str("snippet"), "ct" to Instant.now().toString())
                ok(msg = "place saved")
            }
            segments.size == 4 && path.startsWith("v10/user/poi/") -> {
                val pois = signedIn().pois
                val id = URLDecoder.decode(segments[3], "UTF-8")
                if (method == "DELETE") pois.remove(id) ?: fail(2010, "not a favourite place")
                else if (id !in pois) fail(2010, "not a favourite place")
                ok(msg = if (method == "DELETE") "place removed" else "ok")
            }
            path == "v10/pois/area" -> {
                fun q(name: String) = query[name]?.toDoubleOrNull() ?: fail(2011, "$name is missing")
                ok(obj("pois" to JsonArray(list("places").filter {
                    it.double("l") in q("minLat")..q("maxLat") && it.double("g") in q("minLng")..q("maxLng")
                }.map { obj("i" to it.str("i"), "n" to it.str("n"), "l" to it.double("l"), "g" to it.double("g"), "s" to it.str("style"), "c" to it.int("score")) })))
            }
            path == "v10/pois/keyword" || path == "v10/pois/category" -> {
                val keyword = query["keyword"].orEmpty()
                val cid = query["cid"]?.toIntOrNull()
                if (keyword.isBlank() && cid == null) fail(2012, "keyword or category is missing")
                fun matches(place: JsonObject) = if (cid != null) place["cid"]?.jsonPrimitive?.intOrNull == cid
                    else place.str("n").contains(keyword, ignoreCase = true) || place.str("s").contains(keyword, ignoreCase = true)
                val lat = query["lat"]?.toDoubleOrNull() ?: 0.0
                val lng = query["lng"]?.toDoubleOrNull() ?: 0.0
                fun places(key: String) = JsonArray(list(key).filter { matches(it) }.map {
                    obj("i" to it.str("i"), "n" to it.str("n"), "l" to it.double("l"), "g" to it.double("g"), "s" to it.str("s"),
                        "d" to distance(lat, lng, it.double("l"), it.double("g")))
                }.sortedBy { it.int("d") })
                val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
                val firstPage = page == 1 && cid == null
                ok(obj("cities" to if (firstPage) places("cities") else JsonArray(emptyList()),
                    "districts" to if (firstPage) places("districts") else JsonArray(emptyList()),
                    "pois" to JsonArray(places("places").drop((page - 1) * 20).take(20))))
            }
            path == "v10/share/location" -> ok(share(body["type"]?.jsonPrimitive?.intOrNull ?: 0, body.str("name"), body.double("lat"), body.double("lng")))
            path == "common/translate/district" -> {
                val name = body.str("district").ifBlank { body.str("city") }
                ok(obj("district_ug" to (translate(name) ?: fail(2013, "no translation for $name"))))
            }
            segments.size == 4 && path.startsWith("common/translate/road/") -> {
                val name = URLDecoder.decode(segments[3], "UTF-8")
                ok(obj("ug_text" to (translate(name) ?: fail(2013, "no translation for $name"))))
            }
            else -> fail(404, "not found", 404)
        }
    }

    /**
     * The unsigned services of the navigation pages: the speech service at naviAudioUrl (the clip's
     * address as text), getAudioFile.php (AudioFileResult) and translate.php (TranslateResult), and
     * the clip under audios/. Other paths give null.
     */
    private fun navigation(path: String, query: Map<String, String>): Reply? {
        fun clipUrl(text: String) = clipUrls.getOrPut(text) { url + "audios/speech.wav?text=" + URLEncoder.encode(text, "UTF-8") }
        return when {
            path == "navi/speech" -> Reply(200, clipUrl(query["text"].orEmpty().ifBlank { fail(400, "text is missing", 400) }), "text/plain; charset=utf-8")
            path.endsWith("/navigation/getAudioFile.php") -> Reply(200, query["text"].orEmpty().let { text ->
                if (text.isBlank()) obj("sts" to false, "message" to "text is missing")
                else obj("sts" to true, "message" to "ok", "data" to obj("audio" to clipUrl(text)))
            }.toString())
            path.endsWith("/navigation/translate.php") -> Reply(200, query["src_text"].orEmpty().let { text ->
                translate(text)?.let { obj("sts" to true, "data" to obj("tgt_text" to it)) } ?: obj("sts" to false, "message" to "no translation for $text")
            }.toString())
            path.startsWith("audios/") -> Reply(200, "", "audio/wav", clip)
            else -> null
        }
    }

    private fun signIn(phone: String): String {
        users.getOrPut(phone) { User(phone) }
        val token = UUID.randomUUID().toString()
        tokens[token] = phone
        return token
    }

    private fun share(type: Int, name: String, lat: Double, lng: Double) = obj(
        "description" to "$name ($lat, $lng)", "path" to "pages/nav?type=$type&lat=$lat&lng=$lng", "thumbnail" to "",
        "title" to name, "type" to "miniprogram", "url" to "${url}share?lat=$lat&lng=$lng", "userName" to "gh_stub",
        "withShareTicket" to false)

    /** Longest dictionary entry found in the text, each found part replaced by its translation. */
    private fun translate(text: String): String? {
        val dictionary = data["dictionary"]!!.jsonObject
        if (dictionary.keys.none { text.contains(it) }) return null
        return dictionary.entries.sortedByDescending { it.key.length }.fold(text) { acc, (zh, ug) -> acc.replace(zh, ug.jsonPrimitive.content) }
    }

    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
        val rad = Math.PI / 180
        val a = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lng2 - lng1) * rad / 2).pow(2)
        return (2 * 6371000 * asin(sqrt(a))).toInt()
    }

    private fun sha256(text: String) = java.security.MessageDigest.getInstance("SHA-256")
        .digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun list(key: String) = data[key]!!.jsonArray.map { it.jsonObject }
    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
    private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull ?: 0
    private fun JsonObject.double(key: String) = this[key]?.jsonPrimitive?.doubleOrNull ?: 0.0

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (key, value) ->
        key to when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> error("unsupported $value")
        }
    })
}

/** Runs the stand-in on its own: `mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServerKt -Dstubserver.port=8080`. */
fun main() {
    val server = StubServer().start(System.getProperty("stubserver.port", "8080").toInt())
    println("stub server at ${server.url}")
}
