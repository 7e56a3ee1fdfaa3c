/*
 * Package-private constant passed as the key argument when the hidden JSON keys are decoded.
 */
package model;

/** The key argument the hidden JSON keys are read with. */
class StringDecoderKeys {
    static final String EMPTY = "";
}
