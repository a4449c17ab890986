/*
 * Response envelope for getStatus: an optional message and optional status payload.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class StatusRes(
    @SerializedName("message") val message: String?    = null,
    @SerializedName("data")    val data:    SubStatus? = null
)
