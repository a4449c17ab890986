/*
 * One subscription plan from the plans list; fields missing from the JSON keep these defaults, so
 * a plan without durationDays reads as 365 and without features as an empty list.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class Plan(
    @SerializedName("planId")        val planId:        String       = "",
    @SerializedName("title")         val title:         String       = "",
    @SerializedName("price")         val price:         Double       = 0.0,
    @SerializedName("originalPrice") val originalPrice: Double       = 0.0,
    @SerializedName("durationDays")  val durationDays:  Int          = 365,
    @SerializedName("period")        val period:        String       = "",
    @SerializedName("features")      val features:      List<String> = emptyList()
)
