/*
 * Builds a custom Toast, with a style chosen by iconCode, and shows it immediately: 0 gives the
 * announce icon on blue, 1 warning on yellow, 2 fail on red and 3 ok on green. The caller's text
 * and duration are applied unchanged.
 */
package app.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ObvaLio.mobile.viruscleaner.en.R;

public class ToastHelper {

    public static void showToast(Context context, String text, int duration, int iconCode) {
        LinearLayout toastBase = new LinearLayout(context);
        // Inflated with a null root, so the toaster layout's root layout parameters are not
        // applied; the view is wrapped in a new LinearLayout instead.
        toastBase.addView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toaster, null));

        LinearLayout container = (LinearLayout) toastBase.findViewById(R.id.toasterContainer);
        // These ids are resolved through the appintro library's R class, so the toaster layout has
        // to use them for findViewById to find the views.
        ImageView iconImage = toastBase.findViewById(com.github.paolorotolo.appintro.R.id.icon);
        TextView textView = toastBase.findViewById(com.github.paolorotolo.appintro.R.id.text);

        switch (iconCode) {
            // default sits with case 0, so any other code, for example 7 or -1, falls through to
            // the blue announce style.
            default:
            case 0:
                iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_announce_icon24px));
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_rounded_corner_toast));
                break;
            case 1:
                iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.warning_icon24px));
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_rounded_corner_toast));
                break;
            case 2:
                iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fail_icon24px));
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.red_rounded_corner_toast));
                break;
            case 3:
                iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ok_icon24px));
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.green_rounded_corner_toast));
                break;
        }

        textView.setText(text);

        Toast toast = new Toast(context);

        // Passed straight to Toast.setDuration, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(toastBase);
        toast.show();
    }

}
