/*
 * Repository over the game and daily-challenge record DAOs, the preferences, the question bank and
 * the save-game service. Private helpers take an ObservableEmitter and are wrapped by public
 * methods in Observable.create. Some of these wrappers move to the io scheduler; others run on the
 * subscriber's thread, and the plain public methods call the DAOs directly. getQuestionBean
 * fetches questions from QuestionBankConfig, and toGameData turns them into playable GameData.
 * Daily-challenge progress is stored as DcRecord rows looked up by date string, and findBestStats
 * picks one row per date with newerOf.
 */
package com.minovex.data.repository;

import static com.minovex.sudoku.GameType.DC;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.minovex.BuildConfigValues;
import com.minovex.reporting.CrashReporter;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.QuestionBankConfig;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.DcGameData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameResumeMsg;
import com.minovex.data.bean.ModeRecord;
import com.minovex.data.bean.QuestionBean;
import com.minovex.data.db.dao.DcDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.DcRecord;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.dailychallenge.data.GameRecord;
import com.minovex.statistics.utils.StatsTimeUtils;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuFrom;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.sudoku.questionbank.QuestionBankHelper;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.sudoku.rules.GameRulesFactory;
import com.minovex.util.TimeFormatUtils;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

// 仓库类
public class SudokuRepository {

        private final SudokuGameDao gameDao;
        private final DcDao statsDao;
        private final PrefsManager prefs;
        /**
         * Cached list of every game. findRecentGames reads its current value, which is null until
         * the first load has been delivered.
         */
        private final LiveData<List<SudokuGame>> allGames;

        public SudokuRepository(SudokuGameDao gameDao, DcDao statsDao, PrefsManager prefs) {
            this.gameDao = gameDao;
            this.statsDao = statsDao;
            this.prefs = prefs;
            allGames = gameDao.observeAllGames();
            // The forever observer keeps the LiveData active for the repository's lifetime, so its
            // value stays loaded for findRecentGames.
            allGames.observeForever(sudokuGames -> Logger2.info("allGameData", "allGameData:" + sudokuGames.size()));
        }

        private void loadAllGames(ObservableEmitter<List<SudokuGame>> emitter) throws Exception {
            List<SudokuGame> games = gameDao.getDcGames();
            // A null DAO result becomes an empty list, so subscribers always receive a list.
            emitter.onNext(games == null ? new ArrayList<>() : games);
            emitter.onComplete();
        }

        private void loadStats(String dcDate, ObservableEmitter<DcGameData> emitter) throws Exception {
            emitter.onNext(buildStats(dcDate));
            emitter.onComplete();
        }

        private void loadStatsForDates(List<DateTime> dates, ObservableEmitter<List<DcGameData>> emitter) throws Exception {
            List<DcGameData> list = new ArrayList<>();
            for (DateTime date : dates) {
                // Each date is formatted as zero-padded month/day/year, the string form that
                // buildStats passes to findBestStats.
                list.add(buildStats(date.toString("MM/dd/yyyy")));
            }
            emitter.onNext(list);
            emitter.onComplete();
        }

        private void loadUnsyncedGames(ObservableEmitter<List<GameRecord>> emitter) throws Exception {
            List<SudokuGame> games = gameDao.getAllGames();
            List<GameRecord> result = new ArrayList<>();
            for (SudokuGame game : games) {
                // Games lacking a uuid get a random one on the loaded entity before conversion, so
                // every GameRecord carries an id.
                if (game.getUuid() == null) {
                    String uuid = UUID.randomUUID().toString();
                    game.setUuid(uuid);
                }
                result.add(GameRecord.fromEntity(game));
            }

            emitter.onNext(result);
            emitter.onComplete();
        }

