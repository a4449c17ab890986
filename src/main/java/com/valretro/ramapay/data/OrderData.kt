/*
 * Order details from a create-order response; all fields have defaults, so missing JSON keys keep
 * these values.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("orderId")  val orderId:  String  = "",
    @SerializedName("amount")   val amount:   Double  = 0.0,
    @SerializedName("currency") val currency: String  = "INR",
    @SerializedName("mock")     val mock:     Boolean = false,
    @SerializedName("keyId")    val keyId:    String  = ""
)
