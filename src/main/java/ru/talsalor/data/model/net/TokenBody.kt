package ru.talsalor.data.model.net

import com.squareup.moshi.JsonClass

/**
 * A token alone: the bank page's token for a token sign-in, the old and the new token of a
 * refresh, or the device's push token.
 */
@JsonClass(generateAdapter = true)
data class TokenBody(
    val token: String
)
