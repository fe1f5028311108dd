/*
 * Starts the app from the manifest's launcher intent rather than a named class. It checks that
 * this yields MainActivity with MyApplication as the running Application. It then checks the
 * visible home controls, the first analytics log entry and a single storage-permission request.
 */
package cartoon.prisma.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreenAndAsksForStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the launch intent keeps the test tied to whatever the manifest
        // marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(home instanceof MainActivity);
        assertSame(app, MyApplication.getInstance());
        for (int id : new int[]{R.id.pip, R.id.layout_savedimage, R.id.layout_rate, R.id.pp}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The rate-us view is expected hidden while the other home controls are visible.
        assertEquals(View.GONE, home.findViewById(R.id.rateus).getVisibility());
        // Index 0 means the splash event must be the first entry logged under the "Answers" tag.
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("name=Splash"));
        // The most recent permission request must ask for exactly one permission, external storage
        // writes.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }
}
