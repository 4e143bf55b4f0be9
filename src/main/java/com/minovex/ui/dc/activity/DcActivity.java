/*
 * Shows a paged, month-by-month calendar of daily challenges, from the view model's start date
 * through the current month, and starts, replays or continues the selected day's puzzle. onCreate
 * reads the date, the two win flags and the source from the intent; initView wires the buttons,
 * and initData calls loadCalendar, whose main-thread result goes to onCalendarLoaded, which stores
 * the DayCalendar and rebuilds the month list, adapter and page listener. When both win flags are
 * set and the day has a record, a reward icon flies from the header onto the day's cell, and a
 * fully completed month then opens a medal dialog whose trophy image animates into the left header
 * image. selectedTime, currentPosition, months, monthCount and calendarData are shared by the
 * title, navigation, trophy and play-button updates, and those updates need calendarData loaded
 * first. Starting or continuing a game routes to the main screen and finishes this one.
 */
package com.minovex.ui.dc.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minovex.App;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.AnimatorUtils;
import com.minovex.util.DimenUtils;
import com.minovex.debugmenu.ActivityConfigProvider;
import com.minovex.data.bean.ViewTranslucentBean;
import com.minovex.data.bean.DateTimeHolder;
import com.minovex.data.bean.DayEntry;
import com.minovex.data.bean.DcGameData;
import com.minovex.data.calendar.DayCalendar;
import com.minovex.databinding.BackTitlePageBinding;
import com.minovex.di.module.ActivityModule;
import com.minovex.popup.DialogCallback;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.common.format.ImageUrls;
import com.minovex.util.HandlerUtils;
import com.minovex.module.common.BaseActivity;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.rx.ApiObserver;
import com.minovex.trophy.dialog.MedalDialog;
import com.minovex.sudoku.GameType;
import com.minovex.trophy.activity.DCTrophyActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.adapter.ViewPagerLayoutManager;
import com.minovex.ui.adapter.CalendarAdapter;
import com.minovex.ui.view.CalendarCell;
import com.minovex.ui.view.CalendarWidget;
import com.safedk.android.utils.Logger;
import com.vitastudio.sudoku.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.joda.time.DateTime;

public class DcActivity extends BaseActivity {

    /**
     * Package-private so DcActivityViewModelInjector can assign it; it must be set before
     * initData, because loadCalendar and setResultCallback both use it.
     */
    DailyChallengeViewModel viewModel;

    /**
     * The running fly-to-cell reward animation; its end listener clears it, and onPause ends it
     * early.
     */
    private ObjectAnimator rewardAnimator;

    private Runnable pendingRunnable;
    private ScheduledExecutorService scheduler;

    /**
     * The day the play button acts on: taken from the intent, defaulted to now in initData, and
     * refreshed from the visible calendar widget in onPause and onResult.
     */
    private DateTime selectedTime;

    /**
     * Gates onPlayClick; loadCalendar sets it false only when both win flags are set, and every
     * exit path of playRewardAnimation sets it back to true.
     */
    private boolean clickable;

    /**
     * First month page; refreshAfterResult walks forward from it again to find the page index of a
     * date.
     */
    private DateTime startMonth;

    /**
     * One holder per month from startMonth through the current month, in order, so a list index is
     * also the adapter position and page number.
     */
    private List<DateTimeHolder> months;

    private CalendarAdapter calendarAdapter;

    private int currentPosition;

    private DayCalendar calendarData;

    private ViewPagerLayoutManager layoutManager;

    private BackTitlePageBinding binding;

    private Animator enterAnimator;
    private ImageView trophyMonthImage;
    private Disposable subscription;

    /**
     * Page count as last counted; updateNavigation compares currentPosition with monthCount - 1 to
     * decide whether the next-month controls show.
     */
    private int monthCount;

    /**
     * Win flags come from the intent or are set by onResult; loadCalendar snapshots them and
     * onCalendarLoaded clears both, so a reward plays once per load that requested it.
     */
    private boolean isDcWin = false;

    private boolean isFirstWin = false;

    /**
     * Also refreshes the play button, which reads calendarData, so this must only run after a
     * calendar has been loaded.
     */
    private void setSelectedTime(DateTime dateTime) {
        this.selectedTime = dateTime;
        updatePlayButton();
    }

