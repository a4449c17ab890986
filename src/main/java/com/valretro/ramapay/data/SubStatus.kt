/*
 * Subscription status that Gson reads from or writes to the JSON keys named in each annotation;
 * expiry alone may be null.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class SubStatus(
    @SerializedName("active")   val active:   Boolean = false,
    @SerializedName("expiry")   val expiry:   String? = null,
    @SerializedName("lifetime") val lifetime: Boolean = false,
    @SerializedName("planId")   val planId:   String = ""
)
