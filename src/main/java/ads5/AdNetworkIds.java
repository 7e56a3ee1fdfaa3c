/*
 * Holds four public network name constants, each set once when the class loads by passing a byte
 * array and a string to StringDecoder.decode.
 */
package ads5;

import util.StringDecoder;

/**
 * 广告平台名称常量。
 */
public class AdNetworkIds {

    public static final String adflyNetwork;

    public static final String roulaxNetwork;

    public static final String okspinNetwork;

    public static final String flatadsNetwork;

    static {
        adflyNetwork = StringDecoder.decode(new byte[]{}, "");
        roulaxNetwork = StringDecoder.decode(new byte[]{}, "");
        okspinNetwork = StringDecoder.decode(new byte[]{}, "");
        flatadsNetwork = StringDecoder.decode(new byte[]{}, "");
    }
}
