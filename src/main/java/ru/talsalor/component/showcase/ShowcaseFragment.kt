/*
 * Shows the showcase screen and forwards user actions to ShowcasePresenter, which Moxy obtains
 * through providePresenter from the Koin default scope. The presenter pushes state through the
 * ShowcaseView methods, and each method runs its UI change inside postViewAction. Banners go to an
 * inner pager adapter and the events block is toggled on or off. Each item group becomes a titled
 * horizontal row inside showcase_groups_layout, tagged with a key so that a later update of the
 * same group replaces it at the same position. Resume, pause and hide changes are all reported to
 * the presenter as a visibility flag.
 */
package ru.talsalor.component.showcase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_showcase.*
import kotlinx.android.synthetic.main.item_showcase_banner.view.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import ru.talsalor.R
import ru.talsalor.component.showcase.adapters.ShowcaseCollectionsAdapter
import ru.talsalor.component.showcase.adapters.ShowcaseItemsAdapter
import ru.talsalor.component.showcase.common.addGroupView
import ru.talsalor.component.showcase.common.groupTitle
import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.data.model.presentation.BannerGroupModel
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.data.model.presentation.EventModel
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.extension.inflate
import ru.talsalor.extension.load
import ru.talsalor.extension.setVisible
import ru.talsalor.presentation.global.BaseFragment

/**
 * The screen of the showcase tab: the banner pager, the events block, then the groups (a
 * compilation category's items, or items of a kind) as they arrive; a group's title opens its list.
 */
class ShowcaseFragment : BaseFragment(), ShowcaseView {

    @InjectPresenter
    lateinit var presenter: ShowcasePresenter

    @ProvidePresenter
    fun providePresenter(): ShowcasePresenter = getDefaultScope().get()

    override val layoutRes = R.layout.fragment_showcase

    private val bannerAdapter = BannerAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showcase_banner_pager.adapter = bannerAdapter
        // Swipe-to-refresh and the offline screen's retry button both trigger the same presenter
        // refresh.
        showcase_refresh_layout.setOnRefreshListener { presenter.onRefreshSwiped() }
        no_internet_button_repeat.setOnClickListener { presenter.onRefreshSwiped() }
        showcase_events.setOnClickListener { presenter.onEventClick() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Passes the real hidden flag, because a fragment can be resumed while it is hidden by a
        // hide transaction.
        presenter.onFragmentVisibilityChange(isHidden)
    }

    override fun onPause() {
        // A paused fragment is reported as hidden whatever isHidden says.
        presenter.onFragmentVisibilityChange(true)
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not pause or resume the fragment, so this callback is what
        // reports them.
        presenter.onFragmentVisibilityChange(hidden)
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    /** A group replaces the shown one of its kind (by its tag), in place. */
    override fun updateGroup(abstractGroupModel: AbstractGroupModel) = postViewAction {
        when (val group = abstractGroupModel) {
            is BannerGroupModel -> {
                bannerAdapter.banners = group.banners
                showcase_banner_pager.setVisible(group.banners.isNotEmpty())
            }
            is EventModel -> showcase_events.setVisible(group.visible)
            is ItemGroupModel -> {
                // Content type and id together form the key, so two groups of one type with
                // different ids, such as two categories, get separate rows.
                val key = "${group.contentType}:${group.id}"
                val shown = showcase_groups_layout.findViewWithTag<View>(key)
                // An existing row keeps its position and a new group goes to the end. For example,
                // if this key's row is child 2 of 5, it is removed and the new row is inserted at
                // index 2.
                val index = shown?.let { showcase_groups_layout.indexOfChild(it) } ?: showcase_groups_layout.childCount
                shown?.let { showcase_groups_layout.removeView(it) }
                // An empty update still removes the existing row, so a group that becomes empty
                // disappears instead of leaving an empty row.
                if (group.items.isEmpty()) return@postViewAction
                // Category groups use the collections adapter, which receives the whole group.
                // Every other content type gets an items adapter filled with the group's items.
                val adapter = if (group.contentType == ContentType.ITEMS_BY_CATEGORY) ShowcaseCollectionsAdapter(group, ::onItemClick)
                else ShowcaseItemsAdapter(group.contentType, ::onItemClick, fragmentTag).apply { setItemsList(group.items) }
                val title = showcase_groups_layout.groupTitle(group)
                // The returned row gets the key as its tag so that the findViewWithTag lookup
                // above finds it on the next update. The same title is shown on the row and passed
                // to onCategoryClick.
                showcase_groups_layout.addGroupView(index, title, adapter) {
                    presenter.onCategoryClick(group.id, group.contentType, title)
                }.tag = key
            }
        }
    }

    /** A game starts at once; anything else shows its card. */
    private fun onItemClick(item: ItemViewModel) = presenter.onItemClick(item, item.type == ItemType.GAME)

    override fun hideBannerViewPager() = postViewAction { showcase_banner_pager.setVisible(false) }

    override fun showRefreshProgress(visible: Boolean) = postViewAction { showcase_refresh_layout.isRefreshing = visible }

    /**
     * The content layout and the offline layout are switched in opposite directions by the same
     * flag.
     */
    override fun showInternetNotAvailableScreen(show: Boolean) = postViewAction {
        showcase_refresh_layout.setVisible(!show)
        no_internet_layout.setVisible(show)
    }

    override fun showDownloadProgress(itemId: Int, progress: Float, progressType: String) = Unit

    override fun showNextBanner() = postViewAction {
        // Advances one page and wraps around: with 3 banners, page 2 goes to (2 + 1) % 3 = 0. The
        // itemCount check avoids a modulo by zero when there are no banners.
        if (bannerAdapter.itemCount > 0) showcase_banner_pager.currentItem = (showcase_banner_pager.currentItem + 1) % bannerAdapter.itemCount
    }

    /** The banners; a touch holds the rotation until it ends, a tap opens the banner's target. */
    private inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replacing the list redraws every page through notifyDataSetChanged.
         */
        var banners: List<BannerModel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = banners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_showcase_banner)) {}

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView) {
            val banner = banners[position]
            showcase_banner_name.text = banner.name
            // The image is cleared first so that a recycled page does not show the previous banner
            // while the new one loads. The widest variant is used, and nothing is loaded if there
            // are no images or the widest has no URL.
            showcase_banner_image.setImageDrawable(null)
            banner.images.maxByOrNull { it.width }?.url?.let { showcase_banner_image.load(it, fragmentTag) }
            setOnClickListener { presenter.onBannerClick(banner) }
            // Returning false leaves the event unconsumed, so a tap still reaches the click
            // listener. CANCEL is handled like UP, so a gesture the pager takes over still reports
            // the end of the touch.
            setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> presenter.onBannerTouch(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> presenter.onBannerTouch(false)
                }
                false
            }
        }
    }
}
