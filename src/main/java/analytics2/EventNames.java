package analytics2;

/**
 * Event names and codes.
 */
public class EventNames {
    /**
     * SDK initialization
     */
    public static final String INIT = "rx_init";
    /**
     * SDK initialization completed
     */
    public static final String INIT_SUCCESS = "rx_init_success";
    /**
     * SDK initialization failed
     */
    public static final String INIT_FAILURE = "rx_init_failure";

    /**
     * Splash ad - SDK ready
     */
    public static final String SPLASH_SDK_READY = "rx_splash_sdk_ready";

    /**
     * Codes are digit strings, not numbers, so compare them with equals. All are compile-time
     * constants that Java inlines into callers, so a changed value only reaches recompiled
     * callers.
     */
    public static final String CODE_100001 = "100001";

    /**
     * SDK interstitial advertising - initiating request
     */
    public static final String LOAD_INTER = "rx_load_inter";
    /**
     * SDK interstitial advertising - request succeeded
     */
    public static final String LOAD_INTER_SUCCESS = "rx_load_inter_success";
    /**
     * SDK interstitial advertising - request failed
     */
    public static final String LOAD_INTER_FAILURE = "rx_load_inter_failure";
    /**
     * These codes follow the interstitial load events, but nothing in this class links a code to
     * an event.
     */
    public static final String CODE_100007 = "100007";

    public static final String CODE_100009 = "100009";

    public static final String CODE_100010 = "100010";

    public static final String CODE_100011 = "100011";

    public static final String CODE_100012 = "100012";

    public static final String CODE_100013 = "100013";

    public static final String CODE_100014 = "100014";

    public static final String CODE_100015 = "100015";

    /**
     * Every code value in this class is unique; 100017 is the one gap below 100032, so keep any
     * new code distinct from all existing ones.
     */
    public static final String CODE_100016 = "100016";

    /**
     * SDK reward advertising - initiating request
     */
    public static final String LOAD_RV = "rx_load_rv";
    /**
     * SDK reward advertising - request succeeded
     */
    public static final String LOAD_RV_SUCCESS = "rx_load_rv_success";
    /**
     * SDK reward advertising - request failed
     */
    public static final String LOAD_RV_FAILURE = "rx_load_rv_failure";
    /**
     * These are declared out of numeric order; the order of constants has no effect.
     */
    public static final String CODE_100005 = "100005";
    public static final String CODE_100004 = "100004";
    /**
     * SDK reward advertising - show requested
     */
    public static final String SHOW_RV = "rx_show_rv";
    /**
     * SDK reward advertising - show succeeded
     */
    public static final String SHOW_RV_SUCCESS = "rx_show_rv_success";
    /**
     * SDK reward advertising - show failed
     */
    public static final String SHOW_RV_FAILURE = "rx_show_rv_failure";
    /**
     * SDK reward advertising - pre-load initiated
     */
    public static final String PRE_LOAD_RV = "rx_pre_load_rv";
    /**
     * SDK reward advertising - pre-load succeeded
     */
    public static final String PRE_LOAD_RV_SUCCESS = "rx_pre_load_rv_success";
    /**
     * SDK reward advertising - pre-load failed
     */
    public static final String PRE_LOAD_RV_FAILURE = "rx_pre_load_rv_failure";

    /**
     * SDK interstitial advertising - pre-load initiated
     */
    public static final String PRE_LOAD_INTER = "rx_pre_load_inter";
    /**
     * SDK interstitial advertising - pre-load succeeded
     */
    public static final String PRE_LOAD_INTER_SUCCESS = "rx_pre_load_inter_success";
    /**
     * SDK interstitial advertising - pre-load failed
     */
    public static final String PRE_LOAD_INTER_FAILURE = "rx_pre_load_inter_failure";
    /**
     * SDK interstitial advertising - show requested
     */
    public static final String SHOW_INTER = "rx_show_inter";
    /**
     * SDK interstitial advertising - show succeeded
     */
    public static final String SHOW_INTER_SUCCESS = "rx_show_inter_success";
    /**
     * SDK interstitial advertising - show failed
     */
    public static final String SHOW_INTER_FAILURE = "rx_show_inter_failure";
    /**
     * Native ad - render started
     */
    public static final String NATIVE_RENDER = "rx_native_render";
    /**
     * Native ad - render succeeded
     */
    public static final String NATIVE_RENDER_SUCCESS = "rx_native_render_success";
    /**
     * Native ad - render failed
     */
    public static final String NATIVE_RENDER_FAILURE = "rx_native_render_failure";
    /**
     * These codes are declared after the native render events; this class defines no pairing.
     */
    public static final String CODE_100008 = "100008";
    public static final String CODE_100029 = "100029";

