/*
 * Creates Android data binding objects for this module's layouts. A layout resource id is first
 * turned into a dense internal number from 1 to 58 through a sparse lookup table. That number
 * selects one of two creation methods, and the chosen method checks the root view's tag before it
 * constructs the binding class paired with that layout. A reverse table maps the same tag strings
 * back to layout resource ids, and a small table names the two binding variable ids. The
 * resource-id table is filled when this class loads, while the two string tables sit in nested
 * holder classes that are initialised on first use; two other modules' mappers are reported as
 * dependencies.
 */
package com.minovex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.databinding.ActivityAboutBinding;
import com.minovex.databinding.ActivityActiveTrophyBinding;
import com.minovex.databinding.ActivityMainBinding;
import com.minovex.databinding.ActivityNewGameResultBinding;
import com.minovex.databinding.ActivitySettingBinding;
import com.minovex.databinding.ActivitySplashBinding;
import com.minovex.databinding.ActivitySubscribeBinding;
import com.minovex.databinding.CancelOkDialogBinding;
import com.minovex.databinding.CloseDialogBindingImpl;
import com.minovex.databinding.ComeBackDialogBindingImpl;
import com.minovex.databinding.ConfirmDialogBindingImpl;
import com.minovex.databinding.ContentToolbarBinding2;
import com.minovex.databinding.ContentToolbarBindingImpl;
import com.minovex.databinding.DailyChallengeBinding2;
import com.minovex.databinding.DailyChallengeBindingImpl;
import com.minovex.databinding.DialogCommonBindingImpl;
import com.minovex.databinding.DialogCompleteMonthBindingImpl;
import com.minovex.databinding.DialogCrossHatchingTeachBinding;
import com.minovex.databinding.DialogCrossHatchingTeachFinishBinding;
import com.minovex.databinding.DialogDebugCheckAbtestConfigBinding;
import com.minovex.databinding.DialogDebugInfoBinding;
import com.minovex.databinding.DialogDebugOpenGameBinding;
import com.minovex.databinding.DialogFailBindingImpl;
import com.minovex.databinding.DialogNewGameInfoBindingImpl;
import com.minovex.databinding.DialogNewGameIpadBinding;
import com.minovex.databinding.DialogNotificationPermissionBinding;
import com.minovex.databinding.DialogOutLoginBinding;
import com.minovex.databinding.DialogPauseBinding;
import com.minovex.databinding.DialogQuestionnaireBinding;
import com.minovex.databinding.DialogSyncBindingImpl;
import com.minovex.databinding.DialogTeachCopyBinding;
import com.minovex.databinding.DialogUserGuideDivideBinding;
import com.minovex.databinding.FragmentActiveTrophyBinding;
import com.minovex.databinding.FragmentCommonResultBinding;
import com.minovex.databinding.FragmentDcTrophyBinding;
import com.minovex.databinding.FragmentStatisticsBinding;
import com.minovex.databinding.GuideBindingImpl;
import com.minovex.databinding.HomeBindingImpl;
import com.minovex.databinding.HomeBindingImpl2;
import com.minovex.databinding.InputDialogBinding2;
import com.minovex.databinding.KillerProgressBinding;
import com.minovex.databinding.LevelBindingImpl;
import com.minovex.databinding.LevelSelectDialogBindingImpl;
import com.minovex.databinding.LoginBindingImpl;
import com.minovex.databinding.LoginGuideDialogBindingImpl;
import com.minovex.databinding.PencilHintBindingImpl;
import com.minovex.databinding.PrivacyDialogBindingImpl;
import com.minovex.databinding.RealNameVerifyBinding;
import com.minovex.databinding.RestoreStateBindingImpl;
import com.minovex.databinding.RewardAnimBinding;
import com.minovex.databinding.ShareDialogBindingImpl;
import com.minovex.databinding.ShareInsideBinding;
import com.minovex.databinding.SimpleDialogBindingImpl;
import com.minovex.databinding.SubscribeSuccessDialogBindingImpl;
import com.minovex.databinding.SudokuGameBindingImpl;
import com.minovex.databinding.ThemeSettingsBindingImpl;
import com.minovex.databinding.TipDialogBindingImpl;
import com.minovex.databinding.UserCenterFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static and is written only inside static initializers,
 * so after initialisation the methods below only read shared data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The dispatch uses each constant's value, not its name. Values must run from 1 with no gaps,
   * because getDataBinder computes the group as (id - 1) / 50 and treats 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * The spelling acitve matches the layout resource name, the tag literal in its creation case and
   * the key in InnerLayoutIdLookup, and all three must agree character for character.
   */
  private static final int LAYOUT_ACTIVITYACITVETOWER = 2;

  private static final int LAYOUT_ACTIVITYACTIVETROPHY = 3;

  /**
   * activity_cross_hatching_teach (4) and dialog_cross_hatching_teach (24) are separate layouts,
   * each with its own id, tag and binding class.
   */
  private static final int LAYOUT_ACTIVITYCROSSHATCHINGTEACH = 4;

  private static final int LAYOUT_ACTIVITYDARKMODE = 5;

  private static final int LAYOUT_ACTIVITYDC = 6;

  private static final int LAYOUT_ACTIVITYDCTROPHY = 7;

  private static final int LAYOUT_ACTIVITYHOME = 8;

  private static final int LAYOUT_ACTIVITYHOWTOPLAY = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYNEWGAMERESULT = 12;

  private static final int LAYOUT_ACTIVITYSETTING = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYSTATISTICS = 15;

  private static final int LAYOUT_ACTIVITYSUBSCRIBE = 16;

  private static final int LAYOUT_ACTIVITYSUDOKUSHARE = 17;

  private static final int LAYOUT_DIALOGACTIVEFIRSTENTER = 18;

  private static final int LAYOUT_DIALOGACTIVETROPHY = 19;

  private static final int LAYOUT_DIALOGCLOSESMARTHINT = 20;

  private static final int LAYOUT_DIALOGCOMEBACK = 21;

  private static final int LAYOUT_DIALOGCOMMONMESSAGE = 22;

  private static final int LAYOUT_DIALOGCOMPLETEMONTH = 23;

  private static final int LAYOUT_DIALOGCROSSHATCHINGTEACH = 24;

  private static final int LAYOUT_DIALOGCROSSHATCHINGTEACHFINISH = 25;

  private static final int LAYOUT_DIALOGDEBUGCHECKABTESTCONFIG = 26;

  private static final int LAYOUT_DIALOGDEBUGINFO = 27;

  /**
   * Ids 26 to 30 and 32 belong to the debug dialogs. They are dispatched exactly like every other
   * layout, and nothing in this class looks at the build type.
   */
  private static final int LAYOUT_DIALOGDEBUGLOOKPROPERTY = 28;

  private static final int LAYOUT_DIALOGDEBUGOPENGAME = 29;

  private static final int LAYOUT_DIALOGDEBUGSHOWALL = 30;

  private static final int LAYOUT_DIALOGDELETEACCOUNTSUCCESS = 31;

  private static final int LAYOUT_DIALOGINPUTABTESTID = 32;

  private static final int LAYOUT_DIALOGLOADING = 33;

  private static final int LAYOUT_DIALOGLOGINGUIDE = 34;

  private static final int LAYOUT_DIALOGMISTAKE = 35;

  private static final int LAYOUT_DIALOGNEWGAMEINFO = 36;

  private static final int LAYOUT_DIALOGNEWGAMEIPAD = 37;

  private static final int LAYOUT_DIALOGNOTIFICATIONPERMISSION = 38;

  private static final int LAYOUT_DIALOGOUTLOGIN = 39;

  private static final int LAYOUT_DIALOGPAUSE = 40;

  private static final int LAYOUT_DIALOGPRIVACYPOLICY = 41;

  private static final int LAYOUT_DIALOGQUESTIONNAIRE = 42;

  private static final int LAYOUT_DIALOGQUESTIONNAIREGUIDE = 43;

  private static final int LAYOUT_DIALOGRATEUS3 = 44;

  private static final int LAYOUT_DIALOGREALNAME = 45;

  private static final int LAYOUT_DIALOGRESTORE = 46;

  private static final int LAYOUT_DIALOGSUBSCRIBESUCCESS = 47;

  private static final int LAYOUT_DIALOGSYNCGUIDE = 48;

  private static final int LAYOUT_DIALOGTEACHCOPY = 49;

  /**
   * Value 50 is the last id in the first group: (50 - 1) / 50 = 0, so createBindingGroupOne builds
   * it.
   */
  private static final int LAYOUT_DIALOGUSERGUIDEDIVIDE = 50;

  /**
   * Value 51 starts the second group: (51 - 1) / 50 = 1, which routes it and every later id up to
   * 58 to createBindingGroupTwo.
   */
  private static final int LAYOUT_FRAGMENTACTIVETROPHY = 51;

  private static final int LAYOUT_FRAGMENTCOMMONRESULT = 52;

  private static final int LAYOUT_FRAGMENTDCTROPHY = 53;

  /**
   * fragment_home (54) and activity_home (8) are distinct ids that are handled in different groups
   * and build different classes.
   */
  private static final int LAYOUT_FRAGMENTHOME = 54;

  private static final int LAYOUT_FRAGMENTSTATISTICS = 55;

  private static final int LAYOUT_FRAGMENTUSERCENTER = 56;

  private static final int LAYOUT_LAYOUTHOMECENTER = 57;

  /**
   * Highest internal id. A new layout would take 59, which still gives group index (59 - 1) / 50 =
   * 1, so it would also need a case in createBindingGroupTwo and entries in both tables.
   */
  private static final int LAYOUT_STATISTICSHAREVIEW = 58;

  /**
   * Keys are layout resource ids from the app's R.layout constants, and values are the internal
   * ids above. The capacity of 58 equals the number of puts below. SparseIntArray.get returns 0
   * for a key that was never put, which is why no internal id may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Runs once when the class is initialised. Each resource id is put once; a second put for the
    // same key would replace the earlier internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_acitve_tower, LAYOUT_ACTIVITYACITVETOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_active_trophy, LAYOUT_ACTIVITYACTIVETROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_cross_hatching_teach, LAYOUT_ACTIVITYCROSSHATCHINGTEACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_dark_mode, LAYOUT_ACTIVITYDARKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_dc, LAYOUT_ACTIVITYDC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_dc_trophy, LAYOUT_ACTIVITYDCTROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_how_to_play, LAYOUT_ACTIVITYHOWTOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_new_game_result, LAYOUT_ACTIVITYNEWGAMERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_statistics, LAYOUT_ACTIVITYSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_subscribe, LAYOUT_ACTIVITYSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.activity_sudoku_share, LAYOUT_ACTIVITYSUDOKUSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_active_first_enter, LAYOUT_DIALOGACTIVEFIRSTENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_active_trophy, LAYOUT_DIALOGACTIVETROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_close_smart_hint, LAYOUT_DIALOGCLOSESMARTHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_come_back, LAYOUT_DIALOGCOMEBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_common_message, LAYOUT_DIALOGCOMMONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_complete_month, LAYOUT_DIALOGCOMPLETEMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_cross_hatching_teach, LAYOUT_DIALOGCROSSHATCHINGTEACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_cross_hatching_teach_finish, LAYOUT_DIALOGCROSSHATCHINGTEACHFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_debug_check_abtest_config, LAYOUT_DIALOGDEBUGCHECKABTESTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_debug_info, LAYOUT_DIALOGDEBUGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_debug_look_property, LAYOUT_DIALOGDEBUGLOOKPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_debug_open_game, LAYOUT_DIALOGDEBUGOPENGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_debug_show_all, LAYOUT_DIALOGDEBUGSHOWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_delete_account_success, LAYOUT_DIALOGDELETEACCOUNTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_input_abtest_id, LAYOUT_DIALOGINPUTABTESTID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_login_guide, LAYOUT_DIALOGLOGINGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_mistake, LAYOUT_DIALOGMISTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_new_game_info, LAYOUT_DIALOGNEWGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_new_game_ipad, LAYOUT_DIALOGNEWGAMEIPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_notification_permission, LAYOUT_DIALOGNOTIFICATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_out_login, LAYOUT_DIALOGOUTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_pause, LAYOUT_DIALOGPAUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_questionnaire, LAYOUT_DIALOGQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_questionnaire_guide, LAYOUT_DIALOGQUESTIONNAIREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_rate_us3, LAYOUT_DIALOGRATEUS3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_real_name, LAYOUT_DIALOGREALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_restore, LAYOUT_DIALOGRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_subscribe_success, LAYOUT_DIALOGSUBSCRIBESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_sync_guide, LAYOUT_DIALOGSYNCGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_teach_copy, LAYOUT_DIALOGTEACHCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.dialog_user_guide_divide, LAYOUT_DIALOGUSERGUIDEDIVIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.fragment_active_trophy, LAYOUT_FRAGMENTACTIVETROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.fragment_common_result, LAYOUT_FRAGMENTCOMMONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.fragment_dc_trophy, LAYOUT_FRAGMENTDCTROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.fragment_user_center, LAYOUT_FRAGMENTUSERCENTER);
    // The order of the puts does not affect lookups, because SparseIntArray keeps its keys sorted
    // by resource id; only the key-to-value pairs matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.layout_home_center, LAYOUT_LAYOUTHOMECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vitastudio.sudoku.R.layout.statistic_share_view, LAYOUT_STATISTICSHAREVIEW);
  }

  /**
   * Builds the binding for a single root view. It returns null when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For a known id, it throws when the tag is missing or does not
   * match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this table does not hold, such as one from another module, reads back as the
    // default 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout belongs to this mapper. Zero is the miss value, and no
    // internal id is negative.
    if(localizedLayoutId > 0) {
      // The root view's tag is what each creation case compares against. For a match it must be
      // exactly the string layout/<name>_0.
      final Object tag = view.getTag();
      // A missing tag is treated as a hard error, not as a miss, so a known layout id paired with
      // an untagged view throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 per creation method
      int jumpTableIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 have a branch. With ids capped at 58 no other index can come up, and
      // any other value would fall through to return null.
      switch(jumpTableIndex) {
        case 0:  {
          // Whatever the group method returns, a binding or null, goes straight back to the
          // caller; its exceptions pass through unchanged.
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout id has no entry in the table or the group index has no branch.
    return null;
  }

  /**
   * Handles internal ids 1 to 50. Each case accepts only the tag layout/<name>_0 for its own
   * layout and constructs one binding class. Any other tag, including a non-String object, makes
   * String.equals return false, and the case then throws IllegalArgumentException.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // getDataBinder passes only ids from 1 to 50 here, and every one of them has a case below, so
    // each case either returns a new binding or throws.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // Calling equals on the literal means the tag object's own equals is never used; its
        // string form appears only in the error message.
        if ("layout/activity_about_0".equals(tag)) {
          // Every call builds a new binding object for the given view; nothing in this class
          // caches or reuses bindings.
          return new ActivityAboutBinding(component, view);
        }
        // The message names the layout and includes the received tag through string concatenation.
        // For example, a tag of layout/activity_about_1 produces "Received:
        // layout/activity_about_1".
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACITVETOWER: {
        if ("layout/activity_acitve_tower_0".equals(tag)) {
          // Layout and binding class are paired only by this case; the class name is not derived
          // from the layout name. Changing which class a layout uses means editing only this line,
          // while renaming the layout also means editing the tag literal and both lookup tables.
          return new LevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_acitve_tower is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACTIVETROPHY: {
        if ("layout/activity_active_trophy_0".equals(tag)) {
          return new ActivityActiveTrophyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_active_trophy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCROSSHATCHINGTEACH: {
        if ("layout/activity_cross_hatching_teach_0".equals(tag)) {
          // Across both creation methods, each of the 58 cases constructs a different class, so a
          // binding class identifies its layout.
          return new SudokuGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cross_hatching_teach is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDARKMODE: {
        if ("layout/activity_dark_mode_0".equals(tag)) {
          return new ThemeSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dark_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDC: {
        if ("layout/activity_dc_0".equals(tag)) {
          // activity_dc builds DailyChallengeBinding2, while DailyChallengeBindingImpl is
          // constructed for layout_home_center in the second group.
          return new DailyChallengeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDCTROPHY: {
        if ("layout/activity_dc_trophy_0".equals(tag)) {
          // ContentToolbarBinding2 is paired with activity_dc_trophy, while
          // ContentToolbarBindingImpl is paired with activity_statistics; the similar names do not
          // mean a shared layout.
          return new ContentToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dc_trophy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          // activity_home gets HomeBindingImpl2, while the plain HomeBindingImpl is built for
          // fragment_home in the second group.
          return new HomeBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOWTOPLAY: {
        if ("layout/activity_how_to_play_0".equals(tag)) {
          return new GuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_how_to_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWGAMERESULT: {
        if ("layout/activity_new_game_result_0".equals(tag)) {
          return new ActivityNewGameResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_game_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTATISTICS: {
        if ("layout/activity_statistics_0".equals(tag)) {
          // activity_statistics builds ContentToolbarBindingImpl; fragment_statistics builds
          // FragmentStatisticsBinding in the second group.
          return new ContentToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIBE: {
        if ("layout/activity_subscribe_0".equals(tag)) {
          return new ActivitySubscribeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUDOKUSHARE: {
        if ("layout/activity_sudoku_share_0".equals(tag)) {
          // activity_sudoku_share builds ShareDialogBindingImpl, while statistic_share_view builds
          // ShareInsideBinding in the second group.
          return new ShareDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sudoku_share is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVEFIRSTENTER: {
        if ("layout/dialog_active_first_enter_0".equals(tag)) {
          return new CloseDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_first_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVETROPHY: {
        if ("layout/dialog_active_trophy_0".equals(tag)) {
          return new RewardAnimBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_trophy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLOSESMARTHINT: {
        if ("layout/dialog_close_smart_hint_0".equals(tag)) {
          return new CancelOkDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_close_smart_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMEBACK: {
        if ("layout/dialog_come_back_0".equals(tag)) {
          return new ComeBackDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_come_back is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONMESSAGE: {
        if ("layout/dialog_common_message_0".equals(tag)) {
          return new DialogCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMPLETEMONTH: {
        if ("layout/dialog_complete_month_0".equals(tag)) {
          return new DialogCompleteMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_complete_month is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCROSSHATCHINGTEACH: {
        if ("layout/dialog_cross_hatching_teach_0".equals(tag)) {
          return new DialogCrossHatchingTeachBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cross_hatching_teach is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCROSSHATCHINGTEACHFINISH: {
        if ("layout/dialog_cross_hatching_teach_finish_0".equals(tag)) {
          return new DialogCrossHatchingTeachFinishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cross_hatching_teach_finish is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEBUGCHECKABTESTCONFIG: {
        if ("layout/dialog_debug_check_abtest_config_0".equals(tag)) {
          // Debug layouts follow the same tag rule; a wrong suffix throws here just as it does for
          // any other layout.
          return new DialogDebugCheckAbtestConfigBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_debug_check_abtest_config is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEBUGINFO: {
        if ("layout/dialog_debug_info_0".equals(tag)) {
          return new DialogDebugInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_debug_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEBUGLOOKPROPERTY: {
        if ("layout/dialog_debug_look_property_0".equals(tag)) {
          return new PencilHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_debug_look_property is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEBUGOPENGAME: {
        if ("layout/dialog_debug_open_game_0".equals(tag)) {
          return new DialogDebugOpenGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_debug_open_game is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEBUGSHOWALL: {
        if ("layout/dialog_debug_show_all_0".equals(tag)) {
          return new LevelSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_debug_show_all is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEACCOUNTSUCCESS: {
        if ("layout/dialog_delete_account_success_0".equals(tag)) {
          return new SimpleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_account_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUTABTESTID: {
        if ("layout/dialog_input_abtest_id_0".equals(tag)) {
          return new InputDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_abtest_id is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOADING: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new KillerProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGINGUIDE: {
        if ("layout/dialog_login_guide_0".equals(tag)) {
          return new LoginGuideDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMISTAKE: {
        if ("layout/dialog_mistake_0".equals(tag)) {
          // dialog_mistake is paired with DialogFailBindingImpl; the pairing is fixed here and not
          // inferred from either name.
          return new DialogFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mistake is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWGAMEINFO: {
        if ("layout/dialog_new_game_info_0".equals(tag)) {
          return new DialogNewGameInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_game_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWGAMEIPAD: {
        if ("layout/dialog_new_game_ipad_0".equals(tag)) {
          return new DialogNewGameIpadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_game_ipad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNOTIFICATIONPERMISSION: {
        if ("layout/dialog_notification_permission_0".equals(tag)) {
          return new DialogNotificationPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notification_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOUTLOGIN: {
        if ("layout/dialog_out_login_0".equals(tag)) {
          return new DialogOutLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_out_login is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPAUSE: {
        if ("layout/dialog_pause_0".equals(tag)) {
          return new DialogPauseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pause is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRIVACYPOLICY: {
        if ("layout/dialog_privacy_policy_0".equals(tag)) {
          return new PrivacyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUESTIONNAIRE: {
        if ("layout/dialog_questionnaire_0".equals(tag)) {
          return new DialogQuestionnaireBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_questionnaire is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUESTIONNAIREGUIDE: {
        if ("layout/dialog_questionnaire_guide_0".equals(tag)) {
          return new TipDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_questionnaire_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATEUS3: {
        if ("layout/dialog_rate_us3_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate_us3 is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREALNAME: {
        if ("layout/dialog_real_name_0".equals(tag)) {
          // dialog_real_name builds RealNameVerifyBinding. As in every case, the constructor gets
          // the caller's component and root view without changes.
          return new RealNameVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_real_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRESTORE: {
        if ("layout/dialog_restore_0".equals(tag)) {
          return new RestoreStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSUBSCRIBESUCCESS: {
        if ("layout/dialog_subscribe_success_0".equals(tag)) {
          return new SubscribeSuccessDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_subscribe_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSYNCGUIDE: {
        if ("layout/dialog_sync_guide_0".equals(tag)) {
          return new DialogSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sync_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTEACHCOPY: {
        if ("layout/dialog_teach_copy_0".equals(tag)) {
          return new DialogTeachCopyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_teach_copy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUSERGUIDEDIVIDE: {
        if ("layout/dialog_user_guide_divide_0".equals(tag)) {
          // Last case of this method, internal id 50. An id of 51 or more never reaches this
          // switch, because getDataBinder sends it to createBindingGroupTwo.
          return new DialogUserGuideDivideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_guide_divide is invalid. Received: " + tag);
      }
    }
    // Runs only for an id in this range without a case; getDataBinder passes the null straight
    // back to its caller.
    return null;
  }

  /**
   * Handles internal ids 51 to 58, the 8 layouts after the first 50. The tag rule and the
   * IllegalArgumentException on a mismatch are the same as in createBindingGroupOne.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTACTIVETROPHY: {
        if ("layout/fragment_active_trophy_0".equals(tag)) {
          // Id 51, the first id sent here because (51 - 1) / 50 = 1.
          return new FragmentActiveTrophyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_active_trophy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONRESULT: {
        if ("layout/fragment_common_result_0".equals(tag)) {
          return new FragmentCommonResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDCTROPHY: {
        if ("layout/fragment_dc_trophy_0".equals(tag)) {
          return new FragmentDcTrophyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dc_trophy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          // fragment_home builds HomeBindingImpl, not the HomeBindingImpl2 used for activity_home.
          return new HomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATISTICS: {
        if ("layout/fragment_statistics_0".equals(tag)) {
          // fragment_statistics builds FragmentStatisticsBinding, while activity_statistics uses
          // ContentToolbarBindingImpl in the first group.
          return new FragmentStatisticsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERCENTER: {
        if ("layout/fragment_user_center_0".equals(tag)) {
          return new UserCenterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMECENTER: {
        if ("layout/layout_home_center_0".equals(tag)) {
          // layout_home_center builds DailyChallengeBindingImpl, which is separate from the
          // DailyChallengeBinding2 built for activity_dc.
          return new DailyChallengeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_center is invalid. Received: " + tag);
      }
      case  LAYOUT_STATISTICSHAREVIEW: {
        if ("layout/statistic_share_view_0".equals(tag)) {
          // Id 58, the highest internal id and the last case this method handles.
          return new ShareInsideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for statistic_share_view is invalid. Received: " + tag);
      }
    }
    // Runs only if an id routed here has no case; the caller returns this null unchanged.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array, and for a known layout it only
   * checks that the first view has a tag before it reaches the final return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same sparse lookup as the single-view method: an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other views in the array are never touched.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first root has no tag throws, the same as in the single-view
        // method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for any array it is
    // given.
    return null;
  }

  /**
   * Reverse of the tag check. It turns a tag string such as layout/dialog_pause_0 into that
   * layout's resource id, and returns 0 for an unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null key would also miss in the HashMap and give 0. Returning early only skips the lookup
    // and, on a first call, the holder's initialisation.
    if (tag == null) {
      return 0;
    }
    // The first access here runs InnerLayoutIdLookup's static block, which builds the 58-entry map
    // once; later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a tag that is not in the map returns 0 instead of
    // throwing NullPointerException. For example, layout/dialog_pause_1 gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id back to its name: 0 gives _all, 1 gives model, and any other id
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initialises InnerBrLookup and fills its two entries; the result can be null
    // and is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list with two new mapper instances: first the data binding library's
   * base adapters mapper, then the mapper of another module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 equals the number of entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.basemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the JVM initialises it, and so fills sKeys, only when sKeys is first read by
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by binding variable id; only ids 0 and 1 are present.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }

  /**
   * Holder for the tag-to-layout map used only by getLayoutId. getDataBinder never reads it,
   * because it matches tags against literals in each case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings the creation methods accept, and values are the resource ids
     * that INTERNAL_LAYOUT_ID_LOOKUP uses as keys, so both tables must list the same 58 layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Each tag here must match the literal in its creation case exactly; otherwise getLayoutId
      // and getDataBinder would disagree about that layout.
      sKeys.put("layout/activity_about_0", com.vitastudio.sudoku.R.layout.activity_about);
      sKeys.put("layout/activity_acitve_tower_0", com.vitastudio.sudoku.R.layout.activity_acitve_tower);
      sKeys.put("layout/activity_active_trophy_0", com.vitastudio.sudoku.R.layout.activity_active_trophy);
      sKeys.put("layout/activity_cross_hatching_teach_0", com.vitastudio.sudoku.R.layout.activity_cross_hatching_teach);
      sKeys.put("layout/activity_dark_mode_0", com.vitastudio.sudoku.R.layout.activity_dark_mode);
      sKeys.put("layout/activity_dc_0", com.vitastudio.sudoku.R.layout.activity_dc);
      sKeys.put("layout/activity_dc_trophy_0", com.vitastudio.sudoku.R.layout.activity_dc_trophy);
      sKeys.put("layout/activity_home_0", com.vitastudio.sudoku.R.layout.activity_home);
      sKeys.put("layout/activity_how_to_play_0", com.vitastudio.sudoku.R.layout.activity_how_to_play);
      sKeys.put("layout/activity_login_0", com.vitastudio.sudoku.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.vitastudio.sudoku.R.layout.activity_main);
      sKeys.put("layout/activity_new_game_result_0", com.vitastudio.sudoku.R.layout.activity_new_game_result);
      sKeys.put("layout/activity_setting_0", com.vitastudio.sudoku.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.vitastudio.sudoku.R.layout.activity_splash);
      sKeys.put("layout/activity_statistics_0", com.vitastudio.sudoku.R.layout.activity_statistics);
      sKeys.put("layout/activity_subscribe_0", com.vitastudio.sudoku.R.layout.activity_subscribe);
      sKeys.put("layout/activity_sudoku_share_0", com.vitastudio.sudoku.R.layout.activity_sudoku_share);
      sKeys.put("layout/dialog_active_first_enter_0", com.vitastudio.sudoku.R.layout.dialog_active_first_enter);
      sKeys.put("layout/dialog_active_trophy_0", com.vitastudio.sudoku.R.layout.dialog_active_trophy);
      sKeys.put("layout/dialog_close_smart_hint_0", com.vitastudio.sudoku.R.layout.dialog_close_smart_hint);
      sKeys.put("layout/dialog_come_back_0", com.vitastudio.sudoku.R.layout.dialog_come_back);
      sKeys.put("layout/dialog_common_message_0", com.vitastudio.sudoku.R.layout.dialog_common_message);
      sKeys.put("layout/dialog_complete_month_0", com.vitastudio.sudoku.R.layout.dialog_complete_month);
      sKeys.put("layout/dialog_cross_hatching_teach_0", com.vitastudio.sudoku.R.layout.dialog_cross_hatching_teach);
      sKeys.put("layout/dialog_cross_hatching_teach_finish_0", com.vitastudio.sudoku.R.layout.dialog_cross_hatching_teach_finish);
      sKeys.put("layout/dialog_debug_check_abtest_config_0", com.vitastudio.sudoku.R.layout.dialog_debug_check_abtest_config);
      sKeys.put("layout/dialog_debug_info_0", com.vitastudio.sudoku.R.layout.dialog_debug_info);
      sKeys.put("layout/dialog_debug_look_property_0", com.vitastudio.sudoku.R.layout.dialog_debug_look_property);
      sKeys.put("layout/dialog_debug_open_game_0", com.vitastudio.sudoku.R.layout.dialog_debug_open_game);
      sKeys.put("layout/dialog_debug_show_all_0", com.vitastudio.sudoku.R.layout.dialog_debug_show_all);
      sKeys.put("layout/dialog_delete_account_success_0", com.vitastudio.sudoku.R.layout.dialog_delete_account_success);
      sKeys.put("layout/dialog_input_abtest_id_0", com.vitastudio.sudoku.R.layout.dialog_input_abtest_id);
      sKeys.put("layout/dialog_loading_0", com.vitastudio.sudoku.R.layout.dialog_loading);
      sKeys.put("layout/dialog_login_guide_0", com.vitastudio.sudoku.R.layout.dialog_login_guide);
      sKeys.put("layout/dialog_mistake_0", com.vitastudio.sudoku.R.layout.dialog_mistake);
      sKeys.put("layout/dialog_new_game_info_0", com.vitastudio.sudoku.R.layout.dialog_new_game_info);
      sKeys.put("layout/dialog_new_game_ipad_0", com.vitastudio.sudoku.R.layout.dialog_new_game_ipad);
      sKeys.put("layout/dialog_notification_permission_0", com.vitastudio.sudoku.R.layout.dialog_notification_permission);
      sKeys.put("layout/dialog_out_login_0", com.vitastudio.sudoku.R.layout.dialog_out_login);
      sKeys.put("layout/dialog_pause_0", com.vitastudio.sudoku.R.layout.dialog_pause);
      sKeys.put("layout/dialog_privacy_policy_0", com.vitastudio.sudoku.R.layout.dialog_privacy_policy);
      sKeys.put("layout/dialog_questionnaire_0", com.vitastudio.sudoku.R.layout.dialog_questionnaire);
      sKeys.put("layout/dialog_questionnaire_guide_0", com.vitastudio.sudoku.R.layout.dialog_questionnaire_guide);
      sKeys.put("layout/dialog_rate_us3_0", com.vitastudio.sudoku.R.layout.dialog_rate_us3);
      sKeys.put("layout/dialog_real_name_0", com.vitastudio.sudoku.R.layout.dialog_real_name);
      sKeys.put("layout/dialog_restore_0", com.vitastudio.sudoku.R.layout.dialog_restore);
      sKeys.put("layout/dialog_subscribe_success_0", com.vitastudio.sudoku.R.layout.dialog_subscribe_success);
      sKeys.put("layout/dialog_sync_guide_0", com.vitastudio.sudoku.R.layout.dialog_sync_guide);
      sKeys.put("layout/dialog_teach_copy_0", com.vitastudio.sudoku.R.layout.dialog_teach_copy);
      sKeys.put("layout/dialog_user_guide_divide_0", com.vitastudio.sudoku.R.layout.dialog_user_guide_divide);
      sKeys.put("layout/fragment_active_trophy_0", com.vitastudio.sudoku.R.layout.fragment_active_trophy);
      sKeys.put("layout/fragment_common_result_0", com.vitastudio.sudoku.R.layout.fragment_common_result);
      sKeys.put("layout/fragment_dc_trophy_0", com.vitastudio.sudoku.R.layout.fragment_dc_trophy);
      sKeys.put("layout/fragment_home_0", com.vitastudio.sudoku.R.layout.fragment_home);
      sKeys.put("layout/fragment_statistics_0", com.vitastudio.sudoku.R.layout.fragment_statistics);
      sKeys.put("layout/fragment_user_center_0", com.vitastudio.sudoku.R.layout.fragment_user_center);
      sKeys.put("layout/layout_home_center_0", com.vitastudio.sudoku.R.layout.layout_home_center);
      // Last of the 58 entries, matching the highest internal id, LAYOUT_STATISTICSHAREVIEW = 58.
      sKeys.put("layout/statistic_share_view_0", com.vitastudio.sudoku.R.layout.statistic_share_view);
    }
  }
}
