package com.minovex.iap.hepler;

/**
 * One award of a right: "hint", "pencil" or "subscription" (count days of VIP). Read by Gson.
 */
public class UserRightsAward {
    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
