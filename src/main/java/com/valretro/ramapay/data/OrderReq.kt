/*
 * Request body for createOrder; packageName is sent under the JSON key "package", and name
 * defaults to empty.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class OrderReq(
    @SerializedName("package") val packageName: String,
    @SerializedName("phone")   val phone:       String,
    @SerializedName("planId")  val planId:      String,
    @SerializedName("name")    val name:        String = ""
)
