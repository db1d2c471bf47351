package ru.talsalor.other.background

import android.os.AsyncTask
import java.io.File
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.environment.Settings

/**
 * Deletes the downloaded files of the given items (each item's folder under filesPath, the app's
 * files folder) in the background; updateDataCallback gets the models whose files went, finishCallback runs last.
 */
class DeleteSelectedTask(
    private val settings: Settings,
    private val filesPath: String,
    private val itemIdList: ArrayList<Int>,
    private val itemViewModelList: List<ItemViewModel>?,
    private val updateDataCallback: ((List<ItemViewModel>) -> Unit)?,
    private val finishCallback: () -> Unit
) : AsyncTask<Unit, Unit, Unit>() {

    override fun doInBackground(vararg params: Unit?) {
        itemIdList.forEach { id -> File(filesPath, id.toString()).deleteRecursively() }
    }

    override fun onPostExecute(result: Unit?) {
        itemViewModelList?.let { models -> updateDataCallback?.invoke(models.filter { it.id in itemIdList }) }
        finishCallback()
    }
}
