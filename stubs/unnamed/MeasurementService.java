// Stand-in for the Play measurement service interface that unnamed/ResetDataTask calls.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public interface MeasurementService {
    void resetData(zzn data) throws RemoteException;
}
