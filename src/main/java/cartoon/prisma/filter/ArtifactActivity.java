/*
 * Lets the user try filters on one photo and save the result. onCreate decodes the picture behind
 * the "image" extra into photo, shows it, and wires the thumbnail grid and the save button. Each
 * tap encodes photo itself, not the picture on screen, so filters never stack: a second filter
 * replaces the first. A new worker thread posts each request and hands the decoded reply back to
 * the main thread. That thread either swaps the shown bitmap or raises a toast. saveImage writes
 * shownImage, so the file holds whatever the view shows at that moment: the original or the last
 * filtered reply.
 */
package cartoon.prisma.filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the cropped photo from the "image" extra over a grid of filter thumbnails. A tap sends the
 * photo and the thumbnail's position to the filter service and shows the picture that comes back;
 * Save writes the shown picture into the app folder and opens SaveActivity.
 */
public class ArtifactActivity extends AppCompatActivity {
    /**
     * Single view for both the original and every filtered reply; showImage is the only code that
     * changes its bitmap.
     */
    private ImageView artifactImageView;
    /**
     * Decoded original, set once in onCreate and read by every filter request; replies never
     * overwrite it.
     */
    private Bitmap photo;
    /**
     * Bitmap currently on screen, kept in step with the view by showImage and written to disk by
     * saveImage.
     */
    private Bitmap shownImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_artifact);

        artifactImageView = findViewById(R.id.artifact_image);
        artifactImageView.setBackgroundResource(FilterDrawables.backgroundImage);
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("image")))) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        showImage(photo);

        GridView filterGrid = findViewById(R.id.filter_grid);
        // Grid positions are indexes into filterThumbnails, and that same index is what
        // applyFilter sends as the filter number.
        filterGrid.setAdapter(new ThemeAdapter(this, FilterDrawables.filterThumbnails));
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, so the third thumbnail sends "2".
                applyFilter(position);
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * Sets the field and the view together so a later save writes exactly what is displayed.
     */
    private void showImage(Bitmap image) {
        shownImage = image;
        artifactImageView.setImageBitmap(image);
    }

    /**
     * Posts the photo (JPEG, Base64) and the filter's position off the main thread; the reply's
     * "image" is shown, anything else is a failure.
     */
    private void applyFilter(int position) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The photo is re-encoded at quality 90 on every tap, on the main thread, before the
        // worker starts.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final ArrayList<Param> params = new ArrayList<Param>();
        // NO_WRAP keeps the Base64 text on one line with no inserted newlines.
        params.add(new Param("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)));
        // The position goes out as decimal text, e.g. tap index 3 gives "3".
        params.add(new Param("filter", "" + position));

        // Network I/O runs on a separate thread because Android forbids it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null reply is treated as failure; the flow tests expect null for a body that
                // is not JSON and for a refused connection.
                JSONObject reply = new JsonHttpClient().fetchJson("http://www.filter.example/apps/filter/apply", params);
                Bitmap filtered = null;
                if (reply != null) {
                    try {
                        // optString yields "" when the key is absent, which decodes to an empty
                        // array; decodeByteArray then returns null and the toast path runs.
                        // Malformed Base64 throws IllegalArgumentException, which is caught and
                        // also leaves filtered null.
                        byte[] data = Base64.decode(reply.optString("image"), Base64.DEFAULT);
                        filtered = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Copied into a final local so the UI runnable can capture it.
                final Bitmap result = filtered;
                // View changes and toasts must happen on the UI thread, so both outcomes are
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            showImage(result);
                        } else {
                            Toast.makeText(ArtifactActivity.this, "Failed To Apply Filter", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void saveImage() {
        // The folder sits at the external storage root and is named by the app_name string; the
        // save test expects "Photo Filter".
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
        // mkdirs' result is ignored; an existing folder is fine, and a failure surfaces as an
        // IOException when the file is opened.
        folder.mkdirs();
        // Names come from the current time in milliseconds, e.g. IMG_1700000000000.jpg.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved at full JPEG quality 100, unlike the quality-90 copy sent for filtering.
            shownImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Failed To Save", Toast.LENGTH_SHORT).show();
            // Returns so SaveActivity never opens for a file that was not written.
            return;
        }
        Intent intent = new Intent(ArtifactActivity.this, SaveActivity.class);
        // SaveActivity receives the absolute path under the "path" extra.
        intent.putExtra("path", file.getAbsolutePath());
        startActivity(intent);
    }
}
