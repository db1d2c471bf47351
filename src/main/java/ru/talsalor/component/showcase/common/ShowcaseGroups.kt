/*
 * Builds the rows of item groups. groupTitle picks the text shown above a row. addGroupView
 * inflates the row, gives it a horizontal list with spacing between items, attaches the supplied
 * adapter and inserts the row into the receiver at the requested index.
 */
package ru.talsalor.component.showcase.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_showcase_group.view.*
import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.extension.inflate

/** The group's own title (a category's name), else the one of its content type. */
fun ViewGroup.groupTitle(group: ItemGroupModel): String = group.title?.takeIf { it.isNotBlank() } ?: context.getString(
    when (group.contentType) {
        // A blank title counts as missing, so an empty or whitespace-only name falls back to these
        // strings. Any content type not listed falls back to the app name.
        ContentType.NEW_BOOKS -> R.string.showcase_group_new_books
        // Most-readable and bestseller groups share one title.
        ContentType.MOST_READABLE_BOOKS, ContentType.BESTSELLERS_BOOKS -> R.string.showcase_group_most_readable_books
        ContentType.AUDIOS -> R.string.showcase_group_audios
        ContentType.VIDEOS -> R.string.showcase_group_videos
        ContentType.COURSES -> R.string.showcase_group_courses
        ContentType.TESTS -> R.string.showcase_group_tests
        ContentType.GAMES -> R.string.showcase_group_games
        ContentType.DOCUMENTS -> R.string.showcase_group_documents
        ContentType.LAST_CONSUMED_ITEMS -> R.string.my_collection_group_last_consumed
        ContentType.MY_BOOKS_AND_HYBRIDS -> R.string.my_collection_group_books
        ContentType.MY_AUDIOS -> R.string.my_collection_group_audios
        ContentType.MY_VIDEOS -> R.string.my_collection_group_videos
        ContentType.MY_COURSES -> R.string.my_collection_group_courses
        ContentType.MY_DOCUMENTS -> R.string.my_collection_group_documents
        ContentType.WISHLIST -> R.string.my_collection_group_wishlist
        ContentType.ARCHIVE -> R.string.my_collection_group_archive
        else -> R.string.app_name
    })

/** Adds at index a titled horizontal row of the adapter's items; a tap on the title runs onTitleClick. */
fun ViewGroup.addGroupView(index: Int, title: String, adapter: RecyclerView.Adapter<*>, onTitleClick: () -> Unit): View =
    inflate(R.layout.item_showcase_group).apply {
        showcase_group_title.text = title
        showcase_group_title.setOnClickListener { onTitleClick() }
        // Horizontal and not reversed, so items appear in list order.
        showcase_group_items.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Spacing goes before every item except the first, so the row starts without a leading
        // gap.
        showcase_group_items.addItemDecoration(MarginItemDecoration(RecyclerView.HORIZONTAL,
            resources.getDimensionPixelSize(R.dimen.default_items_showcase_padding)))
        showcase_group_items.adapter = adapter
        // An index equal to childCount appends the row. The inflated row is returned so that the
        // caller can tag it.
        addView(this, index)
    }
