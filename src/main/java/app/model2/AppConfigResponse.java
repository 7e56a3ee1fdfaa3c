/*
 * Models a response frame whose AppConfig payload carries a flat set of settings bound by
 * SerialName annotations, with no logic of its own. It nests a DownloadInfo, a PlacementInfo, an
 * AdResponse.AdConfig and a ReportResponse.ReportData, so this frame ties together types from the
 * other response classes.
 */
package app.model2;

import java.util.Map;

public class AppConfigResponse extends protocol.Frame<AppConfigResponse.AppConfig> {

    public static class AppConfig {
        @serial.SerialName("")
        public int refreshSeconds;
        @serial.SerialName("")
        public String longTitle;
        @serial.SerialName("")
        public String suffix = null;
        @serial.SerialName("")
        public boolean enabled;
        @serial.SerialName("")
        public String source;
        /**
         * Values in extras, like payload, metadata and options, are typed Object, so callers must
         * check the runtime type before casting.
         */
        @serial.SerialName("")
        public Map<String, Object> extras;
        @serial.SerialName("")
        public int maxRetries;
        @serial.SerialName("")
        public String tag;
        /**
         * DownloadInfo groups a url, several path fields, cache, unzip and required flags, and an
         * md5 string, all plain data.
         */
        @serial.SerialName("")
        public DownloadInfo download;
        @serial.SerialName("")
        public int priority;
        @serial.SerialName("")
        public PlacementInfo placement;
        @serial.SerialName("")
        public Object payload;
        /**
         * networkConfig reuses AdConfig, so its sentinel defaults and mergeFrom rules also apply
         * to this nested value; it starts null until set.
         */
        @serial.SerialName("")
        public AdResponse.AdConfig networkConfig = null;
        @serial.SerialName("")
        public String description;
        @serial.SerialName("")
        public float score;
        @serial.SerialName("")
        public String landingUrl;
        @serial.SerialName("")
        public int retryCount;
        @serial.SerialName("")
        public int width;
        @serial.SerialName("")
        public String shortTitle;
        @serial.SerialName("")
        public Object metadata;
        @serial.SerialName("")
        public String clickUrl;
        @serial.SerialName("")
        public String adUnitId;
        @serial.SerialName("")
        public Object options;
        @serial.SerialName("")
        public String iconUrl;
        @serial.SerialName("")
        public int weightValue;
        /**
         * trackingInfo's type, ReportData, is a non-static inner class of ReportResponse, so
         * building one outside deserialization needs an enclosing ReportResponse.
         */
        @serial.SerialName("")
        public ReportResponse.ReportData trackingInfo;
        @serial.SerialName("")
        public int timeoutMs;
        @serial.SerialName("")
        public String impressionUrl;
        @serial.SerialName("")
        public String accountId;
    }

    public static class DownloadInfo {
        @serial.SerialName("")
        public boolean isCached;
        @serial.SerialName("")
        public String localPath;
        @serial.SerialName("")
        public String filePath;
        @serial.SerialName("")
        public String savePath;
        @serial.SerialName("")
        public boolean isUnzipped;
        @serial.SerialName("")
        public String url;
        @serial.SerialName("")
        public boolean isRequired;
        @serial.SerialName("")
        public String md5;
    }

    /**
     * PlacementInfo holds a hash, a file name and an int minVersion and maxVersion; nothing here
     * checks that the minimum is below the maximum.
     */
    public static class PlacementInfo {
        @serial.SerialName("")
        public String hash;
        @serial.SerialName("")
        public String fileName;
        @serial.SerialName("")
        public int minVersion;
        @serial.SerialName("")
        public int maxVersion;
    }
}
