/*
 * Forwards Custom Tabs service connect and disconnect callbacks to a listener that is held only
 * weakly, so this connection never keeps the listener alive. Once the listener is collected, both
 * callbacks do nothing.
 */
package com.google.android.gms.internal;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class CustomTabsConnection extends CustomTabsServiceConnection {
    /**
     * Cleared by the garbage collector when nothing else holds the listener, so it is read afresh
     * on each callback.
     */
    private WeakReference<CustomTabsConnectionListener> listenerReference;

    public CustomTabsConnection(CustomTabsConnectionListener listener) {
        listenerReference = new WeakReference<>(listener);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        CustomTabsConnectionListener listener = listenerReference.get();
        if (listener != null) {
            listener.onServiceConnected(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        CustomTabsConnectionListener listener = listenerReference.get();
        if (listener != null) {
            listener.onServiceDisconnected();
        }
    }
}
