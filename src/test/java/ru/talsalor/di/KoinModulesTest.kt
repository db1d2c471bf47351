/*
 * Resolves every bean definition in KoinModules.allModules from the running global Koin context.
 * Each resolved instance must be of the definition's primary type, and the total must be 159
 * definitions. Definitions whose factories read parameters get them from a map keyed by primary
 * type; all the others get empty parameters. Robolectric runs the test so the application, and
 * with it the global Koin context, exists before GlobalContext.get is called.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Router
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import ru.talsalor.component.authorization.fragments.help.HelpPresenter
import ru.talsalor.component.authorization.fragments.login.sberbank.SberbankLoginPresenter
import ru.talsalor.component.authorization.fragments.login.singleapp.enteremail.EnterEmailToLoginPresenter
import ru.talsalor.component.authorization.fragments.login.singleapp.password.EnterPasswordToLoginPresenter
import ru.talsalor.component.authorization.fragments.recovery.enteremail.EnterEmailToRecoverPresenter
import ru.talsalor.component.authorization.fragments.recovery.enterpasswords.ChangePasswordPresenter
import ru.talsalor.component.authorization.fragments.registration.RegisterType
import ru.talsalor.component.authorization.fragments.registration.enteremail.EnterEmailToRegisterPresenter
import ru.talsalor.component.internalbrowser.InternalBrowserPresenter
import ru.talsalor.component.itemdetail.course.courseDetail.CourseDetailPresenter
import ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent.ItemDetailAnnotationPresenter
import ru.talsalor.component.itemdetail.screens.test.detail.TestDetailPresenter
import ru.talsalor.component.itemdetail.screens.test.result.TestResultPresenter
import ru.talsalor.component.itemdetail.screens.test.step.TestStepPresenter
import ru.talsalor.component.itemslist.ItemsListPresenter
import ru.talsalor.component.itemslist.itemsfilter.ItemsFilterPresenter
import ru.talsalor.component.itemslist.subcategories.ItemsSubCategoriesPresenter
import ru.talsalor.component.reader.react.readBook.ReadBookPresenter
import ru.talsalor.component.splash.SplashPresenter
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.data.model.presentation.OfferPresentationModel
import ru.talsalor.domain.common.ContentType

/**
 * The app as the manifest starts it: every definition of every module resolves (a wrong argument,
 * a missing binding or a cycle fails here).
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    /**
     * The one item with id 1 shared by every parameter list that needs an item.
     */
    private val item = ItemViewModel(id = 1)

    /** What the screens pass to the definitions that read parameters. */
    private val parameters = mapOf(
        CourseDetailPresenter::class to parametersOf(1, item),
        TestDetailPresenter::class to parametersOf(1, item),
        TestStepPresenter::class to parametersOf(1, item),
        TestResultPresenter::class to parametersOf(1, item, emptyList<Any>()),
        ItemDetailAnnotationPresenter::class to parametersOf(item, emptyList<Any>()),
        ItemsListPresenter::class to DefinitionParameters(listOf(1, ContentType.ITEMS_BY_CATEGORY, "", "a" to "b", emptyList<Any>(), emptyList<Any>())),
        ItemsFilterPresenter::class to parametersOf(1, ContentType.ITEMS_BY_CATEGORY, emptyList<Any>(), "", ""),
        ItemsSubCategoriesPresenter::class to parametersOf("", emptyList<Any>()),
        ReadBookPresenter::class to parametersOf(1),
        SplashPresenter::class to parametersOf(true, null, null),
        EnterEmailToLoginPresenter::class to parametersOf(false, null),
        EnterPasswordToLoginPresenter::class to parametersOf("a@b.c"),
        SberbankLoginPresenter::class to parametersOf(false),
        EnterEmailToRegisterPresenter::class to parametersOf(RegisterType.BY_EMAIL, OfferPresentationModel(1, ""), ""),
        EnterEmailToRecoverPresenter::class to parametersOf("a@b.c"),
        ChangePasswordPresenter::class to parametersOf(true, ""),
        HelpPresenter::class to parametersOf(HelpPresenter.HelpType.NO_ACCOUNTS_AVAILABLE),
        InternalBrowserPresenter::class to parametersOf("http://localhost/", "")
    )

    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        // getMethod finds only public methods, so the definitions are read through the module's
        // public getDefinitions getter.
        val getDefinitions = Module::class.java.getMethod("getDefinitions")
        // Each element of a module's set is cast to BeanDefinition; any other element would throw
        // ClassCastException.
        val definitions = KoinModules.allModules.flatMap { (getDefinitions.invoke(it) as Set<*>).map { d -> d as BeanDefinition<*> } }
        definitions.forEach { definition ->
            @Suppress("UNCHECKED_CAST") val type = definition.primaryType as KClass<Any>
            // A definition with no map entry gets empty parameters, so one that reads a parameter
            // but has no entry fails here.
            val instance = koin.get(type, definition.qualifier) { parameters[type] ?: parametersOf() }
            // The type's name is the failure message, naming the definition that produced a wrong
            // instance.
            assertEquals(type.java.name, true, type.isInstance(instance))
        }
        // A fixed count, so adding or removing a definition means updating this number.
        assertEquals(159, definitions.size)
        // one Router for the whole app
        assertEquals(koin.get<Router>(), koin.get<Router>())
    }
}
