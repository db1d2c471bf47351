/*
 * Declares the domain layer's entries in a Koin dependency graph. When invoked on a Module, the
 * object builds one BeanDefinition for each interactor or use-case type and adds it to that
 * module's definition set. Each of the 67 entries pairs a prebuilt definition function with the
 * type that callers request, the root scope, no qualifier and no secondary types. Four entries are
 * Kind.Single and the other 63 are Kind.Factory. Nothing is instantiated here: instances appear
 * only when a component asks the container for one of these types, so the call only has to run
 * before the module is loaded into a Koin application.
 */
package ru.talsalor.di

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import ru.talsalor.domain.interactors.CourseInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.BookmarkInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.interactors.interfaces.NoteInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.ReadBookInteractor
import ru.talsalor.domain.interactors.interfaces.ShowcaseInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.usecases.appicon.interfaces.ChangeAppIconUseCase
import ru.talsalor.domain.usecases.auth.interfaces.LoginUserUseCase
import ru.talsalor.domain.usecases.auth.interfaces.RegisterUserUseCase
import ru.talsalor.domain.usecases.auth.interfaces.RequestsUserUseCase
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.banners.interfaces.GetBannersUseCase
import ru.talsalor.domain.usecases.bookmarks.interfaces.AddBookmarkUseCase
import ru.talsalor.domain.usecases.bookmarks.interfaces.DeleteBookmarkUseCase
import ru.talsalor.domain.usecases.bookmarks.interfaces.GetBookmarksUseCase
import ru.talsalor.domain.usecases.bookmarks.interfaces.UpdateBookmarksUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetAllCategoriesUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoryByIdUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetShowcaseCategoriesUseCase
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase
import ru.talsalor.domain.usecases.help.interfaces.GetHelpMessagesUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetConsumedItemsUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.UpdateInventoryUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.VerifyPurchaseUseCase
import ru.talsalor.domain.usecases.items.interfaces.DownloadItemUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetAudioItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetCollectionItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetCourseItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetDocumentsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForCategoryItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForLatestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForMostReadableItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetGameItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetGiftUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemDetailUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCategoryUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCollectionUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByGoogleIdsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetLatestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetMostReadableItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetRecommendationItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetTestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetVideoItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.RefreshItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.RequestTestResultsUseCase
import ru.talsalor.domain.usecases.items.interfaces.SearchItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.UnzipItemUseCase
import ru.talsalor.domain.usecases.notes.interfaces.AddNoteUseCase
import ru.talsalor.domain.usecases.notes.interfaces.DeleteNoteUseCase
import ru.talsalor.domain.usecases.notes.interfaces.GetNotesUseCase
import ru.talsalor.domain.usecases.notes.interfaces.UpdateNotesUseCase
import ru.talsalor.domain.usecases.offers.interfaces.GetOfferUseCase
import ru.talsalor.domain.usecases.progress.interfaces.GetProgressUseCase
import ru.talsalor.domain.usecases.progress.interfaces.SetProgressUseCase
import ru.talsalor.domain.usecases.spine.intefaces.GetSpineUseCase
import ru.talsalor.domain.usecases.token.interfaces.RegisterPushTokenUseCase
import ru.talsalor.domain.usecases.wishlist.interfaces.GetWishlistItemsUseCase
import ru.talsalor.domain.usecases.wishlist.interfaces.UpdateWishlistUseCase

