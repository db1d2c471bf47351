/*
 * Shows an item's detail rows (page count, duration, size, publisher, year, narrators,
 * description) and its category and tag chips. create packs the item model and categories into the
 * arguments bundle. providePresenter reads them back and hands them to the Koin-built presenter.
 * The presenter then pushes them into initScreen through the view interface. Chip taps go back to
 * the presenter's openItemsList, which opens a filtered list of items.
 */
package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_item_detail_annotation.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.defaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.extension.addChipGroup
import ru.talsalor.extension.bytesToHumanReadableString
import ru.talsalor.extension.convertSecondsToReadableTimeString
import ru.talsalor.extension.setVisible
import ru.talsalor.other.room.ListConverter
import ru.talsalor.presentation.global.BaseFragment

class ItemDetailAnnotationFragment : BaseFragment(), ItemDetailAnnotationView {

    companion object {
        private const val EXTRA_ITEM_MODEL = "item_model_bundle"
        private const val EXTRA_CATEGORIES_MODEL = "category_models_bundle"
        /**
         * The categories are copied into an ArrayList because putParcelableArrayList accepts only
         * ArrayList.
         */
        fun create(itemModel: ItemViewModel, categoryModels: List<CategoryModel>): ItemDetailAnnotationFragment {
            val bundle = Bundle().apply {
                putParcelable(EXTRA_ITEM_MODEL, itemModel)
                putParcelableArrayList(EXTRA_CATEGORIES_MODEL, ArrayList(categoryModels))
            }
            return ItemDetailAnnotationFragment().apply { arguments = bundle }
        }
    }

    @InjectPresenter
    internal lateinit var presenter: ItemDetailAnnotationPresenter

    override val layoutRes = R.layout.fragment_item_detail_annotation

    @ProvidePresenter
    fun providePresenter(): ItemDetailAnnotationPresenter =
        defaultScope.get(parameters = {
            parametersOf(
                arguments?.getParcelable<ItemViewModel>(EXTRA_ITEM_MODEL)
                    ?: ItemViewModel(), arguments?.getParcelableArrayList<CategoryModel>(EXTRA_CATEGORIES_MODEL) ?: emptyList<CategoryModel>())
        })

