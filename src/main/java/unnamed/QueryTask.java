package unnamed;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final MeasurementServiceImpl service;

    public final String origin;
    public final String name;
    public final String appId;

    /**
     * Argument order differs from field order: s1 becomes appId, s2 origin, s3 name. Callers must
     * pass them in that order.
     */
    public QueryTask(final MeasurementServiceImpl object, String s1, String s2, String s3) {
        this.service = object;
        this.appId = s1;
        this.origin = s2;
        this.name = s3;
    }

    @Override
    public final Object call() throws Exception {
        // The runtime is initialised before its database is queried.
        MeasurementServiceImpl.getRuntime(this.service).ensureInitialized();

        return MeasurementServiceImpl.getRuntime(this.service).getDatabase().query(this.appId, this.origin, this.name);
    }
}
