package ru.talsalor.component.authorization.fragments.registration

/**
 * How a user registers: by e-mail alone, or with a company code.
 */
enum class RegisterType {
    BY_EMAIL,
    BY_CODE
}