    override fun initScreen(itemModel: ItemViewModel, categories: List<CategoryModel>) {
        // Every block below only makes views visible and sets their text, and none hides anything.
        // A row whose value is empty, zero or blank stays in whatever state the layout gave it.
        postViewAction {

            // Only BOOK, HYBRID and DOCUMENT have a page count, and it is shown only when it is
            // above zero. The count is passed both as the plural selector and as the format
            // argument, so 1 page picks the singular form and 5 picks the plural.
            when (itemModel.type) {
                ItemType.BOOK -> if ((itemModel.book?.paperPages ?: 0) > 0) {
                    itemPageCountTitle.setVisible(true)
                    itemPageCount.setVisible(true)
                    itemPageCount.text =
                            context?.resources?.getQuantityString(R.plurals.card_item_page_size_count, itemModel.book?.paperPages
                                    ?: 0, itemModel.book?.paperPages ?: 0)
                }
                ItemType.HYBRID -> if ((itemModel.hybrid?.paperPages ?: 0) > 0) {
                    itemPageCountTitle.setVisible(true)
                    itemPageCount.setVisible(true)
                    itemPageCount.text =
                            context?.resources?.getQuantityString(R.plurals.card_item_page_size_count, itemModel.hybrid?.paperPages
                                    ?: 0, itemModel.hybrid?.paperPages ?: 0)
                }
                ItemType.DOCUMENT -> if ((itemModel.document?.paperPages ?: 0) > 0) {
                    itemPageCountTitle.setVisible(true)
                    itemPageCount.setVisible(true)
                    itemPageCount.text =
                            context?.resources?.getQuantityString(R.plurals.card_item_page_size_count, itemModel.document?.paperPages
                                    ?: 0, itemModel.document?.paperPages ?: 0)
                }
                else -> Unit
            }

            // The audio duration is used first. Only when it is 0, or there is no audio, are the
            // file durations summed. For example, files of 90.5 and 30 seconds give 120.5, which
            // toInt cuts to 120 before formatting.
            var durationInSeconds = itemModel.audio?.duration ?: 0f
            if (durationInSeconds == 0f) {
                itemModel.files.forEach { durationInSeconds += it.duration }
            }
            if (durationInSeconds != 0f) {
                itemDurationTitle.setVisible(true)
                itemDuration.setVisible(true)
                itemDuration?.text = durationInSeconds.toInt().convertSecondsToReadableTimeString(context)
            }

            // A total size of 0 bytes is treated as unknown, and the size row is left alone.
            if (itemModel.fullItemSize != 0L) {
                itemSizeTitle.setVisible(true)
                itemSize.setVisible(true)
                itemSize.text = bytesToHumanReadableString(itemModel.fullItemSize, context)
            }

            if (itemModel.publisher.isNotBlank()) {
                itemPublishingTitle.setVisible(true)
                itemPublishing.setVisible(true)
                itemPublishing.text = itemModel.publisher
            }

            // The year exists for five item types, and a missing or zero year leaves the year row
            // alone. year.toString() runs on a non-null value here, because the check above has
            // already passed.
            when (itemModel.type) {
                ItemType.BOOK -> if ((itemModel.book?.year ?: 0) != 0) {
                    itemYearTitle.setVisible(true)
                    itemYear.setVisible(true)
                    itemYear.text = itemModel.book?.year.toString()
                }
                ItemType.HYBRID -> if ((itemModel.hybrid?.year ?: 0) != 0) {
                    itemYearTitle.setVisible(true)
                    itemYear.setVisible(true)
                    itemYear.text = itemModel.hybrid?.year.toString()
                }
                ItemType.DOCUMENT -> if ((itemModel.document?.year ?: 0) != 0) {
                    itemYearTitle.setVisible(true)
                    itemYear.setVisible(true)
                    itemYear.text = itemModel.document?.year.toString()
                }
                ItemType.AUDIO -> if ((itemModel.audio?.year ?: 0) != 0) {
                    itemYearTitle.setVisible(true)
                    itemYear.setVisible(true)
                    itemYear.text = itemModel.audio?.year.toString()
                }
                ItemType.VIDEO -> if ((itemModel.video?.year ?: 0) != 0) {
                    itemYearTitle.setVisible(true)
                    itemYear.setVisible(true)
                    itemYear.text = itemModel.video?.year.toString()
                }
                else -> Unit
            }

            // Narrators are the creators whose type string is exactly "narrator". One narrator
            // gives the singular title, and two or more give the plural title.
            val narrators = itemModel.creators.filter { it.type == "narrator" }
            val narratorsString =
                    ListConverter.convertCreatorsListToString(narrators, false)
            if (narrators.isNotEmpty()) {
                itemNarratorTitle.setVisible(true)
                if (narrators.size > 1) itemNarratorTitle.text = getString(R.string.card_item_narrators)
                else {
                    itemNarratorTitle.text = getString(R.string.card_item_narrator)
                }
                itemNarrator.setVisible(true)
                itemNarrator.text = narratorsString
            }

            if (itemModel.description.isNotBlank()) {
                itemDescription.setVisible(true)
                itemDescription.text = itemModel.description
            }

            // The categories are split into chunks of 10, and each chunk becomes its own chip
            // group. A tap looks up the id by name only within that chunk, so with duplicate names
            // the first match wins, and an unmatched name sends -1.
            if (categories.isNotEmpty()) {
                item_category_title?.setVisible(true)
                category_chips_scroll_view?.setVisible(true)
                categories.chunked(10).forEach { sublist ->
                    category_chips_layout?.addChipGroup(sublist.map { it.name }, onChipClicked = { chipCategoryName ->
                        presenter.openItemsList(
                                sublist.find { it.name == chipCategoryName }?.id
                                        ?: -1, ContentType.ITEMS_BY_CATEGORY, title = chipCategoryName)
                    })
                }
            }

            // The tags are grouped five per chip group. Tapping a tag starts a filter search that
            // uses the tag text as both the query and the screen title.
            if (itemModel.tags.isNotEmpty()) {
                tags_chips_scroll_view?.setVisible(true)
                itemModel.tags.chunked(5).forEach { sublist ->
                    tags_chips_layout?.addChipGroup(sublist, onChipClicked = {
                        presenter.openItemsList(contentType = ContentType.SEARCHED_BY_FILTER, searchQuery = it, title = it)
                    })
                }
            }
        }
    }

}
