/*
 * Fixed sets of values that tell which screen or action an analytics event came from.
 */
package ru.talsalor.environment.analytics

enum class CategoryClick { FROM_BANNER, FROM_CATALOG }

enum class SupportClick { FROM_AUTHORIZATION, FROM_REGISTRATION, FROM_PASSWORD_RECOVERY, FROM_PROFILE, FROM_VOTE }

enum class CourseStartClick { FROM_VIDEO, FIRST_TIME, CONTINUE }

enum class CoursePlayerAction { PLAY, PAUSE, EXIT, AUTOPLAY }
