/*
 * Holds one per-tile request for personalized spotlight smartmaps and builds the messages sent for
 * it. createRequest builds the LayerPaintRequest for the tile layer. createPaintRequest fills a
 * template paint request with the tile's zoom and pixel bounds and lets injected listeners edit
 * it. Results arrive through handleTileResponse, which validates a TileResponse, or through
 * onPaintedRegions, which reads a region list from extension metadata, and both replace tiles.
 * Fields are set by writing to the builder's instance and setting that field's bit in bitField,
 * which marks the field as present.
 */
package com.google.android.libraries.navigation.internal.tilecache;

import com.google.android.apps.gmm.map.api.model.LatLngs;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.collect.Lists;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.geometry.TileBounds;
import com.google.android.libraries.navigation.internal.paint.PaintRequestMessage;
import com.google.android.libraries.navigation.internal.paint.PaintRequestPart;
import com.google.android.libraries.navigation.internal.paint.PaintedRegion;
import com.google.android.libraries.navigation.internal.paint.PaintedRegionList;
import com.google.android.libraries.navigation.internal.paint.PaintedRegions;
import com.google.android.libraries.navigation.internal.paint.PlaceType;
import com.google.android.libraries.navigation.internal.paint.TileDetails;
import com.google.android.libraries.navigation.internal.ranges.RangeProtos;
import com.google.android.libraries.navigation.internal.maptile.MapTileProto;
import com.google.android.libraries.navigation.internal.maptile.TileCoordsProtos;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.protoext.ProtoDefaults;
import com.google.android.libraries.navigation.internal.tiledata.FetchOptions;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.searchinject.ErrorMessages;
import com.google.android.libraries.navigation.internal.searchinject.PaintRequestListener;

import java.util.List;

class SpotlightSmartmapsRequest {

  private static final Logger2 logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/fw/ak");

  public final TileKey coordinates; // The coordinate of the single tile we want smart maps for.
  public final List<TileState> layers;
  public final TileKey origin;
  private final ImmutableList<PaintRequestListener> listeners;   // Injected listeners.
  public final FetchOptions fetchOptions;
  public final PlaceType requestType;
  private final PaintRequestMessage paintTemplate;
  /**
   * Stays null until a response or painted regions are handled; each accepted result replaces it
   * with a new list.
   */
  public List<PaintedRegion> tiles;

  SpotlightSmartmapsRequest(
      TileKey origin,
      TileKey coordinates,
      PlaceType requestType,
      FetchOptions fetchOptions,
      List<TileState> layers,
      ImmutableList<PaintRequestListener> listeners,
      ErrorMessages errorMessages) {
    this.origin = origin;
    this.coordinates = coordinates;
    this.layers = layers;
    this.requestType = requestType;
    this.fetchOptions = fetchOptions;
    this.listeners = listeners;
    this.paintTemplate = errorMessages.getTemplate(PlaceType.GMM_SPOTLIGHT_PERSONALIZED_SMARTMAPS_PER_TILE);
  }

