/*
 * Receives Wi-Fi state and connectivity broadcasts and turns them into network-available and
 * network-lost events for registered listeners. Wi-Fi state changes are only logged. Connectivity
 * broadcasts update this receiver's enabled flag and current type. Listeners hear when a
 * connection brings a new type and when the current connection is lost. The listener list is
 * static, so every registered listener hears events from every receiver instance, while the flag
 * and type belong to each instance.
 */
package com.dorbebex.seldebex.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

/**
 * 监听网络状态变化的广播接收器
 */
public class NetworkStatusWatcher extends BroadcastReceiver {
    private static final String TAG = "NetworkStatusWatcher";

    /**
     * True from a reported connection until the next reported loss; it decides whether a loss is
     * announced.
     */
    private boolean mNetworkEnable;

    private NET_TYPE currentNetworkType = NET_TYPE.NET_TYPE_NONE;

    /**
     * Listeners are only ever added to this list, and they are called on the thread that runs
     * onReceive.
     */
    private static ArrayList<NetworkChangeListener> networkChangeListeners = new ArrayList<>();

    /**
     * 新增网络状态更改监听器
     * @param listener NetworkChangeListener
     */
    public static void addNetworkChangeListener(NetworkChangeListener listener) {
        networkChangeListeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //wifi开关状态发生改变
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            try {
                Logger.i(TAG,"wifiState:" + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
            } catch (Exception e) {
                Logger.e(TAG,e);
            }
        }
        //网络状态发生改变
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            try {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState()
                            && info.isAvailable()) {
                        // The previous type is kept so that listeners are told only about an
                        // actual change.
                        NET_TYPE lastType = currentNetworkType;
                        mNetworkEnable = true;
                        switch (info.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                currentNetworkType = NET_TYPE.NET_TYPE_MOBILE;
                                break;

                            case ConnectivityManager.TYPE_WIFI:
                                currentNetworkType = NET_TYPE.NET_TYPE_WIFI;
                                break;

                            // Other network types leave the current type as it was, so they raise
                            // no change event.
                            default:
                                break;
                        }
                        // For example, with the current type NONE, a connected Wi-Fi broadcast
                        // sets WIFI and listeners receive (true, NET_TYPE_WIFI). A second
                        // identical broadcast changes nothing and notifies no one.
                        if (currentNetworkType != lastType) {
                            for (int index = 0; index < networkChangeListeners.size(); index++) {
                                networkChangeListeners.get(index).onNetWorkChange(mNetworkEnable, currentNetworkType);
                            }
                        }
                    } else if (!(info.getType() == ConnectivityManager.TYPE_MOBILE && currentNetworkType == NET_TYPE.NET_TYPE_WIFI)
                            && !(info.getType() == ConnectivityManager.TYPE_WIFI && currentNetworkType == NET_TYPE.NET_TYPE_MOBILE)) {
                        // A disconnect of a network other than the current one is ignored.
                        // A disconnect is reported once. mNetworkEnable is cleared afterwards, so
                        // repeated disconnect broadcasts stay silent.
                        if (mNetworkEnable) {
                            for (int index = 0; index < networkChangeListeners.size(); index++) {
                                networkChangeListeners.get(index).onNetWorkChange(false, NET_TYPE.NET_TYPE_NONE);
                            }
                        }
                        mNetworkEnable = false;
                        currentNetworkType = NET_TYPE.NET_TYPE_NONE;

                    }
                }
            } catch (Exception e) {
                // An exception thrown by a listener ends the notification loop for this broadcast
                // and is only logged.
                Logger.e(TAG,e);
            }
        }
    }

    /**
     * Receives (true, type) when a connection of a new type comes up and (false, NET_TYPE_NONE)
     * once when that connection is lost.
     */
    public interface NetworkChangeListener {
        /**
         * 网络状态更改
         * @param isAvailables 网络可用
         * @param type NET_TYPE
         */
        void onNetWorkChange(boolean isAvailables, NET_TYPE type);
    }

    public enum NET_TYPE {
        NET_TYPE_NONE, NET_TYPE_MOBILE, NET_TYPE_WIFI
    }


}
