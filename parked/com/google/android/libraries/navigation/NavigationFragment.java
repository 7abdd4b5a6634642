/*
 * Hosts a NavigationView inside a platform Fragment: onCreateView builds the view from the
 * fragment's own camera, navigationMap, navigationUiViewModel, trafficIncidentController and
 * nightModeListenerController, and each lifecycle callback is then forwarded to it. Most public
 * setters change those held objects rather than the view, so they work before the view exists,
 * while setCustomControl and isMapVisible need the view. Most public getters and setters record a
 * usage event through logApiUsage. Events raised before a logger exists wait in pendingLogEvents
 * until onCreateView obtains one and sends them.
 */
package com.google.android.libraries.navigation;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.navigation.internal.sc.a_2;
import com.google.android.libraries.navigation.internal.sh.am;
import com.google.android.libraries.navigation.internal.sh.bb;
import com.google.android.libraries.navigation.internal.sh.bf;
import com.google.android.libraries.navigation.internal.tl.w;
import com.google.android.libraries.navigation.internal.tm.b_2;
import com.google.android.libraries.navigation.internal.tm.t;
import com.google.common.logging.e_2;

import java.util.ArrayList;
import java.util.List;

/** 带有导航视图的 {@link android.app.Fragment}。它可作为 {@link NavigationView} 的包装器使用。 */
public class NavigationFragment extends Fragment {
  /** 相机实现 */
  private final b_2 camera = new b_2();

  /** 导航地图实现 */
  private final d_2 navigationMap = d_2.a();

  /** 导航UI视图模型 */
  private final t navigationUiViewModel = new t();

  /** 交通事件控制器 */
  private final bb trafficIncidentController = new bb();

  /** 夜间模式监听器控制器 */
  private final am nightModeListenerController =
      new am(bf.a);

  /** 导航视图 */
  private NavigationView navigationView;

  /** API使用日志记录器 */
  private a_2 apiUsageLogger;

  /** 在日志记录器可用之前待处理的日志事件列表 */
  private final List<e_2> pendingLogEvents = new ArrayList<>();

  @Override
  public View onCreateView(
      LayoutInflater layoutInflater,
      ViewGroup viewGroup,
      Bundle savedInstanceState) {
    super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    // The logger is fetched only once. This block is skipped if an earlier onCreateView or
    // setApiUsageLogger already set it.
    if (apiUsageLogger == null) {
      // getActivity() is dereferenced here, so this relies on the fragment being attached, as it
      // is while the platform calls onCreateView.
      w navigationServices =
          w.a(getActivity().getApplication());
      apiUsageLogger = navigationServices.aE();
      // Log all API usage events that were queued before apiUsageLogger was available.
      for (e_2 event : pendingLogEvents) {
        apiUsageLogger.b(event);
      }
      // Once the logger is set, logApiUsage stops adding to this list, so the list only needs
      // emptying after this single flush.
      pendingLogEvents.clear();
    }
    // This runs on every onCreateView, so a fragment whose view is recreated records this event
    // again, after any flushed events.
    apiUsageLogger.b(e_2.W);
    // A new view is built each time, but it gets the same field objects, so state held in them is
    // shared with each new view.
    navigationView =
        new NavigationView(camera, navigationMap, navigationUiViewModel, trafficIncidentController,
            nightModeListenerController, getActivity());
    // savedInstanceState is null on first creation. Otherwise it holds what onSaveInstanceState
    // stored through the view.
    navigationView.onCreate(savedInstanceState);
    return navigationView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // This forward and the ones below use navigationView without a check, so they rely on
    // onCreateView having built it first.
    navigationView.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    navigationView.onResume();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    navigationView.onConfigurationChanged(newConfig);
  }

  @Override
  public void onPause() {
    super.onPause();
    navigationView.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    navigationView.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    navigationView.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    navigationView.onSaveInstanceState(outState);
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // The null check lets this callback run even when onCreateView has not yet built the view.
    if (navigationView != null) {
      navigationView.onTrimMemory(level);
    }
  }

  /**
   * 获取此片段地图的 {@link Camera}。
   */
  public Camera getCamera() {
    logApiUsage(e_2.af);
    return camera;
  }

  /**
   * 获取此片段的 {@link NavigationMap}。
   */
  public NavigationMap getMap() {
    logApiUsage(e_2.ag);
    return navigationMap;
  }