  /**
   * Builds a request for the SPOTLIGHT_PERSONALIZED_SMARTMAPS layer. It holds a paint request
   * carrying the two style flags, plus paint options with the tile coordinates of coordinates and
   * enabled set to true.
   */
  public final MapTileProto.LayerPaintRequest createRequest() {
    MapTileProto.PaintRequest.Builder paintRequestBuilder = (MapTileProto.PaintRequest.Builder) MapTileProto.PaintRequest.DEFAULT_INSTANCE.createBuilder();
    addStyleFlags(paintRequestBuilder);
    MapTileProto.LayerPaintRequest.Builder layerPaintRequest =
        (MapTileProto.LayerPaintRequest.Builder)
            MapTileProto.LayerPaintRequest.DEFAULT_INSTANCE.createBuilder();
    // Fields are written straight into the builder's instance, which is copied first if it was already built.
    if (layerPaintRequest.isBuilt) {
      layerPaintRequest.copyOnWriteInternal();
      layerPaintRequest.isBuilt = false;
    }
    MapTileProto.LayerPaintRequest layerPaintRequestInstance = (MapTileProto.LayerPaintRequest) layerPaintRequest.instance;
    MapTileProto.PaintRequest paintRequest =
        (MapTileProto.PaintRequest)
            ((ProtoMessage) paintRequestBuilder.build());
    // getClass() acts as a null check: a null paint request throws NullPointerException before it
    // is stored.
    paintRequest.getClass();
    layerPaintRequestInstance.paintRequest = paintRequest;
    // Bit 1 marks paintRequest as set and bit 2 below marks layerType; the layer type is stored as
    // its numeric value.
    layerPaintRequestInstance.bitField |= 1;
    MapTileProto.TileLayer.Type layerType = MapTileProto.TileLayer.Type.SPOTLIGHT_PERSONALIZED_SMARTMAPS;
    if (layerPaintRequest.isBuilt) {
      layerPaintRequest.copyOnWriteInternal();
      layerPaintRequest.isBuilt = false;
    }
    MapTileProto.LayerPaintRequest layerTypeInstance = (MapTileProto.LayerPaintRequest) layerPaintRequest.instance;
    layerTypeInstance.layerType = layerType.value;
    layerTypeInstance.bitField |= 2;
    MapTileProto.PaintOptions.Builder paintOptions = (MapTileProto.PaintOptions.Builder) MapTileProto.PaintOptions.DEFAULT_INSTANCE.createBuilder();
    TileKey coords = coordinates;
    // Converts the tile's point and zoom into the tile coordinates used in the paint options.
    TileCoordsProtos.TileCoords tileCoords = LatLngs.toTileCoords(coords.point, coords.zoom);
    if (paintOptions.isBuilt) {
      paintOptions.copyOnWriteInternal();
      paintOptions.isBuilt = false;
    }
    MapTileProto.PaintOptions paintOptionsInstance = (MapTileProto.PaintOptions) paintOptions.instance;
    tileCoords.getClass();
    paintOptionsInstance.tileCoords = tileCoords;
    paintOptionsInstance.bitField |= 1;
    if (paintOptions.isBuilt) {
      paintOptions.copyOnWriteInternal();
      paintOptions.isBuilt = false;
    }
    MapTileProto.PaintOptions enabledInstance = (MapTileProto.PaintOptions) paintOptions.instance;
    // Bit 2 of the paint options marks enabled; bit 1 above marks tileCoords.
    enabledInstance.bitField |= 2;
    enabledInstance.enabled = true;
    // The built paint options are attached through the generated setter rather than by a direct
    // write to the instance.
    MapTileProto.LayerPaintRequest.Builder layerPaintRequestData =
        layerPaintRequest.setPaintOptions(
            (MapTileProto.PaintOptions)
                ((ProtoMessage) paintOptions.build()));
    return (MapTileProto.LayerPaintRequest) ((ProtoMessage) layerPaintRequestData.build());
  }

  /**
   * Copies the per-tile template, adds one part with the tile details, then hands the builder to
   * each listener in list order before building. Listeners receive null as their first argument.
   * Throws IllegalArgumentException naming the template type when no template was found at
   * construction.
   */
  public final PaintRequestMessage createPaintRequest() {
    PaintRequestMessage template = this.paintTemplate;
    if (template == null) {
      String valueOf = String.valueOf(PlaceType.GMM_SPOTLIGHT_PERSONALIZED_SMARTMAPS_PER_TILE.name());
      if (valueOf.length() != 0) {
        throw new IllegalArgumentException("No PerTile paint request template found for template type: ".concat(valueOf));
      } else {
        throw new IllegalArgumentException(new String("No PerTile paint request template found for template type: "));
      }
    }
    // Uses a fresh builder merged from the template, so edits here and by listeners never touch
    // the stored template.
    PaintRequestMessage.Builder builder = (PaintRequestMessage.Builder) template.dynamicMethod(ProtoMessage.MethodToInvoke.NEW_BUILDER, null);
    builder.mergeFrom(template);
    PaintRequestMessage.Builder paintRequestData = (PaintRequestMessage.Builder) builder;
    addRequestDetails(paintRequestData);
    ImmutableList<PaintRequestListener> listeners = this.listeners;
    int listenerCount = listeners.size();
    for (int i = 0; i < listenerCount; i++) {
      PaintRequestListener listener = listeners.get(i);
      listener.onBuild(null, paintRequestData);
    }
    return (PaintRequestMessage) (ProtoMessage) paintRequestData.build();
  }

  /**
   * Adds a single part whose tileDetails hold the zoom of coordinates and the pixel ranges of the
   * tile bounds derived from its point. Bit 0x10 marks tileDetails as set.
   */
  private final void addRequestDetails(PaintRequestMessage.Builder paintRequestData) {
    TileKey coords = coordinates;
    int zoom = coords.zoom;
    TileBounds bounds = LatLngs.toLatLng(coords.point).getTileBounds();
    PaintRequestPart.Builder paintRequestPartData =
        (PaintRequestPart.Builder) PaintRequestPart.DEFAULT_INSTANCE.createBuilder();
    TileDetails tileDetailsProto = buildTileDetails(bounds, zoom);
    if (paintRequestPartData.isBuilt) {
      paintRequestPartData.copyOnWriteInternal();
      paintRequestPartData.isBuilt = false;
    }
    PaintRequestPart paintRequestPart = (PaintRequestPart) paintRequestPartData.instance;
    tileDetailsProto.getClass();
    paintRequestPart.tileDetails = tileDetailsProto;
    paintRequestPart.bitField |= 0x10;
    paintRequestData.addPart((PaintRequestPart) ((ProtoMessage) paintRequestPartData.build()));
  }

