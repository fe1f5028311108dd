/*
 * Shows banner and interstitial ads from one of several ad SDKs, picked at run time by selector
 * strings read from AdPrefs. showBanner builds a view for the chosen network and puts it into the
 * caller's container, and the SDK's callbacks then update that container. showFullscreenAd counts
 * its calls in preferences and loads an interstitial only when the count has reached 3, then shows
 * the ad from the load callback as soon as it arrives. The static interstitialState field is
 * shared by all interstitial branches, so only one interstitial request runs at a time, and Google
 * and Facebook load failures are reported to Answers.
 */
package cartoon.prisma.filter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class AdManager {
     public static String lastBannerKey = "";
    public static String lastFullKey = "";
    /**
     * Gate for every interstitial branch: a new request starts only while this equals "load", and
     * "inprogress" blocks further requests until a close or error callback sets it back to "load".
     */
    public static String interstitialState="load";
    /**
     * Reads the banner selector and id on each call and adds a new ad view for that network to
     * bannerContainer; results arrive later through listener callbacks on the same container.
     */
    public static void showBanner(final LinearLayout bannerContainer, Context context){
        try {
            // ADS_TYPE picks the banner network: "0" Google, "1" Facebook Audience Network, "2"
            // Appnext, "3" nothing; any other value matches no branch and leaves the container as
            // it was.
            if(AdPrefs.getAdsType().equals("0")){
                // key1 holds the banner id for whichever network is selected; an empty id means no
                // banner is requested.
                String bannerId= AdPrefs.getKey1();
                if(!bannerId.isEmpty()){

                    // Clearing first makes a repeated call replace the previous Google banner
                    // instead of stacking a second one under it.
                    bannerContainer.removeAllViews();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView.setAdUnitId(bannerId);

                    Log.d("onAdLoaded","Google Banner Key "+bannerId);

                    if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                        adView.loadAd(adRequest); }
                    // The container is shown before the load result is known; onAdFailedToLoad
                    // hides it again if no ad arrives.
                    bannerContainer.addView(adView);
                    bannerContainer.setVisibility(View.VISIBLE);

                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            bannerContainer.setVisibility(View.VISIBLE);
                            Log.d("onAdLoaded","Google onAdLoaded: ");


                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // Hiding the container on failure avoids an empty strip, and the error
                            // code goes into all three Answers fields, so code 3 is logged as
                            // "Google Banner Ads - 3".
                            bannerContainer.setVisibility(View.GONE);
                            Answers.getInstance().logContentView(new ContentViewEvent()
                                    .putContentName("Google Banner Ads - "+i)
                                    .putContentType("Google Banner Ads - "+i)
                                    .putContentId("Google Banner Ads - "+i));
                            Log.d("onAdLoaded","Google onAdFailedToLoad: "+i);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.d("onAdLoaded","Google onAdOpened: ");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d("onAdLoaded","Google onAdClosed: ");


                        }
                    });
                }else{
                    // In the Google branch only, an empty id hides the container.
                    bannerContainer.setVisibility(View.GONE);
                }
            }else if(AdPrefs.getAdsType().equals("1")){

                String bannerId= AdPrefs.getKey1();

                if(!bannerId.isEmpty()){
                    // The Facebook view takes its placement id in the constructor and has a fixed
                    // 50dp height.
                    AdView adView = new AdView(context, bannerId, AdSize.BANNER_HEIGHT_50);

                    // Unlike the Google branch, the container's existing children and its
                    // visibility are left as they are.
                    bannerContainer.addView(adView);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only errors are acted on here: the SDK's error message is logged to
                            // Answers, while load, click and impression callbacks do nothing.
                            Answers.getInstance().logContentView(new ContentViewEvent()
                                    .putContentName("Facebook Banner Ads - "+adError.getErrorMessage())
                                    .putContentType("Facebook Banner Ads - "+adError.getErrorMessage())
                                    .putContentId("Facebook Banner Ads - "+adError.getErrorMessage()));
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Loading starts only after the listener is attached, so an early failure
                    // still reaches onError.
                    adView.loadAd();
                }

            }else if(AdPrefs.getAdsType().equals("2")){
                String bannerId= AdPrefs.getKey1();
                if(!bannerId.isEmpty()){
                    // The Appnext listener only forwards each callback to its superclass, so
                    // nothing here reacts to load or error results.
                    BannerView banner = new BannerView(context);
                    banner.setPlacementId(bannerId);

                    banner.setBannerSize(BannerSize.BANNER);

                    bannerContainer.addView(banner);
                    banner.setBannerListener(new BannerListener() {

                        @Override
                        public void onError(AppnextError error) {
                            super.onError(error);
                        }

                        @Override
                        public void adImpression() {
                            super.adImpression();
                        }

                        @Override
                        public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                            super.onAdLoaded(bannerId, creativeType);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    });
                    // A plain BannerAdRequest asks for an ad with the SDK's default request
                    // options.
                    banner.loadAd(new BannerAdRequest());
                }

            }else if(AdPrefs.getAdsType().equals("3")){

                String bannerId= AdPrefs.getKey1();
                if(!bannerId.isEmpty()){
                }

            }

        } catch (Exception e) {
            // Any exception, for example from reading preferences or building a view, is only
            // printed, and the container stays in whatever state it reached.
            e.printStackTrace();
        }
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network; the first connected one returns true.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((ni != null) && (ni.isConnected())) {
            return true;
        }
        ni = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((ni != null) && (ni.isConnected())) {
            return true;
        }
        // The active network covers a connection of any other type that the Wi-Fi and mobile
        // checks did not match.
        ni = connectivity.getActiveNetworkInfo();
        if ((ni != null) && (ni.isConnected())) {
            return true;
        }
        return false;
    }
    /**
     * Called once per trigger point; only every fourth call tries to load and show an
     * interstitial, and the display happens later, from the SDK's load callback.
     */
    public static void showFullscreenAd(final Context context){

        try {


            // The counter lives in preferences, so it persists across launches. Starting from 0,
            // three calls raise it to 1, 2 and 3, and the fourth call sees 3 and makes the
            // attempt.
            if( AdPrefs.getFullScreenCount()==3) {
                // The counter resets before the gate and key are checked, so a fourth call made
                // while a request is pending, or with an empty key, shows nothing and counting
                // starts again.
                AdPrefs.setFullScreenCount(0);
                // ADS_TYPE1 selects the interstitial network separately from the banner selector,
                // with the same "0" to "3" meanings.
                if (AdPrefs.getAdsType1().equals("0")) {

                    // Skips the whole request while an earlier interstitial is still loading or on
                    // screen.
                    if (interstitialState.equals("load")) {
                        final String key = AdPrefs.getKey2();
                        // The ad object is built before the key check, but it only loads when key2
                        // is non-empty.
                        final com.google.android.gms.ads.InterstitialAd fullscreenAd = new com.google.android.gms.ads.InterstitialAd(context);
                        if (key != null && !key.isEmpty()) {

                            Log.d("onAdLoaded", "Google Fullacreen " + key);
                            // The gate is set before the load starts, so a call that arrives
                            // during loading sees "inprogress" and does nothing.
                            interstitialState = "inprogress";
                            fullscreenAd.setAdUnitId(key);
                            fullscreenAd.loadAd(new AdRequest.Builder().build());
                            fullscreenAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                                @Override
                                public void onAdLoaded() {
                                    // The ad is shown the moment loading finishes, so it appears
                                    // whenever the network replies, not at a point the caller
                                    // chooses.
                                    fullscreenAd.show();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    try {
                                        // Reopening the gate on failure lets the next qualifying
                                        // call try again; without it, interstitials would stay
                                        // blocked for the rest of the process.
                                        interstitialState = "load";
                                        Log.d("onAdLoaded", "Google onAdFailedToLoad " + i);
                                        Answers.getInstance().logContentView(new ContentViewEvent()
                                                .putContentName("Google Full Ads - "+i)
                                                .putContentType("Google Full Ads - "+i)
                                                .putContentId("Google Full Ads - "+i));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    // Closing the ad is the normal path that frees the gate for
                                    // the next interstitial.
                                    interstitialState = "load";
                                }


                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();

                                }
                            });
                        }
                    }

                } else if (AdPrefs.getAdsType1().equals("1")) {

                    if (interstitialState.equals("load")) {

                        final String key = AdPrefs.getKey2();

                        if (key != null && !key.isEmpty()) {
                            // The gate is closed only once a usable key is known, so an empty key
                            // leaves it at "load".
                            interstitialState = "inprogress";

                            final InterstitialAd interstitialAd = new InterstitialAd(context, key);
                            // Set listeners for the Interstitial Ad
                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    // Interstitial displayed callback
                                    Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Interstitial dismissed callback
                                    interstitialState = "load";
                                    Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                    // A load or show error reopens the gate and logs the SDK
                                    // message to Answers.
                                    interstitialState = "load";
                                    Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
                                    Answers.getInstance().logContentView(new ContentViewEvent()
                                            .putContentName("Facebook Full Ads - "+adError.getErrorMessage())
                                            .putContentType("Facebook Full Ads - "+adError.getErrorMessage())
                                            .putContentId("Facebook Full Ads - "+adError.getErrorMessage()));
                                    // Ad error callback
                                }

                                // When the ad loads, it is shown at once, in the same way as in
                                // the Google branch.
                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
                                    // Show the ad
                                    interstitialAd.show();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                    Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                    Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
                                }
                            });
                            // The listener is attached before loading, so every result reaches it.
                            interstitialAd.loadAd();
                        }
                    }

                } else if (AdPrefs.getAdsType1().equals("2")) {


                    if (interstitialState.equals("load")) {
                        // This branch closes the gate before reading key2 and does not check
                        // whether the key is empty.
                        interstitialState = "inprogress";
                        final String key = AdPrefs.getKey2();

                        final Interstitial appnextInterstitial = new Interstitial(context, key);
                        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                            @Override
                            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {

                                // The Appnext ad is shown from its load callback.
                                appnextInterstitial.showAd();
                                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
                            }
                        });
                        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                            @Override
                            public void adOpened() {
                                Log.d("FBAudienceNetwork", "Interstitial ad adOpened!");
                            }
                        });

                        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                            @Override
                            public void adClicked() {
                                Log.d("FBAudienceNetwork", "Interstitial ad adClicked!");
                            }
                        });
                        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                            @Override
                            public void onAdClosed() {
                                // Only the closed and error callbacks reset the gate in this
                                // branch; the opened and clicked callbacks just log.
                                interstitialState = "load";
                                Log.d("FBAudienceNetwork", "Interstitial onAdClosed adClicked!");
                            }
                        });
                        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                            @Override
                            public void adError(String s) {
                                // An error string from the SDK reopens the gate so a later call
                                // can retry.
                                interstitialState = "load";
                                Log.d("FBAudienceNetwork", "Interstitial onAdClosed adError!" + s);
                            }
                        });
                        appnextInterstitial.loadAd();
                    }




                } else if (AdPrefs.getAdsType1().equals("3")) {
                    // Branch "3" loads no ad yet, so nothing would reset "inprogress"; it goes
                    // back to "load" at once.
                    if (interstitialState.equals("load")) {
                        interstitialState = "inprogress";
                        AdPrefs.getKey2();
                        interstitialState = "load";
                    }
                }

            }else{
                // Every call that does not fire adds one to the stored count.
                AdPrefs.setFullScreenCount(AdPrefs.getFullScreenCount()+1);
            }
        }catch (Exception e){
            // Any exception from a branch ends the call after its stack trace is printed; the
            // counter may already have been reset.
            try {
                e.printStackTrace();
            }catch (Exception e2){
                e2.printStackTrace();
            }

        }
    }
}
