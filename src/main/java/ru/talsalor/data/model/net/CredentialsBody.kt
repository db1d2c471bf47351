package ru.talsalor.data.model.net

import com.squareup.moshi.JsonClass

/**
 * The e-mail and password of a sign-in or a registration.
 */
@JsonClass(generateAdapter = true)
data class CredentialsBody(
    val email: String,
    val password: String
)
