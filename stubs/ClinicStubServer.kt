// Stand-in for the clinic's API server (the real one can't be had here): a small working HTTP server on
// loopback, used by the tests and the start command.
// This file: the server, its routes under /api/app/, and main.
package com.minotix.petyar.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.random.Random

private class ApiError(val status: Int, val detail: String) : RuntimeException(detail)

private fun fail(status: Int, detail: String): Nothing = throw ApiError(status, detail)

/** One request: path parameters, query, JSON body. */
private class Call(val ex: HttpExchange, val params: List<String>) {
    val query: Map<String, String> by lazy {
        (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }
    }
    val body: JsonObject by lazy {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }
    val id: Int get() = params[0].toInt()
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun str(key: String): String? = body[key]?.takeUnless { it.isJsonNull }?.asString
}

private class Route(val method: String, path: String, val handle: (Call) -> Any) {
    val regex = Regex(path.replace("{id}", "(\\d+)"))
}

object ClinicStubServer {
    private val lock = Any()
    private var server: HttpServer? = null
    private var baseUrl = ""
    private lateinit var data: ClinicData
    lateinit var versionConfig: VersionConfig

    private const val MOBILE_PATTERN = "^09\\d{9}$"
    private val petFieldKeys = listOf(
        "name", "species", "breed", "gender", "birthdate_jalali", "age_approx", "microchip",
        "color_markings", "blood_type", "allergies", "weight", "avatar_url"
    )

    init { reset() }

    fun start(port: Int = 0): String = synchronized(lock) {
        if (server != null) return baseUrl
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        baseUrl
    }

    fun reset() = synchronized(lock) {
        data = loadSeed()
        versionConfig = data.versionConfig
    }

    fun stop() = synchronized(lock) {
        server?.stop(0)
        server = null
    }

    // ── Plumbing ─────────────────────────────────────────────────────────────

