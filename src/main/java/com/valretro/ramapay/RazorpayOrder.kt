/*
 * Immutable payment order; the amount is in paise, and contact and image default to empty.
 */
package com.valretro.ramapay

data class RazorpayOrder(
    val orderId: String,
    val amountPaise: Int,
    val keyId: String,
    val name: String,
    val description: String,
    val prefillContact: String = "",
    val image: String = ""
)
