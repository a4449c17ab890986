/*
 * Payload of the plans response: app name, whether subscription is enabled (false when absent),
 * and the plans list.
 */
package com.valretro.ramapay.data

import com.google.gson.annotations.SerializedName

data class PlansData(
    @SerializedName("appName")             val appName:             String     = "",
    @SerializedName("subscriptionEnabled") val subscriptionEnabled: Boolean    = false,
    @SerializedName("plans")               val plans:               List<Plan> = emptyList()
)
