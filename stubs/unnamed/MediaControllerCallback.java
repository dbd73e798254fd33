// Stand-in for androidx.media's MediaControllerCompat.Callback internals (mCallback, postToHandler),
// which are private there: only the members unnamed/IMediaControllerCallback touches.
package unnamed;

import java.lang.ref.WeakReference;

public class MediaControllerCallback {
    public void postToHandler(int what, Object obj, android.os.Bundle data) {
    }

    public abstract static class StubCompat extends IMediaControllerCallback.Stub {
        public WeakReference<MediaControllerCallback> callbackRef;
    }
}
