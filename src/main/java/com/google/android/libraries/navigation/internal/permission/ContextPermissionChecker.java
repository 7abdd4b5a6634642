package com.google.android.libraries.navigation.internal.permission;

import android.content.Context;
import android.os.Build;

import com.google.android.libraries.navigation.internal.permissioncheck.PermissionCheck;

public final class ContextPermissionChecker implements PermissionCheck {
  private final Context appContext;
  
  public ContextPermissionChecker(Context paramContext) {
    this.appContext = paramContext;
  }
  
  /**
   * On API 23 to 28 a null name throws NullPointerException, because equals is called on it.
   */
  @Override
  public final boolean hasPermission(String paramString) {
    int i = Build.VERSION.SDK_INT;
    // Runtime permissions exist only from API 23 on.
    if (i < 23)
      return true; 
    // These two permissions were introduced in API 29 and are implicitly granted before it.
    if (i < 29 && (paramString.equals("android.permission.ACCESS_BACKGROUND_LOCATION") || paramString.equals("android.permission.ACTIVITY_RECOGNITION")))
      return true; 
    // Zero is PERMISSION_GRANTED. Any other result, including denial, gives false.
    return (androidx.core.content.ContextCompat.checkSelfPermission(this.appContext, paramString) == 0);
  }
}
