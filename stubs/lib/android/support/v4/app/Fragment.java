// Stand-in for the Android support library (support-fragment) (no registry serves it here): only the members the app calls.
package android.support.v4.app;

import android.content.Context;

/** The platform fragment, plus the support library's requireContext(). */
public class Fragment extends android.app.Fragment {

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
