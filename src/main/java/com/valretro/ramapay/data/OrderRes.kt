/*
 * Response envelope for createOrder: an optional message plus optional order data.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class OrderRes(
    @SerializedName("message") val message: String?    = null,
    @SerializedName("data")    val data:    OrderData? = null
)
