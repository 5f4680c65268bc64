/*
 * Runs the app's home screen. It sizes every menu button from the screen width against a 720-pixel
 * reference. Taps lead to camera or gallery picking, saved work, recommendations, settings,
 * rating, sharing or the developer's store page. A picked photo goes through an EXIF orientation
 * pass that rewrites the shared temp file, is decoded into ImageUtils2.bitmap, and is then handed
 * to CropActivity. When a network is available, a background task and a Volley request both fetch
 * ad listings into shared static lists, which loadAdGrid copies into parallel name, image and URL
 * lists for the RecyclerView grid. It also counts app opens to gate a rating dialog, schedules a
 * daily alarm and shows interstitial ads.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrador.SyraDorSelfiePhotoEditor.AllIMGGridActivity;
import com.syrador.SyraDorSelfiePhotoEditor.CropActivity;
import com.syrador.SyraDorSelfiePhotoEditor.ImageUtils2;
import com.syrador.SyraDorSelfiePhotoEditor.R;
import com.syrador.SyraDorSelfiePhotoEditor.recommaned.AdsHelper;
import com.syrador.SyraDorSelfiePhotoEditor.recommaned.ScrollableTabsActivity1;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends Activity implements View.OnClickListener {
    /**
     * Request code for the camera capture; onActivityResult matches it to run the camera branch.
     */
    private static final int PICKER_CAMERA = 99;
    private String permissionTitle = "Marshmallow Permission";
    int randomValue = 0;
    /**
     * Shared file that receives the camera capture and every orientation-corrected image. It is
     * assigned in onCreate, so it is null until this activity has been created once.
     */
    public static File tempPhotoFile;
    /**
     * Request code used when starting CropActivity for both the camera path and the gallery path.
     */
    private static final int REQ_Crop_image = 7;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int PICKER_GALLERY = 98;
    Bitmap selectedBitmap;
    Random random = new Random();
    /**
     * Connectivity snapshot taken in onCreate; it gates the open counter and the rating dialog
     * there.
     */
    public static boolean isOnline = false;
    /**
     * Static handler built in onCreate around a FinishHomeCallback, so it can be reached from
     * outside this activity while the screen exists.
     */
    public static Handler handler;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Reuses the process-wide InstanceHolder, creating and storing one on first access.
     */
    InstanceHolder appState = InstanceHolder.instance != null ? InstanceHolder.instance : (InstanceHolder.instance = new InstanceHolder());
    String adImageUrl = "http://ads-host.example/Adminpanel/image/";
    private String categoryUrl = "http://ads-host.example/Adminpanel/CategoryJson.php?category";

    /**
     * Menu tiles; onClick tells them apart by reference comparison against the clicked view.
     */
    FrameLayout shareFrame, cameraFrame, galleryFrame, myWorkFrame, settingFrame, rateUsFrame, moreAppsFrame, recommendFrame;

    int screenHeight, screenWidth;
    /**
     * Number of online launches read from preferences. It stays 0 when the device is offline at
     * startup, which keeps both the onCreate rating window (2 to 7) and the onResume check (20 or
     * fewer) from using a stale count.
     */
    long openCount = 0;
    boolean isRated = false;
    ImageLoader imageLoader;

    private String productUrl = "http://ads-host.example/Adminpanel/CategoryJson.php?product&id=";
    private int gridColumns = 3;
    AdManager adManager = AdManager.getInstance();
    private String adsJsonUrl = "http://ads-host.example/Adminpanel/CategoryJson.php?adz";
    private String storeUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * adUrls, adImageNames and adAppNames are index-aligned: entry i of each comes from the same
     * ad map. loadAdGrid rebuilds them together, and AdAdapter and AdViewHolder read them by
     * adapter position.
     */
    public static ArrayList<String> adUrls = new ArrayList<String>();
    public static ArrayList<String> adImageNames = new ArrayList<String>(),
            adAppNames = new ArrayList<String>();
    /**
     * Ad maps classified by the fetch code. featuredAdsList entries are inserted at the front of
     * iconAdsList after shuffling. Both lists are recreated in onCreate before any fetch starts.
     */
    public static ArrayList<HashMap<String, String>> iconAdsList, featuredAdsList;
    /**
     * Display options shared by every grid cell: the app icon as placeholder, with memory and disk
     * caching. Built in onCreate.
     */
    public static DisplayImageOptions imageOptions;
    int slotId = 33;
    /**
     * Set elsewhere to ask for a grid rebuild; onResume consumes it once and clears it.
     */
    public static boolean needsRefresh = false;
    /**
     * Values stored in pickerMode so pickImage knows which intent to launch.
     */
    private static int modeCamera = 1, modeGallery = 2;
    int pickerMode;
    /**
     * Performs the blocking HTTP call inside ProductFetchTask.
     */
    AdsHelper recommendApi = new AdsHelper();
    JSONArray productsArray = null;
    int featuredCount = 0;
    /**
     * Maps whose icon type is not 1. Both fetch paths append to this list and shuffle it.
     */
    public static ArrayList<HashMap<String, String>> bannerAdsList = new ArrayList<HashMap<String, String>>();
    /**
     * productsUrl is the listing fetched by ProductFetchTask; imageBaseUrl is the prefix that
     * AdAdapter puts before each ad's image name.
     */
    public static String productsUrl = "http://catalog-host.example/studio/get_all_products.php",
            imageBaseUrl = "http://catalog-host.example/studio/image/";
    /**
     * Banner view whose lifecycle is forwarded in onPause, onResume and onDestroy, each time
     * behind a null check.
     */
    private AdView adView;

    /**
     * Shows the shared interstitial from AdManager only when it has finished loading; otherwise it
     * does nothing.
     */
    private static void showInterstitial() {
        if (AdManager.interstitialAd.isLoaded() && AdManager.interstitialAd != null) {
            AdManager.interstitialAd.show();
        }
    }

    /**
     * Reports true only when the system has an active network that is connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Lays out the menu, sets up image loading and ads, updates the open counter, may show the
     * rating dialog, schedules the daily alarm, prepares the temp photo file and starts the ad
     * fetches. The temp file and screen sizes must be set here before any picked image reaches
     * onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        LinearLayout.LayoutParams ll_param;
        LinearLayout ll = (LinearLayout) findViewById(R.id.viewframe);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // Places the menu block 270/1280 of the screen height down; a 1920-pixel-tall screen gives
        // 405 pixels.
        parms.topMargin = (270 * screenHeight) / 1280;
        shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
        shareFrame.setOnClickListener(this);
        moreAppsFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
        moreAppsFrame.setOnClickListener(this);
        cameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
        cameraFrame.setOnClickListener(this);
        galleryFrame = (FrameLayout) findViewById(R.id.frmOpenGallery);
        galleryFrame.setOnClickListener(this);
        myWorkFrame = (FrameLayout) findViewById(R.id.frmmywork);
        myWorkFrame.setOnClickListener(this);
        recommendFrame = (FrameLayout) findViewById(R.id.frmrecomand);
        recommendFrame.setOnClickListener(this);
        settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
        settingFrame.setOnClickListener(this);
        rateUsFrame = (FrameLayout) findViewById(R.id.frmRateUs);
        rateUsFrame.setOnClickListener(this);

        // Button sizes are scaled from a 720x1280 reference layout
        int githeight = (300 * screenWidth) / 720;
        // The tile is 300/720 of the width, and its height is a quarter of that: on a 1080-wide
        // screen that is 450 by 112 pixels.
        int gridheight = (githeight * 100) / 400;

        ll_param = (LinearLayout.LayoutParams) cameraFrame.getLayoutParams();
        ll_param.width = githeight;
        ll_param.height = gridheight;

        // Icons are squares 60/720 of the width with a left margin of half their size; 1080 pixels
        // wide gives a 90-pixel icon with a 45-pixel margin.
        githeight = (60 * screenWidth) / 720;
        View iv_camera = findViewById(R.id.ivCamera);
        FrameLayout.LayoutParams iv_camera_params = (FrameLayout.LayoutParams) iv_camera.getLayoutParams();
        iv_camera_params.height = githeight;
        iv_camera_params.width = githeight;
        iv_camera_params.leftMargin = (githeight * 30) / 60;
        TextView tvCamera = (TextView) findViewById(R.id.tvCamera);
        // Text size is in raw pixels, scaled from a 44-pixel reference; 1080 pixels wide gives 66
        // pixels.
        tvCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(44));
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) tvCamera.getLayoutParams();
        // Moves the label to 120/720 of the width, past the icon and its margin; 1080 pixels wide
        // gives 180.
        int hmargn1 = (screenWidth * (120) / 720);
        params1.leftMargin = hmargn1;
        githeight = (300 * screenWidth) / 720;
        gridheight = (githeight * 100) / 400;


        ll_param = (LinearLayout.LayoutParams) galleryFrame.getLayoutParams();
        ll_param.width = githeight;
        ll_param.height = gridheight;
        // The gallery tile matches the camera tile, plus a top gap of 20/1280 of the height.
        ll_param.topMargin = (20 * screenHeight) / 1280;

        githeight = (60 * screenWidth) / 720;
        View iv_gallery = findViewById(R.id.ivGallery);
        FrameLayout.LayoutParams iv_gallery_params = (FrameLayout.LayoutParams) iv_gallery.getLayoutParams();
        iv_gallery_params.height = githeight;
        iv_gallery_params.width = githeight;
        iv_gallery_params.leftMargin = (githeight * 30) / 60;
        TextView tvGallery = (TextView) findViewById(R.id.tvGallery);
        tvGallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(44));
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) tvGallery.getLayoutParams();
        int hmargn2 = (screenWidth * (120) / 720);
        params2.leftMargin = hmargn2;

//do seperator lay work

        View seperator = findViewById(R.id.vSeperator);
        ll_param = (LinearLayout.LayoutParams) seperator.getLayoutParams();

        // The separator thickness divides the width by 1280 rather than 720; 1080 pixels wide
        // gives a 3-pixel line with 150-pixel side margins.
        ll_param.height = (screenWidth * (4)) / 1280;
        ll_param.bottomMargin = (screenHeight * 20) / 1280;
        ll_param.topMargin = (screenHeight * 10) / 1280;
        ll_param.rightMargin = (screenWidth * (100)) / 720;
        ll_param.leftMargin = (screenWidth * (100)) / 720;


        githeight = (300 * screenWidth) / 720;
        // The saved-work tile height is a third of its width, not a quarter: 450 wide gives 150
        // tall on a 1080-wide screen.
        gridheight = (githeight * 100) / 300;
        ll_param = (LinearLayout.LayoutParams) myWorkFrame.getLayoutParams();
        ll_param.width = githeight;
        ll_param.height = gridheight;

        githeight = (60 * screenWidth) / 720;

        View iv_mywork = findViewById(R.id.ivmywork);
        FrameLayout.LayoutParams iv_mywork_params = (FrameLayout.LayoutParams) iv_mywork.getLayoutParams();
        iv_mywork_params.height = githeight;
        iv_mywork_params.width = githeight;
        iv_mywork_params.leftMargin = (githeight * 30) / 60;
        TextView tvmywork = (TextView) findViewById(R.id.tvmywork);
        tvmywork.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(34));
        FrameLayout.LayoutParams params_mywork_tv = (FrameLayout.LayoutParams) tvmywork.getLayoutParams();
        int hmargn_mywork_tv = (screenWidth * (120) / 720);
        params_mywork_tv.leftMargin = hmargn_mywork_tv;

        // The recommend tile is wider, at 400/720; 1080 pixels wide gives 600 by 150.
        githeight = (400 * screenWidth) / 720;
        gridheight = (githeight * 100) / 400;
        ll_param = (LinearLayout.LayoutParams) recommendFrame.getLayoutParams();
        ll_param.width = githeight;
        ll_param.height = gridheight;

        githeight = (60 * screenWidth) / 720;
        View iv_rcamand = findViewById(R.id.ivrecomand);
        FrameLayout.LayoutParams iv_rcamand_params = (FrameLayout.LayoutParams) iv_rcamand.getLayoutParams();
        iv_rcamand_params.height = githeight;
        iv_rcamand_params.width = githeight;
        iv_rcamand_params.leftMargin = (githeight * 30) / 60;
        TextView tvrecomand = (TextView) findViewById(R.id.tvrecomand);
        tvrecomand.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(44));
        FrameLayout.LayoutParams params_recamand_tv = (FrameLayout.LayoutParams) tvrecomand.getLayoutParams();
        int hmargn_recomand_tv = (screenWidth * (120) / 720);
        params_recamand_tv.leftMargin = hmargn_recomand_tv;

        githeight = (520 * screenWidth) / 720;
        // The settings tile has a base of 520/720 of the width, 780 on a 1080-wide screen. Its
        // height is 80/520 of that (120), and its width is 60% of the base (468).
        gridheight = (githeight * 80) / 520;
        ll_param = (LinearLayout.LayoutParams) settingFrame.getLayoutParams();
        ll_param.width = (int) (githeight * 0.6);

        ll_param.height = gridheight;
        ll_param.topMargin = (20 * screenHeight) / 1280;

        githeight = (60 * screenWidth) / 720;
        View iv_setting = findViewById(R.id.ivsetting);
        FrameLayout.LayoutParams iv_setting_params = (FrameLayout.LayoutParams) iv_setting.getLayoutParams();
        iv_setting_params.height = githeight;
        iv_setting_params.width = githeight;
        iv_setting_params.leftMargin = (githeight * 30) / 60;
        TextView tvsetting = (TextView) findViewById(R.id.tvsetting);
        tvsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams params_settings_tv = (FrameLayout.LayoutParams) tvsetting.getLayoutParams();
        int hmargn_settings_tv = (screenWidth * (120) / 720);
        params_settings_tv.leftMargin = hmargn_settings_tv;


        githeight = (520 * screenWidth) / 720;
        gridheight = (githeight * 80) / 520;
        ll_param = (LinearLayout.LayoutParams) rateUsFrame.getLayoutParams();
        ll_param.width = (int) (githeight * 0.6);
        ll_param.height = (gridheight);
        ll_param.topMargin = (20 * screenHeight) / 1280;

        githeight = (60 * screenWidth) / 720;
        View iv_rateus = findViewById(R.id.ivRateUs);
        FrameLayout.LayoutParams iv_rateus_params = (FrameLayout.LayoutParams) iv_rateus.getLayoutParams();
        iv_rateus_params.height = (githeight);
        iv_rateus_params.width = (githeight);
        iv_rateus_params.leftMargin = (githeight * 30) / 60;
        TextView tvrateus = (TextView) findViewById(R.id.tvRateUs);
        tvrateus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams params_rateus_tv = (FrameLayout.LayoutParams) tvrateus.getLayoutParams();
        int hmargn_rateus_tv = (screenWidth * (120) / 720);
        params_rateus_tv.leftMargin = hmargn_rateus_tv;


        githeight = (520 * screenWidth) / 720;
        // The share tile uses the same width rule as settings and rate-us, but its height ratio is
        // 100/520, so 150 instead of 120 on a 1080-wide screen.
        gridheight = (githeight * 100) / 520;
        ll_param = (LinearLayout.LayoutParams) shareFrame.getLayoutParams();
        ll_param.width = (int) (githeight * 0.6);
        ll_param.height = (gridheight);
        ll_param.topMargin = (20 * screenHeight) / 1280;

        githeight = (60 * screenWidth) / 720;
        View iv_share = findViewById(R.id.ivShare);
        FrameLayout.LayoutParams iv_share_params = (FrameLayout.LayoutParams) iv_share.getLayoutParams();
        iv_share_params.height = (githeight);
        iv_share_params.width = (githeight);
        iv_share_params.leftMargin = (githeight * 30) / 60;
        TextView tvshare = (TextView) findViewById(R.id.tvShare);
        tvshare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams params_share_tv = (FrameLayout.LayoutParams) tvshare.getLayoutParams();
        int hmargn_share_tv = (screenWidth * (120) / 720);
        params_share_tv.leftMargin = hmargn_share_tv;


        githeight = (400 * screenWidth) / 720;
        gridheight = (githeight * 100) / 400;
        ll_param = (LinearLayout.LayoutParams) moreAppsFrame.getLayoutParams();
        ll_param.width = (githeight);
        ll_param.height = (gridheight);
        ll_param.topMargin = (20 * screenHeight) / 1280;

        githeight = (60 * screenWidth) / 720;
        View iv_moreapp = findViewById(R.id.ivmoreapp);
        FrameLayout.LayoutParams iv_moreapp_params = (FrameLayout.LayoutParams) iv_moreapp.getLayoutParams();
        iv_moreapp_params.height = (githeight);
        iv_moreapp_params.width = (githeight);
        iv_moreapp_params.leftMargin = (githeight * 30) / 60;
        TextView tvmoreapp = (TextView) findViewById(R.id.tvmoreapp);
        tvmoreapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams param_moreapp_tv = (FrameLayout.LayoutParams) tvmoreapp.getLayoutParams();
        int hmargn_moreapp_tv = (screenWidth * (120) / 720);
        param_moreapp_tv.leftMargin = hmargn_moreapp_tv;

        // Fresh lists are created before either fetch starts, so those fetches append to empty
        // lists on each creation of this screen.
        iconAdsList = new ArrayList<HashMap<String, String>>();

        featuredAdsList = new ArrayList<HashMap<String, String>>();

        // Publishes the saved storage location through AdManager for other screens.
        AdManager.storagePath = Preferencemanager.getSavedLocation();
        Logger.log(">>>file ...DIRECTORY..= HOMESCREeN..video ..getting default location =" + AdManager.storagePath);
        handler = new Handler(new FinishHomeCallback(this));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // AdViewHolder reads these sizes when it sizes the grid cards.
        AdManager.screenWidth = metrics.widthPixels;
        AdManager.screenHeight = metrics.heightPixels;
        imageLoader = ImageLoader.getInstance();
        // The loader must be initialised before AdAdapter calls
        // ImageLoader.getInstance().displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(HomeScreen.this));

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.appicon);
        builder.showImageOnFail(R.drawable.appicon);
        builder.showImageOnLoading(R.drawable.appicon);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
        // Starts loading the shared interstitial that showInterstitial and onResume later check.
        AdManager.loadInterstitialAd(getResources().getString(R.string.interstitial_ad), HomeScreen.this);

        // Resets the counter that onResume tests, where a value of 1 triggers a random
        // interstitial.
        AdManager.displayCount = 0;
        isOnline = isNetworkAvailable();
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Only launches made while online are counted. Offline launches leave the stored value
        // untouched and openCount at 0.
        if (isOnline) {
            openCount = prefs.getLong("num_of_times_app_opened", 0) + 1;
            prefsEditor.putLong("num_of_times_app_opened", openCount);
        }
        isRated = prefs.getBoolean("is_rated", false);
        // Commit writes the incremented count synchronously before the rating check below reads
        // openCount.
        prefsEditor.commit();
        isOnline = isNetworkAvailable();
        Logger.log(">>>numOfTimesAppOpened=" + openCount);

        // The dialog shows on online launches 2 through 7 until the user has rated. For example, a
        // stored count of 1 becomes 2 here and shows it, while a count that reaches 8 does not.
        if (isOnline && !isRated && openCount >= 2 && openCount <= 7) {
            createRateDialog().show();
        }
        Animation animation = null;

        try {
            // Pulses from 90% to 100% size around the view's centre every 500 ms, reversing
            // forever. The same Animation instance drives both views, so they pulse in step.
            animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                    .5f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);

            View tv = findViewById(R.id.button3);
            tv.startAnimation(animation);

            recommendFrame.startAnimation(animation);

        } catch (Exception e1) {
            e1.printStackTrace();

        }

        // Day of the month only. It is stored whenever it differs from the saved day, so it
        // changes once per calendar day.
        int todaysDate = Calendar.getInstance().get(Calendar.DATE);
        Logger.log(">>>>>alarm....today =" + todaysDate);

        if (Preferencemanager.getToday() != todaysDate) {
            Preferencemanager.saveToday(todaysDate);
            Logger.log(">>>>>alarm....get date of saved in shared preferences =" + Preferencemanager.getToday());

        }
        Logger.log(">>>>>....alarm set");
        // Daily alarm at 21:00
        Calendar calendar = Calendar.getInstance();
        // The trigger time is today at 21:00:00; the repeat interval is one day. Because the
        // PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, each launch re-registers the
        // same alarm rather than adding another one. If 21:00 has already passed, AlarmManager
        // fires the past trigger right away.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);

        Intent intent = new Intent(this, NotificationAlarmReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);


//intersetial
        if (AdManager.interstitialAd.isLoaded() && AdManager.interstitialAd != null) {
            AdManager.interstitialAd.show();
        } else {

            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdLoaded() {

                    interstitial.show();
                }
            });

        }
        // Dismiss any currently showing notifications on load of this activity
        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, including those from the daily alarm.
        nMgr.cancelAll();

        isNetworkAvailable();

        // The temp file lives in the package folder on external storage when it is mounted, and in
        // internal files otherwise. Its parent folder is created if absent so that the camera and
        // FileOutputStream can write to it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(),
                    "temp_photo.jpg");
            Logger.log("bbbpachakkgenmaae  = = " + getPackageName());
        } else {
            Logger.log("bbbpachakkgenmaae  = = " + getPackageName() + "........222222222222");
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        if (!tempPhotoFile.getParentFile().exists())
            tempPhotoFile.getParentFile().mkdirs();


        displaymetrics = new DisplayMetrics();
        HomeScreen.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // ImageUtils2 uses these sizes to compute sample sizes, so they must be set before any
        // image is decoded.
        ImageUtils2.screenHeight = displaymetrics.heightPixels;
        ImageUtils2.screenWidth = displaymetrics.widthPixels;

        // Ads come from two sources that share the same lists. ProductFetchTask loads the product
        // listing in the background and rebuilds the grid when it finishes. The Volley request
        // parses the ad listing on the main thread and calls loadAdGrid itself. Whichever finishes
        // last decides the final grid.
        if (isNetworkAvailable()) {
            new ProductFetchTask().execute(new String[0]);
            if (isNetworkAvailable()) {
                final ArrayList<String> nameList = new ArrayList<String>();
                final ArrayList<String> categoryList = new ArrayList<String>();
                final ArrayList<String> imageList = new ArrayList<String>();
                JsonObjectRequest jsonObjRequest = new JsonObjectRequest(adsJsonUrl, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Parsing json
                                    JSONArray jArray = response.getJSONArray("products");
                                    Logger.log(">>>JSON..url_list... length =" + jArray.length());
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject jo = (JSONObject) jArray.get(i);
                                        String uid = jo.getString("uid");
                                        String imageName = jo.getString("name");
                                        String producturl = jo.getString("url");
                                        String appname = jo.getString("appname");
                                        String icontype = jo.getString("icon");

                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("uid", uid);
                                        map.put("name", imageName);
                                        map.put("url", producturl);
                                        map.put("appname", appname);
                                        map.put("icontype", icontype);
                                        // Classification: icon type 1 with uid 1, 2 or 3 is
                                        // featured; icon type 1 with any other uid goes to the
                                        // icon grid; any other icon type is a banner.
                                        if (Integer.parseInt(icontype) == 1) {
                                            if (Integer.parseInt(uid) == 1 || Integer.parseInt(uid) == 2 || Integer.parseInt(uid) == 3) {
                                                featuredCount++;
                                                featuredAdsList.add(map);

                                            } else {
                                                iconAdsList.add(map);
                                            }

                                        } else {
                                            bannerAdsList.add(map);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Icon and banner ads are shuffled, then each featured ad is
                                // inserted at index 0 in turn. Featured A, B, C therefore end up
                                // first in reverse order (C, B, A), ahead of the shuffled icons.
                                Collections.shuffle(iconAdsList);
                                Collections.shuffle(bannerAdsList);
                                for (int i = 0; i < featuredAdsList.size(); i++) {
                                    iconAdsList.add(0, featuredAdsList.get(i));
                                }
                                loadAdGrid();


                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                Volley.newRequestQueue(HomeScreen.this).add(jsonObjRequest);
                // A second request fetches the category feed. Its response and error are handled
                // by the listener objects built here around this activity.
                Volley.newRequestQueue(HomeScreen.this).add(new StringRequest(categoryUrl, new CenterAdResponseListener(this, new ArrayList<String>(), new ArrayList<String>(),
                        new ArrayList<String>()), new CenterAdErrorListener(this)));
            }
        }


    }

    /* Fills the ad grid from the icon ads list */
    final void loadAdGrid() {

        try {
            adAppNames.clear();
            adImageNames.clear();
            adUrls.clear();
            for (int i = 0; i < iconAdsList.size(); i++) {
                adAppNames.add(iconAdsList.get(i).get("appname"));
                adImageNames.add(iconAdsList.get(i).get("name"));
                adUrls.add(iconAdsList.get(i).get("url"));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeScreen.this, gridColumns);
            final RecyclerView recylerViewads = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recylerViewads.setHasFixedSize(true);
            recylerViewads.setLayoutManager(gridLayoutManager);
            AdAdapter commonAdapter = new AdAdapter(HomeScreen.this, adImageNames);
            recylerViewads.setAdapter(commonAdapter);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Online, back opens AdScreen on top and leaves this activity alive. Offline, a confirmation
     * dialog appears: Yes finishes the activity and kills the whole process, and No only closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(HomeScreen.this, AdScreen.class);
            startActivity(intent);

        } else {

            AlertDialog.Builder alert = new AlertDialog.Builder(HomeScreen.this);
            alert.setCancelable(true);
            alert.setMessage(R.string.sure_exit);
            alert.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, final int which) {
                    finish();

                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            });
            alert.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, final int which) {
                    dialog.cancel();

                }
            });
            alert.create().show();

        }
    }

    /**
     * Dispatches by comparing the clicked view against each stored tile reference; clicks from any
     * other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == shareFrame) {
            shareApp();
        } else if (v == cameraFrame) {
            // The mode must be set before pickImage, which chooses the intent from it.
            pickerMode = modeCamera;
            pickImage();

        } else if (v == galleryFrame) {
            pickerMode = modeGallery;
            pickImage();

        } else if (v == myWorkFrame) {
            Intent my_work = new Intent(HomeScreen.this, AllIMGGridActivity.class);
            startActivity(my_work);

        } else if (v == recommendFrame) {
            // Recommendations need a network; offline taps only show a short toast.
            if (isNetworkAvailable()) {
                Intent recommend = new Intent(HomeScreen.this, ScrollableTabsActivity1.class);
                startActivity(recommend);
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_SHORT).show();
            }
        } else if (v == rateUsFrame) {
            rateUs();

        } else if (v == moreAppsFrame) {
            // nextInt(2) returns 0 or 1, so roughly half the taps try an interstitial. The
            // developer's store page opens in every case.
            randomValue = random.nextInt(2);
            if (randomValue == 1)
                showInterstitial();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
            startActivity(intent);

        } else if (v == settingFrame) {
            Intent setting = new Intent(HomeScreen.this, Setting.class);

            startActivity(setting);

        }

    }

    /**
     * Clearing rateDialogPending keeps onResume from popping the rating dialog when the picker
     * returns. Camera output is written straight into tempPhotoFile; the gallery is queried for
     * any image type.
     */
    private void pickImage() {
        AdManager.rateDialogPending = 0;

        if (pickerMode == modeCamera) {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
            HomeScreen.this.startActivityForResult(takePicture, PICKER_CAMERA);
        } else if (pickerMode == modeGallery) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            HomeScreen.this.startActivityForResult(intent, PICKER_GALLERY);

        }
    }

    /**
     * Only successful results are handled; cancelled picks do nothing. Both branches end with a
     * decoded bitmap in ImageUtils2.bitmap, which CropActivity picks up, so it must be set before
     * startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICKER_CAMERA:
                    // fixOrientation rewrites tempPhotoFile and returns null on failure, which
                    // skips the crop step after a toast. The bitmap is then decoded from that
                    // rewritten file with a screen-based sample size.
                    if (fixOrientation(tempPhotoFile.getAbsolutePath()) != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight - 100);

                        options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        ImageUtils2.bitmap = selectedBitmap;
                        Intent cropIntent = new Intent(HomeScreen.this, CropActivity.class);
                        startActivityForResult(cropIntent, REQ_Crop_image);
                    }

                    break;
                case PICKER_GALLERY:
                    // The gallery Uri is resolved to a file path. fixOrientation copies that image
                    // into tempPhotoFile, so the decodes below read tempPhotoFile and not the
                    // gallery file; a non-null return only signals success.
                    Uri selectedImageUri = intent.getData();
                    String selectedImagePath = null;
                    String filemanagerstring;

                    filemanagerstring = ImageUtils2.getPath(getApplicationContext(), selectedImageUri);
                    selectedImagePath = fixOrientation(filemanagerstring);

                    if (selectedImagePath != null) {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight - 100);

                        options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        ImageUtils2.bitmap = selectedBitmap;


                        Intent cropIntent = new Intent(HomeScreen.this, CropActivity.class);
                        startActivityForResult(cropIntent, REQ_Crop_image);
                    }

                    break;
            }
        }

    }

    /**
     * Maps the EXIF orientation tag to a rotation angle: 90, 180 or 270 for the matching tags, 0
     * for normal or undefined, and 90 for any other value such as the mirrored variants.
     * rotateAndSave then writes the result into tempPhotoFile. An unreadable file or any exception
     * shows a toast and returns null.
     */
    private String fixOrientation(String selectedImagePath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(selectedImagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;

                default:
                    degree = 90;
                    break;
            }
            selectedImagePath = rotateAndSave(degree, selectedImagePath);
        } catch (Exception e) {
            Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            selectedImagePath = null;
        }

        return selectedImagePath;
    }

    /**
     * Writes a downscaled copy of the image into tempPhotoFile and returns the input path, or null
     * after a toast if anything throws. The decode is done in two passes: a bounds-only pass that
     * sizes inSampleSize against the screen less 100 pixels of height, then the real sampled
     * decode.
     */
    private String rotateAndSave(int degree, final String selectedImagePath) {
        String path = selectedImagePath;
        // With no rotation, the sampled bitmap is saved once as JPEG at quality 100.
        if (degree <= 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, options);
                options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight - 100);

                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                FileOutputStream fileOutStream = new FileOutputStream(tempPhotoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);
                fileOutStream.flush();
                fileOutStream.close();
            } catch (Exception e) {
                Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                path = null;
            }
        } else {

            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, options);
                options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight - 100);

                options.inJustDecodeBounds = false;
                Bitmap scaledBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                FileOutputStream fileOutStream = new FileOutputStream(tempPhotoFile);
                // The unrotated copy is written first; the rotated or unchanged bitmap then
                // overwrites it below.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);
                fileOutStream.close();
                Bitmap rotatedBitmap = null;
                Matrix matrix = new Matrix();
                // Only landscape images are rotated
                if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
                    matrix.setRotate(degree);
                    rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                } else {
                    rotatedBitmap = scaledBitmap;
                }
                FileOutputStream tempOutStream = new FileOutputStream(tempPhotoFile.getAbsolutePath());
                // The output format follows the source extension. "/x/img.PNG" yields "PNG" and is
                // saved as PNG; a name without a dot yields the whole name and falls back to JPEG.
                String fileNameNoWithExt = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                String fileExt = fileNameNoWithExt.substring(fileNameNoWithExt.lastIndexOf(".") + 1);

                if (fileExt.equalsIgnoreCase("png")) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempOutStream);
                } else {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, tempOutStream);
                }

                tempOutStream.flush();
                tempOutStream.close();
            } catch (Exception e) {
                Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                path = null;
            }
        }
        return path;
    }

    /**
     * Builds, but does not show, a borderless, transparent, full-width rating dialog. Callers call
     * show(). It also clears rateDialogPending, so a pending request from onResume is consumed
     * even when onCreate builds the dialog.
     */
    private Dialog createRateDialog() {
        AdManager.rateDialogPending = 0;
        final Dialog dialog = new Dialog(HomeScreen.this);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.setContentView(R.layout.popup_rate);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {

            e.printStackTrace();
        }
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);

        // For a RatingBar's progress drawable, layer 2 is the filled stars, layer 1 the secondary
        // progress and layer 0 the empty stars; the filled layers are tinted blue and the empty
        // ones grey.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);
        final FlatButton rateButton = (FlatButton) dialog.findViewById(R.id.button);
        final boolean[] isClickedOnStar = {false};
        final float[] ratingHolder = {0};
        // Any star change stores is_rated as true at once, before the button is pressed. This
        // stops later launches from showing the dialog again, and it reveals the button that leads
        // to the store.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rateButton.setVisibility(View.VISIBLE);
                prefsEditor.putBoolean("is_rated", true);
                prefsEditor.commit();
                ratingHolder[0] = rating;
                rateButton.setText("Show your love on Playstore");
            }


        });
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateUs();
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Asks the PackageManager for the package; NameNotFoundException means it is not installed and
     * returns false.
     */
    final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Fetches the product listing off the main thread, filters and classifies it into the shared
     * static lists, then rebuilds the grid through LoadAdGridRunnable once done.
     */
    final class ProductFetchTask extends AsyncTask {
        final HomeScreen homeScreen = HomeScreen.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchProducts();
        }

        /**
         * Sends a GET request with no parameters through AdsHelper. Only a response whose success
         * field is 1 is processed; otherwise nothing changes. Any JSONException is logged and the
         * method still returns null.
         */
        private String fetchProducts() {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            JSONObject json = recommendApi.makeHttpRequest(productsUrl, "GET", params);
            System.out.println("All Products: " + json.toString());
            try {
                // Check for SUCCESS TAG
                int success = json.getInt("success");

                if (success == 1) {
                    // Getting Array of Products
                    productsArray = json.getJSONArray("products");
                    // Only the featured list is cleared here; icon and banner entries append to
                    // what the other fetch path has already added.
                    featuredAdsList.clear();
                    // looping through All Products, skipping this app and installed apps
                    String link = "", packageName = "";
                    for (int i = 0; i < productsArray.length(); i++) {
                        JSONObject c = productsArray.getJSONObject(i);

                        link = c.getString("url");
                        // Listings that point at this app are skipped. The package is the text
                        // after the first '=' up to any '&': "details?id=com.a.b&hl=en" gives
                        // "com.a.b". Apps already installed are skipped too.
                        if (!link.contains(HomeScreen.this.getPackageName())) {
                            packageName = link.substring(link.indexOf("=") + 1).split("&")[0];
                            if (!isPackageInstalled(packageName)) {
                                System.out.println("llllllllllllllllllllllllllll>>>>>"+packageName);
                                String uid = c.getString("uid");
                                String name = c.getString("name");
                                String url = c.getString("url");
                                String appname = c.getString("appname");
                                String icontype = c.getString("icon");

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("uid", uid);
                                map.put("name", name);
                                map.put("url", url);
                                map.put("appname", appname);
                                map.put("icontype", icontype);


                                if (Integer.parseInt(icontype) == 1) {
                                    if (Integer.parseInt(uid) == 1 || Integer.parseInt(uid) == 2 || Integer.parseInt(uid) == 3) {
                                        featuredCount++;
                                        featuredAdsList.add(map);
                                    } else {
                                        iconAdsList.add(map);
                                    }
                                } else {
                                    bannerAdsList.add(map);
                                }
                            }


                        }
                    }

                    // Same ordering as the Volley path: shuffle, then featured ads are pushed to
                    // the front in reverse order.
                    Collections.shuffle(iconAdsList);
                    Collections.shuffle(bannerAdsList);
                    for (int i = 0; i < featuredAdsList.size(); i++) {
                        iconAdsList.add(0, featuredAdsList.get(i));
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Posts the grid rebuild as a Runnable. onPostExecute already runs on the main thread, so
         * the runnable executes immediately there.
         */
        protected void onPostExecute(Object result) {
            runOnUiThread(new LoadAdGridRunnable(this));


        }
    }

    /**
     * Accepts only http, https and market schemes, ignoring case. A null Uri or one without a
     * scheme returns false, so grid clicks on anything else are dropped.
     */
    private static boolean isWebOrStoreUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme)
                || "market".equalsIgnoreCase(scheme);
    }

    /**
     * Scales a pixel value from the 720-wide reference to the real width, multiplying before
     * dividing to keep precision. For example, 44 becomes 66 on a 1080-wide screen and stays 44 on
     * a 720-wide one.
     */
    private int scaleToWidth(int sOldPixels) {
        return (screenWidth * sOldPixels / 720);


    }

    /**
     * Tries the market scheme first; if no activity can handle it, it falls back to the web store
     * page for the same package.
     */
    protected void rateUs() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Sends a plain-text message with this app's name and its store link through the system
     * chooser, so the user picks the target app.
     */
    private void shareApp() {
        String shareBody = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : " +
                "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via..."));

    }

    /**
     * Opens a package's store page in a separate task that is not kept in history, falling back to
     * the http web page when no market handler exists.
     */
    void notifyCenterAd(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Item count comes from the list passed in, which loadAdGrid supplies as adImageNames. Binding
     * reads the static adAppNames and adImageNames by the same position, so all three lists must
     * keep the same length.
     */
    public final class AdAdapter extends RecyclerView.Adapter {

        private Context context;
        ArrayList<String> names = new ArrayList<String>();

        public AdAdapter(final Context context, final ArrayList<String> imageNames) {
            this.context = context;
            this.names = imageNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
            // Inflates with a null parent, so the item's root layout parameters are not taken from
            // the RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            adViewHolder.adName.setText(adAppNames.get(position));
            Logger.log("JSON..URL....seting ....position = " + position + "::...url... = " + adImageNames.get(position));
            try {
                // The placeholder icon is centred while loading, and the real image is
                // centre-cropped once it arrives. After a failure or cancel the cell keeps the
                // centred placeholder.
                ImageLoader.getInstance().displayImage(imageBaseUrl + adImageNames.get(position), adViewHolder.adImage, imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (view instanceof ImageView) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (view instanceof ImageView) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            Logger.log("JSON....url lenth = " + names.size());
            return names.size();
        }


    }

    /**
     * Each card is sized from the AdManager screen width: on a 1080-wide screen, about 308 by 322
     * pixels with a 180-pixel square image. A click opens the ad URL at the holder's adapter
     * position.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView adImage;
        TextView adName;
        CardView adCard;

        public AdViewHolder(final View view) {
            super(view);

            view.setOnClickListener(this);
            adImage = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            adName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            adCard = (CardView) view.findViewById(R.id.card_view_ads_item);


            FrameLayout.LayoutParams cardparams = (FrameLayout.LayoutParams) adCard.getLayoutParams();
            cardparams.width = (int) (AdManager.screenWidth / 3.5);
            cardparams.height = (int) (AdManager.screenWidth / 3.35);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
            imageParams.width = AdManager.screenWidth / 6;
            imageParams.height = AdManager.screenWidth / 6;

        }

        @Override
        public void onClick(final View v) {
            // The URL is looked up by adapter position in adUrls, which matches the bound name and
            // image because loadAdGrid fills all three lists in one loop.
            int adPosition = getAdapterPosition();
            String adUrl = adUrls.get(adPosition);

            Uri uri = Uri.parse(adUrl);
            if (!isWebOrStoreUri(uri)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                // When no app handles the link, the package after the first '=' (cut at any '&')
                // is used to build the web store page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adUrl.substring(adUrl.indexOf("=") + 1).split("&")[0])));
            }


        }
    }

    @Override

    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();


    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();

        if (needsRefresh) {
            needsRefresh = false;
            loadAdGrid();
        }
        if (openCount <= 20) {
            if (AdManager.rateDialogPending == 1) {
                Logger.log(">>RateUs..1....rateVariable = " + AdManager.rateDialogPending + " nomOftimeOpen = " + openCount);
                AdManager.rateDialogPending = 0;
                createRateDialog().show();
            } else {
                Logger.log(">>RateUs..2....rateVariable = " + AdManager.rateDialogPending + " nomOftimeOpen = " + openCount);

            }
        } else {
            Logger.log(">>RateUs..3....rateVariable = " + AdManager.rateDialogPending + " nomOftimeOpen = " + openCount);

        }
        // When displayCount is 1, nextInt(3) gives 1 about one time in three, and only then is an
        // interstitial attempted.
        if (AdManager.displayCount == 1) {
            randomValue = random.nextInt(3);
            if (randomValue == 1)
                showInterstitial();
        }


    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
