/*
 * Retrofit declaration of the four subscription endpoints; each suspend call must run in a
 * coroutine and returns its parsed JSON wrapper.
 */
package com.valretro.ramapay.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// ── API interface ─────────────────────────────────────────────────────────────

interface RamaPayApi {

    @GET("apps/plans")
    suspend fun getPlans(
        @Query("package") packageName: String
    ): PlansRes

    /**
     * Status lookup needs both package and phone as query parameters.
     */
    @GET("apps/subscription/status")
    suspend fun getStatus(
        @Query("package") packageName: String,
        @Query("phone")   phone:       String
    ): StatusRes

    /**
     * The request object is serialised as the JSON body.
     */
    @POST("apps/subscription/order")
    suspend fun createOrder(@Body body: OrderReq): OrderRes

    @POST("apps/subscription/verify")
    suspend fun verify(@Body body: VerifyReq): VerifyRes
}
