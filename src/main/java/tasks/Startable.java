/*
 * Deprecated contract for something that is started and then asked whether it is running.
 */
package tasks;

@Deprecated
public interface Startable {
    void start();

    boolean isRunning();
}
