/*
 * Reads cached identity values from shared preferences through AppUtils, using keys decoded on
 * every call; a missing entry yields an empty string or -1.
 */
package analytics;

import util.StringDecoder;

public class ReportIdentity {

    public static String getCachedString() {
        return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static long getCachedLong() {
        return AppUtils.getLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), -1);
    }

    public static String getUid() {
        return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }
}
