/*
 * Shows a page of promoted apps: a GridView and a three-column RecyclerView, both filled from the
 * ad entries in ScrollableTabsActivity1.adsList, plus a button that loads those entries' images
 * one at a time into a single ImageView. onCreateView builds the views, then acts only when a
 * network is active. In that case loadAdItems splits the entries between MahadevQuotes.apps and
 * HomeScreen.featuredAdsList, and the app list is shuffled with the featured entries put in front.
 * populateAdGrid then copies names, titles and URLs into parallel lists for the RecyclerView.
 * appEntries and MahadevQuotes.apps are the same list object, so the GridView sees every change
 * loadAdItems makes, and each image URL is imageBaseUrl joined with the entry's "name" value.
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

public final class GameFragment extends Fragment implements View.OnClickListener {

	ImageView imageView;
	Button clickButton;

	GridView gridView;
	ImageGridAdapter gridAdapter;
	RecyclerView adRecycler;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	TextView englishTab;
	TextView hindiTab;
	TextView gujaratiTab;

	FrameLayout bottomContainer;
	AdsHelper helper = new AdsHelper();
	int tabIndex = 0;
	/**
	 * Static, and set to the same object as MahadevQuotes.apps by onCreateView; the GridView
	 * adapter and the click button both read it.
	 */
	public static ArrayList<HashMap<String, String>> appEntries;

	JSONArray jsonArray = null;
	/**
	 * Index of the next entry the click button shows; nothing here resets it, even when a tab
	 * reloads the list.
	 */
	int clickPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.all_products1, container, false);

		imageLoader = ImageLoader.getInstance();
		// The shared loader has to be initialised before any displayImage call, including those
		// made by the two adapters below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// The page's list is replaced each time the view is built, so any earlier contents are
		// dropped, and it is the list that loadAdItems fills.
		appEntries = new ArrayList<HashMap<String, String>>();
		MahadevQuotes.apps = appEntries;

		// Every image shows the same drawable while loading, on failure or for an empty URI, and
		// is cached in memory and on disk; RGB_565 stores two bytes per pixel and has no alpha
		// channel.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

		MahadevQuotes.screenWidth = getResources().getDisplayMetrics().widthPixels;
		MahadevQuotes.screenHeight = getResources().getDisplayMetrics().heightPixels;
		gridView = (GridView) v.findViewById(R.id.gridview);
		gridAdapter = new ImageGridAdapter();
		// The adapter's fields are set directly, and data must be in place before setAdapter
		// because getCount reads it.
		gridAdapter.inflater = inflater;
		gridAdapter.data = appEntries;
		gridAdapter.fragment = this;
		gridView.setAdapter(gridAdapter);
		bottomContainer = (FrameLayout) v.findViewById(R.id.Bottom_add);

		englishTab = (TextView) v.findViewById(R.id.english);
		hindiTab = (TextView) v.findViewById(R.id.hindi);
		gujaratiTab = (TextView) v.findViewById(R.id.gujrati);
		adRecycler = (RecyclerView) v.findViewById(R.id.recyler_grid_ads);

		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);

		imageView = (ImageView) v.findViewById(R.id.image);
		clickButton = (Button) v.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any non-null active network counts as online; when offline only a dismiss-only dialog
		// appears and both grids stay empty.
		boolean boolAdsDisplayed = (connectivityManager.getActiveNetworkInfo() != null);
		if (boolAdsDisplayed) {

			loadAdItems();
			Collections.shuffle(MahadevQuotes.apps);

			// featured ads go in front of the shuffled ones
			for (int i = 0; i < HomeScreen.featuredAdsList.size(); i++) {
				// Each insert at index 0 pushes the earlier ones back, so featured [A, B, C] end
				// up as C, B, A at the head of the list.
				MahadevQuotes.apps.add(0, HomeScreen.featuredAdsList.get(i));
			}

			// Runs after the featured entries are inserted, so they also appear first in the
			// RecyclerView.
			populateAdGrid();
		} else {

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
			AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
			alert1.setMessage("Check Internet Connection...");
			alert1.setPositiveButton("Ok", dialogClickListener);
			alert1.create().show();
		}

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds both lists from adsList in its stored order. Every entry needs a numeric "uid",
	 * since parseInt throws NumberFormatException otherwise. Only uids 400 to 500 inclusive are
	 * kept: 399 and 501 are skipped, and 450 goes to the app list.
	 */
	private static void loadAdItems() {
		MahadevQuotes.apps.clear();
		HomeScreen.featuredAdsList.clear();
		for (int index = 0; index < ScrollableTabsActivity1.adsList.size(); index++) {
			int uid = Integer.parseInt(ScrollableTabsActivity1.adsList.get(index).get("uid"));
			if (uid < 400 || uid > 500) {
				continue;
			}
			// uids 401 to 403 are kept apart as featured ads
			if (uid != 401 && uid != 402 && uid != 403) {
				MahadevQuotes.apps.add(ScrollableTabsActivity1.adsList.get(index));
			} else {
				HomeScreen.featuredAdsList.add(ScrollableTabsActivity1.adsList.get(index));
			}
		}

	}

	/**
	 * Caches the cell's ImageView so that a recycled cell skips findViewById.
	 */
	public static final class ImageViewHolder {
		ImageView image;
	}

	public final class ImageGridAdapter extends BaseAdapter {
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;
		GameFragment fragment;

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int index) {
			return data.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ImageViewHolder holder;
			// A recycled view already carries its holder in its tag, so the layout is inflated and
			// searched only the first time a cell is built.
			if (convertView == null) {
				holder = new ImageViewHolder();
				view = inflater.inflate(R.layout.list_item, null);
				holder.image = (ImageView) view.findViewById(R.id.image);
				view.setTag(holder);
			} else {
				holder = (ImageViewHolder) view.getTag();
			}

			// The URL is imageBaseUrl followed by the entry's "name"; a missing "name" key makes
			// toString throw.
			ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + data.get(position).get("name").toString(), holder.image, fragment.displayOptions, new SimpleImageLoadingListener() {

			});
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			return view;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == clickButton) {
			// The counter is incremented after the read, so the first click loads entry 0.
			imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + appEntries.get(clickPosition).get("name").toString(), imageView);
			clickPosition++;

		} else if (v == englishTab) {
			tabIndex = 0;
			// Each tab reloads the same uid range into the shared list and refreshes the GridView.
			// Unlike onCreateView, it neither shuffles nor reinserts the featured entries, and the
			// lists populateAdGrid built for the RecyclerView stay as they were.
			loadAdItems();
			gridAdapter.notifyDataSetChanged();

		} else if (v == hindiTab) {
			tabIndex = 1;
			loadAdItems();
			gridAdapter.notifyDataSetChanged();

		} else if (v == gujaratiTab) {
			tabIndex = 2;
			loadAdItems();
			gridAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Parallel lists filled by populateAdGrid: index i in each comes from MahadevQuotes.apps entry
	 * i, so binding and clicks can share one adapter position.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> urls = new ArrayList<String>();

	/**
	 * Column count for the RecyclerView's GridLayoutManager.
	 */
	private int spanCount = 3;

	private void populateAdGrid() {
		try {
			// Any exception while building the lists or the RecyclerView is printed and swallowed,
			// leaving the RecyclerView as it was.
			Logger.log("JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.adsList);
			appNames.clear();
			names.clear();
			urls.clear();
			for (int i = 0; i < MahadevQuotes.apps.size(); i++) {
				appNames.add(MahadevQuotes.apps.get(i).get("appname"));
				names.add(MahadevQuotes.apps.get(i).get("name"));
				urls.add(MahadevQuotes.apps.get(i).get("url"));
			}

			GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
			adRecycler.setHasFixedSize(true);
			adRecycler.setLayoutManager(layoutManager);

			// The adapter keeps a reference to names, so its item count follows that list.
			AdAdapter adapter = new AdAdapter(getActivity(), names);

			adRecycler.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public final class AdViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

		ImageView adImage;
		CardView cardView;
		TextView appNameText;

		public AdViewHolder(View convertView) {
			super(convertView);
			convertView.setOnClickListener(this);

			adImage = (ImageView) convertView.findViewById(R.id.android_gridview_image_ads);
			appNameText = (TextView) convertView.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) convertView.findViewById(R.id.card_view_ads_item);

			// For a 1080-pixel-wide screen the card becomes 1080 / 3.5 = 308 by 1080 / 3.35 = 322
			// pixels, after the int cast truncates, and the image 1080 / 6 = 180 pixels square.
			FrameLayout.LayoutParams cardViewLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			cardViewLayoutParams.width = (int) (AdManager.screenWidth / 3.5);
			cardViewLayoutParams.height = (int) (AdManager.screenWidth / 3.35);

			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
			imageParams.width = AdManager.screenWidth / 6;
			imageParams.height = AdManager.screenWidth / 6;

		}

		@Override
		public void onClick(View adView) {

			int position = getAdapterPosition();
			// Uses the same index as onBindViewHolder, so the opened URL belongs to the title and
			// image shown in the cell.
			String url = urls.get(position);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_DOCUMENT with MULTIPLE_TASK opens the target in a task of its own, and
			// NO_HISTORY drops that activity from history once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			// If no activity accepts the flagged intent, the web store page of the app the URL
			// names is tried once. A second failure is not caught.
			try {
				GameFragment.this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// The package id is the text after the first "=" and before the next "&", so a URL
				// ending in "?id=a.b&x=1" yields "a.b".
				GameFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url.substring(url.indexOf("=") + 1).split("&")[0])));
			}

		}

	}

	public final class AdAdapter extends RecyclerView.Adapter {
		ArrayList<String> items = new ArrayList<String>();
		private Context context;

		public AdAdapter(Context context, ArrayList<String> items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with a null parent, so the root's layout attributes are not applied; the
			// holder then sizes the card and image from AdManager.screenWidth.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
			return new AdViewHolder(v);

		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			AdViewHolder myHolder = (AdViewHolder) holder;
			// appNames and names share the position index, so the title and image come from the
			// same entry.
			myHolder.appNameText.setText(appNames.get(position));

			ImageLoader loader = ImageLoader.getInstance();
			// Each listener override only calls the default, so the listener adds no behaviour to
			// loading.
			loader.displayImage(ScrollableTabsActivity1.imageBaseUrl + names.get(position), myHolder.adImage, displayOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					super.onLoadingCancelled(imageUri, view);

				}
			});

		}

		@Override
		public int getItemCount() {
			// Logs on every call, and RecyclerView calls this often during layout.
			Logger.log("JSON....url lenth = " + items.size());
			return items.size();
		}

	}

}
