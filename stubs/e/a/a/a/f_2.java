// Stand-in for the crash-reporting kit's start call: accepts the kits and reports nothing.
package e.a.a.a;

import android.content.Context;

public class f_2 {
    public static void a(Context context, c.d.a.a_2... kits) {
    }
}
