/*
 * Response frame whose ConfigData payload carries a status and a list of ConfigGroup entries. Each
 * group has an id, a ReportResponse.TimeRange and key/value/name ConfigItem rows.
 */
package app.model2;

import java.util.List;

public class ConfigResponse extends protocol.Frame<ConfigResponse.ConfigData> {

    public static class ConfigItem {
        @serial.SerialName("")
        public String key;
        @serial.SerialName("")
        public String value;
        @serial.SerialName("")
        public String name;
    }

    public static class ConfigGroup {
        @serial.SerialName("")
        public List<ConfigItem> items;
        /**
         * TimeRange is an inner class of ReportResponse, so creating one needs an enclosing
         * ReportResponse.
         */
        @serial.SerialName("")
        public ReportResponse.TimeRange range;
        @serial.SerialName("")
        public int id;
    }

    public static class ConfigData {
        @serial.SerialName("")
        public List<ConfigGroup> groups;
        @serial.SerialName("")
        public int status;
    }
}