  /**
   * Fills zoom (bit 1), xRange (bit 0x20) and yRange (bit 0x40). Each range sets min (bit 1) and
   * max (bit 2) from the bounds, converted with intValue(). Example: x bounds of 512 and 767 give
   * an xRange with min 512 and max 767.
   */
  private static TileDetails buildTileDetails(TileBounds bounds, int zoom) {
    TileDetails.Builder tileDetailsBuilder =
        (TileDetails.Builder) TileDetails.DEFAULT_INSTANCE.createBuilder();
    // set zoom level
    if (tileDetailsBuilder.isBuilt) {
      tileDetailsBuilder.copyOnWriteInternal();
      tileDetailsBuilder.isBuilt = false;
    }
    TileDetails zoomInstance = (TileDetails) tileDetailsBuilder.instance;
    zoomInstance.bitField |= 1;
    zoomInstance.zoom = zoom;
    RangeProtos.PixelRange pixelRangeDefault = RangeProtos.PixelRange.DEFAULT_INSTANCE;
    // build x pixel range from bounds
    RangeProtos.PixelRange.Builder xPixelRangeBuilder = (RangeProtos.PixelRange.Builder) pixelRangeDefault.createBuilder();
    int xMin = bounds.getMinX().intValue();
    if (xPixelRangeBuilder.isBuilt) {
      xPixelRangeBuilder.copyOnWriteInternal();
      xPixelRangeBuilder.isBuilt = false;
    }
    RangeProtos.PixelRange xMinInstance = (RangeProtos.PixelRange) xPixelRangeBuilder.instance;
    xMinInstance.bitField |= 1;
    xMinInstance.min = xMin;
    int xMax = bounds.getMaxX().intValue();
    if (xPixelRangeBuilder.isBuilt) {
      xPixelRangeBuilder.copyOnWriteInternal();
      xPixelRangeBuilder.isBuilt = false;
    }
    RangeProtos.PixelRange xMaxInstance = (RangeProtos.PixelRange) xPixelRangeBuilder.instance;
    xMaxInstance.bitField |= 2;
    xMaxInstance.max = xMax;
    if (tileDetailsBuilder.isBuilt) {
      tileDetailsBuilder.copyOnWriteInternal();
      tileDetailsBuilder.isBuilt = false;
    }
    TileDetails xRangeInstance = (TileDetails) tileDetailsBuilder.instance;
    RangeProtos.PixelRange xPixelRange =
        (RangeProtos.PixelRange)
            ((ProtoMessage) xPixelRangeBuilder.build());
    // getClass() throws NullPointerException on a null range before it is stored; the y range
    // below is checked the same way.
    xPixelRange.getClass();
    xRangeInstance.xRange = xPixelRange;
    xRangeInstance.bitField |= 0x20;
    // build y pixel range from bounds
    RangeProtos.PixelRange.Builder yPixelRangeBuilder = (RangeProtos.PixelRange.Builder) pixelRangeDefault.createBuilder();
    int yMin = bounds.getMinY().intValue();
    if (yPixelRangeBuilder.isBuilt) {
      yPixelRangeBuilder.copyOnWriteInternal();
      yPixelRangeBuilder.isBuilt = false;
    }
    RangeProtos.PixelRange yMinInstance = (RangeProtos.PixelRange) yPixelRangeBuilder.instance;
    yMinInstance.bitField |= 1;
    yMinInstance.min = yMin;
    int yMax = bounds.getMaxY().intValue();
    if (yPixelRangeBuilder.isBuilt) {
      yPixelRangeBuilder.copyOnWriteInternal();
      yPixelRangeBuilder.isBuilt = false;
    }
    RangeProtos.PixelRange yMaxInstance = (RangeProtos.PixelRange) yPixelRangeBuilder.instance;
    yMaxInstance.bitField |= 2;
    yMaxInstance.max = yMax;
    if (tileDetailsBuilder.isBuilt) {
      tileDetailsBuilder.copyOnWriteInternal();
      tileDetailsBuilder.isBuilt = false;
    }
    TileDetails yRangeInstance = (TileDetails) tileDetailsBuilder.instance;
    RangeProtos.PixelRange yPixelRange =
        (RangeProtos.PixelRange)
            ((ProtoMessage) yPixelRangeBuilder.build());
    yPixelRange.getClass();
    yRangeInstance.yRange = yPixelRange;
    yRangeInstance.bitField |= 0x40;
    // return final tile details proto
    return (TileDetails)
        ((ProtoMessage) tileDetailsBuilder.build());
  }

