/* Stand-in for PubMatic OpenWrap's AdWebView: a WebView that hands the back key to a listener while one is set. */
package com.pubmatic.sdk.common.view;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public class AdWebView extends WebView {

    public interface BackPressListener {
        void onBackPress();
    }

    private BackPressListener backPressListener;

    public AdWebView(Context context) {
        super(context);
    }

    public void setWebViewBackPress(BackPressListener listener) {
        this.backPressListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressListener != null) {
            backPressListener.onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
