/*
 * Callback that receives an error described as a string.
 */
package listener;

/** 错误通知 */
public interface ErrorListener {
    void onError(String error);
}
