/*
 * Holds static report settings: an API version, path strings decoded once at class load by
 * StringDecoder, and a mutable uid checked against defaultUid.
 */
package analytics;

import android.text.TextUtils;

import util.StringDecoder;

public class ReportConfig {

    public final static int apiVersion = 1;

    public final static String reportEventsPath = StringDecoder.decode(new byte[]{}, "");
    public final static String msgIdPath = StringDecoder.decode(new byte[]{}, "");
    public final static String userMsgIdPath = StringDecoder.decode(new byte[]{}, "");
    public final static String userReportPath = StringDecoder.decode(new byte[]{}, "");

    /**
     * Not final, so reassigning it changes what isUidDefault reports.
     */
    public static String defaultUid = StringDecoder.decode(new byte[]{}, "");

    public final static String emptyString = StringDecoder.decode(new byte[]{}, "");


    /**
     * Starts as an empty string until setUid runs; isUidDefault compares it with TextUtils.equals,
     * which also counts two nulls as equal.
     */
    private static String uid = "";
    public static void setUid(String uid) {
        ReportConfig.uid = uid;
    }

    public static boolean isUidDefault() {
        return TextUtils.equals(uid, defaultUid);
    }

    public static String getUid() {
        return uid;
    }
}
