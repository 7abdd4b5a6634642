/*
 * Renders layered icons and answers byte and layer queries, all against one MenuItemModel, with an
 * optional RouteEventSender for paint-parameter events. Byte loading and bitmap decoding read the
 * model's getEmptyBytes, and layer readiness reads its isPending, so every answer follows that
 * model's current state. renderIcon collects one bitmap per text-bearing layer, preferring bitmaps
 * the caller supplies, and hands the array to a BitmapComposer.
 */
package com.google.android.libraries.navigation.internal.tilebitmap;

import android.graphics.Bitmap;

import com.google.android.libraries.navigation.internal.base.Strings;
import com.google.android.libraries.navigation.internal.resourcemanager.BitmapComposer;
import com.google.android.libraries.navigation.internal.data.MenuItemModel;
import com.google.android.libraries.navigation.internal.icon.IconRenderer;
import com.google.android.libraries.navigation.internal.icon.RenderIconRequest;
import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;
import com.google.android.libraries.navigation.internal.indoor.TextStyle;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.kv.RouteEventSender;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class TileBitmapLoader implements IconRenderer {
  private static final Logger2 TAG = Logger2.get("com/google/android/libraries/navigation/internal/la/a");
  private static final byte[] EMPTY_BYTES = new byte[0];
  private final MenuItemModel dataSource;
  private final RouteEventSender paintParameters;
  private final BitmapComposer bitmapCombiner = new BitmapComposer();
  
  public TileBitmapLoader(MenuItemModel paramMenuItemModel, RouteEventSender paramRouteEventSender) {
    this.dataSource = paramMenuItemModel;
    this.paintParameters = paramRouteEventSender;
  }
  
  @Override
  public final byte[] loadBytes(String paramString) {
    // The name argument is unused. When the model yields null, the loader's own zero-length array
    // is returned, so this never returns null.
    byte[] arrayOfByte = this.dataSource.getEmptyBytes();
    if (arrayOfByte != null)
      return arrayOfByte; 
    return EMPTY_BYTES;
  }
  
  @Override
  public final boolean loadLayer(String paramString, Integer paramInteger, ShapeFragment paramShapeFragment) {
    if (isDataReady(paramString))
      return true; 
    // The sender, the fragment and the epoch must all be present before the epoch key is built and
    // checked.
    if (this.paintParameters != null && paramShapeFragment != null && paramInteger != null) {
      String str2 = String.valueOf(paramInteger);
      // The 23 added to the capacity is the prefix length, so epoch 7 gives the key
      // paint-parameters-epoch-7. The method still returns false after sending.
      if (isDataReady((new StringBuilder(str2.length() + 23)).append("paint-parameters-epoch-").append(str2).toString()))
        this.paintParameters.send(paramShapeFragment.event); 
    } 
    return false;
  }
  
  @Override
  public Bitmap renderIcon(RenderIconRequest paramRenderIconRequest, Bitmap[] paramArrayOfBitmap) {
    // Each slot matches one request layer by index, and a layer with null or empty text leaves its
    // slot null.
    Bitmap[] arrayOfBitmap = new Bitmap[paramRenderIconRequest.getIconLayers().size()];
    for (int i = 0; i < paramRenderIconRequest.getIconLayers().size(); i++) {
      if (!Strings.isNullOrEmpty(((TextStyle)paramRenderIconRequest.getIconLayers().get(i)).getText())) {
        Bitmap bitmap;
        // A supplied bitmap at the same index is used instead of decoding, so a non-null input
        // array must be at least as long as the layer list.
        if (paramArrayOfBitmap != null && paramArrayOfBitmap[i] != null) {
          bitmap = paramArrayOfBitmap[i];
        } else {
          byte[] arrayOfByte = this.dataSource.getEmptyBytes();
          // Missing, empty or undecodable model bytes make the whole icon null rather than leaving
          // one layer out.
          if (arrayOfByte == null || arrayOfByte.length == 0)
            return null; 
          bitmap = BitmapFactoryInstrumentation.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
          if (bitmap == null)
            return null; 
        } 
        arrayOfBitmap[i] = bitmap;
      } 
    } 
    return this.bitmapCombiner.compose(arrayOfBitmap, paramRenderIconRequest);
  }
  
  // The key is not consulted; readiness comes from the data source alone.
  private final boolean isDataReady(String paramString) {
    return this.dataSource.isPending();
  }
}
