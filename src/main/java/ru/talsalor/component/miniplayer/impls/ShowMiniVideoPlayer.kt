package ru.talsalor.component.miniplayer.impls

import androidx.fragment.app.FragmentActivity
import ru.talsalor.talsalor_retail.R
import ru.talsalor.component.miniplayer.fragments.VideoMiniPlayerFragment
import ru.talsalor.environment.Settings

// Places the mini video player for the last opened item into the mini player container.
internal object ShowMiniVideoPlayer : (
    FragmentActivity, Settings
) -> Int {
    override fun invoke(activity: FragmentActivity, settings: Settings): Int {
        val id = settings.getLastOpenedItemIdForType(settings.getLastItemType())
        // Replaces whatever player is in the shared audio container; commit runs later and, with
        // no back stack entry, returns a negative number.
        return activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.miniAudioPlayerContainer,
                VideoMiniPlayerFragment.createInstance(id)
            ).commit()
    }
}
