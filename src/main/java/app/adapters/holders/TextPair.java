/*
 * Holds two TextView references that callers fill and read.
 */
package app.adapters.holders;

import android.widget.TextView;

public class TextPair {
    public TextView firstText;
    public TextView secondText;
}
