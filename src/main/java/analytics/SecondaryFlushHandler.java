/*
 * Runs on the tracker's own looper and turns message 1 into a call to flushPending; messages with
 * any other what only reach the base Handler.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SecondaryFlushHandler extends Handler {
  final SecondaryTracker owner;

  SecondaryFlushHandler(SecondaryTracker tracker, Looper looper) {
    super(looper);
    owner = tracker;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 1) {
      owner.flushPending();
    }
  }
}
