/*
 * Hosts the Compose UI themed from ThemeVM and serves as the Razorpay side of RazorpayBridge.
 * While resumed, it installs a launcher that opens checkout for a requested order. Checkout
 * callbacks are turned into RazorpayResult values and emitted on RazorpayBridge.results. Because
 * onPause clears the launcher, checkout requests reach this activity only while it is in the
 * foreground.
 */
package com.player.music.mp3.musicplayer

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.ui.navigaiton.NexusMusicApp
import com.player.presentation.ui.theme.NexusMusicTheme
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.valretro.ramapay.RazorpayBridge
import com.valretro.ramapay.RazorpayOrder
import com.valretro.ramapay.RazorpayResult
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), PaymentResultWithDataListener {

    val themeVm: ThemeVM by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
            ,
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        setContent {
            NexusMusicTheme(themeState = themeVm.selectedTheme) {
                NexusMusicApp(themeVM = themeVm)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-registered on every resume, since onPause nulls it.
        RazorpayBridge.launcher = { order -> openCheckout(order) }
    }

    override fun onPause() {
        super.onPause()
        RazorpayBridge.launcher = null
    }

    private fun openCheckout(order: RazorpayOrder) {
        val checkout = Checkout().apply { setKeyID(order.keyId) }
        val json = JSONObject().apply {
            put("order_id", order.orderId)
            // Sent unchanged, so the value is in paise; for example, 49900 charges 499.00 rupees.
            put("amount", order.amountPaise)
            put("currency", "INR")
            put("name", order.name)
            put("description", order.description)
            if (order.image.isNotBlank()) put("image", order.image)
            put("prefill", JSONObject().put("contact", order.prefillContact))
        }
        checkout.open(this, json)
    }

    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) {
        // tryEmit does not suspend; if the flow cannot accept the value, it returns false, which
        // is ignored here, and the result is lost.
        RazorpayBridge.results.tryEmit(
            RazorpayResult.Success(
                paymentId = paymentId ?: data?.paymentId.orEmpty(),
                orderId = data?.orderId.orEmpty(),
                signature = data?.signature.orEmpty(),
            ),
        )
    }

    override fun onPaymentError(code: Int, response: String?, data: PaymentData?) {
        RazorpayBridge.results.tryEmit(
            RazorpayResult.Error(code = code, message = response ?: "Payment failed"),
        )
    }
}
