// Stand-in for a library's service client: start() starts its service.
package service;

import android.content.Context;
import android.content.Intent;

public class ServiceClient {

    private final Context context;
    private final Intent serviceIntent;

    public ServiceClient(Context context, Intent serviceIntent) {
        this.context = context;
        this.serviceIntent = serviceIntent;
    }

    public void start() {
        context.startService(serviceIntent);
    }
}
