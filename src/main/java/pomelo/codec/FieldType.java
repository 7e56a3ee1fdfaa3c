/*
 * Maps schema type names to field types together with their protobuf wire types: 0 varint, 1
 * 64-bit, 2 length-delimited, 5 32-bit.
 */
package pomelo.codec;

/**
 * 消息字段的数据类型, 及其在标签中的wire type
 */
public enum FieldType {
    UINT32(0), SINT32(0), INT32(0), DOUBLE(1), STRING(2), MESSAGE(2), FLOAT(5);

    final int wireType;

    FieldType(int wireType) {
        this.wireType = wireType;
    }

    /**
     * Any name not listed, such as a nested message's name, falls through to MESSAGE, so parse
     * never fails. Matching is case-sensitive.
     */
    public static FieldType parse(String type) {
        switch (type) {
            case "uInt32":
                return UINT32;
            case "sInt32":
                return SINT32;
            case "int32":
                return INT32;
            case "double":
                return DOUBLE;
            case "string":
                return STRING;
            case "float":
                return FLOAT;
            default:
                return MESSAGE;
        }
    }
}
