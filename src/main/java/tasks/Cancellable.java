/*
 * Contract for work that can be cancelled and asked whether it is cancelled or finished.
 */
package tasks;

public interface Cancellable {
    void cancel();

    @Deprecated
    boolean isFinished();

    boolean isCancelled();
}
