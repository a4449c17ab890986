package com.valretro.ramapay.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valretro.ramapay.RamaPayConfig
import com.valretro.ramapay.RazorpayBridge
import com.valretro.ramapay.RazorpayOrder
import com.valretro.ramapay.RazorpayResult
import com.valretro.ramapay.data.OrderReq
import com.valretro.ramapay.data.Plan
import com.valretro.ramapay.data.RamaPayApi
import com.valretro.ramapay.data.RamaPayClient
import com.valretro.ramapay.data.SubStatus
import com.valretro.ramapay.data.VerifyReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Subscription screen ViewModel. [config] carries the consumer's values
 * (package name, base URL, app name, logo). Wire to a screen via [Factory].
 **/
class RamaPaySubscriptionViewModel(private val config: RamaPayConfig) : ViewModel() {

    private val api: RamaPayApi = RamaPayClient.create(config.baseUrl)

    private val _plans = MutableStateFlow<List<Plan>>(emptyList())
    val plans: StateFlow<List<Plan>> = _plans.asStateFlow()

    private val _loadingPlans = MutableStateFlow(false)
    val loadingPlans: StateFlow<Boolean> = _loadingPlans.asStateFlow()

    private val _status = MutableStateFlow<SubStatus?>(null)
    val status: StateFlow<SubStatus?> = _status.asStateFlow()

    private val _payStatus = MutableStateFlow<PayStatus>(PayStatus.Idle)
    val payStatus: StateFlow<PayStatus> = _payStatus.asStateFlow()

    // Pending subscribe context (carried into the verify step).
    private var pendingPlanId: String? = null
    private var pendingPhone: String = ""
    private var pendingName: String = ""
    private var pendingOrderId: String? = null

    init {
        loadPlans()
        viewModelScope.launch {
            // Collects for the lifetime of viewModelScope. onResult filters out results that
            // belong to no subscribe call.
            RazorpayBridge.results.collect { onResult(it) }
        }
    }

    fun loadPlans() {
        viewModelScope.launch {
            _loadingPlans.value = true
            try {
                val res = api.getPlans(config.packageName)
                // A response without data empties the list. Only a thrown exception keeps the
                // current plans.
                _plans.value = res.data?.plans ?: emptyList()
            } catch (e: Exception) {
                // Keep the current list.
            } finally {
                _loadingPlans.value = false
            }
        }
    }

    /** Fetch subscription state for a phone number. **/
    fun checkStatus(phone: String) {
        val u = phone.trim()
        // A blank phone number sends no request and gives no feedback.
        if (u.isEmpty()) return
        viewModelScope.launch {
            try {
                val res = api.getStatus(config.packageName, u)
                _status.value = res.data
            } catch (e: Exception) {
                // Leave the previous status in place.
            }
        }
    }

    /** Reset the payment status (e.g. after dismissing an error). **/
    fun resetPayStatus() {
        _payStatus.value = PayStatus.Idle
    }

    /**
     * Create an order, then open Razorpay Checkout. The result arrives
     * asynchronously via [RazorpayBridge.results], handled in [onResult].
     * [phone] identifies the subscriber; [name] optionally labels the subscription.
     **/
    fun subscribe(plan: Plan, phone: String, name: String = "") {
        val p = phone.trim()
        if (p.isEmpty()) {
            _payStatus.value = PayStatus.Error("Enter your phone number")
            return
        }
        viewModelScope.launch {
            _payStatus.value = PayStatus.Processing
            // Stored before the order request so the verify step can use them. Each call
            // overwrites the context of any earlier subscribe.
            pendingPlanId = plan.planId
            pendingPhone = p
            pendingName = name.trim()
            try {
                val res = api.createOrder(
                    OrderReq(
                        packageName = config.packageName,
                        phone = p,
                        planId = plan.planId,
                        name = name.trim(),
                    )
                )
                val order = res.data
                if (order == null || order.orderId.isBlank()) {
                    _payStatus.value = PayStatus.Error("Could not start payment")
                    return@launch
                }
                // Set before checkout opens, because onResult drops any result that arrives while
                // this is null.
                pendingOrderId = order.orderId

                if (order.mock) {
                    // Server-side mock path: treat as a successful payment and
                    // run the verify step.
                    verifyPay(order.orderId, "mock_payment", "mock")
                    return@launch
                }

                val launcher = RazorpayBridge.launcher
                // The order id is already pending here, so a retry that reaches checkout later is
                // still matched.
                if (launcher == null) {
                    _payStatus.value = PayStatus.Error("Payment screen not ready. Please retry.")
                    return@launch
                }
                launcher(
                    RazorpayOrder(
                        orderId = order.orderId,
                        amountPaise = (order.amount * 100).roundToInt(),
                        keyId = order.keyId,
                        name = config.appName.ifBlank { "RamaPay" },
                        description = plan.title.ifBlank { "Subscription" },
                        prefillContact = p,
                        // Optional consumer-hosted logo shown on the checkout sheet.
                        image = config.merchantLogoUrl,
                    )
                )
            } catch (e: Exception) {
                _payStatus.value = PayStatus.Error(e.message ?: "Could not start payment")
            }
        }
    }

    /** Handle the asynchronous Razorpay result: success → verify, error → show. **/
    private fun onResult(res: RazorpayResult) {
        // Only handle a result that belongs to an in-flight subscribe call.
        val orderId = pendingOrderId ?: return
        when (res) {
            is RazorpayResult.Success -> viewModelScope.launch {
                verifyPay(
                    res.orderId.ifBlank { orderId },
                    res.paymentId,
                    res.signature,
                )
            }
            is RazorpayResult.Error -> {
                _payStatus.value = PayStatus.Error(res.message)
            }
        }
    }

    /** Post-checkout verify step, then refresh subscription status. **/
    private suspend fun verifyPay(orderId: String, paymentId: String, signature: String) {
        // Without a pending plan there is nothing to verify, and the pay status is left unchanged.
        val planId = pendingPlanId ?: return
        // A failed verify call is not reported by itself. The status lookup below alone decides
        // success or error.
        try {
            api.verify(
                VerifyReq(
                    packageName = config.packageName,
                    phone = pendingPhone,
                    planId = planId,
                    orderId = orderId,
                    paymentId = paymentId,
                    signature = signature,
                    name = pendingName,
                )
            )
        } catch (e: Exception) {
            // Fall through to the status check below.
        }
        // Refresh status to see whether it actually went active.
        val status = try {
            api.getStatus(config.packageName, pendingPhone).data
        } catch (e: Exception) {
            null
        }
        // A failed or empty lookup keeps the previous status, yet still reports the payment as
        // unconfirmed.
        if (status != null) _status.value = status
        if (status != null && status.active) {
            _payStatus.value = PayStatus.Success("Subscription active")
            // Cleared only on confirmed activation. After a failure the order stays pending, so a
            // later checkout result for it is still verified.
            pendingOrderId = null
        } else {
            _payStatus.value = PayStatus.Error("Payment could not be confirmed")
        }
    }

    /** Small factory so the host app can construct with its consumer config. **/
    class Factory(private val config: RamaPayConfig) : ViewModelProvider.Factory {
        /**
         * Whatever class is requested, this factory always builds this ViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RamaPaySubscriptionViewModel(config) as T
    }
}
