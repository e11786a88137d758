// Stand-in for ButterKnife's runtime: finds and runs the generated <Target>_ViewBinding class.
package butterknife;

import android.view.View;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    public static Unbinder bind(Object target, View source) {
        Class<?> c = target.getClass();
        try {
            Class<?> b = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
            for (Constructor<?> k : b.getConstructors()) {
                if (k.getParameterCount() == 2) return (Unbinder) k.newInstance(target, source);
            }
            throw new NoSuchMethodException(b.getName() + "(target, View)");
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            throw new RuntimeException("Unable to bind " + c.getName(), t);
        }
    }
}
