/*
 * Hosts a navigation session that clients reach through an in-process LocalBinder created in
 * onCreate. A client calls startNavigation with a FragmentFactory, which sets up the voice player,
 * the optional tracking session, the navigation thread and the location-driven progress tracker in
 * that order. It then puts the service in the foreground and starts progress updates from the
 * factory's route progress. releaseResources and getRouteState use fields that only
 * startNavigation sets, so they must come after it. onDestroy leaves the foreground, stops the
 * tracker and cuts the binder off from the service.
 */
package com.ixtatix.maps.navigation.v5.navigation;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.location2.LocationFilter;

import logging.Logger;

import notification.NotificationProvider;

import position.CurrentLocation;

import res.DrawableRes;

import snap.SnapConfig;
import snap.VoiceInstructionPlayer;

/**
 * A foreground service which hosts a running navigation session.
 */
public class NavigationService extends Service {

  private LocalBinder binder;
  private NavigationThread navigationThread;
  /**
   * Built in startProgressUpdates and started only after the service is in the foreground.
   */
  private ErrorScreenBinding progressTracker;
  private VoiceInstructionPlayer voiceInstructionPlayer;
  /**
   * Stays null unless tracking is enabled, and that also decides which notification is used.
   */
  private TrackingSession trackingSession;

  @Override
  public void onCreate() {
    super.onCreate();
    binder = new LocalBinder(this);
  }

  @Override
  public void onDestroy() {
    // Passing true also removes the foreground notification.
    stopForeground(true);
    // The tracker is null if the service is destroyed before navigation ever started.
    if(progressTracker != null) progressTracker.stop();
    super.onDestroy();
    // Clears the binder's reference to this service, so clients still holding the binder get null
    // from getService.
    binder.shutdown();
    binder = null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service if it is killed; the intent is not read
    // here.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  private Notification createNotification() {
    Intent notificationIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
    notificationIntent.setPackage(null);
    // Recent Android versions require a mutability flag on pending intents, and this one only
    // reopens the app's launch screen.
    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

    // On Android 8 and later the notification is shown only if a channel with this id has been
    // registered.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "NAVIGATION_NOTIFICATION_CHANNEL")
        .setContentIntent(pendingIntent)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setSmallIcon(DrawableRes.navigationIcon)
        .setContentTitle("Acme Navigation Service")
        .setContentText("Navigation is running")
        .setOngoing(true);

    return builder.build();
  }

  /**
   * The order matters: the voice player and any tracking session must exist before the route
   * processor that receives them, and the navigation thread must exist before the progress
   * listener that uses it.
   */
  private void setupNavigation(FragmentFactory fragmentFactory){
    RouteConfig routeConfig = fragmentFactory.getRouteConfig();
    initVoiceInstructions(routeConfig, fragmentFactory.getLanguage(), fragmentFactory.getRouteSettings());
    if(fragmentFactory.getNavigationOptions().isTrackingEnabled()){
      initTrackingSession(fragmentFactory);
    }
    initRouteProcessor(routeConfig, voiceInstructionPlayer, trackingSession, fragmentFactory);
    startProgressUpdates(fragmentFactory);
  }

  private void startProgressUpdates(FragmentFactory fragmentFactory) {
    CurrentLocation currentLocation = fragmentFactory.getCurrentLocation();
    int accuracyThreshold = fragmentFactory.getNavigationOptions().getAccuracyThreshold();
    // Location updates are filtered by the configured accuracy threshold before they reach the
    // navigation thread.
    ProgressListener locationListener = new ProgressListener(navigationThread, fragmentFactory, currentLocation, new LocationFilter(accuracyThreshold));
    progressTracker = new ErrorScreenBinding(currentLocation, locationListener);
  }

  private void initVoiceInstructions(RouteConfig routeConfig, String language, RouteSettings routeSettings) {
    SnapConfig snapConfig = routeSettings.getSnapConfig();
    // The player reports to a listener built from the route and snap configuration.
    AppUtils listener = new AppUtils(routeConfig, snapConfig);
    voiceInstructionPlayer = new VoiceInstructionPlayer(getApplication(), language);
    voiceInstructionPlayer.setListener(listener);
  }

  private void initTrackingSession(FragmentFactory fragmentFactory){
    trackingSession = new TrackingSession(getApplication(), fragmentFactory);
  }

  private void initRouteProcessor(RouteConfig routeConfig, VoiceInstructionPlayer voiceInstructionPlayer, TrackingSession trackingSession,
                                  FragmentFactory fragmentFactory) {
    RouteListener routeListener = new RouteListener(routeConfig, voiceInstructionPlayer, trackingSession);
    // The no-argument Handler binds to the looper of the thread calling startNavigation.
    navigationThread = new NavigationThread(new Handler(), routeListener, fragmentFactory);
  }

  private void startForegroundDefault(){
    Notification notification = createNotification();
    notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
    // The notification id is fixed, so a second call replaces the same notification.
    startForeground(5678, notification);
  }

  private void startForegroundWithNotification(NotificationProvider notificationProvider){
    // A null provider means startForeground is not called at all on this path.
    if(notificationProvider != null){
      Notification notification = notificationProvider.getNotification();
      int notificationId = notificationProvider.getNotificationId();
      notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
      startForeground(notificationId, notification);
    }
  }

  void startNavigation(FragmentFactory fragmentFactory) {
    setupNavigation(fragmentFactory);
    if(trackingSession != null){
      startForegroundWithNotification(trackingSession.getNotificationProvider());
    }else{
      startForegroundDefault();
    }
    // Progress updates begin only after the service has entered the foreground.
    progressTracker.start(fragmentFactory.getRouteProgress());
  }

  void releaseResources() {
    voiceInstructionPlayer.stop();
    progressTracker.stop();
    // Tracking is optional, so it is stopped only when a session was created.
    if(trackingSession != null) trackingSession.stop(getApplication());
    navigationThread.quit();
  }

  RouteState getRouteState() {
    return navigationThread.getRouteState();
  }

  /**
   * Hands the service object to clients bound in the same process until shutdown clears it.
   */
  static class LocalBinder extends Binder {

    private NavigationService service;

    public LocalBinder(NavigationService service) {
      this.service = service;
    }

    NavigationService getService() {
      Logger.d("Local binder called.");
      return service;
    }

    void shutdown() {
      service = null;
    }
  }

}
