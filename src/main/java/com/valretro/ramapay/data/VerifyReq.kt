/*
 * Request body for verification that Gson serializes under each annotated key, so packageName is
 * sent as "package".
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

/**
 * Only name has a default; every other field must be supplied when the request is built.
 */
data class VerifyReq(
    @SerializedName("package")        val packageName: String,
    @SerializedName("phone")          val phone: String,
    @SerializedName("planId")         val planId: String,
    @SerializedName("orderId")        val orderId: String,
    @SerializedName("paymentId")      val paymentId: String,
    @SerializedName("signature")      val signature: String,
    @SerializedName("name")           val name: String = ""
)
