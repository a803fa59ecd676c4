// Stand-in for a library's service client: start() starts its service. The latest client made is
// the shared instance.
package service;

import android.content.Context;
import android.content.Intent;

public class ServiceClient {

    public static ServiceClient instance;

    private final Context context;
    private final Intent serviceIntent;

    public ServiceClient(Context context, Intent serviceIntent) {
        this.context = context;
        this.serviceIntent = serviceIntent;
        instance = this;
    }

    public void start() {
        context.startService(serviceIntent);
    }
}
