/*
 * Verification result mapped by Gson: an active flag, optional expiry text and lifetime flag.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class VerifyData(
    @SerializedName("active")   val active:   Boolean = false,
    @SerializedName("expiry")   val expiry:   String? = null,
    @SerializedName("lifetime") val lifetime: Boolean = false
)
