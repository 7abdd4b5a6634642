/*
 * Holds the display state of one incident card and answers the card API's getters and click
 * handlers. The constructor either binds the given IncidentData at once, when it already has both
 * a location name and an icon reference, or sends a detailed lookup by incident id to the details
 * service, with the answer arriving on the UI thread. bind() derives the summary, secondary title,
 * links, region text, icon and logging params from that data. The icon can later be replaced
 * through the icon listener. Confirm, takedown and unsure clicks mark their button, refresh the
 * view and try to send a report. The report is built around one static client info and goes out
 * only while a vote prompt exists and no vote has been submitted.
 */
package com.google.android.libraries.navigation.internal.incidents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.libraries.navigation.internal.base.Checks;
import com.google.android.libraries.navigation.internal.base.OptionalValue;
import com.google.android.libraries.navigation.internal.clientenums.ClientPlatform;
import com.google.android.libraries.navigation.internal.collect.FixedList;
import com.google.android.libraries.navigation.internal.collect.FixedListBuilder;
import com.google.android.libraries.navigation.internal.commonres.CommonColors;
import com.google.android.libraries.navigation.internal.commonres.CommonStrings;
import com.google.android.libraries.navigation.internal.deeplinks.DeepLinkIntents;
import com.google.android.libraries.navigation.internal.graphics.ImageValue;
import com.google.android.libraries.navigation.internal.graphics.ImageValues;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.iconloading.IconResult;
import com.google.android.libraries.navigation.internal.incidentcardapi.IncidentCardApi;
import com.google.android.libraries.navigation.internal.incidentcardapi.LoadStates;
import com.google.android.libraries.navigation.internal.incidentdetails.DetailsOpener;
import com.google.android.libraries.navigation.internal.incidentproto.AppAttribution;
import com.google.android.libraries.navigation.internal.incidentproto.IncidentKind;
import com.google.android.libraries.navigation.internal.incidentproto.RegionInfo;
import com.google.android.libraries.navigation.internal.incidentreport.IncidentAction;
import com.google.android.libraries.navigation.internal.incidentreport.IncidentType;
import com.google.android.libraries.navigation.internal.incidentreport.NavigationLocation;
import com.google.android.libraries.navigation.internal.incidentreport.NavigationTarget;
import com.google.android.libraries.navigation.internal.incidentreport.ReportSource;
import com.google.android.libraries.navigation.internal.incidentres.IncidentDrawables;
import com.google.android.libraries.navigation.internal.incidentres.IncidentStrings;
import com.google.android.libraries.navigation.internal.incidentrpc.IncidentDetailsService;
import com.google.android.libraries.navigation.internal.incidentrpc.IncidentReportService;
import com.google.android.libraries.navigation.internal.incidents.IncidentData;
import com.google.android.libraries.navigation.internal.incidents.IncidentTypes;
import com.google.android.libraries.navigation.internal.incidentui.IncidentViewUtil;
import com.google.android.libraries.navigation.internal.inject.InstanceProvider;
import com.google.android.libraries.navigation.internal.linkproto.Link;
import com.google.android.libraries.navigation.internal.logevents.LogEvents;
import com.google.android.libraries.navigation.internal.logging.ConfigStore;
import com.google.android.libraries.navigation.internal.logging.Logger;
import com.google.android.libraries.navigation.internal.loggingparams.LoggingExtra;
import com.google.android.libraries.navigation.internal.loggingparams.LoggingExtraBuilder;
import com.google.android.libraries.navigation.internal.lookupproto.IncidentLookup;
import com.google.android.libraries.navigation.internal.metadata.ClientInfo;
import com.google.android.libraries.navigation.internal.metadata.EventSource;
import com.google.android.libraries.navigation.internal.metadata.MoreInfoLink;
import com.google.android.libraries.navigation.internal.moreinfo.MoreInfoOpener;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.reportproto.ReportIncidentRequest;
import com.google.android.libraries.navigation.internal.requests.ResponseCallback;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.sourcelinks.SourceOpener;
import com.google.android.libraries.navigation.internal.sources.SourceInfo;
import com.google.android.libraries.navigation.internal.sources.SourceRegistry;
import com.google.android.libraries.navigation.internal.themeres.ThemeColors;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.units.DistanceFormatter;
import com.google.android.libraries.navigation.internal.viewbinding.ActionResult;
import com.google.android.libraries.navigation.internal.viewbinding.Events;
import com.google.android.libraries.navigation.internal.viewbinding.Refresher;
import com.google.android.libraries.navigation.internal.visualelements.VisualElementTypes2;

