/*
 * Registers the presenters and view models of the app's screens as Koin definitions in whatever
 * module invoke is given. Each screen has a private creation lambda. The inline ones read any
 * caller values by position first and fill the remaining constructor arguments from the scope; the
 * others point at a separate factory object. invoke then wraps every lambda in a root-scope
 * BeanDefinition of kind Factory with overrides disallowed, adds it to the module, and tags the
 * last three as ViewModels. The object keeps no state beyond these fields, so a module should
 * receive it once: a second run would register every class again.
 */
package ru.talsalor.di

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.audioplayer.AudioPlayerViewModel
import ru.talsalor.component.authorization.activity.AuthorizationPresenter
import ru.talsalor.component.authorization.fragments.choosecompany.ChooseCompanyPresenter
import ru.talsalor.component.authorization.fragments.help.HelpPresenter
import ru.talsalor.component.authorization.fragments.login.corporate.CorporateLoginPresenter
import ru.talsalor.component.authorization.fragments.login.retail2.RetailLoginPresenter
import ru.talsalor.component.authorization.fragments.login.sberbank.SberbankLoginPresenter
import ru.talsalor.component.authorization.fragments.login.singleapp.enteremail.EnterEmailToLoginPresenter
import ru.talsalor.component.authorization.fragments.login.singleapp.logintype.ChooseLoginTypePresenter
import ru.talsalor.component.authorization.fragments.login.singleapp.openmail.LoginOpenMailPresenter
import ru.talsalor.component.authorization.fragments.login.singleapp.password.EnterPasswordToLoginPresenter
import ru.talsalor.component.authorization.fragments.recovery.enteremail.EnterEmailToRecoverPresenter
import ru.talsalor.component.authorization.fragments.recovery.enterpasswords.ChangePasswordPresenter
import ru.talsalor.component.authorization.fragments.recovery.finish.RecoveryFinishPresenter
import ru.talsalor.component.authorization.fragments.registration.choosetype.ChooseRegistrationTypePresenter
import ru.talsalor.component.authorization.fragments.registration.entercode.EnterCodePresenter
import ru.talsalor.component.authorization.fragments.registration.enteremail.EnterEmailToRegisterPresenter
import ru.talsalor.component.authorization.fragments.registration.finish.RegistrationFinishPresenter
import ru.talsalor.component.categories.CategoriesPresenter
import ru.talsalor.component.internalbrowser.InternalBrowserPresenter
import ru.talsalor.component.itemdetail.course.courseDetail.CourseDetailPresenter
import ru.talsalor.component.itemdetail.course.courseVideoDetail.CourseVideoDetailPresenter
import ru.talsalor.component.itemdetail.screens.item.ItemDetailPresenter
import ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent.ItemDetailAnnotationPresenter
import ru.talsalor.component.itemdetail.screens.test.detail.TestDetailPresenter
import ru.talsalor.component.itemdetail.screens.test.result.TestResultPresenter
import ru.talsalor.component.itemdetail.screens.test.step.TestStepPresenter
import ru.talsalor.component.itemdetail.screens.video.VideoDetailPresenter
import ru.talsalor.component.itemdetail.viewmodel.ItemDetailViewModel
import ru.talsalor.component.itemslist.itemsfilter.ItemsFilterPresenter
import ru.talsalor.component.itemslist.subcategories.ItemsSubCategoriesPresenter
import ru.talsalor.component.main.MainScreenPresenter
import ru.talsalor.component.miniplayer.MiniPlayerViewModel
import ru.talsalor.component.mycollection.MyCollectionPresenter
import ru.talsalor.component.reader.react.readBook.ReadBookPresenter
import ru.talsalor.component.search.SearchPresenter
import ru.talsalor.component.showcase.ShowcasePresenter
import ru.talsalor.component.splash.SplashPresenter
import ru.talsalor.component.userprofile.UserProfilePresenter

// Koin factory definitions for the presenters and view models of the presentation layer.
internal object PresentationModule : (Module) -> Unit {
    /**
     * Every dependency is looked up with qualifier = null, so only the unqualified binding of each
     * parameter type is used; a named binding of the same type elsewhere is never picked. The
     * lookups run on each creation, in argument order. If any type has no definition, Koin throws
     * when the presenter is requested, not when this module is loaded.
     */
    private val courseDetailLambda: Function2<Scope, DefinitionParameters, CourseDetailPresenter> =
        CourseDetailPresenterFactory

