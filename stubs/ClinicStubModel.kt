// Stand-in for the clinic's API server (the real one can't be had here): a small working HTTP server on
// loopback, used by the tests and the start command.
// This file: the server's in-memory state, loading it from clinic-data.json, and Jalali dates.
package com.minotix.petyar.stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ibm.icu.util.Calendar
import com.ibm.icu.util.ULocale
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

/** Field names are camelCase here and snake_case in JSON (seed and answers alike). */
internal val gson: Gson = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .serializeNulls()
    .disableHtmlEscaping()
    .create()

data class VersionConfig(
    var latestVersion: String,
    var minSupportedVersion: String,
    var downloadUrls: Map<String, String>,
    var releaseNotes: List<String>
)

internal data class Clinic(
    val id: Int, val name: String, val phone: String, val emergencyPhone: String, val address: String,
    val licenseNumber: String?, val workingHours: String?, val instagram: String?,
    val services: List<String>, val doctors: List<String>, val timeSlots: List<String>
)

internal data class Guide(val id: Int, val title: String, val urgency: String, val color: String, val symptoms: String, val actions: String)

internal data class Owner(
    val id: Int, val fullName: String, val mobile: String, val ownerCode: String?, val nationalId: String?,
    val address: String?, val clinicId: Int, val isDemo: Boolean = false
)

internal data class Pet(
    val id: Int, val ownerId: Int, val fileNumber: String, val name: String, val species: String, val breed: String?,
    val gender: String, val birthdateJalali: String?, val ageApprox: String?, val microchip: String?,
    val colorMarkings: String?, val bloodType: String?, val allergies: String?, val weight: Double?, val avatarUrl: String?
)

internal data class Vaccine(
    val id: Int, val petId: Int, val vaccineName: String, val manufacturer: String?, val lotNumber: String?,
    val injectionDateJalali: String, val dueDateJalali: String, val administeredBy: String?, val notes: String?
)

internal data class Visit(
    val id: Int, val petId: Int, val visitDateJalali: String, val attendingVet: String, val chiefComplaint: String,
    val symptoms: String?, val weightKg: Double?, val temperatureC: Double?, val heartRateBpm: Int?, val diagnosis: String?,
    val treatmentActions: String?, val prescription: String?, val followUpDateJalali: String?, val totalCost: Double,
    val isPaid: Boolean, val notes: String?
)

internal data class InvoiceItem(val id: Int, val itemType: String, val description: String, val quantity: Double, val unit: String, val unitPrice: Double)

internal data class Invoice(
    val id: Int, val ownerId: Int, val invoiceNumber: String, val issueDateJalali: String, val petName: String?,
    val discount: Double, val tax: Double, val paidAmount: Double, val paymentMethod: String, val items: List<InvoiceItem>
)

internal data class Appointment(
    val id: Int, val clinicId: Int, val ownerId: Int, val petId: Int?, val petName: String?,
    val appointmentDateJalali: String, val appointmentTime: String, val doctorName: String?, val serviceType: String,
    var status: String, val notes: String?, val createdAt: String?
)

/** The whole state; the seed file has exactly these keys. sessions: token → owner id; otpCodes: mobile → code. */
internal class ClinicData(
    val clinics: List<Clinic>,
    val emergencyGuides: List<Guide>,
    val versionConfig: VersionConfig,
    val owners: MutableList<Owner>,
    val pets: MutableList<Pet>,
    val vaccines: MutableList<Vaccine>,
    val visits: MutableList<Visit>,
    val invoices: MutableList<Invoice>,
    val appointments: MutableList<Appointment>,
    val sessions: MutableMap<String, Int>,
    val otpCodes: MutableMap<String, String>
)

/** A seed key "<name>_days_from_today": n (or null) becomes "<name>": the Jalali date n days from today (or null). */
private const val OFFSET_SUFFIX = "_days_from_today"

private fun resolveOffsets(e: JsonElement) {
    if (e.isJsonArray) e.asJsonArray.forEach(::resolveOffsets)
    if (!e.isJsonObject) return
    val o = e.asJsonObject
    for (key in o.keySet().toList()) {
        val v = o[key]
        if (key.endsWith(OFFSET_SUFFIX)) {
            o.remove(key)
            o.addProperty(key.removeSuffix(OFFSET_SUFFIX), if (v.isJsonNull) null else Jalali.inDays(v.asLong))
        } else resolveOffsets(v)
    }
}

internal fun loadSeed(): ClinicData {
    val text = ClinicStubServer::class.java.getResourceAsStream("/clinic-data.json")!!
        .use { it.readBytes().toString(Charsets.UTF_8) }
    val tree = JsonParser.parseString(text).asJsonObject
    resolveOffsets(tree)
    val data = gson.fromJson(tree, ClinicData::class.java)
    val now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()
    data.appointments.replaceAll { if (it.createdAt == null) it.copy(createdAt = now) else it }
    return data
}

/** Gson tree of [o] without the [drop] keys, ready for extra properties. */
internal fun tree(o: Any, vararg drop: String): JsonObject =
    gson.toJsonTree(o).asJsonObject.also { j -> drop.forEach { j.remove(it) } }

/**
 * Jalali (Solar Hijri) dates as "yyyy-MM-dd" with Latin digits, via ICU's PersianCalendar (got through the
 * "calendar=persian" locale, as its constructors are deprecated).
 */
internal object Jalali {
    private val zone: ZoneId get() = ZoneId.systemDefault()

    private fun persian(): Calendar = Calendar.getInstance(ULocale("en@calendar=persian"))

    fun today(): LocalDate = LocalDate.now(zone)

    fun format(day: LocalDate): String {
        val c = persian()
        c.time = Date.from(day.atTime(12, 0).atZone(zone).toInstant())
        return String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** Days are added on the Gregorian side, then converted. */
    fun inDays(n: Long): String = format(today().plusDays(n))

    fun parse(s: String?): LocalDate? {
        val p = s?.trim()?.split("-")?.map { it.toIntOrNull() } ?: return null
        if (p.size != 3 || p.any { it == null }) return null
        val c = persian()
        c.clear()
        c.set(p[0]!!, p[1]!! - 1, p[2]!!, 12, 0)
        return c.time.toInstant().atZone(zone).toLocalDate()
    }

    /** Negative for past dates; null if [s] is not a Jalali date. */
    fun daysFromToday(s: String?): Long? = parse(s)?.let { ChronoUnit.DAYS.between(today(), it) }
}
