/*
 * Builds the result screen data for a won game. init starts four independent loads: the active
 * tower question, a message that compares the time with the best time, the mode title, and a score
 * read from a per-type, per-mode asset table. Each one publishes through its own LiveData. The
 * score uses the play time plus a 30-second penalty per hint and per mistake, interpolated between
 * table rows.
 */
package com.minovex.gameviewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.BuildConfigValues;
import com.minovex.active.bean.ActiveQuestionHolder;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.rx.ApiObserver;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.data.bean.QuestionBean;
import com.minovex.data.repository.ActiveRepository;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameResultViewModel extends BaseViewModel {
   /**
    * The LiveData fields are created only in init, so the getters return null until init has run.
    */
   private MutableLiveData<Float> progressData;
   private MutableLiveData<String> titleData;
   private MutableLiveData<String> messageData;
   private MutableLiveData<ActiveQuestionHolder> activeQuestionData;
   SudokuRepository repository;
   ActiveRepository activeRepository;
   private final SettingsRepository settingsRepository;
   private boolean initialized = false;

   public GameResultViewModel(@NonNull Application application, SudokuRepository repository, ActiveRepository activeRepository, SettingsRepository settingsRepository) {
      super(application);
      this.repository = repository;
      this.activeRepository = activeRepository;
      this.settingsRepository = settingsRepository;
   }

   public LiveData<ActiveQuestionHolder> getActiveQuestionData() {
      return this.activeQuestionData;
   }

   public LiveData<String> getTitleData() {
      return this.titleData;
   }

   public LiveData<Float> getProgressData() {
      return this.progressData;
   }

   /**
    * Reads the LiveData's current value at once. If that value is not yet set, the default is
    * returned.
    */
   public boolean readSetting(String key, boolean defaultValue) {
      Boolean value = settingsRepository.observeBooleanKey(key, defaultValue).getValue();
      return value == null ? defaultValue : value;
   }

   /**
    * Only the first call has any effect; later calls return at once, even with a different
    * GameWin.
    */
   public void init(GameWin gameWin) {
      if (this.initialized) return;
      this.initialized = true;
      GameType gameType = gameWin.getGameType();
      GameMode gameMode = gameWin.getGameMode();
      int timeTakenSeconds = gameWin.getTime();

      // The holders are created before any load starts, so every callback has a target.
      this.progressData = new MutableLiveData<>();
      this.titleData = new MutableLiveData<>();
      this.messageData = new MutableLiveData<>();
      this.activeQuestionData = new MutableLiveData<>();

      loadActiveQuestion(gameWin.getActiveId());
      loadResultMessage(gameWin);
      loadTitle(gameMode);

      // The score work reads an asset file, so it runs on the io scheduler and is published with
      // postValue.
      Observable.<Float>create((release) -> {
         emitScore(gameType, gameMode, gameWin, timeTakenSeconds, release);
      }).subscribeOn(Schedulers.io())
         .subscribe(new ApiObserver<Float>(this.disposables) {
            @Override
            public void onNext(Float aFloat) {
               progressData.postValue(aFloat);
            }
         });
   }

   public void loadActiveQuestion(int activeDay) {
      this.activeRepository.loadTowerQuestion(activeDay).subscribe(new ApiObserver<ActiveQuestionHolder>(this.disposables) {
         @Override
         public void onNext(ActiveQuestionHolder holder) {
            // A holder without a bean or with an empty game mode is published as null, so
            // observers get an explicit "none" value.
            if (holder.getActiveQuestionBean() != null && !TextUtils.isEmpty(holder.getActiveQuestionBean().getGameMode())) {
               GameResultViewModel.this.activeQuestionData.setValue(holder);
            } else {
               GameResultViewModel.this.activeQuestionData.setValue(null);
            }
         }
      });
   }

   @Nullable
   public GameData toGameData(@Nullable GameWin gameWin) {
      if (gameWin == null) {
         return null;
      } else {
         QuestionBean questionDigits = new QuestionBean();
         SudokuType sudokuType = gameWin.getSudokuType();
         questionDigits.setQuestion(gameWin.getQuestion());
         questionDigits.setLevel(-1);
         questionDigits.setLayer(-1);
         questionDigits.setGameMode(gameWin.getGameMode());
         questionDigits.setSudokuType(sudokuType);
         return this.repository.toGameData(questionDigits, gameWin.getGameType());
      }
   }

   @SuppressLint({"CheckResult"})
   private void loadResultMessage(GameWin gameWin) {
      GameMode gameMode = gameWin.getGameMode();
      GameType gameType = gameWin.getGameType();
      this.repository.getBestTime(gameMode, gameType).observeOn(AndroidSchedulers.mainThread())
         .subscribe(new ApiObserver<Integer>(this.disposables) {
            @Override
            public void onNext(Integer bestTimeSeconds) {
               postResultMessage(gameWin, bestTimeSeconds);
            }
         });
   }

   private void loadTitle(GameMode gameMode) {
      this.repository.getModeTitle(gameMode).subscribe(new ApiObserver<String>(this.disposables) {
         @Override
         public void onNext(String title) {
            titleData.postValue(title);
         }
      });
   }

   /**
    * The checks run in order and the first match wins. For example, a time of 300 with a best time
    * of 300 gives the best-time message even if there were mistakes; with no hints and no mistakes
    * it gives perfect; with mistakes only absent it gives no-mistake; otherwise it gives the
    * general message.
    */
   public void postResultMessage(GameWin gameWin, int bestTimeSeconds) {
      int timeTakenSeconds = gameWin.getTime();
      if (timeTakenSeconds == bestTimeSeconds) {
         this.messageData.postValue(this.getApplication().getString(R.string.new_best_time));
      } else if (gameWin.getHintUsedCount() == 0 && gameWin.getMistake() == 0) {
         this.messageData.postValue(this.getApplication().getString(R.string.perfect_win));
      } else if (gameWin.getMistake() == 0) {
         this.messageData.postValue(this.getApplication().getString(R.string.no_mistake_win));
      } else {
         this.messageData.postValue(this.getApplication().getString(R.string.congratulations));
      }
   }

   /**
    * The asset name is "config/" + type name + "_" + lower-cased mode name. Locale.ROOT keeps the
    * lower-casing the same in every device locale.
    */
   private void emitScore(GameType gameType, GameMode gameMode, GameWin gameWin, int timeTakenSeconds, ObservableEmitter release) throws Exception {
      String fileName = "config/" + gameType.getName() + "_" + gameMode.getName().toLowerCase(Locale.ROOT);
      // For example, 2 hints and 1 mistake add 90 seconds, so a 400-second game is looked up at
      // 490.
      int totalPenaltySeconds = gameWin.getHintUsedCount() * 30 + gameWin.getMistake() * 30;
      if (BuildConfigValues.isDebug()) {
         Logger2.log("GameResultVm", new Object[]{"hintCount:" + gameWin.getHintUsedCount() + " mistakes:" + gameWin.getMistake() + " time penalty:" + 30 + " time:" + (timeTakenSeconds + totalPenaltySeconds)});
      }

      float score = this.loadScoreConfig(fileName, timeTakenSeconds + totalPenaltySeconds);
      release.onNext(score);
      release.onComplete();
   }

   /**
    * Each line of the asset is "threshold:value", with thresholds expected in ascending order. The
    * first threshold that is at least scoreKey is selected. If it is not the first row, the result
    * is interpolated between the previous row and this one and rounded to two decimals. Any
    * failure, such as a missing file or a malformed line, returns 0.
    */
   private float loadScoreConfig(String fileName, int scoreKey) {
      float score = 0.0F;

      try {
         InputStream inputStream = this.getApplication().getAssets().open(fileName);
         BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
         List<Integer> scoreList = new ArrayList();
         List<String> valueList = new ArrayList();

         for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] elements = line.split(":");
            scoreList.add(Integer.parseInt(elements[0]));
            valueList.add(elements[1]);
         }

         reader.close();
         inputStream.close();

         for (int i = 0; i < scoreList.size(); ++i) {
            if (scoreKey <= scoreList.get(i)) {
               score = Float.parseFloat(valueList.get(i));
               if (i > 0) {
                  int oldKey = scoreList.get(i - 1);
                  float oldValue = Float.parseFloat(valueList.get(i - 1));
                  int newKey = scoreList.get(i);
                  float newValue = Float.parseFloat(valueList.get(i));
                  float roundedValue = Math.round(this.interpolate(scoreKey, oldKey, oldValue, newKey, newValue) * 100.0F);
                  score = roundedValue / 100.0F;
               }

               SudokuAnalyze.getInstance().trackBeatScore(this.getApplication(), score);
               break;
            }
         }

         // When the score is still 0, either because no threshold was reached or because the
         // matched value was 0, the result is the last row's value plus a random step from 0.0 to
         // 0.9.
         return score == 0.0F ? (new Random()).nextInt(10) / 10.0F + Float.parseFloat(valueList.get(valueList.size() - 1)) : score;
      } catch (Exception e) {
         e.printStackTrace();
         return 0.0F;
      }
   }

   // Linear interpolation between two points of the score config.
   private float interpolate(int key, int oldKey, float oldValue, int newKey, float newValue) {
      // Example: key 130 between (120, 80) and (180, 50) gives 80 - (10 / 60) * 30 = 75. newKey
      // must differ from oldKey, or the division is by zero.
      return oldValue - ((float)(key - oldKey) / (float)(newKey - oldKey) * (oldValue - newValue));
   }
}
