package ru.talsalor.presentation.global

import androidx.annotation.StringRes
import ru.talsalor.R

/**
 * Errors the screens tell the user about; code is the message of the Throwable that carries it.
 */
enum class ErrorType(val code: String, @StringRes val messageRes: Int) {
    NO_FREE_SPACE("NO_FREE_SPACE", R.string.error_no_free_space),
    INTERNET_NOT_AVAILABLE("INTERNET_NOT_AVAILABLE", R.string.error_no_internet_message_title),
    INTERNET_NOT_AVAILABLE_WITH_ACTION("INTERNET_NOT_AVAILABLE_WITH_ACTION", R.string.error_no_internet_message_title),
    UNKNOWN("UNKNOWN", R.string.error_unknown);

    companion object {
        fun getEnumFromString(code: String?): ErrorType = values().find { it.code == code } ?: UNKNOWN
    }
}
