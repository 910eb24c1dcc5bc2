/*
 * Static helpers that pin an intent to an installed app by package prefix, pick a random list
 * element, and report whether the device has a network connection.
 */
package com.Frame.PicsOnFrame.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Utils {


    /**
     * Activities are checked in the order queryIntentActivities returns them. The package name is
     * lowercased before the prefix test, so a prefix with capitals never matches. On the first
     * match the intent is changed in place and true is returned.
     */
    public static boolean filterByPackageName(Context context, Intent intent, String prefix) {
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : matches) {
            if (resInfo.activityInfo.packageName.toLowerCase().startsWith(prefix)) {
                intent.setPackage(resInfo.activityInfo.packageName);
                return true;
            }
        }
        return false;
    }

    public static <T> T getRandomElement(ArrayList<T> arrayList) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return arrayList.get(new Random().nextInt(arrayList.size()));
    }

    /**
     * Checks in two stages. First it tests whether the active network is connected or connecting.
     * Only if that is false without an exception does it fall back to checking that Wi-Fi is
     * enabled and the Wi-Fi network state reads CONNECTED.
     */
    public static boolean isNetworkPresent(Context context){
        boolean success = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connManager != null)
                networkInfo = connManager.getActiveNetworkInfo();

            if (networkInfo != null)
                success = networkInfo.isConnectedOrConnecting();

            if (success)
                return success;
        } catch (Exception e) {
            Log.e("Network Avail Error", e.getMessage());
            return success;
        }

        try {
            WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If getNetworkInfo returns null, the exception is caught and logged and the method
            // returns false.
            NetworkInfo.State wifiMgrStatus = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            success = (wifiMgr.isWifiEnabled() && wifiMgrStatus.toString().equalsIgnoreCase("CONNECTED"));

        } catch (Exception e) {
            Log.e("Network Avail Error", e.getMessage());
        }

        return success;
    }
}