    private fun handle(ex: HttpExchange) {
        val (status, body) = try {
            200 to synchronized(lock) { dispatch(ex) }
        } catch (e: ApiError) {
            e.status to mapOf("detail" to e.detail)
        } catch (e: Exception) {
            if (e is JsonParseException || e is IllegalStateException || e is UnsupportedOperationException || e is NumberFormatException) {
                422 to mapOf("detail" to "درخواست نامعتبر است")
            } else {
                e.printStackTrace()
                500 to mapOf("detail" to "خطای داخلی سرور")
            }
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(ex: HttpExchange): Any {
        val path = ex.requestURI.path
        if (path.startsWith("/api/app/")) {
            val rel = path.removePrefix("/api/app/").trimEnd('/')
            for (r in routes) {
                if (r.method != ex.requestMethod) continue
                val m = r.regex.matchEntire(rel) ?: continue
                return r.handle(Call(ex, m.groupValues.drop(1)))
            }
        }
        fail(404, "مسیر یافت نشد")
    }

    private fun noAuth(method: String, path: String, h: (Call) -> Any) = Route(method, path, h)

    /** A route that needs "Authorization: Bearer <token>" of a known session and serves only its owner. */
    private fun authed(method: String, path: String, h: (Call, Owner) -> Any) = Route(method, path) { c -> h(c, sessionOwner(c)) }

    private fun sessionOwner(c: Call): Owner {
        val auth = c.header("Authorization")?.trim().orEmpty()
        if (!auth.startsWith("Bearer ", ignoreCase = true)) fail(401, "ابتدا وارد حساب کاربری شوید")
        val ownerId = data.sessions[auth.substring(7).trim()]
        return data.owners.find { it.id == ownerId } ?: fail(401, "نشست نامعتبر است؛ دوباره وارد شوید")
    }

    /** The clinic of an id given as text (header, query or body); absent means clinic 1. */
    private fun clinicOf(raw: String?): Clinic =
        data.clinics.find { it.id.toString() == (raw?.trim() ?: "1") } ?: fail(404, "کلینیک یافت نشد")

    private fun ownPet(id: Int, o: Owner): Pet =
        data.pets.find { it.id == id && it.ownerId == o.id } ?: fail(404, "حیوان یافت نشد")

    private fun nextId(ids: List<Int>) = (ids.maxOrNull() ?: 0) + 1

    // ── Computed views ───────────────────────────────────────────────────────

    private fun profile(o: Owner) = tree(o, "is_demo")

    private fun clinicMeta(c: Clinic) = tree(c, "services", "doctors", "time_slots")

    /** "overdue" before today, "due_soon" within 30 days, else "done". */
    private fun vaccineStatus(v: Vaccine): String {
        val days = Jalali.daysFromToday(v.dueDateJalali) ?: return "done"
        return when {
            days < 0 -> "overdue"
            days <= 30 -> "due_soon"
            else -> "done"
        }
    }

    private fun petSummary(p: Pet): JsonObject {
        val nextDue = data.vaccines.filter { it.petId == p.id && vaccineStatus(it) != "done" }
            .minByOrNull { Jalali.parse(it.dueDateJalali)!! }?.dueDateJalali
        return tree(p, "owner_id").apply {
            addProperty("is_active", true)
            addProperty("next_vaccine_due", nextDue)
            addProperty("total_visits", data.visits.count { it.petId == p.id })
        }
    }

    private fun invoiceSummary(inv: Invoice): JsonObject {
        val subtotal = inv.items.sumOf { it.quantity * it.unitPrice }
        val total = subtotal - inv.discount + inv.tax
        val remaining = maxOf(0.0, total - inv.paidAmount).let { if (it < 0.005) 0.0 else it }
        return tree(inv, "owner_id").apply {
            add("items", gson.toJsonTree(inv.items.map { tree(it).apply { addProperty("total_price", it.quantity * it.unitPrice) } }))
            addProperty("subtotal", subtotal)
            addProperty("total_amount", total)
            addProperty("remaining_balance", remaining)
            addProperty("status", if (remaining == 0.0) "paid" else "unpaid")
        }
    }

    /** The pet fields a create/update body sets: known keys with non-null values. */
    private fun petFields(body: JsonObject) = JsonObject().apply {
        petFieldKeys.forEach { k -> body[k]?.takeUnless { it.isJsonNull }?.let { add(k, it) } }
    }

    private fun parsePet(j: JsonObject): Pet {
        if (j["name"]?.asString.isNullOrBlank() || j["species"]?.asString.isNullOrBlank()) fail(422, "نام و گونه حیوان الزامی است")
        return gson.fromJson(j, Pet::class.java)
    }

    private fun login(o: Owner, clinic: Clinic, message: String): Map<String, Any> {
        val token = UUID.randomUUID().toString()
        data.sessions[token] = o.id
        return mapOf("token" to token, "owner" to profile(o), "clinic_name" to clinic.name, "message" to message)
    }

    /** Numeric, part by part: "1.10.0" > "1.9.2"; missing parts count as 0. */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val pb = b.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val d = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

    private fun sha256Hex(s: String) =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    // ── Routes (paths relative to /api/app/) ─────────────────────────────────

    private val routes = listOf(
        noAuth("POST", "auth/request-otp") { c ->
            val mobile = c.str("mobile")?.trim().orEmpty()
            if (!Regex(MOBILE_PATTERN).matches(mobile)) fail(422, "شماره موبایل نامعتبر است")
            clinicOf(c.str("clinic_id"))
            val code = Random.nextInt(10000, 100000).toString()
            data.otpCodes[mobile] = code
            mapOf("status" to "sent", "message" to "کد تایید ارسال شد", "mobile" to mobile, "simulated_code" to code)
        },
        noAuth("POST", "auth/verify-otp") { c ->
            val mobile = c.str("mobile")?.trim().orEmpty()
            val code = c.str("code")?.trim().orEmpty()
            if (code.isEmpty() || data.otpCodes[mobile] != code) fail(401, "کد نامعتبر است")
            val clinic = clinicOf(c.str("clinic_id"))
            data.otpCodes.remove(mobile)
            val owner = data.owners.find { it.mobile == mobile && it.clinicId == clinic.id } ?: run {
                val id = nextId(data.owners.map { it.id })
                val name = c.str("full_name")?.trim()?.ifEmpty { null } ?: "کاربر جدید"
                Owner(id, name, mobile, "OW-%04d".format(id), null, null, clinic.id).also { data.owners += it }
            }
            login(owner, clinic, "ورود با موفقیت انجام شد")
        },
        noAuth("POST", "auth/demo-login") { c ->
            val clinic = clinicOf(c.query["clinic_id"])
            val demo = data.owners.find { it.clinicId == clinic.id && it.isDemo } ?: fail(404, "حساب نمایشی برای این کلینیک وجود ندارد")
            login(demo, clinic, "ورود نمایشی انجام شد")
        },
        noAuth("GET", "config/version") { c ->
            val cfg = versionConfig
            val current = c.query["client_version"]?.trim()?.ifEmpty { null } ?: cfg.latestVersion
            mapOf(
                "client_type" to (c.query["client_type"] ?: "android"),
                "latest_version" to cfg.latestVersion,
                "min_supported_version" to cfg.minSupportedVersion,
                "current_client_version" to current,
                "update_available" to (compareVersions(current, cfg.latestVersion) < 0),
                "force_update" to (compareVersions(current, cfg.minSupportedVersion) < 0),
                "download_urls" to cfg.downloadUrls,
                "release_notes" to cfg.releaseNotes
            )
        },
        noAuth("GET", "clinic-info") { c -> clinicMeta(clinicOf(c.header("x-clinic-id"))) },
        noAuth("GET", "services") { c ->
            val clinic = clinicOf(c.header("x-clinic-id"))
            mapOf(
                "services" to clinic.services, "doctors" to clinic.doctors, "time_slots" to clinic.timeSlots,
                "today_jalali" to Jalali.inDays(0), "suggested_date_jalali" to Jalali.inDays(1)
            )
        },
        noAuth("GET", "emergency-guide") { _ -> data.emergencyGuides },

        authed("GET", "auth/me") { _, o -> profile(o) },
        authed("GET", "pets") { _, o -> data.pets.filter { it.ownerId == o.id }.map(::petSummary) },
        authed("GET", "pets/{id}") { c, o -> petSummary(ownPet(c.id, o)) },
        authed("POST", "pets") { c, o ->
            val id = nextId(data.pets.map { it.id })
            val j = petFields(c.body).apply {
                addProperty("id", id)
                addProperty("owner_id", o.id)
                addProperty("file_number", "P-${Jalali.inDays(0).take(4)}-%04d".format(id))
                if (!has("gender")) addProperty("gender", "نامشخص")
            }
            val pet = parsePet(j)
            data.pets += pet
            petSummary(pet)
        },
        authed("PUT", "pets/{id}") { c, o ->
            val old = ownPet(c.id, o)
            val j = tree(old).apply { petFields(c.body).entrySet().forEach { (k, v) -> add(k, v) } }
            val pet = parsePet(j)
            data.pets[data.pets.indexOfFirst { it.id == old.id }] = pet
            petSummary(pet)
        },
        authed("GET", "pets/{id}/health-card") { c, o ->
            val pet = ownPet(c.id, o)
            val vaccines = data.vaccines.filter { it.petId == pet.id }
            val content = "${pet.id}|${pet.fileNumber}|${pet.name}|${o.id}|" +
                vaccines.joinToString(";") { "${it.vaccineName}:${it.injectionDateJalali}:${it.dueDateJalali}" }
            val hash = sha256Hex(content).take(16)
            mapOf(
                "pet" to petSummary(pet),
                "owner" to profile(o),
                "clinic" to clinicMeta(clinicOf(o.clinicId.toString())),
                "vaccines" to vaccines.map { v -> tree(v, "pet_id").apply { addProperty("status", vaccineStatus(v)) } },
                "verification_hash" to hash,
                "qr_data" to "PETYAR|pet=${pet.id}|file=${pet.fileNumber}|hash=$hash",
                "issue_date_jalali" to Jalali.inDays(0)
            )
        },
        authed("GET", "pets/{id}/visits") { c, o ->
            val pet = ownPet(c.id, o)
            data.visits.filter { it.petId == pet.id }
                .sortedWith(compareByDescending<Visit> { Jalali.parse(it.visitDateJalali) }.thenByDescending { it.id })
                .map { tree(it, "pet_id") }
        },
        authed("GET", "appointments") { _, o -> data.appointments.filter { it.ownerId == o.id }.sortedByDescending { it.id } },
        authed("POST", "appointments") { c, o ->
            val petId = c.body["pet_id"]?.takeUnless { it.isJsonNull }?.asInt ?: fail(422, "حیوان انتخاب نشده است")
            val pet = ownPet(petId, o)
            val date = c.str("appointment_date_jalali")?.trim().orEmpty()
            val time = c.str("appointment_time")?.trim().orEmpty()
            if (date.isEmpty() || time.isEmpty()) fail(422, "تاریخ و ساعت نوبت الزامی است")
            val doctor = c.str("doctor_name")?.trim()?.ifEmpty { null }
            val taken = data.appointments.any {
                it.status != "cancelled" && it.clinicId == o.clinicId && it.doctorName == doctor &&
                    it.appointmentDateJalali == date && it.appointmentTime == time
            }
            if (taken) fail(409, "این نوبت قبلاً رزرو شده است")
            Appointment(
                nextId(data.appointments.map { it.id }), o.clinicId, o.id, pet.id, pet.name, date, time, doctor,
                c.str("service_type")?.trim()?.ifEmpty { null } ?: "ویزیت عمومی", "pending", c.str("notes"),
                OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()
            ).also { data.appointments += it }
        },
        authed("DELETE", "appointments/{id}") { c, o ->
            val a = data.appointments.find { it.id == c.id && it.ownerId == o.id } ?: fail(404, "نوبت یافت نشد")
            if (a.status != "pending") fail(409, "فقط نوبت در انتظار تایید قابل لغو است")
            a.status = "cancelled"
            mapOf("status" to "cancelled", "message" to "نوبت لغو شد")
        },
        authed("GET", "invoices") { _, o -> data.invoices.filter { it.ownerId == o.id }.sortedByDescending { it.id }.map(::invoiceSummary) },
        authed("GET", "vaccine-reminders") { _, o ->
            data.pets.filter { it.ownerId == o.id }.flatMap { p ->
                data.vaccines.filter { it.petId == p.id && vaccineStatus(it) != "done" }.map { v ->
                    val status = vaccineStatus(v)
                    mapOf(
                        "id" to v.id, "pet_id" to p.id, "pet_name" to p.name, "vaccine_name" to v.vaccineName,
                        "due_date_jalali" to v.dueDateJalali, "is_overdue" to (status == "overdue"), "status" to status
                    )
                }
            }.sortedBy { Jalali.parse(it["due_date_jalali"] as String) }
        }
    )
}

/** Runs the stand-in alone: port from args[0] (default 8080); prints the base URL and blocks. */
fun main(args: Array<String>) {
    val url = ClinicStubServer.start(args.getOrNull(0)?.toInt() ?: 8080)
    println(url)
    Thread.currentThread().join()
}
