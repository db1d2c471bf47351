package ru.talsalor.data.model.net

import com.squareup.moshi.JsonClass

/**
 * Whether an account with the asked e-mail exists.
 */
@JsonClass(generateAdapter = true)
data class EmailCheckResponse(
    val registered: Boolean = false
)
