package com.google.android.gms.internal;

import android.support.customtabs.CustomTabsClient;

public interface zzbzg {
    void zza(CustomTabsClient client);

    void zzfI();
}
