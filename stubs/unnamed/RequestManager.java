// Stand-in for Glide's connectivity listener type that unnamed/NetworkChangeReceiver names.
package unnamed;

public class RequestManager {
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
