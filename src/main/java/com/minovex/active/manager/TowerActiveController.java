/*
 * Controller for tower activities: launch opens TowerActiveActivity with the activity id and
 * source, and getInfo narrows the stored info to TowerActiveInfo.
 */
package com.minovex.active.manager;

import android.content.Context;

import com.minovex.active.activity.TowerActiveActivity;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.bean.TowerActiveInfo;

public class TowerActiveController extends ActiveController {
    @Override
    protected boolean supportsCompletion() {
        return true;
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void init(ActiveInfo info) {
        super.init(info);
    }

    @Override
    public void launch(Context activity, ActiveLaunchParams extraInfo) {
        TowerActiveActivity.launch(activity, extraInfo.getActiveId(), extraInfo.getSource());
    }

    /**
     * The cast throws ClassCastException if init received an ActiveInfo that is not a
     * TowerActiveInfo.
     */
    @Override
    public TowerActiveInfo getInfo() {
        return (TowerActiveInfo) super.getInfo();
    }

    public int getRequestCode() {
        return 105;
    }
}
