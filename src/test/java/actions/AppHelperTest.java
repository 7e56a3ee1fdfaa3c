/*
 * Runs on Robolectric's application context. It checks that AppHelper's typed preference setters
 * and file helpers read back what they stored, that Prefs and analytics.AppUtils see the same
 * preferences, and that the encrypted variants leave no cleartext behind.
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAndFilesAreReadBack() {
        // Read before any write, so the caller's default of 7 must come back for a key that does
        // not exist yet.
        assertEquals(7, AppHelper.getIntPref(context, "i", 7));
        AppHelper.putIntPref(context, "i", 3);
        // 1L << 40 is 1099511627776, beyond the int range, so the read-back shows the full long
        // survives storage.
        AppHelper.putLongPref(context, "l", 1L << 40);
        AppHelper.putFloatPref(context, "f", 2.5f);
        AppHelper.putBooleanPref(context, "b", true);
        AppHelper.putStringPref(context, "s", "text");
        assertEquals(3, AppHelper.getIntPref(context, "i", 0));
        assertEquals(1L << 40, AppHelper.getLongPref(context, "l", 0));
        assertEquals(2.5f, AppHelper.getFloatPref(context, "f", 0), 0);
        assertTrue(AppHelper.getBooleanPref(context, "b", false));
        assertEquals("text", AppHelper.getStringPref(context, "s", ""));
        // the other names are the same preferences
        assertEquals(3, Prefs.getIntPref(context, "i", 0));
        assertEquals("text", analytics.AppUtils.getStringPref(context, "s", ""));

        // A file that was never written reads back empty instead of throwing.
        assertEquals("", AppHelper.readFileContent(context, "missing", false));
        AppHelper.writeFileContent(context, "note", "a\nb", false);
        assertEquals("a\nb", AppHelper.readFileContent(context, "note", false));
    }

    @Test
    public void encryptedValuesAreNeverKeptInClear() {
        AppHelper.putEncryptedString(context, "k", "secret");
        AppHelper.writeFileContent(context, "enc", "secret", true);
        // Dumps every entry of the "app" preferences file straight from the context, so the check
        // sees the stored form, not a decrypted one.
        assertFalse(context.getSharedPreferences("app", Context.MODE_PRIVATE).getAll().toString().contains("secret"));
        // Reading with the encrypted flag off returns the stored content as it is, so the
        // plaintext must not appear in it.
        assertFalse(AppHelper.readFileContent(context, "enc", false).contains("secret"));
    }
}
