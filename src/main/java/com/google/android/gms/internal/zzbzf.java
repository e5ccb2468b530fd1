package com.google.android.gms.internal;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class zzbzf extends CustomTabsServiceConnection {
    private WeakReference<zzbzg> zzcyj;

    public zzbzf(zzbzg listener) {
        zzcyj = new WeakReference<>(listener);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        zzbzg listener = zzcyj.get();
        if (listener != null) {
            listener.zza(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        zzbzg listener = zzcyj.get();
        if (listener != null) {
            listener.zzfI();
        }
    }
}
