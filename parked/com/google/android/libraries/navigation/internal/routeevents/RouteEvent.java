package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.ext.Marker2;

/** Event carrying a mode, a flag and a route. */
public class RouteEvent implements Marker2 {

  /** The type of event. */
  public final int type;

  public final boolean isSilent;

  /** The route with which the event is associated. */
  public final Guidance route;

  /**
   * The type is expected to be one of the EventMode constants but is not checked.
   */
  public RouteEvent(int type, boolean isSilent, Guidance route) {
    this.type = type;
    this.isSilent = isSilent;
    this.route = route;
  }

  /** Event mode constants. */
  public static final class EventMode {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    /**
     * Lists the three modes in order, 1 to 3.
     */
    private static final int[] VALUES = createValues();

    private static int[] createValues() {
      return new int[] {
        MODE_FIRST,
        MODE_SECOND,
        MODE_THIRD,
      };
    }
  }
}
