package androidx.constraintlayout.core.widgets;

import com.raltarel.app.baseclass.RaltarelApp;

/**
 * App code under an R8 name: the ApiService of RaltarelApp.retrofit.
 */
public final class e {
    public static Object a() {
        return RaltarelApp.getApiService();
    }
}
