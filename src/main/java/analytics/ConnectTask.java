/*
 * Runnable that writes a debug log line and then asks the SecondaryTracker it was given to
 * connect.
 */
package analytics;

import android.util.Log;

import codec.StringDecoder;

class ConnectTask implements Runnable {
  final SecondaryTracker owner;

  ConnectTask(SecondaryTracker secondaryTracker) {
    owner = secondaryTracker;
  }

  @Override
  public void run() {
    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    owner.connect();
  }
}
