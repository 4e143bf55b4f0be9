/*
 * Reads the ShareGameData from the launching intent and asks the injected ShareViewModel to turn
 * it into a board, which is drawn on a card. Injection has to run before the view model is used,
 * and a missing extra finishes the activity at once. Each share button renders the laid-out card
 * into a bitmap and passes it to a handler. Activity results are forwarded to the Facebook
 * handler's callback manager so that its share flow can receive its result.
 */
package com.minovex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.databinding.ShareDialogBinding;
import com.minovex.di.module.ActivityModule;
import com.minovex.module.common.BaseActivity;
import com.minovex.share.image.FacebookShareHandler;
import com.minovex.share.image.IntentShareHandler;
import com.vitastudio.sudoku.R;

/**
 * Shows the shared puzzle on a card and hands a picture of the card to Facebook or to the system
 * share sheet.
 */
public class SudokuShareActivity extends BaseActivity {

    static final String KEY_SHARE_DATA = "shareData";

    /**
     * This field is package-private so that ShareViewModelInjector can set it, and it is null
     * until the injection call in onCreate.
     */
    ShareViewModel viewModel;
    private ShareDialogBinding binding;
    private FacebookShareHandler facebookShareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sudoku_share);
        // The injection sits before the first use of viewModel below; moving it later would leave
        // viewModel null there.
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this))
                .injectSudokuShareActivity(this);
        ShareGameData data = (ShareGameData) getIntent().getSerializableExtra(KEY_SHARE_DATA);
        // A launch without the extra finishes here, before any handler is created.
        if (data == null) {
            finish();
            return;
        }
        binding.shareQuestion.setData(viewModel.toGameData(data), false);
        binding.titleBar.setLeftIconParentCallback(v -> finish());
        facebookShareHandler = new FacebookShareHandler(this);
        // backImage is the Facebook button, shareImage the system share ("more") button.
        binding.backImage.setOnClickListener(v -> facebookShareHandler.onBitmapReady(drawCard()));
        binding.shareImage.setOnClickListener(v -> new IntentShareHandler(this).onBitmapReady(drawCard()));
    }

    /**
     * The card (board and app name) as a bitmap; null before it is laid out.
     */
    @Nullable
    private Bitmap drawCard() {
        View card = binding.rootLayout;
        // Before layout the card's width or height is 0, and Bitmap.createBitmap throws on a zero
        // size. Returning null avoids that, so a tap that comes this early hands null to the
        // handler.
        if (card.getWidth() == 0 || card.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // facebookShareHandler is still null when onCreate ended early because the extra was
        // missing.
        if (facebookShareHandler != null) {
            facebookShareHandler.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }
}
