/*
 * Session listener that forwards session events to AnalyticsSdk and AnalyticsLogger. A session
 * start resumes the static delegate if one is set, and an activity pause calls
 * AnalyticsSdk.onPause. Session-time and session-end reports each log a counted event whose count
 * is the duration cast to int. The per-activity callbacks do nothing.
 */
package analytics;

import android.app.Activity;
import android.util.Log;

import analytics3.AnalyticsLogger;
import app.session.SessionListener;
import codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class LifecycleCallbacks implements SessionListener {
  LifecycleCallbacks() {
  }

  @Override
  public void onSessionStarted() {
    // The delegate is a static field that may still be null, so onResume is skipped rather than
    // throwing.
    if (AnalyticsSdk.delegate != null) {
      AnalyticsSdk.delegate.onResume();
    }
  }

  @Override
  public void onAfterActivityPaused() {
    AnalyticsSdk.onPause();
  }

  @Override
  public void reportActivityTime(String from, long start,
                                 String to, long stop, long duration) {
  }

  @Override
  public void reportSessionTime(String beginActivity,
                                long start,
                                long stop,
                                long duration) {
    try {
      // The long duration is cast to int for the count, so a value above Integer.MAX_VALUE wraps
      // around.
      AnalyticsLogger.logEventCount(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap<>(), (int)duration);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      AnalyticsLogger.logDebug(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
    } catch (Exception e) {
    }

    // Each reporting step sits in its own try block, so a failure in one does not stop the ones
    // after it.
    try {
      Map<String, Object> event = new HashMap<>();
      JSONObject value = new JSONObject();
      value.put(StringDecoder.decode(new byte[]{}, ""), beginActivity);
      value.put(StringDecoder.decode(new byte[]{}, ""), start);
      value.put(StringDecoder.decode(new byte[]{}, ""), stop);
      // Dividing by 1000.0 gives a fractional value: a duration of 2500 becomes 2.5.
      value.put(StringDecoder.decode(new byte[]{}, ""), duration / 1000.0);
      event.put(StringDecoder.decode(new byte[]{}, ""), value);

      // The map passed on holds a single entry whose value is the JSON object built above.
      AnalyticsSdk.logMapEventChecked(StringDecoder.decode(new byte[]{}, ""), event, true, false);
      Log.v(AnalyticsSdk.TAG, StringDecoder.decode(new byte[]{}, "") + duration / 1000.0);
    } catch (Exception e) {
    }
  }

  @Override
  public void reportSessionEnd(String from, long start, long duration) {
    try {
      AnalyticsLogger.logEventCount(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap<>(), (int)duration);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }
}
