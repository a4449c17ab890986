/*
 * Immutable settings for the payment module; merchantLogoUrl defaults to empty when omitted.
 */
package com.valretro.ramapay

data class RamaPayConfig(
    val baseUrl: String,
    val packageName: String,
    val appName: String,
    val merchantLogoUrl: String = ""
)
