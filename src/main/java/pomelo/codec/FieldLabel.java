/*
 * Maps schema option strings to labels. parse compares strings exactly and throws
 * IllegalArgumentException, carrying the string, for any option not listed.
 */
package pomelo.codec;

/**
 * 消息字段的标签: required, optional (单值) 与 repeated
 */
public enum FieldLabel {
    Erd("required"), Drd("optional"), Frd("repeated");

    final String label;

    FieldLabel(String label) {
        this.label = label;
    }

    public static FieldLabel parse(String label) {
        for (FieldLabel lb : values()) {
            if (lb.label.equals(label)) {
                return lb;
            }
        }
        throw new IllegalArgumentException(label);
    }
}
