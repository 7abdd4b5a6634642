/*
 * Declares the controls a compass button offers: visibility and display modes passed as int codes,
 * a click listener, and drawable ids for the north marker, needle and background.
 */
package com.google.android.libraries.geo.mapcore.internal.ui;

import android.view.View;

/**
 * An interface to represent the control surface of the compass button.
 */
public interface b_2 {
  /**
   * The mode is a plain int; nothing shown here restricts it to particular values.
   */
  public void setVisibilityMode$51666RRD5TJMURR7DHIIUOBECHP6UQB45TM6IOJIC5P6IPBJ5TJMARPFDLGN0ORFE9IIUQBEEHIN4RJ1DGNNAQ9F8DNMQS31EDPK4TBKEHNMS92MD5PMIOJ9DHKN8UADDTI6AEP9AO______0(int visibilityMode);

  public void setDisplayMode$51666RRD5TJMURR7DHIIUOBECHP6UQB45TM6IOJIC5P6IPBJ5TJMARPFDLGN0ORFE9IIUQBEEHIN4RJ1DGNNAQ9F8DNMQS31EDPK4TBKEHNMS924D5PN0R31F56MUP357CKLC___0(int displayMode);

  public void setOnClickListener(View.OnClickListener listener);

  public void setNorthDrawableId(int northDrawableId);

  public void setNeedleDrawableId(int needleDrawableId);

  public void setBackgroundDrawableId(int backgroundDrawableId);
}
