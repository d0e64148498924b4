/*
 * Stand-in for the app's own HTTP API server, which cannot be had: a small working server on the
 * JDK's HttpServer with in-memory users, sessions, captchas, SMS codes (printed to the console, as
 * an SMS gateway would deliver them), uploads and reports. It answers as the app reads it:
 * {"status": 0, "msg": ..., "data": ...}, errors with a non-zero status, a missing or stale token
 * with -101101013. Start: ApiServer.start(port) (0 picks a free port) or main([port]).
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.file.Files
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

object ApiServer {
    const val TOKEN_EXPIRED = -101101013
    private const val CODE_LIFETIME = 5 * 60 * 1000L
    private val PHONE = Regex("1[3-9]\\d{9}")
    private val PROTOCOLS = listOf(
        "用户服务协议", "用户隐私协议", "用户退款协议", "天翼账号隐私协议",
        "联通账号隐私协议", "移动账号隐私协议", "儿童隐私协议", "用户注册协议"
    )

    class User(val id: Int, val phone: String) {
        var password: String? = null
        var cnName = "用户" + phone.takeLast(4)
        var nickName = ""
        var sex = 0
        var birthday = 0L
        var headImg = ""
        var idCard = ""
        var idCardName = ""
        var passVerify = 0
        var gameLock: String? = null
        var lockResetAllowed = false
        var havePaidOrder = 0
    }

    private class Code(val value: String, val issued: Long = System.currentTimeMillis()) {
        fun matches(input: String?) =
            input != null && input.equals(value, true) && System.currentTimeMillis() - issued < CODE_LIFETIME
    }

    private class Reply(val status: Int, val msg: String?, val data: Any?)

    private class Request(val exchange: HttpExchange, val path: String, val body: ByteArray) {
        private val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        private val fields = HashMap<String, String>()
        val json: JsonObject? = if (contentType.contains("json"))
            runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull() else null

        init {
            parseForm(exchange.requestURI.rawQuery)
            if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body, Charsets.UTF_8))
            json?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) fields[k] = v.asString }
        }

        private fun parseForm(text: String?) = text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            fields[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        fun param(name: String): String? = fields[name]
        fun params(): Map<String, String> = HashMap(fields)
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        /** The files of a multipart/form-data body, as (file name, bytes). */
        fun files(): List<Pair<String, ByteArray>> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) return emptyList()
            return String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
                val head = part.substringBefore("\r\n\r\n", "")
                val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
                name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }
        }
    }

    private val gson = Gson()
    private val random = SecureRandom()
    private val nextUserId = AtomicInteger(1000)
    private val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, User>()
    private val captchas = ConcurrentHashMap<String, Code>()
    private val smsCodes = ConcurrentHashMap<String, Code>()
    private val quickLoginPhones = ConcurrentHashMap<String, String>()
    private val records = CopyOnWriteArrayList<String>()
    private val equipmentReports = CopyOnWriteArrayList<Map<String, String>>()
    private val uploadDir: File by lazy { Files.createTempDirectory("api-server-files").toFile() }
    private val uploadCount = AtomicInteger()
    private var server: HttpServer? = null
    private var base = ""
    private var lastPort = 0

    @Volatile private var lastCaptcha: String? = null
    @Volatile var latestVersion = "1.0.0"
    @Volatile var forceUpdate = false

    /**
     * Starts on 127.0.0.1 and returns the base URL, ending in "/". Port 0 picks a free port the
     * first time and the same one after a stop, so a base URL the app already holds stays valid.
     */
    @JvmStatic
    @Synchronized
    fun start(port: Int): String {
        server?.let { return base }
        System.setProperty("java.awt.headless", "true")
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", if (port == 0) lastPort else port), 0)
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool()
        http.start()
        server = http
        lastPort = http.address.port
        base = "http://127.0.0.1:${http.address.port}/"
        return base
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The captcha text of the last image served. */
    @JvmStatic fun lastCaptcha(): String? = lastCaptcha

    /** The SMS code last sent to phone, as the phone would receive it. */
    @JvmStatic fun smsCode(phone: String): String? = smsCodes[phone]?.value

    /** The carrier's side of one-tap login: the quick-login token stands for this phone. */
    @JvmStatic fun bindQuickLoginToken(token: String, phone: String) {
        quickLoginPhones[token] = phone
    }

    /** The shop's side: the user of this phone has a paid order (a test or the start's set-up calls this). */
    @JvmStatic fun markPaidOrder(phone: String) {
        userOf(phone).havePaidOrder = 1
    }

    @JvmStatic fun records(): List<String> = ArrayList(records)

    @JvmStatic fun equipmentReports(): List<Map<String, String>> = ArrayList(equipmentReports)

    @JvmStatic
    fun main(args: Array<String>) {
        args.getOrNull(1)?.let { latestVersion = it }
        println("API server at " + start(args.getOrNull(0)?.toInt() ?: 8080))
    }

    private fun handle(exchange: HttpExchange) {
        try {
            // the URI's own text: a path that starts with "//" would otherwise read as a host
            val path = exchange.requestURI.toString().substringBefore('?').replace(Regex("/+"), "/").trim('/')
            val request = Request(exchange, path, exchange.requestBody.readBytes())
            when (val result = route(request)) {
                is Reply -> send(exchange, 200, "application/json;charset=utf-8",
                    gson.toJson(mapOf("status" to result.status, "msg" to result.msg, "data" to result.data)).toByteArray())
                is ByteArray -> send(exchange, 200, contentTypeOf(path), result)
                is String -> send(exchange, 200, "text/html;charset=utf-8", result.toByteArray())
                else -> send(exchange, 404, "text/html;charset=utf-8", page("404", "<p>页面不存在</p>").toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(exchange, 500, "application/json;charset=utf-8",
                gson.toJson(mapOf("status" to 500, "msg" to e.toString())).toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun contentTypeOf(path: String) = when {
        path.endsWith(".apk") -> "application/vnd.android.package-archive"
        path == "api/usercenter/common/app/captcha" -> "image/png"
        else -> URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream"
    }

    private fun ok(data: Any?, msg: String = "success") = Reply(0, msg, data)
    private fun fail(msg: String, status: Int = 1) = Reply(status, msg, null)

    private fun route(request: Request): Any? {
        val path = request.path
        if (path.startsWith("files/")) return File(uploadDir, path.removePrefix("files/")).takeIf { it.isFile && it.parentFile == uploadDir }?.readBytes()
        if (path.startsWith("api/cmscore/download/")) return "Application package ${path.substringAfterLast('/')}".toByteArray()
        when (path) {
            "game" -> return gamePage()
            "api/usercenter/common/app/captcha" -> return captcha()
            "api/usercenter/common/app/sms" -> return sendLoginCode(request.param("phone"), request.param("captcha"))
            "api/usercenter/common/app/login" -> return login(request)
            "api/usercenter/common/app/forget/sms" -> return sendForgetCode(request.param("phone"))
            "api/usercenter/common/app/forget/password" -> return forgetPassword(request)
            "api/cmscore/protocol" -> return protocol(request.param("type"))
            "api/cmscore/version" -> return ok(versionData())
            "api/cmscore/customer/qrcode" -> return ok(mapOf(
                "image" to "data:image/png;base64," + Base64.getEncoder().encodeToString(png("Service")),
                "url" to base + "api/cmscore/customer/service"))
            "api/cmscore/customer/service" -> return page("在线客服", "<p>客服工作时间 9:00-18:00。</p>")
            "api/cmscore/equipment/v/up" -> return reportEquipment(request)
            "api/cmscore/record/report" -> return reportRecords(request)
        }
        if (!path.startsWith("api/usercenter/user/") && !path.startsWith("api/lgame/") &&
            !path.startsWith("api/cmscore/upload/")) return null
        // the app drops its token before logging out: cleanSession names the user whose sessions end
        if (path == "api/usercenter/user/logout") sessions.values.removeIf { it.id.toString() == request.param("cleanSession") }
        val token = request.header("token") ?: ""
        val user = sessions[token] ?: return fail("登录已过期，请重新登录", TOKEN_EXPIRED)
        return when (path) {
            "api/usercenter/user/info" -> if (request.param("id") == user.id.toString()) ok(personalData(user)) else fail("用户不存在")
            "api/usercenter/user/update" -> updatePersonal(user, request)
            "api/usercenter/user/nickname" -> changeNickName(user, request)
            "api/usercenter/user/password" -> changePassword(user, request.param("newPassword"), request.param("conPassword"))
            "api/usercenter/user/realname" -> verifyRealName(user, request.param("cardName"), request.param("cardNumber"))
            "api/usercenter/user/sms" -> sendCode(user.phone, request.param("captcha"))
            "api/usercenter/user/sms/verify" -> verifyUserCode(user, request.param("code"))
            "api/usercenter/user/logout" -> { sessions.remove(token); ok("true", "已退出登录") }
            "api/lgame/user/gamelock/reset" -> gameLock(user, request.param("type"), request.param("gameLock"))
            "api/lgame/audio/key" -> ok(audioKey(user))
            "api/cmscore/upload/file", "api/cmscore/upload/image", "api/cmscore/upload/video",
            "api/cmscore/upload/audio" -> upload(request)
            else -> null
        }
    }

    private fun randomText(chars: String, length: Int) = (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")

    private fun png(text: String): ByteArray {
        val image = BufferedImage(30 + 18 * text.length, 40, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(0xEEF3FF)
        g.fillRect(0, 0, image.width, image.height)
        g.color = Color(0x2E7FFF)
        repeat(4) { g.drawLine(random.nextInt(image.width), random.nextInt(40), random.nextInt(image.width), random.nextInt(40)) }
        g.color = Color(0x1A1A1A)
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 26)
        g.drawString(text, 15, 30)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun captcha(): ByteArray {
        val code = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4)
        captchas[code.lowercase()] = Code(code)
        lastCaptcha = code
        return png(code)
    }

    /** True once for a captcha that was issued and has not expired. */
    private fun useCaptcha(input: String?): Boolean {
        val code = captchas.remove(input?.lowercase() ?: return false) ?: return false
        return code.matches(input)
    }

    private fun sendCode(phone: String, captcha: String?): Reply {
        if (!useCaptcha(captcha)) return fail("图形验证码错误")
        return issueSms(phone)
    }

    private fun issueSms(phone: String): Reply {
        val code = randomText("0123456789", 6)
        smsCodes[phone] = Code(code)
        println("[SMS to $phone] 验证码 $code，5分钟内有效")
        return ok("验证码已发送")
    }

    /** True once for the SMS code last sent to phone. */
    private fun useSms(phone: String, input: String?): Boolean {
        if (smsCodes[phone]?.matches(input) != true) return false
        smsCodes.remove(phone)
        return true
    }

    private fun sendLoginCode(phone: String?, captcha: String?): Reply {
        if (phone == null || !PHONE.matches(phone)) return fail("手机号格式不正确")
        return sendCode(phone, captcha)
    }

    private fun sendForgetCode(phone: String?): Reply {
        if (phone == null || !users.containsKey(phone)) return fail("该手机号未注册")
        return issueSms(phone)
    }

    private fun login(request: Request): Reply {
        val phone = request.param("phone") ?: ""
        val user = when (request.param("type")) {
            "1" -> users[phone]?.takeIf { it.password != null && it.password == request.param("password") }
                ?: return fail("手机号或密码错误")
            "2" -> if (useSms(phone, request.param("verifyCode"))) userOf(phone) else return fail("验证码错误或已过期")
            "3" -> quickLoginPhones.remove(request.param("token") ?: "")?.let { userOf(it) }
                ?: return fail("一键登录失败，请使用验证码登录")
            else -> return fail("不支持的登录方式")
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = user
        return ok(mapOf("name" to user.cnName, "phone" to user.phone, "token" to token,
            "userId" to user.id, "isPassVerify" to user.passVerify))
    }

    /** The user of phone; a new phone becomes a new user. */
    private fun userOf(phone: String) = users.computeIfAbsent(phone) { User(nextUserId.incrementAndGet(), it) }

    private fun passwordError(newPassword: String?, conPassword: String?) = when {
        newPassword.isNullOrBlank() -> "密码不能为空"
        newPassword != conPassword -> "两次密码不一致"
        else -> null
    }

    private fun forgetPassword(request: Request): Reply {
        val user = users[request.param("phone") ?: ""] ?: return fail("该手机号未注册")
        if (!useSms(user.phone, request.param("verifyCode"))) return fail("验证码错误或已过期")
        return changePassword(user, request.param("newPassword"), request.param("conPassword"))
    }

    private fun changePassword(user: User, newPassword: String?, conPassword: String?): Reply {
        passwordError(newPassword, conPassword)?.let { return fail(it) }
        user.password = newPassword
        return ok("true", "密码修改成功")
    }

    private fun personalData(user: User) = mapOf(
        "cnName" to user.cnName, "idCard" to user.idCard, "gameLockStatus" to if (user.gameLock == null) 0 else 1,
        "sex" to user.sex, "birthday" to user.birthday, "headImg" to user.headImg, "havePaidOrder" to user.havePaidOrder,
        "idCardName" to user.idCardName, "nickName" to user.nickName
    )

    private fun updatePersonal(user: User, request: Request): Reply {
        if (request.param("id") != user.id.toString()) return fail("用户不存在")
        request.param("sex")?.let {
            user.sex = it.toIntOrNull()?.takeIf { sex -> sex == 1 || sex == 2 } ?: return fail("性别不正确")
        }
        request.param("birthday")?.let { user.birthday = it.toLongOrNull() ?: return fail("生日不正确") }
        request.param("headImg")?.let { user.headImg = it }
        return ok("true", "修改成功")
    }

    private fun changeNickName(user: User, request: Request): Reply {
        if (request.param("id") != user.id.toString()) return fail("用户不存在")
        val name = request.param("cnName")?.trim()
        if (name.isNullOrEmpty()) return fail("昵称不能为空")
        user.cnName = name
        user.nickName = name
        return ok("true", "修改成功")
    }

    /** Name not empty; an 18-character id number whose last character is its ISO 7064 check digit. */
    private fun verifyRealName(user: User, name: String?, idCard: String?): Reply {
        val id = idCard?.trim()?.uppercase() ?: ""
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val valid = !name.isNullOrBlank() && id.length == 18 && id.take(17).all { it.isDigit() } &&
            "10X98765432"[id.take(17).mapIndexed { i, c -> (c - '0') * weights[i] }.sum() % 11] == id[17]
        if (!valid) return ok("false", "身份信息不正确")
        user.idCardName = name!!.trim()
        user.idCard = id
        user.passVerify = 1
        return ok("true", "实名认证成功")
    }

    private fun verifyUserCode(user: User, code: String?): Reply {
        if (!useSms(user.phone, code)) return fail("验证码错误或已过期")
        user.lockResetAllowed = true
        return ok("true", "验证成功")
    }

    /** type "1" sets the lock (only when off, or after an SMS check); "0" removes it with its password. */
    private fun gameLock(user: User, type: String?, password: String?): Reply {
        if (password.isNullOrBlank()) return fail("游戏锁密码不能为空")
        return when (type) {
            "1" -> {
                if (user.gameLock != null && !user.lockResetAllowed) return fail("游戏锁已开启")
                user.gameLock = password
                user.lockResetAllowed = false
                ok("true", "游戏锁已设置")
            }
            "0" -> {
                if (user.gameLock != password) return fail("游戏锁密码错误")
                user.gameLock = null
                ok("true", "游戏锁已关闭")
            }
            else -> fail("类型不正确")
        }
    }

    private fun audioKey(user: User) = mapOf(
        "RequestId" to UUID.randomUUID().toString(),
        "ExpiredTime" to System.currentTimeMillis() / 1000 + 7200,
        "Credentials" to mapOf(
            "TmpSecretId" to randomText("0123456789abcdef", 32),
            "TmpSecretKey" to randomText("0123456789abcdef", 32),
            "Token" to randomText("0123456789abcdef", 64)
        ),
        "userId" to user.id.toString()
    )

    private fun upload(request: Request): Reply {
        val files = request.files()
        if (files.isEmpty()) return fail("没有文件")
        return ok(files.map { (name, bytes) ->
            val stored = "${uploadCount.incrementAndGet()}_" + name.substringAfterLast('/').replace(Regex("[^\\w.-]"), "_")
            File(uploadDir, stored).writeBytes(bytes)
            mapOf("url" to base + "files/" + stored, "path" to "files/$stored")
        })
    }

    private fun versionData(): Map<String, Any> {
        val now = System.currentTimeMillis()
        return mapOf(
            "createTime" to now, "desc" to "新版本 $latestVersion", "downloadUrl" to base + "api/cmscore/download/app-$latestVersion.apk",
            "id" to 1, "isForceUpdate" to if (forceUpdate) 1 else 0, "isPublish" to 1, "osType" to 1,
            "publishTime" to now, "updateTime" to now, "version" to latestVersion
        )
    }

    private fun reportEquipment(request: Request): Reply {
        val report = request.params() + ("device" to (request.header("DX-Device") ?: ""))
        if (report["version"].isNullOrEmpty()) return fail("缺少版本号")
        equipmentReports.add(report)
        return ok("true")
    }

    private fun reportRecords(request: Request): Reply {
        val appId = request.param("appId")
        val context = request.json?.get("context")
        if (appId.isNullOrEmpty() || context == null || !context.isJsonArray) return fail("参数不正确")
        context.asJsonArray.forEach { records.add(if (it.isJsonPrimitive) it.asString else it.toString()) }
        return ok("true")
    }

    private fun protocol(type: String?): String? {
        val title = PROTOCOLS.getOrNull((type?.toIntOrNull() ?: 0) - 1) ?: return null
        return page(title, "<p>欢迎使用本应用。请在使用前仔细阅读《$title》，使用即表示您同意本协议的全部内容。</p>")
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>$title</title></head><body><h2>$title</h2>$body</body></html>"

    /** Stand-in for the game's own page: shows the token the app hands it and calls the bridge. */
    private fun gamePage() = page("游戏", "<p id=\"info\"></p>" +
        "<button onclick=\"androidObject.goUserCenter()\">个人中心</button> " +
        "<button onclick=\"androidObject.awakenLock()\">游戏锁</button>" +
        "<script>window.appSdk={confirmLock:function(p){document.getElementById('info').textContent='lock '+p.length}};" +
        "if(window.androidObject)document.getElementById('info').textContent=androidObject.getToken();</script>")
}