    /**
     * Every early return restores input the same way the end listener does: clickable becomes true
     * and the adapter's interactive flag false, so the screen never stays locked when the page,
     * the cell or the activity is gone.
     */
    private void playRewardAnimation() {
        if (isDestroyed()) {
            this.clickable = true;
            this.calendarAdapter.setInteractive(false);
            return;
        }
        final CalendarWidget calendarWidget = getCurrentCalendarWidget();
        if (calendarWidget == null) {
            this.clickable = true;
            this.calendarAdapter.setInteractive(false);
            return;
        }
        this.binding.rightImage.setVisibility(View.VISIBLE);
        this.binding.rightImage.setImageResource(ImageUrls.getGoldRewardIcon());
        final int width2 = this.binding.rightImage.getWidth();
        final int height2 = this.binding.rightImage.getHeight();
        int[] location2 = new int[2];
        this.binding.rightImage.getLocationOnScreen(location2);
        final CalendarCell cell = calendarWidget.findCell(this.selectedTime);
        if (cell == null) {
            this.binding.rightImage.setVisibility(View.INVISIBLE);
            this.clickable = true;
            this.calendarAdapter.setInteractive(false);
            return;
        }
        View rewardView2 = cell.getRewardView();
        int[] location3 = new int[2];
        rewardView2.getLocationOnScreen(location3);
        final int width3 = rewardView2.getWidth();
        final int height3 = rewardView2.getHeight();
        // Starting translation is kept so the end listener can put the icon back where it began.
        final float translationX = this.binding.rightImage.getTranslationX();
        final float translationY = this.binding.rightImage.getTranslationY();
        // Scale ratios shrink the header icon to the cell's reward view; e.g. a 40 px reward view
        // and an 80 px icon give 0.5, so X scale goes 1 → 0.45 at half time → 0.6 at three
        // quarters → 0.5, a small overshoot before settling.
        float f = (width3 * 1.0f) / width2;
        float f2 = (height3 * 1.0f) / height2;
        PropertyValuesHolder s = PropertyValuesHolder.ofKeyframe(View.SCALE_X.getName(), Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.5f, f * 0.9f), Keyframe.ofFloat(0.75f, f * 1.2f), Keyframe.ofFloat(1.0f, f));
        PropertyValuesHolder s2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y.getName(), Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.5f, f2 * 0.9f), Keyframe.ofFloat(0.75f, f2 * 1.2f), Keyframe.ofFloat(1.0f, f2));
        // Offset puts the icon's center over the reward view's center: a view at x 300 and 40 wide
        // has center 320; an icon at x 600 and 80 wide gives 320 - 600 - 40 = -320, reached at the
        // halfway keyframe.
        PropertyValuesHolder s3 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X.getName(), Keyframe.ofFloat(0.0f, this.binding.rightImage.getTranslationX()), Keyframe.ofFloat(0.5f, ((location3[0] + (width3 / 2.0f)) - location2[0]) - (width2 / 2.0f)));
        PropertyValuesHolder s4 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y.getName(), Keyframe.ofFloat(0.0f, this.binding.rightImage.getTranslationY()), Keyframe.ofFloat(0.5f, ((location3[1] + (height3 / 2.0f)) - location2[1]) - (height2 / 2.0f)));
        this.rewardAnimator = ObjectAnimator.ofPropertyValuesHolder(this.binding.rightImage, s, s2, s3, s4);
        this.rewardAnimator.setDuration(800L);
        this.rewardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint({"NotifyDataSetChanged"})
            public void onAnimationEnd(Animator animator) {
                // Input is restored before the destroyed check so the flags are reset even if the
                // activity has gone.
                DcActivity.this.clickable = true;
                DcActivity.this.calendarAdapter.setInteractive(false);
                if (DcActivity.this.isDestroyed()) {
                    return;
                }
                DcActivity.this.binding.rightImage.setVisibility(View.INVISIBLE);
                DcActivity.this.binding.rightImage.setScaleX(1.0f);
                DcActivity.this.binding.rightImage.setScaleY(1.0f);
                DcActivity.this.binding.rightImage.setTranslationX(translationX);
                DcActivity.this.binding.rightImage.setTranslationY(translationY);
                // The cell redraws its reward before the month check, which decides between the
                // trophy dialog and moving the selection.
                cell.refreshReward();
                // A completed month opens the trophy dialog, whose dismiss path updates
                // navigation; otherwise the selection moves to the nearest available date and
                // navigation updates here.
                if (DcActivity.this.calendarData.isMonthComplete(DcActivity.this.selectedTime)) {
                    DcActivity.this.showMonthTrophyDialog();
                } else {
                    DcActivity dcActivity = DcActivity.this;
                    DateTime findNearestAvailableDate = dcActivity.calendarAdapter.findNearestAvailableDate(dcActivity.selectedTime);
                    DcActivity.this.calendarAdapter.setSelectedDate(DcActivity.this.currentPosition, findNearestAvailableDate);
                    DcActivity.this.calendarAdapter.notifyDataSetChanged();
                    DcActivity.this.updateNavigation();
                }
                DcActivity.this.rewardAnimator = null;
            }
        });
        this.rewardAnimator.start();
    }

    /**
     * The trophy overlay is inflated from its ViewStub on first use and cached; if the stub is no
     * longer available and nothing was cached, the dialog still shows and only the overlay
     * animation is skipped.
     */
    private void showMonthTrophyDialog() {
        int year = this.months.get(this.currentPosition).getDateTime().getYear();
        int monthOfYear = this.months.get(this.currentPosition).getDateTime().getMonthOfYear();
        final int trophyRes = ImageUrls.getCupIcon(this.months.get(this.currentPosition).getDateTime(), true);
        if (this.trophyMonthImage == null) {
            ViewStub viewStub = this.binding.stubContainer.getViewStub();
            this.trophyMonthImage = viewStub == null ? null : (ImageView) viewStub.inflate().findViewById(R.id.trophyMonthImg);
        }
        final ImageView imageView = this.trophyMonthImage;
        this.lifecycleHelper.showDialog(new DialogCallback() {

            // Places the trophy image over the area the dialog reports.
            private void layoutTrophyImage(ImageView imageView2, int i2, Rect rect) {
                // Width and height come from the reported rect, e.g. (100, 400, 300, 600) gives a
                // 200×200 image offset 100 px across and 400 px down, less the root layout's top.
                int i3 = rect.right - rect.left;
                int i4 = rect.bottom - rect.top;
                if (imageView2 == null) {
                    return;
                }
                imageView2.setImageResource(i2);
                imageView2.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) imageView2.getLayoutParams()).width = i3;
                ((FrameLayout.LayoutParams) imageView2.getLayoutParams()).height = i4;
                imageView2.setLayoutParams(imageView2.getLayoutParams());
                int layoutDirectionFromLocale = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
                int i5 = rect.left;
                // TextUtils returns 1 (View.LAYOUT_DIRECTION_RTL) for right-to-left locales, where
                // the x offset is negated so the image is placed from the right-hand side.
                if (layoutDirectionFromLocale == 1) {
                    i5 = -i5;
                }
                imageView2.setTranslationX(i5);
                imageView2.setTranslationY(rect.top - DcActivity.this.binding.rootLayout.getTop());
            }

            @Override
            public Dialog createDialog() {
                // Title is the page's month as abbreviated month and four-digit year; the dialog
                // shows itself before being handed back.
                MedalDialog stickerDialog = new MedalDialog(DcActivity.this, trophyRes, new DateTime(year, monthOfYear, 1, 0, 0).toString("MMM yyyy"), true, "calendar_scr");
                stickerDialog.setRectCallback(rect -> layoutTrophyImage(imageView, trophyRes, rect));
                stickerDialog.show();
                return stickerDialog;
            }

            // Returns the overlay to its neutral state so a later dialog starts from zero
            // translation and unit scale.
            private void resetTrophyImage() {
                if (imageView == null) {
                    return;
                }
                imageView.setTranslationX(0.0f);
                imageView.setTranslationY(0.0f);
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                super.onDismiss(dialogInterface);
                if (imageView == null) {
                    DcActivity.this.updateNavigation();
                    return;
                }
                Animator animator = AnimatorUtils.createSharedElementAnimator(imageView, new ViewTranslucentBean(imageView), new ViewTranslucentBean(DcActivity.this.binding.leftImage));
                if (animator == null) {
                    resetTrophyImage();
                    DcActivity.this.updateNavigation();
                    return;
                }
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (DcActivity.this.isDestroyed() || DcActivity.this.isFinishing()) {
                            return;
                        }
                        resetTrophyImage();
                        DcActivity.this.updateNavigation();
                    }
                });
                animator.start();
            }
        }, 5);
    }

    /**
     * Returns null when the current page's view holder is not laid out, for example before the
     * adapter's first layout; every caller checks for that and bails out.
     */
    private CalendarWidget getCurrentCalendarWidget() {
        CalendarAdapter.CalendarViewHolder calendarViewHolder = (CalendarAdapter.CalendarViewHolder) this.binding.recyclerView.findViewHolderForAdapterPosition(this.currentPosition);
        if (calendarViewHolder == null) {
            return null;
        }
        return calendarViewHolder.calendar;
    }

    @SuppressLint("SetTextI18n")
    private void updateTitle() {
        this.binding.titleText.setText(this.months.get(this.currentPosition).getDateTime().toString("MMM.yyyy"));
    }

    /**
     * A null calendar means no data yet, so the header image is left as it is.
     */
    private void loadIncompleteTrophy(DayCalendar calendar, DateTime dateTime) {
        if (calendar == null) {
            return;
        }
        Glide.with(this).asBitmap().load(ImageUrls.getCupIcon(dateTime, false)).into(this.binding.leftImage);
    }

    /**
     * Runs on every calendar load, so the month list, adapter and page listener are rebuilt each
     * time and the page index is recomputed.
     */
    private void setupCalendar() {
        // Page state is not kept across recreation.
        ViewPagerLayoutManager pagerLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public Parcelable onSaveInstanceState() {
                return null;
            }

            @Override
            public void onRestoreInstanceState(Parcelable parcelable) {
            }
        };
        this.layoutManager = pagerLayoutManager;
        this.binding.recyclerView.setLayoutManager(pagerLayoutManager);
        this.startMonth = this.viewModel.getStartDate();
        this.months = new ArrayList<>();
        DateTime dateTime = this.startMonth;
        int i = 0;
        // Pages cover every month that starts before now plus the current month; e.g. a startMonth
        // three months back gives four pages, and a selected date in the current month sets
        // currentPosition to 3.
        while (dateTime.isBeforeNow() || DateUtils.isSameMonth(dateTime, DateTime.now())) {
            this.months.add(new DateTimeHolder(dateTime));
            // If the selected month falls outside the range, currentPosition keeps its previous
            // value.
            if (dateTime.getYear() == this.selectedTime.getYear() && dateTime.getMonthOfYear() == this.selectedTime.getMonthOfYear()) {
                this.currentPosition = i;
            }
            i++;
            dateTime = dateTime.plusMonths(1);
        }
        this.monthCount = this.months.size();
        // These run before the new adapter is set, so the widget lookup in updateNavigation finds
        // no page yet and only the labels and header image update.
        setSelectedTime(this.selectedTime);
        updateTitle();
        updateNavigation();
        this.calendarAdapter = new CalendarAdapter(this, this.months, dateTime2 -> onDateClick(dateTime2));
        this.binding.recyclerView.setAdapter(this.calendarAdapter);
        this.layoutManager.scrollToPosition(this.currentPosition);
        this.layoutManager.setPageChangeListener(new ViewPagerLayoutManager.PageChangeListener() {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onPageSelected(int position, boolean z) {
                // A repeated position is ignored; an index past the list is not stored, but title
                // and navigation still refresh from the old position.
                if (position == DcActivity.this.currentPosition) {
                    return;
                }
                if (position < DcActivity.this.months.size()) {
                    DcActivity.this.currentPosition = position;
                }
                DcActivity.this.updateTitle();
                DcActivity.this.updateNavigation();
            }

            @Override
            public void onPageDetached(boolean z, int position) {
            }

            @Override
            public void onFirstPageAttached() {
            }
        });
    }

    /**
     * The result callback is registered after the first load is started, so later results trigger
     * reloads through onResult.
     */
    private void initData() {
        if (this.selectedTime == null) {
            this.selectedTime = DateTime.now();
        }
        loadCalendar();
        this.viewModel.setResultCallback(result -> onResult(result));
    }

    private void updateTrophyImage(DateTime dateTime, DayCalendar calendarRecordRepository) {
        if (calendarRecordRepository == null) {
            return;
        }
        // A month counts as complete when its completed days reach the month's length; e.g. in a
        // 30-day month, 30 completions load the finished cup and 29 the unfinished one.
        int b = calendarRecordRepository.countCompletedInMonth(dateTime);
        Objects.requireNonNull(dateTime);
        if (b >= dateTime.dayOfMonth().getMaximumValue()) {
            Glide.with(this).load(ImageUrls.getCupIcon(dateTime, true)).into(this.binding.leftImage);
        } else {
            loadIncompleteTrophy(calendarRecordRepository, dateTime);
        }
    }

    /**
     * A pending delayed task is cancelled before the selection changes so it cannot act on the old
     * date.
     */
    private void onDateClick(DateTime dateTime) {
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            HandlerUtils.cancel(runnable);
            this.pendingRunnable = null;
        }
        setSelectedTime(dateTime);
    }

    private void onBackClick(View view) {
        finish();
        SudokuAnalyze.getInstance().sendClickEvent("back", "calendar_scr");
    }

    private void onTrophyClick(View view) {
        DCTrophyActivity.start(this, "calendar_scr");
        SudokuAnalyze.getInstance().sendClickEvent("collection", "calendar_scr");
    }

    private void onTrophyImageClick(View view) {
        DCTrophyActivity.start(this, "calendar_scr");
    }

    /**
     * Blocked on the first page or while a scroll is running; scrolls one page width back, e.g.
     * -1080 px in left-to-right layout and +1080 px in right-to-left, and onPageSelected then
     * updates the index.
     */
    private void onPrevMonthClick(DecelerateInterpolator decelerateInterpolator, View view) {
        int i;
        if (this.currentPosition <= 0 || this.binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (this.binding.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            i = -1;
        } else {
            i = 1;
        }
        this.binding.recyclerView.smoothScrollBy((-i) * this.binding.recyclerView.getWidth(), 0, decelerateInterpolator);
        SudokuAnalyze.getInstance().sendClickEvent("go_back", "calendar_scr");
    }

    /**
     * Mirror of the previous-month handler: blocked on the last page, with no pages, or while
     * scrolling, and scrolls one page width forward.
     */
    private void onNextMonthClick(DecelerateInterpolator decelerateInterpolator, View view) {
        int i;
        if (this.months == null || this.currentPosition >= this.months.size() - 1 || this.binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (this.binding.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            i = -1;
        } else {
            i = 1;
        }
        this.binding.recyclerView.smoothScrollBy(i * this.binding.recyclerView.getWidth(), 0, decelerateInterpolator);
    }

    /**
     * Reloads with the win flags onResult just set, so the reward animation runs for the refreshed
     * day.
     */
    private void onGameDataLoaded(DcGameData dcGameData) throws Exception {
        loadCalendar();
    }

    /**
     * Result callback from the view model; either branch sets both win flags and reloads the
     * calendar, so the reward animation follows.
     */
    private void onResult(Boolean bool) {
        if (this.calendarData == null || getCurrentCalendarWidget() == null) {
            return;
        }
        if (bool.booleanValue()) {
            if (this.calendarData == null) {
                return;
            }
            if (getCurrentCalendarWidget() == null) {
                return;
            }
            // The selected day is taken from the visible widget so the refresh targets what the
            // user sees.
            DateTime selectTime = getCurrentCalendarWidget().getSelectTime();
            this.selectedTime = selectTime;
            ArrayList<DateTime> arrayList = new ArrayList<>();
            // Builds midnight dates for every day of the selected month, e.g. 31 entries for a
            // 31-day month, so the whole month's games are refreshed.
            for (int i = 1; i <= selectTime.dayOfMonth().getMaximumValue(); i++) {
                arrayList.add(new DateTime(selectTime.getYear(), selectTime.getMonthOfYear(), i, 0, 0));
            }
            this.viewModel.observeGames(arrayList).subscribe(new ApiObserver<List<DcGameData>>(null) {
                @Override
                @SuppressLint({"NotifyDataSetChanged"})
                public void onComplete() {
                    DcActivity.this.isDcWin = true;
                    DcActivity.this.isFirstWin = true;
                    DcActivity.this.loadCalendar();
                    DcActivity.this.calendarAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        this.isDcWin = true;
        this.isFirstWin = true;
        // The false branch refreshes only the selected day's game before reloading.
        DateTime selectTime2 = getCurrentCalendarWidget().getSelectTime();
        this.selectedTime = selectTime2;
        this.viewModel.observeGameForDate(selectTime2).subscribe(dcGameData -> onGameDataLoaded(dcGameData), Throwable::printStackTrace);
    }

    /**
     * Receives the values loadCalendar captured, not the current fields, so a later change to the
     * flags cannot affect this load.
     */
    private void onCalendarLoaded(DateTime dateTime, boolean dcWin, boolean dcFirstWin, DayCalendar calendarRecordRepository) throws Exception {
        this.calendarData = calendarRecordRepository;
        setupCalendar();
        DayEntry mDayEntry = this.calendarData.getRecord(dateTime);
        this.calendarAdapter.setDataProvider(this.calendarData);
        DateTime nearestDate = this.calendarAdapter.findNearestAvailableDate(this.selectedTime);
        // The reward path needs both flags and an existing record for the captured date; otherwise
        // input is enabled right away and navigation updates here.
        if (dcWin && dcFirstWin && mDayEntry != null) {
            loadIncompleteTrophy(this.calendarData, this.selectedTime);
            this.calendarAdapter.setSelectedDate(this.currentPosition, nearestDate);
            // The interactive flag stays true until playRewardAnimation exits; the 500 ms delay
            // lets the new adapter lay out its page, which the widget lookup needs, and if the
            // page is still missing the animation bails out and restores input.
            this.calendarAdapter.setInteractive(true);
            this.binding.rightImage.postDelayed(() -> playRewardAnimation(), 500L);
            this.calendarAdapter.notifyDataSetChanged();
        } else {
            this.clickable = true;
            this.calendarAdapter.setSelectedDate(this.currentPosition, nearestDate);
            this.calendarAdapter.notifyDataSetChanged();
            updateNavigation();
        }
        // Cleared after either branch so later reloads, such as one after onActivityResult, do not
        // replay the reward.
        this.isFirstWin = false;
        this.isDcWin = false;
    }

    /**
     * Routes to the main screen only when saved game data exists; a null result leaves this screen
     * as it is.
     */
    private void resumeGame(DateTime dateTime, DcGameData dcGameData) {
        if (dcGameData != null) {
            routeToMain(new MainRoute.ResumeGameMsg(GameType.DC, dateTime, "calendar_scr"));
            SudokuAnalyze.getInstance().sendEnterGameEvent(this);
        }
    }

    /**
     * Ignored while no page is laid out, while the reward sequence holds input, or when the
     * selected day has no cell.
     */
    private void onPlayClick(View view) {
        CalendarWidget calendarView = getCurrentCalendarWidget();
        if (calendarView == null) {
            return;
        }
        if (!this.clickable) {
            return;
        }
        DateTime selectTime = calendarView.getSelectTime();
        CalendarCell cell = calendarView.findCell(selectTime);
        if (cell == null) {
            return;
        }
        DayEntry calendarCellBean = cell.getCalendarCellBean();
        // No record starts a new game, an enabled record replays with a new game, and a record
        // that isn't enabled continues the saved one; each path logs its own click event.
        if (calendarCellBean == null) {
            SudokuAnalyze.getInstance().sendClickEvent("dc_play", "calendar_scr");
            startNewGame(selectTime);
        } else if (calendarCellBean.getEnabled()) {
            SudokuAnalyze.getInstance().sendClickEvent("dc_replay", "calendar_scr");
            startNewGame(selectTime);
        } else {
            SudokuAnalyze.getInstance().sendClickEvent("dc_continue", "calendar_scr");
            continueGame(selectTime);
        }
        SoundUtil.play(SoundUtil.SoundType.SOUND_BUTTON);
    }

    /**
     * Routes to the main screen with the loaded game's mode, type, question and date; a null
     * result does nothing.
     */
    private void beginGame(DcGameData dcGameData) {
        if (dcGameData != null) {
            routeToMain(new MainRoute.DcBeginGameMsg(dcGameData.getMode(), dcGameData.getSudokuType(), dcGameData.getQuestionId(), dcGameData.getLayer(), dcGameData.getQuestionId(), DateUtils.parseDate(dcGameData.getDate()), "calendar_scr"));
            SudokuAnalyze.getInstance().sendEnterGameEvent(this);
        }
    }

    private void playEnterAnimation() {
        View[] arr = new View[3];
        arr[0] = this.binding.contentLayout;
        arr[1] = this.binding.recyclerView;
        arr[2] = this.binding.subtitleText;
        // The content, calendar and play button scale and fade in together; onDestroy ends this
        // animator if it is still running.
        this.enterAnimator = AnimatorUtils.scaleFadeIn(Stream.of(arr).collect(Collectors.toList()));
        this.enterAnimator.start();
    }

    /**
     * emptyView works as the previous-month button, overlayView as the next-month button, and
     * subtitleText as the play button; the shared interpolator makes page scrolls decelerate.
     */
    private void initView() {
        this.binding.backTitleView.setLeftIconParentCallback(view -> onBackClick(view));
        this.binding.backTitleView.setRightOneIconParentCallback(view -> onTrophyClick(view));
        final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        this.binding.leftImage.setOnClickListener(view -> onTrophyImageClick(view));
        this.binding.emptyView.setOnClickListener(view -> onPrevMonthClick(decelerateInterpolator, view));
        this.binding.overlayView.setOnClickListener(view -> onNextMonthClick(decelerateInterpolator, view));
        setPlayClickListener(this.binding.subtitleText);
        playEnterAnimation();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    private void loadCalendar() {
        // Current date and flags are captured so the result handler sees the values of this call
        // even after fields change.
        final DateTime dateTime = this.selectedTime;
        final boolean dcWin = this.isDcWin;
        final boolean dcFirstWin = this.isFirstWin;
        // Any earlier load is disposed first, so only the most recent request reaches
        // onCalendarLoaded.
        Disposable disposable = this.subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        // Input stays blocked only when both flags are set, e.g. a win that is not a first win
        // leaves clickable true.
        this.clickable = !dcWin || !dcFirstWin;
        this.subscription = this.viewModel.observeCalendar(dateTime, dcWin, dcFirstWin).observeOn(AndroidSchedulers.mainThread())
                .subscribe(calendar -> onCalendarLoaded(dateTime, dcWin, dcFirstWin, calendar), Throwable::printStackTrace);
    }

    /**
     * Continue and new-game both load the day's saved data and differ only in the callback: resume
     * keeps the date, begin uses the game's own fields.
     */
    private void continueGame(DateTime dateTime) {
        this.viewModel.loadGame(dateTime, dcGameData -> resumeGame(dateTime, dcGameData));
    }

    private void setPlayClickListener(View view) {
        view.setOnClickListener(view2 -> onPlayClick(view2));
    }

    private void startNewGame(DateTime dateTime) {
        this.viewModel.loadGame(dateTime, dcGameData -> beginGame(dcGameData));
    }

    /**
     * Opening the main screen also finishes this activity, so starting any game leaves the
     * calendar.
     */
    private void routeToMain(MainRoute.MainMsg msg) {
        MainRoute.startMainActivity(this, msg, true);
        finish();
    }

    @Override
    protected BaseDelegate getPageInfo() {
        return ActivityConfigProvider.createWinMenu(this.viewModel);
    }

    @Override
    public void finish() {
        // The exit uses the same fade pair as the entry in onCreate.
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The returned date is stored even if pages are not built yet; page changes only happen
        // once the layout manager exists.
        if (requestCode == 999 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            this.selectedTime = (DateTime) extras.getSerializable("dateTime");
            if (this.layoutManager == null) {
                return;
            }
            List<DateTimeHolder> daysHolderList = this.months;
            DateTime lastMonth = daysHolderList.get(daysHolderList.size() - 1).getDateTime();
            int oldCount = this.monthCount;
            // Append months up to the current one when the returned date lies past the last page.
            if (!DateUtils.isSameMonth(this.selectedTime, lastMonth) && this.selectedTime.isAfter(lastMonth)) {
                while (true) {
                    lastMonth = lastMonth.plusMonths(1);
                    if (!lastMonth.isBeforeNow() && !DateUtils.isSameMonth(lastMonth, DateTime.now())) {
                        this.monthCount = this.months.size();
                        break;
                    }
                    this.months.add(new DateTimeHolder(lastMonth));
                }
            }
            if (oldCount < this.monthCount) {
                this.calendarAdapter.notifyItemRangeInserted(oldCount, this.monthCount - oldCount);
            }
            // Jumps to the returned date's page and refreshes the labels and header image.
            refreshAfterResult();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A zero or negative inset leaves the container padding as it is.
        int safeAreaTop = DimenUtils.getSafeTopInset(getWindow().getDecorView());
        if (safeAreaTop <= 0) {
            return;
        }
        this.binding.container.setPadding(0, safeAreaTop, 0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        // Binding and injection come before the intent is read and before initData, which needs
        // both the views and the view model.
        this.binding = (BackTitlePageBinding) DataBindingUtil.setContentView(this, R.layout.activity_dc);
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this)).injectDcActivity(this);
        // A missing date extra leaves this null, and initData then uses now; missing flags default
        // to false.
        this.selectedTime = (DateTime) getIntent().getSerializableExtra("dateTime");
        this.isDcWin = getIntent().getBooleanExtra("isDcWin", false);
        this.isFirstWin = getIntent().getBooleanExtra("isDcFirstWin", false);
        SudokuAnalyze.getInstance().trackEventWithParam("calendar_scr", getIntent().getStringExtra("from"));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases the calendar subscription, any pending task and the enter animation, and
        // detaches the adapter from the list.
        super.onDestroy();
        Disposable disposable = this.subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            HandlerUtils.cancel(runnable);
        }
        Animator animator = this.enterAnimator;
        if (animator != null) {
            animator.end();
            this.enterAnimator = null;
        }
        this.binding.recyclerView.setAdapter(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            this.scheduler = null;
        }
        // Ending the reward animation runs its end listener, so input is restored and the icon
        // reset before the activity is paused.
        ObjectAnimator objectAnimator = this.rewardAnimator;
        if (objectAnimator != null) {
            objectAnimator.end();
            this.rewardAnimator = null;
        }
        // The visible selection is saved so a reload after returning targets the same day.
        if (getCurrentCalendarWidget() != null) {
            this.selectedTime = getCurrentCalendarWidget().getSelectTime();
        }
    }

    /**
     * Walks the same month range as setupCalendar to find the page of selectedTime; e.g. a start
     * three months back and a selected date in the current month give index 3, and an out-of-range
     * date keeps the old index.
     */
    private void refreshAfterResult() {
        DateTime dateTime = this.startMonth;
        int i = 0;
        while (dateTime.isBeforeNow() || DateUtils.isSameMonth(dateTime, DateTime.now())) {
            if (dateTime.getYear() == this.selectedTime.getYear() && dateTime.getMonthOfYear() == this.selectedTime.getMonthOfYear()) {
                this.currentPosition = i;
            }
            i++;
            dateTime = dateTime.plusMonths(1);
        }
        setSelectedTime(this.selectedTime);
        updateTitle();
        updateNavigation();
        this.layoutManager.scrollToPosition(this.currentPosition);
    }

    /**
     * No record shows "play", an enabled record shows "replay", and any other record shows "goon";
     * calendarData must be non-null here.
     */
    private void updatePlayButton() {
        DayEntry entry = this.calendarData.getRecord(this.selectedTime);
        if (entry == null) {
            this.binding.subtitleText.setVisibility(View.VISIBLE);
            this.binding.subtitleText.setText(getString(R.string.play));
        } else if (entry.getEnabled()) {
            this.binding.subtitleText.setText(getString(R.string.replay));
            this.binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            this.binding.subtitleText.setVisibility(View.VISIBLE);
            this.binding.subtitleText.setText(getString(R.string.goon));
        }
    }

    private void updateNavigation() {
        List<DateTimeHolder> daysHolderList = this.months;
        if (daysHolderList != null && this.currentPosition < daysHolderList.size()) {
            DateTime month = this.months.get(this.currentPosition).getDateTime();
            // 4 is View.INVISIBLE and 0 is View.VISIBLE: the first page hides the previous-month
            // controls and the last page hides the next-month controls.
            this.binding.emptyView.setVisibility(this.currentPosition == 0 ? 4 : 0);
            this.binding.iconImage.setVisibility(this.currentPosition == 0 ? 4 : 0);
            this.binding.overlayView.setVisibility(this.currentPosition == this.monthCount - 1 ? 4 : 0);
            this.binding.closeImage.setVisibility(this.currentPosition != this.monthCount - 1 ? 0 : 4);
            updateTrophyImage(month, this.calendarData);
            CalendarWidget currentCalendarWidget = getCurrentCalendarWidget();
            if (currentCalendarWidget != null) {
                // The widget's own selection is reapplied so its highlight matches after a page
                // change.
                currentCalendarWidget.selectDate(currentCalendarWidget.getSelectTime());
            }
        }
        updatePlayButton();
    }

    /**
     * Without a date extra the screen opens on today's date.
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, DcActivity.class);
        intent.putExtra("from", str);
        DcActivity.startActivitySafely(context, intent);
    }

    public static void startWithDate(Context context, DateTime dateTime, String str) {
        Intent intent = new Intent(context, DcActivity.class);
        intent.putExtra("dateTime", dateTime);
        intent.putExtra("from", str);
        DcActivity.startActivitySafely(context, intent);
    }

    /**
     * Both flags set asks the loaded calendar to play the reward animation for the given date.
     */
    public static void startWithResult(Context context, DateTime dateTime, boolean isDcFirstWin, boolean isDcWin, String str) {
        Intent intent = new Intent(context, DcActivity.class);
        intent.putExtra("dateTime", dateTime);
        intent.putExtra("isDcFirstWin", isDcFirstWin);
        intent.putExtra("isDcWin", isDcWin);
        intent.putExtra("from", str);
        DcActivity.startActivitySafely(context, intent);
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity from the given
     * context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
