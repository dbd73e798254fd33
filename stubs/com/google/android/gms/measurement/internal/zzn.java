// Stand-in for Play measurement's internal app-metadata parcel, named by unnamed/ResetDataTask.
package com.google.android.gms.measurement.internal;

public class zzn {
}