  private static void addStyleFlags(MapTileProto.PaintRequest.Builder paintRequest) {
    paintRequest
        .addStyleFlag(MapTileProto.PaintRequest.StyleFlag.USE_SERVER_LABEL_PLACEMENT)
        .addStyleFlag(MapTileProto.PaintRequest.StyleFlag.DISABLE_SPOTLIGHT_PERSONALIZED_SMARTMAPS_STARS);
  }

  /**
   * Returns null when the response is accepted and otherwise the reason it was rejected; tiles
   * changes only when the response is accepted.
   */
  protected RequestError handleTileResponse(MapTileProto.TileResponse response) {
    MapTileProto.TileStatusInfo status = response.status;
    // A missing status falls back to the default instance's code, and a code number this enum does
    // not know becomes GENERAL_ERROR, so any unrecognised status is rejected below.
    MapTileProto.TileStatusInfo.Code statusCode = MapTileProto.TileStatusInfo.Code.forNumber((status == null ? MapTileProto.TileStatusInfo.DEFAULT_INSTANCE : status).code);
    if (statusCode == null) {
      statusCode = MapTileProto.TileStatusInfo.Code.GENERAL_ERROR;
    }
    // Every status other than TILE_OK is reported as MALFORMED_MESSAGE.
    if (statusCode != MapTileProto.TileStatusInfo.Code.TILE_OK) {
      statusCode.name();
      return RequestError.MALFORMED_MESSAGE;
    }
    // ensure layer type is SPOTLIGHT_PERSONALIZED_SMARTMAPS
    MapTileProto.TileLayer.Type layerType = MapTileProto.TileLayer.Type.forNumber(response.layer);
    // An unknown layer number is treated as MAP_ATLAS and is therefore rejected below as
    // UNSUPPORTED_REQUEST_TYPE.
    layerType = layerType == null ? MapTileProto.TileLayer.Type.MAP_ATLAS : layerType;
    // skip if not a spotlight layer
    if (layerType != MapTileProto.TileLayer.Type.SPOTLIGHT_PERSONALIZED_SMARTMAPS) {
      return RequestError.UNSUPPORTED_REQUEST_TYPE;
    }
    // store the tiles
    List<PaintedRegion> responseTiles = response.tiles;
    int count = responseTiles.size();
    // The tiles are copied into a new list sized to the response. For example, three tiles give a
    // three-element list that replaces any earlier result.
    tiles = Lists.newArrayListWithCapacity(count);
    for (int i = 0; i < count; i++) {
      tiles.add(response.tiles.get(i));
    }
    return null;
  }

  /**
   * Expects exactly one painted region and otherwise throws IllegalArgumentException reporting the
   * received count. That region's metadata may carry a PaintedRegionList extension.
   */
  public final void onPaintedRegions(PaintedRegions paintedRegions) {
    Preconditions.checkArgument(paintedRegions.regions.size() == 1,
            "The received painted region list does not contain same number of painted regions as expected. Expected: 1 Received: (%s)",
            paintedRegions.regions.size());
    ProtoMessage.ExtendableMessage paintedRegionListExtension = paintedRegions.regions.get(0).metadata;
    // Null metadata is read as an empty default message, so the extension check below simply finds
    // no field.
    if (paintedRegionListExtension == null) {
      paintedRegionListExtension = ProtoDefaults.DEFAULT_INSTANCE;
    }
    ProtoMessage.GeneratedExtension extension = PaintedRegionList.extension;
    ProtoMessage.GeneratedExtension checkedExtension = ProtoMessage.checkIsLite(extension);
    paintedRegionListExtension.verifyExtensionContainingType(checkedExtension);
    // Tiles are replaced only when the extension is present; otherwise any earlier tiles are kept.
    if (paintedRegionListExtension.extensions.hasField(checkedExtension.descriptor)) {
      ProtoMessage.ExtendableMessage paintedRegionListExtension2 = paintedRegions.regions.get(0).metadata;
      if (paintedRegionListExtension2 == null) {
        paintedRegionListExtension2 = ProtoDefaults.DEFAULT_INSTANCE;
      }
      ProtoMessage.GeneratedExtension checkedExtension2 = ProtoMessage.checkIsLite(extension);
      paintedRegionListExtension2.verifyExtensionContainingType(checkedExtension2);
      Object value = paintedRegionListExtension2.extensions.getField(checkedExtension2.descriptor);
      // A stored value is converted from its field-set form; an absent value falls back to the
      // extension's default.
      PaintedRegionList paintedRegionList = (PaintedRegionList) (value == null ? checkedExtension2.defaultValue : checkedExtension2.fromFieldSetType(value));
      tiles = Lists.newArrayListWithCapacity(paintedRegionList.regions.size());
      tiles.addAll(paintedRegionList.regions);
    }
  }
}