public final class IncidentCard implements IncidentCardApi {
  /** Client information attached to every incident report sent from the card. */
  private static final ClientInfo REPORT_CLIENT_INFO;
  private CharSequence detailText;
  private CharSequence sourceName;
  private RegionInfo regionInfo;
  private CharSequence regionText;
  /**
   * Set by bind() and overwritten by IncidentCardLocationListener when an icon result arrives.
   */
  ImageValue icon;
  AppAttribution attribution;
  CharSequence votePromptTitle;
  CharSequence votePromptText;
  /**
   * Set right after a report is sent; while true, canVote() is false and sendReport() sends
   * nothing.
   */
  boolean voteSubmitted;
  /**
   * Each selection flag is set on click before the report check, so its icon keeps the selected
   * tint even when no report goes out.
   */
  boolean confirmSelected;
  boolean takedownSelected;
  boolean unsureSelected;
  boolean voteAccepted;
  private CharSequence moreInfoLabel;
  /**
   * Null when the bound data has no more-info link; showsMoreInfo() and onMoreInfoClicked() both
   * require it non-empty.
   */
  private String moreInfoUrl;
  private LoggingExtra loggingParams;
  /**
   * Stays 0 until bind() runs, and is sent as the incident id in reports.
   */
  private long incidentId;
  private CharSequence secondaryTitle;
  private CharSequence description;
  /**
   * These callbacks keep a reference to this card, so results can update it after construction.
   */
  private final ResponseCallback<IncidentLookup.Request, IncidentLookup.Response> detailsCallback = new IncidentDetailsCallback(this);
  private final IconResult.Listener iconListener = new IncidentCardLocationListener(this);
  private final ReportCallback reportCallback = new ReportCallback(this);
  final Executor2 executor;
  final Availability availability;
  final Context context;
  private final DistanceFormatter distanceFormatter;
  private final InstanceProvider<DetailsOpener> detailsOpener;
  final InstanceProvider<OptionalValue<MoreInfoOpener>> moreInfoOpener;
  private final InstanceProvider<OptionalValue<SourceOpener>> sourceOpener;
  private final InstanceProvider<OptionalValue<SourceRegistry>> sourceRegistry;
  private final ConfigStore configStore;
  private final PackageManager packageManager;
  private final IconProvider iconProvider;
  private final boolean compact;
  final Events events;
  private final boolean enabled;
  private final ActionCallback actionCallback;
  public ReadyListener readyListener;
  private final IncidentReportService reportService;
  /**
   * Starts as the localized loading string and is replaced only by bind().
   */
  CharSequence summary;
  /**
   * The links start as Link.DEFAULT_INSTANCE, so the has*Link getters can read url before any data
   * is bound.
   */
  private Link primaryLink;
  private Link secondaryLink;
  private Link tertiaryLink;
  int loadState;
  /**
   * Remains UNKNOWN_INCIDENT_TYPE when the bound kind is null; its number goes into every report.
   */
  private IncidentType incidentType;
  /**
   * Read once from config at construction, so later config changes do not reach this card.
   */
  private final boolean moreInfoEnabled;

  static {
    // The client info gets its property and platform fields set and is then frozen with build().
    ProtoMessage.Builder builder = (ClientInfo.Builder) ClientInfo.DEFAULT_INSTANCE.createBuilder();
    EventSource eventSource = EventSource.PROPERTY_GMM;
    // If build() was already called, the instance is copied and the builder is marked unbuilt
    // before any write. The same guard precedes every field write in this file.
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    ClientInfo info = (ClientInfo) builder.instance;
    // Each field write is paired with setting that field's presence bit.
    info.property = eventSource.number;
    info.presenceBits |= 0x10000;
    int platform = ClientPlatform.NAVIGATION_SDK.number;
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    ClientInfo info2 = (ClientInfo) builder.instance;
    info2.presenceBits |= 0x40;
    info2.platform = platform;
    REPORT_CLIENT_INFO = (ClientInfo) builder.build();
  }

