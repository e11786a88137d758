// Stand-in for ButterKnife's view lookup helper used by generated bindings.
package butterknife.internal;

import android.view.View;

public final class Utils {
    public static <T> T a(View source, int id, String who, Class<T> cls) {
        View v = source.findViewById(id);
        if (v == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found");
        }
        if (!cls.isInstance(v)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type");
        }
        return cls.cast(v);
    }
}
