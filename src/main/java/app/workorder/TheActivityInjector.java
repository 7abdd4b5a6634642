/*
 * Static member injectors for TheActivity. Each of the five methods writes one dependency straight
 * into a field of the given activity, so those fields must be accessible from this package. The
 * methods are independent and can run in any order. Each one replaces whatever value its field
 * held before, and none of them checks for null.
 */
package app.workorder;

import androidx.lifecycle.ViewModelProvider;

import app.di3.TaskUpdate;
import app.workorder2.VibrationHelper;

import com.lorvinor.partner.wom.TheActivity;

import language.LanguageSetting;

import screen.ScreenDependency;

public final class TheActivityInjector {
  public static void injectLanguageSetting(TheActivity instance, LanguageSetting languageSetting) {
    instance.languageSetting = languageSetting;
  }

  public static void injectScreenDependency(TheActivity instance, ScreenDependency screenDependency) {
    instance.screenDependency = screenDependency;
  }

  public static void injectTaskUpdate(TheActivity instance, TaskUpdate taskUpdate) {
    instance.taskUpdate = taskUpdate;
  }

  public static void injectVibrationHelper(TheActivity instance, VibrationHelper vibrationHelper) {
    instance.vibrationHelper = vibrationHelper;
  }

  public static void injectViewModelFactory(TheActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
