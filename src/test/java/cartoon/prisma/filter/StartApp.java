/*
 * Launches the app the way the device would, for manual inspection. It starts StubServer on the
 * stubs folder, builds the manifest's launcher activity and waits for the ad configuration to
 * arrive. It prints the resulting types, then draws the home window into a PNG.
 */
package cartoon.prisma.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the app as the host does: the stand-in server behind the JVM proxy, the manifest's
 * launcher activity with its Application, then a screenshot of the home screen in
 * target/screens/home.png. Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative, so the run must start from the project root.
        StubServer server = StubServer.start(new File("stubs/server/www"));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            // Waits.until gives up after about ten seconds without failing, so the printed types
            // may be empty.
            Waits.until(() -> !AdPrefs.getAdsType().isEmpty());
            System.out.println("ad configuration: banner type " + AdPrefs.getAdsType() + ", fullscreen type " + AdPrefs.getAdsType1());

            View root = home.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size and receives a software draw of the
            // whole window.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File out = new File("target/screens/home.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream png = new FileOutputStream(out)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("home screen: " + out.getAbsolutePath());
        } finally {
            // Stops the server even if launching or drawing threw.
            server.stop();
        }
    }
}
