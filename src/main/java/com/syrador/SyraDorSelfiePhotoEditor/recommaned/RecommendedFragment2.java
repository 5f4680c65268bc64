/*
 * Shows app entries from ScrollableTabsActivity1.adsList in two ways: as an image grid, and as a
 * RecyclerView of named cards that each open the entry's url. onCreateView creates the shared list
 * products and points MahadevQuotes.apps at it. When a network is active, filterProducts fills
 * that list with entries whose uid lies from 300 to 399, shuffles them and puts the featured
 * entries in front, and populateAdsGrid copies their names and urls into parallel lists for
 * AdsAdapter. Images are loaded through the singleton ImageLoader from imageBaseUrl plus each
 * entry's name.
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
import android.net.NetworkInfo;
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

public final class RecommendedFragment2 extends Fragment implements View.OnClickListener {
	/**
	 * Created anew in each onCreateView and handed by reference to MahadevQuotes.apps and
	 * gridAdapter.items, so all three name the same list object.
	 */
	public static ArrayList<HashMap<String, String>> products;
	AdsHelper helper = new AdsHelper();
	GridView gridView;
	DisplayImageOptions displayOptions;
	TextView gujaratiTab;
	TextView hindiTab;
	TextView englishTab;
	RecyclerView adsRecycler;
	/**
	 * Column count of the GridLayoutManager built in populateAdsGrid.
	 */
	private int spanCount = 3;

	FrameLayout bottomAdLayout;

	ImageLoader imageLoader;
	GridAdapter gridAdapter;
	ImageView clickImage;
	Button clickButton;
	/**
	 * Set to 0, 1 or 2 by the three tab views in onClick.
	 */
	int selectedTab = 0;

	JSONArray jsonProducts = null;

	/**
	 * Position in products of the next image that clickButton shows; starts at 0 and only grows.
	 */
	int imageIndex = 0;
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * productNames, appNames and productUrls are parallel lists filled together in
	 * populateAdsGrid, so index i of each belongs to the same entry of MahadevQuotes.apps.
	 */
	ArrayList<String> productNames = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> productUrls = new ArrayList<String>();
	
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.all_products1, container,
				false);

		imageLoader = ImageLoader.getInstance();

		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
		imageLoader.init(config);

		products = new ArrayList<HashMap<String, String>>();
		// This is aliasing, not copying: filterProducts clears and refills MahadevQuotes.apps,
		// which is this same list, so the grid adapter set up below sees the filtered entries.
		MahadevQuotes.apps = products;
		
		
		// Empty uri, failure and loading all show image1, so a cell never stays blank while its
		// image is fetched or after a failed fetch.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);

		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
		displayOptions = builder
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		MahadevQuotes.screenWidth = getResources().getDisplayMetrics().widthPixels;
		MahadevQuotes.screenHeight = getResources().getDisplayMetrics().heightPixels;
		
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridAdapter = new GridAdapter();
		gridAdapter.inflater = inflater;
		gridAdapter.items = products;
		gridAdapter.owner = this;
		gridView.setAdapter(gridAdapter);

		bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);

		englishTab = (TextView) view.findViewById(R.id.english);
		hindiTab = (TextView) view.findViewById(R.id.hindi);
		gujaratiTab = (TextView) view.findViewById(R.id.gujrati);
		
		adsRecycler = (RecyclerView) view.findViewById(R.id.recyler_grid_ads);


		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);



		clickImage = (ImageView) view.findViewById(R.id.image);
		clickButton = (Button) view.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		
		boolean isNetworkAvailable;
		ConnectivityManager manager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		// Only a non-null active network counts as available; whether it is actually connected is
		// not checked.
		if (networkInfo != null) {
			isNetworkAvailable = true;
		} else {
			isNetworkAvailable = false;
		}
		if (isNetworkAvailable) {
			
			filterProducts();
			// The shuffle runs before the featured entries are inserted so that they stay at the
			// top. Each one goes in at index 0, which reverses their order: featured A, B, C end
			// up as C, B, A, followed by the shuffled rest.
			Collections.shuffle(MahadevQuotes.apps);
 			for(int i=0;i<HomeScreen.featuredAdsList.size();i++)
 				MahadevQuotes.apps.add(0,HomeScreen.featuredAdsList.get(i));			
			populateAdsGrid();
		} else {
			// Without a network the lists stay empty and the recycler gets no adapter; the dialog
			// only informs the user and dismisses.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Check Internet Connection...");
			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alert.create().show();
		}
		return view;
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds MahadevQuotes.apps and HomeScreen.featuredAdsList from adsList. Entries with uid
	 * 300 to 399 are kept; uid 301, 302 and 303 go to featuredAdsList and the rest go to apps. For
	 * example, uid 350 goes to apps, 302 goes to featuredAdsList, and 299 and 400 go to neither.
	 * Each uid must be a numeric string, because Integer.parseInt throws NumberFormatException
	 * otherwise.
	 */
	private static void filterProducts() {
		MahadevQuotes.apps.clear();
		HomeScreen.featuredAdsList.clear();
		for (int i = 0; i < ScrollableTabsActivity1.adsList.size(); i++) {
			
				if ((Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid"))) >= 300
						&& (Integer.parseInt(ScrollableTabsActivity1.adsList.get(i)
								.get("uid"))) < 400) {
					if (Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) != 301
							&& Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) != 302
							&& Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) != 303) {
						MahadevQuotes.apps
								.add(ScrollableTabsActivity1.adsList.get(i));
					} else {
						HomeScreen.featuredAdsList.add(ScrollableTabsActivity1.adsList.get(i));
					}
				}
			
		}

	}

	@Override
	public final void onClick(final View view) {

		if (view == clickButton) {
			// Shows the entry of products at imageIndex and then advances, so the first press
			// loads entry 0, the second entry 1, and so on.
			imageLoader.displayImage(
					ScrollableTabsActivity1.imageBaseUrl
							+ products.get(imageIndex).get("name").toString(),
					clickImage);
			imageIndex++;
		} else if (view == englishTab) {
			selectedTab = 0;
			// All three tabs run the same filter and refresh; the grid changes because
			// gridAdapter.items is the list that onCreateView gave to MahadevQuotes.apps.
			filterProducts();
			gridAdapter.notifyDataSetChanged();

		} else if (view == hindiTab) {
			selectedTab = 1;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		} 
		else if (view == gujaratiTab) {
			selectedTab = 2;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		}
		
		
	}

	/**
	 * Binds each entry of items to a list_item cell holding one image; the owner fragment supplies
	 * the shared display options.
	 */
	public final class GridAdapter extends BaseAdapter {
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> items;
		RecommendedFragment2 owner;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public final View getView(final int position, final View view,
				final ViewGroup parent) {
			View vi = view;
			GridItemHolder holder = null;
			// A null view means no recycled cell is available, so a new one is inflated and its
			// holder stored as the tag. Recycled cells reuse the tagged holder instead of
			// searching the view tree again.
			if (view == null) {
				holder = new GridItemHolder();

				vi = inflater.inflate(R.layout.list_item, null);
				holder.image = (ImageView) vi.findViewById(R.id.image);

				vi.setTag(holder);
			} else {
				holder = (GridItemHolder) vi.getTag();
			}

			// The URL is imageBaseUrl followed by the entry's name, loaded with the owner's
			// options, so image1 appears while loading or on failure.
			ImageLoader.getInstance().displayImage(
					ScrollableTabsActivity1.imageBaseUrl
							+ items.get(position).get("name").toString(),
					holder.image, owner.displayOptions,
					new SimpleImageLoadingListener() {
					});

			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

				}
			});

			return vi;

		}
	}

	/**
	 * Caches the cell's ImageView so getView reaches it through the view tag.
	 */
	public static final class GridItemHolder {
		ImageView image;

	}
	
	//Adapter for new grid 
	
	public final class AdsAdapter extends RecyclerView.Adapter {
		/**
		 * Replaced by the constructor argument; populateAdsGrid passes productNames, so the item
		 * count equals the number of entries copied there.
		 */
		ArrayList<String> items = new ArrayList<String>();
		private Context context;

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType
				) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
			AdViewHolder viewHolder = new AdViewHolder(view);
			return viewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {

			// The same position indexes appNames and productNames, which holds because
			// populateAdsGrid fills both to the same length.
			AdViewHolder adHolder = (AdViewHolder) holder;
			adHolder.adName.setText(appNames.get(position));

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl
					+ productNames.get(position), adHolder.adImage,
					displayOptions, new SimpleImageLoadingListener() {

						@Override
						public final void onLoadingStarted(final String imageUri,
								final View view) {
							super.onLoadingStarted(imageUri, view);
						}

						@Override
						public final void onLoadingComplete(final String imageUri, final View view,
								final Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
						}

						@Override
						public final void onLoadingFailed(final String imageUri, final View view,
								final FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
						}

						@Override
						public final void onLoadingCancelled(final String imageUri, final View view) {
							super.onLoadingCancelled(imageUri, view);
						}
					});

		}

		public AdsAdapter(Context context, ArrayList<String> images) {
			this.context = context;
			this.items = images;

		}

		@Override
		public final int getItemCount() {
			Logger.log("JSON....url lenth = " + items.size());
			return items.size();
		}

	}

	/**
	 * Sizes each card from AdManager.screenWidth and opens the entry's url when the card is
	 * tapped.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView adName;
		ImageView adImage;
		CardView adCard;

		public AdViewHolder(final View v) {
			super(v);
			v.setOnClickListener(this);
			adImage = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
			adName = (TextView) v.findViewById(R.id.appname_gridview_ads);
			adCard = (CardView)v.findViewById(R.id.card_view_ads_item);
			// The casts require the card's parent to be a FrameLayout and the image's parent a
			// LinearLayout in gridview_item_ads. With a screenWidth of 1080, the card becomes 308
			// by 322 pixels and the image 180 by 180.
			FrameLayout.LayoutParams adParams=(FrameLayout.LayoutParams)adCard.getLayoutParams();
			adParams.width=(int)(AdManager.screenWidth/3.5);
			adParams.height=(int)(AdManager.screenWidth/3.35);
			
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)adImage.getLayoutParams();
			layoutParams.width=(AdManager.screenWidth/6);
			layoutParams.height=(AdManager.screenWidth/6);
		}

		@Override
		public final void onClick(final View view) {

			// The holder's current adapter position selects the url from productUrls, which lines
			// up with appNames and productNames for the bound item.
			final int position = getAdapterPosition();
			String url = productUrls.get(position);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY keeps the opened activity out of the back stack once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// fall back to the web store page of the app the url names
			try {
				RecommendedFragment2.this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// The id is the text after the first '=' up to the next '&': for a url such as
				// x?id=abc&y=1 this gives abc. If the url has no '=', indexOf returns -1, the
				// substring starts at 0, and the whole url up to its first '&' is used.
				RecommendedFragment2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url.substring(url.indexOf("=") + 1).split("&")[0])));
			}
		}

	}

	/**
	 * Copies appname, name and url of each entry in MahadevQuotes.apps into the three parallel
	 * lists, then installs a fresh AdsAdapter over productNames in a grid of spanCount columns.
	 * Any exception is printed and stops the setup at that point.
	 */
	private void populateAdsGrid() {
		try {
			Logger.log("JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.adsList);
			appNames.clear();
			productNames.clear();
			
			productUrls.clear();
			for (int i = 0; i < MahadevQuotes.apps.size();  i++) {
				appNames.add(MahadevQuotes.apps.get(i).get("appname"));
				productNames.add(MahadevQuotes.apps.get(i).get("name"));
				productUrls.add(MahadevQuotes.apps.get(i).get("url"));
			}

			GridLayoutManager itemGridLayoutManager = new GridLayoutManager(getActivity(),spanCount);
			// Tells RecyclerView that adapter changes will not alter its own size, so it can skip
			// measuring itself again on those changes.
			adsRecycler.setHasFixedSize(true);
			adsRecycler.setLayoutManager(itemGridLayoutManager);
			AdsAdapter adapter = new AdsAdapter(getActivity(),productNames);
			adsRecycler.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
