/*
 * Deletes the signed-in user's account on the server and then wipes local state. deleteAccount
 * sends a signed request on an IO thread. Only when the reply's status code is 0 does it log the
 * user out, then run clearLocalData on an IO thread, and it reports success on the main thread
 * after the clear completes. An error, a null reply, a nonzero code, the logout's second callback
 * or a failing clear reaches onDeleteFailed instead, and both callbacks may be null. The API and
 * repository fields are filled by the app component during construction.
 */
package com.minovex.sync;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.minovex.App;
import com.minovex.active.manager.ActiveManager;
import com.minovex.stats.WinRecorder;
import com.minovex.callback.VoidCallback;
import com.minovex.common.utils.Md5Util;
import com.minovex.data.bean.BaseResponse;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.api.SudokuApi;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.sudoku.GameTimeTracker;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.rx.ApiObserver;
import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DeleteAccountService {
    @Inject
    SudokuApi remoteApi;
    @Inject
    SudokuRepository dataStore;

    private final PrefsManager dataManager;
    private final PropsManager propsManager;
    private final com.minovex.user.sync.SyncManager userManager;
    private final SaveGameDataService dbManager;
    private final com.minovex.sudoku.questionbank.QuestionBank questionBank;
    private final GameTimeTracker sudokuManager;
    private final WinRecorder feedManager;
    private final ActiveManager activeManager;


    public DeleteAccountService(com.minovex.user.sync.SyncManager userManager, PrefsManager dataManager, PropsManager propsManager,
        SaveGameDataService dbManager, com.minovex.sudoku.questionbank.QuestionBank questionBank,
        GameTimeTracker sudokuManager, WinRecorder feedManager, ActiveManager activeManager) {
        this.dataManager = dataManager;
        this.propsManager = propsManager;
        this.userManager = userManager;
        this.dbManager = dbManager;
        this.questionBank = questionBank;
        this.sudokuManager = sudokuManager;
        this.feedManager = feedManager;
        this.activeManager = activeManager;
        // Injection runs last in the constructor; remoteApi and dataStore are null until it runs,
        // so nothing may use them earlier.
        App.getInstance().getAppComponent().inject(this);
    }

    private Observable<Boolean> createClearLocalDataObservable(){
        // Wrapping the clear in Observable.create means an exception thrown by any clear step is
        // delivered to onError instead of crashing the calling thread.
        return Observable.create(emitter -> {
            clearLocalData(emitter);
        });
    }

    // MD5 of the request body, the timestamp and a fixed salt
    private String signRequest(String body, long utc) {
        try {
            String passText = body + utc + "YOUR_SIGNING_SALT";
            String md5Text = Md5Util.md5OfString(passText);
            return md5Text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If hashing throws, an empty string is returned and the request is still sent with it.
        return "";
    }

    private void clearLocalData(ObservableEmitter<Boolean> e) throws Exception {
        // Clears each store in sequence on the calling thread; if one throws, the later ones are
        // not cleared and the observer's onError fires.
        dataStore.clearAll();
        propsManager.resetAll();
        activeManager.clearRecords();
        dbManager.clearAll();
        questionBank.clearLayerKeys();
        sudokuManager.clearTotalGameTime();
        feedManager.clearWinKeys();
        dataManager.clearAll();
        // The true value is not inspected; the subscriber reacts only to onComplete or onError.
        e.onNext(true);
        e.onComplete();
    }

    public void deleteAccount(FragmentActivity activity, VoidCallback onDeleteSuccess,
        VoidCallback onDeleteFailed) {
        String userId = userManager.getUserId();
        // Seconds since the epoch. The same value is sent with the request and mixed into the
        // signature, so both must use this one reading.
        long utc = System.currentTimeMillis()/1000;
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        // Signs the exact JSON text of the body, so the body must not change between signing and
        // sending.
        String target = signRequest(body.toString(), utc);
        remoteApi.deleteAccount(utc, target, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<BaseResponse<JsonObject>>(null) {
                @Override
                public void onError(Throwable t) {
                    if(onDeleteFailed != null){
                        onDeleteFailed.run();
                    }
                }

                @Override
                public void onNext(BaseResponse<JsonObject> r) {
                    if (r == null) {
                        if(onDeleteFailed != null){
                            onDeleteFailed.run();
                        }
                        return;
                    }
                    // A status code of 0 is the only success; the account is then logged out
                    // before any local data is touched.
                    if (r.status.code == 0) {
                        ((Logger2) null).log("DeleteAccountService:","delete account success");
                        // The first lambda continues with the local clear, and the second reports
                        // failure.
                        userManager.logout(activity, () -> {
                            ((Logger2) null).log("DeleteAccountService:","log out success");
                            createClearLocalDataObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<Boolean>(null) {
                                    @Override
                                    public void onError(Throwable t) {
                                        if(onDeleteFailed != null){
                                            onDeleteFailed.run();
                                        }
                                    }

                                    // Success is reported from onComplete, after every clear step
                                    // has run and the result is back on the main thread.
                                    @Override
                                    public void onComplete() {
                                        ((Logger2) null).log("DeleteAccountService:","clear local data success");
                                        if(onDeleteSuccess != null){
                                            onDeleteSuccess.run();
                                        }
                                    }
                                });
                        }, () -> {
                            if(onDeleteFailed != null){
                                onDeleteFailed.run();
                            }
                        });
                    }else {
                        ((Logger2) null).log("DeleteAccountService:","delete account failed");
                        if(onDeleteFailed != null){
                            onDeleteFailed.run();
                        }
                    }
                }
            });
    }
}
