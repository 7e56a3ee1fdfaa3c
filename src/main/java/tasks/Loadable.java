/*
 * Deprecated contract for something that is prepared and then asked whether it is ready.
 */
package tasks;

@Deprecated
public interface Loadable {
    void prepare();

    boolean isReady();
}
