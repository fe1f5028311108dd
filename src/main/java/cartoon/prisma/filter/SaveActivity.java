/*
 * Result screen for a saved image: it reads the file path from the "path" extra, shows the image,
 * asks the media scanner to index it and wires six buttons. Four of them share the image. Each
 * builds a content URI for the file through FileProvider, using the authority packageName +
 * ".my.package.name.provider", grants the receiver read access and sends ACTION_SEND through a
 * chooser. The chooser is limited by package name to Facebook, Instagram or WhatsApp, or left open
 * to any app. Save only shows the path, and both the back button and the system back key close the
 * screen.
 */
package cartoon.prisma.filter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class SaveActivity extends AppCompatActivity {

    private ImageView mainImageView;
    private Button shareButton;
    private Button saveButton;
    private Button facebookButton;
    private Button instagramButton;
    private Button whatsappButton;
    private Button backButton;
    private Uri imageUri;
    private String imagePath;

    public void goBack() {
        finish();
    }

    public void shareToFacebook() {
        new StringBuilder("file://").append(imagePath);
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(imagePath));
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        // setPackage limits the chooser to the Facebook app.
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");
        // Without this flag, the receiving app couldn't read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));
    }

    public void shareToInstagram() {
        new StringBuilder("file://").append(imagePath);
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(imagePath));
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));
    }

    public void showSavePath() {
        // No file is written here; the toast only reports the path received in the extra.
        Toast.makeText(this, "Save to : " + imagePath, Toast.LENGTH_LONG).show();
    }

    public void shareToAnyApp() {
        new StringBuilder("file://").append(imagePath);
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(imagePath));
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));
    }

    public void shareToWhatsapp() {
        // A VmPolicy built with no options replaces any VM policy set earlier, turning off its
        // checks for the rest of the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        new StringBuilder("file://").append(imagePath);
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(imagePath));
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen ad is requested every time this screen is created, before the window is
        // set up.
        AdManager.showFullscreenAd(getApplicationContext());
        // requestWindowFeature has to be called before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.save_activity);

        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.insta);
        whatsappButton = findViewById(R.id.whatsup);
        shareButton = findViewById(R.id.share);
        saveButton = findViewById(R.id.save);
        backButton = findViewById(R.id.back);

        findViewById(R.id.savell);
        findViewById(R.id.backll);
        findViewById(R.id.facebookll);
        findViewById(R.id.install);
        findViewById(R.id.whatsupll);
        findViewById(R.id.sharell);

        mainImageView = findViewById(R.id.mainImageView);
        imagePath = getIntent().getStringExtra("path");
        Log.e("path", imagePath);
        mainImageView.setImageURI(Uri.parse("file://" + imagePath));
        // The scan request lets the media store, and through it gallery apps, list the file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
        imageUri = Uri.parse(imagePath);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSavePath();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToFacebook();
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToInstagram();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWhatsapp();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToAnyApp();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
