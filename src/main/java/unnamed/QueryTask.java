package unnamed;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final MeasurementServiceImpl service;

    public final String origin;
    public final String name;
    public final String appId;

    public QueryTask(final MeasurementServiceImpl service, String appId, String origin, String name) {
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        // The runtime is initialised before its database is queried.
        MeasurementServiceImpl.getRuntime(this.service).ensureInitialized();

        return MeasurementServiceImpl.getRuntime(this.service).getDatabase().query(this.appId, this.origin, this.name);
    }
}
