package logging;

import android.util.Log;

/**
 * Прокладка для логирования с префиксом тега "TransportRuntime.".
 */
public final class TransportLogger {
    private TransportLogger() {}

    /**
     * Отобразить сообщение дебага
     */
    public static void debugWithTwoArgs(String tag, String message, Object argument, Object argument2) {
        // The message is always formatted before the call, even when debug output is filtered; a
        // '%' with no matching argument throws an IllegalFormatException.
        Log.d(getTag(tag), String.format(message, argument, argument2));
    }

    /**
     * Отобразить сообщение дебага
     */
    public static void debugWithArgs(String tag, String message, Object... args) {
        Log.d(getTag(tag), String.format(message, args));
    }

    /**
     * Отобразить сообщение дебага
     */
    public static void debugWithArg(String tag, String message, Object argument) {
        Log.d(getTag(tag), String.format(message, argument));
    }

    /**
     * Отобразить сообщение дебага
     */
    public static void debugMessage(String tag, String message) {
        // The message is logged as is, so '%' characters are safe here.
        Log.d(getTag(tag), message);
    }

    /**
     * Отобразить сообщение об ошибке
     */
    public static void errorWithThrowable(String tag, String message, Throwable cause) {
        Log.e(getTag(tag), message, cause);
    }

    private static String getTag(String tag) {
        // Example: tag "Uploader" becomes "TransportRuntime.Uploader".
        return "TransportRuntime." + tag;
    }

    /**
     * Показать сообшение с инфо
     */
    public static void infoMessage(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    /**
     * Отобразить сообщение с предупреждением
     */
    public static void warnWithArg(String tag, String message, Object argument) {
        // The message is used as a format string, so a stray '%' throws here too.
        Log.w(getTag(tag), String.format(message, argument));
    }
}
