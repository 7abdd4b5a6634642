package navigation.route;

import progress.RouteProgress;

import settings.RouteSettings;

/**
 * Base class for route selectors, created through a builder.
 */
public abstract class AbstractRouteSelector {

  private AbstractBuilder builder;

  public AbstractRouteSelector(AbstractBuilder builder) {
    this.builder = builder;
  }

  /**
   * Return the settings held by this selector's builder.
   *
   * @return the settings for this selector to use
   */
  public RouteSettings getSettings() {
    return builder.getSettings();
  }

  /**
   * Return true if you agree with the selected route progress
   *
   * @param lastProgress progress of the last route
   * @param newProgress  progress of the new route
   * @return true of false depending on accepting or rejecting the updated route progress
   */
  public abstract boolean accept(RouteProgress lastProgress, RouteProgress newProgress);

  /**
   * Base builder class that contains shared configuration values for route selectors
   */
  public abstract static class AbstractBuilder {

    private int threshold;
    private RouteSettings settings;

    public RouteSettings getSettings() {
      return settings;
    }

    public AbstractBuilder setThreshold(int threshold) {
      this.threshold = threshold;
      return this;
    }

    public AbstractBuilder setSettings(RouteSettings settings) {
      this.settings = settings;
      return this;
    }

    /**
     * Return the built route selector.
     *
     * @return the built selector
     */
    public abstract AbstractRouteSelector build();
  }
}
