/*
 * Fetches pending reward messages for the current user from the server, confirms each one and
 * grants its awards. The constructor maps award types to prop types and starts the fetch. Messages
 * flagged remind_user are left alone; the others are acknowledged through postAwards, and only a
 * successful acknowledgement leads to grantAwards. Subscription awards set a local VIP date in
 * IapService, and hint and pencil awards add props.
 */
package com.minovex.iap.hepler;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.rx.ApiObserver;
import com.minovex.data.bean.BaseResponse;
import com.minovex.data.api.SudokuApi;
import com.minovex.library.base.GsonUtil;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class RightsManager {
    SudokuApi api;
    private final Map<String, PropsType> propsTypeMap;

    private final PropsManager propsManager;
    private final IapService iapService;

    public RightsManager(IapService iapService, PropsManager propsManager) {
        this.iapService = iapService;
        this.propsManager = propsManager;
        this.propsTypeMap = new HashMap<>();
        // Award types are lower-cased before lookup, so "Hint" also maps to HINT.
        propsTypeMap.put("hint", PropsType.HINT);
        propsTypeMap.put("pencil", PropsType.FAST_PENCIL);
        subscribeRights();
    }

    private void subscribeRights() {
        // Injection happens before fetchRights, which calls the api field.
        App.getInstance().getAppComponent().inject(this);
        fetchRights().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiObserver<List<UserRightsMsg>>(null) {
                    @Override
                    public void onNext(@NonNull List<UserRightsMsg> userRightsMsgs) {
                        if (userRightsMsgs.size() == 0) {
                            return;
                        }
                        // Each message is acknowledged in its own request, so one failed
                        // acknowledgement does not stop the others.
                        for (UserRightsMsg msg : userRightsMsgs) {
                            if (!msg.isRemind_user()) {
                                acknowledgeRight(msg);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Expects resp.data to be a JSON array and converts it to UserRightsMsg objects through Gson.
     */
    private List parseRights(BaseResponse resp) throws Exception {
        return (List) GsonUtil.fromJson(((JsonArray) resp.data).toString(), new TypeToken<List<UserRightsMsg>>() {
        }.getType());
    }

    public void grantAwards(List<UserRightsAward> awards) {
        for (UserRightsAward award : awards) {
            String type = award.getType().toLowerCase(Locale.ROOT);
            int count = award.getCount();
            if ("subscription".equals(type)) {
                // count is a number of days from now: count 7 sets the VIP expiry a week ahead. A
                // second award resets the date from now rather than adding to the first.
                // syncPurchases then sees the future date and marks the user subscribed when the
                // store returns no purchases.
                DateTime invalidDate = new DateTime().plusDays(count);
                iapService.setVipInvalidDate(invalidDate.getMillis());
                iapService.syncPurchases();
            } else {
                PropsType propsType = propsTypeMap.get(type);
                if (propsType == null) {
                    // An unknown award type is skipped; the awards after it are still granted.
                    continue;
                }
                propsManager.add(propsTypeMap.get(type), count);
            }
        }
    }

    public Observable<List<UserRightsMsg>> fetchRights() {
        return api.getAwards(AppConfig.INSTANCE.getUserLuid(App.getInstance()))
                .map(baseResponse -> parseRights(baseResponse));
    }

    public void acknowledgeRight(UserRightsMsg msg) {
        JsonObject object = new JsonObject();
        object.addProperty("id", msg.id);
        // Awards are granted only in onNext, after the server accepts the acknowledgement; on
        // error nothing is granted.
        api.postAwards(object).subscribe(
                new ApiObserver<BaseResponse<JsonObject>>(null) {
                    @Override
                    public void onNext(@NonNull BaseResponse<JsonObject> jsonObjectBaseResponse) {
                        grantAwards(
                                msg.getAwards()
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }
        );
    }
}
