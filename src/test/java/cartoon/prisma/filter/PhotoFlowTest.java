/*
 * Follows a photo through the app using real files and loopback HTTP. The steps are: pick and crop
 * from the home screen, filter in ArtifactActivity, save, and share from SaveActivity. The crop
 * step feeds UCropActivity's own result back to MainActivity, as the system would. Filter calls
 * reach either StubServer or a throwaway HttpServer, which answering puts behind the JVM proxy
 * properties. Tests that set those properties clear them afterwards so later tests connect
 * normally. Background replies are awaited with Waits.until or toast checks, not fixed sleeps.
 */
package cartoon.prisma.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A 40x30 grey JPEG recreated before each test, used as the picked picture.
     */
    private File photo;

    @Before
    public void makePhoto() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        photo = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Mounted storage and the granted permission let the save and pick paths run instead of
        // stopping early.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Bitmap shown(Activity activity) {
        // Assumes the image view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.artifact_image)).getDrawable()).getBitmap();
    }

    private ArtifactActivity openArtifact() {
        Intent intent = new Intent().putExtra("image", "" + Uri.fromFile(photo));
        return Robolectric.buildActivity(ArtifactActivity.class, intent).setup().get();
    }

    /**
     * Taps the pick area, returns the picture as the gallery would, then crops it through the UCrop
     * stand-in and hands its result back as the system would.
     */
    private static MainActivity pickAndCrop(Uri picture) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.pip).performClick();
        // Runs main-looper work due within one second, so tasks the click posts with a delay
        // happen before the pick intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answers the pick as a gallery would, with the picture as the result's data.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent cropRequest = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // Whatever code and intent UCropActivity set, success or error, goes back to MainActivity
        // unchanged.
        shadowOf(home).receiveResult(cropRequest, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        return home;
    }

    @Test
    public void pickAndCropOpenFilterScreen() throws Exception {
        MainActivity home = pickAndCrop(Uri.fromFile(photo));
        Intent artifact = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtifactActivity.class.getName(), artifact.getComponent().getClassName());
        File cropped = new File(Uri.parse(artifact.getStringExtra("image")).getPath());
        assertNotEquals(photo, cropped);
        // The crop must write a new file with the same bytes as the original.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(cropped.toPath()));
    }

    @Test
    public void offlinePickOnlyToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and none listed, tapping pick should only toast and start
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.pip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please Connect with Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void failedCropShowsErrorAndCancelledCropReopensHome() throws Exception {
        File missing = new File(folder.getRoot(), "missing.jpg");
        MainActivity home = pickAndCrop(Uri.fromFile(missing));
        // A missing source makes the crop fail, and the error toast should include the missing
        // path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(missing.getPath()));

        shadowOf(home).clearNextStartedActivities();
        // A cancelled crop result is expected to restart MainActivity.
        home.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterShowsTheServersPictureForThePosition() throws Exception {
        StubServer server = StubServer.start(folder.getRoot());
        try {
            ArtifactActivity artifact = openArtifact();
            Bitmap original = shown(artifact);
            GridView grid = artifact.findViewById(R.id.filter_grid);
            assertEquals(FilterDrawables.filterThumbnails.length, grid.getAdapter().getCount());

            // performItemClick with a null view still fires the listener with position 3.
            grid.performItemClick(null, 3, 0);
            // Reference inequality suffices because showImage replaces the bitmap object when a
            // reply arrives.
            Waits.until(() -> shown(artifact) != original);
            Bitmap third = shown(artifact);
            assertEquals(original.getWidth(), third.getWidth());
            assertEquals(original.getHeight(), third.getHeight());
            // Same dimensions but different pixels, so the reply really differs from the original.
            assertFalse(third.sameAs(original));

            // Position 10 must yield a picture unlike position 3's, showing the position reaches
            // the server.
            grid.performItemClick(null, 10, 0);
            Waits.until(() -> shown(artifact) != third);
            assertFalse(shown(artifact).sameAs(third));
        } finally {
            server.stop();
        }
    }

    /** A loopback server behind the JVM proxy that answers every request with the given text. */
    private static HttpServer answering(String reply, StringBuilder received) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.append(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, reply.length());
            exchange.getResponseBody().write(reply.getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return server;
    }

    @Test
    public void filterFailureKeepsThePhoto() throws Exception {
        HttpServer server = answering("<html>busy</html>", new StringBuilder());
        try {
            // The first pass gets an HTML body that is not JSON. The proxy properties stay pointed
            // at the stopped server, so the second pass meets a refused connection. Both must end
            // in the same toast.
            for (int attempt = 0; attempt < 2; attempt++) {
                ArtifactActivity artifact = openArtifact();
                Bitmap original = shown(artifact);
                // Cleared so the wait below sees only the toast from this tap.
                ShadowToast.reset();
                ((GridView) artifact.findViewById(R.id.filter_grid)).performItemClick(null, 1, 0);
                Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("Failed To Apply Filter", ShadowToast.getTextOfLatestToast());
                // The very same Bitmap object must still be shown.
                assertEquals(original, shown(artifact));
                server.stop(0);
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void fetchJsonEscapesQuotesAndRejectsNonJson() throws Exception {
        StringBuilder received = new StringBuilder();
        HttpServer server = answering("{\"ok\": true}", received);
        try {
            ArrayList<Param> params = new ArrayList<>(Arrays.asList(new Param("name", "a\"b'c")));
            assertTrue(new JsonHttpClient().fetchJson("http://www.filter.example/x", params).getBoolean("ok"));
            // a"b'c is expected to arrive as name=a\"b\'c after URL decoding, with both quote
            // kinds backslash-escaped.
            assertEquals("name=a\\\"b\\'c", received.toString());
        } finally {
            server.stop(0);
        }
        // A non-JSON body must make fetchJson return null rather than throw.
        server = answering("not json", received);
        try {
            assertNull(new JsonHttpClient().fetchJson("http://www.filter.example/x", new ArrayList<Param>()));
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void saveWritesShownPictureAndOpensSaveScreen() throws Exception {
        ArtifactActivity artifact = openArtifact();
        artifact.findViewById(R.id.save).performClick();
        Intent save = shadowOf(artifact).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        File saved = new File(save.getStringExtra("path"));
        // The saved file must sit in the "Photo Filter" folder at the external storage root and be
        // non-empty.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Filter"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void saveScreenShowsPathSharesAndGoesBack() throws Exception {
        File saved = folder.newFile("saved.jpg");
        // REPLACE_EXISTING is needed because newFile already created an empty saved.jpg.
        Files.copy(photo.toPath(), saved.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("path", saved.getPath())).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertEquals("Save to : " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        int[] buttons = {R.id.facebook, R.id.insta, R.id.whatsup, R.id.share};
        // The generic share button has no target package, hence null.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], share.getPackage());
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // Shares go out as content URIs; reading one back must give the saved file's exact
            // bytes.
            assertEquals("content", uri.getScheme());
            try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
            }
        }
        screen.findViewById(R.id.back).performClick();
        // Back only finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
