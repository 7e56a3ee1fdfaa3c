/*
 * Queues analytics events in memory and sends them in batches from a background HandlerThread.
 * enqueue adds a ReportRecord under the lock on pendingEvents and posts message 1, which
 * SecondaryFlushHandler turns into flushPending. That method takes the whole queue when the
 * network is up, a uid is known and sending is enabled. Each record gets a sequence number from a
 * counter kept in preferences, fetched from the server when the stored value is 0. Failed sends
 * put records back at the head of the queue. scheduleFlush arms a 60-second ConnectTask on the
 * AppContext handler.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import actions.NetUtils;
import analytics3.NetworkClient;
import com.appsflyer.GatedLog;
import event.Event;
import codec.StringDecoder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理在这里的事件
 */

class SecondaryTracker implements QueueCallbacks {
  private static String TAG = StringDecoder.decode(new byte[]{}, "");
  // 消息队列
  private final List<ReportRecord> pendingEvents = new LinkedList<>();

  /**
   * Created in init on the thread's looper. postMessage needs it, which is why the constructor
   * calls init before anything else.
   */
  private Handler handler;
  private HandlerThread thread;
  private Context mContext = AppContext.getContext();
  /**
   * A single instance lets removeCallbacks in scheduleFlush cancel the one already pending.
   */
  private final Runnable connectTask = new ConnectTask(this);
  /**
   * Written by setEnabled from any thread and read on the flush thread, hence volatile.
   */
  private volatile boolean enabled = true;

  SecondaryTracker() {
    init();
    // SetupTask is posted only after init, so the handler thread already exists when it runs.
    AppContext.getHandler().post(new SetupTask(this));
  }

  // Sends what was queued while starting
  void setupStorage() {
    postMessage(1);
  }

  // Flush now and again in 60 s
  void connect() {
    postMessage(1);
    scheduleFlush();
  }

  void scheduleFlush() {
    // Removing first keeps at most one pending ConnectTask, so repeated calls push the flush back
    // instead of stacking up.
    AppContext.getHandler().removeCallbacks(connectTask);
    AppContext.getHandler().postDelayed(connectTask, 60000L);
  }

  private long getStoredCounter() {
    return AppUtils.getLongPref(mContext, StringDecoder.decode(new byte[]{}, ""), 0L);
  }

