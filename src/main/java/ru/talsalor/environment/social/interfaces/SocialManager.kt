package ru.talsalor.environment.social.interfaces

/**
 * The social sign-in services of the offer.
 */
interface SocialManager
