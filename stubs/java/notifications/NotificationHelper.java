// Stand-in for androidx.core's NotificationManagerCompat as CallActionReceiver's decompiled code
// reaches it: constructed on a Context, with the system NotificationManager in a field.
package notifications;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {

    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
