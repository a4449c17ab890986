/*
 * Wraps the platform NsdManager for one registration and one discovery at a time, each tracked by
 * its listener field. registerService first drops any earlier registration, then reports success
 * or failure through its callback. discoverServices stops any running discovery, then resolves
 * each service found and emits it on a callback flow until discovery stops or fails. cleanup ends
 * both.
 */
package com.player.streaming.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.player.streaming.protocol.ProtocolConstants
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Advertises a room and finds others on the local network through NSD (mDNS). */
class NsdHelper @Inject constructor(@ApplicationContext context: Context) {

    /** A room found and resolved: its name, its host and the port it listens on. */
    data class ResolvedService(val serviceName: String, val hostName: String, val hostAddress: String, val port: Int)

    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    private var registration: NsdManager.RegistrationListener? = null
    private var discovery: NsdManager.DiscoveryListener? = null

    fun registerService(name: String, port: Int, callback: (Boolean) -> Unit) {
        unregisterService()
        val info = NsdServiceInfo().apply {
            serviceName = name
            serviceType = ProtocolConstants.SERVICE_TYPE
            setPort(port)
        }
        val listener = object : NsdManager.RegistrationListener {
            // The callback gets true once registered and false on failure. Unregistration events
            // are ignored.
            override fun onServiceRegistered(info: NsdServiceInfo) = callback(true)
            override fun onRegistrationFailed(info: NsdServiceInfo, errorCode: Int) = callback(false)
            override fun onServiceUnregistered(info: NsdServiceInfo) {}
            override fun onUnregistrationFailed(info: NsdServiceInfo, errorCode: Int) {}
        }
        registration = listener
        nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener)
    }

    fun unregisterService() {
        // runCatching absorbs the exception NsdManager throws for a listener it does not hold,
        // such as one whose registration failed.
        registration?.let { runCatching { nsdManager.unregisterService(it) } }
        registration = null
    }

    /** Each room found is resolved and emitted; the flow ends when discovery stops. */
    fun discoverServices(): Flow<ResolvedService> = callbackFlow {
        stopDiscovery()
        val listener = object : NsdManager.DiscoveryListener {
            override fun onServiceFound(service: NsdServiceInfo) {
                nsdManager.resolveService(service, object : NsdManager.ResolveListener {
                    override fun onServiceResolved(resolved: NsdServiceInfo) {
                        // Resolved services without a host are dropped. hostName falls back to the
                        // address text, and either one can end up empty.
                        val host = resolved.host ?: return
                        trySend(ResolvedService(resolved.serviceName, host.hostName ?: host.hostAddress.orEmpty(), host.hostAddress.orEmpty(), resolved.port))
                    }
                    override fun onResolveFailed(service: NsdServiceInfo, errorCode: Int) {}
                })
            }
            override fun onServiceLost(service: NsdServiceInfo) {}
            override fun onDiscoveryStarted(serviceType: String) {}
            // Closing the channel here ends the collector's flow normally. A failed start ends it
            // with an IllegalStateException that carries the error code.
            override fun onDiscoveryStopped(serviceType: String) { channel.close() }
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                channel.close(IllegalStateException("Discovery failed: $errorCode"))
            }
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
        }
        discovery = listener
        nsdManager.discoverServices(ProtocolConstants.SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, listener)
        // stopDiscovery acts on whatever listener is current. The identity check keeps a collector
        // cancelled after a newer discoverServices call from stopping that newer discovery.
        awaitClose { if (discovery === listener) stopDiscovery() }
    }

    fun stopDiscovery() {
        val listener = discovery ?: return
        // Clearing the field before stopping makes a second call return at once.
        discovery = null
        runCatching { nsdManager.stopServiceDiscovery(listener) }
    }

    fun cleanup() {
        stopDiscovery()
        unregisterService()
    }
}
