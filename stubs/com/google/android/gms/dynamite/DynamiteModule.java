// Stand-in for play-services-basement's DynamiteModule (not on Maven Central): only the types
// unnamed/DynamiteModuleSelector touches.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String s, IVersions versions) throws LoadingException;

        interface IVersions {
            int a(Context context, String s);

            int a(Context context, String s, boolean remote) throws LoadingException;
        }

        class SelectionResult {
            public int localVersion;
            public int remoteVersion;
            public int selection;
        }
    }

    public static class LoadingException extends Exception {
    }
}