  IncidentCard(DistanceFormatter distanceFormatter,
      InstanceProvider<DetailsOpener> detailsOpener,
      InstanceProvider<OptionalValue<MoreInfoOpener>> moreInfoOpener,
      InstanceProvider<OptionalValue<SourceOpener>> sourceOpener,
      InstanceProvider<OptionalValue<SourceRegistry>> sourceRegistry,
      ConfigStore configStore, IconProvider iconProvider,
      IncidentDetailsService detailsService,
      IncidentReportService reportService, Events events, Executor2 executor,
      ConfigProvider configProvider, Availability availability, Context context,
      IncidentData incidentData, boolean compact, boolean enabled, ActionCallback actionCallback,
      ReadyListener readyListener) {
    this.executor = executor;
    this.availability = availability;
    this.context = context;
    this.distanceFormatter = distanceFormatter;
    this.detailsOpener = detailsOpener;
    this.moreInfoOpener = moreInfoOpener;
    this.sourceOpener = sourceOpener;
    this.sourceRegistry = sourceRegistry;
    this.configStore = configStore;
    // The package manager is taken from context here, so context must be non-null at construction.
    this.packageManager = context.getPackageManager();
    this.iconProvider = iconProvider;
    this.compact = compact;
    this.events = events;
    this.enabled = enabled;
    this.actionCallback = actionCallback;
    this.readyListener = readyListener;
    this.reportService = reportService;
    // The loading text and LOADING state show until data is bound.
    this.summary = context.getString(CommonStrings.loading);
    Link defaultLink = Link.DEFAULT_INSTANCE;
    this.primaryLink = defaultLink;
    this.secondaryLink = defaultLink;
    this.tertiaryLink = defaultLink;
    this.loadState = LoadStates.LOADING;
    this.incidentType = IncidentType.UNKNOWN_INCIDENT_TYPE;
    this.moreInfoEnabled = configProvider.incidentConfig().moreInfoEnabled;
    // Both fields are needed for a direct bind. For example, data with a location name but a null
    // icon reference takes the fetch path below instead.
    if (incidentData.getLocationName() != null && incidentData.getIconReference() != null) {
      bind(incidentData);
      if (readyListener != null) {
        // onReady() runs before loadState is set to LOADED, so a listener that reads
        // getLoadState() during onReady still sees LOADING.
        readyListener.onReady();
      }
      this.loadState = LoadStates.LOADED;
      // The direct path returns here, so no lookup request is sent.
      return;
    }
    // The incident is incomplete, so its details are fetched first.
    ProtoMessage.Builder requestBuilder = ((IncidentLookup.Request.Builder) IncidentLookup.Request.DEFAULT_INSTANCE.createBuilder())
        .setIncidentId(incidentData.getId());
    if (requestBuilder.isBuilt) {
      requestBuilder.copyOnWriteInternal();
      requestBuilder.isBuilt = false;
    }
    IncidentLookup.Request request = (IncidentLookup.Request) requestBuilder.instance;
    // The detailed flag is marked present and set to true, asking for full incident details.
    request.presenceBits |= 1;
    request.detailed = true;
    // The lookup result is delivered to detailsCallback on the UI thread.
    detailsService.fetch((IncidentLookup.Request) requestBuilder.build(), detailsCallback, ThreadPool.UI_THREAD);
  }

  /**
   * Builds a VIEW intent limited to the attributed app's package; no data URI is set on it.
   */
  static Intent createWazeIntent() {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setPackage("com.waze");
    return intent;
  }

  /**
   * Returns null when no source registry is present or sourceName is empty. Otherwise it returns
   * the registry's current source, which is not looked up by sourceName.
   */
  private final SourceInfo currentSourceInfo() {
    if (!sourceRegistry.get().isPresent()) {
      return null;
    }
    if (!TextUtils.isEmpty(sourceName)) {
      return sourceRegistry.get().get().current();
    }
    return null;
  }

  /**
   * checkArgument throws unless the attribution has an app link. The message and positive button
   * depend on whether the app is installed, and WazeDialogListener gets that same flag for its
   * click.
   */
  private final void showWazeDialog() {
    Checks.checkArgument(IncidentViewUtil.hasAppLink(attribution).booleanValue());
    boolean installed = isWazeInstalled();
    new AlertDialog.Builder(context).setTitle(IncidentStrings.waze_dialog_title)
        .setMessage(installed ? IncidentStrings.waze_open_message
            : IncidentStrings.waze_install_message)
        .setNegativeButton(IncidentStrings.cancel, new DismissDialogListener())
        .setPositiveButton(installed ? IncidentStrings.open_waze
            : IncidentStrings.install_waze, new WazeDialogListener(this, installed)).show();
  }

