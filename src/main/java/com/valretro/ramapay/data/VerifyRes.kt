/*
 * Response wrapper parsed by Gson; message and data stay null when absent.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class VerifyRes(
    @SerializedName("message") val message: String? = null,
    @SerializedName("data")    val data:    VerifyData? = null
)
