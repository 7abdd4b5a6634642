/*
 * Serves as the idle screen, showing the app version and, when preferences record a cancellation
 * from the navigation screen, the cancellation reason dialog. On resume, if the database still
 * holds data but no booking is active, it registers itself as the single booking observer. It then
 * sends a start intent to an external service and shows a waiting status. When the database-empty
 * callback arrives, it unregisters and asks the activity to exit on the UI thread. The observer is
 * cleared in onStop, onDestroyView and the callback, and onResume sets it again.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.controller.BookingController;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.service.DbStatus;
import com.lorvinor.sharedriver.util.AppUtils;

public class IdleScreenFragment extends BaseFragment implements View.OnClickListener , BookingObserverRegistry.BookingObserver{
    private static final String TAG = "IdleScreenFragment ";

    private TextView txtVersion;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sd_idle_screen_new, container, false);
        initializeScreen(layout);
        return layout;
    }

    @Override
    public void onClick(View v) {

    }

    private void initializeScreen(View view) {
        txtVersion = (TextView) view.findViewById(R.id.txtVersion);
        // context is set in onAttach, which runs before onCreateView.
        txtVersion.setText("V:"+ AppUtils.getAppVersion(context));

        // The saved krn and reason are passed to the dialog, and this method does not reset the
        // cancellation flag.
        Boolean bookingCancelled = PreferencesManager.getBool("cancelled_from_navigation_screen", false);
        if(bookingCancelled){
            String krn = PreferencesManager.getString("cancelled_krn", null);
            String reason = PreferencesManager.getString("cancellation_reason", null);
            mainActivity.showCancelledBookingReasonDialog(krn, reason);
        }

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Stores the activity as both mainActivity and context; onCreateView, onStart and the DB
        // callback rely on them.
        mainActivity =(MainActivity)context;
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("IdleScreenFragment , onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BookingObserverRegistry.setObserver(null);
        Logger.logInfo("IdleScreenFragment , onDestroyView");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo("IdleScreenFragment  inside onResume");
        // Re-registers on every resume while data is pending, because onStop clears the observer.
        if(!DbStatus.isEmpty() && BookingManager.getInstance().getActiveBookingCount() == 0) {
            //db still holds data and no booking is active , add an observer for db callback
            BookingObserverRegistry.setObserver(this);
            //also update UI showing Final completion/idle screen
            //start the osapi service to handle the flushed packets

            Intent oLADriverServiceIntent = new Intent("com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_START");
            // setPackage limits delivery of the start intent to that one package.
            oLADriverServiceIntent.setPackage("com.lorvinor.oladriver");
            ((SDApplication) SDApplication.getContext()).dispatchIntent(oLADriverServiceIntent);
            // getView is available here because onResume follows view creation.
            TextView statusTextView = (TextView) this.getView().findViewById(R.id.status);
            statusTextView.setText("Completing Trip..\nPlease Wait!");
            Logger.logInfo("IdleScreenFragment Added observer..!");
        }



    }

    @Override
    public void onDbEmptyCallback() {
        Logger.logInfo("onDbEmptyCallBack() in IdleScreenFragment");
        // Unregisters before exiting so the callback is handled once. exitApp is then posted to
        // the UI thread through runOnUiThread.
        BookingObserverRegistry.setObserver(null);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainActivity.exitApp(false,true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity)context).currentFragmentID =BookingController.SCREEN_IDLE;
        ((MainActivity)context).setFragmentIdStatus(BookingController.SCREEN_IDLE,"idle");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the observer so no DB callback acts on a stopped screen.
        BookingObserverRegistry.setObserver(null);
        Logger.logInfo("IdleScreenFragment observer removed.. set to null !!");
    }
}
