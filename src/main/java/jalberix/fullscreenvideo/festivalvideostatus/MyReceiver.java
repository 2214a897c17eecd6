/*
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
