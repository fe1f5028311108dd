/*
 * Lists the entries of the app-named folder at the root of external storage, either in a
 * one-column list or in a two-column grid. setupViews wires the back and toggle buttons and loads
 * once. Each toggle flips the static layoutMode, swaps the button icon and reloads, which rebuilds
 * the path arrays and creates a new SavedImageAdapter. The layout choice and the path list are
 * static, so they outlive this activity for the life of the process.
 */
package cartoon.prisma.filter;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedImage extends AppCompatActivity {

    public static int layoutMode = 0; // 0 for List, 1 for grid
    public ImageView backButton;
    public ImageView gridButton;
    public RecyclerView imageList;
    /**
     * Rebuilt from scratch on every load, holding each entry's absolute path in the order
     * listFiles returns them.
     */
    public static ArrayList<String> savedImagePaths;
    private SavedImageAdapter imageAdapter;
    private String[] imagePaths;
    private String[] imageNames;
    private File[] imageFiles;
    public File saveDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);
        setupViews();
    }

    private void loadSavedImages() {
        savedImagePaths = new ArrayList<String>();
        File extStorageDirectory = Environment.getExternalStorageDirectory();

        // The folder name comes from the app_name string resource.
        File folder = new File(extStorageDirectory.getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator);
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(SavedImage.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                saveDirectory.mkdirs();
            }

            if (saveDirectory.isDirectory()) {
                // Every entry in the folder is included, whether it is a file or not, in listFiles
                // order, which is not sorted.
                imageFiles = saveDirectory.listFiles();
                imagePaths = new String[imageFiles.length];
                imageNames = new String[imageFiles.length];
                for (int i = 0; i < imageFiles.length; i++) {
                    imagePaths[i] = imageFiles[i].getAbsolutePath();
                    imageNames[i] = imageFiles[i].getName();
                    savedImagePaths.add(imageFiles[i].getAbsolutePath());
                }
            }

            // When the folder holds no entries, the RecyclerView is left untouched and keeps
            // whatever adapter and layout it already had.
            if (imagePaths.length != 0) {
                ArrayList<String> backgroundArray = new ArrayList<String>(Arrays.asList(imagePaths));
                imageAdapter = new SavedImageAdapter(this, backgroundArray);
                imageList.setHasFixedSize(true);
                imageList.setNestedScrollingEnabled(false);
                // layoutMode 0 selects a vertical list; any other value selects a two-column grid.
                if (layoutMode == 0) {
                    imageList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                } else {
                    imageList.setLayoutManager(new GridLayoutManager(this, 2));
                }
                imageList.setAdapter(imageAdapter);
            }
        } catch (Exception e) {
            // Any exception during the load is printed, and the list stays as it was before this
            // load.
            e.printStackTrace();
        }
    }

    public void setupViews() {
        // A fullscreen ad is requested every time this screen is created.
        AdManager.showFullscreenAd(getApplicationContext());
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImage.this.onBackPressed();
            }
        });
        gridButton = findViewById(R.id.btnGrid);
        imageList = findViewById(R.id.rcv_user_image);
        gridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mode between 0 and 1 and shows the icon for the other mode:
                // ic_square while in grid mode, ic_grid while in list mode.
                if (layoutMode == 0) {
                    layoutMode = 1;
                    gridButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_square));
                } else if (layoutMode == 1) {
                    layoutMode = 0;
                    gridButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
                }
                // The folder is read again and a new adapter is built, so entries added since the
                // last load also appear.
                loadSavedImages();
            }
        });
        loadSavedImages();
    }
}
