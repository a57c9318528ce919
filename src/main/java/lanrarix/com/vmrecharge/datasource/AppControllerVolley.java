/*
 * Keeps one lazily made Volley request queue on the application object, reached through the static
 * getInstance.
 */
package lanrarix.com.vmrecharge.datasource;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every screen adds its requests to.
 */
public class AppControllerVolley extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppControllerVolley mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppControllerVolley getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets callers cancel these requests together with RequestQueue.cancelAll.
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
