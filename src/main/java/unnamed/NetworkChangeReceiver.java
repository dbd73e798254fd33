package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver
{
   public final DefaultConnectivityMonitor monitor;

   public NetworkChangeReceiver(DefaultConnectivityMonitor monitor)
   {
      this.monitor = monitor;
   }
   @Override
   public void onReceive(final Context context, final Intent intent)
   {
      // The old state is taken before re-checking, so the listener fires only when connectivity
      // actually flips, not on every broadcast.
      boolean isConnected = this.monitor.isConnected;

      this.monitor.isConnected = this.monitor.checkConnected(context);
      if (isConnected != this.monitor.isConnected) {
         this.monitor.listener.onConnectivityChanged(this.monitor.isConnected);
      }
   }
}
