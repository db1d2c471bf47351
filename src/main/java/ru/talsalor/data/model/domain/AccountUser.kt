package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonClass

/**
 * The signed-in user; token goes into the x-auth-token header.
 */
@JsonClass(generateAdapter = true)
data class AccountUser(
    val userId: Int? = null,
    val name: String? = null,
    val email: String? = null,
    val token: String? = null,
    val offerId: Int? = null,
    val authType: Int? = null,
    val iconUrl: String? = null
)
