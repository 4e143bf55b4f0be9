/*
 * Builds the application-wide object graph and uses it to fill dependencies into objects that
 * already exist. The Builder collects the modules, and the constructor wires a chain of providers
 * once. Each inject method then hands the providers' results to the target through a static setter
 * helper. Providers wrapped in DoubleCheck resolve to one instance for the life of this component,
 * so the settings repository, database, SudokuRepository, Retrofit, CloudSyncService,
 * StatisticsManager and ActiveRepository are shared by every injection. activityComponent creates
 * a subcomponent whose view-model providers are cached per subcomponent, and getSubComponent on it
 * yields a fragment injector that reads those same caches.
 */
package com.minovex.di2;

import com.minovex.App;
import com.minovex.StartupTask;
import com.minovex.StartupTaskInjector;
import com.minovex.active.activity.TowerActiveActivity;
import com.minovex.active.activity.TowerActiveBinder;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.ActiveDaoBinder;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.event.SudokuAnalyzeBinder;
import com.minovex.common.utils.ScreenWakeLockManager;
import com.minovex.common.utils.ScreenSettingsBinder;
import com.minovex.crosshatching.CrossHatchingPresenterInjector;
import com.minovex.crosshatching.CrossHatchingTeachActivity;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.api.SudokuApi;
import com.minovex.data.repository.ActiveRepository;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.data.repository.CloudSyncService;
import com.minovex.sync.DeleteAccountService;
import com.minovex.sync.DeleteAccountServiceInjector;
import com.minovex.sync.PresenterInjector;
import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.homepage.CommonResultFragment;
import com.minovex.homepage.HomeFragment;
import com.minovex.homepage.HomeFragmentInjector;
import com.minovex.homepage.ResultFragmentInjector;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameResultViewModel;
import com.minovex.gameviewmodel.GameStateViewModel;
import com.minovex.gameviewmodel.SettingsViewModel;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.gameviewmodel.ActiveTrophyPresenter;
import com.minovex.smarthint.dialog.CommonDialog;
import com.minovex.smarthint.dialog.SmartHintDialogUtils;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.howtoplay.HowToPlayInjector;
import com.minovex.iap.hepler.ProductHelper;
import com.minovex.iap.hepler.RightsManager;
import com.minovex.level.ActiveTowerPresenter;
import com.minovex.trophy.fragment.TrophyFragment;
import com.minovex.trophy.fragment.TrophyFragmentBinder;
import com.minovex.trophy.fragment.DcTrophyFragment;
import com.minovex.trophy.fragment.DcTrophyFragmentBinder;
import com.minovex.di.module.ActivityModule;
import com.minovex.di.module.AppContextModule;
import com.minovex.di.module.DataModule;
import com.minovex.di.module.DatabaseModule;
import com.minovex.di.module.NetworkModule;
import com.minovex.di.module.RepositoryModule;
import com.minovex.di.module.ProvideActiveRepositoryFactory;
import com.minovex.di.module.ProvideActiveTowerPresenterFactory;
import com.minovex.di.module.ProvideActiveTrophyPresenterFactory;
import com.minovex.di.module.ProvideApiFactory;
import com.minovex.di.module.ProvideApiRepositoryFactory;
import com.minovex.di.module.ProvideBaseUrlFactory;
import com.minovex.di.module.ProvideDcDaoFactory;
import com.minovex.di.module.ProvideContextFactory;
import com.minovex.di.module.ProvideDailyChallengeViewModelFactory;
import com.minovex.di.module.ProvideDataInstanceFactory;
import com.minovex.di.module.ProvideDatabaseFactory;
import com.minovex.di.module.ProvideGameDaoFactory;
import com.minovex.di.module.ProvideGameRepositoryFactory;
import com.minovex.di.module.ProvideGameResultViewModelFactory;
import com.minovex.di.module.ProvideGameStateViewModelFactory;
import com.minovex.di.module.ProvideGameViewModelFactory;
import com.minovex.di.module.ProvideInterceptorsFactory;
import com.minovex.di.module.ProvideSudokuGameDaoFactory;
import com.minovex.di.module.ProvideOkHttpClientFactory;
import com.minovex.di.module.ProvidePrefsFactory;
import com.minovex.di.module.ProvideRetrofitFactory;
import com.minovex.di.module.ProvideSettingsViewModelFactory;
import com.minovex.di.module.ProvideShareFactory;
import com.minovex.di.module.ProvideStatisticsFactory;
import com.minovex.di.module.ProvideStatisticsManagerFactory;
import com.minovex.share.ShareViewModel;
import com.minovex.share.ShareViewModelInjector;
import com.minovex.share.SudokuShareActivity;
import com.minovex.statistics.view.ActivityPresenterSetter;
import com.minovex.statistics.view.FragmentPresenterSetter;
import com.minovex.statistics.view.StatisticsActivity;
import com.minovex.statistics.view.StatisticsFragment;
import com.minovex.statistics.view.StatisticsViewModel;
import com.minovex.stats.StatisticsInjector;
import com.minovex.stats.StatisticsLauncher;
import com.minovex.stats.StatisticsManager;
import com.minovex.sudoku.GameTimeTracker;
import com.minovex.sudoku.GameTimeTrackerBinder;
import com.minovex.sudoku.plugin.AutoSavePlugin;
import com.minovex.sudoku.plugin.SaveBinder;
import com.minovex.sudoku.questionbank.DynamicDifficultyBinder;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.settings.SettingsEditor;
import com.minovex.settings.SettingsBinder;
import com.minovex.trophy.activity.ActiveTrophyActivity;
import com.minovex.trophy.activity.ActiveTrophyInjector;
import com.minovex.trophy.activity.DCTrophyActivity;
import com.minovex.trophy.activity.DCTrophyInjector;
import com.minovex.ui.activity.GameResultActivity;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.SettingActivity;
import com.minovex.ui.activity.SplashActivity;
import com.minovex.ui.activity.GameResultInjector;
import com.minovex.ui.activity.HomeActivityInjector;
import com.minovex.ui.activity.MainActivityInjector;
import com.minovex.ui.activity.SettingActivityInjector;
import com.minovex.ui.activity.SplashActivityInjector;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.dc.activity.DcActivityViewModelInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppInjector {
  /**
   * Kept after initialize because activeMedalDao() calls the module's DAO method directly rather
   * than going through a factory field.
   */
  private DatabaseModule databaseModule;

  /**
   * Kept for repository(), which builds a SudokuApi straight from this module.
   */
  private NetworkModule networkModule;

  /**
   * Not cached here, and passed to almost every other provider, so it must be assigned first in
   * initialize.
   */
  private ProvideContextFactory contextProvider;

  /**
   * Settings repository, cached by DoubleCheck; shared by the settings-related injections and by
   * several activity-level view models.
   */
  private Provider<SettingsRepository> prefsRepository;

  /**
   * The single cached database; every DAO here, including the one from activeMedalDao(), is
   * derived from it.
   */
  private Provider<SudokuGameDataBase> gameDatabase;

  /**
   * DAO factories are not wrapped in DoubleCheck, so nothing here caches their results; only the
   * database beneath them is shared.
   */
  private ProvideSudokuGameDaoFactory localDataSource;

  private ProvideDcDaoFactory cacheDao;

  private Provider<PrefsManager> dataSourceFactoryProvider;

  /**
   * The cached SudokuRepository; it is the dependency most injections in this class receive.
   */
  private Provider<SudokuRepository> appDataManager;

  private ProvideBaseUrlFactory baseUrlProvider;

  private ProvideInterceptorsFactory interceptorsProvider;

  private ProvideOkHttpClientFactory okHttpClientProvider;

  /**
   * Because Retrofit is cached, the uncached base-URL, interceptor and OkHttp client factories
   * beneath it are consulted only when it is first resolved.
   */
  private Provider<Retrofit> retrofit;

  /**
   * Uncached; its only consumer here is the CloudSyncService provider.
   */
  private ProvideApiFactory apiProvider;

  private Provider<CloudSyncService> userRepository;

  /**
   * Shared by the StatisticsManager and ActiveRepository providers, both of which also take the
   * Sudoku game DAO factory.
   */
  private ProvideGameDaoFactory gameDao;

  private Provider<StatisticsManager> statisticsManager;

  private Provider<ActiveRepository> activeRepository;

  /**
   * Gives the question bank the shared SudokuRepository and returns the same instance, the pattern
   * every inject helper in this class follows.
   */
  private QuestionBank injectQuestionBank(QuestionBank instance) {
    DynamicDifficultyBinder.bindQuestionBank(instance, appDataManager.get());
    return instance;
  }

  /**
   * Private, so the only way to obtain a component is Builder.build, which guarantees the modules
   * are non-null before wiring starts.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);

  }

  /**
   * Each create call receives providers assigned on earlier lines, so the order is a dependency
   * order: reading a field before its assignment would pass null into the factory. For example,
   * appDataManager needs localDataSource, cacheDao and dataSourceFactoryProvider, and the first
   * two need gameDatabase, which needs contextProvider. No object is built here; providers resolve
   * only on their first get().
   */
  private void initialize(final Builder builder) {
    this.contextProvider = ProvideContextFactory.create(builder.appContextModule);
    this.prefsRepository = DoubleCheck.provider(ProvidePrefsFactory.create(builder.repositoryModule, contextProvider));
    this.gameDatabase = DoubleCheck.provider(ProvideDatabaseFactory.create(builder.databaseModule, contextProvider));
    this.localDataSource = ProvideSudokuGameDaoFactory.create(builder.databaseModule, gameDatabase);
    this.cacheDao = ProvideDcDaoFactory.create(builder.databaseModule, gameDatabase);
    this.dataSourceFactoryProvider = DoubleCheck.provider(ProvideDataInstanceFactory.create(builder.dataModule));
    this.appDataManager = DoubleCheck.provider(ProvideGameRepositoryFactory.create(builder.repositoryModule, localDataSource, cacheDao, dataSourceFactoryProvider));
    this.baseUrlProvider = ProvideBaseUrlFactory.create(builder.networkModule);
    // The network chain runs base URL and interceptors, then the OkHttp client, then Retrofit,
    // then the API, then the CloudSyncService, each step taking the previous one's provider.
    this.interceptorsProvider = ProvideInterceptorsFactory.create(builder.networkModule, contextProvider);
    this.okHttpClientProvider = ProvideOkHttpClientFactory.create(builder.networkModule, contextProvider, interceptorsProvider);
    this.retrofit = DoubleCheck.provider(ProvideRetrofitFactory.create(builder.networkModule, baseUrlProvider, okHttpClientProvider));
    this.apiProvider = ProvideApiFactory.create(builder.networkModule, retrofit);
    this.userRepository = DoubleCheck.provider(ProvideApiRepositoryFactory.create(builder.repositoryModule, apiProvider));
    // Stored after the factories have already captured the modules; these two are the only modules
    // needed again later.
    this.databaseModule = builder.databaseModule;
    this.networkModule = builder.networkModule;
    this.gameDao = ProvideGameDaoFactory.create(builder.databaseModule, gameDatabase);
    // StatisticsManager and ActiveRepository are built from the same inputs but cached separately,
    // so each gets its own single instance.
    this.statisticsManager = DoubleCheck.provider(ProvideStatisticsManagerFactory.create(builder.repositoryModule, contextProvider, localDataSource, gameDao));
    this.activeRepository = DoubleCheck.provider(ProvideActiveRepositoryFactory.create(builder.repositoryModule, contextProvider, localDataSource, gameDao));
  }

  private SudokuAnalyze injectSudokuAnalyze(SudokuAnalyze instance) {
    SudokuAnalyzeBinder.setAnalyzeDataSource(instance, appDataManager.get());
    return instance;
  }

  /**
   * The launcher receives the cached StatisticsManager, the same one the activity-level statistics
   * view model is built on.
   */
  private StatisticsLauncher injectEventSink(StatisticsLauncher instance) {
    StatisticsInjector.setManager(instance, statisticsManager.get());
    return instance;
  }

  /**
   * Receives a SudokuApi freshly built by repository() plus the shared SudokuRepository.
   */
  private DeleteAccountService injectPuzzleLoader(DeleteAccountService instance) {
    DeleteAccountServiceInjector.injectRemoteApi(instance, repository());
    DeleteAccountServiceInjector.injectDataStore(instance, appDataManager.get());
    return instance;
  }

  private GameTimeTracker injectSudokuManager(GameTimeTracker instance) {
    GameTimeTrackerBinder.bind(instance, appDataManager.get());
    return instance;
  }

  private AutoSavePlugin injectAutoSavePlugin(AutoSavePlugin instance) {
    SaveBinder.bindStore(instance, appDataManager.get());
    return instance;
  }

  /**
   * The DAO comes from activeMedalDao(), which asks the module on every call but always reads the
   * one cached database.
   */
  private ActiveManager injectActiveManager(ActiveManager instance) {
    ActiveDaoBinder.bindDao(instance, activeMedalDao());
    return instance;
  }

  /**
   * Gets the cached settings repository rather than the game repository.
   */
  private SettingsEditor injectTimeEventSink(SettingsEditor instance) {
    SettingsBinder.setStore(instance, prefsRepository.get());
    return instance;
  }

  private StartupTask injectStoragePlatform(StartupTask instance) {
    StartupTaskInjector.setStore(instance, appDataManager.get());
    return instance;
  }

  /**
   * Receives three dependencies: the shared SudokuRepository, the cached CloudSyncService and a
   * medal DAO from activeMedalDao().
   */
  private SyncManager injectDialogPresenter(SyncManager instance) {
    PresenterInjector.injectDataManager(instance, appDataManager.get());
    PresenterInjector.injectPropsManager(instance, userRepository.get());
    PresenterInjector.injectDbStore(instance, activeMedalDao());
    return instance;
  }

  /**
   * Uses repository(), so each injection gets its own SudokuApi object built on the shared
   * Retrofit.
   */
  private RightsManager injectBillingHelper(RightsManager instance) {
    ProductHelper.setProduct(instance, repository());
    return instance;
  }

  /**
   * Dialog and wake-lock helpers both read settings, so both receive the cached settings
   * repository.
   */
  private CommonDialog injectPopupHelper(CommonDialog instance) {
    SmartHintDialogUtils.setSettings(instance, prefsRepository.get());
    return instance;
  }

  private ScreenWakeLockManager injectMessageHandler(ScreenWakeLockManager instance) {
    ScreenSettingsBinder.bindSettings(instance, prefsRepository.get());
    return instance;
  }

  /**
   * Called on each injection that needs the API; only the Retrofit it wraps is cached, the
   * returned SudokuApi is built anew each time.
   */
  private SudokuApi repository() {
    return ProvideApiFactory.provideApi(networkModule, retrofit.get());
  }

  /**
   * Builds the DAO through the retained DatabaseModule and the cached database on every call
   * instead of going through the gameDao field.
   */
  private ActiveMedalDao activeMedalDao() {
    return ProvideGameDaoFactory.provideGameDao(databaseModule, gameDatabase.get());
  }

  /**
   * Each call creates a new subcomponent with its own view-model caches, so two activities
   * injected through separate calls receive distinct view models while still sharing the app-level
   * singletons above.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivitySubcomponentImpl(activityModule);
  }

  @Override
  public void inject(GameTimeTracker sudokuManager) {
    injectSudokuManager(sudokuManager);
  }

  @Override
  public void inject(DeleteAccountService deleteAccountService) {
    injectPuzzleLoader(deleteAccountService);
  }

  @Override
  public void inject(SudokuAnalyze sudokuAnalyze) {
    injectSudokuAnalyze(sudokuAnalyze);
  }

  @Override
  public void inject(ActiveManager activeManager) {
    injectActiveManager(activeManager);
  }

  @Override
  public void inject(SyncManager syncManager) {
    injectDialogPresenter(syncManager);
  }

  @Override
  public void inject(ScreenWakeLockManager screenWakeLockManager) {
    injectMessageHandler(screenWakeLockManager);
  }

  @Override
  public void inject(SettingsEditor timeEventSink) {
    injectTimeEventSink(timeEventSink);
  }

  @Override
  public void inject(RightsManager rightsHelper) {
    injectBillingHelper(rightsHelper);
  }

  @Override
  public void inject(QuestionBank questionBank) {
    injectQuestionBank(questionBank);
  }

  @Override
  public void inject(StartupTask startupTask) {
    injectStoragePlatform(startupTask);
  }

  @Override
  public void inject(CommonDialog smartHintDialog) {
    injectPopupHelper(smartHintDialog);
  }

  @Override
  public void inject(StatisticsLauncher statisticsLauncher) {
    injectEventSink(statisticsLauncher);
  }

  @Override
  public void inject(AutoSavePlugin autoSavePlugin) {
    injectAutoSavePlugin(autoSavePlugin);
  }

  /**
   * The application object needs no fields filled, so this does nothing.
   */
  @Override
  public void inject(App app) {
  }

  /**
   * Entry point for creating the component; the builder's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only AppContextModule has a setter; the other modules are always default-constructed by build.
   */
  public static final class Builder {
    private AppContextModule appContextModule;

    private RepositoryModule repositoryModule;

    private DatabaseModule databaseModule;

    private DataModule dataModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Fails fast if the context module is missing, because the context provider feeds nearly every
     * other provider; the remaining four modules are created with their no-argument constructors
     * when unset.
     */
    public AppInjector build() {
      if(appContextModule == null) {
        throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
      }
      if(repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if(databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if(dataModule == null) {
        this.dataModule = new DataModule();
      }
      if(networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than
     * later in build.
     */
    public Builder appContextModule(AppContextModule appContextModule) {
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }
  }

  /**
   * Activity-scoped graph: its providers are cached per instance and built from the enclosing
   * component's providers, which are passed as providers so the app-level objects resolve lazily
   * on first use.
   */
  private final class ActivitySubcomponentImpl implements ActivityComponent {
    /**
     * Each field caches one view model or presenter for this subcomponent; the field names do not
     * match the types they hold, so go by the declared type.
     */
    private Provider<ActiveTowerPresenter> adHelper;

    private Provider<ActiveTrophyPresenter> trophyRepo;

    private Provider<SettingsViewModel> prefsHelper;

    private Provider<ShareViewModel> shareHelper;

    private Provider<GameResultViewModel> gameRepo;

    private Provider<StatisticsViewModel> statsViewModel;

    private Provider<GameViewModel> appRouter;

    private Provider<GameStateViewModel> userPrefs;

    /**
     * DailyChallengeViewModel is handed to the most targets here: splash, home, both
     * daily-challenge activities and two fragments, all receiving the same instance within one
     * subcomponent.
     */
    private Provider<DailyChallengeViewModel> dataRepo;

    /**
     * Receives the cached GameViewModel, the same instance MainActivity and SplashActivity get
     * within this subcomponent.
     */
    private CrossHatchingTeachActivity injectCrossHatchingMembers(
        CrossHatchingTeachActivity instance) {
      CrossHatchingPresenterInjector.setPresenter(instance, appRouter.get());
      return instance;
    }

    /**
     * A null module throws before any provider is created. All nine view models use the activity
     * module plus outer providers, so creating the subcomponent is cheap and nothing is built
     * until an inject call reaches a get().
     */
    private void initialize(final ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      this.appRouter = DoubleCheck.provider(ProvideGameViewModelFactory.create(activityModule, contextProvider, appDataManager, prefsRepository));
      this.dataRepo = DoubleCheck.provider(ProvideDailyChallengeViewModelFactory.create(activityModule, contextProvider, appDataManager, prefsRepository));
      this.prefsHelper = DoubleCheck.provider(ProvideSettingsViewModelFactory.create(activityModule, contextProvider, prefsRepository));
      this.userPrefs = DoubleCheck.provider(ProvideGameStateViewModelFactory.create(activityModule, contextProvider, appDataManager));
      // The game result view model draws on three app-level providers: the game repository, the
      // ActiveRepository and the settings repository.
      this.gameRepo = DoubleCheck.provider(ProvideGameResultViewModelFactory.create(activityModule, contextProvider, appDataManager, activeRepository, prefsRepository));
      this.adHelper = DoubleCheck.provider(ProvideActiveTowerPresenterFactory.create(activityModule, contextProvider, appDataManager));
      this.trophyRepo = DoubleCheck.provider(ProvideActiveTrophyPresenterFactory.create(activityModule, contextProvider, activeRepository));
      // Built on the app-level StatisticsManager, so activity and fragment statistics views share
      // state with the statistics launcher.
      this.statsViewModel = DoubleCheck.provider(ProvideStatisticsFactory.create(activityModule, contextProvider, statisticsManager, prefsRepository));
      this.shareHelper = DoubleCheck.provider(ProvideShareFactory.create(activityModule, contextProvider, appDataManager));
    }

    private GameResultActivity injectGameResultMembers(GameResultActivity instance) {
      GameResultInjector.setResultDependency(instance, gameRepo.get());
      return instance;
    }

    private SudokuShareActivity injectShareMembers(SudokuShareActivity instance) {
      ShareViewModelInjector.setShareViewModel(instance, shareHelper.get());
      return instance;
    }

    /**
     * MainActivity gets both the GameViewModel and the shared SudokuRepository directly.
     */
    private MainActivity injectMainMembers(MainActivity instance) {
      MainActivityInjector.setMainBinding(instance, appRouter.get());
      MainActivityInjector.setMainDependency(instance, appDataManager.get());
      return instance;
    }

    /**
     * SplashActivity receives two view models, the game one and the daily-challenge one.
     */
    private SplashActivity injectSplashMembers(SplashActivity instance) {
      SplashActivityInjector.setSplashFragment(instance, appRouter.get());
      SplashActivityInjector.setSplashHost(instance, dataRepo.get());
      return instance;
    }

    private ActiveTrophyActivity injectActiveTrophyMembers(ActiveTrophyActivity instance) {
      ActiveTrophyInjector.setPresenter(instance, trophyRepo.get());
      return instance;
    }

    private StatisticsActivity injectStatisticsMembers(StatisticsActivity instance) {
      ActivityPresenterSetter.setPresenter(instance, statsViewModel.get());
      return instance;
    }

    /**
     * This setter takes the SudokuRepository, not the settings repository.
     */
    private HowToPlayActivity injectHowToPlayMembers(HowToPlayActivity instance) {
      HowToPlayInjector.injectSettings(instance, appDataManager.get());
      return instance;
    }

    /**
     * HomeActivity gets the same DailyChallengeViewModel and GameStateViewModel instances as
     * HomeFragment when both go through this subcomponent.
     */
    private HomeActivity injectHomeMembers(HomeActivity instance) {
      HomeActivityInjector.setHomeBindingB(instance, dataRepo.get());
      HomeActivityInjector.setHomeBindingD(instance, userPrefs.get());
      return instance;
    }

    /**
     * The DC trophy activity is given the DailyChallengeViewModel as its presenter.
     */
    private DCTrophyActivity injectDCTrophyMembers(DCTrophyActivity instance) {
      DCTrophyInjector.setPresenter(instance, dataRepo.get());
      return instance;
    }

    private SettingActivity injectSettingsMembers(SettingActivity instance) {
      SettingActivityInjector.setSettingBinding(instance, prefsHelper.get());
      return instance;
    }

    private DcActivity injectDcActivityMembers(DcActivity instance) {
      DcActivityViewModelInjector.injectViewModel(instance, dataRepo.get());
      return instance;
    }

    private TowerActiveActivity injectTowerActiveMembers(TowerActiveActivity instance) {
      TowerActiveBinder.bindActivity(instance, adHelper.get());
      return instance;
    }

    /**
     * All providers are set up during construction, so inject methods can be called immediately
     * afterward.
     */
    private ActivitySubcomponentImpl(ActivityModule activityModule) {
      initialize(activityModule);
    }

    @Override
    public void injectCrossHatchingTeachActivity(CrossHatchingTeachActivity crossHatchingActivity) {
      injectCrossHatchingMembers(crossHatchingActivity);
    }

    @Override
    public void injectSudokuShareActivity(SudokuShareActivity sudokuActivity) {
      injectShareMembers(sudokuActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainMembers(mainActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashMembers(splashActivity);
    }

    @Override
    public void injectActiveTrophyActivity(ActiveTrophyActivity activeTrophyActivity) {
      injectActiveTrophyMembers(activeTrophyActivity);
    }

    @Override
    public void injectStatisticsActivity(StatisticsActivity statisticsActivity) {
      injectStatisticsMembers(statisticsActivity);
    }

    @Override
    public void injectHowToPlayActivity(HowToPlayActivity howToPlayActivity) {
      injectHowToPlayMembers(howToPlayActivity);
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
      injectHomeMembers(homeActivity);
    }

    /**
     * Returns a new object on each call, but it holds no state of its own, so every fragment
     * injector from one subcomponent reads the same cached view models.
     */
    @Override
    public ComponentGraph getSubComponent() {
      return new FragmentSubcomponentImpl();
    }

    @Override
    public void injectDCTrophyActivity(DCTrophyActivity dCActivity) {
      injectDCTrophyMembers(dCActivity);
    }

    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
      injectSettingsMembers(settingActivity);
    }

    @Override
    public void injectDcActivity(DcActivity dcActivity) {
      injectDcActivityMembers(dcActivity);
    }

    @Override
    public void injectTowerActiveActivity(TowerActiveActivity towerActivity) {
      injectTowerActiveMembers(towerActivity);
    }

    @Override
    public void injectGameResultActivity(GameResultActivity gameResultActivity) {
      injectGameResultMembers(gameResultActivity);
    }

    /**
     * Fragment injector with no fields; every dependency comes from the enclosing activity
     * subcomponent's cached providers, which is how a fragment shares view models with its host
     * activity.
     */
    private final class FragmentSubcomponentImpl implements ComponentGraph {
      /**
       * Result fragments get the same GameResultViewModel as GameResultActivity within the same
       * subcomponent.
       */
      private CommonResultFragment injectGameResultMembers(CommonResultFragment instance) {
        ResultFragmentInjector.setViewModel(instance, gameRepo.get());
        return instance;
      }

      /**
       * Two setters, matching HomeActivity's pair of view models.
       */
      private HomeFragment injectHomeMembers(HomeFragment instance) {
        HomeFragmentInjector.setHomeViewModel(instance, userPrefs.get());
        HomeFragmentInjector.setDcManager(instance, dataRepo.get());
        return instance;
      }

      /**
       * Shares the statistics view model with StatisticsActivity.
       */
      private StatisticsFragment injectStatisticsMembers(StatisticsFragment instance) {
        FragmentPresenterSetter.setPresenter(instance, statsViewModel.get());
        return instance;
      }

      /**
       * Receives the ActiveTrophyPresenter that ActiveTrophyActivity also gets.
       */
      private TrophyFragment injectActiveTrophyMembers(TrophyFragment instance) {
        TrophyFragmentBinder.setDataSource(instance, trophyRepo.get());
        return instance;
      }

      /**
       * Uses the DailyChallengeViewModel as its data source, like DCTrophyActivity.
       */
      private DcTrophyFragment injectDcTrophyMembers(DcTrophyFragment instance) {
        DcTrophyFragmentBinder.setDataSource(instance, dataRepo.get());
        return instance;
      }

      @Override
      public void injectPresenterFragment(HomeFragment homeFragment) {
        injectHomeMembers(homeFragment);
      }

      @Override
      public void injectRecordFragment(CommonResultFragment resultFragment) {
        injectGameResultMembers(resultFragment);
      }

      @Override
      public void injectChartFragment(StatisticsFragment statisticsFragment) {
        injectStatisticsMembers(statisticsFragment);
      }

      @Override
      public void injectDialogFragment(TrophyFragment activeTrophyFragment) {
        injectActiveTrophyMembers(activeTrophyFragment);
      }

      @Override
      public void injectPanelFragment(DcTrophyFragment dcTrophyFragment) {
        injectDcTrophyMembers(dcTrophyFragment);
      }

      /**
       * Only getSubComponent creates instances.
       */
      private FragmentSubcomponentImpl() {
      }
    }
  }
}
