// Stand-in for Play measurement internals (not on Maven Central): only what unnamed/ResetDataTask touches.
package unnamed;

public class MeasurementServiceClient {
    public MeasurementService service;
    public Monitor monitor = new Monitor();

    public Monitor getMonitor() {
        return monitor;
    }

    public void onServiceCallCompleted() {
    }

    public static class Monitor {
        public Log errorLog = new Log();
    }

    public static class Log {
        public void log(String message) {
            System.err.println(message);
        }

        public void log(String message, Object value) {
            System.err.println(message + ": " + value);
        }
    }
}
