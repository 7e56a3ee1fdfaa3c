package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlushHandler2 extends Handler {
  final SecondaryTracker owner;

  FlushHandler2(SecondaryTracker tracker, Looper looper) {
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