  /**
   * Runs on the handler thread, called from SecondaryFlushHandler.
   */
  final void flushPending() {
    // Without a network or a uid the queue stays as it is for a later flush.
    if (!NetUtils.isNetworkConnected(mContext)
        || TextUtils.isEmpty(ReportIdentity.getUid())) {
      GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, ""));
      return;
    }
    if (!enabled) {
      return;
    }

    List<ReportRecord> current;
    synchronized (pendingEvents) {
      // 事件列表没事件了
      if (pendingEvents.size() == 0) {
        return;
      }

      // Copying and clearing under the lock lets enqueue keep adding while the batch is sent
      // outside it.
      current = new LinkedList<>(pendingEvents);
      pendingEvents.clear();
    }

    sendBatch(current);
  }

  /**
   * Returns null when the counter fetch fails or a JSONException is thrown; sendBatch then
   * requeues the whole batch.
   */
  private JSONObject buildPayload(List<ReportRecord> recordList) {
    String uid = ReportIdentity.getUid();
    int now = AppUtils.getCurrentTime();
    JSONArray array = new JSONArray();
    JSONObject result = new JSONObject();
    try {
      // A stored 0 means there is no counter. It is fetched with a synchronous POST of the uid,
      // which is why this runs on the handler thread.
      long lastSeq = getStoredCounter();
      if (lastSeq == 0) {
        JSONObject o = new JSONObject();
        o.put(StringDecoder.decode(new byte[]{}, ""), uid);

        // 本地没存sequence值
        GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String response = NetworkClient.postForm(withBaseUrl(StringDecoder.decode(new byte[]{}, "")), o.toString());
        if (response == null ) {
          GatedLog.e(TAG, StringDecoder.decode(new byte[]{}, ""));
          return null;
        }

        JSONObject json = new JSONObject(response);
        int errCode = json.optInt(StringDecoder.decode(new byte[]{}, ""));
        // Any non-zero code in the reply aborts the batch.
        if (errCode != 0) {
          GatedLog.e(TAG, StringDecoder.decode(new byte[]{}, "") + errCode);
          return null;
        }

        lastSeq = json.optLong(StringDecoder.decode(new byte[]{}, ""));
      }

      // The top-level field gets the first new number, lastSeq + 1, before any record is numbered.
      result.put(StringDecoder.decode(new byte[]{}, ""), lastSeq + 1);
      GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + (lastSeq + 1) + StringDecoder.decode(new byte[]{}, "") + recordList.size());

      for (ReportRecord e : recordList) {
        // Records that already carry a number keep it, so requeued records go out with the same
        // id. With a stored counter of 5, three new records get 6, 7 and 8, and 8 is saved.
        if (e.getSeqId() == 0) {
          e.setSeqId(++lastSeq);
        }
        JSONObject f = new JSONObject();
        f.put(StringDecoder.decode(new byte[]{}, ""), e.getSeqId());
        f.put(StringDecoder.decode(new byte[]{}, ""), e.getStartTime());
        f.put(StringDecoder.decode(new byte[]{}, ""), e.getMessageId());
        f.put(StringDecoder.decode(new byte[]{}, ""), e.getEvent().toJSONObject());
        array.put(f);
      }
      // The counter is saved before the send, so numbers are not handed out twice even if the send
      // fails.
      saveCounter(lastSeq);
      result.put(StringDecoder.decode(new byte[]{}, ""), now);
      result.put(StringDecoder.decode(new byte[]{}, ""), uid);
      result.put(StringDecoder.decode(new byte[]{}, ""), array);
      return result;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  private void sendBatch(List<ReportRecord> recordList) {
    // Remembers which records had no number before this attempt, so a reset answer can renumber
    // just those.
    List<ReportRecord> terminated = new LinkedList<>();
    for (ReportRecord e : recordList) {
      if (e.getSeqId() == 0) {
        terminated.add(e);
      }
    }

    JSONObject postData = buildPayload(recordList);
    if (postData == null) {
      GatedLog.e(TAG, StringDecoder.decode(new byte[]{}, ""));
      synchronized (pendingEvents) {
        // Records go back at the head in their original order, ahead of anything enqueued
        // meanwhile.
        pendingEvents.addAll(0, recordList);
      }
      return;
    }

    String dataString = postData.toString();
    GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + dataString);

    dataString = NetworkClient.postForm(withBaseUrl(StringDecoder.decode(new byte[]{}, "")), dataString);
    if (dataString == null) {
      GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + postData);
      // 发送失败, 放回缓存列表下次再试
      synchronized (pendingEvents) {
        pendingEvents.addAll(0, recordList);
      }
      return;
    }

    try {
      JSONObject responseObject = new JSONObject(dataString);
      int code = responseObject.getInt(StringDecoder.decode(new byte[]{}, ""));
      GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + dataString);
      // A non-zero code is only logged; nothing is requeued except on -1.
      if (code != 0) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + dataString);
      }

      // -1 clears the stored counter and the numbers given in this attempt, and requeues only
      // those records, so the next flush fetches a fresh counter. Records that arrived already
      // numbered are not requeued. Nothing is posted here, so the requeued records wait for the
      // next trigger.
      if (code == -1) {
        saveCounter(0);
        for (ReportRecord e : terminated) {
          e.setSeqId(0);
        }

        synchronized (pendingEvents) {
          pendingEvents.addAll(0, terminated);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void saveCounter(long counter) {
    AppUtils.putLongPref(mContext, StringDecoder.decode(new byte[]{}, ""), counter);
  }

  /**
   * Prefixes a base URL read from preferences; with nothing stored, the path alone is used.
   */
  private String withBaseUrl(String path) {
    return AppUtils.getStringPref(mContext, StringDecoder.decode(new byte[]{}, ""), "") + path;
  }

  void postMessage(int messageType) {
    // Removing first collapses repeated requests into one pending message, so a burst of enqueues
    // triggers a single flush.
    handler.removeMessages(messageType);
    handler.sendEmptyMessage(messageType);
  }

  /**
   * Clearing the handler before quitting drops any pending flush, while queued records stay in
   * memory.
   */
  void close() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    if (thread != null) {
      thread.quit();
    }
  }

  /**
   * Each call starts a fresh thread and handler; the constructor calls it once.
   */
  public void init() {
    thread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
    thread.start();
    handler = new SecondaryFlushHandler(this, thread.getLooper());
  }

  void enqueue(String messageId, Event e) {
    synchronized (pendingEvents) {
      pendingEvents.add(new ReportRecord(messageId, e));
    }
    GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    postMessage(1);
  }

  /**
   * The flush flag is ignored, because every enqueue posts a flush anyway.
   */
  @Override
  public void enqueue(String name, Event event, boolean flush) {
    enqueue(name, event);
  }

  @Override
  public void flushNow() {
    postMessage(1);
  }

  @Override
  public void onTimerTick() {
    // A tick only re-arms the 60 s timer and does not flush by itself.
    scheduleFlush();
  }

  @Override
  public void onNetworkReset() {
    postMessage(1);
  }

  @Override
  public void onPause() {
    postMessage(1);
  }

  @Override
  public void onResume() {
  }

  @Override
  public void setEnabled(boolean enable) {
    // Disabling makes flushPending return early, leaving events queued; enabling flushes at once.
    enabled = enable;
    if (enable) {
      postMessage(1);
    }
  }
}