    /**
     * The constructor takes no arguments, so neither the scope nor the caller's values are read,
     * and a request succeeds whatever parameters come with it.
     */
    private val courseVideoDetailLambda: Function2<Scope, DefinitionParameters, CourseVideoDetailPresenter> =
        { scope, parameters ->
            CourseVideoDetailPresenter()
        }

    /**
     * Callers pass two values: parametersOf(a, b) puts a and b into the first two constructor
     * slots, and the remaining six come from scope lookups. A request with fewer than two values
     * throws when the presenter is built.
     */
    private val testDetailLambda: Function2<Scope, DefinitionParameters, TestDetailPresenter> =
        { scope, parameters ->
            TestDetailPresenter(parameters[0], parameters[1], scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Same shape as the test detail lambda, with two positional values and then six lookups.
     * Values are matched by index alone, so the caller's order must follow the constructor's.
     */
    private val testStepLambda: Function2<Scope, DefinitionParameters, TestStepPresenter> =
        { scope, parameters ->
            TestStepPresenter(parameters[0], parameters[1], scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Reads three positional values, as only the splash lambda also does among the inline lambdas:
     * parametersOf(a, b, c) fills the first three constructor arguments and seven lookups fill the
     * rest.
     */
    private val testResultLambda: Function2<Scope, DefinitionParameters, TestResultPresenter> =
        { scope, parameters ->
            TestResultPresenter(parameters[0], parameters[1], parameters[2], scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Takes no arguments. Unlike the item detail view model registered near the end, this
     * presenter gets nothing from the scope.
     */
    private val itemDetailLambda: Function2<Scope, DefinitionParameters, ItemDetailPresenter> =
        { scope, parameters ->
            ItemDetailPresenter()
        }

    /**
     * Two caller values come first, then four lookups. A caller that passes only one value fails
     * when the presenter is created, not when the module loads.
     */
    private val itemDetailAnnotationLambda: Function2<Scope, DefinitionParameters, ItemDetailAnnotationPresenter> =
        { scope, parameters ->
            ItemDetailAnnotationPresenter(parameters[0], parameters[1], scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Built with no arguments, so creating it depends on no other Koin definition being present.
     */
    private val videoDetailLambda: Function2<Scope, DefinitionParameters, VideoDetailPresenter> =
        { scope, parameters ->
            VideoDetailPresenter()
        }

    /**
     * Points at the ItemsFilterPresenterFactory object rather than an inline lambda. Which caller
     * values are read, and at which positions, is decided by that object.
     */
    private val itemsFilterLambda: Function2<Scope, DefinitionParameters, ItemsFilterPresenter> =
        ItemsFilterPresenterFactory

    /**
     * Delegated like the filter presenter. The object is itself a Function2, so it is assigned
     * directly without a wrapping lambda.
     */
    private val itemsSubCategoriesLambda: Function2<Scope, DefinitionParameters, ItemsSubCategoriesPresenter> =
        ItemsSubCategoriesPresenterFactory

    /**
     * A Kotlin object implementing Function2 stands in for a lambda here, so Koin calls that
     * object's invoke on each creation.
     */
    private val readBookLambda: Function2<Scope, DefinitionParameters, ReadBookPresenter> =
        ReadBookPresenterFactory

    /**
     * Delegated to MyCollectionPresenterFactory. A change to this presenter's constructor is made
     * in that object, not in this field.
     */
    private val myCollectionLambda: Function2<Scope, DefinitionParameters, MyCollectionPresenter> =
        MyCollectionPresenterFactory

    /**
     * Needs no caller values, because all seven arguments come from the scope. A plain request
     * with no parameters is enough to build it.
     */
    private val showcaseLambda: Function2<Scope, DefinitionParameters, ShowcasePresenter> =
        { scope, parameters ->
            ShowcasePresenter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Nine lookups and no caller values. Together with the main screen lambda, this is the largest
     * number of lookups among the inline lambdas.
     */
    private val searchLambda: Function2<Scope, DefinitionParameters, SearchPresenter> =
        { scope, parameters ->
            SearchPresenter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Takes no arguments, and any values passed with the request are not read.
     */
    private val recoveryFinishLambda: Function2<Scope, DefinitionParameters, RecoveryFinishPresenter> =
        { scope, parameters ->
            RecoveryFinishPresenter()
        }

    /**
     * A no-argument constructor with nothing resolved, the same as the recovery finish lambda.
     */
    private val registrationFinishLambda: Function2<Scope, DefinitionParameters, RegistrationFinishPresenter> =
        { scope, parameters ->
            RegistrationFinishPresenter()
        }

    /**
     * Six lookups and no caller values.
     */
    private val categoriesLambda: Function2<Scope, DefinitionParameters, CategoriesPresenter> =
        { scope, parameters ->
            CategoriesPresenter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * No-argument construction, so nothing is resolved from the scope.
     */
    private val authorizationLambda: Function2<Scope, DefinitionParameters, AuthorizationPresenter> =
        { scope, parameters ->
            AuthorizationPresenter()
        }

    /**
     * Four lookups on each creation. This runs whenever the splash presenter is requested, so
     * every one of these bindings must resolve before the first screen can show.
     */
    private val splashLambda: Function2<Scope, DefinitionParameters, SplashPresenter> =
        { scope, parameters ->
            SplashPresenter(parameters[0], parameters[1], parameters[2], scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Nine lookups and no caller values. All nine are resolved again on every request for this
     * presenter.
     */
    private val mainScreenLambda: Function2<Scope, DefinitionParameters, MainScreenPresenter> =
        { scope, parameters ->
            MainScreenPresenter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Two caller values then seven lookups, nine constructor arguments in total. Calling
     * parametersOf with only one value throws at creation.
     */
    private val enterEmailToLoginLambda: Function2<Scope, DefinitionParameters, EnterEmailToLoginPresenter> =
        { scope, parameters ->
            EnterEmailToLoginPresenter(parameters[0], parameters[1], scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Reads a single caller value at position 0. Any further values passed are not read.
     */
    private val enterPasswordToLoginLambda: Function2<Scope, DefinitionParameters, EnterPasswordToLoginPresenter> =
        { scope, parameters ->
            EnterPasswordToLoginPresenter(parameters[0], scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * Takes no arguments.
     */
    private val corporateLoginLambda: Function2<Scope, DefinitionParameters, CorporateLoginPresenter> =
        { scope, parameters ->
            CorporateLoginPresenter()
        }

    /**
     * Takes no arguments, and no values are read from the request.
     */
    private val retailLoginLambda: Function2<Scope, DefinitionParameters, RetailLoginPresenter> =
        { scope, parameters ->
            RetailLoginPresenter()
        }

    /**
     * One caller value followed by seven lookups. It has the same leading shape as the password
     * presenter but needs one more dependency.
     */
    private val sberbankLoginLambda: Function2<Scope, DefinitionParameters, SberbankLoginPresenter> =
        { scope, parameters ->
            SberbankLoginPresenter(parameters[0], scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }

    /**
     * No-argument construction.
     */
    private val chooseLoginTypeLambda: Function2<Scope, DefinitionParameters, ChooseLoginTypePresenter> =
        { scope, parameters ->
            ChooseLoginTypePresenter()
        }

    /**
     * No-argument construction, with nothing taken from the scope or the caller.
     */
    private val loginOpenMailLambda: Function2<Scope, DefinitionParameters, LoginOpenMailPresenter> =
        { scope, parameters ->
            LoginOpenMailPresenter()
        }

    /**
     * Takes no arguments.
     */
    private val chooseCompanyLambda: Function2<Scope, DefinitionParameters, ChooseCompanyPresenter> =
        { scope, parameters ->
            ChooseCompanyPresenter()
        }

    /**
     * Delegated to ChooseRegistrationTypePresenterFactory. The positions it reads, if any, are set
     * by that object.
     */
    private val chooseRegistrationTypeLambda: Function2<Scope, DefinitionParameters, ChooseRegistrationTypePresenter> =
        ChooseRegistrationTypePresenterFactory

    /**
     * Delegated to EnterCodePresenterFactory. Callers follow that object's parameter order.
     */
    private val enterCodeLambda: Function2<Scope, DefinitionParameters, EnterCodePresenter> =
        EnterCodePresenterFactory

    /**
     * Delegated to EnterEmailToRegisterPresenterFactory.
     */
    private val enterEmailToRegisterLambda: Function2<Scope, DefinitionParameters, EnterEmailToRegisterPresenter> =
        EnterEmailToRegisterPresenterFactory

    /**
     * Delegated to EnterEmailToRecoverPresenterFactory. It is a separate object from the one for
     * the registration email screen.
     */
    private val enterEmailToRecoverLambda: Function2<Scope, DefinitionParameters, EnterEmailToRecoverPresenter> =
        EnterEmailToRecoverPresenterFactory

    /**
     * Delegated to ChangePasswordPresenterFactory.
     */
    private val changePasswordLambda: Function2<Scope, DefinitionParameters, ChangePasswordPresenter> =
        ChangePasswordPresenterFactory

    /**
     * Delegated to UserProfilePresenterFactory.
     */
    private val userProfileLambda: Function2<Scope, DefinitionParameters, UserProfilePresenter> =
        UserProfilePresenterFactory

    /**
     * Delegates to HelpPresenterFactory. That object reads the help type at position 0 and
     * resolves the other five constructor arguments from the scope.
     */
    private val helpLambda: Function2<Scope, DefinitionParameters, HelpPresenter> =
        HelpPresenterFactory

    /**
     * Delegates to InternalBrowserPresenterFactory. That object expects the url at position 0 and
     * the title at position 1.
     */
    private val internalBrowserLambda: Function2<Scope, DefinitionParameters, InternalBrowserPresenter> =
        InternalBrowserPresenterFactory

    /**
     * Delegates to ItemDetailViewModelFactory, which makes twelve lookups. The block that
     * registers this lambda is also the first to add the ViewModel tag.
     */
    private val itemDetailViewModelLambda: Function2<Scope, DefinitionParameters, ItemDetailViewModel> =
        ItemDetailViewModelFactory

    /**
     * No dependencies are resolved. The instance still comes from Koin so that the ViewModel tag
     * below applies to it.
     */
    private val audioPlayerViewModelLambda: Function2<Scope, DefinitionParameters, AudioPlayerViewModel> =
        { scope, parameters ->
            AudioPlayerViewModel()
        }

    /**
     * No dependencies, as for the audio player view model. The ViewModel tag is what keeps one
     * instance per owner instead of one per lookup.
     */
    private val miniPlayerViewModelLambda: Function2<Scope, DefinitionParameters, MiniPlayerViewModel> =
        { scope, parameters ->
            MiniPlayerViewModel()
        }

    /**
     * Registers one factory definition per presenter and view model in the module passed in. Each
     * block is independent, but order matters in one way: if the same class were registered twice,
     * the second block is the one that throws. Each definition only stores a lambda. No presenter
     * and none of its dependencies is built until something asks for it, so loading the module is
     * cheap and cannot fail because a repository is missing.
     */
    override fun invoke(module: Module) {
        // apply makes the module the receiver, so rootScope and definitions below refer to this
        // module's members. The locals inside each block are separate and share nothing with the
        // next block.
        module.apply {
            // The lambda object is built once, when this object is initialised, and shared by the
            // definition. Only its result, a new presenter, differs between calls.
            val instanceLambda = courseDetailLambda
            // With override = false, a second definition for the same class, qualifier and scope
            // is rejected while the module loads, not silently replaced. The module's own override
            // flag is combined with this one, so a module built to allow overrides still lets a
            // later definition win. Keep this false unless another module is meant to replace one
            // of these presenters, for example in tests.
            val options = module.makeOptions(
                override = false
            )
            // The arguments, in order, are: the root scope, the class the definition answers to,
            // no qualifier, the factory lambda, the Factory kind, no secondary types and the
            // options. The null qualifier means it is found only by an unqualified lookup, as
            // every scope.get in this file does. The empty list means it is found only by its
            // exact class, not by an interface or supertype. Kind.Factory means every lookup runs
            // the lambda again and returns a new presenter, with nothing cached between screens.
            val definition = BeanDefinition(
                rootScope, CourseDetailPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            // Adding to the definitions set is the step that enforces the override rule. Two
            // definitions count as equal when they share the primary class, the qualifier and the
            // scope, so a duplicate here throws at load time instead of leaving two competing
            // factories.
            definitions.addDefinition(
                definition
            )
        }
        // This block and every block after it repeat the first block's steps. Only the lambda
        // field and the class literal change.
        module.apply {
            val instanceLambda = courseVideoDetailLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, CourseVideoDetailPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = testDetailLambda
            val options = module.makeOptions(
                override = false
            )
            // Keep the class literal in step with the lambda field. The definition is filed under
            // this class, so a request for TestDetailPresenter runs whatever lambda is given here.
            val definition = BeanDefinition(
                rootScope, TestDetailPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = testStepLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, TestStepPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = testResultLambda
            val options = module.makeOptions(
                override = false
            )
            // Requests for TestResultPresenter land on this definition and must carry three caller
            // values.
            val definition = BeanDefinition(
                rootScope, TestResultPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = itemDetailLambda
            val options = module.makeOptions(
                override = false
            )
            // ItemDetailPresenter and the ItemDetailViewModel registered near the end are
            // different classes with separate definitions, so a request for one never finds the
            // other.
            val definition = BeanDefinition(
                rootScope, ItemDetailPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = itemDetailAnnotationLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ItemDetailAnnotationPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = videoDetailLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, VideoDetailPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            // The factory object itself becomes the definition's lambda. It is a single shared
            // object, so it must not keep per-screen state between calls.
            val instanceLambda = itemsFilterLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ItemsFilterPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = itemsSubCategoriesLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ItemsSubCategoriesPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = readBookLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ReadBookPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = myCollectionLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, MyCollectionPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = showcaseLambda
            val options = module.makeOptions(
                override = false
            )
            // The lambda reads no caller values, so requesting ShowcasePresenter with or without
            // parameters builds it the same way.
            val definition = BeanDefinition(
                rootScope, ShowcasePresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = searchLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, SearchPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        // The recovery finish and registration finish presenters both take no arguments, but each
        // class still needs its own definition to be found.
        module.apply {
            val instanceLambda = recoveryFinishLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, RecoveryFinishPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = registrationFinishLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, RegistrationFinishPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = categoriesLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, CategoriesPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = authorizationLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, AuthorizationPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        // Splash is added in the same pass as every other definition. None of them can be used
        // until the module holding them is loaded.
        module.apply {
            val instanceLambda = splashLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, SplashPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = mainScreenLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, MainScreenPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        // The login presenters from here to the company chooser are separate definitions. Those
        // with no-argument lambdas need nothing else loaded, while the email, password and
        // one-value login presenters need their scope types defined.
        module.apply {
            val instanceLambda = enterEmailToLoginLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, EnterEmailToLoginPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = enterPasswordToLoginLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, EnterPasswordToLoginPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = corporateLoginLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, CorporateLoginPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = retailLoginLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, RetailLoginPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = sberbankLoginLambda
            val options = module.makeOptions(
                override = false
            )
            // This presenter needs one caller value. A request without parameters fails inside its
            // lambda, after this registration has already succeeded.
            val definition = BeanDefinition(
                rootScope, SberbankLoginPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = chooseLoginTypeLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ChooseLoginTypePresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = loginOpenMailLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, LoginOpenMailPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = chooseCompanyLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ChooseCompanyPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = chooseRegistrationTypeLambda
            val options = module.makeOptions(
                override = false
            )
            // From here to the user profile block, every lambda is a factory object, so those
            // objects set each presenter's parameter needs.
            val definition = BeanDefinition(
                rootScope, ChooseRegistrationTypePresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = enterCodeLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, EnterCodePresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = enterEmailToRegisterLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, EnterEmailToRegisterPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = enterEmailToRecoverLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, EnterEmailToRecoverPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = changePasswordLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ChangePasswordPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = userProfileLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, UserProfilePresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = helpLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, HelpPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        module.apply {
            val instanceLambda = internalBrowserLambda
            val options = module.makeOptions(
                override = false
            )
            // This is the last plain presenter registration. The three blocks after it also add
            // the ViewModel tag.
            val definition = BeanDefinition(
                rootScope, InternalBrowserPresenter::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
        }
        // The three view model blocks differ from the presenter blocks only by the ViewModel tag
        // added after registration. A new view model class needs that extra step to take part in
        // the ViewModel lookup.
        module.apply {
            // ItemDetailViewModelFactory is the only delegated lambda among the three view models.
            // The other two build without arguments.
            val instanceLambda = itemDetailViewModelLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, ItemDetailViewModel::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
            // Tagging the definition as a ViewModel is what Koin's AndroidX ViewModel lookup
            // checks for, and it must come after the definition is built. Without the tag the type
            // still resolves through a plain get(), but as an ordinary factory object with no
            // lifecycle owner to keep it. Koin's ViewModel resolution hands creation to the
            // Android ViewModel machinery. That machinery, not the Factory kind, decides whether
            // an existing instance is reused.
            definition.setIsViewModel()
        }
        module.apply {
            // Same steps and tag as the item detail view model block. The audio player view
            // model's lambda reads nothing, so only the tag sets it apart from the presenters
            // above.
            val instanceLambda = audioPlayerViewModelLambda
            val options = module.makeOptions(
                override = false
            )
            val definition = BeanDefinition(
                rootScope, AudioPlayerViewModel::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
            definition.setIsViewModel()
        }
        module.apply {
            val instanceLambda = miniPlayerViewModelLambda
            val options = module.makeOptions(
                override = false
            )
            // MiniPlayerViewModel and AudioPlayerViewModel are distinct classes. Both can be
            // registered and tagged as ViewModels in one module without a clash under override =
            // false.
            val definition = BeanDefinition(
                rootScope, MiniPlayerViewModel::class, null, instanceLambda, Kind.Factory, emptyList(), options
            )
            definitions.addDefinition(
                definition
            )
            definition.setIsViewModel()
        }
    }
}
