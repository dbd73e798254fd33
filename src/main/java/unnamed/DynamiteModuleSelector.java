package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteModuleSelector implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId,
            DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        // The remote lookup is passed true only when there is no local version.
        result.localVersion = versions.zza(context, moduleId);
        if (result.localVersion != 0)
            result.remoteVersion = versions.zzb(context, moduleId, false);
        else
            result.remoteVersion = versions.zzb(context, moduleId, true);

        // Result 0 means neither version exists, and -1 picks local, including on a tie. 1 picks
        // remote when it is newer: local 3 with remote 5 gives 1.
        if (result.localVersion == 0 && result.remoteVersion == 0)
            result.selection = 0;
        else if (result.localVersion >= result.remoteVersion)
            result.selection = -1;
        else
            result.selection = 1;

        return result;
    }

}
