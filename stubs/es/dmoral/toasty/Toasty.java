package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the Toasty library, which is not served here: only the call the app makes, a
 * plain Toast that shows the text.
 */
public class Toasty {
    public static Toast info(Context context, CharSequence message, int duration) {
        // A plain toast, unlike Toasty's styled info toast.
        return Toast.makeText(context, message, duration);
    }
}
