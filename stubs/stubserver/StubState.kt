/*
 * Stand-in for the app's backend server: its catalogue (read from catalogue.json) and its state in memory
 * (users and tokens, wallet, unlocked episodes, my list, watch history, check-in, tasks, lucky wheel, orders,
 * records, devices). Every answer is computed here from this state and the request; StubServer routes to it.
 * JSON field names follow the app's beans (base/model/bean) and requests (base/model/req).
 */
package stubserver

import com.android.billingclient.api.BillingClient
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Random
import java.util.UUID

/** A request the server refuses: answered with this code and message in the envelope. */
class Refused(val code: Int, msg: String) : Exception(msg)

class Catalogue(
    val appId: Int = 0, val tokenMinutes: Long = 60, val refreshDays: Long = 30,
    val newUserCoins: Int = 0, val newUserBonus: Int = 0, val version: Version = Version(),
    val series: List<Series> = emptyList(), val upcoming: List<Upcoming> = emptyList(),
    val banners: List<Banner> = emptyList(), val sections: List<Section> = emptyList(),
    val searchSections: List<Section> = emptyList(), val waterfall: Waterfall = Waterfall(),
    val shorts: List<String> = emptyList(), val products: List<Product> = emptyList(),
    val campaigns: List<Product> = emptyList(), val tasks: List<Task> = emptyList(),
    val sign: Sign = Sign(), val lottery: Lottery = Lottery(), val ads: Ads = Ads(), val bonusDays: Long = 0
)
class Version(val updateVersion: String = "", val updateType: Int = 0, val address: String? = null, val content: String? = null)
class Series(
    val id: String = "", val name: String = "", val synopsis: String = "", val actors: String = "",
    val tags: List<String> = emptyList(), val completionStatus: Int = 0, val price: Int = 0,
    val freeEpisodes: Int = 0, val bonusUnlock: Boolean = true, val adUnlock: Boolean = false,
    val durations: List<Int> = emptyList(), val date: String = "", val hot: Int = 0,
    val cornerMark: String = "", val contentRating: Int = 0, val language: String = "en"
)
class Upcoming(
    val id: String = "", val name: String = "", val synopsis: String = "", val tags: List<String> = emptyList(),
    val totalEpisodes: Int = 0, val premiereInDays: Int = 0, val video: Boolean = false
)
class Banner(val id: String = "", val seriesId: String? = null, val title: String = "", val destinationType: Int = 0,
             val destinationLink: String? = null, val playVideo: Boolean = false)
class Section(val name: String = "", val sectionsType: Int = 0, val attribute: Int = 0, val sort: String = "hot", val limit: Int = 10)
class WaterfallLink(val id: String = "", val destinationType: Int = 2, val destinationLink: String = "", val cornerMark: String = "")
class Waterfall(val sort: String = "hot", val links: List<WaterfallLink> = emptyList())
class Product(
    val productId: String = "", val marketId: String = "", val productName: String = "", val title: String = "",
    val subTitle: String = "", val hintMessage: String = "", val tagsId: String = "", val columnsId: String = "",
    val tagType: Int = 0, val productType: Int = 1, val coinsReceived: Int = 0, val bonus: Int = 0,
    val extraBonus: Int = 0, val bonusRatio: Int = 0, val priceUsd: Float = 0f, val displayPriceUsd: Float = 0f,
    val firstPrice: Float = 0f, val billingCycleStr: String? = null, val vipDays: Int = 0,
    val campaignMinutes: Long = 0, val promptFrequency: Int = 1, val positions: List<Int> = emptyList()
)
class Task(val taskType: Int = 0, val name: String = "", val description: String? = null, val rewardBonus: Int = 0,
           val displaySort: Int = 0, val link: String? = null, val profileKey: String? = null,
           val limitNum: Int = 0, val cooldownSeconds: Long = 0)
class Sign(val bonuses: List<Int> = emptyList(), val adBonus: Int = 0)
class Prize(val lotteryId: String = "", val bonus: Int = 0, val probability: Double = 0.0)
class Lottery(val dailyChances: Int = 0, val cooldownMinutes: Long = 0, val adReduceMinutes: Int = 0, val prizes: List<Prize> = emptyList())
class AdConfig(val adType: String = "", val adIds: List<String> = emptyList())
class Ads(val config: List<AdConfig> = emptyList(), val grade: Int = 0, val gradeName: String = "", val unlockLimit: Int = 0)

/** A count that starts again each (UTC) day. */
class Daily { var date = ""; var count = 0
    fun on(day: String) = apply { if (date != day) { date = day; count = 0 } } }

class Saved(val resourceType: Int, val time: Long, val episodeSort: Int, val progress: Long)
class Watch(val episodeId: String, val episodeSort: Int, val progress: Long, val watchOn: Long)
class SignDay(val date: String, val time: Long, val bonus: Int)
class Tok(val userId: String, val expiresAt: Long)
class Order(val id: String, val userId: String, val product: Product, val createTime: Long) {
    var status = 0; var token: String? = null; var payTime = 0L
}

