package com.minovex.iap.hepler;

import java.util.ArrayList;
import java.util.List;

/**
 * A right the server granted the user (from /sudoku/v1/user/awards): its id, whether the user is
 * to be told, and its awards. Read by Gson.
 */
public class UserRightsMsg {
    String id;
    private boolean remind_user;
    private List<UserRightsAward> awards;

    public boolean isRemind_user() {
        return remind_user;
    }

    public List<UserRightsAward> getAwards() {
        return awards == null ? new ArrayList<>() : awards;
    }
}
