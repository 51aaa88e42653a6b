/*
 * Keeps the login session, the selected pet and the currency choice in one private
 * SharedPreferences file. Writes go through apply(), so readers in this process see new values at
 * once while the disk write finishes in the background. When a key is missing, each getter returns
 * a default instead of failing.
 */
package com.minotix.petyar.data.local

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )

    // 🔑 ذخیره اطلاعات ورود
    fun saveAuthSession(
        token: String,
        ownerId: Int,
        fullName: String,
        mobile: String,
        clinicId: Int,
        clinicName: String
    ) {
        // All six values go through one editor and one apply(), so they are stored together rather
        // than key by key.
        prefs.edit()
            .putString(KEY_AUTH_TOKEN, token)
            .putInt(KEY_OWNER_ID, ownerId)
            .putString(KEY_OWNER_NAME, fullName)
            .putString(KEY_OWNER_MOBILE, mobile)
            .putInt(KEY_CLINIC_ID, clinicId)
            .putString(KEY_CLINIC_NAME, clinicName)
            .apply()
    }

    // 🔑 دریافت توکن احراز هویت
    fun getAuthToken(): String? = prefs.getString(KEY_AUTH_TOKEN, null)

    /**
     * A missing, empty or whitespace-only token counts as logged out. The owner and clinic keys
     * are not checked here.
     */
    fun isLoggedIn(): Boolean = !getAuthToken().isNullOrBlank()

    /**
     * Returns 0 when no owner has been saved.
     */
    fun getOwnerId(): Int = prefs.getInt(KEY_OWNER_ID, 0)

    fun getOwnerName(): String = prefs.getString(KEY_OWNER_NAME, "") ?: ""

    fun getOwnerMobile(): String = prefs.getString(KEY_OWNER_MOBILE, "") ?: ""

    /**
     * The default is 1, not 0, so code that runs before login or after clearSession() still gets
     * clinic 1.
     */
    fun getClinicId(): Int = prefs.getInt(KEY_CLINIC_ID, 1)

    fun getClinicName(): String = prefs.getString(KEY_CLINIC_NAME, "کلینیک دامپزشکی") ?: "کلینیک دامپزشکی"

    // 🐶 حیوان خانگی انتخاب شده؛ نبود مقدار با -1 ذخیره می‌شود
    fun getSelectedPetId(): Int? {
        // Because -1 is the sentinel, a pet id that really is -1 reads back as null:
        // setSelectedPetId(-1) followed by getSelectedPetId() returns null.
        val id = prefs.getInt(KEY_SELECTED_PET_ID, -1)
        return if (id == -1) null else id
    }

    fun setSelectedPetId(petId: Int?) {
        if (petId == null) {
            // Clearing the selection removes the key instead of writing -1, and the getter treats
            // both the same.
            prefs.edit().remove(KEY_SELECTED_PET_ID).apply()
        } else {
            prefs.edit().putInt(KEY_SELECTED_PET_ID, petId).apply()
        }
    }

    // 💰 ذخیره ترجیحات واحد پولی
    fun getCurrency(): String = prefs.getString(KEY_CURRENCY, "toman") ?: "toman"
    fun setCurrency(currency: String) {
        prefs.edit().putString(KEY_CURRENCY, currency).apply()
    }

    fun clearSession() {
        // Removes every key in this file, including the selected pet and the currency. After this,
        // getCurrency() returns "toman" again.
        prefs.edit().clear().apply()
    }

    companion object {
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_CLINIC_ID = "clinic_id"
        private const val KEY_CLINIC_NAME = "clinic_name"
        private const val KEY_CURRENCY = "currency_unit"
        private const val KEY_OWNER_ID = "owner_id"
        private const val KEY_OWNER_MOBILE = "owner_mobile"
        private const val KEY_OWNER_NAME = "owner_name"
        private const val KEY_SELECTED_PET_ID = "selected_pet_id"
        private const val PREF_NAME = "petyar_session_prefs"
    }
}
