// Stand-in for the customtabs support library's CustomTabsClient: the connected service and its component.
package android.support.customtabs;

import android.content.ComponentName;
import android.os.IBinder;

public class CustomTabsClient {
    private final IBinder service;
    private final ComponentName componentName;

    CustomTabsClient(IBinder service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