class User(val userId: String, var cid: String?, var anonymous: Boolean) {
    var loginType = 0; var openKey: String? = null; var isNew = true
    var nickName: String? = null; var email: String? = null; var avatar: String? = null
    var coins = 0; var bonus = 0; var vipUntil = 0L
    val unlocks = HashMap<String, HashMap<Int, String>>()   // seriesId -> episodeSort -> "coins" | "ad" | "vip"
    val myList = LinkedHashMap<String, Saved>()
    val history = LinkedHashMap<String, Watch>()
    val signs = mutableListOf<SignDay>()
    var signAdDate = ""
    val taskStatus = HashMap<Int, Int>()                   // 0 to do, 1 done (claimable), 2 claimed
    val adTask = Daily(); var adTaskLast = 0L
    val adUnlocks = Daily()
    val lottery = Daily(); var lotteryNextAt = 0L
    val adViews = mutableListOf<String?>()                 // reported rewarded-ad creatives not yet claimed
    val records = mutableListOf<Map<String, Any?>>()       // wallet records, newest last
    val profile = HashMap<String, String>()
    val devices = mutableListOf<JsonObject>()
    val campaignShown = HashMap<String, Int>()
}

class StubState(private val cat: Catalogue) {
    lateinit var baseUrl: String
    private val users = LinkedHashMap<String, User>()
    private val access = HashMap<String, Tok>()
    private val refresh = HashMap<String, Tok>()
    private val orders = LinkedHashMap<String, Order>()
    private val plays = HashMap<String, Int>()
    private val random = Random()
    private var seq = 10_000_000L

    private fun now() = System.currentTimeMillis()
    private fun today() = LocalDate.now(ZoneOffset.UTC).toString()
    private fun nextId() = (++seq).toString()
    private fun epochMs(date: String) = LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    // ---- media and shared shapes ----
    fun image(kind: String, id: String) = "$baseUrl/media/image/$kind/$id.png"
    private fun videoId(s: Series, sort: Int) = "${s.id}-$sort"
    private fun episodeId(s: Series, sort: Int) = "${s.id}-e$sort"
    /** Length in seconds of the placeholder video with this id (episode or trailer). */
    fun videoSeconds(id: String): Int {
        val s = cat.series.firstOrNull { id.startsWith(it.id + "-") } ?: return 30
        return s.durations.getOrNull((id.substringAfter('-').toIntOrNull() ?: 1) - 1) ?: 30
    }
    private fun tags(names: List<String>) = names.map { mapOf("tagId" to it.lowercase().replace(' ', '-'), "tagName" to it) }
    private fun series(id: String?) = cat.series.firstOrNull { it.id == id } ?: throw Refused(404, "Unknown series $id")
    private fun upcoming(id: String?) = cat.upcoming.firstOrNull { it.id == id } ?: throw Refused(404, "Unknown upcoming title $id")
    private fun saves(id: String) = users.values.count { id in it.myList }
    private fun hot(s: Series) = s.hot + (plays[s.id] ?: 0) + 3 * saves(s.id)
    /** Whether [s] shows in the watch mode a request names (contentRating 1: teen mode, which leaves out series rated 1). */
    private fun shows(s: Series?, mode: Int) = mode != 1 || s?.contentRating != 1
    private fun sorted(sort: String, mode: Int = 0): List<Series> = when (sort) {
        "new" -> cat.series.sortedByDescending { epochMs(it.date) }
        "saves" -> cat.series.sortedWith(compareByDescending<Series> { saves(it.id) }.thenByDescending { hot(it) })
        else -> cat.series.sortedByDescending { hot(it) }
    }.filter { shows(it, mode) }
    private fun premiere(u: Upcoming) = epochMs(today()) + u.premiereInDays * 86_400_000L + 20 * 3_600_000L

    fun page(list: List<Any?>, pageIndex: Int, pageSize: Int): Map<String, Any?> {
        val size = if (pageSize > 0) pageSize else 20
        val index = maxOf(pageIndex, 1)
        val pages = (list.size + size - 1) / size
        return mapOf("data" to list.drop((index - 1) * size).take(size), "pageIndex" to index, "pageSize" to size,
            "total" to list.size, "totalPages" to pages)
    }

    // ---- users and tokens ----
    private fun newUser(cid: String?, anonymous: Boolean) = User(nextId(), cid, anonymous).also {
        it.coins = cat.newUserCoins; it.bonus = cat.newUserBonus; users[it.userId] = it
    }
    private fun isVip(u: User) = u.vipUntil > now()
    private fun userRes(u: User): Map<String, Any?> {
        val a = UUID.randomUUID().toString(); val r = UUID.randomUUID().toString()
        access[a] = Tok(u.userId, now() + cat.tokenMinutes * 60_000)
        refresh[r] = Tok(u.userId, now() + cat.refreshDays * 86_400_000)
        val res = mapOf("accessToken" to a, "refreshToken" to r, "expiredTime" to cat.tokenMinutes,
            "nickName" to u.nickName, "email" to u.email, "avatar" to u.avatar, "userId" to u.userId,
            "loginType" to u.loginType, "cCId" to u.cid, "isAnonymous" to u.anonymous, "isNewUser" to u.isNew,
            "userStatus" to 1, "userIdentity" to if (isVip(u)) 1 else 0, "vipValidity" to u.vipUntil)
        u.isNew = false
        return res
    }

    /** The user of a bearer token: null when none is sent, refused with 401 when unknown or expired. */
    fun userOf(token: String?): User? {
        if (token.isNullOrBlank()) return null
        val t = access[token] ?: throw Refused(401, "Unknown token")
        if (t.expiresAt <= now()) { access.remove(token); throw Refused(401, "Token expired") }
        return users[t.userId] ?: throw Refused(401, "Unknown user")
    }

