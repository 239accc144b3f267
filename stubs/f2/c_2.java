// Stand-in for the consent SDK's client: q lazily holds the consent information, d runs the
// update tasks (on the main thread here).
package f2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class c_2 {
    public final Context a;
    public final Object q = new M_2(this);
    public final Object d;

    private c_2(Context context) {
        this.a = context;
        Handler main = new Handler(Looper.getMainLooper());
        this.d = (Executor) main::post;
    }

    public static c_2 c(Context context) {
        return new c_2(context.getApplicationContext());
    }
}
