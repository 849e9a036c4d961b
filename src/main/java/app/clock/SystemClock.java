/*
 * Clock backed by the JVM's wall-clock time, in milliseconds since the Unix epoch.
 */
package app.clock;

public class SystemClock implements Clock {

    @Override
    public long currentMillis() {
        return java.lang.System.currentTimeMillis();
    }
}
