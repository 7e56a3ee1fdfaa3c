/*
 * Holds MAX ad unit IDs, decoded once when the class loads. One set covers banner, interstitial,
 * rewarded and app-open ads.
 */
package ads4;

import codec.StringDecoder;

public class MaxUnitIds {

    public static final String BANNER_UNIT_ID = StringDecoder.decode(new byte[]{}, "");
    public static final String INTERSTITIAL_UNIT_ID = StringDecoder.decode(new byte[]{}, "");
    public static final String REWARD_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String APP_OPEN_UNIT_ID = StringDecoder.decode(new byte[]{}, "");


    /**
     * A parallel set for the same four formats, with NET_OPT-prefixed names.
     */
    public static final String NET_OPT_BANNER_UNIT_ID = StringDecoder.decode(new byte[]{}, "");
    public static final String NET_OPT_INTERSTITIAL_UNIT_ID = StringDecoder.decode(new byte[]{}, "");
    public static final String NET_OPT_REWARD_UNIT_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String NET_OPT_APP_OPEN_UNIT_ID = StringDecoder.decode(new byte[]{}, "");
}
