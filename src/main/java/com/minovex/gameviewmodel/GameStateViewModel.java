/*
 * Supplies two LiveData streams for the home screen. One is a summary of the saved normal game,
 * read from SaveGameDataService. The other is today's daily challenge status, read from repository
 * statistics and then from the saved challenge data. Both are computed on the io scheduler and
 * published with postValue. getLastMode instead queries the repository on the calling thread.
 */
package com.minovex.gameviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.rx.ApiObserver;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.DcGameData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.sudoku.GameMode;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

public class GameStateViewModel extends BaseViewModel {

    private final SudokuRepository repository;
    private final MutableLiveData<GameSummary> summaryData =
        new MutableLiveData();
    private final MutableLiveData<DayStatus> dayStatusData =
        new MutableLiveData();

    public GameStateViewModel(@NonNull Application application,
        SudokuRepository repository) {
        super(application);
        this.repository = repository;
    }

    public LiveData<DayStatus> getDayStatusData() {
        return dayStatusData;
    }

    public LiveData<GameSummary> getSummaryData() {
        return summaryData;
    }

    /**
     * Falls back to MEDIUM when there is no last normal game.
     */
    public GameMode getLastMode() {
        SudokuGame lastUnfinished = repository.getLastNormalGame();
        return lastUnfinished == null ?
            GameMode.MEDIUM :
            GameMode.fromInt(lastUnfinished.getMode());
    }

    /**
     * With no saved game, or an empty one, the summary is EASY, time 0 and finished true.
     */
    public void loadSummary() {
        Observable.<GameSummary>create((l) -> {
            GameData unfinishedGame = ServiceLocator.get(
                    SaveGameDataService.class)
                .getNormalData(true);
            GameSummary summary = new GameSummary(
                GameMode.EASY,
                0,
                true);
            if (unfinishedGame != null && !unfinishedGame.isEmpty()) {
                summary = new GameSummary(
                    unfinishedGame.getGameMode(),
                    unfinishedGame.getTime(),
                    unfinishedGame.isGameFinished());
            }
            l.onNext(summary);
            l.onComplete();
        }).subscribeOn(Schedulers.io())
            .subscribe(new ApiObserver<GameSummary>(disposables) {
                @Override
                public void onNext(GameSummary summary) {
                    super.onNext(summary);
                    summaryData.postValue(summary);
                }
            });
    }

    public void loadDayStatus() {
        DateTime today = DateTime.now();
        String todayKey = today.toString("MM/dd/yyyy");
        repository.observeStats(todayKey)
            .map(dcGame -> buildDayStatus(todayKey, today, dcGame))
            .subscribeOn(Schedulers.io())
            .subscribe(new ApiObserver<DayStatus>(disposables) {
                @Override
                public void onNext(DayStatus status) {
                    super.onNext(status);
                    dayStatusData.postValue(status);
                }
            });
    }

    private DayStatus buildDayStatus(String todayKey, DateTime today,
        DcGameData dcGame) throws Exception {
        // A challenge with state 15 gives 3 right away and skips the saved-data lookup in
        // computeStatus.
        int status = dcGame.getState() == 15 ? 3 :
            computeStatus(todayKey);
        return new DayStatus(today, status);
    }

    /**
     * Returns 1 when there is no unfinished challenge for the key, or when its saved data is
     * missing or has no mode. Otherwise it returns 3 if that game is finished and 2 if not.
     */
    private int computeStatus(String dateKey) {
        SaveGameDataService gameService =
            ServiceLocator.get(SaveGameDataService.class);
        if (gameService.hasUnfinishedDc(dateKey)) {
            GameData game = gameService.getDcDataOf(dateKey, true);
            if (game != null && game.getGameMode() != null) {
                return game.isGameFinished() ? 3 : 2;
            }
            return 1;
        }
        return 1;
    }

    /**
     * Immutable pair of a date and the status code from buildDayStatus.
     */
    public static class DayStatus {
        private final DateTime date;
        private final int status;

        public DayStatus(DateTime date, int status) {
            this.date = date;
            this.status = status;
        }

        public DateTime getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Immutable summary of the saved normal game; the result argument is not stored.
     */
    public static class GameSummary {
        private final GameMode mode;
        private final boolean finished;

        public GameSummary(GameMode mode, int result, boolean finished) {
            this.mode = mode;
            this.finished = finished;
        }

        public GameMode getMode() {
            return mode;
        }

        public boolean isFinished() {
            return finished;
        }
    }

}
