package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

// ── Response wrappers ─────────────────────────────────────────────────────────

data class PlansRes(
    @SerializedName("message") val message: String?    = null,
    @SerializedName("data")    val data:    PlansData?  = null
)
