/*
 * Plays a video item in a small player, taking the item id from its arguments. onViewCreated loads
 * the item off the main thread and, back on it, passes the first result to play, which picks a
 * file and starts playback. The load is tied to the view through disposableManager, which
 * onDestroyView disposes, so a late result does not reach views that are gone.
 */
package ru.talsalor.component.miniplayer.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.fragment_video_mini_player.*
import org.koin.android.ext.android.inject
import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.extension.addTo
import ru.talsalor.other.ItemFilesUtils
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.other.util.DebugUtil

/**
 * A small player of a stored video item: its downloaded file, or else its file on the server streamed.
 */
class VideoMiniPlayerFragment : Fragment(R.layout.fragment_video_mini_player) {

    private val itemsListInteractor: ItemsListInteractor by inject()
    private val downloadItemInteractor: DownloadItemInteractor by inject()
    private val disposableManager = DisposableManager()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws unless the fragment was built with createInstance. An empty
        // result plays nothing.
        itemsListInteractor.getItemById(requireArguments().getInt(EXTRA_ITEM_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items -> items.firstOrNull()?.let(::play) }, { DebugUtil.printStackTrace(it) })
            .addTo(disposableManager)
    }

    override fun onDestroyView() {
        disposableManager.dispose()
        super.onDestroyView()
    }

    private fun play(item: ItemViewModel) {
        mini_player_title.text = item.name
        // listFiles gives null when the folder does not exist, and its order is not fixed, so the
        // entry taken is whichever comes first.
        val file = File(ItemFilesUtils.getItemFilesFolderPath(item.id)).listFiles()?.firstOrNull()
        if (file != null && downloadItemInteractor.isItemFileDownloaded(item)) mini_player_video.setVideoPath(file.path)
        else mini_player_video.setVideoURI(Uri.parse(item.files.firstOrNull()?.download_link ?: return))
        mini_player_video.start()
    }

    companion object {
        private const val EXTRA_ITEM_ID = "item_id"

        fun createInstance(itemId: Int): Fragment =
            VideoMiniPlayerFragment().apply { arguments = Bundle().apply { putInt(EXTRA_ITEM_ID, itemId) } }
    }
}