  /**
   * 启用/禁用导航标题栏。
   */
  @UiThread
  public void setHeaderEnabled(boolean enabled) {
    // Any Error or RuntimeException is handed to tm.a_2.c and then rethrown unchanged, so callers
    // still see the failure. The setters below repeat this pattern.
    try {
      logApiUsage(e_2.au);
      navigationUiViewModel.a(enabled);
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /** 启用/禁用预计到达时间（ETA）卡片。 */
  @UiThread
  public void setEtaCardEnabled(boolean enabled) {
    try {
      logApiUsage(e_2.as);
      navigationUiViewModel.b(enabled);
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /** 启用/禁用指南针。 */
  @UiThread
  public void setCompassEnabled(boolean enabled) {
    try {
      logApiUsage(e_2.aq);
      navigationUiViewModel.c(enabled);
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /** 启用/禁用“重新居中”按钮。 */
  @UiThread
  public void setRecenterButtonEnabled(boolean enabled) {
    try {
      logApiUsage(e_2.ax);
      navigationUiViewModel.d(enabled);
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /**
   * 启用/禁用显示交通事件卡片（拥堵、道路关闭、报告的事故等）。
   */
  @UiThread
  public void setTrafficIncidentCardsEnabled(boolean enabled) {
    try {
      logApiUsage(e_2.aA);
      trafficIncidentController.a(enabled);
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /**
   * 启用/禁用提示交通事件的提示（拥堵、道路关闭、报告的事故等）。
   */
  @UiThread
  public void setTrafficPromptsEnabled(boolean enabled) {
    try {
      logApiUsage(e_2.aB);
      // This setter assigns a field directly instead of calling a method on the view model.
      navigationUiViewModel.r = enabled;
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /** 启用/禁用速度限制图标。 */
  @UiThread
  public void setSpeedLimitIconEnabled(boolean enabled) {
    try {
      logApiUsage(e_2.ay);
      navigationUiViewModel.e(enabled);
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /** 设置此导航视图的样式选项。 */
  @UiThread
  public void setStylingOptions(StylingOptions stylingOptions) {
    try {
      logApiUsage(e_2.az);
      // A null stylingOptions throws NullPointerException here, which the catch block reports and
      // rethrows.
      navigationUiViewModel.a(stylingOptions.getCoreStylingOptions());
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /**
   * 侦听夜间状态何时更改的注册回调。
   *
   * @param l 监听器，每当夜间模式更改时会被调用。
   */
  @UiThread
  public void setOnNightModeChangedListener(NavigationView.OnNightModeChangedListener l) {
    try {
      logApiUsage(e_2.av);
      // The listener is wrapped before it reaches nightModeListenerController, so the controller
      // receives the wrapper, not the caller's object.
      nightModeListenerController.a(new NavCoreConversionUtils.WrappedOnNightModeChangedListener(l));
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /**
   * 注册点击回调，该回调将在导航期间点击重新居中按钮时调用。
   */
  @UiThread
  public void setOnRecenterButtonClickedListener(NavigationView.OnRecenterButtonClickedListener listener) {
    try {
      logApiUsage(e_2.aw);
      // A null listener is stored as given, with no check.
      navigationUiViewModel.A = listener;
    } catch (Error | RuntimeException e) {
      com.google.android.libraries.navigation.internal.tm.a_2.c(e);
      throw e;
    }
  }

  /**
   * 在指定位置设置自定义控件视图。
   */
  @UiThread
  public void setCustomControl(
      View view, CustomControlPosition controlPosition) {
    // This method has no usage logging and no catch block, and it needs onCreateView to have run,
    // since navigationView is used directly.
    navigationView.setCustomControl(view, controlPosition);
  }

  /** 如果地图可见，则返回 true。 */
  boolean isMapVisible() {
    // This throws NullPointerException if called before onCreateView.
    return navigationView.b();
  }

  /** 获取此 NavigationFragment 所包装的 NavigationView。 */
  NavigationView getNavigationView() {
    // This returns null until onCreateView has run.
    return navigationView;
  }

  /** Get the NavigationUiViewModel associated with this NavigationFragment. */
  t getNavigationUiViewModel() {
    return navigationUiViewModel;
  }

  /** Get the TrafficIncidentController associated with this NavigationFragment. */
  bb getTrafficIncidentController() {
    return trafficIncidentController;
  }

  /** Get the NightModeListenerController associated with this NavigationFragment.  */
  am getNightModeListenerController() {
    return nightModeListenerController;
  }

  /** Get the NavigationUiViewModel associated with this NavigationFragment. */
  t getNavigationUiViewModelImpl() {
    // This returns the same object as getNavigationUiViewModel.
    return navigationUiViewModel;
  }

  /**
   * The int is converted with toGmmForceNightMode and passed to the same controller that holds the
   * night-mode listener. No usage event is logged.
   */
  public void setForceNightMode(int forceNightMode) {
    nightModeListenerController.a(
        NavCoreConversionUtils.toGmmForceNightMode(forceNightMode));
  }

  /**
   * Once set, logApiUsage sends events straight to this logger, and onCreateView skips its own
   * lookup.
   */
  void setApiUsageLogger(a_2 apiUsageLogger) {
    this.apiUsageLogger = apiUsageLogger;
  }

  /**
   * For example, getCamera before onCreateView queues e_2.af. onCreateView then sends e_2.af
   * followed by e_2.W.
   */
  private final void logApiUsage(e_2 event) {
    if (apiUsageLogger != null) {
      apiUsageLogger.b(event);
    } else {
      pendingLogEvents.add(event);
    }
  }
}
