/*
 * Shows a full-screen, four-tab screen of recommended apps with two banner images from the home
 * screen's feed. On create it shows a loaded interstitial, sets up the image loader and, if a
 * network is active, starts ProductsLoader. That task first shows a progress dialog and then, off
 * the UI thread, fills the static adsList from the products endpoint with apps that are not this
 * one and not already installed. Back on the UI thread it builds the tabs through TabPagerAdapter
 * and loads the two banners. The banners stay hidden unless their image loads.
 */
package com.syrador.SyraDorSelfiePhotoEditor.recommaned;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity1 extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Public static and replaced with an empty list on every onCreate, so one list is shared by
     * all instances; nothing in this class adds to it.
     */
    public static ArrayList<HashMap<String, String>> productList;
    AdsHelper jsonParser = new AdsHelper();
    JSONArray products = null;
    ProgressDialog progressDialog;
    ViewPager viewPager;
    GridView gridView;
    TabLayout tabLayout;
    /**
     * Filled by ProductsLoader.fetchProducts on the background thread and emptied again each time
     * the activity is created.
     */
    public static ArrayList<HashMap<String, String>> adsList;
    ImageView banner3, banner1;
    public static String imageBaseUrl = "http://catalog.example/topnewmarketing/image/";
    public static String productsUrl = "http://catalog.example/topnewmarketing/get_all_products.php";
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    /**
     * Static, so it holds the handler of the most recently created instance.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_tabs1);
        if (AdManager.interstitialAd != null) {
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
            }
        }
        // image loader setup
        imageLoader = ImageLoader.getInstance();
        // The options below show image1 while loading, for an empty URI and on failure, and cache
        // each image in memory and on disk.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().hide();
        productList = new ArrayList<HashMap<String, String>>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        gridView = (GridView) findViewById(R.id.gridview);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        adsList = new ArrayList<HashMap<String, String>>();
        banner3 = (ImageView) findViewById(R.id.bannr3);
        banner1 = (ImageView) findViewById(R.id.bannr1);
        // banner3 opens the entry at index 1 and banner1 the one at index 0, matching the images
        // loaded for them in onPostExecute.
        banner3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HomeScreen.bannerAdsList.get(1).get("url").toString()));
                startActivity(browserIntent);
            }
        });
        banner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HomeScreen.bannerAdsList.get(0).get("url").toString()));
                startActivity(browserIntent);
            }
        });


        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network counts as connected. With none the task never runs, so no dialog,
        // tabs or banner images appear.
        boolean isConnected = cm.getActiveNetworkInfo() != null;
        if (isConnected) {
            new ProductsLoader().execute();
        }
        // Message 0 is matched but does nothing, and returning false lets the Handler's own
        // handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Ends this activity instead of using the default back handling.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs in this order: onPreExecute shows the dialog, doInBackground fetches the data, and
     * onPostExecute dismisses the dialog and builds the UI.
     */
    final class ProductsLoader extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            // The fetch returns null, so onPostExecute always receives null and relies on the
            // shared adsList instead.
            return fetchProducts();
        }

        @Override
        protected void onPostExecute(Object result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // progressDialog is set in onPreExecute, which always runs before
                    // onPostExecute, so it is present here.
                    progressDialog.dismiss();
                    // Tabs are added in display order, and each title sits at the same index as
                    // its fragment.
                    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                    pagerAdapter.addFragment(new RecommendedFragment(), "  NEW  ");
                    pagerAdapter.addFragment(new ProductsFragment(), "  HOT  ");
                    pagerAdapter.addFragment(new RecommendedFragment2(), "  POPULAR  ");
                    pagerAdapter.addFragment(new GameFragment(), "  GAME  ");
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // the two banners come from the home screen's feed; without them neither is shown
                    if (HomeScreen.bannerAdsList.size() < 2) {
                        banner1.setVisibility(View.GONE);
                        banner3.setVisibility(View.GONE);
                        return;
                    }
                    // Each banner is hidden when its load starts and made visible only when the
                    // load completes, so a failed or cancelled load leaves it hidden rather than
                    // showing the placeholder.
                    ImageLoader.getInstance().displayImage(HomeScreen.imageBaseUrl + HomeScreen.bannerAdsList.get(0).get("name").toString(), banner1, imageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            banner1.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            banner1.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            banner1.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            banner1.setVisibility(View.GONE);
                        }
                    });

                    // The second feed entry goes to banner3, the same index its click listener
                    // opens.
                    ImageLoader.getInstance().displayImage(HomeScreen.imageBaseUrl + HomeScreen.bannerAdsList.get(1).get("name").toString(), banner3, imageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            banner3.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            banner3.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            banner3.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            banner3.setVisibility(View.GONE);
                        }
                    });

                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ScrollableTabsActivity1.this);
            progressDialog.setMessage("Loading Images. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Sends a GET request with no parameters and expects an object with an integer "success"
         * and, when it is 1, a "products" array of objects with uid, name, appname and url. Any
         * other success value adds nothing. A missing key throws JSONException, which ends the
         * loop but keeps entries already added.
         */
        private String fetchProducts() {

            // Building Parameters
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            // getting JSON from URL
            JSONObject json = AdsHelper.makeHttpRequest(productsUrl, "GET", params);
            System.out.println("All Products: " + json.toString());
            // Check your log cat for JSON reponse

            try {
                int success = json.getInt("success");

                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray("products");

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);

                        // Skips entries whose url contains this app's own package name, so the app
                        // never recommends itself.
                        if (!product.getString("url").contains(getPackageName())) {


                            // Storing each json item in variable
                            String uid = product.getString("uid");
                            String name = product.getString("name");
                            String appName = product.getString("appname");
                            String url = product.getString("url");

                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            if (!product.getString("url").contains(getPackageName())) {
                                // Takes the text after the first '=' up to the next '&'; for
                                // "details?id=com.a.b&hl=en" that gives "com.a.b". With no '=',
                                // indexOf returns -1, so the scan starts at index 0 and keeps the
                                // whole url up to its first '&'.
                                String packageName = url.substring(url.indexOf("=") + 1).split("&")[0];
                                // Only apps not yet installed on the device are kept.
                                if (!isPackageInstalled(packageName)) {
                                    // adding each child node to HashMap key => value
                                    map.put("uid", uid);
                                    map.put("name", name);
                                    map.put("appname", appName);
                                    map.put("url", url);
                                    // adding HashList to ArrayList
                                    adsList.add(map);
                                }
                            }

                        }

                    }

                    // Logs how many entries the list holds after this pass.
                    System.out.println("lllllllll>>.." + adsList.size());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
     * line means the package is installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Holds fragments and titles in two parallel lists filled by addFragment, so index i in one
     * always pairs with index i in the other. Fragments must be added before the adapter is set on
     * the pager, because getCount reads the list size.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so position must be below getCount or the list throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
