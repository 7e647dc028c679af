/*
 * Stand-in for the app's backend server (the endpoints of http/ApiService.kt and base/http/TouristLoginApi.kt),
 * which can't be had: a JDK HttpServer on 127.0.0.1 with a free port, answering with the app's envelope
 * {code, msg, data, requestId} (code 200 success, 401 missing/unknown/expired token, other codes for a refused
 * request; always HTTP 200, as the app's retry interceptor repeats any other status). State lives in StubState;
 * the catalogue comes from stubs/stubserver/catalogue.json. It also serves the media its answers point at:
 * one placeholder PNG for every image URL and a tiny MP4 (header only, with the episode's duration) for every video URL, and the H5
 * page of the H5 base (H5_PAGE).
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.imageio.ImageIO

class StubServer private constructor(private val http: HttpServer, private val state: StubState) {
    val baseUrl = "http://127.0.0.1:${http.address.port}"
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val png = ByteArrayOutputStream().also { out ->
        val img = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics(); g.color = java.awt.Color(0x5B, 0x4B, 0x8A); g.fillRect(0, 0, 8, 8); g.dispose()
        ImageIO.write(img, "png", out)
    }.toByteArray()

    /** One request: its query, JSON body, headers (lower-case names) and the user of its bearer token (null when none was sent). */
    class Req(val query: Map<String, String>, val body: JsonObject, val headers: Map<String, String>, val optionalUser: User?) {
        val user: User get() = optionalUser ?: throw Refused(401, "Missing token")
        fun q(key: String) = query[key]
        fun qi(key: String, default: Int) = query[key]?.toIntOrNull() ?: default
    }

    /** The API calls received, oldest first: "METHOD path" and the request body as sent, for a test to see what the app sent. */
    val received = java.util.concurrent.ConcurrentLinkedQueue<Pair<String, String>>()

    private enum class Auth { NONE, OPTIONAL, REQUIRED }
    private class Route(val auth: Auth, val answer: (Req) -> Any?)
    private val routes = HashMap<String, Route>()
    private fun get(path: String, auth: Auth = Auth.REQUIRED, answer: (Req) -> Any?) { routes["GET $path"] = Route(auth, answer) }
    private fun post(path: String, auth: Auth = Auth.REQUIRED, answer: (Req) -> Any?) { routes["POST $path"] = Route(auth, answer) }
    private fun put(path: String, auth: Auth = Auth.REQUIRED, answer: (Req) -> Any?) { routes["PUT $path"] = Route(auth, answer) }

    init {
        state.baseUrl = baseUrl
        val s = state
        // user and session (login and refresh work whatever token the request carries)
        post("/api/v1/userapp/user/tourist/login", Auth.NONE) { s.touristLogin(it.headers["x-cid"]) }
        post("/api/v1/userapp/user/login", Auth.NONE) { s.login(it.body, it.optionalUser) }
        post("/api/v1/userapp/user/token/refresh", Auth.NONE) { s.refreshToken(it.body.opt("refreshToken")) }
        post("/api/v1/userapp/user/logout") { s.logout(it.user, it.body.opt("refreshToken")) }
        post("/api/v1/userapp/user/unsubscribe") { s.deleteAccount(it.user) }
        put("/api/v1/userapp/user/profile") { s.setProfile(it.user, it.body) }
        get("/api/v1/configapp/appversion/newversion", Auth.OPTIONAL) { s.version(it.headers["x-appversion"]) }
        post("/api/v1/usereventapp/useraction/launch") { s.device(it.user, it.body) }
        // catalogue (readable before the tourist login has finished; per-user flags then stay false)
        get("/api/v1/dramaapp/home/platformhome", Auth.OPTIONAL) { s.home(it.optionalUser, it.qi("contentRating", 0)) }
        get("/api/v1/dramaapp/home/waterfallflow", Auth.OPTIONAL) { s.waterfall(it.qi("pageIndex", 1), it.qi("pageSize", 20)) }
        get("/api/v1/dramaapp/home/bannervideo", Auth.OPTIONAL) { s.bannerVideos(it.qi("contentRating", 0)) }
        get("/api/v1/dramaapp/home/searchhome", Auth.OPTIONAL) { s.searchHome(it.qi("contentRating", 0)) }
        get("/api/v1/dramaapp/search/get", Auth.OPTIONAL) { s.search(it.q("keyword"), it.qi("pageIndex", 1), it.qi("pageSize", 20)) }
        get("/api/v1/dramaapp/shorts/recommend") { s.shorts(it.user, it.qi("pageIndex", 1), it.qi("pageSize", 10)) }
        get("/api/v1/dramaepisodes/dramaepisodes/list") { s.detail(it.q("id"), it.user) }
        get("/api/v1/dramaepisodes/dramaepisodes/recommend") { s.recommendDetail(it.q("id"), it.user) }
        get("/api/v1/dramaepisodes/dramamightlike/list") { s.mayLike(it.q("seriesId")) }
        get("/api/v1/dramaepisodes/dramaupcoming/detail") { s.upcomingDetail(it.q("id"), it.user) }
        // my list and watch history
        get("/api/v1/dramashelfapp/usermylist/list") { s.myList(it.user, it.qi("pageIndex", 1), it.qi("pageSize", 20)) }
        get("/api/v1/dramashelfapp/usermylist/ids") { s.saveIds(it.user) }
        post("/api/v1/dramashelfapp/usermylist/add") { s.save(it.user, it.body) }
        post("/api/v1/dramashelfapp/usermylist/del") { s.unsave(it.user, s.ids(it.body)) }
        get("/api/v1/dramashelfapp/userwatchlist/list") { s.history(it.user, it.qi("pageIndex", 1), it.qi("pageSize", 20)) }
        post("/api/v1/dramashelfapp/userwatchlist/add") { s.watched(it.user, it.body) }
        post("/api/v1/dramashelfapp/userwatchlist/del") { s.unwatch(it.user, s.ids(it.body)) }
        // unlocking episodes and ads
        post("/api/v1/strategyapp/userpurchasedrama/episodes") { s.purchase(it.user, it.body) }
        post("/api/v1/strategyapp/userpurchasedrama/vip") { s.vipPurchase(it.user, it.body) }
        post("/api/v1/strategyapp/userpurchasedrama/ad") { s.adPurchase(it.user, it.body) }
        get("/api/v1/usereventapp/useradvert/advert") { s.adConfig() }
        get("/api/v1/usereventapp/useradvert/advertgrade") { s.adGrade(it.user) }
        post("/api/v1/usereventapp/useradvert/view") { s.adViewed(it.user, it.body) }
        post("/api/v1/usereventapp/useradvert/adtasktrigger") { s.claimAdTask(it.user, it.body) }
        // rewards: check-in, tasks, lucky wheel
        post("/api/v1/strategyapp/sign/signin") { s.checkIn(it.user) }
        get("/api/v1/strategyapp/taskconfig/taskconfigsign") { s.rewards(it.user) }
        get("/api/v1/strategyapp/taskconfig/taskconfig") { it.user; s.taskConfig(it.qi("type", 1)) }
        get("/api/v1/strategyapp/taskconfig/notificationconfig") { s.notificationConfig(it.user) }
        post("/api/v1/strategyapp/taskconfig/claimgold") { s.claimTask(it.user, it.body.int("taskType")) }
        post("/api/v1/strategyapp/lottery/lotteryconfig") { s.lotteryConfig(it.user) }
        post("/api/v1/strategyapp/lottery/lottery") { s.draw(it.user) }
        post("/api/v1/strategyapp/lottery/advert") { s.reduceLotteryWait(it.user, it.body) }
        // wallet, products and orders
        get("/api/v1/userapp/userwallet/balance") { s.balance(it.user) }
        get("/api/v1/userapp/userwallet/walletrecord") { s.records(it.user, it.qi("recordType", 2), it.qi("pageIndex", 1), it.qi("pageSize", 25)) }
        get("/api/v1/orderapp/product/recharge") { it.user; s.products() }
        get("/api/v1/orderapp/product/campaign") { s.campaign(it.user, it.qi("position", 0)) }
        get("/api/v1/orderapp/product/displaycampaign") { s.campaignShown(it.user, it.q("tagId")) }
        post("/api/v1/orderapp/order/create") { s.createOrder(it.user, it.body) }
        post("/api/v1/orderapp/order/bindreceipt") { s.bindReceipt(it.user, it.body) }
        get("/api/v1/orderapp/order/{id}/status") { s.orderStatus(it.user, it.q("id")) }
        get("/api/v1/orderapp/order/simple") { s.topUps(it.user, it.qi("status", 2), it.qi("pageIndex", 1), it.qi("pageSize", 25)) }
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            when {
                path.startsWith("/media/image/") -> send(ex, 200, "image/png", png)
                path.startsWith("/media/video/") -> send(ex, 200, "video/mp4", mp4(state.videoSeconds(path.substringAfterLast('/').removeSuffix(".mp4"))))
                ex.requestMethod == "GET" && (path == "/" || path.endsWith(".html")) -> send(ex, 200, "text/html; charset=utf-8", H5_PAGE.toByteArray())
                else -> api(ex, path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(ex, 500, "text/plain", (e.message ?: "error").toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, path: String) {
        val order = Regex("/api/v1/orderapp/order/([^/]+)/status").matchEntire(path)
        val key = "${ex.requestMethod} " + if (order != null) "/api/v1/orderapp/order/{id}/status" else path
        val route = routes[key] ?: return send(ex, 404, "text/plain", "No such endpoint: $key".toByteArray())
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        } + (order?.let { mapOf("id" to URLDecoder.decode(it.groupValues[1], "UTF-8")) } ?: emptyMap())
        val token = headers["authorization"]?.removePrefix("Bearer")?.trim()
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        received += "${ex.requestMethod} $path" to text
        val envelope: Map<String, Any?> = try {
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
                ?: throw Refused(400, "Body must be a JSON object")
            val data = synchronized(state) {
                val user = if (route.auth == Auth.NONE) runCatching { state.userOf(token) }.getOrNull() else state.userOf(token)
                if (route.auth == Auth.REQUIRED && user == null) throw Refused(401, "Missing token")
                route.answer(Req(query, body, headers, user))
            }
            mapOf("code" to 200, "msg" to "success", "data" to data)
        } catch (e: Refused) {
            mapOf("code" to e.code, "msg" to e.message)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mapOf("code" to 400, "msg" to "Bad request: ${e.message}")
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope + ("requestId" to UUID.randomUUID().toString())).toByteArray())
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") { ex.sendResponseHeaders(status, -1); return }
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** A header-only MP4 (ftyp + moov/mvhd) that declares [seconds] of duration. */
    private fun mp4(seconds: Int): ByteArray = ByteArrayOutputStream().also { b ->
        DataOutputStream(b).apply {
            writeInt(20); writeBytes("ftypisom"); writeInt(512); writeBytes("isom")
            writeInt(116); writeBytes("moov"); writeInt(108); writeBytes("mvhd")
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(seconds * 1000)
            writeInt(0x00010000); writeShort(0x0100); write(ByteArray(10))
            intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach(::writeInt)
            write(ByteArray(24)); writeInt(1)
        }
    }.toByteArray()

    fun stop() = http.stop(0)

    /**
     * The H5 page served at the H5 base (TEST_H5_BASE_URL) and its .html paths: it names the page of its
     * #/route, and through the JS bridge shows the app's user and notification state, asks for the
     * login page, the notification settings or the way back, and ends the app's loading view.
     */
    private val H5_PAGE = """<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>Help</title></head><body>
<h3 id="route"></h3><p id="user"></p><p id="notify"></p>
<button onclick="login()">Log in</button> <button onclick="call('sd_NotificationSet')">Notifications</button>
<button onclick="call('sd_BackView')">Back</button>
<script>
var pages={'#/terms':'Terms of Service','#/privacyPolicy':'Privacy Policy'};
document.title=pages[location.hash]||(location.pathname.indexOf('QA')>=0?'Q&A':document.title);
document.getElementById('route').textContent=document.title;
function bridge(fn){if(window.WebViewJavascriptBridge)fn(WebViewJavascriptBridge);
 else document.addEventListener('WebViewJavascriptBridgeReady',function(){fn(WebViewJavascriptBridge);});}
function showUser(d){var u=JSON.parse(d);document.getElementById('user').textContent=(u.isLogin?'Signed in: ':'Guest: ')+u.userId;}
function showNotify(d){document.getElementById('notify').textContent='Notifications '+(JSON.parse(d).open?'on':'off');}
function login(){bridge(function(b){b.callHandler('sd_LoginView','',showUser);});}
function call(name){bridge(function(b){b.callHandler(name,'');});}
bridge(function(b){
 b.registerHandler('sd_RefreshWebNotification',function(d){showNotify(d);});
 b.callHandler('sd_GetAccessToken','',showUser);
 b.callHandler('sd_NotificationPermission','',showNotify);
 b.callHandler('sd_CancelLoading','');
});
</script></body></html>"""

    companion object {
        /** Starts a server on 127.0.0.1 with a free port, its catalogue read from stubs/stubserver/catalogue.json. */
        @JvmStatic
        fun start(): StubServer {
            val catalogue = Gson().fromJson(catalogueFile().readText(), Catalogue::class.java)
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val server = StubServer(http, StubState(catalogue))
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        private fun catalogueFile(): File {
            val rel = "stubs/stubserver/catalogue.json"
            File(rel).takeIf { it.isFile }?.let { return it }
            return generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, rel) }.firstOrNull { it.isFile }
                ?: throw IllegalStateException("$rel not found from ${File("").absolutePath} or its parents")
        }
    }
}
