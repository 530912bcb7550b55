// Stand-in for a logging facade: each call goes to android.util.Log and to every planted tree's
// a(priority, tag, throwable). The a... calls log at debug, the b... calls at error; a call
// without a tag of its own takes its message as the tag.
package c.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    private static final List<a_3> trees = new CopyOnWriteArrayList<>();

    /** Plants a tree. */
    public static void a(a_3 tree) {
        trees.add(tree);
    }

    /** A tree that logs under the tag. */
    public static a_3 a(String tag) {
        return new a_3(tag);
    }

    public static void a(String message, Object... args) {
        log(Log.DEBUG, null, format(message, args), null);
    }

    public static void a(Throwable t) {
        log(Log.DEBUG, null, String.valueOf(t.getMessage()), t);
    }

    public static void b(String message, Object... args) {
        log(Log.ERROR, null, format(message, args), null);
    }

    public static void b(Throwable t) {
        log(Log.ERROR, null, String.valueOf(t.getMessage()), t);
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    static void log(int priority, String tag, String message, Throwable t) {
        String logTag = tag == null ? message : tag;
        Log.println(priority, logTag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        for (a_3 tree : trees) {
            tree.a(priority, logTag, t);
        }
    }

    public static class a_3 {
        private final String tag;

        protected a_3() {
            this(null);
        }

        a_3(String tag) {
            this.tag = tag;
        }

        /** Logs at debug under this tree's tag. */
        public void a(String message, Object... args) {
            log(Log.DEBUG, tag, format(message, args), null);
        }

        /** Receives every logged call once planted. */
        protected void a(int priority, String tag, Throwable t) {
        }
    }
}
