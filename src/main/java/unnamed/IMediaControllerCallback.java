package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.util.List;

/**
 * Binder callback interface for media controller events. Stub decodes incoming transactions by
 * code and forwards them.
 */
public interface IMediaControllerCallback extends IInterface {

    abstract class Stub extends Binder implements IMediaControllerCallback {
        public Stub() {
            // Registers this object under the descriptor, so a same-process queryLocalInterface
            // lookup returns it directly instead of a proxy.
            attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction codes and the order of values read from each parcel form a protocol. The
            // sender must write the same codes and order.
            switch (code) {
                case 1: {
                    // Rejects a parcel whose interface token does not match this descriptor before
                    // any argument is read.
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    String s = data.readString();
                    Bundle bundle;
                    // Nullable objects are preceded by an int flag: 0 means null, any other value
                    // means the object follows.
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    // Assumes every Stub is a MediaControllerCallback.StubCompat. If callbackRef
                    // yields null, the event is dropped and the transaction still reports success.
                    MediaControllerCallback callback = ((MediaControllerCallback.StubCompat) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(1, s, bundle);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    onSessionDestroyed();
                    return true;
                }
                case 3: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    PlaybackStateCompat playbackStateCompat;
                    if (0 != data.readInt()) {
                        playbackStateCompat = PlaybackStateCompat.CREATOR.createFromParcel(data);
                    } else {
                        playbackStateCompat = null;
                    }
                    MediaControllerCallback callback = ((MediaControllerCallback.StubCompat) this).callbackRef.get();
                    if (callback != null) {
                        // Handler message codes do not match transaction codes here: transaction 3
                        // posts message 2.
                        callback.postToHandler(2, playbackStateCompat, null);
                    }
                    return true;
                }
                case 4: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    MediaMetadataCompat mediaMetadataCompat;
                    if (0 != data.readInt()) {
                        mediaMetadataCompat = MediaMetadataCompat.CREATOR.createFromParcel(data);
                    } else {
                        mediaMetadataCompat = null;
                    }
                    onMetadataChanged(mediaMetadataCompat);
                    return true;
                }
                case 5: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The list arrives without a leading flag; createTypedArrayList reads its own
                    // length marker.
                    List<MediaSessionCompat.QueueItem> list = data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR);
                    onQueueChanged(list);
                    return true;
                }
                case 6: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    CharSequence charSequence;
                    if (0 != data.readInt()) {
                        charSequence = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    } else {
                        charSequence = null;
                    }
                    onQueueTitleChanged(charSequence);
                    return true;
                }
                case 7: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    Bundle bundle;
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    onExtrasChanged(bundle);
                    return true;
                }
                case 8: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    ParcelableVolumeInfo parcelableVolumeInfo;
                    if (0 != data.readInt()) {
                        parcelableVolumeInfo = ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                    } else {
                        parcelableVolumeInfo = null;
                    }
                    onVolumeInfoChanged(parcelableVolumeInfo);
                    return true;
                }
                case 9: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    int value = data.readInt();
                    MediaControllerCallback callback = ((MediaControllerCallback.StubCompat) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(9, Integer.valueOf(value), null);
                    }
                    return true;
                }
                case 10: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    data.readInt();
                    MediaControllerCallback.StubCompat stub = (MediaControllerCallback.StubCompat) this;
                    return true;
                }
                case 11: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The boolean travels as an int; any nonzero value means true.
                    boolean shuffleModeEnabled = 0 != data.readInt();
                    MediaControllerCallback callback = ((MediaControllerCallback.StubCompat) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(11, Boolean.valueOf(shuffleModeEnabled), null);
                    }
                    return true;
                }
                case 12: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    int value = data.readInt();
                    MediaControllerCallback callback = ((MediaControllerCallback.StubCompat) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(12, Integer.valueOf(value), null);
                    }
                    return true;
                }
                case 13: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    MediaControllerCallback callback = ((MediaControllerCallback.StubCompat) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(13, null, null);
                    }
                    return true;
                }
                // Replies with the descriptor. No enforceInterface is done because the caller is
                // asking which interface this is.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * The methods below are called directly from onTransact. The other events are posted to the
     * callback's handler instead.
     */
    void onSessionDestroyed() throws RemoteException;

    void onExtrasChanged(Bundle bundle) throws RemoteException;

    void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) throws RemoteException;

    void onVolumeInfoChanged(ParcelableVolumeInfo parcelableVolumeInfo) throws RemoteException;

    void onQueueTitleChanged(CharSequence charSequence) throws RemoteException;

    void onQueueChanged(List<MediaSessionCompat.QueueItem> list) throws RemoteException;

}
