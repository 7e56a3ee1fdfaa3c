/*
 * Runnable that stores a uid and a base URL without its trailing slash as preferences, asks the
 * AnalyticsSdk delegate to flush, and then logs the base URL as an event value.
 */
package analytics;

import analytics3.AnalyticsLogger;
import codec.StringDecoder;
import com.appsflyer.GatedLog;

final class UrlSaveTask implements Runnable {
  final String uid;
  final String baseUrl;

  UrlSaveTask(String uid, String baseUrl) {
    this.uid = uid;
    this.baseUrl = baseUrl;
  }

  @Override
  public void run() {
    GatedLog.v(AnalyticsSdk.TAG, StringDecoder.decode(new byte[]{}, "") + uid + StringDecoder.decode(new byte[]{}, "") + baseUrl);

    // 如果存在则去掉
    String urlPrefix = baseUrl;
    // Only one slash is removed, so "x//" becomes "x/"; an empty baseUrl makes charAt throw.
    if (urlPrefix.charAt(urlPrefix.length() - 1) == '/') {
      urlPrefix = urlPrefix.substring(0, urlPrefix.length() - 1);
    }
    AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), urlPrefix);

    GatedLog.v(AnalyticsSdk.TAG, StringDecoder.decode(new byte[]{}, "") + baseUrl);
    AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), uid);

    AnalyticsSdk.delegate.flushNow();

    try {
      // The event carries the untrimmed baseUrl, and any exception is printed rather than passed
      // to the caller.
      AnalyticsLogger.logEventValue(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), baseUrl);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