  @Override
  public final ActionResult.Outcome onMoreInfoClicked() {
    // Opening needs both a present opener and a non-empty URL; the result is DONE in every case.
    String url = moreInfoUrl;
    if (moreInfoOpener.get().isPresent() && !TextUtils.isEmpty(url)) {
      moreInfoOpener.get().get().openMoreInfo();
    }
    return ActionResult.Outcome.DONE;
  }

  @Override
  public final ImageValue getConfirmIcon() {
    // The selected flag switches the tint between the theme's selected tint and the default tint.
    // The takedown and unsure icons follow the same rule.
    return ImageValues.tinted(IncidentDrawables.ic_confirm,
        confirmSelected
            ? ImageValues.color(ThemeColors.selected_tint)
            : ImageValues.color(CommonColors.default_tint));
  }

  @Override
  public final ImageValue getTakedownIcon() {
    return ImageValues.tinted(IncidentDrawables.ic_takedown,
        takedownSelected
            ? ImageValues.color(ThemeColors.selected_tint)
            : ImageValues.color(CommonColors.default_tint));
  }

  @Override
  public final ImageValue getUnsureIcon() {
    return ImageValues.tinted(IncidentDrawables.ic_unsure,
        unsureSelected
            ? ImageValues.color(ThemeColors.selected_tint)
            : ImageValues.color(CommonColors.default_tint));
  }

  @Override
  public final ActionResult.Outcome onTakedownClicked() {
    // Selection and refresh happen before sendReport(), so the highlight appears even when
    // sendReport() sends nothing.
    takedownSelected = true;
    Refresher.refresh(this);
    return sendReport(ReportSource.REPORT_INCIDENT_CARD, IncidentAction.INCIDENT_TAKEDOWN);
  }

  @Override
  public final ActionResult.Outcome onUnsureClicked() {
    unsureSelected = true;
    Refresher.refresh(this);
    return sendReport(ReportSource.REPORT_INCIDENT_CARD, IncidentAction.INCIDENT_UNSURE);
  }

  @Override
  public final ActionResult.Outcome onConfirmClicked() {
    confirmSelected = true;
    Refresher.refresh(this);
    return sendReport(ReportSource.REPORT_INCIDENT_CARD, IncidentAction.INCIDENT_CONFIRM);
  }

  @Override
  public final ActionResult.Outcome onActionClicked() {
    // Without a callback the click does nothing; hasActionCallback() reports whether one exists.
    ActionCallback callback = this.actionCallback;
    if (callback != null) {
      callback.execute();
    }
    return ActionResult.Outcome.DONE;
  }