    fun touristLogin(cid: String?): Map<String, Any?> {
        val device = cid?.takeIf { it.isNotBlank() && it != "null" }
        val u = users.values.firstOrNull { it.anonymous && device != null && it.cid == device } ?: newUser(device, true)
        return userRes(u)
    }

    fun login(b: JsonObject, current: User?): Map<String, Any?> {
        val type = b.int("loginType")
        val id = listOf("openUid", "openId", "email", "firebaseIdToken").firstNotNullOfOrNull { b.opt(it)?.takeIf(String::isNotBlank) }
            ?: throw Refused(400, "Missing sign-in credential")
        val key = "$type:$id"
        val u = users.values.firstOrNull { it.openKey == key }
            ?: (current?.takeIf { it.anonymous } ?: newUser(null, false)).also { fresh ->
                fresh.anonymous = false; fresh.isNew = true; fresh.openKey = key; fresh.loginType = type
                fresh.nickName = b.opt("nickName"); fresh.email = b.opt("email"); fresh.avatar = b.opt("avatar")
                cat.tasks.firstOrNull { it.taskType == 1 }?.let { grant(fresh, it) }
            }
        return userRes(u)
    }

    fun refreshToken(token: String?): Map<String, Any?> {
        // not 401: the app answers a 401 by refreshing again
        val t = refresh.remove(token ?: "")?.takeIf { it.expiresAt > now() && users.containsKey(it.userId) }
            ?: throw Refused(403, "Refresh token invalid or expired")
        val res = userRes(users.getValue(t.userId))
        return mapOf("accessToken" to res["accessToken"], "refreshToken" to res["refreshToken"], "expiredTime" to res["expiredTime"])
    }

    fun logout(u: User, token: String?): Boolean {
        if (refresh[token ?: ""]?.userId != u.userId) throw Refused(400, "Unknown refresh token")
        access.values.removeIf { it.userId == u.userId }; refresh.values.removeIf { it.userId == u.userId }
        return true
    }

    fun deleteAccount(u: User): Boolean {
        users.remove(u.userId)
        access.values.removeIf { it.userId == u.userId }; refresh.values.removeIf { it.userId == u.userId }
        return true
    }

    fun version(appVersion: String?): Map<String, Any?> {
        val v = cat.version
        fun parts(s: String?) = s.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        val a = parts(v.updateVersion); val b = parts(appVersion)
        val newer = (0 until maxOf(a.size, b.size)).map { (a.getOrNull(it) ?: 0) - (b.getOrNull(it) ?: 0) }.firstOrNull { it != 0 } ?: 0
        return mapOf("update" to (newer > 0), "updateVersion" to v.updateVersion, "updateType" to v.updateType,
            "address" to v.address, "content" to v.content, "publishStatus" to 1)
    }

    fun device(u: User, b: JsonObject): Boolean { u.devices += b; return true }

    fun setProfile(u: User, b: JsonObject): Boolean {
        for ((k, v) in b.entrySet()) {
            val value = if (v.isJsonNull) "" else v.asString
            if (k == "bindEmail" && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(value)) throw Refused(400, "Invalid email")
            if (k == "bindEmail") u.email = value
            u.profile[k] = value
            cat.tasks.filter { it.profileKey == k }.forEach { if (status(u, it) == 0) u.taskStatus[it.taskType] = 1 }
        }
        return true
    }

    // ---- wallet ----
    private fun record(u: User, type: Int, coins: Int, bonus: Int, title: String?, episodeSort: Int = 0, orderId: String = "R${nextId()}") {
        u.records += mapOf("recordType" to type, "orderId" to orderId, "createTime" to now(), "orderStatus" to 2,
            "coins" to coins, "bonus" to bonus, "detail" to mapOf("title" to title, "episodeSort" to episodeSort))
    }
    private fun credit(u: User, bonus: Int, title: String) { u.bonus += bonus; record(u, 3, 0, bonus, title) }
    fun balance(u: User) = mapOf("coins" to u.coins, "bonus" to u.bonus, "userIdentity" to if (isVip(u)) 1 else 0, "vipValidity" to u.vipUntil)
    fun records(u: User, type: Int, pageIndex: Int, pageSize: Int) =
        page(u.records.filter { it["recordType"] == type }.reversed().map { it - "recordType" }, pageIndex, pageSize)

