/*
 * Singleton that pairs a settable launch callback with a shared flow of payment results.
 */
package com.valretro.ramapay

import kotlinx.coroutines.flow.MutableSharedFlow

object RazorpayBridge {
    /**
     * Up to eight results can buffer for slow collectors before emitters suspend.
     */
    val results = MutableSharedFlow<RazorpayResult>(extraBufferCapacity = 8)

    @Volatile
    var launcher: ((RazorpayOrder) -> Unit)? = null
}
