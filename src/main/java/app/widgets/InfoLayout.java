/*
 * RelativeLayout that inflates info_layout into itself and exposes its title and subtitle
 * TextViews for callers to set.
 */
package app.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ObvaLio.mobile.viruscleaner.en.R;

public class InfoLayout extends RelativeLayout {
    public TextView titleText;
    public TextView subtitleText;

    public Context context;

    public InfoLayout(Context c, ViewGroup parent) {
        super(c);

        context = c;

        // parent only supplies layout parameters; attachToRoot is false, so the inflated view is
        // added to this layout rather than to parent.
        addView(LayoutInflater.from(context).inflate(R.layout.info_layout, parent, false));

        titleText = (TextView) findViewById(R.id.infoTitle);
        subtitleText = (TextView) findViewById(R.id.infoSubtitle);
    }

}
