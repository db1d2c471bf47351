/*
 * Builds the Cicerone screens that the routers navigate to. Each function captures its arguments
 * in a lambda. An ActivityScreen lambda turns the Context it is given into an Intent. A
 * FragmentScreen lambda makes the fragment through that fragment's create factory or its
 * constructor. So the Intent or fragment comes into being when the navigator runs the lambda, not
 * when the function is called.
 */
package ru.talsalor

import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.authorization.fragments.login.sberbank.SberbankLoginFragment
import ru.talsalor.component.authorization.fragments.login.singleapp.enteremail.EnterEmailToLoginFragment
import ru.talsalor.component.authorization.fragments.login.singleapp.password.EnterPasswordToLoginFragment
import ru.talsalor.component.authorization.fragments.registration.enteremail.EnterEmailToRegisterFragment
import ru.talsalor.component.internalbrowser.InternalBrowserFragment
import ru.talsalor.component.itemdetail.screens.item.ItemDetailFragment
import ru.talsalor.component.itemdetail.screens.test.detail.TestDetailFragment
import ru.talsalor.component.itemdetail.screens.test.result.TestResultFragment
import ru.talsalor.component.itemdetail.screens.test.step.TestStepFragment
import ru.talsalor.component.itemslist.ItemsListFragment
import ru.talsalor.component.itemslist.itemsfilter.ItemsFilterFragment
import ru.talsalor.component.itemslist.subcategories.ItemsSubCategoriesFragment
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.component.reader.react.readBook.ReadBookActivity
import ru.talsalor.component.userprofile.UserProfileFragment
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType

/**
 * The app's screens, for the Cicerone router.
 */
object Screens {

    /**
     * Both extras default to null. putExtra still stores the keys, and getStringExtra returns null
     * for them. AuthorizationActivity reads the same two keys from its own intent when it builds
     * its presenter.
     */
    fun MainScreen(contentId: String? = null, contentType: String? = null) = ActivityScreen {
        Intent(it, MainScreenActivity::class.java)
            .putExtra(MainScreenActivity.EXTRA_CONTENT_ID, contentId)
            .putExtra(MainScreenActivity.EXTRA_CONTENT_TYPE, contentType)
    }

    /**
     * Sets EXTRA_LOGIN to true. AuthorizationActivity reads it with a default of false and passes
     * it as the first parameter of its SplashPresenter.
     */
    fun Login() = ActivityScreen {
        Intent(it, AuthorizationActivity::class.java).putExtra(AuthorizationActivity.EXTRA_LOGIN, true)
    }

    /** The first sign-in screen, in the authorization activity. */
    fun LoginFlow() = FragmentScreen { EnterEmailToLoginFragment.create(false) }

    /**
     * The e-mail travels in the fragment's arguments and becomes the password presenter's email.
     * The e-mail step passes it already trimmed.
     */
    fun EnterPasswordToLogin(email: String) = FragmentScreen { EnterPasswordToLoginFragment.create(email) }

    fun SberbankLogin() = FragmentScreen { SberbankLoginFragment.create(false) }

    /**
     * No arguments are given here: the fragment takes its offer from Koin instead.
     */
    fun EnterEmailToRegister() = FragmentScreen { EnterEmailToRegisterFragment() }

    /**
     * With the defaults, extraId is -1 and the query, names and lists are empty. Because
     * contentType follows a defaulted parameter, a call that leaves out extraId must name it, e.g.
     * ItemsList(contentType = type).
     */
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

    /**
     * Unlike ItemsList, every filter argument has to be given.
     */
    fun ItemsFilter(
        extraId: Int,
        contentType: ContentType,
        filterTypes: List<FilterTypeModel>,
        categoryName: String,
        subCategoryName: String
    ) = FragmentScreen { ItemsFilterFragment.create(extraId, contentType, filterTypes, categoryName, subCategoryName) }

    fun ItemsSubCategories(categoryName: String, categories: List<CategoryModel>) =
        FragmentScreen { ItemsSubCategoriesFragment.create(categoryName, categories) }

    /**
     * itemModel may be null and is handed unchanged to the fragment, as in the test screens below.
     */
    fun ItemDetail(itemId: Int, itemType: ItemType, itemModel: ItemViewModel?) =
        FragmentScreen { ItemDetailFragment.create(itemId, itemType, itemModel) }

    fun TestDetail(itemId: Int, itemModel: ItemViewModel?) = FragmentScreen { TestDetailFragment.create(itemId, itemModel) }

    fun TestStep(itemId: Int, itemModel: ItemViewModel?) = FragmentScreen { TestStepFragment.create(itemId, itemModel) }

    /**
     * The given answers go, with the item, to the result fragment.
     */
    fun TestResult(itemId: Int, itemModel: ItemViewModel?, answers: List<AnswerData>) =
        FragmentScreen { TestResultFragment.create(itemId, itemModel, answers) }

    /**
     * The Intent comes from the activity's own factory, given the Context and the item id.
     */
    fun ReadBook(itemId: Int) = ActivityScreen { ReadBookActivity.createIntent(it, itemId) }

    fun InternalBrowser(url: String, title: String) = FragmentScreen { InternalBrowserFragment.create(url, title) }

    fun UserProfile() = FragmentScreen { UserProfileFragment() }

    /**
     * The Context is not used here. This is an implicit ACTION_VIEW Intent for the parsed URL, so
     * the system picks the app that opens it.
     */
    fun ExternalBrowser(url: String) = ActivityScreen { Intent(Intent.ACTION_VIEW, Uri.parse(url)) }
}
