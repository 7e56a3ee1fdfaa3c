/*
 * Declares report data types that other responses embed: ReportData inside AppConfigResponse and
 * TimeRange inside ConfigResponse. The frame's own payload type is AdResponse.AdWrapper, the same
 * as AdResponse. ReportData gathers a Metric, a NamedValueList and several maps of ranges,
 * summaries, entries and loosely typed objects. Most of these types are non-static inner classes
 * tied to a ReportResponse instance.
 */
package app.model2;

import java.util.List;
import java.util.Map;

public class ReportResponse extends protocol.Frame<AdResponse.AdWrapper> {

    /**
     * ReportHolder pairs a ReportData with an error message; both start null, and nothing here
     * requires exactly one to be set.
     */
    public static class ReportHolder {
        @serial.SerialName("")
        public ReportData data = null;
        @serial.SerialName("")
        public String errorMessage = null;
    }

    /**
     * As a non-static inner class, each ReportData needs an enclosing ReportResponse instance.
     */
    public class ReportData {
        @serial.SerialName("")
        public Metric summary;
        @serial.SerialName("")
        public NamedValueList details;
        @serial.SerialName("")
        public Map<String, TimeRange> rangeMap;
        @serial.SerialName("")
        public Map<String, Object> extras;
        /**
         * groupsA, groupsB and groupsC share one shape, mapping a string key to a list of
         * ReportSummary.
         */
        @serial.SerialName("")
        public Map<String, List<ReportSummary>> groupsA;
        @serial.SerialName("")
        public Map<String, List<ReportSummary>> groupsB;
        @serial.SerialName("")
        public Map<String, List<ReportSummary>> groupsC;
        /**
         * fragments uses ReportEntry, which has the same label, start and end fields as
         * ReportSummary but is a distinct type.
         */
        @serial.SerialName("")
        public Map<String, List<ReportEntry>> fragments;
        @serial.SerialName("")
        public String version;
        /**
         * labels nests two string maps, outer key to inner key to text; it and the Object maps
         * below start null when absent.
         */
        @serial.SerialName("")
        public Map<String, Map<String, String>> labels = null;
        @serial.SerialName("")
        public Map<String, Object> overrides = null;
        @serial.SerialName("")
        public Map<String, Object> flags = null;
        @serial.SerialName("")
        public Map<String, Object> extraData = null;
        @serial.SerialName("")
        public Map<String, Object> debugInfo = null;
        @serial.SerialName("")
        public Map<String, Object> primaryValues = null;
    }

    /**
     * NamedValueList keeps primary and secondary lists of NamedValue name/prefix pairs.
     */
    public static class NamedValueList {
        @serial.SerialName("")
        public List<NamedValue> primary;
        @serial.SerialName("")
        public List<NamedValue> secondary;
    }

    public static class NamedValue {
        @serial.SerialName("")
        public String name;
        @serial.SerialName("")
        public String prefix;
    }

    public class Metric {
        @serial.SerialName("")
        public float ratio = 0.00000000000F;
    }

    public class TimeRange {
        @serial.SerialName("")
        public int minValue;
        /**
         * durationMs is a long while minValue is an int, so the two ranges differ.
         */
        @serial.SerialName("")
        public long durationMs;
    }

    public class ReportSummary {
        @serial.SerialName("")
        public String label;
        @serial.SerialName("")
        public int start;
        @serial.SerialName("")
        public int end;
    }

    public class ReportEntry {
        @serial.SerialName("")
        public String label;
        @serial.SerialName("")
        public int start;
        @serial.SerialName("")
        public int end;
    }
}
