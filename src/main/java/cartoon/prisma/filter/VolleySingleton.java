package cartoon.prisma.filter;

import android.content.Context;

import com.a.a.a.m;
import com.a.a.n;

/**
 * Process-wide Volley queue. The first caller's context is kept, and the queue is built from its
 * application context so no activity is held.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private static Context appContext;
    private n requestQueue;

    private VolleySingleton(Context context){
        this.appContext=context;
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

    public n getRequestQueue(){
        // Created lazily; the constructor calls this, so the queue exists right after the first
        // getInstance.
        if(requestQueue==null){
            requestQueue= m.a(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(com.a.a.m<T> req) {
        getRequestQueue().a(req);
    }
}
