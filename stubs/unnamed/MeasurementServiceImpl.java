// Stand-in for Play measurement internals (not on Maven Central): only what unnamed/QueryTask touches.
package unnamed;

public class MeasurementServiceImpl {
    public Runtime runtime;

    public static Runtime getRuntime(MeasurementServiceImpl service) {
        return service.runtime;
    }

    public interface Runtime {
        void ensureInitialized();

        Database getDatabase();
    }

    public interface Database {
        Object query(String appId, String origin, String name);
    }
}
