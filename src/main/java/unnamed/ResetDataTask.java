package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class ResetDataTask implements Runnable {
   public final MeasurementServiceClient client;
   public final zzn          data;

   public ResetDataTask(final MeasurementServiceClient client, zzn data)
   {
      this.client = client;
      this.data = data;
   }

   @Override
   public final void run()
   {
      MeasurementServiceClient client = this.client;
      MeasurementService service = client.service;
      // With no bound service the task logs and returns early, so onServiceCallCompleted is not
      // called on this path.
      if (service == null) {
         client.getMonitor().errorLog.log("Failed to reset data on the service; null service");
         return;
      }
      try {
         service.resetData(this.data);
      } catch (RemoteException remoteException) {
         this.client.getMonitor().errorLog.log("Failed to reset data on the service", remoteException);
      }
      this.client.onServiceCallCompleted();
   }
}
