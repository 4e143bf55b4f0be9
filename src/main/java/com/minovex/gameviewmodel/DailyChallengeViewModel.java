/*
 * Loads, creates and lists daily challenge games. It turns repository records into per-day
 * calendars and into a list of months grouped by year, and it prepares or saves the game record
 * for a date. Game setup runs inside Rx map steps through the small Function adapters. These call
 * the public createGame, saveGame and saveGames wrappers, which forward to private methods that
 * may throw and rethrow any error unchanged so it reaches the observer. The mode comes from recent
 * play time or from the question bank, and question and layer numbers come from the QuestionBank
 * service.
 */
package com.minovex.gameviewmodel;

import android.app.Application;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.minovex.common.utils.DateUtils;
import com.minovex.reporting.CrashReporter;
import com.minovex.rx.ApiObserver;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.DynamicQuestionBankProvider;
import com.minovex.data.QuestionBankConfig;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.DayEntry;
import com.minovex.data.bean.DcGameData;
import com.minovex.data.bean.ModeRecord;
import com.minovex.data.calendar.DayCalendar;
import com.minovex.data.db.entity.DcRecord;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.trophy.model.CalendarItem;
import com.minovex.callback.ResultCallback;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.questionbank.QuestionBank;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyChallengeViewModel extends BaseViewModel {

    /**
     * Subscription of the fetchGame load in progress. It is set in onSubscribe and disposed on
     * every terminal event, and also before a new fetch starts.
     */
    private Disposable newGameDisposable;
    private final SudokuRepository repository;
    /**
     * Stays null until loadCalendar runs, and each call replaces it, so observers of an earlier
     * instance get no later updates.
     */
    private LiveData<List<CalendarItem>> calendarData;
    private ResultCallback<Boolean> resultCallback;

    public DailyChallengeViewModel(
        @NonNull Application application, SudokuRepository repository,
        SettingsRepository settingsRepository
    ) {
        super(application);
        this.repository = repository;
    }

    /**
     * Does nothing when no callback has been set through setResultCallback.
     */
    public void notifyCompleted(boolean b) {
        if (resultCallback != null) {
            resultCallback.onResult(b);
        }
    }

    /**
     * Builds a new instance of a fixed first month on each call; buildCalendarItems starts
     * counting months from it.
     */
    public DateTime getStartDate() {
        return new DateTime(2023, 9, 1, 0, 0);
    }

    /**
     * Picks the mode with the largest duration among the last seven days of records. On a tie, the
     * first record seen wins.
     */
    public GameMode getCurrentMode() {
        try {
            List<ModeRecord> modeRecords = repository.getRecent7DaysUserModeCounts();
            ModeRecord max = null;
            for (ModeRecord record : modeRecords) {
                if (max == null || record.getDuration() > max.getDuration()) {
                    max = record;
                }
            }
            if (max != null) {
                return max.getMode();
            }
        } catch (Exception e) {
            ServiceLocator.get(CrashReporter.class)
                .report(new Throwable("DcViewModel getMode error", e));
        }
        // Reached when the list is empty or the lookup throws, so callers always get a mode.
        return GameMode.EASY;
    }

    public LiveData<List<CalendarItem>> getCalendarData() {
        return calendarData;
    }

    /**
     * Builds calendarData lazily: the two Transformations.map steps run only while someone
     * observes the result, and they run again on each repository emission.
     */
    public void loadCalendar(
        boolean includeIncomplete,
        String currentGameDate
    ) {
        LiveData<DayCalendar> calendarRecords = Transformations.map(
            repository.observeStatistics(),
            records -> {
                DayCalendar calendar = new DayCalendar();
                for (DcRecord record : records) {
                    DateTime date = DateUtils.parse(record.getDate());
                    // Only records whose date parses and whose state is 15 are placed in the
                    // calendar; all others are skipped.
                    if (date != null && record.getState() == 15) {
                        // A second record for the same date reuses the entry already stored, so
                        // the first record's mode is kept.
                        DayEntry entry = calendar.getRecord(date);
                        if (entry == null) {
                            entry = new DayEntry();
                            entry.setEnabled(true);
                            entry.recordTime(date);
                            entry.setMode(GameMode.fromInt(record.getMode()));
                        }
                        calendar.putRecord(date, entry);
                    }
                }
                return calendar;
            });
        calendarData = Transformations.map(
            calendarRecords,
            dayCalendar -> buildCalendarItems(includeIncomplete, dayCalendar)
        );
    }

    public void loadGame(DateTime date, ResultCallback<DcGameData> callback) {
        fetchGame(date, false, callback);
    }

    /**
     * Loads or creates the game for one date and hands it to the callback on the main thread, or
     * hands it null if the stream fails. When ignoreExisting is true, a new question is chosen
     * even if the stored game has already been started.
     */
    public void fetchGame(
        DateTime date,
        boolean ignoreExisting,
        ResultCallback<DcGameData> callback
    ) {
        // Zero-padded month/day/year string, the same key format used by observeGameForDate and
        // GameStateViewModel.
        String currentGameDate = date.toString("MM/dd/yyyy");
        // Cancels any earlier fetch so that a late result from it cannot reach its callback after
        // this one.
        if (newGameDisposable != null) {
            newGameDisposable.dispose();
        }

        // createGame runs in the map step on the io scheduler, because it reads and writes the
        // repository; only the observer callbacks switch to the main thread.
        repository.observeStats(currentGameDate)
            .map(new CreateGameFunction(this, ignoreExisting, currentGameDate))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<DcGameData>(disposables) {
                @Override
                public void onNext(DcGameData record) {
                    newGameDisposable.dispose();
                    if (callback != null) {
                        callback.onResult(record);
                    }
                }

                @Override
                public void onComplete() {
                    newGameDisposable.dispose();
                }

                // The callback still gets a result, null, so callers waiting on it are not left
                // hanging. The error is also reported to the crash reporter.
                @Override
                public void onError(Throwable e) {
                    newGameDisposable.dispose();
                    super.onError(e);
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    ServiceLocator.get(CrashReporter.class)
                        .report(new Throwable("DcViewModel newGame error", e));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    newGameDisposable = d;
                }
            });
    }

    /**
     * Builds a per-day calendar from all saved games on the io scheduler; the caller chooses the
     * thread it observes on. With onlyToday and requireToday both true, a completed game dated on
     * the given day is shown disabled, and an uncompleted one is shown enabled.
     */
    public Observable<DayCalendar> observeCalendar(
        DateTime date,
        boolean onlyToday,
        boolean requireToday
    ) {
        return repository.observeAllGames()
            .map(records -> {
                DayCalendar calendar = new DayCalendar();
                for (SudokuGame game : records) {
                    DateTime entryDate = DateUtils.parse(game.getDcDate());
                    if (entryDate == null) {
                        continue;
                    }
                    DayEntry entry = calendar.getRecord(entryDate);
                    if (entry == null) {
                        entry = new DayEntry();
                        entry.recordTime(entryDate);
                        entry.setMode(GameMode.fromInt(game.getMode()));
                    }
                    SaveGameDataService gameService =
                        ServiceLocator.get(SaveGameDataService.class);
                    // State 15 entries always get their result and time. They are disabled only in
                    // the one case where all three conditions hold.
                    if (game.getState() == 15) {
                        entry.setEnabled(!(onlyToday
                            && DateUtils.isSameDay(entryDate, date)
                            && requireToday));
                        // A null time is stored as -1.
                        int duration = game.getTime() != null ? game.getTime() : -1;
                        entry.setResult(game.getState());
                        entry.setTime(duration);
                    } else if (onlyToday
                        && DateUtils.isSameDay(entryDate, date)
                        && requireToday) {
                        entry.setEnabled(true);
                        int duration = game.getTime() != null ? game.getTime() : -1;
                        entry.setResult(game.getState());
                        entry.setTime(duration);
                    }
                    // The entry is added only when the service reports an unfinished challenge for
                    // that date or the game has state 15. Otherwise the entry built above is
                    // dropped.
                    boolean hasGame =
                        gameService.hasUnfinishedDc(game.getDcDate()) || game.getState() == 15;
                    if (hasGame) {
                        calendar.putRecord(entryDate, entry);
                    }
                }
                return calendar;
            })
            .subscribeOn(Schedulers.io());
    }

    public void setResultCallback(ResultCallback<Boolean> callback) {
        resultCallback = callback;
    }

    /**
     * Each emitted list of games goes through saveGames together with these dates, matched by
     * index, so the repository must return games in the same order as dates.
     */
    public Observable<List<DcGameData>> observeGames(List<DateTime> dates) {
        return repository.observeStatsForDates(dates)
            .map(new RefreshDatesFunction(this, dates));
    }

    /**
     * Unlike fetchGame, this always starts the game through saveGame, using the mode from
     * getCurrentMode. The result is delivered on the main thread.
     */
    public Observable<DcGameData> observeGameForDate(DateTime date) {
        String currentGameDate = date.toString("MM/dd/yyyy");
        return repository.observeStats(currentGameDate)
            .map(new SaveGameFunction(this, currentGameDate))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns a question id into a layer index through the question bank.
     */
    private int resolveQuestionId(int questionId) {
        return ServiceLocator.get(QuestionBank.class)
            .pickQuestionIndex(questionId);
    }

    /**
     * Layer for a new daily challenge in the given mode: it takes the bank's base layer for that
     * mode and resolves it through pickQuestionIndex.
     */
    private int getDcQuestionId(GameMode mode) {
        QuestionBank questionBank = ServiceLocator.get(QuestionBank.class);
        return resolveQuestionId(
            questionBank.getBaseLayer(GameType.DC, mode));
    }

    /**
     * Lowest layer index that prepareGame accepts as valid.
     */
    private int getBaseLevel() {
        return 0;
    }

    /**
     * Walks month by month from getStartDate up to the current month and groups the months by
     * year. Years come newest first, each with a placeholder header, and months inside each year
     * are also newest first. When includeIncomplete is false, a month is listed only when every
     * day in it is completed; for example, a 30-day month needs 30 completed days.
     */
    private List buildCalendarItems(
        boolean includeIncomplete,
        DayCalendar dayCalendar
    ) {
        // Keyed by year. ArrayMap keeps keys sorted by hash code, and an Integer's hash code is
        // its value, so the indexes run from the oldest year to the newest.
        ArrayMap<Integer, List<CalendarItem>> monthMap = new ArrayMap<>();
        DateTime cursor = getStartDate();
        DateTime today = DateTime.now();
        // The cursor stays on the same day of the month as the start date. The loop also covers
        // the current month through the isSameMonth check.
        while (cursor.isBeforeNow() || DateUtils.isSameMonth(cursor, today)) {
            List<CalendarItem> monthItems = monthMap.get(cursor.getYear());
            if (monthItems == null) {
                monthItems = new ArrayList<>();
                monthMap.put(cursor.getYear(), monthItems);
            }
            if (includeIncomplete
                || dayCalendar.countCompletedInMonth(cursor) >= cursor.dayOfMonth().getMaximumValue()) {
                CalendarItem item = new CalendarItem();
                item.setDate(cursor);
                item.setDay(dayCalendar.countCompletedInMonth(cursor));
                monthItems.add(item);
            }
            cursor = cursor.plusMonths(1);
        }

        List<CalendarItem> items = new ArrayList<>();
        // Going down from the last index puts the newest year first.
        for (int i = monthMap.values()
            .size() - 1; i >= 0; i--) {
            List<CalendarItem> monthItems = monthMap.valueAt(i);
            if (monthItems == null || monthItems.size() == 0) {
                continue;
            }
            // The header takes the date of the earliest month in that year, since items were added
            // oldest first.
            CalendarItem header = new CalendarItem();
            header.setPlaceholder(true);
            header.setDate(monthItems.get(0)
                .getDateTime());
            items.add(header);
            for (int j = monthItems.size() - 1; j >= 0; j--) {
                items.add(monthItems.get(j));
            }
        }
        return items;
    }

    /**
     * Changes existingGame in place and saves it when it changes. A game in state 0, or any game
     * when ignoreExisting is true, gets a new question, layer, date and mode. Otherwise its stored
     * layer is only checked against the range of its question.
     */
    private DcGameData prepareGame(
        boolean ignoreExisting,
        String currentGameDate,
        DcGameData existingGame
    ) throws Exception {
        Logger2.log("DcViewModel:newGame", existingGame);
        GameMode mode = getCurrentMode();
        // A game in state 2 is treated as new by setting it to state 0 before the branch below.
        if (existingGame.getState() == 2) {
            existingGame.setState(0);
        }
        if (existingGame.getState() == 0 || ignoreExisting) {
            QuestionBank questionBank =
                ServiceLocator.get(QuestionBank.class);
            // The bank's layer for this mode is updated before the base layer is read, so the id
            // read next reflects the update.
            questionBank.updateLayer(mode, GameType.DC);
            int questionId = questionBank.getBaseLayer(GameType.DC, mode);
            GameMode newMode =
                questionBank.pickModeForLayer(questionId);
            existingGame.setQuestionId(questionId);
            existingGame.setLayer(resolveQuestionId(questionId));
            existingGame.setDate(currentGameDate);
            existingGame.setMode(newMode);
            // With ignoreExisting the state is left as it was, so forcing a new question does not
            // mark the game as started.
            if (!ignoreExisting) {
                existingGame.setState(1);
            }
            repository.saveStats(existingGame);
        } else {
            int preferredQuestionId = existingGame.getQuestionId();
            DynamicQuestionBankProvider config =
                QuestionBankConfig.getDynamicProvider();
            // Valid layers run from getBaseLevel() to one less than the layer size; for example, a
            // size of 10 allows 0 to 9, and a stored layer of 10 is reset.
            int maxLayer =
                config.getLayerSize(preferredQuestionId) - 1;
            if (existingGame.getLayer() < getBaseLevel()
                || existingGame.getLayer() > maxLayer) {
                existingGame.setMode(mode);
                existingGame.setLayer(getDcQuestionId(mode));
                repository.saveStats(existingGame);
            }
        }
        return existingGame;
    }

    /**
     * dates and games are matched by index, so dates needs at least as many items as games or the
     * lookup throws. Each game is started with the bank's top record mode rather than
     * getCurrentMode.
     */
    private List storeGames(List dates, List games) throws Exception {
        for (int i = 0; i < games.size(); i++) {
            DcGameData game = (DcGameData) games.get(i);
            DateTime date = (DateTime) dates.get(i);
            String currentGameDate = date.toString("MM/dd/yyyy");
            GameMode mode = ServiceLocator.get(QuestionBank.class)
                .getTopRecordMode();
            repository.startDcGame(game, mode, getDcQuestionId(mode), currentGameDate);
        }
        return games;
    }

    /**
     * Starts one daily challenge game with the mode from getCurrentMode and the layer from
     * getDcQuestionId, under the given date key.
     */
    private DcGameData storeGame(String currentGameDate, DcGameData game)
        throws Exception {
        GameMode mode = getCurrentMode();
        repository.startDcGame(game, mode, getDcQuestionId(mode), currentGameDate);
        return game;
    }

    /**
     * Called from CreateGameFunction inside an Rx map. Any Throwable from prepareGame is rethrown
     * as it is, so the stream's onError receives the original exception.
     */
    public DcGameData createGame(boolean ignoreExisting, String currentGameDate, DcGameData existingGame) {
        try {
            prepareGame(ignoreExisting, currentGameDate, existingGame);
            return existingGame;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from RefreshDatesFunction and returns the same list it was given.
     */
    public List saveGames(List dates, List games) {
        try {
            storeGames(dates, games);
            return games;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from SaveGameFunction and returns the same game object after it is started.
     */
    public DcGameData saveGame(String currentGameDate, DcGameData game) {
        try {
            storeGame(currentGameDate, game);
            return game;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
