/*
 * Application subclass that installs MultiDex and starts the Appnext and Audience Network ad SDKs
 * when the base context is attached, then starts Fabric with Crashlytics and records itself as the
 * shared instance in onCreate.
 */
package cartoon.prisma.filter;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.appnext.base.Appnext;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    private static MyApplication instance = null;

    public static Context getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed before any code from secondary dex files loads, so it comes
        // before the SDK calls.
        MultiDex.install(MyApplication.this);
        Appnext.init(MyApplication.this);
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(MyApplication.this, new Crashlytics());
        instance = this;
    }
}
