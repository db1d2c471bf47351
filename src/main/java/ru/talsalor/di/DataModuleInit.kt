/*
 * Registers the data layer with Koin by wrapping 32 builders in bean definitions and adding them
 * to the module passed to invoke. Each block takes the same steps in the same order: choose a
 * builder, make options, read the module's root scope, build a BeanDefinition with no qualifier
 * and no extra bound types, then add it. Five types are Single: ContentDatabase, UserDatabase,
 * Settings, NetworkStateReceiver and StatisticsInteractor. The other 27 are Factory beans, built
 * anew on each request.
 */
package ru.talsalor.di

import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.repository.interfaces.local.BadgeDbRepository
import ru.talsalor.domain.repository.interfaces.local.BannerDbRepository
import ru.talsalor.domain.repository.interfaces.local.CreatorDbRepository
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.OfferDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository
import ru.talsalor.domain.repository.interfaces.net.BadgeNetRepository
import ru.talsalor.domain.repository.interfaces.net.BannerNetRepository
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.domain.repository.interfaces.net.FilterNetRepository
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.interfaces.net.OfferNetRepository
import ru.talsalor.domain.repository.interfaces.net.ProgressNetRepository
import ru.talsalor.domain.repository.interfaces.net.SpineNetRepository
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.statistics.SetStatisticsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.db.ContentDatabase
import ru.talsalor.environment.db.UserDatabase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Koin module body for the data layer. Koin calls it once with the Module being built. Each block
 * builds a definition and adds it to module.definitions. Nothing is created here: every lambda
 * runs only when its type is first requested.
 */
