/*
 * Wires the app's startup: registerProviders fills the shared ServiceLocator with one provider per
 * service class name, and initAnchors builds an AnchorDispatch from tasks that each resolve one of
 * those services and name the classes they depend on, then hands it a thread pool. Tasks and the
 * locator are linked only by class-name strings, so a task name, a dependency name and a
 * registration key must all be the same getName() value to match. registerProviders must run
 * before initAnchors, because initAnchors at once looks up and casts the AbTestService provider,
 * and each task's run resolves its service through the locator.
 */
package com.minovex.anchor;

import androidx.annotation.NonNull;

import com.minovex.App;
import com.minovex.StartupTask;
import com.minovex.abtest.AbTestService;
import com.minovex.active.manager.ActiveManager;
import com.minovex.anchortask.AnchorDispatch;
import com.minovex.anchortask.AnchorTask;
import com.minovex.antiaddiction.PlayTimeLimiter;
import com.minovex.sync.DeleteAccountService;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.utils.AppBootstrap;
import com.minovex.common.utils.ScreenWakeLockManager;
import com.minovex.common.utils.TipPicker;
import com.minovex.reporting.CrashReporter;
import com.minovex.injection.providers.AbTestServiceProvider;
import com.minovex.injection.providers.ActiveManagerProvider;
import com.minovex.injection.providers.AntiAddictionProvider;
import com.minovex.injection.providers.AppBootstrapProvider;
import com.minovex.injection.providers.ConfigProvider;
import com.minovex.injection.providers.CounterProvider;
import com.minovex.injection.providers.DataProvider;
import com.minovex.injection.providers.DeviceUtilsProvider;
import com.minovex.injection.providers.GameProvider;
import com.minovex.injection.providers.GameSessionManagerProvider;
import com.minovex.injection.providers.GameSessionProvider;
import com.minovex.injection.providers.GuideProvider;
import com.minovex.injection.providers.HelperProvider;
import com.minovex.injection.providers.ManagerProvider;
import com.minovex.injection.providers.ModelProvider;
import com.minovex.injection.providers.NotificationProvider;
import com.minovex.injection.providers.ProgressProvider;
import com.minovex.injection.providers.PropsProvider;
import com.minovex.injection.providers.PurchaseHelperProvider;
import com.minovex.injection.providers.PurchaseManagerProvider;
import com.minovex.injection.providers.QuestionBankProvider;
import com.minovex.injection.providers.QuestionnaireProvider;
import com.minovex.injection.providers.ReportProvider;
import com.minovex.injection.providers.ShareProvider;
import com.minovex.injection.providers.StringUtilsProvider;
import com.minovex.injection.providers.ThemeProvider;
import com.minovex.injection.providers.TrackingProvider;
import com.minovex.injection.providers.UserDataProvider;
import com.minovex.injection.providers.UserProvider;
import com.minovex.coverage.CoverageReporter;
import com.minovex.theme.DimenService;
import com.minovex.theme.ListenerRegistry;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.guide.GuideHelper;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.iap.hepler.IapService;
import com.minovex.iap.hepler.RightsManager;
import com.minovex.questionnaire.QuestionnaireLoader;
import com.minovex.settings.SettingsEditor;
import com.minovex.share.ShareLauncher;
import com.minovex.stats.StatisticsLauncher;
import com.minovex.stats.WinRecorder;
import com.minovex.sudoku.GameTimeTracker;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.aihelp.AiHelpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnchorInitializer {


    /**
     * Builds an AnchorTask named after target's fully qualified class name, so another task can
     * depend on it by passing the same Class; dependencies are turned into names the same way.
     */
    private static AnchorTask createTask(Class<?> target, boolean mainThread, Class<?>... dependencies){
        return new AnchorTask(target.getName()) {
            @Override
            public void run() {
                // Resolving the service is the whole task and the result is discarded, so any
                // effect comes from the registered provider's get(); a target with no registered
                // provider makes lookup return null and this line throw NullPointerException.
                ServiceLocator.get(target);
            }

            @Override
            public boolean f() {
                // Echoes the mainThread argument; in initAnchors it is true for CoverageReporter,
                // IapService, PropsManager, SettingsEditor and the user SyncManager, and false for
                // every other task.
                return mainThread;
            }

            @Override
            public @NonNull List<String> d() {

                // With no dependencies the base class's list is returned rather than a new empty
                // list, so a dependency-free task behaves like a plain AnchorTask.
                if (dependencies.length == 0)
                    return super.d();

                // Example: createTask(WinRecorder.class, false, PrefsManager.class) yields a list
                // holding only PrefsManager.class.getName(); names keep the varargs order.
                List<String> classNames = new ArrayList<>();
                for (Class<?> dependency : dependencies) {
                    classNames.add(dependency.getName());
                }
                return classNames;
            }
        };

    }

    /**
     * Passes count to the AbTestService provider before the dispatch is assembled, replacing the
     * -1 it was constructed with in registerProviders.
     */
    public static  void initAnchors(int count){

        // The cast relies on registerProviders having stored an AbTestServiceProvider under this
        // key; if registerProviders has not run, lookup returns null and setCount throws
        // NullPointerException.
        AbTestServiceProvider abTestProvider = (AbTestServiceProvider) ServiceLocator.getInstance().lookup(AbTestService.class.getName());
        abTestProvider.setCount(count);

        AnchorDispatch.Builder builder = new AnchorDispatch.Builder();
        // StartupTask is added as a ready-made task named by its own class name, which is why
        // QuestionBank, SettingsEditor, GameTimeTracker, StatisticsLauncher and the cloud
        // SyncManager can list StartupTask.class as a dependency although no provider is
        // registered for it. The two SyncManager classes share a simple name, so both are written
        // fully qualified, and the cloud one lists the user one as a dependency. The pool has 5
        // core threads, at most 10, a 5-second idle keep-alive and an unbounded
        // LinkedBlockingQueue; with an unbounded queue ThreadPoolExecutor never grows past its
        // core size, so at most five tasks run on it at once.
        builder

                .a(new StartupTask(StartupTask.class.getName()))

                .a(createTask(CoverageReporter.class, true))
                .a(createTask(CrashReporter.class, false, CoverageReporter.class))
                .a(createTask(NotificationHelper.class, false))
                .a(createTask(PrefsManager.class, false))
                .a(createTask(AbTestService.class, false, CrashReporter.class, IapService.class))
                .a(createTask(WinRecorder.class, false, PrefsManager.class))
                .a(createTask(SaveGameDataService.class, false, PrefsManager.class, CrashReporter.class))
                .a(createTask(IapService.class, true, PrefsManager.class))
                .a(createTask(DimenService.class, false, PrefsManager.class))
                .a(createTask(ListenerRegistry.class, false))
                .a(createTask(PropsManager.class, true))
                .a(createTask(ActiveManager.class, false, PrefsManager.class, AbTestService.class))
                .a(createTask(QuestionnaireLoader.class, false, PrefsManager.class))
                .a(createTask(QuestionBank.class, false, PrefsManager.class, CrashReporter.class, StartupTask.class, AbTestService.class))
                .a(createTask(SettingsEditor.class, true, PrefsManager.class, StartupTask.class))
                .a(createTask(GameTimeTracker.class, false, PrefsManager.class, StartupTask.class))
                .a(createTask(StatisticsLauncher.class, false, StartupTask.class))
                .a(createTask(RightsManager.class, false, IapService.class, PropsManager.class))
                .a(createTask(PlayTimeLimiter.class, false))
                .a(createTask(SmartHintController.class, false))
                .a(createTask(com.minovex.user.sync.SyncManager.class, true, PrefsManager.class))
                .a(createTask(com.minovex.cloud.sync.manager.SyncManager.class, false, com.minovex.user.sync.SyncManager.class, PrefsManager.class, CrashReporter.class, PropsManager.class, StartupTask.class))
                .a(createTask(ScreenWakeLockManager.class, false))
                .a(createTask(TipPicker.class,false))
                .a(createTask(GuideHelper.class, false, AbTestService.class))
                .a(createTask(ShareLauncher.class, false))
                .m(new ThreadPoolExecutor(5, 10, 5,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>()))
                .b()
                .g();

    }

    /**
     * Creates each provider once and registers it under a service class name; providers are built
     * in dependency order because several take earlier providers in their constructors, for
     * example GameSessionProvider receives eight of them, and the instance passed to a constructor
     * is the same one registered, so those services share provider objects.
     */
    public static void registerProviders(App app) {
        TrackingProvider trackingProvider = new TrackingProvider(app);
        ManagerProvider managerProvider = new ManagerProvider(app, trackingProvider);
        NotificationProvider notificationProvider = new NotificationProvider();
        DataProvider dataProvider = new DataProvider(app);
        PurchaseHelperProvider purchaseHelperProvider = new PurchaseHelperProvider(app, dataProvider);
        // The -1 is only the starting count; initAnchors overwrites it through setCount.
        AbTestServiceProvider abTestProvider = new AbTestServiceProvider(app, managerProvider, purchaseHelperProvider, -1);
        ConfigProvider configProvider = new ConfigProvider(dataProvider);
        UserDataProvider userDataProvider = new UserDataProvider(app, managerProvider);
        ReportProvider reportProvider = new ReportProvider(dataProvider);
        HelperProvider helperProvider = new HelperProvider();
        PropsProvider propsProvider = new PropsProvider();
        ActiveManagerProvider activeManagerProvider = new ActiveManagerProvider(dataProvider);
        QuestionnaireProvider questionnaireProvider = new QuestionnaireProvider(app, dataProvider);
        QuestionBankProvider questionBankProvider = new QuestionBankProvider(app, dataProvider, abTestProvider, managerProvider);
        ProgressProvider progressProvider = new ProgressProvider(dataProvider);
        GameProvider gameProvider = new GameProvider(app, dataProvider);
        CounterProvider counterProvider = new CounterProvider();
        PurchaseManagerProvider purchaseManagerProvider = new PurchaseManagerProvider(purchaseHelperProvider, propsProvider);
        AntiAddictionProvider antiAddictionProvider = new AntiAddictionProvider();
        ThemeProvider themeProvider = new ThemeProvider();
        UserProvider userProvider = new UserProvider(dataProvider);
        GameSessionManagerProvider sessionManagerProvider  = new GameSessionManagerProvider(app, userProvider, dataProvider, managerProvider, propsProvider);
        GameSessionProvider gameSessionProvider = new GameSessionProvider(userProvider, dataProvider, propsProvider, userDataProvider, questionBankProvider, gameProvider, configProvider, activeManagerProvider);
        StringUtilsProvider stringUtilsProvider = new StringUtilsProvider();
        DeviceUtilsProvider deviceUtilsProvider = new DeviceUtilsProvider();
        GuideProvider guideProvider = new GuideProvider();
        ShareProvider shareProvider = new ShareProvider();
        ModelProvider modelProvider = new ModelProvider();


        // Keys are getName() strings, matching the names createTask gives tasks; register
        // overwrites on a repeated key, and each key below appears once.
        ServiceLocator locator = ServiceLocator.getInstance();

        locator.register(CoverageReporter.class.getName(), trackingProvider);
        locator.register(CrashReporter.class.getName(), managerProvider);
        locator.register(NotificationHelper.class.getName(), notificationProvider);
        locator.register(PrefsManager.class.getName(), dataProvider);
        locator.register(AbTestService.class.getName(), abTestProvider);
        locator.register(WinRecorder.class.getName(), configProvider);
        locator.register(SaveGameDataService.class.getName(), userDataProvider);
        locator.register(IapService.class.getName(), purchaseHelperProvider);
        locator.register(DimenService.class.getName(), reportProvider);
        locator.register(ListenerRegistry.class.getName(), helperProvider);
        locator.register(PropsManager.class.getName(), propsProvider);
        locator.register(ActiveManager.class.getName(), activeManagerProvider);
        locator.register(QuestionnaireLoader.class.getName(), questionnaireProvider);
        locator.register(QuestionBank.class.getName(), questionBankProvider);
        locator.register(SettingsEditor.class.getName(), progressProvider);
        locator.register(GameTimeTracker.class.getName(), gameProvider);
        locator.register(StatisticsLauncher.class.getName(), counterProvider);
        locator.register(RightsManager.class.getName(), purchaseManagerProvider);
        locator.register(PlayTimeLimiter.class.getName(), antiAddictionProvider);
        locator.register(SmartHintController.class.getName(), themeProvider);
        locator.register(com.minovex.user.sync.SyncManager.class.getName(), userProvider);
        locator.register(com.minovex.cloud.sync.manager.SyncManager.class.getName(), sessionManagerProvider);
        // DeleteAccountService, AppBootstrap and AiHelpManager are registered but have no task in
        // initAnchors, so nothing at startup resolves them.
        locator.register(DeleteAccountService.class.getName(), gameSessionProvider);
        locator.register(ScreenWakeLockManager.class.getName(), stringUtilsProvider);
        // Built inline because no other provider takes it as a constructor argument.
        locator.register(AppBootstrap.class.getName(), new AppBootstrapProvider());
        locator.register(TipPicker.class.getName(), deviceUtilsProvider);
        locator.register(GuideHelper.class.getName(), guideProvider);
        locator.register(ShareLauncher.class.getName(), shareProvider);
        locator.register(AiHelpManager.class.getName(), modelProvider);

    }


}
