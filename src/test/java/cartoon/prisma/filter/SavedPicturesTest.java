/*
 * Exercises SavedImage as opened from the home screen against real JPEGs in the "Photo Filter"
 * folder. It covers listing, the one-per-row versus grid toggle and its icon, sharing a row's
 * file, and deleting with a confirm dialog whose cancel keeps the file. The empty-folder case and
 * the home screen's rate and privacy links are covered too. Storage is mounted before each test
 * and the static layout mode is reset, since it would otherwise carry over.
 */
package cartoon.prisma.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
    private File folder;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "Photo Filter");
        folder.mkdirs();
        // layoutMode is static; 0 is the mode these tests expect first, one picture per row.
        SavedImage.layoutMode = 0;
    }

    private File picture(String name, int color) throws Exception {
        // A 20x20 solid-colour JPEG, so each file decodes to a real bitmap.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static SavedImage openFromHome() {
        // Opening through the home screen's button also checks that this button targets
        // SavedImage.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_savedimage).performClick();
        Intent saved = shadowOf(home).getNextStartedActivity();
        assertEquals(SavedImage.class.getName(), saved.getComponent().getClassName());
        return Robolectric.buildActivity(SavedImage.class, saved).setup().get();
    }

    private static int shownIcon(SavedImage screen) {
        // Reports which drawable resource the toggle button's current icon was created from.
        return shadowOf(screen.gridButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTogglesSharesAndDeletes() throws Exception {
        File first = picture("a.jpg", Color.RED);
        File second = picture("b.jpg", Color.BLUE);
        SavedImage screen = openFromHome();
        RecyclerView list = screen.imageList;
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.img_content)).getDrawable()).getBitmap());
        }

        // After one toggle the two pictures share a single row and the icon becomes ic_square; a
        // second toggle restores two rows and ic_grid.
        screen.gridButton.performClick();
        assertEquals(1, list.getChildCount());
        assertEquals(2, ((ViewGroup) list.getChildAt(0)).getChildCount());
        assertEquals(R.drawable.ic_square, shownIcon(screen));
        screen.gridButton.performClick();
        assertEquals(2, list.getChildCount());
        assertEquals(R.drawable.ic_grid, shownIcon(screen));

        View row = list.getChildAt(0);
        // Row 0 is assumed to show savedImagePaths entry 0.
        File rowFile = new File(SavedImage.savedImagePaths.get(0));
        row.findViewById(R.id.img_share_image).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        try (InputStream in = screen.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(rowFile.toPath()), in.readAllBytes());
        }

        row.findViewById(R.id.img_delete).performClick();
        // The negative button must leave both files in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.exists() && second.exists());
        row.findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rowFile.exists());
        // Only the row's file is removed and the list shrinks to one row.
        assertTrue(first.exists() || second.exists());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void emptyFolderShowsNoRows() {
        // With nothing in the folder the list has no rows.
        assertEquals(0, openFromHome().imageList.getChildCount());
    }

    @Test
    public void rateAndPrivacyOpenTheirPages() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=cartoon.prisma.filter", rate.getDataString());
        // Both home links must open ACTION_VIEW intents with their exact web pages.
        home.findViewById(R.id.pp).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/Privacy%20Policy/cartoonprismaeffect.html", privacy.getDataString());
    }
}
