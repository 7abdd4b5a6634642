package app.event

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.base.Event
import app.base.SdkInstance
import app.fragment.FragmentFactory
import app.flush.FlushHandler
import app.module.ModuleManager
import app.response.DataStorage
import app.utils.AppUtils
import app.utils.SdkStatus
import inapp.InAppManager

/**
 * The event counter lives on this instance and is not persisted, so each new handler starts
 * counting at zero.
 */
internal class CoreEventHandler (private val sdkInstance: SdkInstance) {

    /*
     * This field is used to store the number of cached events
    */
    private var eventCounter = 0

    private val tag = "Core_EventHandler"

    /**
     * Checks the event configuration for events that force a flush
     * and flushes the request
    */
    private fun flushOnEvent(context: Context, event: Event) {

        sdkInstance.getConfig().eventConfig.flushEvents
            .let {
                // This flush comes on top of the batch flush and does not reset eventCounter, so
                // the batch count still runs from the last batch flush.
                if(it.contains(event.name)){
                    //Event configuration has mapped current event
                    //So instance needs to call for flush
                    FlushHandler.instance.flush(context,
                        sdkInstance = sdkInstance)
                }
            }
    }


    /**
     * This method processes the event and inserts the event in
     * the database.
     * Triggers IN-APP module and plugins(inform event tracked)
    */
    private fun processEvent(context: Context, event: Event){
        //Trigger in-app module for event
        InAppManager.instance.onActionReceived(context, event, sdkInstance)

        //Saving event in database
        AppUtils.instance.getDbAdapter(context, sdkInstance).insertEvent(event)

        //Module manager on event
        ModuleManager.instance.onEventTracked(context, sdkInstance, event)
    }


    /**
     * Checks the configuration [EventConfig] and GDPR preference
     * [DataStorage].
     *
     * @param isDataTrackingOptedOut This boolean represents if data
     * tracking is opted out for the given instance.
     *
     * @param gdprWhitelistEvent This field represents set of
     * [Event.name], which can be tracked irrespective of
     * weather the Data tracking is disabled.
     *
     * @param blackListEvents This field represents set of
     * [Event.name], which cannot be tracked and are here to
     * restrict tracking of selected/individual event
     *
     * @param eventName This field represents the name of event
     * that needs to be checked if it is whitelisted or blacklisted.
     *
     * @return This returns a boolean if an [Event.name] can be tracked or not.
    */
    @VisibleForTesting()
    internal fun isEventTrackable(
        isDataTrackingOptedOut:Boolean,
        gdprWhitelistEvent:Set<String>,
        blackListEvents:Set<String>,
        eventName:String
    ):Boolean{
        //check if event is blacklisted
        return if (blackListEvents.contains(eventName)){
            // The blacklist is checked first, so a blacklisted name is dropped even when it is
            // also in the GDPR whitelist.
            false
        } else if(isDataTrackingOptedOut){
            // When tracking is opted out, only whitelisted names pass. With an empty whitelist,
            // nothing is tracked.
            gdprWhitelistEvent.contains(eventName)
        } else {
            true
        }
    }

    /**
     * Tracks the [Event] based on different conditions before finalising
     * the event to be tracked in database.
     *
     * @param context Application context.
     * @param event [Event] To be cached and tracked.
    */
    internal fun trackEvent(context: Context, event:Event){
        // Any Throwable is logged and swallowed, so the caller never sees a failure. If
        // processEvent throws, the counter is not incremented.
        try {
            sdkInstance.logger.log{"$tag trackEvent() : $event"}

            //Saving two instances of data object,
            // so they are not fetched repeatedly
            val dataStorage = AppUtils.instance.getDataStorage(context, sdkInstance)

            //Check For SDK enabled status
            if(!SdkStatus.isSdkEnabled(context, sdkInstance)){
                // A disabled SDK drops the event before any config is read, so nothing is stored,
                // counted or flushed.
                sdkInstance.logger.log{"$tag trackEvent() : Sdk disabled"}
                return
            }

            val config = sdkInstance.getConfig()
            // A rejected event returns here, before processEvent, so it is never stored or
            // counted.
            if(!isEventTrackable(
                    isDataTrackingOptedOut = dataStorage
                        .getRemoteConfig().isDataTrackingOptedOut(),
                    gdprWhitelistEvent = config
                        .eventConfig.gdprWhitelistEvents,
                    blackListEvents = config.eventConfig
                        .blackListEvents,
                    eventName = event.name
                )
            ){
                //event cannot be tracked probably due to
                // data tracking opted out
                //abort operation
                sdkInstance.logger.log(
                    3){"$tag trackEvent() : Cannot track event ${event.name}"}
                return
            }

            //Proceed to trigger event processing job
            processEvent(context = context, event = event)

            //Events is processed fine
            //Increment the event cache counter
            eventCounter += 1

            // This runs only after the event was inserted and counted.
            FragmentFactory.storeEvent(context, event, sdkInstance)

            //check for force flush mapped event
            flushOnEvent(context, event)

            sdkInstance.logger.log{"$tag trackEvent() : Cache counter $eventCounter"}

            // The counter resets after each batch flush, so a flush happens every batchCount
            // events. With batchCount 30, that is the 30th, 60th and so on.
            if (eventCounter ==  config.eventConfig
                    .batchCount){

                sdkInstance.logger.log{"$tag trackEvent() : Batch count reached will flush events"}
                FlushHandler.instance.flush(context = context, sdkInstance = sdkInstance)

                //Reset the counter
                eventCounter = 0
            }
        } catch (e:Throwable){
            sdkInstance.logger.log(1, e){"$tag trackEvent() : "}
        }
    }
}
