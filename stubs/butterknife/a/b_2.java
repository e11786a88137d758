// Stand-in for ButterKnife's view lookup helper (renamed): hands on to Utils.
package butterknife.a;

import android.view.View;
import butterknife.internal.Utils;

public final class b_2 {
    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.a(source, id, who, cls);
    }
}
