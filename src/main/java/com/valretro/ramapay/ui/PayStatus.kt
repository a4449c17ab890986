/*
 * Closed set of payment states, so a when over them can be exhaustive; only Success and Error
 * carry a message.
 */
package com.valretro.ramapay.ui

// ─── Status Model ─────────────────────────────────────────────────────────────
sealed class PayStatus {
    data object Idle : PayStatus()
    data object Processing : PayStatus()
    data class Success(val message: String) : PayStatus()
    data class Error(val message: String) : PayStatus()
}
