/*
 * Builds a RamaPayApi implementation from a Retrofit instance over an OkHttp client, with basic
 * logging, 30-second timeouts and Gson conversion; each create call makes a fresh client.
 */
package com.valretro.ramapay.data

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// ── Client factory ────────────────────────────────────────────────────────────

object RamaPayClient {

    fun create(baseUrl: String): RamaPayApi {
        // Retrofit rejects a base URL without a trailing slash; adding one turns "…/v1" into
        // "…/v1/" so "apps/plans" resolves beneath it.
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RamaPayApi::class.java)
    }
}