    /**
     * SDK reward advertising - advertising is ready
     */
    public static final String RV_IS_READY = "rx_rv_isReady";
    /**
     * SDK reward advertising - ad SDK is ready
     */
    public static final String RV_SDK_IS_READY = "rx_rv_sdk_isReady";
    /**
     * The RV_* names below, such as "rx_rv_showsuccess", are separate strings from the SHOW_RV_*
     * names above, such as "rx_show_rv_success", not aliases. A receiver matching one never
     * matches the other.
     */
    public static final String CODE_100002 = "100002";
    public static final String CODE_100003 = "100003";

    /**
     * RV - ad show succeeded.
     */
    public static final String RV_SHOW_SUCCESS = "rx_rv_showsuccess";
    /**
     * RV - ad show failed.
     */
    public static final String RV_SHOW_FAILURE = "rx_rv_showfailure";
    /**
     * RV - ad show progress.
     */
    public static final String RV_SHOW_PROGRESS = "rx_rv_showprogress";
    /**
     * RV - ad clicked.
     */
    public static final String RV_CLICK = "rx_rv_click";
    /**
     * RV triggers ad show event.
     */
    public static final String RV_NOTICE = "rx_rv_notice";
    /**
     * RV triggers ad close event.
     */
    public static final String RV_CLOSE = "rx_rv_close";

    /**
     * RV triggers end card event.
     */
    public static final String RV_ENDCARD = "rx_rv_endcard";

    /**
     * These are declared after the end card event; no link to it is defined here.
     */
    public static final String CODE_100022 = "100022";

    public static final String CODE_100026 = "100026";

    /**
     * RV - jump succeeded.
     */
    public static final String RV_JUMP_SUCCESS = "rx_rv_jump_success";
    /**
     * RV - jump failed.
     */
    public static final String RV_JUMP_FAILURE = "rx_rv_jump_failure";
    /**
     * RV - jump to target address succeeded.
     */
    public static final String RV_JUMP_TARGET_SUCCES = "rx_rv_jump_target_succes";
    /**
     * RV - jump to target address failed.
     */
    public static final String RV_JUMP_TARGET_FAILURE = "rx_rv_jump_target_failure";

    /**
     * RV - close confirmed.
     */
    public static final String RV_CLOSE_CONFIRM = "rx_rv_close_confirm";
    /**
     * The value is the exact text callers pass on. Editing its spelling renames the emitted event,
     * not just the constant. RV_CLOSE_CANCLE and RV_CLOSE_DIALOG have no description, so only
     * their strings define them.
     */
    public static final String RV_CLOSE_CANCLE = "rx_rv_close_cancle";
    public static final String RV_CLOSE_DIALOG = "rx_rv_close_dialog";

    /**
     * RV advertising is paused.
     */
    public static final String RV_PAUSE = "rx_rv_pause";
    /**
     * RV advertising resumes playback.
     */
    public static final String RV_RESUME = "rx_rv_resume";

