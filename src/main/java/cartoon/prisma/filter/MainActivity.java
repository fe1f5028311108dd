/*
 * Home screen of the app: tapping the pick tile plays a bounce, waits one second, checks for a
 * network and opens the system image picker. The picked image goes to UCrop, and a successful crop
 * opens ArtifactActivity with the cropped file's URI. Request code 11 brings the pick back through
 * onActivityResult, and UCrop's own request code brings the crop back through the same callback.
 * On creation the screen also shows a banner, logs a view event and fetches a remote ad config,
 * whose chosen keys it stores in AdPrefs. On each resume it asks for storage write permission
 * where the platform needs it.
 */
package cartoon.prisma.filter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.ContentViewEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    LinearLayout pipLayout;
    Animation bounceAnimation;
    LinearLayout savedImageLayout;
    LinearLayout rateLayout;
    private TextView privacyTextView;
    private Button rateUsButton;
    private Button shareButton;
    private Button moreAppButton;

    public LinearLayout adLayout;

    /**
     * Request code for the image picker; onActivityResult compares against it to tell a pick
     * result from a crop result.
     */
    int pickRequestCode = 11;
    /**
     * Static, so it outlives this activity for the life of the process; it holds the URI of the
     * picked original, not the cropped file.
     */
    public static Uri selectedImageUri;

    /**
     * Display Crop Error
     */
    private void showCropError(Intent result) {
        // Used when UCrop put no error into the result intent.
        String errorMessage = "unexpected_error";
        // The fallback message shows briefly and a real crop error shows for longer.
        int length = Toast.LENGTH_SHORT;
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            errorMessage = cropError.getMessage();
            length = Toast.LENGTH_LONG;
        }
        Toast.makeText(this, errorMessage, length)
                .show();
    }

    /**
     * Start UCrop
     */
    private void startCrop(Uri uri) {
        // The name is fixed in the cache directory, so each crop overwrites the file left by the
        // previous one.
        String destinationFileName = "crop" + ".jpg";

        // UCrop reads from the picked URI and writes the cropped JPEG to the file URI in the
        // cache.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        UCrop.Options options = new UCrop.Options();
        // Colors come from resources and style UCrop's toolbar, status bar and active controls.
        options.setToolbarColor(getResources().getColor(R.color.appcolor));
        options.setToolbarWidgetColor(getResources().getColor(R.color.whiteOrg1));
        options.setStatusBarColor(getResources().getColor(R.color.appcolor));
        options.setActiveWidgetColor(getResources().getColor(R.color.whiteOrg));
        options.setToolbarTitle("Crop");
        uCrop.withOptions(options);

        // UCrop runs as a separate activity started for result, so its outcome comes back in
        // onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(MainActivity.this);
    }

    /**
     * Handle Crop result and error
     */
    private void handleCropResult(Intent result) {
        // The fullscreen ad is requested before the output is checked, so it appears on both
        // success and failure.
        AdManager.showFullscreenAd(getApplicationContext());
        // Gives the destination URI set in startCrop, or null when the result intent carries none.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Log.e("", "");
            Intent in = new Intent(MainActivity.this, ArtifactActivity.class);
            // The URI is passed as a string extra under "image", so the receiving screen has to
            // parse it back into a Uri.
            in.putExtra("image", "" + resultUri);
            startActivity(in);
        } else {
            Toast.makeText(MainActivity.this, "Failed To Crop", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE and returns true just when it is granted.
     */
    private boolean hasStoragePermission() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // When the system asks for a rationale, only a toast is shown and no dialog is requested,
        // so the user has to grant the permission in settings. Otherwise the request goes out with
        // code 1, which onRequestPermissionsResult matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Explain why the permission is needed.
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Queues a POST to the ad config URL and returns at once; the response is handled later in the
     * listener, so nothing is stored by the time this method ends.
     */
    public void loadAdConfig() {
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.adconfig.example/apps/ads/adver.json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The top-level object is keyed by this app's package name;
                                // getString returns that entry as text, which is then parsed as
                                // its own JSON object.
                                JSONObject obj = new JSONObject(response);
                                String packageData = obj.getString(getPackageName());
                                JSONObject packageObj = new JSONObject(packageData);

                                // Every key read here is required. A missing key throws
                                // JSONException before any AdPrefs setter runs, so the stored
                                // config is either replaced in full or left as it was.
                                String adsType = packageObj.getString("adType_banner");
                                String adsType1 = packageObj.getString("adType_full");
                                String ads_key1 = packageObj.getString("f_banner");
                                String ads_key2 = packageObj.getString("f_full");

                                String key1 = packageObj.getString("ad1");
                                String key2 = packageObj.getString("ad2");
                                String key3 = packageObj.getString("appnext");
                                String key4 = packageObj.getString("inmobi");

                                // type "1" keeps the f_banner / f_full value
                                if (adsType.equals("0")) {
                                    ads_key1 = key1;
                                } else if (adsType.equals("2")) {
                                    ads_key1 = key3;
                                } else if (adsType.equals("3")) {
                                    ads_key1 = key4;
                                } else if (!adsType.equals("1")) {
                                    ads_key1 = "";
                                }

                                // The fullscreen key follows the same mapping from adType_full,
                                // except that type "0" takes ad2 instead of ad1.
                                if (adsType1.equals("0")) {
                                    ads_key2 = key2;
                                } else if (adsType1.equals("2")) {
                                    ads_key2 = key3;
                                } else if (adsType1.equals("3")) {
                                    ads_key2 = key4;
                                } else if (!adsType1.equals("1")) {
                                    ads_key2 = "";
                                }
                                AdPrefs.setAdsType(adsType);
                                AdPrefs.setAdsType1(adsType1);
                                AdPrefs.setKey1(ads_key1);
                                AdPrefs.setKey2(ads_key2);
                            } catch (JSONException e) {
                                // malformed config is ignored
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        // Returns the named field of a JSON string, or null after printing the
                        // trace when the text can't be parsed or lacks the field.
                        public String params(String json,String name){
                            try {
                                JSONObject jobject = new JSONObject(json);
                                return jobject.getString(name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return null;
                            }}

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            NetworkResponse response = error.networkResponse;
                            // Only an HTTP reply with a body is decoded; an error with no
                            // networkResponse, such as a timeout or a lost connection, goes
                            // straight to the stack trace.
                            if (response != null && response.data != null) {
                                int statusCode = response.statusCode;
                                String result = null;
                                try {
                                    // The body bytes are read as UTF-8, and the "message" field is
                                    // then extracted with params.
                                    result = new String(response.data, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                result = params(result, "message");
                            }
                            error.printStackTrace();
                        }
                    }) {
                // Content type of the request body
                @Override
                public String getBodyContentType() {
                    // Declares a form-encoded UTF-8 body for the POST; this request supplies no
                    // form parameters of its own.
                    String iso = "UTF-8";
                    return "application/x-www-form-urlencoded; charset=" + iso;
                }
            };
            // The request goes on the shared queue held by VolleySingleton; Volley runs it off the
            // main thread and calls the listeners back on the main thread.
            VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick that carries data moves on to cropping, and a successful pick with no
        // data shows a toast and closes this screen. A cancelled pick matches none of the branches
        // and is ignored.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked URI is both kept in the static field and handed to UCrop.
                selectedImageUri = data.getData();
                startCrop(data.getData());
            } else {
                Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (UCrop.REQUEST_CROP == requestCode && UCrop.RESULT_ERROR != resultCode) {
            Log.e("crop", "if");
            if (resultCode == RESULT_OK) {
                Log.e("crop1", "if");
                handleCropResult(data);
            } else {
                Intent back = new Intent(MainActivity.this, MainActivity.class);
                startActivity(back);
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            // The remaining case is UCrop.RESULT_ERROR, whose intent carries the error that
            // showCropError displays.
            showCropError(data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main1);
        // One Animation object is shared by all three tiles, and each click sets its interpolator
        // before starting it.
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        pipLayout = findViewById(R.id.pip);

        adLayout = findViewById(R.id.llAdview);
        // The banner is placed into the llAdview container once, when the screen is created.
        AdManager.showBanner(adLayout, getApplicationContext());

        savedImageLayout = findViewById(R.id.layout_savedimage);
        rateLayout = findViewById(R.id.layout_rate);
        rateUsButton = findViewById(R.id.rateus);
        shareButton = findViewById(R.id.share);
        moreAppButton = findViewById(R.id.moreapp);
        privacyTextView = findViewById(R.id.pp);

        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent internet = new Intent(Intent.ACTION_VIEW);
                internet.setData(Uri.parse("https://policy.example/Privacy%20Policy/cartoonprismaeffect.html"));
                startActivity(internet);
            }
        });

        pipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Gives the bounce a damped wobble that settles at its end value; see
                // DecayingWaveInterpolator.
                bounceAnimation.setInterpolator(new DecayingWaveInterpolator(MainActivity.this, 0.2, 20));
                pipLayout.startAnimation(bounceAnimation);
                pipLayout.startAnimation(bounceAnimation);
                // The one-second delay lets the bounce play before the picker opens, and the
                // network check runs when the delay ends, not at tap time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no network, only a toast appears and the picker is not opened.
                        if (!AdManager.isNetworkAvailable(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "Please Connect with Internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            // Request code 11 brings the picked image back to onActivityResult.
                            startActivityForResult(intent, pickRequestCode);
                        }
                    }
                }, 1000);
            }
        });

        savedImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bounceAnimation.setInterpolator(new DecayingWaveInterpolator(MainActivity.this, 0.2, 20));
                savedImageLayout.startAnimation(bounceAnimation);
                savedImageLayout.startAnimation(bounceAnimation);
                // The saved images screen opens right away, without the delay that the pick tile
                // uses.
                Intent i = new Intent(MainActivity.this, SavedImage.class);
                startActivity(i);
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bounceAnimation.setInterpolator(new DecayingWaveInterpolator(MainActivity.this, 0.2, 20));
                rateLayout.startAnimation(bounceAnimation);
                rateLayout.startAnimation(bounceAnimation);
                // Opens the store's web page; where nothing handles web links, the store app's
                // market link is tried.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Logs a content view named Splash to Crashlytics Answers each time this screen is
        // created.
        com.crashlytics.android.answers.Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Splash").putContentType("Splash").putContentId("Splash"));
        // Any failure while building or queueing the config request is printed and never stops
        // start-up.
        try {
            loadAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 1, the storage request from requestStoragePermission, is handled, and its
        // outcome is only logged, never shown to the user.
        switch (requestCode) {
            case 1:
                String toastStr = "";
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toastStr = "Permission Granted, Now you can use local drive .";
                } else {
                    toastStr = "Permission Denied, You cannot use local drive .";
                }
                Log.e("value", toastStr);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runtime permissions exist only from API 23 (Android 6.0). Because this check runs on
        // every resume, the request or the rationale toast repeats each time the screen comes back
        // without the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            }
        }
    }

    /**
     * Damped cosine interpolator: the output starts at 0, overshoots and then oscillates around 1,
     * with swings that shrink as e^(-input/decay).
     */
    class DecayingWaveInterpolator implements Interpolator {
        private double decay = 1;
        private double frequency = 10;

        DecayingWaveInterpolator(MainActivity mainActivity, double i, double i2) {
            decay = 0.2;
            frequency = 20;
        }

        @Override
        public float getInterpolation(float input) {
            // Computes 1 - e^(-input/decay)·cos(frequency·input). With decay 0.2 and frequency 20,
            // input 0 gives 1 - 1·1 = 0, and input 1 gives about 1 - 0.0067·0.408 ≈ 0.997, so the
            // animation ends almost exactly on its target.
            return (float) (1f + (-1 * Math.pow(Math.E, -input / decay) *
                    Math.cos(frequency * input)));
        }
    }
}
