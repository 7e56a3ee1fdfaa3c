/*
 * Buffers analytics events in memory and uploads them in numbered batches to a server. enqueue
 * appends records and asks for a flush on every tenth event or on an urgent one. flush posts
 * message 1 to a worker HandlerThread, where FlushHandler calls flushEvents; a FlushTask re-posted
 * every 60 seconds on the app handler does the same. flushEvents needs network and a cached
 * identity, registers the device once to seed maxSentId from the server, then drains pendingEvents
 * into one batch for sendBatch. A failed batch, and any record the server asks to retry, is reset
 * and put back at the head of the queue.
 */
package analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import actions.NetUtils;
import analytics3.AnalyticsLogger;
import analytics3.NetworkClient;
import codec.StringDecoder;
import com.appsflyer.GatedLog;
import event.Event;

public class EventQueue implements QueueCallbacks {

    private static String TAG;


    static {
        TAG = "";
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * FIFO buffer of records awaiting upload, shared between enqueue callers and the worker thread
     * and guarded by its own monitor; rolled-back and retried records go back in at index 0 so
     * they leave before newer ones.
     */
    private final List<ReportRecord> pendingEvents = new LinkedList<>();

    private final Context mContext;
    private boolean enabled = true;
    private final Map<String, List<ReportRecord>> pendingByName = new HashMap<>();
    /**
     * Counts enqueues since the last threshold flush; enqueue resets it to 0 when it reaches 10.
     */
    private int eventCount = 0;
    /**
     * Held across the whole drain, send and rollback in flushEvents so one batch's rollback cannot
     * interleave with another batch's send.
     */
    private final Object lock = new Object();
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Becomes true only after registerDevice gets a zero result; until then flushEvents registers
     * instead of sending.
     */
    private boolean initialized = false;
    private final Runnable flushTask = new FlushTask(this);
    private boolean debuggable = false;
    long lastFlushTime = 0;
    int retryCount = 0;

    /**
     * Batch id sent with every upload; it starts at construction time in milliseconds and
     * sendBatch keeps it strictly increasing and never below the current clock.
     */
    private long id;
    /**
     * Highest sequence number assigned locally or reported by the server; it only grows, through
     * updateMaxSentId.
     */
    private long maxSentId;

    /**
     * The worker must be started before registration, because a successful registerDevice calls
     * flush, which posts to workerHandler. Registration here runs on the constructing thread and
     * only when the cached long is at least 0 and the cached string is non-empty.
     */
    EventQueue() {
        this.id = System.currentTimeMillis();
        this.maxSentId = 0;
        mContext = AppContext.getContext();
        debuggable = PackageUtils.isDebuggable(mContext);
        this.startWorker();
        this.scheduleFlush();

        long guid = ReportIdentity.getCachedLong();
        String plat = ReportIdentity.getCachedString();


        if (guid>=0 && !TextUtils.isEmpty(plat)){
            registerDevice();
        }
    }

    /**
     * Removing any queued flushTask before posting keeps at most one pending timer, due 60 seconds
     * from now; failures from AppContext.getHandler() are swallowed.
     */
    final void scheduleFlush() {
        try {
            AppContext.getHandler().removeCallbacks(this.flushTask);
        } catch (Exception e) {
        }

        try {
            AppContext.getHandler().postDelayed(this.flushTask, 60000L);
        } catch (Exception e) {
        }

    }

    private void cancelScheduledFlush() {
        try {
            AppContext.getHandler().removeCallbacks(this.flushTask);
        } catch (Exception e) {
        }

    }


    private long getLastSeqId() {
        return maxSentId;
    }


    /**
     * Builds a query from three decoded prefixes followed by the cached long, the cached string
     * and the current time, and fetches the register URL. On result 0 it reads a sequence id from
     * the nested object, raises maxSentId to it, marks the queue initialized and flushes at once.
     * A non-zero result or a null body is only logged as a warning, and every exception is
     * swallowed, so the next flushEvents tries to register again.
     */
    private void registerDevice() {

        if(initialized){
            return;
        }
        try {

            String paramsStr = "";

            paramsStr += StringDecoder.decode(new byte[]{}, "");
            paramsStr += ReportIdentity.getCachedLong();


            paramsStr += StringDecoder.decode(new byte[]{}, "");
            paramsStr += ReportIdentity.getCachedString();


            paramsStr += StringDecoder.decode(new byte[]{}, "");
            paramsStr += System.currentTimeMillis();

            String registerUrl = buildRegisterUrl(paramsStr);

            String body = NetworkClient.fetchBody(registerUrl);
            if (null != body) {
                JSONObject jobj = new JSONObject(body);

                long result = jobj.getLong(StringDecoder.decode(new byte[]{}, ""));

                if (result == 0) {//注册成功
                    JSONObject data = jobj.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    long seqId = data.getLong(StringDecoder.decode(new byte[]{}, ""));
                    updateMaxSentId(seqId);
                    initialized = true;
                    //首次注册结束之后立即开始上报消息
                    flush();

                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + seqId);


                } else {
                    try {
                        AnalyticsLogger.logWarning(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    AnalyticsLogger.logWarning(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + registerUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread through FlushHandler. It returns without sending when there is no
     * network, the cached string is empty or the cached long is 0 or below.
     */
    final void flushEvents() {
        if (!NetUtils.isNetworkConnected(mContext) || TextUtils.isEmpty(ReportIdentity.getCachedString()) || ReportIdentity.getCachedLong()<=0) {
            GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Before registration this call is spent on registering; buffered events stay queued and
        // leave on the flush that a successful registration triggers.
        if (!initialized) {
            registerDevice();
            return;
        }


        synchronized (lock) {

            // While disabled the buffer is not drained, so enqueued events keep piling up until
            // setEnabled(true).
            if(!enabled){
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            String version = "" + id;
            List<ReportRecord> pending;
            synchronized (pendingEvents) {
                if (pendingEvents.size() == 0) {
                    return;
                }
                // Every record is moved out under the pendingEvents monitor, so enqueue can keep
                // adding while the network call runs without that monitor held.
                pending = new LinkedList<>();
                version = "" + id;

                Iterator<ReportRecord> iterator = this.pendingEvents.iterator();
                while (iterator.hasNext()) {
                    pending.add(iterator.next());
                    iterator.remove();
                }
            }

            if (!pending.isEmpty()) {
                // sendBatch gives records sequence numbers and retry counts, so on failure they
                // are reset to 0 and get fresh numbers next time. Example: with maxSentId 41, a
                // failed record numbered 42 leaves maxSentId at 42, returns with seqId 0 and is
                // renumbered 43 on the next send.
                List<ReportRecord> pendingBackup = new LinkedList<>(pending);
                boolean suc = sendBatch(pending);
                if (!suc) {
                    //失败回滚
                    for (ReportRecord record : pendingBackup) {
                        //等待重试的时候恢复初始状态
                        record.setSeqId(0L);
                        record.setRetryCount(0);
                    }
                    //回到缓冲 下次发送
                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0, pendingBackup);
                    }
                    //清除这一份
                    pending.clear();
                }
            }
        }
    }


    /**
     * Only records whose retryCount equals 1 when the server marks their sequence id with -1 are
     * reset and requeued at the front; all others in the batch are treated as done. Any missing
     * key or parse error aborts the whole step, so nothing is requeued.
     */
    private void handleResponse(JSONObject jobj, List<ReportRecord> history) {
        try {
            long result = jobj.getLong(StringDecoder.decode(new byte[]{}, ""));

            // The value is discarded, but getString still throws if the key is absent, which skips
            // retries and the maxSentId update.
            jobj.getString(StringDecoder.decode(new byte[]{}, ""));


            JSONArray arr = jobj.getJSONArray(StringDecoder.decode(new byte[]{}, ""));
            List<ReportRecord> retry = new LinkedList<>();
            if (arr != null && arr.length() > 0 && history != null && history.size() > 0) {
                for (int i = 0; i < arr.length(); ++i) {


                    JSONObject item = arr.getJSONObject(i);

                    long seqId = item.getLong(StringDecoder.decode(new byte[]{}, ""));


                    int rst = item.getInt(StringDecoder.decode(new byte[]{}, ""));
                    if (rst == -1) {
                        //需要重试

                        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + seqId);

                        for (ReportRecord re : history) {

                            if (re.getSeqId() == seqId) {
                                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + seqId + StringDecoder.decode(new byte[]{}, "") + re.getRetryCount());

                                if (re.getRetryCount() == 1) {//只允许一次
                                    re.setSeqId(0L);
                                    re.setRetryCount(0);
                                    retry.add(re);
                                }

                            }
                        }

                    }
                }

            }

            // The server's value can only raise the local counter; a lower value just logs.
            updateMaxSentId(result);

            if (!retry.isEmpty()) {
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, retry);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the response parses and its result is 0; a JSON build error, null
     * response, non-zero result or parse failure returns false, and flushEvents then rolls the
     * batch back. Records with seqId 0 get consecutive numbers after maxSentId. Example: maxSentId
     * 10 and two new records give 11 and 12, and lastSendSeq, the last record's number, is 12.
     */
    private boolean sendBatch(List<ReportRecord> batch) {
        long guid = ReportIdentity.getCachedLong();
        String ver = PackageUtils.getVersionName(AppContext.getContext());
        int vc = PackageUtils.getVersionCode(AppContext.getContext());
        int nt = AppUtils.getCurrentTime();
        JSONArray evts = new JSONArray();
        JSONObject root = new JSONObject();
        String url;
        String resp;
        try {

            Iterator<ReportRecord> temp = batch.iterator();

            long seq = getLastSeqId();
            long lastSendSeq = seq;


            while (temp.hasNext()) {
                ReportRecord record = temp.next();
                // The count rises on every send attempt before the request is made, so
                // handleResponse sees 1 for a record on its first send since the last reset.
                record.setRetryCount(record.getRetryCount() + 1);
                if (record.getSeqId() == 0) {
                    seq += 1;
                    updateMaxSentId(seq);
                    record.setSeqId(seq);
                }

                lastSendSeq = record.getSeqId();


                JSONObject evt = new JSONObject();
                evt.put(StringDecoder.decode(new byte[]{}, ""), record.getSeqId());


                evt.put(StringDecoder.decode(new byte[]{}, ""), record.getStartTime());


                evt.put(StringDecoder.decode(new byte[]{}, ""), record.getMessageId());

                evt.put(StringDecoder.decode(new byte[]{}, ""), record.getEvent().toJSONObject());

                evts.put(evt);
            }


            String jsonStr;
            root.put(StringDecoder.decode(new byte[]{}, ""), guid);

            root.put(StringDecoder.decode(new byte[]{}, ""), ReportIdentity.getCachedString());

            root.put(StringDecoder.decode(new byte[]{}, ""), lastSendSeq);


            root.put(StringDecoder.decode(new byte[]{}, ""), nt);

            root.put(StringDecoder.decode(new byte[]{}, ""), ver);

            root.put(StringDecoder.decode(new byte[]{}, ""), vc);

            // The events are embedded as a serialized JSON string, not as a nested array.
            root.put(StringDecoder.decode(new byte[]{}, ""), evts.toString());

            // Example: id 1000 with clock 999 becomes 1001; with clock 5000 it becomes 5000.
            id += 1;
            long currMs = System.currentTimeMillis();
            if (id < currMs) {
                id = currMs;
            }

            root.put(StringDecoder.decode(new byte[]{}, ""), id);

            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + lastSendSeq + StringDecoder.decode(new byte[]{}, "") + id);

            jsonStr = root.toString();

            if (GatedLog.isDebugEnabled()) {
                GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + jsonStr);
            }


            // An empty query means only the query stored with the base URL is kept.
            url = buildRequestUrl("");

            resp = NetworkClient.postForm(url, jsonStr);

            if (GatedLog.isDebugEnabled()) {
                GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + resp);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (resp == null) {

            try {
                AnalyticsLogger.logWarning(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {

            try {
                JSONObject jobj = new JSONObject(resp);

                long result = jobj.getLong(StringDecoder.decode(new byte[]{}, ""));
                if (result != 0) {//msg fail
                    return false;
                } else {

                    JSONObject data = jobj.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    //成功后的响应
                    handleResponse(data, batch);


                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    }

    /**
     * Keeps maxSentId monotonic; equal or lower values leave it unchanged.
     */
    private void updateMaxSentId(long seqId) {
        if (maxSentId < seqId) {
            maxSentId = seqId;
        } else {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Drops records whose non-zero sequence id is at or below seqId; unnumbered records stay.
     * Example: seqId 5 removes 3 and 5, keeps 0 and 6.
     */
    private void removeExpired(List<ReportRecord> reportRecords, int seqId) {
        Iterator<ReportRecord> iterator = reportRecords.iterator();
        while (iterator.hasNext()) {
            ReportRecord record = iterator.next();
            if (record.getSeqId() == 0) {
                continue;
            }
            if (seqId >= record.getSeqId()) {
                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + record.getSeqId());
                iterator.remove();
            }
        }

    }

    /**
     * Map entries whose lists become empty after removeExpired are removed too.
     */
    private void removeExpiredFromMap(Map<Long, List<ReportRecord>> map, int seqId) {
        // 检查对应索引的key 是否已经过期
        if (map == null) {
            return;
        }

        Iterator<Map.Entry<Long, List<ReportRecord>>> iter = map.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<Long, List<ReportRecord>> entry = iter.next();
            List<ReportRecord> reportRecords = entry.getValue();
            removeExpired(reportRecords, seqId);

            if (reportRecords.isEmpty()) {
                iter.remove();
            }
        }
    }


    /**
     * Example: the ninth normal enqueue only buffers; the tenth resets the counter and flushes,
     * and an urgent one flushes at any count.
     */
    @Override
    public void enqueue(String name, Event evt, boolean urgency) {
        eventCount++;

        synchronized (pendingEvents) {
            pendingEvents.add(new ReportRecord(name, evt));
        }

        GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + name);

        if (eventCount >= 10 || urgency) {
            eventCount = 0;
            this.flush();
        }
    }

    /**
     * Reads the base URL from a stored preference, appends queryStr to its query with a separator
     * unless that query is empty or equals a fixed decoded value, trims one trailing slash from
     * its path, and rebuilds scheme, separator, authority, path, the given path and the optional
     * query. Example: a stored path "/api/" becomes "/api" before the path argument is appended.
     * Any exception leaves the result empty.
     */
    private String buildUrl(String path, String queryStr) {
        String fullUrl = "";
        try {
            String ur = AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (GatedLog.isDebugEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + ur);
            }
            Uri url = Uri.parse(ur);
            String scheme = url.getScheme();
            String host = url.getEncodedAuthority();
            String pathS = url.getPath();
            String query = url.getQuery();
            if (!TextUtils.isEmpty(queryStr)) {

                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query, StringDecoder.decode(new byte[]{}, ""))) {
                    query = query + StringDecoder.decode(new byte[]{}, "") + queryStr;
                } else {
                    query = queryStr;
                }

            }
            if (GatedLog.isDebugEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + scheme + StringDecoder.decode(new byte[]{}, "") + host + StringDecoder.decode(new byte[]{}, "") + pathS + StringDecoder.decode(new byte[]{}, "") + query);
            }
            if (!TextUtils.isEmpty(pathS) && pathS.length() > 0 && pathS.charAt(pathS.length() - 1) == '/') {
                pathS = pathS.substring(0, pathS.length() - 1);
            }

            StringBuilder fpath = new StringBuilder();
            fpath.append(scheme);
            fpath.append(StringDecoder.decode(new byte[]{}, ""));
            fpath.append(host);


            fpath.append(pathS).append(path);
            fpath.append(TextUtils.isEmpty(query) ? "" : StringDecoder.decode(new byte[]{}, "") + query);

            fullUrl = fpath.toString();
            if (GatedLog.isDebugEnabled()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + path + StringDecoder.decode(new byte[]{}, "") + fullUrl);
            }
        } catch (Exception e) {
        }
        return fullUrl;
    }


    private String buildRequestUrl(String queryStr) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), queryStr);
    }

    private String buildRegisterUrl(String queryStr) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), queryStr);
    }


    /**
     * The handler is bound to the worker looper, so flushEvents and its network calls run on that
     * thread rather than on the caller's.
     */
    private void startWorker() {
        this.workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        this.workerThread.start();
        this.workerHandler = new FlushHandler(this, this.workerThread.getLooper());
    }


    @Override
    public void onTimerTick() {
        this.scheduleFlush();
    }

    public void flush() {
        this.sendFlushMessage(1);
    }

    /**
     * Removing queued messages with the same what first merges repeated flush requests into a
     * single pending one.
     */
    public void sendFlushMessage(int msg) {
        this.workerHandler.removeMessages(msg);
        this.workerHandler.sendEmptyMessage(msg);
    }


    @Override
    public void flushNow() {
        this.flush();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNetworkReset() {
        // The retry counter is cleared before a fresh flush is requested.
        this.retryCount = 0;
        this.flush();
    }

    @Override
    public void onPause() {
        flush();
    }

    /**
     * Enabling requests a flush at once so events buffered while disabled are sent.
     */
    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if(enabled){
            flush();
        }
    }
}
