package ru.talsalor

import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.itemslist.ItemsListFragment
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.component.userprofile.UserProfileFragment
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType

/**
 * The app's screens, for the Cicerone router.
 */
object Screens {

    fun MainScreen(contentId: String? = null, contentType: String? = null) = ActivityScreen {
        Intent(it, MainScreenActivity::class.java)
            .putExtra(MainScreenActivity.EXTRA_CONTENT_ID, contentId)
            .putExtra(MainScreenActivity.EXTRA_CONTENT_TYPE, contentType)
    }

    fun Login() = ActivityScreen {
        Intent(it, AuthorizationActivity::class.java).putExtra(AuthorizationActivity.EXTRA_LOGIN, true)
    }

    fun ItemsList(
        extraId: Int = -1,
        contentType: ContentType,
        searchQuery: String = "",
        categoryName: String = "",
        subCategoryName: String = "",
        items: List<ItemViewModel> = emptyList(),
        filterTypes: List<FilterTypeModel> = emptyList()
    ) = FragmentScreen {
        ItemsListFragment.create(extraId, contentType, searchQuery, categoryName, subCategoryName, items, filterTypes)
    }

    fun UserProfile() = FragmentScreen { UserProfileFragment() }

    fun ExternalBrowser(url: String) = ActivityScreen { Intent(Intent.ACTION_VIEW, Uri.parse(url)) }
}
