/*
 * Runnable that has its SecondaryTracker set up storage first and then schedule a flush.
 */
package analytics;

class SetupTask implements Runnable {
  final SecondaryTracker owner;

  SetupTask(SecondaryTracker secondaryTracker) {
    owner = secondaryTracker;
  }

  @Override
  public void run() {
    owner.setupStorage();
    owner.scheduleFlush();
  }
}