    // ---- catalogue views ----
    private fun seriesBean(s: Series, u: User?, i: Int) = mapOf("id" to s.id, "seriesId" to s.id, "coverImageUrl" to image("cover", s.id),
        "name" to s.name, "date" to epochMs(s.date), "totalEpisodes" to s.durations.size, "synopsis" to s.synopsis,
        "targetLink" to s.id, "displaySort" to i + 1, "tags" to tags(s.tags), "language" to s.language,
        "isSave" to (u?.myList?.containsKey(s.id) == true), "cornerMark" to s.cornerMark, "contentRating" to s.contentRating)
    private fun upcomingBean(up: Upcoming, u: User?, i: Int) = mapOf("upcomingId" to up.id, "coverImageUrl" to image("cover", up.id),
        "name" to up.name, "premiereDate" to premiere(up), "totalEpisodes" to up.totalEpisodes, "synopsis" to up.synopsis,
        "targetLink" to up.id, "displaySort" to i + 1, "tags" to tags(up.tags), "language" to "en",
        "isFollow" to (u?.myList?.containsKey(up.id) == true))
    private fun unlocked(u: User?, s: Series, sort: Int): Boolean =
        sort <= s.freeEpisodes || u?.unlocks?.get(s.id)?.get(sort)?.let { it != "vip" || isVip(u) } == true
    private fun episode(s: Series, sort: Int, u: User?) = mapOf("id" to episodeId(s, sort), "seriesId" to s.id,
        "description" to "${s.name} - Episode $sort", "episodeSort" to sort, "totalDuration" to s.durations[sort - 1],
        "videoResource" to 0, "videoMode" to 0, "coverImageUrl" to image("cover", s.id), "videoId" to videoId(s, sort),
        "videoUrl" to "$baseUrl/media/video/${videoId(s, sort)}.mp4", "isCharged" to (sort > s.freeEpisodes),
        "bonusUnlock" to s.bonusUnlock, "isUnlock" to unlocked(u, s, sort), "isSelect" to false)
    private fun mightLike(tagNames: List<String>, except: String?, limit: Int = 6) = cat.series.filter { it.id != except }
        .sortedWith(compareByDescending<Series> { s -> s.tags.count { it in tagNames } }.thenByDescending { hot(it) }).take(limit)
        .map { s -> mapOf("seriesId" to s.id, "episodeId" to episodeId(s, 1), "name" to s.name, "coverImageUrl" to image("cover", s.id),
            "cornerMark" to s.cornerMark, "episodeSort" to 1, "videoId" to videoId(s, 1), "appId" to cat.appId) }

    fun mayLike(seriesId: String?) = series(seriesId).let { mightLike(it.tags, it.id) }

    fun detail(seriesId: String?, u: User?): Map<String, Any?> {
        val s = series(seriesId)
        return mapOf("id" to s.id, "seriesName" to s.name, "synopsis" to s.synopsis, "coverImageUrl" to image("cover", s.id),
            "tags" to tags(s.tags), "actors" to s.actors, "completionStatus" to s.completionStatus, "price" to s.price,
            "appId" to cat.appId, "isFollow" to (u?.myList?.containsKey(s.id) == true), "cornerMark" to s.cornerMark,
            "adUnlock" to s.adUnlock, "dramaEpisodes" to (1..s.durations.size).map { episode(s, it, u) },
            "mightLikes" to mightLike(s.tags, s.id))
    }

    /** The series to offer after [seriesId]: the hottest one not yet watched, else the next in hot order. */
    private fun recommend(u: User?, after: String?): Series {
        val order = sorted("hot").filter { it.id != after }
        return order.firstOrNull { u?.history?.containsKey(it.id) != true } ?: order.first()
    }
    fun recommendDetail(seriesId: String?, u: User?) = detail(recommend(u, series(seriesId).id).id, u)

    fun home(u: User?, mode: Int) = mapOf(
        "banners" to cat.banners.filter { b -> shows(cat.series.firstOrNull { it.id == b.seriesId }, mode) }
            .mapIndexed { i, b -> mapOf("id" to b.id, "seriesId" to b.seriesId, "coverImageUrl" to image("banner", b.id),
            "destinationType" to b.destinationType, "destinationLink" to (b.destinationLink ?: b.seriesId), "displaySort" to i + 1,
            "playVideo" to b.playVideo) },
        "sectionConfigs" to cat.sections.mapIndexed { i, sec -> mapOf("name" to sec.name, "sectionsType" to sec.sectionsType,
            "description" to sec.name, "displaySort" to i + 1, "attribute" to sec.attribute,
            "series" to if (sec.sectionsType == 0) sorted(sec.sort, mode).take(sec.limit).mapIndexed { j, s -> seriesBean(s, u, j) } else null,
            "upComings" to if (sec.sectionsType == 1) cat.upcoming.sortedBy { it.premiereInDays }.mapIndexed { j, up -> upcomingBean(up, u, j) } else null) })

    fun bannerVideos(mode: Int) = cat.banners.filter { it.seriesId != null && it.playVideo && shows(series(it.seriesId), mode) }.mapIndexed { i, b ->
        val s = series(b.seriesId)
        mapOf("id" to b.id, "seriesId" to s.id, "destinationLink" to s.id, "coverImageUrl" to image("banner", b.id),
            "destinationType" to b.destinationType, "language" to s.language, "displaySort" to i + 1, "title" to b.title,
            "playVideo" to true, "episodeSort" to 1, "videoId" to videoId(s, 1), "appId" to cat.appId)
    }

    fun waterfall(pageIndex: Int, pageSize: Int) = page(
        sorted(cat.waterfall.sort).map { mapOf("destinationLink" to it.id, "coverImageUrl" to image("cover", it.id), "destinationType" to 0, "cornerMark" to it.cornerMark) } +
            cat.waterfall.links.map { mapOf("destinationLink" to it.destinationLink, "coverImageUrl" to image("waterfall", it.id), "destinationType" to it.destinationType, "cornerMark" to it.cornerMark) },
        pageIndex, pageSize)

    fun shorts(u: User?, pageIndex: Int, pageSize: Int) = page(cat.shorts.map(::series).map { s ->
        mapOf("id" to s.id, "name" to s.name, "synopsis" to s.synopsis, "coverImageUrl" to image("cover", s.id), "actors" to s.actors,
            "completionStatus" to s.completionStatus, "price" to s.price, "appId" to cat.appId,
            "isFollow" to (u?.myList?.containsKey(s.id) == true), "episodes" to (1..s.durations.size).map { episode(s, it, u) - "isUnlock" })
    }, pageIndex, pageSize)

