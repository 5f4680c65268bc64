/*
 * Shows a grid of recommended ad entries and opens the chosen entry's link. When the view is
 * created and a network is present, the fragment takes the entries with a uid from 200 to 299 out
 * of ScrollableTabsActivity1.adsList. It splits them into a featured list and a shuffled main
 * list, then puts the featured entries at the front. populateGrid copies each entry's "appname",
 * "name" and "url" into three parallel lists, which the RecyclerView adapter reads by position. A
 * tap opens the entry's URL and, if no app handles it, a Play Store details page.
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

public final class RecommendedFragment extends Fragment implements
		View.OnClickListener {

	ImageView imageView;
	Button clickButton;
	GridView gridView;
	ProductGridAdapter gridAdapter;
	FrameLayout bottomAdLayout;
	AdsHelper helper = new AdsHelper();
	TextView englishView, hindiView, gujaratiView;
	/**
	 * Set to 0, 1 or 2 by the three language tabs; no code here reads it back.
	 */
	int selectedTab = 0;
	JSONArray productsJson = null;
	/**
	 * Position in productItems of the next image the click button loads; it goes up by one on each
	 * press.
	 */
	int imageIndex = 0;

	/**
	 * Static and shared: onCreateView assigns this same list object to MahadevQuotes.apps, so
	 * filling or shuffling either name changes both.
	 */
	public static ArrayList<HashMap<String, String>> productItems;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	RecyclerView adsRecyclerView;
	/**
	 * Parallel lists: index i in names, appNames and urls all describe the same ad, so they must
	 * be rebuilt together.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> urls = new ArrayList<String>();

	/**
	 * Number of columns in the ad RecyclerView grid.
	 */
	private int spanCount = 3;

	public RecommendedFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.all_products1, container, false);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// The fresh list must be installed as MahadevQuotes.apps before loadProducts runs, because
		// loadProducts clears and fills it through that name.
		productItems = new ArrayList<HashMap<String, String>>();
		MahadevQuotes.apps = productItems;

		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageForEmptyUri(R.drawable.image1);
		options.showImageOnFail(R.drawable.image1);
		options.showImageOnLoading(R.drawable.image1);
		options.cacheInMemory(true);
		options.cacheOnDisk(true);

		// RGB_565 uses two bytes per pixel with no alpha, which halves bitmap memory compared with
		// ARGB_8888.
		displayOptions = options.bitmapConfig(Bitmap.Config.RGB_565).build();

		MahadevQuotes.screenWidth = getResources().getDisplayMetrics().widthPixels;
		MahadevQuotes.screenHeight = getResources().getDisplayMetrics().heightPixels;

		gridView = (GridView) view.findViewById(R.id.gridview);
		gridAdapter = new ProductGridAdapter();
		gridAdapter.inflater = inflater;
		// The grid adapter holds a reference to the shared list rather than a copy, so
		// notifyDataSetChanged is enough to show refills.
		gridAdapter.items = productItems;
		gridAdapter.fragment = this;
		gridView.setAdapter(gridAdapter);
		bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);
		englishView = (TextView) view.findViewById(R.id.english);
		hindiView = (TextView) view.findViewById(R.id.hindi);
		gujaratiView = (TextView) view.findViewById(R.id.gujrati);
		adsRecyclerView = (RecyclerView) view.findViewById(R.id.recyler_grid_ads);

		englishView.setOnClickListener(this);
		gujaratiView.setOnClickListener(this);
		hindiView.setOnClickListener(this);

		imageView = (ImageView) view.findViewById(R.id.image);
		clickButton = (Button) view.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Any non-null active network counts as online; the network's connected state is not
		// checked.
		boolean isConnected = networkInfo != null;

		if (isConnected) {

			loadProducts();
			// Only the non-featured entries are shuffled; featured ones are added after the
			// shuffle so their place stays fixed.
			Collections.shuffle(MahadevQuotes.apps);

			// featured ads always come first
			for(int i=0;i<HomeScreen.featuredAdsList.size();i++){
				// Each insert goes to index 0, so the featured order is reversed: featured list
				// [A, B, C] leaves the front as C, B, A.
				MahadevQuotes.apps.add(0,HomeScreen.featuredAdsList.get(i));
			}

			populateGrid();

		} else {
			// When offline, nothing is loaded and the grids stay empty; the dialog only informs
			// the user.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Check Internet Connection...");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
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
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	// Splits the ads with a uid in [200, 300) into featured ones and the rest
	private static void loadProducts() {

		// Both target lists are cleared first, so repeated calls, such as from the tab clicks,
		// never duplicate entries.
		MahadevQuotes.apps.clear();
		HomeScreen.featuredAdsList.clear();

		// Integer.parseInt throws NumberFormatException if any "uid" is missing or not numeric.
		// For example, uid 250 goes to the main list, 202 to featured, and 199 or 300 to neither.
		for (int i = 0; i < ScrollableTabsActivity1.adsList.size(); i++)
			if (Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) >= 200
					&& Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get(
					"uid")) < 300) {
				if (Integer
						.parseInt(ScrollableTabsActivity1.adsList.get(i).get("uid")) == 201
						|| Integer.parseInt(ScrollableTabsActivity1.adsList.get(i).get(
						"uid")) == 202
						|| Integer.parseInt(ScrollableTabsActivity1.adsList.get(i)
						.get("uid")) == 203) {
					HomeScreen.featuredAdsList.add(ScrollableTabsActivity1.adsList.get(i));
				} else {
					MahadevQuotes.apps.add(ScrollableTabsActivity1.adsList.get(i));
				}
			}

	}

	@Override
	public final void onClick(View v) {
		if (v == clickButton) {

			// Builds the URL from the base URL plus the item's "name". An index past the end of
			// productItems throws IndexOutOfBoundsException.
			imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl+productItems.get(imageIndex).get("name")
					.toString(), imageView);
			imageIndex = imageIndex + 1;

		} else if (v == englishView) {
			selectedTab = 0;
			// Every tab reloads the same uid range without using selectedTab, so the grid content
			// is the same for all three tabs.
			loadProducts();
			gridAdapter.notifyDataSetChanged();

		} else if (v == hindiView) {
			selectedTab = 1;
			loadProducts();
			gridAdapter.notifyDataSetChanged();

		} else if (v == gujaratiView) {
			selectedTab = 2;
			loadProducts();
			gridAdapter.notifyDataSetChanged();
		}
	}


	private void populateGrid() {


		try {

			Logger.log("JSON...i =   HomeScreen.add1_100  = "
					+ ScrollableTabsActivity1.adsList);

			// Clearing first keeps the three lists the same length as MahadevQuotes.apps, which
			// the adapter and click handler depend on.
			appNames.clear();
			names.clear();
			urls.clear();

			for (int i = 0; i < MahadevQuotes.apps.size(); i++) {
				appNames.add(MahadevQuotes.apps.get(i).get("appname"));
				names.add(MahadevQuotes.apps.get(i).get("name"));
				urls.add(MahadevQuotes.apps.get(i).get("url"));


			}

			// setHasFixedSize tells the RecyclerView that item changes will not change its own
			// size, which avoids extra layout passes.
			GridLayoutManager lLayout = new GridLayoutManager(getActivity(), spanCount);
			adsRecyclerView.setHasFixedSize(true);
			adsRecyclerView.setLayoutManager(lLayout);
			// The adapter takes names, so its item count equals names.size(), which matches
			// appNames and urls after the loop above.
			AdRecyclerAdapter rcAdapter = new AdRecyclerAdapter(getActivity(), names);
			adsRecyclerView.setAdapter(rcAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * View-holder pattern: caches the ImageView found in a recycled row so findViewById runs once
	 * per row view.
	 */
	public static final class ProductViewHolder {
		ImageView imageView;
	}

	/**
	 * Adapter for the GridView; items, inflater and fragment are set by field assignment and must
	 * all be set before the first getView call.
	 */
	public final class ProductGridAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> items;
		LayoutInflater inflater;
		RecommendedFragment fragment;

		@Override
		public final int getCount() {

			return items.size();
		}

		@Override
		public final Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {

			return position;
		}

		@Override
		public final View getView(int position, View view, ViewGroup parent) {

			ProductViewHolder holder;
			// A null view means no recycled row is available, so one is inflated and its holder is
			// stored in the tag for later reuse.
			if (view == null) {
				holder = new ProductViewHolder();
				view = this.inflater.inflate(R.layout.list_item, null);
				holder.imageView = (ImageView) view.findViewById(R.id.image);

				view.setTag(holder);
			} else {
				holder = (ProductViewHolder) view.getTag();
			}

			// Uses the fragment's display options, so the placeholder, failure image, memory and
			// disk caching and RGB_565 all apply. The listener overrides only call the base
			// implementation.
			ImageLoader.getInstance().displayImage(
					ScrollableTabsActivity1.imageBaseUrl
							+ items.get(position).get("name").toString(),
					holder.imageView, this.fragment.displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
									  FailReason failReason) {

							super.onLoadingFailed(imageUri, view, failReason);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

							super.onLoadingCancelled(imageUri, view);

						}
					});

			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			return view;
		}

	}

	/**
	 * One cell of the ad grid; sizes depend on AdManager.screenWidth, which must be set before
	 * cells are created.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView adImage;
		TextView adName;
		CardView adCard;

		public AdViewHolder(View v) {
			super(v);
			// The whole cell view is clickable, not just the image.
			v.setOnClickListener(this);
			adImage = (ImageView) v
					.findViewById(R.id.android_gridview_image_ads);
			adName = (TextView) v.findViewById(R.id.appname_gridview_ads);
			adCard = (CardView) v.findViewById(R.id.card_view_ads_item);

			// size the card relative to the screen width
			FrameLayout.LayoutParams cardViewLayoutParams = (FrameLayout.LayoutParams) adCard
					.getLayoutParams();
			// For a 1080 px width, the card is 308 px wide (1080 / 3.5 = 308.57, truncated) and
			// 322 px high (1080 / 3.35 = 322.38).
			cardViewLayoutParams.width = (int) (AdManager.screenWidth / 3.5);
			cardViewLayoutParams.height = (int) (AdManager.screenWidth / 3.35);

			// size the image relative to the screen width
			LinearLayout.LayoutParams dynamicImageParams = (android.widget.LinearLayout.LayoutParams) adImage
					.getLayoutParams();
			// Integer division: 1080 / 6 gives a 180 px square icon.
			dynamicImageParams.width = AdManager.screenWidth / 6;
			dynamicImageParams.height = AdManager.screenWidth / 6;

		}

		@Override
		public final void onClick(View v) {
			// getAdapterPosition returns the row's current position, used to index urls, which is
			// kept parallel to names.
			int itemPosition = getAdapterPosition();
			String urlStr = urls.get(itemPosition);
			Uri uri = Uri.parse(urlStr);
			Intent i = new Intent(Intent.ACTION_VIEW,
					uri);
			// NO_HISTORY keeps the opened activity off the back stack; MULTIPLE_TASK with
			// NEW_DOCUMENT launches it in a separate task.
			i.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
					| android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				RecommendedFragment.this.startActivity(i);
			} catch (ActivityNotFoundException e) {

				Intent myIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + urlStr.substring(urlStr.indexOf("=") + 1).split("&")[0]));
				RecommendedFragment.this.startActivity(myIntent);

			}

		}
	}

	/**
	 * RecyclerView adapter over the ad names; text and image come from the fragment's appNames and
	 * names lists at the same position.
	 */
	public final class AdRecyclerAdapter extends RecyclerView.Adapter {

		private Context context;
		ArrayList<String> items = new ArrayList<String>();

		public AdRecyclerAdapter(Context context,
								 ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup viewGroup, int viewType) {
			// Inflating with a null parent means the root's layout params are not generated from
			// the RecyclerView, which affects how the cell sizes itself.
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.gridview_item_ads, null);
			AdViewHolder viewHolder = new AdViewHolder(v);
			return viewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
									 int i) {

			AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
			adViewHolder.adName.setText(appNames.get(i));

			// The image URL is the base URL joined with the ad's "name", loaded with the same
			// cache and placeholder options as the product grid.
			ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl+names.get(i), adViewHolder.adImage ,displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
									  FailReason failReason) {

							super.onLoadingFailed(imageUri, view, failReason);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

							super.onLoadingCancelled(imageUri, view);

						}
					});

		}

		@Override
		public final int getItemCount() {

			// Logs the count on every call, and RecyclerView calls this often during layout.
			Logger.log("JSON....url lenth = " + items.size());
			return items.size();

		}
	}
}