  final void bind(IncidentData incidentData) {
    // Kinds for which showsDistance() is true get a "location · distance" summary, and all other
    // kinds get summaryFor().
    if (showsDistance(incidentData.getKind())) {
      FixedListBuilder parts = FixedList.builder();
      String locationName = incidentData.getLocationName();
      // An empty location name falls back to the default location string. If context were null,
      // nothing would be added for the location.
      if (!TextUtils.isEmpty(locationName)) {
        parts.add(locationName);
      } else {
        Context ctx = context;
        if (ctx != null) {
          parts.add(ctx.getString(IncidentStrings.default_location_name));
        }
      }
      float distance = incidentData.getDistanceMeters();
      // The distance part and its impression log are added only for a positive distance. With 0 m
      // the summary is just the location name, while 1200 m gives "Main St · " plus the
      // formatter's text for 1200.
      if (distance > 0.0F) {
        ConfigStore store = this.configStore;
        // The impression for the distance element is logged only when a config store is present.
        if (store != null) {
          Logger logger = store.logger();
          LoggingExtraBuilder params = LoggingExtra.builder();
          params.loggingId = incidentData.getLoggingId();
          logger.log(LogEvents.impression(params.setMetadata(incidentData.getLoggingMetadata()).build(), VisualElementTypes2.INCIDENT_DISTANCE));
        }
        RegionInfo region = incidentData.getRegionInfo();
        RegionInfo.RegionType regionType;
        // The region type is passed only when the region marks that field present. An unknown
        // number maps to REGIONAL, and a missing region or field passes null to the formatter.
        if (region != null && (region.presenceBits & 4) != 0) {
          regionType = RegionInfo.RegionType.forNumber(region.regionType);
          if (regionType == null) {
            regionType = RegionInfo.RegionType.REGIONAL;
          }
        } else {
          regionType = null;
        }
        // checkNotNull throws if no distance formatter was injected.
        parts.add(Checks.checkNotNull(distanceFormatter).formatDistance(distance, regionType, true));
      }
      summary = TextUtils.join(" \u00b7 ", (FixedList) parts.build());
    } else {
      summary = summaryFor(incidentData);
      incidentData.getCheckpointName();
    }
    secondaryTitle = secondaryTitleFor(incidentData);
    description = incidentData.getDescription();
    MoreInfoLink link = incidentData.getMoreInfoLink();
    if (link != null) {
      moreInfoUrl = link.url;
      // An empty label falls back to the URL. For example, label "" with url u shows u as the
      // label.
      if ((moreInfoLabel = link.label).toString().isEmpty()) {
        moreInfoLabel = moreInfoUrl;
      }
    } else {
      moreInfoUrl = null;
      moreInfoLabel = null;
    }
    detailText = incidentData.getDetailText();
    sourceName = incidentData.getSourceName();
    // Region text is the empty string when the data has no region info; the region info is stored
    // either way.
    regionText = (regionInfo = incidentData.getRegionInfo()) == null ? ""
        : IncidentViewUtil.formatRegion(Checks.checkNotNull(context).getResources(), Checks.checkNotNull(distanceFormatter), regionInfo);
    attribution = incidentData.getAttribution();
    // iconListener is handed to the loader along with the icon key. When the listener is called,
    // it replaces icon with the later result.
    icon = IncidentViewUtil.loadIcon(IncidentViewUtil.iconKey(incidentData.getIconReference()),
        Checks.checkNotNull(iconProvider), iconListener);
    primaryLink = incidentData.getPrimaryLink();
    secondaryLink = incidentData.getSecondaryLink();
    tertiaryLink = incidentData.getTertiaryLink();
    incidentId = incidentData.getId();
    IncidentKind kind = incidentData.getKind();
    // A null kind leaves incidentType as it was, UNKNOWN_INCIDENT_TYPE on a first bind.
    if (kind != null) {
      incidentType = IncidentTypes.fromKind(kind);
    }
    // These per-incident logging params stay null until bind() runs.
    LoggingExtraBuilder params = LoggingExtra.builder();
    params.loggingId = incidentData.getLoggingId();
    loggingParams = params.setMetadata(incidentData.getLoggingMetadata()).build();
  }

  @Override
  public final ActionResult.Outcome onCardClicked() {
    // The details opener is invoked only while the card is available; otherwise the click is
    // ignored.
    if (availability.isAvailable()) {
      detailsOpener.get().open();
    }
    return ActionResult.Outcome.DONE;
  }

  @Override
  public final CharSequence getSummary() {
    return summary;
  }

  @Override
  public final ActionResult.Outcome onSourceClicked() {
    SourceInfo source = currentSourceInfo();
    // Opening needs availability, a current source and a present source opener.
    if (availability.isAvailable() && source != null && sourceOpener.get().isPresent()) {
      SourceOpener opener = sourceOpener.get().get();
      source.getUri();
      opener.open();
    }
    return ActionResult.Outcome.DONE;
  }

  @Override
  public final CharSequence getSourceDescription() {
    SourceInfo source = currentSourceInfo();
    if (source == null) {
      return null;
    }
    String prefix = context.getString(IncidentStrings.source_prefix);
    String name = source.getName();
    // The length is sized for prefix, one space and name. String.valueOf turns a null part into
    // "null" rather than throwing. For example, prefix "Source:" and name "City" give "Source:
    // City".
    int length = String.valueOf(prefix).length() + 1 + String.valueOf(name).length();
    return new StringBuilder(length).append(prefix).append(" ").append(name).toString();
  }

  @Override
  public final Boolean hasPrimaryLink() {
    // A link counts as present only when its URL is non-empty.
    return !TextUtils.isEmpty(primaryLink.url);
  }

  @Override
  public final String getPrimaryLinkUrl() {
    return primaryLink.url;
  }

