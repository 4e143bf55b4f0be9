/*
 * Declares the fragment injection points, each filling an already created fragment's dependencies;
 * the activity subcomponent's getSubComponent supplies the implementation, so fragments share that
 * activity's cached view models.
 */
package com.minovex.di2;

import com.minovex.homepage.CommonResultFragment;
import com.minovex.homepage.HomeFragment;
import com.minovex.trophy.fragment.TrophyFragment;
import com.minovex.trophy.fragment.DcTrophyFragment;
import com.minovex.statistics.view.StatisticsFragment;

public interface ComponentGraph  {
  void injectPresenterFragment(HomeFragment homeFragment);

  void injectPanelFragment(DcTrophyFragment dcTrophyFragment);

  void injectRecordFragment(CommonResultFragment resultFragment);

  void injectDialogFragment(TrophyFragment activeTrophyFragment);

  void injectChartFragment(StatisticsFragment statisticsFragment);
}
