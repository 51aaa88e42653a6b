/*
 * Carries the app's version check data, mapped from snake_case JSON keys through Gson's
 * SerializedName; only the three version strings lack defaults.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Versions stay plain strings, so nothing here compares latestVersion, minSupportedVersion and
 * currentClientVersion or derives forceUpdate from them.
 */
data class VersionConfigDto(
    @SerializedName("client_type") val clientType: String = "android",
    @SerializedName("latest_version") val latestVersion: String,
    @SerializedName("min_supported_version") val minSupportedVersion: String,
    @SerializedName("current_client_version") val currentClientVersion: String,
    @SerializedName("force_update") val forceUpdate: Boolean = false,
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    @SerializedName("download_urls") val downloadUrls: VersionDownloadUrlsDto? = null,
    @SerializedName("release_notes") val releaseNotes: List<String>? = null
)
