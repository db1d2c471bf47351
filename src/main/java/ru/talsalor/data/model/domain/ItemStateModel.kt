package ru.talsalor.data.model.domain

import ru.talsalor.data.model.presentation.ItemViewModel

/**
 * What the reader needs of a book: its notes, bookmarks and progress (and the item for hybrids).
 */
data class ItemStateModel(
    val notes: List<NoteModel> = emptyList(),
    val bookmarks: List<BookmarkModel> = emptyList(),
    val progress: List<ItemProgressModel> = emptyList(),
    val items: List<ItemViewModel> = emptyList()
)