  @Override
  public final Boolean hasSecondaryLink() {
    return !TextUtils.isEmpty(secondaryLink.url);
  }

  @Override
  public final String getSecondaryLinkUrl() {
    return secondaryLink.url;
  }

  @Override
  public final Boolean hasTertiaryLink() {
    return !TextUtils.isEmpty(tertiaryLink.url);
  }

  @Override
  public final String getTertiaryLinkUrl() {
    return tertiaryLink.url;
  }

  @Override
  public final String getAttributionTitle() {
    AppAttribution appAttribution = attribution;
    // The attribution's title is used when it is non-empty; otherwise the localized default title
    // is returned.
    if (appAttribution != null && !TextUtils.isEmpty(appAttribution.title)) {
      return appAttribution.title;
    }
    return context.getString(IncidentStrings.default_attribution_title);
  }

  @Override
  public final ActionResult.Outcome onAttributionClicked() {
    // The app dialog opens only while the card is available.
    if (availability.isAvailable()) {
      showWazeDialog();
    }
    return ActionResult.Outcome.DONE;
  }

  private static CharSequence summaryFor(IncidentData incidentData) {
    IncidentKind kind = incidentData.getKind();
    String checkpointName = incidentData.getCheckpointName();
    // Checkpoint incidents with a name show that name; all other cases, including a checkpoint
    // with no name, show the title.
    if (kind == IncidentKind.INCIDENT_CHECKPOINT && checkpointName != null) {
      return checkpointName;
    }
    return incidentData.getTitle();
  }

  private static Intent appLinkIntent(AppAttribution appAttribution) {
    // Returns null unless the attribution marks its link present and that link marks its location
    // present. A null submessage is replaced by its default instance.
    if ((appAttribution.presenceBits & 2) == 0) {
      return null;
    }
    NavigationTarget target = appAttribution.link;
    if (target == null) {
      target = NavigationTarget.DEFAULT_INSTANCE;
    }
    if ((target.presenceBits & 1) == 0) {
      return null;
    }
    NavigationLocation location = target.location;
    return DeepLinkIntents.toIntent(location == null
        ? NavigationLocation.DEFAULT_INSTANCE : location);
  }

  private static CharSequence secondaryTitleFor(IncidentData incidentData) {
    IncidentKind kind = incidentData.getKind();
    // A null kind shows the title. Ordinals 0, 8 and 16 show the location name, and ordinals 1, 4,
    // 5, 6, 9 to 15 and 17 to 19 show nothing. Any other ordinal, such as 2, 3, 7 or 20 and above,
    // shows the title.
    if (kind == null) {
      return incidentData.getTitle();
    }
    int ordinal = kind.ordinal();
    if (ordinal != 0) {
      if (ordinal == 1 || ordinal == 4 || ordinal == 5 || ordinal == 6) {
        return null;
      }
      switch (ordinal) {
        case 8:
        case 16:
          break;
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 17:
        case 18:
        case 19:
          return null;
        default:
          return incidentData.getTitle();
      }
    }
    return incidentData.getLocationName();
  }

  @Override
  public final Boolean isEnabled() {
    return enabled;
  }

  private final ActionResult.Outcome sendReport(ReportSource reportSource, IncidentAction incidentAction) {
    // canVote() already includes hasVotePrompt(). A report goes out only when both prompt strings
    // are non-empty and no vote was submitted; otherwise the result is DONE with no request.
    if (hasVotePrompt() && canVote()) {
      ProtoMessage.Builder builder = (ReportIncidentRequest.Builder) ReportIncidentRequest.DEFAULT_INSTANCE.createBuilder();
      ClientInfo clientInfo = REPORT_CLIENT_INFO;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ReportIncidentRequest request = (ReportIncidentRequest) builder.instance;
      clientInfo.getClass();
      request.clientInfo = clientInfo;
      request.presenceBits |= 1;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ReportIncidentRequest request2 = (ReportIncidentRequest) builder.instance;
      request2.action = incidentAction.number;
      request2.presenceBits |= 2;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ReportIncidentRequest request3 = (ReportIncidentRequest) builder.instance;
      // The request carries the shared client info, the clicked action, the report source, the
      // incident type and the incident id. Each is marked present.
      request3.source = reportSource.number;
      request3.presenceBits |= 4;
      IncidentType type = incidentType;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ReportIncidentRequest request4 = (ReportIncidentRequest) builder.instance;
      request4.incidentType = type.number;
      request4.presenceBits |= 8;
      long id = incidentId;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ReportIncidentRequest request5 = (ReportIncidentRequest) builder.instance;
      request5.presenceBits |= 0x10;
      request5.incidentId = id;
      ReportIncidentRequest report = (ReportIncidentRequest) builder.build();
      // The response goes to reportCallback on the UI thread.
      reportService.send(report, reportCallback, ThreadPool.UI_THREAD);
      // Marked right after the send call rather than on response, so a second click while waiting
      // sends nothing.
      voteSubmitted = true;
      Refresher.refresh(this);
      return ActionResult.Outcome.DONE;
    }
    return ActionResult.Outcome.DONE;
  }