    fun searchHome(mode: Int) = cat.searchSections.mapIndexed { i, sec -> mapOf("name" to sec.name, "sectionsType" to sec.sectionsType,
        "description" to sec.name, "displaySort" to i + 1, "attribute" to sec.attribute,
        "series" to sorted(sec.sort, mode).take(sec.limit).mapIndexed { j, s -> seriesBean(s, null, j) }) }

    fun search(keyword: String?, pageIndex: Int, pageSize: Int): Map<String, Any?> {
        val words = keyword.orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return page(emptyList(), pageIndex, pageSize)
        fun score(name: String, tags: List<String>, other: String) = words.sumOf { w ->
            (if (w in name.lowercase()) 3 else 0) + (if (tags.any { w in it.lowercase() }) 2 else 0) + (if (w in other.lowercase()) 1 else 0) }
        val hits = cat.series.map { s -> Triple(score(s.name, s.tags, s.actors + " " + s.synopsis), hot(s), mapOf("id" to s.id,
            "name" to s.name, "coverImageUrl" to image("cover", s.id), "actors" to s.actors, "totalEpisodes" to s.durations.size,
            "tags" to tags(s.tags), "completionStatus" to s.completionStatus, "resourceType" to 0, "cornerMark" to s.cornerMark)) } +
            cat.upcoming.map { up -> Triple(score(up.name, up.tags, up.synopsis), 0, mapOf("id" to up.id, "upcomingId" to up.id,
                "name" to up.name, "coverImageUrl" to image("cover", up.id), "actors" to "", "totalEpisodes" to up.totalEpisodes,
                "tags" to tags(up.tags), "completionStatus" to 0, "resourceType" to 1, "cornerMark" to "")) }
        return page(hits.filter { it.first > 0 }.sortedWith(compareByDescending<Triple<Int, Int, Map<String, Any?>>> { it.first }
            .thenByDescending { it.second }).map { it.third }, pageIndex, pageSize)
    }

    fun upcomingDetail(id: String?, u: User?): Map<String, Any?> {
        val up = upcoming(id)
        return mapOf("upComingId" to up.id, "synopsis" to up.synopsis, "coverImageUrl" to image("cover", up.id),
            "resourceUrl" to if (up.video) "$baseUrl/media/video/trailer-${up.id}.mp4" else image("poster", up.id),
            "resourceType" to if (up.video) 1 else 0, "premiereDate" to premiere(up), "isFollow" to (u?.myList?.containsKey(up.id) == true),
            "seriesData" to mapOf("coverImageUrl" to image("cover", up.id), "name" to up.name, "synopsis" to up.synopsis, "tags" to tags(up.tags)),
            "mightLike" to mightLike(up.tags, null))
    }

    // ---- my list and watch history ----
    fun save(u: User, b: JsonObject): Boolean {
        val id = b.str("id"); val type = b.int("resourceType")
        if (type == 1) upcoming(id) else series(id)
        u.myList.remove(id)
        u.myList[id] = Saved(type, now(), b.int("episodeSort"), b.int("progressInSeconds").toLong())
        return true
    }
    fun ids(b: JsonObject) = b.getAsJsonArray("ids")?.map { it.asString } ?: throw Refused(400, "Missing ids")
    fun unsave(u: User, ids: List<String>): Boolean { ids.forEach { u.myList.remove(it) }; return true }
    fun saveIds(u: User) = u.myList.keys.toList()

    fun myList(u: User, pageIndex: Int, pageSize: Int) = page(u.myList.entries.reversed().map { (id, saved) ->
        val s = cat.series.firstOrNull { it.id == id }; val up = cat.upcoming.firstOrNull { it.id == id }; val w = u.history[id]
        mapOf("id" to id, "episodeSort" to (w?.episodeSort ?: saved.episodeSort.coerceAtLeast(1)), "progressInSeconds" to (w?.progress ?: saved.progress),
            "language" to (s?.language ?: "en"), "seriesName" to (s?.name ?: up?.name), "coverImageUrl" to image("cover", id),
            "totalEpisodes" to (s?.durations?.size ?: up?.totalEpisodes ?: 0), "watchOn" to (w?.watchOn ?: saved.time),
            "completionStatus" to (s?.completionStatus ?: 0), "userId" to u.userId, "tags" to tags(s?.tags ?: up?.tags ?: emptyList()),
            "resourceType" to saved.resourceType, "cornerMark" to (s?.cornerMark ?: ""))
    }, pageIndex, pageSize)