// Registers the domain interactors and use cases: factories, except a few singletons.
internal object DomainModule : Function1<Module, Unit> {
    /**
     * Each of the 67 steps has the same shape: take a definition function object, make options,
     * read the root scope, build a BeanDefinition and add it. Because the object is a
     * Function1<Module, Unit>, it matches Koin's Module.() -> Unit declaration lambda and can be
     * passed wherever one is expected. Invoking it twice on the same module submits every type a
     * second time. With override off, the first repeat, ShowcaseInteractor, is rejected before any
     * other entry of the second pass is added.
     */
    override operator fun invoke(module: Module) {
        // The function object is the code Koin runs to build an instance of the primary type. It
        // is stored here, not called, so anything it pulls from the container is resolved only
        // when this type is first requested. Each block uses only its own numbered locals, so a
        // copied block must have all six names renumbered together, or a type ends up paired with
        // another entry's function, kind or options.
        val function = ShowcaseInteractorDefinition
        // With false, this entry asks for no override of its own, and the one-argument form asks
        // for no eager creation. makeOptions merges these with the module's own flags, so a module
        // declared with override or createdAtStart still passes those settings on to this entry.
        val options = module.makeOptions(false)
        val rootScope = module.rootScope
        // An empty list means the instance can be looked up only as ShowcaseInteractor itself. A
        // request for its implementation class or for any other supertype finds nothing unless
        // that type is bound somewhere else.
        val secondaryTypes = emptyList<KClass<*>>()
        // Factory kind means every get or inject of ShowcaseInteractor runs the function again.
        // Two callers therefore never receive the same object or share any state it holds.
        val kind = Kind.Factory
        // The null qualifier makes this the unnamed binding for the type. Definition equality
        // covers the primary type, the qualifier and the scope, so this module's set can hold only
        // one unnamed ShowcaseInteractor in the root scope.
        val definition = BeanDefinition(rootScope, ShowcaseInteractor::class, null, function, kind, secondaryTypes, options)
        // addDefinition puts the entry into the module's set. If an equal definition is already
        // there and override is off, Koin throws a DefinitionOverrideException. If override is on,
        // the old entry is removed and this one takes its place.
        module.definitions.addDefinition(definition)
        val function1 = ItemsListInteractorFactory
        val options1 = module.makeOptions(false)
        val rootScope1 = module.rootScope
        val secondaryTypes1 = emptyList<KClass<*>>()
        val kind1 = Kind.Factory
        val definition1 = BeanDefinition(rootScope1, ItemsListInteractor::class, null, function1, kind1, secondaryTypes1, options1)
        module.definitions.addDefinition(definition1)
        val function2 = MyCollectionInteractorFactory
        val options2 = module.makeOptions(false)
        val rootScope2 = module.rootScope
        val secondaryTypes2 = emptyList<KClass<*>>()
        val kind2 = Kind.Factory
        val definition2 = BeanDefinition(rootScope2, MyCollectionInteractor::class, null, function2, kind2, secondaryTypes2, options2)
        module.definitions.addDefinition(definition2)
        // UpdateAccountInteractor is the first of the four singletons. Its function runs at most
        // once per Koin application, and every later request receives that same object, so any
        // state the object keeps is visible to all of its callers.
        val function3 = UpdateAccountInteractorDefinition
        // The explicit second false keeps this singleton lazy: it is built on first request rather
        // than when the Koin application starts, unless the module itself was declared
        // createdAtStart. The result is the same as the one-argument form used by the factories.
        val options3 = module.makeOptions(false, false)
        val rootScope3 = module.rootScope
        val secondaryTypes3 = emptyList<KClass<*>>()
        val kind3 = Kind.Single
        // If Kind.Factory replaced Kind.Single here, each caller would get a fresh
        // UpdateAccountInteractor, and changes made through one caller's instance would no longer
        // be seen by another.
        val definition3 = BeanDefinition(rootScope3, UpdateAccountInteractor::class, null, function3, kind3, secondaryTypes3, options3)
        module.definitions.addDefinition(definition3)
        val function4 = BookmarkInteractorFactory
        val options4 = module.makeOptions(false)
        val rootScope4 = module.rootScope
        val secondaryTypes4 = emptyList<KClass<*>>()
        val kind4 = Kind.Factory
        val definition4 = BeanDefinition(rootScope4, BookmarkInteractor::class, null, function4, kind4, secondaryTypes4, options4)
        module.definitions.addDefinition(definition4)
        val function5 = DownloadItemInteractorFactory
        val options5 = module.makeOptions(false, false)
        val rootScope5 = module.rootScope
        val secondaryTypes5 = emptyList<KClass<*>>()
        val kind5 = Kind.Single
        val definition5 = BeanDefinition(rootScope5, DownloadItemInteractor::class, null, function5, kind5, secondaryTypes5, options5)
        module.definitions.addDefinition(definition5)
        // The kind returns to Factory from here on. NoteInteractor, ProgressInteractor,
        // InventoryInteractor and ReadBookInteractor each get a new instance on every request.
        val function6 = NoteInteractorDefinition
        val options6 = module.makeOptions(false)
        val rootScope6 = module.rootScope
        val secondaryTypes6 = emptyList<KClass<*>>()
        val kind6 = Kind.Factory
        val definition6 = BeanDefinition(rootScope6, NoteInteractor::class, null, function6, kind6, secondaryTypes6, options6)
        module.definitions.addDefinition(definition6)
        val function7 = ProgressInteractorDefinition
        val options7 = module.makeOptions(false)
        val rootScope7 = module.rootScope
        val secondaryTypes7 = emptyList<KClass<*>>()
        val kind7 = Kind.Factory
        val definition7 = BeanDefinition(rootScope7, ProgressInteractor::class, null, function7, kind7, secondaryTypes7, options7)
        module.definitions.addDefinition(definition7)
        val function8 = InventoryInteractorDefinition
        val options8 = module.makeOptions(false)
        val rootScope8 = module.rootScope
        val secondaryTypes8 = emptyList<KClass<*>>()
        val kind8 = Kind.Factory
        val definition8 = BeanDefinition(rootScope8, InventoryInteractor::class, null, function8, kind8, secondaryTypes8, options8)
        module.definitions.addDefinition(definition8)
        val function9 = ReadBookInteractorDefinition
        val options9 = module.makeOptions(false)
        val rootScope9 = module.rootScope
        val secondaryTypes9 = emptyList<KClass<*>>()
        val kind9 = Kind.Factory
        val definition9 = BeanDefinition(rootScope9, ReadBookInteractor::class, null, function9, kind9, secondaryTypes9, options9)
        module.definitions.addDefinition(definition9)
        // CourseInteractor is imported from the interactors package, unlike the other interactors,
        // which come from interactors.interfaces. It is still the only type registered for this
        // entry, so requests must name CourseInteractor exactly. Kind.Single gives all callers one
        // shared instance.
        val function10 = CourseInteractorDefinition
        val options10 = module.makeOptions(false, false)
        val rootScope10 = module.rootScope
        val secondaryTypes10 = emptyList<KClass<*>>()
        val kind10 = Kind.Single
        val definition10 = BeanDefinition(rootScope10, CourseInteractor::class, null, function10, kind10, secondaryTypes10, options10)
        module.definitions.addDefinition(definition10)
        // AuthInteractor is the last singleton, and every entry after it is a factory. Entry order
        // has no meaning for resolution, because Koin looks definitions up by type when an
        // instance is requested. A definition may therefore depend on a type registered later in
        // this block.
        val function11 = AuthInteractorDefinition
        val options11 = module.makeOptions(false, false)
        val rootScope11 = module.rootScope
        val secondaryTypes11 = emptyList<KClass<*>>()
        val kind11 = Kind.Single
        val definition11 = BeanDefinition(rootScope11, AuthInteractor::class, null, function11, kind11, secondaryTypes11, options11)
        module.definitions.addDefinition(definition11)
        // The four category use cases are independent factory entries. Each request builds a new
        // object, so no instance of these types is shared between two requests made through the
        // container.
        val function12 = GetAllCategoriesUseCaseDefinition
        val options12 = module.makeOptions(false)
        val rootScope12 = module.rootScope
        val secondaryTypes12 = emptyList<KClass<*>>()
        val kind12 = Kind.Factory
        val definition12 = BeanDefinition(rootScope12, GetAllCategoriesUseCase::class, null, function12, kind12, secondaryTypes12, options12)
        module.definitions.addDefinition(definition12)
        val function13 = GetCategoriesForItemUseCaseDefinition
        val options13 = module.makeOptions(false)
        val rootScope13 = module.rootScope
        val secondaryTypes13 = emptyList<KClass<*>>()
        val kind13 = Kind.Factory
        val definition13 = BeanDefinition(rootScope13, GetCategoriesForItemUseCase::class, null, function13, kind13, secondaryTypes13, options13)
        module.definitions.addDefinition(definition13)
        val function14 = GetCategoryByIdUseCaseDefinition
        val options14 = module.makeOptions(false)
        val rootScope14 = module.rootScope
        val secondaryTypes14 = emptyList<KClass<*>>()
        val kind14 = Kind.Factory
        val definition14 = BeanDefinition(rootScope14, GetCategoryByIdUseCase::class, null, function14, kind14, secondaryTypes14, options14)
        module.definitions.addDefinition(definition14)
        val function15 = GetShowcaseCategoriesUseCaseDefinition
        val options15 = module.makeOptions(false)
        val rootScope15 = module.rootScope
        val secondaryTypes15 = emptyList<KClass<*>>()
        val kind15 = Kind.Factory
        val definition15 = BeanDefinition(rootScope15, GetShowcaseCategoriesUseCase::class, null, function15, kind15, secondaryTypes15, options15)
        module.definitions.addDefinition(definition15)
        // Across the remaining entries, only the function object and the class reference vary.
        // Kind and options differ from this pattern only for the four interactor singletons above.
        val function16 = GetBannersUseCaseDefinition
        val options16 = module.makeOptions(false)
        val rootScope16 = module.rootScope
        val secondaryTypes16 = emptyList<KClass<*>>()
        val kind16 = Kind.Factory
        val definition16 = BeanDefinition(rootScope16, GetBannersUseCase::class, null, function16, kind16, secondaryTypes16, options16)
        module.definitions.addDefinition(definition16)
        val function17 = GetGameItemsUseCaseDefinition
        val options17 = module.makeOptions(false)
        val rootScope17 = module.rootScope
        val secondaryTypes17 = emptyList<KClass<*>>()
        val kind17 = Kind.Factory
        val definition17 = BeanDefinition(rootScope17, GetGameItemsUseCase::class, null, function17, kind17, secondaryTypes17, options17)
        module.definitions.addDefinition(definition17)
        // The three filter-type entries bind objects whose names end in Factory, while many
        // entries above bind objects ending in Definition. Koin treats both alike, as the function
        // it calls to build the bound type. The name has no effect on lifecycle, which comes only
        // from the kind value.
        val function18 = GetFilterTypesForLatestItemsUseCaseFactory
        val options18 = module.makeOptions(false)
        val rootScope18 = module.rootScope
        val secondaryTypes18 = emptyList<KClass<*>>()
        val kind18 = Kind.Factory
        val definition18 = BeanDefinition(rootScope18, GetFilterTypesForLatestItemsUseCase::class, null, function18, kind18, secondaryTypes18, options18)
        module.definitions.addDefinition(definition18)
        val function19 = GetFilterTypesForCategoryItemsUseCaseFactory
        val options19 = module.makeOptions(false)
        val rootScope19 = module.rootScope
        val secondaryTypes19 = emptyList<KClass<*>>()
        val kind19 = Kind.Factory
        val definition19 = BeanDefinition(rootScope19, GetFilterTypesForCategoryItemsUseCase::class, null, function19, kind19, secondaryTypes19, options19)
        module.definitions.addDefinition(definition19)
        val function20 = GetFilterTypesForMostReadableItemsUseCaseFactory
        val options20 = module.makeOptions(false)
        val rootScope20 = module.rootScope
        val secondaryTypes20 = emptyList<KClass<*>>()
        val kind20 = Kind.Factory
        val definition20 = BeanDefinition(rootScope20, GetFilterTypesForMostReadableItemsUseCase::class, null, function20, kind20, secondaryTypes20, options20)
        module.definitions.addDefinition(definition20)
        // GetTestItemsUseCase and RequestTestResultsUseCase are bound separately. Requesting one
        // does not create the other unless its own function asks the container for it.
        val function21 = GetTestItemsUseCaseFactory
        val options21 = module.makeOptions(false)
        val rootScope21 = module.rootScope
        val secondaryTypes21 = emptyList<KClass<*>>()
        val kind21 = Kind.Factory
        val definition21 = BeanDefinition(rootScope21, GetTestItemsUseCase::class, null, function21, kind21, secondaryTypes21, options21)
        module.definitions.addDefinition(definition21)
        val function22 = RequestTestResultsUseCaseFactory
        val options22 = module.makeOptions(false)
        val rootScope22 = module.rootScope
        val secondaryTypes22 = emptyList<KClass<*>>()
        val kind22 = Kind.Factory
        val definition22 = BeanDefinition(rootScope22, RequestTestResultsUseCase::class, null, function22, kind22, secondaryTypes22, options22)
        module.definitions.addDefinition(definition22)
        // Example: two callers asking for LoginUserUseCase in turn each trigger this entry's
        // function and get two distinct objects. The same two callers asking for AuthInteractor
        // receive one object between them.
        val function23 = LoginUserUseCaseFactory
        val options23 = module.makeOptions(false)
        val rootScope23 = module.rootScope
        val secondaryTypes23 = emptyList<KClass<*>>()
        val kind23 = Kind.Factory
        val definition23 = BeanDefinition(rootScope23, LoginUserUseCase::class, null, function23, kind23, secondaryTypes23, options23)
        module.definitions.addDefinition(definition23)
        val function24 = RegisterUserUseCaseFactory
        val options24 = module.makeOptions(false)
        val rootScope24 = module.rootScope
        val secondaryTypes24 = emptyList<KClass<*>>()
        val kind24 = Kind.Factory
        val definition24 = BeanDefinition(rootScope24, RegisterUserUseCase::class, null, function24, kind24, secondaryTypes24, options24)
        module.definitions.addDefinition(definition24)
        val function25 = RequestsUserUseCaseFactory
        val options25 = module.makeOptions(false)
        val rootScope25 = module.rootScope
        val secondaryTypes25 = emptyList<KClass<*>>()
        val kind25 = Kind.Factory
        val definition25 = BeanDefinition(rootScope25, RequestsUserUseCase::class, null, function25, kind25, secondaryTypes25, options25)
        module.definitions.addDefinition(definition25)
        val function26 = GetLatestItemsUseCaseFactory
        val options26 = module.makeOptions(false)
        val rootScope26 = module.rootScope
        val secondaryTypes26 = emptyList<KClass<*>>()
        val kind26 = Kind.Factory
        val definition26 = BeanDefinition(rootScope26, GetLatestItemsUseCase::class, null, function26, kind26, secondaryTypes26, options26)
        module.definitions.addDefinition(definition26)
        // The function object here is named MostReadableItemsUseCaseFactory, without the Get
        // prefix of the bound type. Lookup uses only GetMostReadableItemsUseCase::class given
        // below, so renaming the function object changes nothing for callers, but changing the
        // class reference does.
        val function27 = MostReadableItemsUseCaseFactory
        val options27 = module.makeOptions(false)
        val rootScope27 = module.rootScope
        val secondaryTypes27 = emptyList<KClass<*>>()
        val kind27 = Kind.Factory
        val definition27 = BeanDefinition(rootScope27, GetMostReadableItemsUseCase::class, null, function27, kind27, secondaryTypes27, options27)
        module.definitions.addDefinition(definition27)
        // The audio, video, course, documents and collection entries follow the same factory
        // pattern. To share one of them, change its kind together with its makeOptions call rather
        // than adding a second entry, because a second unnamed entry for the same type is a
        // duplicate.
        val function28 = AudioItemsUseCaseFactory
        val options28 = module.makeOptions(false)
        val rootScope28 = module.rootScope
        val secondaryTypes28 = emptyList<KClass<*>>()
        val kind28 = Kind.Factory
        val definition28 = BeanDefinition(rootScope28, GetAudioItemsUseCase::class, null, function28, kind28, secondaryTypes28, options28)
        module.definitions.addDefinition(definition28)
        val function29 = VideoItemsUseCaseFactory
        val options29 = module.makeOptions(false)
        val rootScope29 = module.rootScope
        val secondaryTypes29 = emptyList<KClass<*>>()
        val kind29 = Kind.Factory
        val definition29 = BeanDefinition(rootScope29, GetVideoItemsUseCase::class, null, function29, kind29, secondaryTypes29, options29)
        module.definitions.addDefinition(definition29)
        val function30 = CourseItemsUseCaseFactory
        val options30 = module.makeOptions(false)
        val rootScope30 = module.rootScope
        val secondaryTypes30 = emptyList<KClass<*>>()
        val kind30 = Kind.Factory
        val definition30 = BeanDefinition(rootScope30, GetCourseItemsUseCase::class, null, function30, kind30, secondaryTypes30, options30)
        module.definitions.addDefinition(definition30)
        val function31 = DocumentsUseCaseFactory
        val options31 = module.makeOptions(false)
        val rootScope31 = module.rootScope
        val secondaryTypes31 = emptyList<KClass<*>>()
        val kind31 = Kind.Factory
        val definition31 = BeanDefinition(rootScope31, GetDocumentsUseCase::class, null, function31, kind31, secondaryTypes31, options31)
        module.definitions.addDefinition(definition31)
        val function32 = CollectionItemsUseCaseFactory
        val options32 = module.makeOptions(false)
        val rootScope32 = module.rootScope
        val secondaryTypes32 = emptyList<KClass<*>>()
        val kind32 = Kind.Factory
        val definition32 = BeanDefinition(rootScope32, GetCollectionItemsUseCase::class, null, function32, kind32, secondaryTypes32, options32)
        module.definitions.addDefinition(definition32)
        // GetItemsByIdsUseCase and GetItemsByGoogleIdsUseCase are separate types with separate
        // entries. Because both secondary type lists are empty, each is found only under its own
        // interface.
        val function33 = ItemsByIdsUseCaseFactory
        val options33 = module.makeOptions(false)
        val rootScope33 = module.rootScope
        val secondaryTypes33 = emptyList<KClass<*>>()
        val kind33 = Kind.Factory
        val definition33 = BeanDefinition(rootScope33, GetItemsByIdsUseCase::class, null, function33, kind33, secondaryTypes33, options33)
        module.definitions.addDefinition(definition33)
        val function34 = ItemsByGoogleIdsUseCaseFactory
        val options34 = module.makeOptions(false)
        val rootScope34 = module.rootScope
        val secondaryTypes34 = emptyList<KClass<*>>()
        val kind34 = Kind.Factory
        val definition34 = BeanDefinition(rootScope34, GetItemsByGoogleIdsUseCase::class, null, function34, kind34, secondaryTypes34, options34)
        module.definitions.addDefinition(definition34)
        val function35 = ItemsByCategoryUseCaseFactory
        val options35 = module.makeOptions(false)
        val rootScope35 = module.rootScope
        val secondaryTypes35 = emptyList<KClass<*>>()
        val kind35 = Kind.Factory
        val definition35 = BeanDefinition(rootScope35, GetItemsByCategoryUseCase::class, null, function35, kind35, secondaryTypes35, options35)
        module.definitions.addDefinition(definition35)
        val function36 = ItemsByCollectionUseCaseFactory
        val options36 = module.makeOptions(false)
        val rootScope36 = module.rootScope
        val secondaryTypes36 = emptyList<KClass<*>>()
        val kind36 = Kind.Factory
        val definition36 = BeanDefinition(rootScope36, GetItemsByCollectionUseCase::class, null, function36, kind36, secondaryTypes36, options36)
        module.definitions.addDefinition(definition36)
        val function37 = ItemDetailUseCaseFactory
        val options37 = module.makeOptions(false)
        val rootScope37 = module.rootScope
        val secondaryTypes37 = emptyList<KClass<*>>()
        val kind37 = Kind.Factory
        val definition37 = BeanDefinition(rootScope37, GetItemDetailUseCase::class, null, function37, kind37, secondaryTypes37, options37)
        module.definitions.addDefinition(definition37)
        val function38 = GetGiftUseCaseDefinition
        val options38 = module.makeOptions(false)
        val rootScope38 = module.rootScope
        val secondaryTypes38 = emptyList<KClass<*>>()
        val kind38 = Kind.Factory
        val definition38 = BeanDefinition(rootScope38, GetGiftUseCase::class, null, function38, kind38, secondaryTypes38, options38)
        module.definitions.addDefinition(definition38)
        // The four Update entries, for inventory, wishlist, bookmarks and notes, are factories.
        // Any object that requests one receives its own instance, and nothing in this registration
        // makes them share one.
        val function39 = UpdateInventoryUseCaseDefinition
        val options39 = module.makeOptions(false)
        val rootScope39 = module.rootScope
        val secondaryTypes39 = emptyList<KClass<*>>()
        val kind39 = Kind.Factory
        val definition39 = BeanDefinition(rootScope39, UpdateInventoryUseCase::class, null, function39, kind39, secondaryTypes39, options39)
        module.definitions.addDefinition(definition39)
        val function40 = UpdateWishlistUseCaseDefinition
        val options40 = module.makeOptions(false)
        val rootScope40 = module.rootScope
        val secondaryTypes40 = emptyList<KClass<*>>()
        val kind40 = Kind.Factory
        val definition40 = BeanDefinition(rootScope40, UpdateWishlistUseCase::class, null, function40, kind40, secondaryTypes40, options40)
        module.definitions.addDefinition(definition40)
        val function41 = UpdateBookmarksUseCaseDefinition
        val options41 = module.makeOptions(false)
        val rootScope41 = module.rootScope
        val secondaryTypes41 = emptyList<KClass<*>>()
        val kind41 = Kind.Factory
        val definition41 = BeanDefinition(rootScope41, UpdateBookmarksUseCase::class, null, function41, kind41, secondaryTypes41, options41)
        module.definitions.addDefinition(definition41)
        val function42 = UpdateNotesUseCaseDefinition
        val options42 = module.makeOptions(false)
        val rootScope42 = module.rootScope
        val secondaryTypes42 = emptyList<KClass<*>>()
        val kind42 = Kind.Factory
        val definition42 = BeanDefinition(rootScope42, UpdateNotesUseCase::class, null, function42, kind42, secondaryTypes42, options42)
        module.definitions.addDefinition(definition42)
        val function43 = RefreshItemsUseCaseDefinition
        val options43 = module.makeOptions(false)
        val rootScope43 = module.rootScope
        val secondaryTypes43 = emptyList<KClass<*>>()
        val kind43 = Kind.Factory
        val definition43 = BeanDefinition(rootScope43, RefreshItemsUseCase::class, null, function43, kind43, secondaryTypes43, options43)
        module.definitions.addDefinition(definition43)
        // RegisterPushTokenUseCase, like every entry in this module, is registered in the root
        // scope. It can therefore be resolved from the global context and from any scope whose
        // lookup falls back to the root.
        val function44 = RegisterPushTokenUseCaseDefinition
        val options44 = module.makeOptions(false)
        val rootScope44 = module.rootScope
        val secondaryTypes44 = emptyList<KClass<*>>()
        val kind44 = Kind.Factory
        val definition44 = BeanDefinition(rootScope44, RegisterPushTokenUseCase::class, null, function44, kind44, secondaryTypes44, options44)
        module.definitions.addDefinition(definition44)
        val function45 = SearchItemsUseCaseDefinition
        val options45 = module.makeOptions(false)
        val rootScope45 = module.rootScope
        val secondaryTypes45 = emptyList<KClass<*>>()
        val kind45 = Kind.Factory
        val definition45 = BeanDefinition(rootScope45, SearchItemsUseCase::class, null, function45, kind45, secondaryTypes45, options45)
        module.definitions.addDefinition(definition45)
        val function46 = GetSpineUseCaseDefinition
        val options46 = module.makeOptions(false)
        val rootScope46 = module.rootScope
        val secondaryTypes46 = emptyList<KClass<*>>()
        val kind46 = Kind.Factory
        val definition46 = BeanDefinition(rootScope46, GetSpineUseCase::class, null, function46, kind46, secondaryTypes46, options46)
        module.definitions.addDefinition(definition46)
        val function47 = GetWishlistItemsUseCaseDefinition
        val options47 = module.makeOptions(false)
        val rootScope47 = module.rootScope
        val secondaryTypes47 = emptyList<KClass<*>>()
        val kind47 = Kind.Factory
        val definition47 = BeanDefinition(rootScope47, GetWishlistItemsUseCase::class, null, function47, kind47, secondaryTypes47, options47)
        module.definitions.addDefinition(definition47)
        val function48 = GetRecommendationItemsUseCaseDefinition
        val options48 = module.makeOptions(false)
        val rootScope48 = module.rootScope
        val secondaryTypes48 = emptyList<KClass<*>>()
        val kind48 = Kind.Factory
        val definition48 = BeanDefinition(rootScope48, GetRecommendationItemsUseCase::class, null, function48, kind48, secondaryTypes48, options48)
        module.definitions.addDefinition(definition48)
        // GetInventoryItemsUseCase, GetBadgeUseCase and VerifyPurchaseUseCase are factories, and
        // so is InventoryInteractor above. The container keeps no reference to any instance of
        // these types after handing it out.
        val function49 = GetInventoryItemsUseCaseFactory
        val options49 = module.makeOptions(false)
        val rootScope49 = module.rootScope
        val secondaryTypes49 = emptyList<KClass<*>>()
        val kind49 = Kind.Factory
        val definition49 = BeanDefinition(rootScope49, GetInventoryItemsUseCase::class, null, function49, kind49, secondaryTypes49, options49)
        module.definitions.addDefinition(definition49)
        val function50 = GetBadgeUseCaseFactory
        val options50 = module.makeOptions(false)
        val rootScope50 = module.rootScope
        val secondaryTypes50 = emptyList<KClass<*>>()
        val kind50 = Kind.Factory
        val definition50 = BeanDefinition(rootScope50, GetBadgeUseCase::class, null, function50, kind50, secondaryTypes50, options50)
        module.definitions.addDefinition(definition50)
        val function51 = VerifyPurchaseUseCaseFactory
        val options51 = module.makeOptions(false)
        val rootScope51 = module.rootScope
        val secondaryTypes51 = emptyList<KClass<*>>()
        val kind51 = Kind.Factory
        val definition51 = BeanDefinition(rootScope51, VerifyPurchaseUseCase::class, null, function51, kind51, secondaryTypes51, options51)
        module.definitions.addDefinition(definition51)
        // GetProgressUseCase and SetProgressUseCase are separate factories. The container holds no
        // object that links the two, so any shared data between them has to come from what their
        // functions build on, not from this registration.
        val function52 = GetProgressUseCaseFactory
        val options52 = module.makeOptions(false)
        val rootScope52 = module.rootScope
        val secondaryTypes52 = emptyList<KClass<*>>()
        val kind52 = Kind.Factory
        val definition52 = BeanDefinition(rootScope52, GetProgressUseCase::class, null, function52, kind52, secondaryTypes52, options52)
        module.definitions.addDefinition(definition52)
        val function53 = SetProgressUseCaseFactory
        val options53 = module.makeOptions(false)
        val rootScope53 = module.rootScope
        val secondaryTypes53 = emptyList<KClass<*>>()
        val kind53 = Kind.Factory
        val definition53 = BeanDefinition(rootScope53, SetProgressUseCase::class, null, function53, kind53, secondaryTypes53, options53)
        module.definitions.addDefinition(definition53)
        // DeleteBookmarkUseCase, AddBookmarkUseCase and GetBookmarksUseCase each need their own
        // entry, because Koin does not derive one type from another. A caller asking for a type
        // missing from every loaded module gets a NoBeanDefFoundException at request time, not
        // when the module is built.
        val function54 = DeleteBookmarkUseCaseFactory
        val options54 = module.makeOptions(false)
        val rootScope54 = module.rootScope
        val secondaryTypes54 = emptyList<KClass<*>>()
        val kind54 = Kind.Factory
        val definition54 = BeanDefinition(rootScope54, DeleteBookmarkUseCase::class, null, function54, kind54, secondaryTypes54, options54)
        module.definitions.addDefinition(definition54)
        val function55 = AddBookmarkUseCaseFactory
        val options55 = module.makeOptions(false)
        val rootScope55 = module.rootScope
        val secondaryTypes55 = emptyList<KClass<*>>()
        val kind55 = Kind.Factory
        val definition55 = BeanDefinition(rootScope55, AddBookmarkUseCase::class, null, function55, kind55, secondaryTypes55, options55)
        module.definitions.addDefinition(definition55)
        val function56 = GetBookmarksUseCaseFactory
        val options56 = module.makeOptions(false)
        val rootScope56 = module.rootScope
        val secondaryTypes56 = emptyList<KClass<*>>()
        val kind56 = Kind.Factory
        val definition56 = BeanDefinition(rootScope56, GetBookmarksUseCase::class, null, function56, kind56, secondaryTypes56, options56)
        module.definitions.addDefinition(definition56)
        // The notes entries mirror the bookmark ones: three factories here, plus
        // UpdateNotesUseCase registered earlier, each resolved independently by its own type.
        val function57 = GetNotesUseCaseFactory
        val options57 = module.makeOptions(false)
        val rootScope57 = module.rootScope
        val secondaryTypes57 = emptyList<KClass<*>>()
        val kind57 = Kind.Factory
        val definition57 = BeanDefinition(rootScope57, GetNotesUseCase::class, null, function57, kind57, secondaryTypes57, options57)
        module.definitions.addDefinition(definition57)
        val function58 = AddNoteUseCaseFactory
        val options58 = module.makeOptions(false)
        val rootScope58 = module.rootScope
        val secondaryTypes58 = emptyList<KClass<*>>()
        val kind58 = Kind.Factory
        val definition58 = BeanDefinition(rootScope58, AddNoteUseCase::class, null, function58, kind58, secondaryTypes58, options58)
        module.definitions.addDefinition(definition58)
        val function59 = DeleteNoteUseCaseFactory
        val options59 = module.makeOptions(false)
        val rootScope59 = module.rootScope
        val secondaryTypes59 = emptyList<KClass<*>>()
        val kind59 = Kind.Factory
        val definition59 = BeanDefinition(rootScope59, DeleteNoteUseCase::class, null, function59, kind59, secondaryTypes59, options59)
        module.definitions.addDefinition(definition59)
        // DownloadItemUseCase and UnzipItemUseCase are factories, while DownloadItemInteractor
        // near the top is a singleton. If that singleton obtains either of them when it is built,
        // it keeps that one instance for its whole life, whereas direct requests always get new
        // ones.
        val function60 = DownloadItemUseCaseDefinition
        val options60 = module.makeOptions(false)
        val rootScope60 = module.rootScope
        val secondaryTypes60 = emptyList<KClass<*>>()
        val kind60 = Kind.Factory
        val definition60 = BeanDefinition(rootScope60, DownloadItemUseCase::class, null, function60, kind60, secondaryTypes60, options60)
        module.definitions.addDefinition(definition60)
        val function61 = UnzipItemUseCaseDefinition
        val options61 = module.makeOptions(false)
        val rootScope61 = module.rootScope
        val secondaryTypes61 = emptyList<KClass<*>>()
        val kind61 = Kind.Factory
        val definition61 = BeanDefinition(rootScope61, UnzipItemUseCase::class, null, function61, kind61, secondaryTypes61, options61)
        module.definitions.addDefinition(definition61)
        val function62 = GetOfferUseCaseDefinition
        val options62 = module.makeOptions(false)
        val rootScope62 = module.rootScope
        val secondaryTypes62 = emptyList<KClass<*>>()
        val kind62 = Kind.Factory
        val definition62 = BeanDefinition(rootScope62, GetOfferUseCase::class, null, function62, kind62, secondaryTypes62, options62)
        module.definitions.addDefinition(definition62)
        val function63 = GetHelpMessagesUseCaseDefinition
        val options63 = module.makeOptions(false)
        val rootScope63 = module.rootScope
        val secondaryTypes63 = emptyList<KClass<*>>()
        val kind63 = Kind.Factory
        val definition63 = BeanDefinition(rootScope63, GetHelpMessagesUseCase::class, null, function63, kind63, secondaryTypes63, options63)
        module.definitions.addDefinition(definition63)
        // As with the other entries, this function runs only when the type is requested. A failure
        // inside it therefore surfaces at that request, wrapped by Koin in an
        // InstanceCreationException, and not while this module is being built.
        val function64 = ChangeAppIconUseCaseDefinition
        val options64 = module.makeOptions(false)
        val rootScope64 = module.rootScope
        val secondaryTypes64 = emptyList<KClass<*>>()
        val kind64 = Kind.Factory
        val definition64 = BeanDefinition(rootScope64, ChangeAppIconUseCase::class, null, function64, kind64, secondaryTypes64, options64)
        module.definitions.addDefinition(definition64)
        val function65 = GetConsumedItemsUseCaseDefinition
        val options65 = module.makeOptions(false)
        val rootScope65 = module.rootScope
        val secondaryTypes65 = emptyList<KClass<*>>()
        val kind65 = Kind.Factory
        val definition65 = BeanDefinition(rootScope65, GetConsumedItemsUseCase::class, null, function65, kind65, secondaryTypes65, options65)
        module.definitions.addDefinition(definition65)
        // This is the 67th and last entry, index 66. Afterwards the module's set holds these
        // definitions plus any it already had, and nothing has been instantiated yet.
        val function66 = GetFeatureToggleListUseCaseDefinition
        val options66 = module.makeOptions(false)
        val rootScope66 = module.rootScope
        val secondaryTypes66 = emptyList<KClass<*>>()
        val kind66 = Kind.Factory
        val definition66 = BeanDefinition(rootScope66, GetFeatureToggleListUseCase::class, null, function66, kind66, secondaryTypes66, options66)
        module.definitions.addDefinition(definition66)
    }
}
