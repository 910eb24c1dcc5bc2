/*
 * Base Activity that tells subclasses when connectivity changes, but only while the Activity is
 * started. The receiver is built in onCreate, registered in onStart and unregistered in onStop. On
 * each connectivity broadcast it checks whether an active connected network exists and calls
 * onNetworkStateChanged with the answer.
 */
package com.Frame.PicsOnFrame.controller.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class InternetCheckingActivity extends BaseActivity {

    private NetworkChangeReceiver mNetworkChangeReceiver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onStart runs, so registerNetworkReceiver always has a receiver to
        // register.
        mNetworkChangeReceiver = new NetworkChangeReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerNetworkReceiver();
    }

    @Override
    protected void onStop() {
        // Unregistering here stops callbacks to a stopped Activity and releases the registration
        // taken in onStart.
        super.onStop();
        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // Any exception is swallowed, so a failed register leaves the screen working without
        // network callbacks.
        try {
            registerReceiver(mNetworkChangeReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception ignored) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // catch turns that case into a no-op.
            unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception ignored) {
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads the current state rather than trusting the intent's extras, so the subclass
            // always gets the present answer.
            boolean hasInternet = checkInternet(context);
            onNetworkStateChanged(hasInternet);
        }

        boolean checkInternet(Context context) {
            ServiceManager serviceManager = new ServiceManager(context);
            return serviceManager.isNetworkAvailable();
        }

        private class ServiceManager {
            Context _context;

            public ServiceManager(Context context) {
                this._context = context;
            }

            public boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // No active network gives false, and so does one that exists but is not connected.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement it; it runs on every
     * connectivity broadcast received while started.
     */
    abstract void onNetworkStateChanged(boolean isConnected);

}