    fun watched(u: User, b: JsonObject): Boolean {
        val s = series(b.str("id")); val sort = b.int("episodeSort")
        if (sort !in 1..s.durations.size) throw Refused(400, "Unknown episode $sort")
        u.history.remove(s.id)
        u.history[s.id] = Watch(b.opt("episodeId") ?: episodeId(s, sort), sort, b.int("progressInSeconds").toLong(),
            b.get("watchOn")?.asLong?.takeIf { it > 0 } ?: now())
        plays.merge(s.id, 1, Int::plus)
        return true
    }
    fun unwatch(u: User, ids: List<String>): Boolean { ids.forEach { u.history.remove(it) }; return true }
    fun history(u: User, pageIndex: Int, pageSize: Int) = page(u.history.entries.sortedByDescending { it.value.watchOn }.map { (id, w) ->
        val s = series(id)
        mapOf("id" to id, "episodeId" to w.episodeId, "episodeSort" to w.episodeSort, "isFollow" to u.myList.containsKey(id),
            "progressInSeconds" to w.progress, "language" to s.language, "seriesName" to s.name, "coverImageUrl" to image("cover", id),
            "totalEpisodes" to s.durations.size, "watchOn" to w.watchOn, "completionStatus" to s.completionStatus, "userId" to u.userId,
            "tags" to tags(s.tags), "resourceType" to 0, "actors" to s.actors, "cornerMark" to s.cornerMark)
    }, pageIndex, pageSize)

    // ---- unlocking episodes ----
    private fun target(b: JsonObject): Pair<Series, Int> {
        val s = series(b.str("seriesId")); val sort = b.int("episodeSort")
        if (sort !in 1..s.durations.size) throw Refused(400, "Unknown episode $sort")
        return s to sort
    }
    private fun unlockRes(u: User, s: Series, sort: Int, status: Int, coins: Int = 0, bonus: Int = 0) = mapOf("unLockStatus" to status,
        "seriesId" to s.id, "episodeId" to episodeId(s, sort), "episodeSort" to sort, "userIdentity" to if (isVip(u)) 1 else 0,
        "coins" to coins, "bonus" to bonus, "balanceCoins" to u.coins, "balanceBonus" to u.bonus)
    private fun earlierLocked(u: User, s: Series, sort: Int) = (s.freeEpisodes + 1 until sort).any { !unlocked(u, s, it) }

    /** unLockStatus as the player reads it: 1 unlocked now, 2 already unlocked, 3 balance too low, 4 an earlier episode is locked, 0 refused. */
    fun purchase(u: User, b: JsonObject): Map<String, Any?> {
        val (s, sort) = target(b)
        if (unlocked(u, s, sort)) return unlockRes(u, s, sort, 2)
        if (earlierLocked(u, s, sort)) return unlockRes(u, s, sort, 4)
        val bonus = if (s.bonusUnlock) minOf(u.bonus, s.price) else 0
        val coins = s.price - bonus
        if (coins > u.coins) return unlockRes(u, s, sort, 3)
        u.coins -= coins; u.bonus -= bonus
        u.unlocks.getOrPut(s.id, ::HashMap)[sort] = "coins"
        record(u, 2, coins, bonus, s.name, sort)
        return unlockRes(u, s, sort, 1, coins, bonus)
    }

    fun vipPurchase(u: User, b: JsonObject): Map<String, Any?> {
        val (s, sort) = target(b)
        if (!isVip(u)) return unlockRes(u, s, sort, 0)
        if (unlocked(u, s, sort)) return unlockRes(u, s, sort, 2)
        u.unlocks.getOrPut(s.id, ::HashMap)[sort] = "vip"
        return unlockRes(u, s, sort, 1)
    }

    fun adPurchase(u: User, b: JsonObject): Map<String, Any?> {
        val (s, sort) = target(b)
        if (unlocked(u, s, sort)) return unlockRes(u, s, sort, 2)
        if (earlierLocked(u, s, sort)) return unlockRes(u, s, sort, 4)
        if (!s.adUnlock || u.adUnlocks.on(today()).count >= cat.ads.unlockLimit || !u.adViews.remove(b.opt("creativeIdentifier")))
            return unlockRes(u, s, sort, 0)
        u.adUnlocks.count++
        u.unlocks.getOrPut(s.id, ::HashMap)[sort] = "ad"
        return unlockRes(u, s, sort, 1)
    }

    // ---- ads ----
    fun adConfig() = cat.ads.config.map { mapOf("adType" to it.adType, "adIds" to it.adIds) }
    fun adGrade(u: User) = mapOf("adGrade" to cat.ads.grade, "gradeName" to cat.ads.gradeName, "status" to if (cat.ads.unlockLimit > 0) 1 else 0,
        "useNum" to u.adUnlocks.on(today()).count, "limitNum" to cat.ads.unlockLimit, "limitHidden" to false)
    fun adViewed(u: User, b: JsonObject): Boolean { u.adViews += b.opt("creativeIdentifier"); return true }
    private fun useAdView(u: User, creative: String?) {
        if (!u.adViews.remove(creative)) throw Refused(400, "No rewarded ad view was reported for this claim")
    }

