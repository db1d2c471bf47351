/*
 * Maps integer feature ids to feature flags, each with a default state and a mutable enabled value
 * shared by every user of the constant.
 */
package ru.talsalor.domain.common

enum class FeatureType(
    val featureId: Int,
    val featureKey: String,
    val enabledByDefault: Boolean,
    var enabled: Boolean? = null
) {
    GAMES_ENABLED(1, "games_enabled", true),
    HYBRIDS_ENABLED(2, "hybrids_enabled", true),
    UNKNOWN(-1, "", false);

    companion object {

        /**
         * A null or unmatched id, such as 3, yields UNKNOWN.
         */
        fun getEnumFromFeatureId(featureId: Int?) = values().find {
            featureId != null && it.featureId == featureId
        }
            ?: UNKNOWN
    }
}
