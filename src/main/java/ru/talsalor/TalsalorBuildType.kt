package ru.talsalor

/**
 * The flavour of the app, chosen at build time (BuildConfig.TALSALOR_BUILD_TYPE).
 */
enum class TalsalorBuildType {
    RETAIL,
    SINGLE_CORPORATE,
    SAC
}
