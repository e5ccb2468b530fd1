/*
 * Robolectric test checking that CustomTabsConnection passes a bound service's client to its
 * listener and reports unbinding as a disconnection. The shadow application is told which binder
 * to return for the component and to treat unbind as a disconnect, so binding and unbinding drive
 * both callbacks without a running service.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.support.customtabs.CustomTabsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsConnectionTest {
    CustomTabsClient client;
    boolean disconnected;

    @Test
    public void handsTheConnectedClientToItsListenerAndReportsTheLoss() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName tabs = new ComponentName("com.android.chrome", "CustomTabsService");
        // Binding to this component now returns this empty Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(tabs, new Binder());
        // Without this flag Robolectric would not call onServiceDisconnected on unbind, and the
        // final assertion would fail.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(true);
        CustomTabsConnectionListener listener = new CustomTabsConnectionListener() {
            public void onServiceConnected(CustomTabsClient connected) {
                client = connected;
            }

            public void onServiceDisconnected() {
                disconnected = true;
            }
        };
        CustomTabsConnection connection = new CustomTabsConnection(listener);

        app.bindService(new Intent().setComponent(tabs), connection, Context.BIND_AUTO_CREATE);
        // Connection callbacks are posted to the main looper, so it has to be idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(client);
        app.unbindService(connection);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(disconnected);
    }
}
