/*
 * Implements the render-hook and label-sink callbacks without drawing or holding anything: most
 * callbacks are empty, and queries return fixed answers such as RESTYLE from computeMode, false
 * for content, support and expiry, and true for running and ready. Its only state is an enabled
 * flag cleared by disable, a flushed flag set by markFlushed, and a fixed TileState(0, 0, 0); no
 * method sets either flag back.
 */
package com.google.android.libraries.navigation.internal.glvector;

import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;
import com.google.android.libraries.navigation.internal.indoor.TileLookup;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.label.LabelBatch;
import com.google.android.libraries.navigation.internal.label.LabelController;
import com.google.android.libraries.navigation.internal.label.LabelSink;
import com.google.android.libraries.navigation.internal.proto.PlaceType;
import com.google.android.libraries.navigation.internal.restyle.RenderHook;
import com.google.android.libraries.navigation.internal.restyle.RestyleMode;
import com.google.android.libraries.navigation.internal.camera.StyleContext;
import com.google.android.libraries.navigation.internal.tags.FeatureTags;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.Collection;

/**
 * Renderer that draws nothing.
 */
public final class NoOpRenderer
  implements RenderHook, LabelSink
{

  /**
   * Starts true; disable is the only writer, so once cleared it stays false.
   */
  private boolean enabled = true;
  /**
   * Every getState call returns this same instance.
   */
  private final TileState state = new TileState(0, 0, 0);

  @Override
  public final void onBind(FeatureTags tags)
  {}

  @Override
  public final void onBindTagged(FeatureTags tags, Collection<String> ids)
  {}

  @Override
  public final RestyleMode computeMode(ShapeFragment feature, TileLookup lookup,
                                       StyleContext context)
  {
    return RestyleMode.RESTYLE;
  }

  @Override
  public final void onTags(Collection<String> ids)
  {}

  @Override
  public final boolean accepts(Clock clock)
  {
    // accepts reports the flushed flag, just as isFlushed does, so it answers false until
    // markFlushed has run; the clock is ignored.
    return flushed;
  }

  @Override
  public final boolean hasContent()
  {
    return false;
  }

  @Override
  public final boolean isSupported(int sk)
  {
    return false;
  }

  @Override
  public final boolean isExpired(long tick)
  {
    return false;
  }

  @Override
  public final void addLabel(LabelController label)
  {}

  @Override
  public final void applyBatch(LabelBatch batch)
  {}

  @Override
  public final void onTimeout(long timeout)
  {}

  @Override
  public final void removeLabel(LabelController label)
  {}

  @Override
  public final boolean isRunning()
  {
    return true;
  }

  @Override
  public final void setOptimized(boolean optimized)
  {}

  @Override
  public final boolean isReady()
  {
    return true;
  }

  @Override
  public final PlaceType getCollisionSet()
  {
    return PlaceType.GMM_VECTOR_BASE;
  }

  @Override
  public final TileState getState()
  {
    return state;
  }

  @Override
  public final void reset()
  {}

  /**
   * Though declared after the methods that read it, the initializer runs at construction, so the
   * flag starts false.
   */
  private boolean flushed = false;

  @Override
  public final boolean isFlushed()
  {
    return flushed;
  }

  @Override
  public final void markFlushed()
  {
    flushed = true;
  }

  /**
   * Priority -1, count and offset 0, timestamp -1 and z-order 100 are constants, unaffected by
   * either flag.
   */
  @Override
  public final int getPriority()
  {
    return -1;
  }

  @Override
  public final int getCount()
  {
    return 0;
  }

  @Override
  public final int getOffset()
  {
    return 0;
  }

  @Override
  public final long getTimestamp()
  {
    return -1L;
  }

  @Override
  public final boolean isEnabled()
  {
    return enabled;
  }

  @Override
  public final void disable()
  {
    enabled = false;
  }

  @Override
  public final int getZOrder()
  {
    return 100;
  }

}
