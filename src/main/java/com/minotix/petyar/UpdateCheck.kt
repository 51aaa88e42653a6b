/*
 * Asks the version endpoint whether the installed build needs updating. If an update is available
 * or forced, it stores the returned config and sets the dialog flag through the two shared states.
 */
package com.minotix.petyar

import androidx.compose.runtime.MutableState
import com.minotix.petyar.data.api.ApiClient
import com.minotix.petyar.data.model.VersionConfigDto

internal suspend fun checkForUpdate(
    updateInfo: MutableState<VersionConfigDto?>,
    showUpdateDialog: MutableState<Boolean>
) {
    // A failure at any step, such as a null versionName or a network error, leaves both states
    // unchanged.
    try {
        // The installed build's own version (the manifest's versionName)
        val app = PetyarApplication.instance
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName!!
        val res = ApiClient.service.getVersionConfig("android", version)
        if (res.isSuccessful && res.body() != null) {
            val cfg = res.body()!!
            if (cfg.updateAvailable || cfg.forceUpdate) {
                updateInfo.value = cfg
                showUpdateDialog.value = true
            }
        }
    } catch (_: Exception) { /* fail silently */ }
}
