/* Stand-in for appcompat's AppCompatDialog (an AAR that no served jar provides): a platform Dialog. */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
