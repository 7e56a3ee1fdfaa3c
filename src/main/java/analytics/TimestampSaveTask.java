/*
 * Runnable that trims a base URL, stores the result, a timestamp and a token as preferences
 * through AppUtils, and then asks the AnalyticsSdk delegate to flush. The token is replaced by a
 * mask in the log line.
 */
package analytics;

import codec.StringDecoder;
import com.appsflyer.GatedLog;

final class TimestampSaveTask implements Runnable {
  final long timestamp;
  final String token;
  final String baseUrl;

  TimestampSaveTask(long timestamp, String token, String baseUrl) {
    this.timestamp = timestamp;
    this.token = token;
    this.baseUrl = baseUrl;
  }

  @Override
  public void run() {
    // token 不写入日志
    GatedLog.v(AnalyticsSdk.TAG, StringDecoder.decode(new byte[]{}, "") + timestamp + StringDecoder.decode(new byte[]{}, "") + "***" + StringDecoder.decode(new byte[]{}, "") + baseUrl);

    String urlPrefix = baseUrl;
    // Removes one trailing slash, so "a/b/" becomes "a/b"; an empty baseUrl makes charAt throw.
    if (urlPrefix.charAt(urlPrefix.length() - 1) == '/') {
      urlPrefix = urlPrefix.substring(0, urlPrefix.length() - 1);
    }
    urlPrefix = urlPrefix.replace(StringDecoder.decode(new byte[]{}, ""), "");
    urlPrefix = urlPrefix.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    GatedLog.v(AnalyticsSdk.TAG, StringDecoder.decode(new byte[]{}, "") + urlPrefix);

    AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), urlPrefix);
    // The timestamp is stored twice, once as a long and once as its decimal string.
    AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), timestamp);
    AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "" + timestamp);
    AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), token);
    AnalyticsSdk.delegate.flushNow();
  }
}
