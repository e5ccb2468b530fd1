/*
 * Callback that receives a connected custom-tabs client, and later its disconnection.
 */
package com.google.android.gms.internal;

import android.support.customtabs.CustomTabsClient;

public interface CustomTabsConnectionListener {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
