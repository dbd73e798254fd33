// Stand-in for Glide's package-private DefaultConnectivityMonitor: only the members
// unnamed/NetworkChangeReceiver touches.
package unnamed;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;

public class DefaultConnectivityMonitor {
    public boolean isConnected;
    public ConnectivityMonitor.ConnectivityListener listener;

    public boolean checkConnected(Context context) {
        return isConnected;
    }
}