        private void loadNewGameData(GameMode mode,
                                     GameType gameType,
                                     SudokuType sudokuType,
                                     int taskLevel, int level, ObservableEmitter<GameData> emitter) throws Exception {
            GameData gameData = null;
            try {
                QuestionBean question = getQuestionBean(mode, gameType, sudokuType, taskLevel, level);
                // With no question, release builds fall back to the mode's default question string
                // and report the miss to the crash reporter. Debug builds only log it.
                if (question == null) {
                    if (!BuildConfigValues.isDebug()) {
                        gameData = createGameFromQuestion(mode, gameType, sudokuType, QuestionBankConfig.getDefaultQuestion(mode));
                        Exception e = new Exception("SudokuRepository getQuestionBankForConfig() is null mode:" + mode.getName()
                                + " type:" + gameType.getName() + " level:" + level);
                        ServiceLocator.get(CrashReporter.class).report(e);
                    } else {
                        Logger2.error("loadNewGameData", "mode:" + mode.getName()
                                + " type:" + gameType.getName() + " level:" + level);
                    }
                } else {
                    gameData = toGameData(question, gameType);
                }
                emitter.onNext(gameData);
            } catch (Exception e) {
                Logger2.error("loadNewGameData", "mode:" + mode.getName()
                        + " type:" + gameType.getName() + " level:" + level);
                // The error is emitted first; then the same failure is reported, wrapped with the
                // mode, type and level.
                emitter.onError(e);
                e = new Exception("SudokuRepository loadNewGameData, mode:" + mode.getName()
                        + " type:" + gameType.getName() + " level:" + level, e);
                ServiceLocator.get(CrashReporter.class).report(e);
            }
            emitter.onComplete();

        }

        private void loadRecentGames(int size, ObservableEmitter<List<SudokuGame>> emitter) throws Exception {
            List<SudokuGame> games = gameDao.getActiveShardGames(size);
            emitter.onNext(games != null ? games : new ArrayList<>());
            emitter.onComplete();
        }

        /**
         * Stores a won game. For a daily-challenge game whose date already has a record, the best
         * record is marked complete, set to state 15 and written back, and the game entity is
         * flagged task-complete before its own insert. Failures are reported, not emitted, so
         * subscribers always receive 1.
         */
        private void saveWinGame(GameData gameData, ObservableEmitter<Integer> emitter) throws Exception {
            SudokuGame sudokuGame = GameData.toEntity(gameData);
            try {
                DcRecord dcRecord = findBestStats(gameData.getDcDate());
                if (gameData.isDc() && dcRecord != null) {
                    dcRecord.setTaskComplete(true);
                    sudokuGame.setDcTaskComplete(true);
                    dcRecord.setState(15);
                    statsDao.insert(dcRecord);
                }
                gameDao.insertGame(sudokuGame);
            } catch (Exception e) {
                Throwable exception = new Throwable("SudokuRepository saveWinGame isDc:" + gameData.isDc() + " level:" + gameData.getLevel(), e);
                ServiceLocator.get(CrashReporter.class).report(exception);
            }
            emitter.onNext(1);
            emitter.onComplete();
        }