    /**
     * Interstitial ad is ready
     */
    public static final String INTER_IS_READY = "rx_inter_isReady";
    /**
     * Interstitial ad - SDK is ready
     */
    public static final String INTER_SDK_IS_READY = "rx_inter_sdk_isReady";
    /**
     * The 1100xx range is separate from the 1000xx codes. 110000 and 110002 sit here, while 110001
     * is declared with the splash events.
     */
    public static final String CODE_110000 = "110000";
    /**
     * INTER_SHOWSUCCESS and its siblings below ("rx_inter_showsuccess") differ from
     * SHOW_INTER_SUCCESS ("rx_show_inter_success"); they are separate events.
     */
    public static final String CODE_110002 = "110002";
    /**
     * Interstitial ad show failed
     */
    public static final String INTER_SHOWFAILURE = "rx_inter_showfailure";
    /**
     * Interstitial ad show succeeded
     */
    public static final String INTER_SHOWSUCCESS = "rx_inter_showsuccess";
    /**
     * Interstitial ad show progress
     */
    public static final String INTER_SHOWPROGRESS = "rx_inter_showprogress";
    /**
     * Interstitial ad triggers interaction
     */
    public static final String INTER_CLICK = "rx_inter_click";
    /**
     * Interstitial ad show
     */
    public static final String INTER_NOTICE = "rx_inter_notice";
    /**
     * Interstitial ad triggers End Card code point
     */
    public static final String INTER_ENDCARD = "rx_inter_endcard";
    /**
     * Interstitial ad closed
     */
    public static final String INTER_CLOSE = "rx_inter_close";
    /**
     * Interstitial ad jump succeeded
     */
    public static final String INTER_JUMP_SUCCESS = "rx_inter_jump_success";
    /**
     * Interstitial ad jump failed
     */
    public static final String INTER_JUMP_FAILURE = "rx_inter_jump_failure";
    /**
     * Interstitial ad jumps to target page
     */
    public static final String INTER_JUMP_TARGET_SUCCES = "rx_inter_jump_target_succes";
    /**
     * Interstitial ad jump to target page failed
     */
    public static final String INTER_JUMP_TARGET_FAILURE = "rx_inter_jump_target_failure";

    /**
     * Interstitial ad paused
     */
    public static final String INTER_PAUSE = "rx_inter_pause";
    /**
     * Interstitial ad resumed
     */
    public static final String INTER_RESUME = "rx_inter_resume";

    /**
     * Loading splash ad
     */
    public static final String LOAD_SPLASH = "rx_load_splash";
    /**
     * Loading splash ad - succeeded
     */
    public static final String LOAD_SPLASH_SUCCESS = "rx_load_splash_success";
    /**
     * Loading splash ad - failed
     */
    public static final String LOAD_SPLASH_FAILURE = "rx_load_splash_failure";
    /**
     * The timeout is its own string, distinct from LOAD_SPLASH_FAILURE, so matching on one never
     * catches the other.
     */
    public static final String LOAD_SPLASH_TIMEOUT = "rx_load_splash_timeout";
    /**
     * This code sits beside the splash load events; nothing here ties it to one of them.
     */
    public static final String CODE_100006 = "100006";
    /**
     * Splash ad getView
     */
    public static final String SPLASH_GETVIEW = "rx_splash_getview";
    /**
     * Showing splash ad - after success callback
     */
    public static final String SPLASH_SHOW_SUCCESS = "rx_splash_show_success";
    /**
     * Showing splash ad - after failure callback
     */
    public static final String SPLASH_SHOW_FAILURE = "rx_splash_show_failure";

    /**
     * Report triggered when splash ad is fully loaded
     */
    public static final String SPLASH_READY = "rx_splash_ready";

    /**
     * Report triggered when splash ad is clicked
     */
    public static final String SPLASH_CLICK = "rx_splash_click";
    /**
     * This is the 1100xx code missing from the interstitial group above.
     */
    public static final String CODE_110001 = "110001";
    /**
     * Report triggered when splash ad is shown
     */
    public static final String SPLASH_NOTICE = "rx_splash_notice";
    /**
     * Code point triggered when splash ad click redirect target app successfully
     */
    public static final String SPLASH_JUMP_SUCCESS = "rx_splash_jump_success";
    /**
     * Code point triggered when splash ad click redirect target app fails
     */
    public static final String SPLASH_JUMP_FAILURE = "rx_splash_jump_failure";
    /**
     * Code point triggered when splash ad click redirect target address success
     */
    public static final String SPLASH_JUMP_TARGET_SUCCESS = "rx_splash_jump_target_success";
    /**
     * Code point triggered when splash ad click redirect target address fails
     */
    public static final String SPLASH_JUMP_TARGET_FAILURE = "rx_splash_jump_target_failure";
    /**
     * Report triggered when closing splash ad
     */
    public static final String SPLASH_DISMISS = "rx_splash_dismiss";

