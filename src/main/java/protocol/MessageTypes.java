/*
 * Holds the string constants naming protocol message types, each decoded once when the class
 * loads. Several come in request and reply pairs, covering order creation, order lookup and config
 * retrieval. Others stand alone, covering echo, heartbeat, login or registration replies, info
 * replies, purchase token verification, item consumption, gift card pushes and order state
 * updates.
 */
package protocol;

import strings.StringDecoder;

public class MessageTypes {

    public static final String SERVER_ECHO = StringDecoder.decode(new byte[]{}, "");
    public static final String LOGIN_REG_REPLY = StringDecoder.decode(new byte[]{}, "");
    public static final String INFO_REPLY = StringDecoder.decode(new byte[]{}, "");
    public static final String HEARTBEAT = StringDecoder.decode(new byte[]{}, "");
    public static final String VERIFY_TOKEN_REPLY = StringDecoder.decode(new byte[]{}, "");

    public static final String IAP_VERIFY_TOKEN = StringDecoder.decode(new byte[]{}, "");

    public static final String IAP_CONSUME_ITEM = StringDecoder.decode(new byte[]{}, "");



    public static final String CREATE_ORDER_REQUEST = StringDecoder.decode(new byte[]{}, "");
    public static final String CREATE_ORDER_REPLY = StringDecoder.decode(new byte[]{}, "");

    public static final String GET_ORDER_REQUEST = StringDecoder.decode(new byte[]{}, "");
    public static final String GET_ORDER_REPLY = StringDecoder.decode(new byte[]{}, "");

    public static final String GIFT_CARD_PUSH = StringDecoder.decode(new byte[]{}, "");

    public static final String GET_MAX_CONFIG_REQUEST = StringDecoder.decode(new byte[]{}, "");
    public static final String GET_MAX_CONFIG_REPLY = StringDecoder.decode(new byte[]{}, "");


    public static final String UPDATE_ORDER_STATE = StringDecoder.decode(new byte[]{}, "");

}
