package cartoon.prisma.filter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Process-wide Volley queue. The first caller's application context is kept, and the queue is built
 * from it, so no activity is held.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private static Context appContext;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context){
        this.appContext=context.getApplicationContext();
        requestQueue=getRequestQueue();
    }

    /**
     * Synchronized so two threads cannot each build an instance; later context arguments are
     * ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context){
        if(instance==null){
            instance=new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue(){
        // Created lazily; the constructor calls this, so the queue exists right after the first
        // getInstance.
        if(requestQueue==null){
            requestQueue= Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