    /*Banner ad start*/
    /**
     * Banner ad - initiating request
     */
    public static final String LOAD_BANNER = "rx_load_banner";
    /**
     * Banner ad - request succeeded
     */
    public static final String LOAD_BANNER_SUCCESS = "rx_load_banner_success";
    /**
     * Banner ad - request failed
     */
    public static final String LOAD_BANNER_FAILURE = "rx_load_banner_failure";
    /**
     * The banner timeout is a separate string from LOAD_BANNER_FAILURE.
     */
    public static final String LOAD_BANNER_TIMEOUT = "rx_load_banner_timeout";
    /**
     * This is the highest code in the 1000xx range.
     */
    public static final String CODE_100032 = "100032";
    /**
     * banner show when render
     */
    public static final String BANNER_RENDER = "rx_banner_render";
    /**
     * render success
     */
    public static final String BANNER_RENDER_SUCCESS = "rx_banner_render_success";
    /**
     * render failure
     */
    public static final String BANNER_RENDER_FAILURE = "rx_banner_render_failure";
    /**
     * From here on the names carry no descriptions; each constant is defined only by its string,
     * in the same lowercase rx_ form.
     */
    public static final String BANNER_SHOW = "rx_banner_show";
    /**
     * This is the only code outside the 1000xx and 1100xx ranges.
     */
    public static final String CODE_200000 = "200000";
    public static final String BANNER_ADM_SHOW = "rx_banner_adm_show";
    public static final String BANNER_CLICK = "rx_banner_click";
    public static final String BANNER_NOTICE = "rx_banner_notice";
    public static final String BANNER_CLOSE = "rx_banner_close";
    public static final String BANNER_JUMP_SUCCESS = "rx_banner_jump_success";
    public static final String BANNER_JUMP_FAILURE = "rx_banner_jump_failure";
    public static final String BANNER_JUMP_TARGET_SUCCESS = "rx_banner_jump_target_success";
    public static final String BANNER_JUMP_TARGET_FAILURE = "rx_banner_jump_target_failure";

    /*Banner ad end*/

    /*Flow start*/
    public static final String FLOW_LOAD = "rx_flow_load";
    public static final String FLOW_LOAD_SUCCESS = "rx_flow_load_success";
    public static final String FLOW_LOAD_FAILURE = "rx_flow_load_failure";
    public static final String FLOW_REFRESH = "rx_flow_refresh";
    public static final String FLOW_REFRESH_FAILURE = "rx_flow_refresh_failure";
    public static final String FLOW_REFRESH_SUCCESS = "rx_flow_refresh_success";
    public static final String FLOW_SHOW = "rx_flow_show";
    public static final String FLOW_SHOW_FAILURE = "rx_flow_show_failure";
    public static final String FLOW_HIDE = "rx_flow_hide";
    public static final String FLOW_DISMISS = "rx_flow_dismiss";
    /**
     * The _cb names are distinct strings from their base names, e.g. "rx_flow_dismiss" and
     * "rx_flow_dismiss_cb", so each is matched separately.
     */
    public static final String FLOW_DISMISS_CB = "rx_flow_dismiss_cb";
    public static final String FLOW_HIDE_CB = "rx_flow_hide_cb";
    public static final String FLOW_CREATED_CB = "rx_flow_created_cb";
    public static final String FLOW_CREATED_ERROR = "rx_flow_created_error";
    /**
     * The value is emitted exactly as written; changing its letters changes the reported name.
     */
    public static final String FLOW_IDEL = "rx_flow_idel";
    public static final String FLOW_CLICK = "rx_flow_click";
    public static final String FLOW_CLICK_CB = "rx_flow_click_cb";
    public static final String FLOW_SHOW_CB = "rx_flow_show_cb";
    /*Flow end*/