        /**
         * Batch form of saveWinGame. Each game has its own try, so a failing insert is printed and
         * the loop moves on, and 1 is emitted at the end either way.
         */
        private void saveGameList(List<GameData> gameDataList, ObservableEmitter<Integer> emitter) throws Exception {
            for (GameData gameData : gameDataList) {
                SudokuGame sudokuGame = GameData.toEntity(gameData);
                try {
                    gameDao.insertGame(sudokuGame);
                    DcRecord dcRecord = findBestStats(gameData.getDcDate());
                    if (gameData.isDc() && dcRecord != null) {
                        dcRecord.setTaskComplete(true);
                        dcRecord.setState(15);
                        statsDao.insert(dcRecord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            emitter.onNext(1);
            emitter.onComplete();
        }

        private void updateGames(List<SudokuGame> sudokuGames, ObservableEmitter<Void> emitter) throws Exception {
            gameDao.insertGames(sudokuGames);
        }

        private void insertGame(GameData gameData, ObservableEmitter<Void> emitter) throws Exception {
            try {
                SudokuGame sudokuGame = GameData.toEntity(gameData);
                if (sudokuGame.getUuid() == null) {
                    String uuid = UUID.randomUUID().toString();
                    sudokuGame.setUuid(uuid);
                }
                // The DAO's returned row id is narrowed to int and written back into the caller's
                // GameData along with the uuid, so the in-memory game refers to the stored row.
                gameData.setId((int) gameDao.insertGame(sudokuGame));
                gameData.setUuid(sudokuGame.getUuid());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Preference key for the per-mode statistics start value. Every mode not listed, EASY
         * included, shares the Easy key.
         */
        private String getStatisticsKey(GameMode mode) {
            switch (mode) {
                case MEDIUM:
                    return "Medium_Statistics_Begin";
                case HARD:
                    return "Hard_Statistics_Begin";
                case EXPERT:
                    return "Expert_Statistics_Begin";
                default:
                    return "Easy_Statistics_Begin";
            }
        }

        /**
         * Chooses between two records of one date. record2 wins when its task level is higher, and
         * also on an equal level when record1 is not complete. For example, with both at level 3,
         * a complete record1 is kept and an incomplete one yields record2. Neither argument may be
         * null.
         */
        public static DcRecord newerOf(
                DcRecord record1,
                DcRecord record2) {
            boolean firstComesLater = record1.isTaskComplete() ?
                    record1.getTaskLevel() < record2.getTaskLevel() :
                    record1.getTaskLevel() <= record2.getTaskLevel();
            if (firstComesLater) {
                return record2;
            }
            return record1;
        }

        private DcGameData buildStats(String dcDate) {
            DcRecord dcRecord = findBestStats(dcDate);
            DcGameData dcGameData;
            // With no record for the date, a blank state-0 NORMAL entry is returned.
            if (dcRecord == null) {
                dcGameData = new DcGameData();
                dcGameData.setState(0);
                dcGameData.setSudokuType(SudokuType.NORMAL);
            } else {
                dcGameData = DcGameData.fromRecord(dcRecord);
                // Only a record with a non-negative level is checked against the bank. Its stored
                // question id is passed in the task-level slot of getQuestionBean.
                if (dcGameData.getLevel() >= 0) {
                    // 确认当前关卡在题库中仍然存在，否则重置为-1
                    QuestionBean questionBean = getQuestionBean(dcGameData.getMode(),
                            GameType.DC, SudokuType.NORMAL, dcGameData.getQuestionId(),
                            dcGameData.getLevel());
                    if (questionBean == null) {
                        dcGameData.setLevel(-1);
                    }
                }
            }
            return dcGameData;
        }

        /**
         * Defaults to 0 when the mode's key was never written.
         */
        private int getStartCount(GameMode mode) {
            return prefs.getInt(getStatisticsKey(mode), 0);
        }

        private void persistStats(List<DcRecord> records, ObservableEmitter<Integer> emitter) throws Exception {
            statsDao.insertAll(records);
            statsDao.insertAll(records);
        }

        /**
         * Emits the count from the DAO's stats query for this mode and type, filtered by the
         * mode's start value from preferences. Query failures go to onError.
         */
        private void countGamesOf(GameMode mode, GameType gameType, ObservableEmitter<Integer> emitter) throws Exception {
            try {
                emitter.onNext(gameDao.getGameStats(mode.getValue(), gameType.getValue(), getStartCount(mode), 0).getCount());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }

        /**
         * Uses the first and last entries of StatsTimeUtils' range list as bounds. Emits the
         * string total of the mode's won games inside them.
         */
        private void loadDuration(GameMode mode, ObservableEmitter<String> emitter) throws Exception {
            List<Long> times = StatsTimeUtils.getTimeRange(0);
            List<SudokuGame> games = gameDao.getWonGamesInRange(times.get(0), times.get(times.size() - 1), mode.getValue());
            emitter.onNext(StatsTimeUtils.sumDuration(games));
            emitter.onComplete();
        }

        // 生成新游戏
        public Observable<GameData> newGame(GameMode mode, GameType gameType, SudokuType sudokuType, int level) {
            // Passes -1 as the task level; getQuestionBean only uses a task level for DC games.
            return newGameAtLevel(mode, gameType, sudokuType, -1, level);
        }

        // 生成新游戏
        public Observable<GameData> newGameAtLevel(
                GameMode mode,
                GameType gameType,
                SudokuType sudokuType,
                int taskLevel, int level) {
            // Deferred with no scheduler, so the question lookup runs on the subscribing thread.
            return Observable.create(o -> loadNewGameData(mode, gameType, sudokuType, taskLevel, level, o));
        }

        //加载的游戏
        public Observable<GameData> loadGameData(GameResumeMsg gameKey) {
            return Observable.<GameData>create(o -> {
                GameData gameData = null;
                try {
                    GameType gameType = gameKey.getGameType();
                    SaveGameDataService saveGameDataService = ServiceLocator.get(SaveGameDataService.class);
                    // DC saves are found by date, ACTIVE saves by activity and shard id, and DAILY
                    // saves by sudoku type.
                    if (gameType == GameType.DC) {
                        gameData = saveGameDataService.getDcData(gameKey.getDcDate());
                    } else if (gameType == GameType.NORMAL) {
                        gameData = saveGameDataService.getNormalData(false);
                    } else if (gameType == GameType.ACTIVE) {
                        // 活动数据
                        gameData = saveGameDataService.getActiveData(gameKey.getActiveId(), gameKey.getActiveShardId(),false);
                    } else if (gameType == GameType.DAILY) {
                        // 日常挑战
                        gameData = saveGameDataService.getDailyData(gameKey.getSudokuType(), false);
                    }
                    // A missing save, or a game type with no branch above, becomes a placeholder
                    // with mode UNKNOWN, so subscribers still receive a value.
                    if (gameData == null) {
                        gameData = new GameData();
                        gameData.setGameMode(GameMode.UNKNOWN);
                    }
                    o.onNext(gameData);
                    o.onComplete();
                } catch (Exception e) {
                    o.onError(e);
                }

            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        public Observable<List<SudokuGame>> observeRecentGames(int size) {
            return Observable.<List<SudokuGame>>create(emitter -> loadRecentGames(size, emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        /**
         * Mirrors the dispatch in loadGameData; types without a branch report false.
         */
        public boolean hasSavedGame(GameResumeMsg gameKey) {
            SaveGameDataService service = ServiceLocator.get(SaveGameDataService.class);
            if (gameKey.getGameType() == GameType.DC) {
                return service.hasUnfinishedDc(gameKey.getDcDate());
            } else if (gameKey.getGameType() == GameType.NORMAL) {
                return service.hasUnfinishedNormal();
            } else if (gameKey.getGameType() == GameType.DAILY) {
                return service.hasUnfinishedDaily(gameKey.getSudokuType());
            } else if (gameKey.getGameType() == GameType.ACTIVE) {
                return service.hasUnfinishedActiveGame(gameKey.getActiveId(), gameKey.getActiveShardId());
            }
            return false;
        }

        public GameData toGameData(QuestionBean questionBean, GameType gameType) {
            GameData gameData = new GameData();
            gameData.setGameType(gameType);
            gameData.setGameMode(questionBean.getGameMode());
            gameData.setSudokuType(questionBean.getSudokuType());
            gameData.setLevel(questionBean.getLevel());
            gameData.setQLayer(questionBean.getLayer());
            String question = questionBean.getQuestion();
            gameData.setQuestion(question);
            gameData.setQuestionId(questionBean.getId());
            int sq = question.length();
            // The rules describe is chosen from the string length plus the game and sudoku types,
            // and its row and column counts drive the cell layout below.
            GameRulesDescribe describe = GameRulesFactory.selectDescribe(sq, gameType, questionBean.getSudokuType());
            gameData.setDescribe(describe);

            List<CellData> cellDataList = new ArrayList<>();
            int ix;
            int answerNum;
            for (int i = 0; i < sq; i++) {
                ix = question.charAt(i);
                CellData cellData = new CellData(describe.getAllRow());
                // 大写字母为题面给定的数字，不可编辑
                if (Character.isUpperCase((char) ix)) {
                    // Letters map to numbers by offset plus one: 'C' gives a fixed cell of 3 and
                    // 'c' gives an editable cell whose answer is 3.
                    answerNum = ix - 'A' + 1;
                    cellData.setCanEdit(false);
                } else {
                    answerNum = ix - 'a' + 1;
                    cellData.setCanEdit(true);
                }
                cellData.setAnswerNum(answerNum);
                // Cells are laid out in row-major order; with 9 rows and 9 columns, index 10 lands
                // at row 1, column 1.
                cellData.setRow(i / describe.getAllRow());
                cellData.setCol(i % describe.getAllCol());
                cellDataList.add(cellData);
            }
            gameData.setCellDataList(cellDataList);

            return gameData;
        }

        /**
         * A null list is ignored. Conversion to DcRecord happens on the caller's thread before the
         * write is subscribed.
         */
        public void saveStatistics(List<GameRecord> gameRecords) {
            if (gameRecords == null) {
                return;
            }
            List<DcRecord> records = GameRecord.toDbBeans(gameRecords);
            Observable.<Integer>create(e -> this.persistStats(records, e)).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }

        public void saveGameState(GameData gameData) {
            if (gameData == null) {
                return;
            }
            SaveGameDataService saveGameDataService = ServiceLocator.get(SaveGameDataService.class);
            saveGameDataService.saveData(gameData);
        }

        /**
         * Synchronous: both tables are emptied on the calling thread.
         */
        public void clearAll() {
            gameDao.deleteAll();
            statsDao.deleteAll();
        }

        public Observable<Integer> saveWinGameAsync(GameData gameData) {
            return Observable.<Integer>create(o -> saveWinGame(gameData, o))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        public LiveData<List<DcRecord>> observeStatistics() {
            return statsDao.findActiveLiveData();
        }

        public Observable<Integer> saveGamesAsync(List<GameData> list) {
            return Observable.<Integer>create(o -> saveGameList(list, o))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        public Observable<Integer> observeGameCount(GameMode mode, GameType gameType) {
            return Observable.create(o -> countGamesOf(mode, gameType, o));
        }

        /**
         * Stored as 1 or 0 under "isSkipGuide".
         */
        public void setSkipGuide(boolean skipGuide) {
            prefs.putInt("isSkipGuide", skipGuide ? 1 : 0);
        }

        public Observable<String> observeDuration(GameMode mode) {
            return Observable.create(o -> loadDuration(mode, o));
        }

        /**
         * The shortest time in seconds of the won games of this mode and type counted since the
         * statistics began; 0 when there is none.
         */
        public Observable<Integer> getBestTime(GameMode mode, GameType gameType) {
            return Observable.<Integer>create(o -> {
                o.onNext(gameDao.getGameStats(mode.getValue(), gameType.getValue(), getStartCount(mode), 0).getMinTime());
                o.onComplete();
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        /**
         * The best time of the mode's normal games as the result screen shows it, e.g. "02:05".
         */
        public Observable<String> getModeTitle(GameMode mode) {
            return getBestTime(mode, GameType.NORMAL).map(TimeFormatUtils::formatDuration);
        }

        /**
         * 创建游戏内容
         * @param mode 游戏模式
         * @param gameType 游戏类型
         * @param question 游戏题目
         */
        public GameData createGameFromQuestion(GameMode mode, GameType gameType,
                                               SudokuType sudokuType, String question) {
            QuestionBean questionBean = new QuestionBean();
            questionBean.setQuestion(question);
            // Level and layer are -1 and the question id stays unset; only the string, mode and
            // sudoku type describe the game.
            questionBean.setLevel(-1);
            questionBean.setLayer(-1);
            questionBean.setGameMode(mode);
            questionBean.setSudokuType(sudokuType);
            return toGameData(questionBean, gameType);
        }

        @Nullable
        public List<SudokuGame> findRecentGames(GameMode mode, GameType gameType, int size) {
            try {
                List<SudokuGame> allGames = this.allGames.getValue();
                if (allGames == null) {
                    return null;
                }
                List<SudokuGame> items = new ArrayList<>();
                // Walks from the last element toward the first.
                for (int i = allGames.size() - 1; i >= 0; i--) {
                    SudokuGame item = allGames.get(i);
                    // A null mode or type matches any value. Shared games, teaching games and
                    // games whose last operation time is Integer.MAX_VALUE are always skipped.
                    if ((mode == null || item.getMode() == mode.getValue()) &&
                            (gameType == null || item.getDc() == gameType.getValue()) &&
                            (item.getSudokuFrom() == null || item.getSudokuFrom() != SudokuFrom.SHARE.getValue()) &&
                            item.getDc() != GameType.TEACHING.getValue() &&
                            item.getLastOperationTime() != Integer.MAX_VALUE) {
                        items.add(item);
                        // The check follows the add, so a size of 0 or less still returns one
                        // match.
                        if (items.size() >= size) {
                            break;
                        }
                    }
                }
                return items;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void removeStatistics(List<GameRecord> gameRecords) {
            if (gameRecords == null) {
                return;
            }
            List<SudokuGame> sudokuGames = GameRecord.toEntities(gameRecords);
            // The converted records are written through insertGames; nothing is deleted here.
            Observable.<Void>create(o -> this.updateGames(sudokuGames, o)).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }

        public Observable<List<SudokuGame>> observeAllGames() {
            return Observable.create(this::loadAllGames);
        }

        public Observable<DcGameData> observeStats(String dcDate) {
            return Observable.create(o -> loadStats(dcDate, o));
        }

        public DcGameData startDcGame(
                DcGameData dcGameData,
                GameMode mode,
                int nextLevel, String dcDate) {
            QuestionBank questionBank = ServiceLocator.get(QuestionBank.class);
            QuestionBean questionBean = fetchQuestion(mode, DC,
                    SudokuType.NORMAL, nextLevel);
            // With no question for the level, nothing is saved and dcGameData is returned as is.
            if (questionBean == null) {
                return dcGameData;
            }
            // The question id is taken from the mode the game is started in.
            dcGameData.setQuestionId(
                    questionBank.getBaseLayer(DC, mode)
            );
            dcGameData.setLevel(nextLevel);
            dcGameData.setDate(dcDate);
            dcGameData.setMode(mode);
            dcGameData.setState(15);
            // saveStats copies the stored record's id into dcGameData before the game row is
            // created.
            saveStats(dcGameData);

            // 插入新记录
            GameData gameData = toGameData(questionBean, DC);
            SudokuGame sudokuGame = GameData.toEntity(gameData);
            if (sudokuGame.getUuid() == null) {
                String uuid = UUID.randomUUID().toString();
                sudokuGame.setUuid(uuid);
            }
            // The game row repeats the date, state 15 and task-complete flag given to the record
            // above.
            sudokuGame.setDcDate(dcDate);
            sudokuGame.setState(15);
            sudokuGame.setDcTaskComplete(true);
            gameDao.insertGame(sudokuGame);
            return dcGameData;
        }

        public Observable<List<DcGameData>> observeStatsForDates(List<DateTime> dates) {
            return Observable.create(o -> loadStatsForDates(dates, o));
        }

        /**
         * The record's id is copied back after insertOne, so dcGameData refers to the stored row.
         */
        public void saveStats(DcGameData dcGameData) {
            DcRecord dcRecord = DcGameData.toRecord(dcGameData);
            statsDao.insertOne(dcRecord);
            dcGameData.setId(dcRecord.getId());
        }

        /**
         * Synchronous DAO count of won games.
         */
        public int countAllGames() {
            return gameDao.countWonGames();
        }

        /**
         * Fire-and-forget on the io scheduler; gameData gets its id and uuid only once the insert
         * has run.
         */
        public void insertGameAsync(GameData gameData, String location) {
            Observable.<Void>create(o -> insertGame(gameData, o)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }

        public DcRecord findBestStats(String dcDate) {
            if (dcDate == null) {
                return null;
            }
            List<DcRecord> dcRecords = statsDao.findByDate(dcDate);
            if (dcRecords == null || dcRecords.size() == 0) {
                return null;
            }

            // Seeded with the first row, which newerOf keeps when it is compared with itself.
            DcRecord dcRecord = dcRecords.get(0);
            for (DcRecord record : dcRecords) {
                // Each row is passed as record1, so a completed row wins a level tie in either
                // order. [A incomplete level 2, B complete level 2] ends at B, and [A complete
                // level 2, B incomplete level 2] stays at A.
                dcRecord = newerOf(record, dcRecord);
            }
            return dcRecord;
        }

        /**
         * Checks up to five cached normal games of the mode and skips those with layer 0 or below.
         * With labeledPerfect set, every remaining game must be perfect with a layer of at least
         * layerLimit; without it, every remaining game must be non-perfect with a layer of at most
         * layerLimit. Any mismatch returns 0. For example, with limit 3 and the flag set, perfect
         * games at layers 4, 0 and 5 give 2, and one non-perfect game gives 0.
         */
        public int countStreak(GameMode mode, int layerLimit, boolean labeledPerfect) {
            List<SudokuGame> sudokuGames = findRecentGames(mode, GameType.NORMAL, 5);
            if (sudokuGames == null || sudokuGames.size() == 0) {
                return 0;
            }
            int count = 0;
            for (SudokuGame sudokuGame : sudokuGames) {
                if (sudokuGame.getLayer() <= 0) {
                    continue;
                }
                boolean isPerfect = QuestionBankHelper.isPerfect(sudokuGame);
                boolean inExclusiveMaxLayer;
                boolean cond1 = labeledPerfect && isPerfect;
                boolean cond2 = !labeledPerfect && !isPerfect;
                if (cond1) {
                    inExclusiveMaxLayer = sudokuGame.getLayer() >= layerLimit;
                } else if (cond2) {
                    inExclusiveMaxLayer = sudokuGame.getLayer() <= layerLimit;
                } else {
                    return 0;
                }
                if (inExclusiveMaxLayer) {
                    ++count;
                } else {
                    return 0;
                }
            }
            return count;
        }

        /**
         * 加载题目
         */
        public QuestionBean fetchQuestion(GameMode mode, GameType gameType,
                                          SudokuType sudokuType, int level) {
            return getQuestionBean(mode, gameType, sudokuType, -1, level);
        }
        /**
         * 获取关卡地图的题目
         */
        public QuestionBean getQuestionBean(GameMode mode,
                                                   GameType gameType,
                                                   SudokuType sudokuType,
                                                   int taskLevel, int level) {
            QuestionBean questionBean;
            // ACTIVE questions ignore both levels. Only DC passes the task level through; every
            // other type uses -1.
            if (gameType == GameType.ACTIVE) {
                questionBean = QuestionBankConfig.getActiveQuestion(mode, sudokuType);
            } else if (gameType == DC) {
                questionBean = QuestionBankConfig.loadQuestion(mode, gameType, sudokuType,
                        taskLevel, level);
            } else {
                questionBean = QuestionBankConfig.loadQuestion(mode, gameType, sudokuType, -1, level);
            }
            // An empty question string is treated the same as no question.
            if (questionBean == null || TextUtils.isEmpty(questionBean.getQuestion())) {
                return null;
            }
            return questionBean;
        }

        public List<ModeRecord> getRecent7DaysUserModeCounts() {
            // 7天前的时间
            int sevenDaysAgoTimestamp = (int) (System.currentTimeMillis() / 1000 - 7 * 24 * 60 * 60);
            List<ModeRecord> userModeCounts = new ArrayList<>();
            try {
                List<SudokuGameDao.ModeCount> modeCounts = gameDao.getModeCounts(sevenDaysAgoTimestamp);
                if (modeCounts == null) {
                    Logger2.warn("userModeCountsEntities null");
                    return userModeCounts;
                }
                for (SudokuGameDao.ModeCount entity : modeCounts) {
                    userModeCounts.add(ModeRecord.fromRow(entity));
                }
            } catch (Throwable e) {
                // Any failure is logged and the rows converted so far are returned; the result is
                // never null.
                Logger2.error("getRecent7DaysUserModeCounts", e);
            }
            return userModeCounts;
        }

        public SudokuGame getLastNormalGame() {
            // 获取最新的普通关卡游戏记录
            return gameDao.getLatestGame(GameType.NORMAL.getValue());
        }

        /**
         * Deferred with no scheduler; a uuid is filled in for games lacking one as they are
         * loaded.
         */
        public Observable<List<GameRecord>> observeUnsyncedGames() {
            return Observable.create(this::loadUnsyncedGames);
        }
    }
