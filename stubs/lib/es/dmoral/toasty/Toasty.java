// Stand-in for the Toasty library (es.dmoral.toasty), which no reachable registry serves:
// the one form the app calls, a toast that shows its text in the given colours, with the icon when asked.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int textColor, int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        if (shouldTint) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(tintColor);
            background.setCornerRadius(pad);
            text.setBackground(background);
        }
        if (withIcon && icon != null) {
            if (shouldTint) icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            text.setCompoundDrawablePadding(pad / 2);
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        toast.setView(text);
        return toast;
    }
}