  /** Whether the summary line lists the location and distance for this kind of incident. */
  private static boolean showsDistance(IncidentKind kind) {
    // A null kind shows distance. Ordinals 0, 4, 5, 6 and 8 to 19 do not, and every other ordinal
    // does.
    if (kind == null) {
      return true;
    }
    int ordinal = kind.ordinal();
    if (ordinal != 0 && ordinal != 4 && ordinal != 5 && ordinal != 6) {
      switch (ordinal) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
          break;
        default:
          return true;
      }
    }
    return false;
  }

  /**
   * Opens the platform store's details page for the attributed app's package, with referrer
   * parameters in the URI.
   */
  static Intent createWazeStoreIntent() {
    return new Intent("android.intent.action.VIEW",
        Uri.parse("market://details?id=com.waze&referrer=utm_source%3Dgmm%26utm_campaign%3Dgmm_android"));
  }

  private final boolean isWazeInstalled() {
    try {
      // getPackageInfo throws NameNotFoundException when the package is not installed, which maps
      // to false.
      packageManager.getPackageInfo("com.waze", 1);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  public final CharSequence getVotePromptTitle() {
    return votePromptTitle;
  }

  @Override
  public final CharSequence getVotePromptText() {
    return votePromptText;
  }

  @Override
  public final Boolean showsMoreInfo() {
    // Shown only when the config flag is on and a more-info URL was bound.
    return moreInfoEnabled && !TextUtils.isEmpty(moreInfoUrl);
  }

  @Override
  public final CharSequence getMoreInfoLabel() {
    return moreInfoLabel;
  }

  @Override
  public final CharSequence getMoreInfoDescription() {
    return context.getString(IncidentStrings.more_info_description);
  }

  @Override
  public final LoggingExtra getCardLoggingParams() {
    // A fixed card-level element, unlike getLoggingParams(), which is per incident and null before
    // bind().
    return LoggingExtra.of(VisualElementTypes2.INCIDENT_CARD);
  }

  @Override
  public final Boolean hasActionCallback() {
    return actionCallback != null;
  }

  @Override
  public final LoggingExtra getLoggingParams() {
    return loggingParams;
  }

  @Override
  public final CharSequence getSecondaryTitle() {
    return secondaryTitle;
  }

  @Override
  public final Boolean hasDescription() {
    return !TextUtils.isEmpty(description);
  }

  @Override
  public final CharSequence getDescription() {
    return description;
  }

  @Override
  public final Boolean hasDetailText() {
    return !TextUtils.isEmpty(detailText);
  }

  @Override
  public final CharSequence getDetailText() {
    return detailText;
  }

  @Override
  public final ImageValue getIcon() {
    return icon;
  }

  @Override
  public final Boolean hasAppLink() {
    return IncidentViewUtil.hasAppLink(attribution);
  }

  @Override
  public final Boolean showsDetails() {
    // Compact cards hide details.
    return !compact;
  }

  @Override
  public final ImageValue getHeaderIcon() {
    return ImageValues.drawable(IncidentDrawables.ic_header);
  }

  @Override
  public final int getLoadState() {
    return loadState;
  }

  @Override
  public final Boolean hasVotePrompt() {
    // Both the title and the text must be non-empty, which gates canVote() and sendReport().
    return !TextUtils.isEmpty(votePromptTitle) && !TextUtils.isEmpty(votePromptText);
  }

  @Override
  public final Boolean isVoteAccepted() {
    return voteAccepted;
  }

  @Override
  public final Boolean canVote() {
    // This turns false once a report is sent or when the prompt is missing.
    return hasVotePrompt() && !voteSubmitted;
  }
}