    /*native start*/
    public static final String LOAD_NATIVE = "rx_load_native";
    public static final String LOAD_NATIVE_SUCCESS = "rx_load_native_success";
    public static final String LOAD_NATIVE_FAILURE = "rx_load_native_failure";
    /**
     * The native load timeout is distinct from LOAD_NATIVE_FAILURE.
     */
    public static final String LOAD_NATIVE_TIMEOUT = "rx_load_native_timeout";
    /**
     * This code sits beside the native load events; no pairing is defined in this class.
     */
    public static final String CODE_100028 = "100028";
    public static final String NATIVE_SHOW = "rx_native_show";
    public static final String NATIVE_CLICK = "rx_native_click";
    public static final String NATIVE_NOTICE = "rx_native_notice";
    public static final String NATIVE_CLOSE = "rx_native_close";
    public static final String NATIVE_JUMP_SUCCESS = "rx_native_jump_success";
    public static final String NATIVE_JUMP_FAILURE = "rx_native_jump_failure";
    public static final String NATIVE_JUMP_TARGET_SUCCESS = "rx_native_jump_target_success";
    public static final String NATIVE_JUMP_TARGET_FAILURE = "rx_native_jump_target_failure";
    public static final String LOAD_NATIVE_ICON = "rx_load_native_icon";
    public static final String LOAD_NATIVE_ICON_SUCCESS = "rx_load_native_icon_success";
    public static final String LOAD_NATIVE_ICON_FAILURE = "rx_load_native_icon_failure";
    /**
     * The icon load events form their own set, separate from LOAD_NATIVE.
     */
    public static final String LOAD_NATIVE_ICON_TIMEOUT = "rx_load_native_icon_timeout";
    /**
     * These three codes are declared together, out of numeric order, which has no effect.
     */
    public static final String CODE_100027 = "100027";
    public static final String CODE_100031 = "100031";
    public static final String CODE_100030 = "100030";

    public static final String NATIVE_ICON_JUMP_SUCCESS = "rx_native_icon_jump_success";
    public static final String NATIVE_ICON_JUMP_FAILURE = "rx_native_icon_jump_failure";
    /**
     * Each code from here to 100025 sits after one native icon event, but nothing in this class
     * binds the two.
     */
    public static final String CODE_100018 = "100018";
    public static final String NATIVE_ICON_JUMP_TARGET_SUCCESS =
            "rx_native_icon_jump_target_success";
    public static final String CODE_100019 = "100019";
    public static final String NATIVE_ICON_JUMP_TARGET_FAILURE =
            "rx_native_icon_jump_target_failure";
    public static final String CODE_100020 = "100020";
    public static final String NATIVE_ICON_CLICK_TO_SHOW = "rx_native_icon_click_to_show";
    public static final String CODE_100021 = "100021";
    public static final String NATIVE_ICON_CLICK_TO_SHOW_SUCCESS =
            "rx_native_icon_click_to_show_success";
    public static final String CODE_100023 = "100023";
    public static final String NATIVE_ICON_CLICK_TO_SHOW_FAILURE =
            "rx_native_icon_click_to_show_failure";
    public static final String CODE_100024 = "100024";
    public static final String NATIVE_ICON_ON_REWARD = "rx_native_icon_on_reward";
    public static final String CODE_100025 = "100025";
    public static final String NATIVE_ICON_ON_CLOSE = "rx_native_icon_on_close";
    /**
     * NATIVE_ICON_ON_CLOSE and NATIVE_ICON_ON_REFRESH have no code declared after them.
     */
    public static final String NATIVE_ICON_ON_REFRESH = "rx_native_icon_on_refresh";
    /*native end*/
}
