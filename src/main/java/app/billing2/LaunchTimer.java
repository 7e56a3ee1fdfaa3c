/*
 * Keeps a clock aligned with a start time received through EventBus prd events. init seeds the
 * start time from the local clock and registers the listener. Each event's JSON is parsed for a
 * positive start time, and setStartTime stores the gap between the local clock and that value.
 * elapsedMillis subtracts that gap from the current local time.
 */
package app.billing2;

import events.EventBus;
import events.EventListener;
import events.EventType;
import app.model.StringPair;
import strings.StringDecoder;

import android.util.Log;

import org.json.JSONObject;

public class LaunchTimer implements EventListener {
  private long startTime;
  // Difference between the local clock and the received start time
  private long offset = 0;
  private static LaunchTimer instance;

  public static LaunchTimer getInstance() {
    if (null == instance) {
      instance = new LaunchTimer();
    }
    return instance;
  }

  private long currentTime() {
    return System.currentTimeMillis();
  }

  /**
   * A value of zero or less, a missing key and unparsable JSON all leave the start time and offset
   * unchanged.
   */
  private void parseStartTime(String time) {
    try {
      Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
      JSONObject object = new JSONObject(time);
      if (object.has(StringDecoder.decode(new byte[] {}, ""))) {
        long output = object.getLong(StringDecoder.decode(new byte[] {}, ""));
        if (output > 0) setStartTime(output);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setStartTime(long time) {
    startTime = time;
    offset = currentTime() - startTime;
  }

  @Override public void onEvent(EventType type, Object data) {
    switch (type) {
      case prd: {
        StringPair temp = (StringPair) data;
        parseStartTime(temp.first);
        break;
      }
    }
  }

  public void init() {
    setStartTime(System.currentTimeMillis());
    EventBus.getInstance().register(this, EventType.prd);
  }

  /**
   * Returns the start time advanced by the local time passed since it was set. A start of 1000 set
   * at local time 5000 gives an offset of 4000, so at local time 5300 this returns 1300.
   */
  public long elapsedMillis() {
    return currentTime() - offset;
  }
}
