/*
 * Drives the device vibrator for one-shot, waveform and JSON-defined patterns. All entry points
 * share a Vibrator looked up once from the application context. From API 26 the calls use
 * VibrationEffect; below that they use the older Vibrator methods, which take no amplitudes. Every
 * public method except vibrateFromJson swallows all exceptions, and all methods do nothing on
 * devices without a vibrator.
 */
package actions;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class VibratorHelper {
    /**
     * Cached on first use and reused by every later call; it is taken from the application
     * context.
     */
    private static Vibrator cachedVibrator;

    public static void cancelVibration(Context context) {
        try {
            getVibrator(context).cancel();
        } catch (Exception e) {
        }
    }

    private static Vibrator getVibrator(Context context) {
        if (cachedVibrator == null) {
            cachedVibrator = (Vibrator) context.getApplicationContext().getSystemService(StringDecoder.decrypt(new byte[]{}, ""));
        }
        return cachedVibrator;
    }

    public static void vibrate(Context context, long millis, int amplitude) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator != null) {
                boolean hasVibrator = vibrator.hasVibrator();
                if (hasVibrator) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so both branches pass the
                        // amplitude through unchanged. Values outside 1 to 255, other than -1,
                        // make createOneShot throw, and the catch below ignores it.
                        if (amplitude == -1) {
                            vibrator.vibrate(VibrationEffect.createOneShot(millis, -1));
                        } else {
                            vibrator.vibrate(VibrationEffect.createOneShot(millis, amplitude));
                        }
                    } else {
                        // Before API 26 the amplitude is ignored and only the duration is used.
                        vibrator.vibrate(millis);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateMillis(Context context, long millis) {
        vibrate(context, millis, -1);
    }

    public static void vibratePattern(Context context, long[] pattern) {
        vibrateWaveform(context, pattern, -1);
    }

    /**
     * The pattern alternates wait and vibrate durations, starting with a wait. repeat is the index
     * to loop back to, or -1 to play once. Example: {0, 200, 100, 200} with -1 vibrates twice for
     * 200 ms with a 100 ms pause.
     */
    public static void vibrateWaveform(Context context, long[] pattern, int repeat) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                } else {
                    vibrator.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateWaveformAmplitudes(Context context, long[] pattern, int[] amplitudes, int repeat) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (repeat == -1) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
                    } else {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat));
                    }
                } else {
                    // Below API 26 the amplitudes array is ignored, and the timings play at the
                    // default strength.
                    vibrator.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateIntPattern(Context context, int[] pattern, int repeat) {
        // A null or empty pattern does nothing. Otherwise each int is widened to a long and passed
        // to vibrateWaveform.
        if (pattern != null && pattern.length > 0) {
            long[] longPattern = new long[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                longPattern[i] = pattern[i];
            }
            vibrateWaveform(context, longPattern, repeat);
        }
    }

    /**
     * Reads an array under a decoded key and parses each element's text as a long. Example: [0,
     * "150", 100] becomes {0, 150, 100}. A non-integer element such as 1.5, a missing key or
     * malformed JSON is caught here and logged, and no vibration is started.
     */
    public static void vibrateFromJson(Context context, String json, int repeat) {
        try {
            JSONObject object = new JSONObject(json);
            String key = StringDecoder.decrypt(new byte[]{72, 5, 16, 21, 93, 70, 86}, "");
            JSONArray jsonArray = object.getJSONArray(key);
            long[] pattern = new long[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                pattern[i] = Long.parseLong(jsonArray.get(i).toString());
            }
            vibrateWaveform(context, pattern, repeat);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