    // ---- check-in and tasks ----
    private fun cycle(u: User): List<SignDay> {
        val last = u.signs.lastOrNull()?.date
        val yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1).toString()
        return if (last == today() || (last == yesterday && u.signs.size < cat.sign.bonuses.size)) u.signs else emptyList()
    }
    fun checkIn(u: User): Int {
        val cycle = cycle(u)
        if (cycle.lastOrNull()?.date == today()) throw Refused(400, "Already checked in today")
        if (cycle.isEmpty()) u.signs.clear()
        val bonus = cat.sign.bonuses[u.signs.size]
        u.signs += SignDay(today(), now(), bonus)
        credit(u, bonus, "Check-in day ${u.signs.size}")
        return bonus
    }
    private fun status(u: User, t: Task): Int = u.taskStatus[t.taskType] ?: when {
        t.taskType == 11 -> if (u.adTask.on(today()).count >= t.limitNum) 2 else 0
        t.taskType == 1 && !u.anonymous -> 1
        else -> 0
    }
    private fun grant(u: User, t: Task) { u.taskStatus[t.taskType] = 2; credit(u, t.rewardBonus, t.name) }

    fun rewards(u: User): Map<String, Any?> {
        val cycle = cycle(u)
        val sign = mapOf("userId" to u.userId, "todayDate" to today(), "days" to cycle.size,
            "infos" to cycle.mapIndexed { i, d -> mapOf("date" to d.date, "time" to d.time, "bonus" to d.bonus, "days" to i + 1) },
            "signInfo" to mapOf("count" to cat.sign.bonuses.size, "signBonus" to cat.sign.bonuses.joinToString(",")),
            "adStatus" to if (u.signAdDate == today()) 0 else 1, "adBonus" to cat.sign.adBonus)
        return mapOf("sign" to sign, "taskConfigs" to cat.tasks.sortedBy { it.displaySort }
            .filter { status(u, it) != 2 || it.taskType == 11 }.map { t -> mapOf("name" to t.name, "nameCn" to t.name,
                "description" to t.description, "platform" to 1, "taskType" to t.taskType, "rewardBonus" to t.rewardBonus,
                "validity" to 0, "language" to "en", "isInList" to true, "displaySort" to t.displaySort, "link" to t.link,
                "rewardsStatus" to status(u, t), "adTask" to if (t.taskType != 11) null else mapOf("viewNum" to u.adTask.on(today()).count,
                    "limitNum" to t.limitNum, "waitTime" to maxOf(0L, t.cooldownSeconds - (now() - u.adTaskLast) / 1000))) })
    }
    fun taskConfig(type: Int) = cat.tasks.filter { it.taskType == type }.map { mapOf("rewardBonus" to it.rewardBonus) }
    fun notificationConfig(u: User) = cat.tasks.firstOrNull { it.taskType == 2 }
        .let { mapOf("reward" to (it != null && status(u, it) != 2), "bonus" to (it?.rewardBonus ?: 0)) }

    fun claimTask(u: User, taskType: Int): Boolean {
        val t = cat.tasks.firstOrNull { it.taskType == taskType } ?: throw Refused(404, "Unknown task $taskType")
        when {
            taskType == 11 -> throw Refused(400, "This task is claimed by watching an ad")
            status(u, t) == 2 -> throw Refused(400, "Reward already claimed")
            status(u, t) == 0 && taskType != 2 -> throw Refused(400, "Task not completed yet")
        }
        grant(u, t)
        return true
    }

    fun claimAdTask(u: User, b: JsonObject): Boolean {
        when (val type = b.int("taskType")) {
            12 -> {
                if (cycle(u).lastOrNull()?.date != today()) throw Refused(400, "Check in first")
                if (u.signAdDate == today()) throw Refused(400, "Check-in ad bonus already claimed today")
                useAdView(u, b.opt("creativeIdentifier"))
                u.signAdDate = today(); credit(u, cat.sign.adBonus, "Check-in ad bonus")
            }
            11 -> {
                val t = cat.tasks.firstOrNull { it.taskType == 11 } ?: throw Refused(404, "Unknown task 11")
                if (u.adTask.on(today()).count >= t.limitNum) throw Refused(400, "No more ad rewards today")
                if (now() - u.adTaskLast < t.cooldownSeconds * 1000) throw Refused(400, "Please wait before the next ad")
                useAdView(u, b.opt("creativeIdentifier"))
                u.adTask.count++; u.adTaskLast = now(); credit(u, t.rewardBonus, t.name)
            }
            else -> throw Refused(404, "Unknown ad task $type")
        }
        return true
    }

    // ---- lucky wheel ----
    private fun lotteryNext(u: User) = maxOf(0L, u.lotteryNextAt - now())
    private fun lotteryLeft(u: User) = cat.lottery.dailyChances - u.lottery.on(today()).count
    fun lotteryConfig(u: User) = mapOf("prizes" to cat.lottery.prizes.map { mapOf("lotteryId" to it.lotteryId, "bonus" to it.bonus, "probability" to it.probability) },
        "lottery" to (lotteryLeft(u) > 0 && lotteryNext(u) == 0L), "nextTime" to lotteryNext(u), "remainNumber" to lotteryLeft(u),
        "convertImageUrl" to image("wheel", "background"), "adReduceTime" to cat.lottery.adReduceMinutes)

    fun draw(u: User): Map<String, Any?> {
        if (lotteryLeft(u) <= 0) throw Refused(400, "No draws left today")
        if (lotteryNext(u) > 0) throw Refused(400, "The next draw is not ready yet")
        var roll = random.nextDouble() * cat.lottery.prizes.sumOf { it.probability }
        val prize = cat.lottery.prizes.firstOrNull { roll -= it.probability; roll < 0 } ?: cat.lottery.prizes.last()
        u.lottery.count++
        u.lotteryNextAt = if (lotteryLeft(u) > 0) now() + cat.lottery.cooldownMinutes * 60_000 else 0L
        credit(u, prize.bonus, "Lucky wheel")
        return mapOf("lotteryId" to prize.lotteryId, "bonus" to prize.bonus, "seriesId" to recommend(u, null).id,
            "nextTime" to lotteryNext(u), "remainNumber" to lotteryLeft(u), "adReduceTime" to cat.lottery.adReduceMinutes)
    }

    fun reduceLotteryWait(u: User, b: JsonObject): Map<String, Any?> {
        if (lotteryNext(u) == 0L) throw Refused(400, "No waiting time to reduce")
        useAdView(u, b.opt("creativeIdentifier"))
        u.lotteryNextAt -= cat.lottery.adReduceMinutes * 60_000L
        return mapOf("nextTime" to lotteryNext(u))
    }

    // ---- products and orders ----
    fun products() = cat.products.map { p -> mapOf("tagsId" to p.tagsId, "columnsId" to p.columnsId, "title" to p.title,
        "subTitle" to p.subTitle, "hintMessage" to p.hintMessage, "productId" to p.productId, "marketId" to p.marketId,
        "productName" to p.productName, "productType" to p.productType, "bonus" to p.bonus, "coinsReceived" to p.coinsReceived,
        "priceUsd" to p.priceUsd, "displayPriceUsd" to p.displayPriceUsd, "isEnable" to true, "billingCycleStr" to p.billingCycleStr) }

    fun campaign(u: User, position: Int): Map<String, Any?>? = cat.campaigns.firstOrNull { c ->
        position in c.positions && (u.campaignShown[c.tagsId] ?: 0) < c.promptFrequency &&
            orders.values.none { it.userId == u.userId && it.product === c && it.status == 2 }
    }?.let { c -> mapOf("saveTime" to now(), "userId" to u.userId, "tagType" to c.tagType, "tagsId" to c.tagsId,
        "productId" to c.productId, "bonus" to c.bonus, "extraBonus" to c.extraBonus, "productName" to c.productName,
        "marketId" to c.marketId, "firstPrice" to c.firstPrice, "priceUsd" to c.priceUsd, "displayPriceUsd" to c.displayPriceUsd,
        "coinsReceived" to c.coinsReceived, "bonusRatio" to c.bonusRatio, "campaignMinutes" to c.campaignMinutes,
        "productType" to c.productType, "promptFrequency" to c.promptFrequency, "campaignSeconds" to c.campaignMinutes * 60) }

    fun campaignShown(u: User, tagId: String?): Boolean {
        val c = cat.campaigns.firstOrNull { it.tagsId == tagId } ?: throw Refused(404, "Unknown campaign $tagId")
        u.campaignShown.merge(c.tagsId, 1, Int::plus)
        return true
    }

    fun createOrder(u: User, b: JsonObject): Map<String, Any?> {
        val id = b.str("productId")
        val p = (cat.products + cat.campaigns).firstOrNull { it.productId == id } ?: throw Refused(404, "Unknown product $id")
        val o = Order(nextId(), u.userId, p, now())
        orders[o.id] = o
        return mapOf("id" to o.id, "status" to o.status)
    }

    private fun order(u: User, id: String?) = orders[id]?.takeIf { it.userId == u.userId } ?: throw Refused(404, "Unknown order $id")
    fun orderStatus(u: User, id: String?) = order(u, id).status

    /** Order status: 0 created (unpaid), 2 paid. An order becomes paid only when the store's purchase token of its product is bound to it. */
    fun bindReceipt(u: User, b: JsonObject): Map<String, Any?> {
        val o = order(u, b.str("orderId")); val token = b.str("purchaseToken")
        // The Play Billing library's BillingClient has no static purchasedProduct, and the real
        // library gives no lookup from a purchase token to its product. This call relies on the
        // BillingClient of these stubs instead, and the order is refused unless the product it
        // returns for the token equals the order's marketId.
        if (BillingClient.purchasedProduct(token) != o.product.marketId) throw Refused(400, "Purchase token not found in the store")
        if (orders.values.any { it !== o && it.token == token }) throw Refused(400, "Purchase token already bound to another order")
        if (o.token != null && o.token != token) throw Refused(400, "Order already bound to another purchase token")
        if (o.status != 2) {
            o.status = 2; o.token = token; o.payTime = now()
            val p = o.product
            u.coins += p.coinsReceived; u.bonus += p.bonus + p.extraBonus
            if (p.vipDays > 0) u.vipUntil = maxOf(u.vipUntil, now()) + p.vipDays * 86_400_000L
            record(u, 1, p.coinsReceived, p.bonus + p.extraBonus, p.productName, orderId = o.id)
        }
        return mapOf("orderStatus" to o.status, "orderId" to o.id)
    }

    fun topUps(u: User, status: Int, pageIndex: Int, pageSize: Int) = page(orders.values
        .filter { it.userId == u.userId && it.status == status }.sortedByDescending { maxOf(it.payTime, it.createTime) }
        .map { o -> val p = o.product
            mapOf("orderId" to o.id, "expirationTime" to when { p.vipDays > 0 -> o.payTime + p.vipDays * 86_400_000L
                p.bonus + p.extraBonus > 0 -> o.payTime + cat.bonusDays * 86_400_000L; else -> 0L },
                "paymentTime" to o.payTime, "orderStatus" to o.status, "coins" to p.coinsReceived, "bonus" to p.bonus + p.extraBonus,
                "productType" to p.productType, "productName" to p.productName) }, pageIndex, pageSize)
}

// ---- request body helpers ----
fun JsonObject.opt(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
fun JsonObject.str(key: String): String = opt(key)?.takeIf { it.isNotBlank() } ?: throw Refused(400, "Missing $key")
fun JsonObject.int(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
