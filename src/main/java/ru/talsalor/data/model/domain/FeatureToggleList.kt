/*
 * Holds an offer's feature toggles, mapped from JSON by a generated Moshi adapter and passed
 * between Android components as a Parcelable. CREATOR reads the fields in the exact order that
 * writeToParcel writes them, so the two must change together. Defaults are offerId -1 and the game
 * and hybrid toggles at their default states.
 */
package ru.talsalor.data.model.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ru.talsalor.domain.common.FeatureType

@JsonClass(generateAdapter = true)
data class FeatureToggleList(
    val offerId: Int = -1,
    val toggleList: List<FeatureModel> = DEFAULT_FEATURE_TOGGLE_LIST
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(offerId)
        // The size goes before the items so the reader knows how many FeatureModel records follow;
        // two toggles write 2, then two records.
        out.writeInt(toggleList.size)
        toggleList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FeatureToggleList> = object : Parcelable.Creator<FeatureToggleList> {

            override fun createFromParcel(source: Parcel): FeatureToggleList = FeatureToggleList(
                source.readInt(),
                MutableList(source.readInt()) {
                    FeatureModel.CREATOR.createFromParcel(source)
                }
            )

            override fun newArray(size: Int): Array<FeatureToggleList?> = arrayOfNulls(size)
        }

        /**
         * Each entry takes its id, key and default state from a FeatureType constant.
         */
        val DEFAULT_FEATURE_TOGGLE_LIST = listOf(
            FeatureModel(
                FeatureType.GAMES_ENABLED.featureId,
                FeatureType.GAMES_ENABLED.featureKey,
                FeatureType.GAMES_ENABLED.enabledByDefault
            ),
            FeatureModel(
                FeatureType.HYBRIDS_ENABLED.featureId,
                FeatureType.HYBRIDS_ENABLED.featureKey,
                FeatureType.HYBRIDS_ENABLED.enabledByDefault
            )
        )
    }

}
