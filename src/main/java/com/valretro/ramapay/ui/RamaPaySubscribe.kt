/*
 * Compose screen that reads plans, a loading flag, subscription status and payment status from a
 * view model built with the given config. It keeps phone, name and the chosen plan as local state.
 * On first composition it checks the initial phone's status if one was given. Each new status
 * value goes up through onStatusChanged with the trimmed phone. Tapping a card selects a plan, and
 * Subscribe sends plan, phone and name to the view model. The result row shows the payment
 * outcome, and an error is dismissed through resetPayStatus.
 */
package com.valretro.ramapay.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valretro.ramapay.RamaPayConfig
import com.valretro.ramapay.data.Plan
import com.valretro.ramapay.data.SubStatus

/**
 * The subscription screen: the backend's plans, the stored phone's status, and a checkout for the
 * chosen plan. Every status the backend reports for a phone goes to [onStatusChanged].
 */
@Composable
fun RamaPaySubscribe(
    config: RamaPayConfig,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onStatusChanged: (String, SubStatus) -> Unit,
    initialPhone: String = "",
) {
    // The factory is used only when this owner has no instance yet, so a different config on a
    // later composition does not reach an existing view model.
    val vm: RamaPaySubscriptionViewModel = viewModel(factory = RamaPaySubscriptionViewModel.Factory(config))
    val plans by vm.plans.collectAsState()
    val loading by vm.loadingPlans.collectAsState()
    val status by vm.status.collectAsState()
    val payStatus by vm.payStatus.collectAsState()
    // remember keeps these values across recompositions, so a later change to initialPhone does
    // not reset the field.
    var phone by remember { mutableStateOf(initialPhone) }
    var name by remember { mutableStateOf("") }
    var selected by remember { mutableStateOf<Plan?>(null) }

    // Keyed on Unit, this runs once when the screen enters composition, using the phone as it is
    // at that moment.
    LaunchedEffect(Unit) { if (phone.isNotBlank()) vm.checkStatus(phone) }
    // Runs on each new status value. phone is read when the effect runs, so the reported number is
    // the field's current text, trimmed.
    LaunchedEffect(status) { status?.let { onStatusChanged(phone.trim(), it) } }

    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
                Text("Go Premium", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            }
        }
        item {
            Text(
                when {
                    // Lifetime is tested before active, so a lifetime status gets its own message.
                    // An active status without an expiry shows a dash.
                    status == null -> "Enter your phone number to check your subscription."
                    status!!.lifetime -> "Lifetime subscription active"
                    status!!.active -> "Subscription active until ${status!!.expiry ?: "—"}"
                    else -> "Not subscribed"
                },
            )
        }
        // The spinner and the empty message exclude each other: the empty message appears only
        // once loading has ended with no plans.
        if (loading) item { CircularProgressIndicator() }
        if (!loading && plans.isEmpty()) item { Text("No plans are available right now.") }
        // planId is the lazy item key, so plans need distinct ids. Selection compares whole Plan
        // values with ==.
        items(plans, key = { it.planId }) { plan ->
            val chosen = plan == selected
            Card(
                modifier = Modifier.fillMaxWidth().clickable { selected = plan },
                border = if (chosen) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(plan.title, fontWeight = FontWeight.SemiBold)
                    // For example, price 99, originalPrice 149 and period month show "₹99 / month
                    // (was ₹149)". The old price appears only when it is above the current one.
                    Text("₹${plan.price} / ${plan.period}" + if (plan.originalPrice > plan.price) "  (was ₹${plan.originalPrice})" else "")
                    plan.features.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        item {
            OutlinedTextField(phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Phone number") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true)
        }
        item { OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name (optional)") }, singleLine = true) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = { vm.checkStatus(phone) }) { Text("Check status") }
                // The let guards the click, and enabled keeps the button off with no plan chosen
                // or while a payment is Processing.
                Button(
                    onClick = { selected?.let { vm.subscribe(it, phone, name) } },
                    enabled = selected != null && payStatus !is PayStatus.Processing,
                ) { Text("Subscribe") }
            }
        }
        item {
            when (val pay = payStatus) {
                PayStatus.Idle -> Unit
                PayStatus.Processing -> CircularProgressIndicator()
                is PayStatus.Success -> Text(pay.message, color = MaterialTheme.colorScheme.primary)
                is PayStatus.Error -> Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(pay.message, color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                    OutlinedButton(onClick = vm::resetPayStatus) { Text("OK") }
                }
            }
        }
    }
}
