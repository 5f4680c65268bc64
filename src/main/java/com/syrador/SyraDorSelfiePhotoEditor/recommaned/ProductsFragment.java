/*
 * Shows a screen of promoted apps. When it is created, it checks for a network, picks the ads
 * whose uid lies in [200, 300) from ScrollableTabsActivity1.adsList, shuffles them and puts the
 * featured ones first. It then lays them out in a three-column RecyclerView whose cells open each
 * app's link. The same list also backs a GridView through GridAdapter, which the three language
 * tabs refresh by rebuilding the list in place. populateGrid copies titles, image names and links
 * into three parallel lists that AdsAdapter and AdViewHolder read by position, so those lists must
 * keep the same length and order.
 */
package com.syrador.SyraDorSelfiePhotoEditor.recommaned;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syrador.SyraDorSelfiePhotoEditor.R;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

public final class ProductsFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so any class that reads it sees the list most recently built by onCreateView. Each
     * entry is one ad, read here by the keys "uid", "name", "appname" and "url".
     */
    public static ArrayList<HashMap<String, String>> products;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    AdsHelper helper = new AdsHelper();
    /**
     * The English, Hindi and Gujarati tabs set this to 0, 1 or 2; the shown code only stores it.
     */
    int selectedTab = 0;
    JSONArray jsonArray = null;
    /**
     * Index into products of the next image that clickButton shows; it starts at 0 and only grows.
     */
    int clickCount = 0;
    /**
     * imageNames, appTitles and urls are filled together in populateGrid, one entry per ad at the
     * same index.
     */
    ArrayList<String> imageNames = new ArrayList<>();
    ArrayList<String> appTitles = new ArrayList<>();
    ArrayList<String> urls = new ArrayList<>();
    ImageView imageView;
    Button clickButton;
    FrameLayout bottomAdd;
    GridAdapter gridAdapter;
    GridView gridView;
    TextView englishTab, hindiTab, gujaratiTab;
    RecyclerView mRecyclerView;
    /**
     * Span count passed to the RecyclerView's GridLayoutManager.
     */
    private int columnCount = 3;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_products1, container, false);

        // The Universal Image Loader singleton is set up with default settings here, before any
        // displayImage call in this fragment or its adapters.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // A new list is made on each view creation. Assigning it to MahadevQuotes.apps makes both
        // names refer to the same object, so filterProducts, which works through
        // MahadevQuotes.apps, changes what GridAdapter shows.
        products = new ArrayList<HashMap<String, String>>();
        MahadevQuotes.apps = products;

        // Both adapters share these options. image1 is shown while loading, on failure and for an
        // empty URI. Results are cached in memory and on disk, and RGB_565 stores 2 bytes per
        // pixel instead of 4, without alpha.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Stored for other classes; the cell sizes in this file come from AdManager.screenWidth
        // instead.
        MahadevQuotes.screenWidth = getResources().getDisplayMetrics().widthPixels;
        MahadevQuotes.screenHeight = getResources().getDisplayMetrics().heightPixels;

        gridView = (GridView) view.findViewById(R.id.gridview);
        gridAdapter = new GridAdapter();
        gridAdapter.inflater = inflater;
        gridAdapter.items = products;
        gridAdapter.fragment = this;
        gridView.setAdapter(gridAdapter);

        bottomAdd = (FrameLayout) view.findViewById(R.id.Bottom_add);
        englishTab = (TextView) view.findViewById(R.id.english);
        hindiTab = (TextView) view.findViewById(R.id.hindi);
        gujaratiTab = (TextView) view.findViewById(R.id.gujrati);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyler_grid_ads);

        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        imageView = (ImageView) view.findViewById(R.id.image);
        clickButton = (Button) view.findViewById(R.id.click);
        clickButton.setOnClickListener(this);

        final ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isInternetPresent = false;
        // Any non-null active network counts as online. When it is null, no ads are loaded and
        // only the dialog appears.
        if (conMgr.getActiveNetworkInfo() != null) {
            isInternetPresent = true;
        }

        if (isInternetPresent == true) {
            filterProducts();

            // The shuffle runs before the featured ads are inserted, so only the non-featured ads
            // change order between visits.
            Collections.shuffle(MahadevQuotes.apps);

            // Each featured ad is inserted at index 0, which reverses them: featured [A, B, C]
            // ends up as C, B, A followed by the shuffled rest. They also stay in featuredAdsList.
            for (int i = 0; i < HomeScreen.featuredAdsList.size(); i++) {
                MahadevQuotes.apps.add(0, HomeScreen.featuredAdsList.get(i));
            }

            // This must run after the list is final, because it copies the entries once into the
            // parallel lists that the RecyclerView reads.
            populateGrid();
        } else {
            AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
            builders.setMessage("Check Internet Connection...");
            builders.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builders.create();
            alert11.show();
        }

        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // Ads with uid in [200, 300): uids 201, 202 and 203 go to the featured list, the rest to the grid list.
    private static void filterProducts() {
        MahadevQuotes.apps.clear();
        HomeScreen.featuredAdsList.clear();
        for (int i = 0; i < ScrollableTabsActivity1.adsList.size(); i++) {
            if (Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) >= 200 && Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) < 300) {

                if (Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) == 201 || Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) == 202 || Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) == 203)
                    HomeScreen.featuredAdsList.add(ScrollableTabsActivity1.adsList.get(i));
                else
                    MahadevQuotes.apps.add(ScrollableTabsActivity1.adsList.get(i));
            }
        }
    }

    /**
     * Handles the button and the three tabs registered in onCreateView; clicks from any other view
     * do nothing.
     */
    public final void onClick(View view) {
        if (view == clickButton) {
            // Each press shows the image of products[clickCount] and then advances the index, so
            // presses walk the list in order from its start. A press when clickCount equals
            // products.size() throws IndexOutOfBoundsException.
            imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + ProductsFragment.products.get(clickCount).get("name").toString(), imageView);
            clickCount++;
        } else if (view == englishTab) {
            selectedTab = 0;
            // Rebuilds the shared list in place, without the shuffle or the featured ads added in
            // onCreateView. Only the GridView is notified; the RecyclerView keeps the lists that
            // populateGrid copied earlier.
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        } else if (view == hindiTab) {
            selectedTab = 1;
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        } else if (view == gujaratiTab) {
            selectedTab = 2;
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each ad's "appname", "name" and "url" into the three parallel lists, then attaches a
     * new GridLayoutManager and AdsAdapter. The lists are cleared first, so repeated calls do not
     * append duplicates. Any exception is printed and stops the work at the step that failed.
     */
    private void populateGrid() {
        try {
            Logger.log("JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.adsList);

            appTitles.clear();
            imageNames.clear();
            urls.clear();
            for (int i = 0; i < MahadevQuotes.apps.size(); i++) {
                appTitles.add(MahadevQuotes.apps.get(i).get("appname"));
                imageNames.add(MahadevQuotes.apps.get(i).get("name"));
                urls.add(MahadevQuotes.apps.get(i).get("url"));
            }
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), columnCount);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            AdsAdapter adapter = new AdsAdapter(getActivity(), imageNames);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept on each grid cell through setTag, so a recycled cell reuses its ImageView without
     * another findViewById.
     */
    public static final class ItemViewHolder {
        ImageView image;
    }

    /**
     * onCreateView sets inflater, items and fragment after construction, and they must be set
     * before the GridView asks for views. items is the shared products list itself.
     */
    public final class GridAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<HashMap<String, String>> items;
        ProductsFragment fragment;

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int position) {
            return items.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            final ItemViewHolder holder;

            // A null convertView means there is no cell to recycle, so one is inflated and its
            // holder is attached; otherwise the stored holder is reused.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                holder.image = ((ImageView) convertView.findViewById(R.id.image));
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // The URL is the base URL plus the entry's "name". The listener overrides only call
            // the defaults, so loading behaves as it would with the plain options.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + items.get(position).get("name").toString(), holder.image, fragment.displayOptions, new SimpleImageLoadingListener() {
                public final void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }

                public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                public final void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                }

            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                }

            });

            return convertView;
        }

    }

    /**
     * One RecyclerView cell. The whole item view is clickable and opens the ad's link.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView appName;
        CardView cardView;

        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);

            // These casts need cardView's parent in gridview_item_ads to be a FrameLayout and the
            // image's parent to be a LinearLayout; otherwise they throw ClassCastException.
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();

            // Sizes follow the screen width. At 1080 px the card is (int)(1080/3.5)=308 by
            // (int)(1080/3.35)=322, and the icon is 1080/6=180 square. The parameters are changed
            // in place before the first layout.
            int width = (int) (AdManager.screenWidth / 3.5);
            int hight = (int) (AdManager.screenWidth / 3.35);

            int imagwidth = AdManager.screenWidth / 6;
            int imagehight = AdManager.screenWidth / 6;
            cardParams.width = width;

            cardParams.height = hight;

            LinearLayout.LayoutParams apImageParam = (LinearLayout.LayoutParams) image.getLayoutParams();

            apImageParam.width = imagwidth;

            apImageParam.height = imagehight;
        }

        @Override
        public final void onClick(View v) {
            // The adapter position indexes urls, which holds the same order as imageNames and
            // appTitles.
            int position = getAdapterPosition();
            String url = urls.get(position);
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the launched activity off the back stack. NEW_DOCUMENT together
            // with MULTIPLE_TASK opens it in a new task on each click.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                ProductsFragment.this.startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                ProductsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url.substring(url.indexOf("=") + 1).split("&")[0])));
            }
        }
    }

    public final class AdsAdapter extends RecyclerView.Adapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        /**
         * items is the imageNames list itself, so getItemCount follows any later clear and refill
         * done by populateGrid.
         */
        public AdsAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            AdViewHolder viewHolder = new AdViewHolder(convertView);
            return viewHolder;
        }

        /**
         * The title and the image are read at the same position from appTitles and imageNames,
         * which populateGrid fills to equal length.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((AdViewHolder) holder).appName.setText(appTitles.get(position));
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + imageNames.get(position), ((AdViewHolder) holder).image, displayOptions, new SimpleImageLoadingListener() {
                public final void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }

                public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                public final void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                }

            });

        }

        @Override
        public final int getItemCount() {
            // The count is the size of imageNames, and it is logged on every call.
            Logger.log("JSON....url lenth = " + items.size());
            return items.size();
        }
    }
}