internal object DataModuleInit : (Module) -> Unit {
    /**
     * Called with the module under construction; when it returns, module.definitions holds one
     * entry per block below. Definitions are compared by type, qualifier and scope, so adding one
     * that already exists without the override flag makes addDefinition throw rather than silently
     * replace it.
     */
    override fun invoke(module: Module) {
        // The lambda runs with a Koin Scope as receiver, which is why androidContext() can be
        // called inside it. That call fails if startKoin was not given an Android context. Because
        // the kind below is Single, getInstance is reached at most once per Koin start.
        val singleContentDb: Definition<ContentDatabase> = { ContentDatabase.getInstance(androidContext()) }
        // The first argument is override and the second is created-at-start. With both false, this
        // definition adds neither a replacement right nor eager creation of its own; any such
        // behaviour comes only from the module's own flags.
        val options1: Options = module.makeOptions(false, false)
        // The root scope ties the bean to the Koin application as a whole rather than to a child
        // scope, so every caller in the app resolves the same definition.
        val rootScope1 = module.rootScope
        // No secondary types are given, so the bean is found only under the exact class
        // ContentDatabase. A request for a supertype or an interface it implements will not match
        // it.
        val emptyList1: List<Nothing> = emptyList()
        // Single keeps the first built instance and returns that same object for every later get
        // or inject.
        val kindSingle: Kind = Kind.Single
        // Arguments in order: scope, primary type, qualifier, builder, kind, secondary types,
        // options. A null qualifier keys the bean by type alone, so a get with a named qualifier
        // for ContentDatabase would not find it.
        val beanDefinition1: BeanDefinition<ContentDatabase> =
            BeanDefinition(
                rootScope1,
                ContentDatabase::class,
                null,
                singleContentDb,
                kindSingle,
                emptyList1,
                options1
            )
        module.definitions.addDefinition(beanDefinition1)
        // A second database singleton, kept apart from ContentDatabase because each is keyed by
        // its own class. Both are built from the same Android context taken from the Koin scope.
        val singleUserDb: Definition<UserDatabase> = { UserDatabase.getInstance(androidContext()) }
        val options2: Options = module.makeOptions(false, false)
        val rootScope2 = module.rootScope
        val emptyList2: List<Nothing> = emptyList()
        val kindSingle2: Kind = Kind.Single
        // Same scope, null qualifier and Single kind as the ContentDatabase bean. The only
        // differences are the primary type and the builder.
        val beanDefinition2: BeanDefinition<UserDatabase> =
            BeanDefinition(
                rootScope2,
                UserDatabase::class,
                null,
                singleUserDb,
                kindSingle2,
                emptyList2,
                options2
            )
        module.definitions.addDefinition(beanDefinition2)
        // Settings is made by a direct constructor call rather than a getInstance lookup. The
        // Single kind is therefore the only thing that keeps it to one instance: without it, each
        // request would build a new Settings.
        val singleSettings: Definition<Settings> = { Settings(androidContext()) }
        val options3: Options = module.makeOptions(false, false)
        val rootScope3 = module.rootScope
        val emptyList3: List<Nothing> = emptyList()
        val kindSingle3: Kind = Kind.Single
        // Keyed by Settings::class with no secondary types, so only code asking for Settings
        // itself receives this instance.
        val beanDefinition3: BeanDefinition<Settings> =
            BeanDefinition(
                rootScope3,
                Settings::class,
                null,
                singleSettings,
                kindSingle3,
                emptyList3,
                options3
            )

        module.definitions.addDefinition(beanDefinition3)
        // The builder is an object held as a Definition value rather than a lambda written here.
        // The kind below is Single, so the first NetworkStateReceiver it produces is the one every
        // caller gets for the rest of the Koin run.
        val factoryNetStateReceiver: Definition<NetworkStateReceiver> = NetworkStateReceiverFactory
        val options4: Options = module.makeOptions(false, false)
        val rootScope4 = module.rootScope
        val emptyList4: List<Nothing> = emptyList()
        // Single means any state kept inside the receiver object is shared by all code that
        // resolves it.
        val kindSingle4: Kind = Kind.Single
        val beanDefinition4: BeanDefinition<NetworkStateReceiver> =
            BeanDefinition(
                rootScope4,
                NetworkStateReceiver::class,
                null,
                factoryNetStateReceiver,
                kindSingle4,
                emptyList4,
                options4
            )
        module.definitions.addDefinition(beanDefinition4)
        val factoryBadgeDbRepository: Definition<BadgeDbRepository> = BadgeDbRepositoryFactory
        // From here on most blocks pass only the override flag and leave created-at-start at its
        // default of false. Eager creation would have no effect on a Factory bean in any case,
        // since nothing is cached.
        val options5: Options = module.makeOptions(false)
        val rootScope5 = module.rootScope
        val emptyList5: List<Nothing> = emptyList()
        // Factory: each get or inject runs the builder again and returns a fresh object that Koin
        // does not keep. Two lookups of BadgeDbRepository inside one class therefore give two
        // distinct instances.
        val kindSingle5: Kind = Kind.Factory
        val beanDefinition5: BeanDefinition<BadgeDbRepository> =
            BeanDefinition(
                rootScope5,
                BadgeDbRepository::class,
                null,
                factoryBadgeDbRepository,
                kindSingle5,
                emptyList5,
                options5
            )
        module.definitions.addDefinition(beanDefinition5)
        // Registered separately from the Db repository of the same subject. The two beans are
        // independent and resolving one never builds the other.
        val factoryBadgeNetRepository: Definition<BadgeNetRepository> = BadgeNetRepositoryFactory
        val options6: Options = module.makeOptions(false)
        val rootScope6 = module.rootScope
        val emptyList6: List<Nothing> = emptyList()
        val kindSingle6: Kind = Kind.Factory
        val beanDefinition6: BeanDefinition<BadgeNetRepository> =
            BeanDefinition(
                rootScope6,
                BadgeNetRepository::class,
                null,
                factoryBadgeNetRepository,
                kindSingle6,
                emptyList6,
                options6
            )
        module.definitions.addDefinition(beanDefinition6)
        // Banner storage and network access follow the same pattern as the badge pair above. Both
        // are Factory beans with no qualifier.
        val factoryBannerDbRepository: Definition<BannerDbRepository> = BannerDbRepositoryFactory
        val options7: Options = module.makeOptions(false)
        val rootScope7 = module.rootScope
        val emptyList7: List<Nothing> = emptyList()
        val kindSingle7: Kind = Kind.Factory
        val beanDefinition7: BeanDefinition<BannerDbRepository> =
            BeanDefinition(
                rootScope7,
                BannerDbRepository::class,
                null,
                factoryBannerDbRepository,
                kindSingle7,
                emptyList7,
                options7
            )
        module.definitions.addDefinition(beanDefinition7)
        // Any state held inside a BannerNetRepository object lasts only as long as the caller that
        // received it, because each request gets a new one.
        val factoryBannerNetRepository: Definition<BannerNetRepository> = BannerNetRepositoryFactory
        val options8: Options = module.makeOptions(false)
        val rootScope8 = module.rootScope
        val emptyList8: List<Nothing> = emptyList()
        val kindSingle8: Kind = Kind.Factory
        val beanDefinition8: BeanDefinition<BannerNetRepository> =
            BeanDefinition(
                rootScope8,
                BannerNetRepository::class,
                null,
                factoryBannerNetRepository,
                kindSingle8,
                emptyList8,
                options8
            )
        module.definitions.addDefinition(beanDefinition8)
        // Filter has only a network repository registered in this module; there is no Db
        // counterpart here.
        val factoryFilterNetRepository: Definition<FilterNetRepository> = FilterNetRepositoryFactory
        val options9: Options = module.makeOptions(false)
        val rootScope9 = module.rootScope
        val emptyList9: List<Nothing> = emptyList()
        val kindSingle9: Kind = Kind.Factory
        val beanDefinition9: BeanDefinition<FilterNetRepository> =
            BeanDefinition(
                rootScope9,
                FilterNetRepository::class,
                null,
                factoryFilterNetRepository,
                kindSingle9,
                emptyList9,
                options9
            )
        module.definitions.addDefinition(beanDefinition9)
        // The builder object uses a Definition suffix instead of Factory. The suffix has no
        // effect: the kind set below is what decides that this is a Factory bean.
        val factoryCreatorsDbRepository: Definition<CreatorDbRepository> = CreatorDbRepositoryDefinition
        val options10: Options = module.makeOptions(false)
        val rootScope10 = module.rootScope
        val emptyList10: List<Nothing> = emptyList()
        val kindSingle10: Kind = Kind.Factory
        val beanDefinition10: BeanDefinition<CreatorDbRepository> =
            BeanDefinition(
                rootScope10,
                CreatorDbRepository::class,
                null,
                factoryCreatorsDbRepository,
                kindSingle10,
                emptyList10,
                options10
            )
        module.definitions.addDefinition(beanDefinition10)
        // ItemDbRepository comes from the interfaces.local package, while its network counterpart
        // below does not. Each bean is matched only against the exact class it was registered
        // under.
        val factoryItemsDbRepository: Definition<ItemDbRepository> = ItemDbRepositoryDefinition
        val options11: Options = module.makeOptions(false)
        val rootScope11 = module.rootScope
        val emptyList11: List<Nothing> = emptyList()
        val kindSingle11: Kind = Kind.Factory
        val beanDefinition11: BeanDefinition<ItemDbRepository> =
            BeanDefinition(
                rootScope11,
                ItemDbRepository::class,
                null,
                factoryItemsDbRepository,
                kindSingle11,
                emptyList11,
                options11
            )
        module.definitions.addDefinition(beanDefinition11)
        // ItemNetRepository is imported from domain.repository.net rather than the interfaces.net
        // package used by the other network types. The bean is keyed by exactly that class, so a
        // request for any other ItemNetRepository type will not resolve to it.
        val factoryItemNetRepository: Definition<ItemNetRepository> = ItemNetRepositoryDefinition
        val options12: Options = module.makeOptions(false)
        val rootScope12 = module.rootScope
        val emptyList12: List<Nothing> = emptyList()
        val kindSingle12: Kind = Kind.Factory
        val beanDefinition12: BeanDefinition<ItemNetRepository> =
            BeanDefinition(
                rootScope12,
                ItemNetRepository::class,
                null,
                factoryItemNetRepository,
                kindSingle12,
                emptyList12,
                options12
            )
        module.definitions.addDefinition(beanDefinition12)
        // CategoryDbRepository, BookmarkDbRepository and NoteDbRepository are imported from
        // domain.repository.local, not the interfaces.local package. Callers must ask for these
        // exact classes to receive the beans.
        val factoryCategoryDbRepository: Definition<CategoryDbRepository> = CategoryDbRepositoryDefinition
        val options13: Options = module.makeOptions(false)
        val rootScope13 = module.rootScope
        val emptyList13: List<Nothing> = emptyList()
        val kindSingle13: Kind = Kind.Factory
        val beanDefinition13: BeanDefinition<CategoryDbRepository> =
            BeanDefinition(
                rootScope13,
                CategoryDbRepository::class,
                null,
                factoryCategoryDbRepository,
                kindSingle13,
                emptyList13,
                options13
            )
        module.definitions.addDefinition(beanDefinition13)
        // Factory with the module's root scope, like the category Db bean above. The two are
        // resolved independently of each other.
        val factoryCategoryNetRepository: Definition<CategoryNetRepository> = CategoryNetRepositoryDefinition
        val options14: Options = module.makeOptions(false)
        val rootScope14 = module.rootScope
        val emptyList14: List<Nothing> = emptyList()
        val kindSingle14: Kind = Kind.Factory
        val beanDefinition14: BeanDefinition<CategoryNetRepository> =
            BeanDefinition(
                rootScope14,
                CategoryNetRepository::class,
                null,
                factoryCategoryNetRepository,
                kindSingle14,
                emptyList14,
                options14
            )
        module.definitions.addDefinition(beanDefinition14)
        // Bookmark storage bean. A new instance is built for every request, so callers should not
        // rely on sharing in-memory state through it.
        val factoryBookmarkDbRepository: Definition<BookmarkDbRepository> = BookmarkDbRepositoryDefinition
        val options15: Options = module.makeOptions(false)
        val rootScope15 = module.rootScope
        val emptyList15: List<Nothing> = emptyList()
        val kindSingle15: Kind = Kind.Factory
        val beanDefinition15: BeanDefinition<BookmarkDbRepository> =
            BeanDefinition(
                rootScope15,
                BookmarkDbRepository::class,
                null,
                factoryBookmarkDbRepository,
                kindSingle15,
                emptyList15,
                options15
            )
        module.definitions.addDefinition(beanDefinition15)
        // Network side of bookmarks, keyed by BookmarkNetRepository from the interfaces.net
        // package.
        val factoryBookmarkNetRepository: Definition<BookmarkNetRepository> = BookmarkNetRepositoryDefinition
        val options16: Options = module.makeOptions(false)
        val rootScope16 = module.rootScope
        val emptyList16: List<Nothing> = emptyList()
        val kindSingle16: Kind = Kind.Factory
        val beanDefinition16: BeanDefinition<BookmarkNetRepository> =
            BeanDefinition(
                rootScope16,
                BookmarkNetRepository::class,
                null,
                factoryBookmarkNetRepository,
                kindSingle16,
                emptyList16,
                options16
            )
        module.definitions.addDefinition(beanDefinition16)
        // Note storage bean, imported from domain.repository.local like the category and bookmark
        // Db beans.
        val factoryNoteDbRepository: Definition<NoteDbRepository> = NoteDbRepositoryDefinition
        val options17: Options = module.makeOptions(false)
        val rootScope17 = module.rootScope
        val emptyList17: List<Nothing> = emptyList()
        val kindSingle17: Kind = Kind.Factory
        val beanDefinition17: BeanDefinition<NoteDbRepository> =
            BeanDefinition(
                rootScope17,
                NoteDbRepository::class,
                null,
                factoryNoteDbRepository,
                kindSingle17,
                emptyList17,
                options17
            )
        module.definitions.addDefinition(beanDefinition17)
        // Network side of notes. As with every Factory here, a failure inside the builder surfaces
        // at the moment of the request, not during this registration.
        val factoryNoteNetRepository: Definition<NoteNetRepository> = NoteNetRepositoryDefinition
        val options18: Options = module.makeOptions(false)
        val rootScope18 = module.rootScope
        val emptyList18: List<Nothing> = emptyList()
        val kindSingle18: Kind = Kind.Factory
        val beanDefinition18: BeanDefinition<NoteNetRepository> =
            BeanDefinition(
                rootScope18,
                NoteNetRepository::class,
                null,
                factoryNoteNetRepository,
                kindSingle18,
                emptyList18,
                options18
            )
        module.definitions.addDefinition(beanDefinition18)
        // The user network repository has no Db counterpart registered in this module.
        val factoryUserNetRepository: Definition<UserNetRepository> = UserNetRepositoryDefinition
        val options19: Options = module.makeOptions(false)
        val rootScope19 = module.rootScope
        val emptyList19: List<Nothing> = emptyList()
        val kindSingle19: Kind = Kind.Factory
        val beanDefinition19: BeanDefinition<UserNetRepository> =
            BeanDefinition(
                rootScope19,
                UserNetRepository::class,
                null,
                factoryUserNetRepository,
                kindSingle19,
                emptyList19,
                options19
            )
        module.definitions.addDefinition(beanDefinition19)
        // The auth network repository is also network-only. It is a Factory, so each request gets
        // a new object.
        val factoryAuthNetRepository: Definition<AuthNetRepository> = AuthNetRepositoryDefinition
        val options20: Options = module.makeOptions(false)
        val rootScope20 = module.rootScope
        val emptyList20: List<Nothing> = emptyList()
        val kindSingle20: Kind = Kind.Factory
        val beanDefinition20: BeanDefinition<AuthNetRepository> =
            BeanDefinition(
                rootScope20,
                AuthNetRepository::class,
                null,
                factoryAuthNetRepository,
                kindSingle20,
                emptyList20,
                options20
            )
        module.definitions.addDefinition(beanDefinition20)
        // The statistics storage bean is a Factory. Each request for it gets a new object, unlike
        // the interactor registered next.
        val factoryStatisticDbRepository: Definition<StatisticDbRepository> = StatisticDbRepositoryDefinition
        val options21: Options = module.makeOptions(false)
        val rootScope21 = module.rootScope
        val emptyList21: List<Nothing> = emptyList()
        val kindSingle21: Kind = Kind.Factory
        val beanDefinition21: BeanDefinition<StatisticDbRepository> =
            BeanDefinition(
                rootScope21,
                StatisticDbRepository::class,
                null,
                factoryStatisticDbRepository,
                kindSingle21,
                emptyList21,
                options21
            )
        module.definitions.addDefinition(beanDefinition21)
        // StatisticsInteractor is the only Single here that does not come from the environment
        // packages. All code that resolves it shares one interactor, while the
        // StatisticDbRepository above and the SetStatisticsUseCase below are fresh per request.
        val singleStatisticsInteractor: Definition<StatisticsInteractor> = StatisticsInteractorDefinition
        // The two-argument form is used again, matching the other Single beans. Created-at-start
        // stays false, so the interactor is built lazily on its first request.
        val options22: Options = module.makeOptions(false, false)
        val rootScope22 = module.rootScope
        val emptyList22: List<Nothing> = emptyList()
        val kindSingle22: Kind = Kind.Single
        val beanDefinition22: BeanDefinition<StatisticsInteractor> =
            BeanDefinition(
                rootScope22,
                StatisticsInteractor::class,
                null,
                singleStatisticsInteractor,
                kindSingle22,
                emptyList22,
                options22
            )
        module.definitions.addDefinition(beanDefinition22)
        // The use case is a Factory, so each request gets a new object. If it asks Koin for
        // StatisticsInteractor, it still receives the shared Single.
        val factorySetStatisticsUC: Definition<SetStatisticsUseCase> = SetStatisticsUseCaseFactory
        val options23: Options = module.makeOptions(false)
        val rootScope23 = module.rootScope
        val emptyList23: List<Nothing> = emptyList()
        val kindSingle23: Kind = Kind.Factory
        val beanDefinition23: BeanDefinition<SetStatisticsUseCase> =
            BeanDefinition(
                rootScope23,
                SetStatisticsUseCase::class,
                null,
                factorySetStatisticsUC,
                kindSingle23,
                emptyList23,
                options23
            )
        module.definitions.addDefinition(beanDefinition23)
        // Progress storage and progress networking follow as another Db and Net pair, both
        // Factory.
        val factoryProgressDbRepository: Definition<ProgressDbRepository> = ProgressDbRepositoryFactory
        val options24: Options = module.makeOptions(false)
        val rootScope24 = module.rootScope
        val emptyList24: List<Nothing> = emptyList()
        val kindSingle24: Kind = Kind.Factory
        val beanDefinition24: BeanDefinition<ProgressDbRepository> =
            BeanDefinition(
                rootScope24,
                ProgressDbRepository::class,
                null,
                factoryProgressDbRepository,
                kindSingle24,
                emptyList24,
                options24
            )
        module.definitions.addDefinition(beanDefinition24)
        // Keyed by ProgressNetRepository with a null qualifier. Only one definition of this type
        // may exist in the module unless override is set.
        val factoryProgressNetRepository: Definition<ProgressNetRepository> = ProgressNetRepositoryFactory
        val options25: Options = module.makeOptions(false)
        val rootScope25 = module.rootScope
        val emptyList25: List<Nothing> = emptyList()
        val kindSingle25: Kind = Kind.Factory
        val beanDefinition25: BeanDefinition<ProgressNetRepository> =
            BeanDefinition(
                rootScope25,
                ProgressNetRepository::class,
                null,
                factoryProgressNetRepository,
                kindSingle25,
                emptyList25,
                options25
            )
        module.definitions.addDefinition(beanDefinition25)
        // Offer storage bean, Factory kind, root scope.
        val factoryOfferDbRepository: Definition<OfferDbRepository> = OfferDbRepositoryFactory
        val options26: Options = module.makeOptions(false)
        val rootScope26 = module.rootScope
        val emptyList26: List<Nothing> = emptyList()
        val kindSingle26: Kind = Kind.Factory
        val beanDefinition26: BeanDefinition<OfferDbRepository> =
            BeanDefinition(
                rootScope26,
                OfferDbRepository::class,
                null,
                factoryOfferDbRepository,
                kindSingle26,
                emptyList26,
                options26
            )
        module.definitions.addDefinition(beanDefinition26)
        // Network side of offers, registered the same way as its Db counterpart.
        val factoryOfferNetRepository: Definition<OfferNetRepository> = OfferNetRepositoryFactory
        val options27: Options = module.makeOptions(false)
        val rootScope27 = module.rootScope
        val emptyList27: List<Nothing> = emptyList()
        val kindSingle27: Kind = Kind.Factory
        val beanDefinition27: BeanDefinition<OfferNetRepository> =
            BeanDefinition(
                rootScope27,
                OfferNetRepository::class,
                null,
                factoryOfferNetRepository,
                kindSingle27,
                emptyList27,
                options27
            )
        module.definitions.addDefinition(beanDefinition27)
        // The spine network repository has no Db counterpart in this module.
        val factorySpineNetRepository: Definition<SpineNetRepository> = SpineNetRepositoryFactory
        val options28: Options = module.makeOptions(false)
        val rootScope28 = module.rootScope
        val emptyList28: List<Nothing> = emptyList()
        val kindSingle28: Kind = Kind.Factory
        val beanDefinition28: BeanDefinition<SpineNetRepository> =
            BeanDefinition(
                rootScope28,
                SpineNetRepository::class,
                null,
                factorySpineNetRepository,
                kindSingle28,
                emptyList28,
                options28
            )
        module.definitions.addDefinition(beanDefinition28)
        // Feature storage and networking form the last Db and Net pair here.
        val factoryFeatureDbRepository: Definition<FeatureDbRepository> = FeatureDbRepositoryFactory
        val options29: Options = module.makeOptions(false)
        val rootScope29 = module.rootScope
        val emptyList29: List<Nothing> = emptyList()
        val kindSingle29: Kind = Kind.Factory
        val beanDefinition29: BeanDefinition<FeatureDbRepository> =
            BeanDefinition(
                rootScope29,
                FeatureDbRepository::class,
                null,
                factoryFeatureDbRepository,
                kindSingle29,
                emptyList29,
                options29
            )
        module.definitions.addDefinition(beanDefinition29)
        // Factory like the rest of the repositories; nothing about it is cached between requests.
        val factoryFeatureNetRepository: Definition<FeatureNetRepository> = FeatureNetRepositoryFactory
        val options30: Options = module.makeOptions(false)
        val rootScope30 = module.rootScope
        val emptyList30: List<Nothing> = emptyList()
        val kindSingle30: Kind = Kind.Factory
        val beanDefinition30: BeanDefinition<FeatureNetRepository> =
            BeanDefinition(
                rootScope30,
                FeatureNetRepository::class,
                null,
                factoryFeatureNetRepository,
                kindSingle30,
                emptyList30,
                options30
            )
        module.definitions.addDefinition(beanDefinition30)
        // ResourcesRepository comes from the interfaces.local package but is not named as a Db
        // repository. It is registered the same way as the other Factory beans.
        val factoryResourcesRep: Definition<ResourcesRepository> = ResourcesRepositoryFactory
        val options31: Options = module.makeOptions(false)
        val rootScope31 = module.rootScope
        val emptyList31: List<Nothing> = emptyList()
        val kindSingle31: Kind = Kind.Factory
        val beanDefinition31: BeanDefinition<ResourcesRepository> =
            BeanDefinition(
                rootScope31,
                ResourcesRepository::class,
                null,
                factoryResourcesRep,
                kindSingle31,
                emptyList31,
                options31
            )
        module.definitions.addDefinition(beanDefinition31)
        // RxSharedPreferences is a library type registered directly under its own class. Being a
        // Factory, every request runs the builder and gets a new object.
        val factoryRxSharedPreferences: Definition<RxSharedPreferences> = RxSharedPreferencesFactory
        val options32: Options = module.makeOptions(false)
        val rootScope32 = module.rootScope
        val emptyList32: List<Nothing> = emptyList()
        val kindSingle32: Kind = Kind.Factory
        val beanDefinition32: BeanDefinition<RxSharedPreferences> =
            BeanDefinition(
                rootScope32,
                RxSharedPreferences::class,
                null,
                factoryRxSharedPreferences,
                kindSingle32,
                emptyList32,
                options32
            )
        // The final registration. If no addDefinition call threw, the module now holds 32
        // definitions: 5 Single and 27 Factory.
        module.definitions.addDefinition(beanDefinition32)
    }
}
