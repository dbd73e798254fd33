// Stand-in for Glide's package-private DefaultConnectivityMonitor: only the members
// unnamed/NetworkChangeReceiver touches.
package unnamed;

import android.content.Context;

public class DefaultConnectivityMonitor {
    public boolean isConnected;
    public Object listener;

    public boolean checkConnected(Context context) {
        return isConnected;
    }
}
