package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

// ======================== App Version / Download Distribution DTOs ========================

data class VersionDownloadUrlsDto(
    @SerializedName("cafebazaar") val cafebazaar: String? = null,
    @SerializedName("myket") val myket: String? = null,
    @SerializedName("direct_apk") val directApk: String? = null,
    @SerializedName("web_pwa") val webPwa: String? = null
)
