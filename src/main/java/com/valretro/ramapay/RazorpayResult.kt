/*
 * Sealed payment outcome: Success carries payment ID, order ID and signature, Error a code and
 * message.
 */
package com.valretro.ramapay

sealed class RazorpayResult {
    data class Success(val paymentId: String, val orderId: String, val signature: String) : RazorpayResult()
    data class Error(val code: Int, val message: String) : RazorpayResult()
}
