/*
 * Runs the settings screen, a list of text entries sharing one click handler, above a three-column
 * grid of promoted apps. onCreate binds the views, shows the shared interstitial if it is already
 * loaded, and builds the grid. The grid reads static lists held by HomeScreen: the item count
 * comes from adImageNames, while binding and clicks index adAppNames and adUrls by the same
 * position. Those lists must therefore match in length and order. Cell sizes are derived from
 * AdManager.screenWidth.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syrador.SyraDorSelfiePhotoEditor.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Setting extends Activity implements View.OnClickListener{

	TextView moreView, emailView, shareView, aboutView, privacyView, infoView;
	TextView storageView;
	private AdView adView;
	SharedPreferences prefs;
	/**
	 * Column count for the promoted-app grid; it matches the card width of screenWidth / 3.5 set
	 * in AdViewHolder, which leaves room for three cards per row.
	 */
	private int gridSpanCount = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		infoView = (TextView) findViewById(R.id.info);
		storageView = (TextView) findViewById(R.id.storage);
		emailView = (TextView) findViewById(R.id.email);
		shareView = (TextView) findViewById(R.id.share);
		moreView = (TextView) findViewById(R.id.more);
		aboutView = (TextView) findViewById(R.id.about);
		privacyView = (TextView) findViewById(R.id.privacy);

		infoView.setOnClickListener(this);
		storageView.setOnClickListener(this);
		emailView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		privacyView.setOnClickListener(this);

		adView = (AdView) findViewById(R.id.adView);

		prefs = getSharedPreferences("com.globalpixel.videoeditor.videotomp3app", MODE_PRIVATE);

		Logger.log("DIRECTORY...video  = mydata.default_file_location = " + AdManager.storagePath);
		// The info line is AdManager.storagePath with the app name appended directly; no path
		// separator is inserted here.
		infoView.setText(AdManager.storagePath + getResources().getString(R.string.app_name));

		// Show the interstitial if it has finished loading
		if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
			AdManager.interstitialAd.show();
		}
		GridLayoutManager lLayout = new GridLayoutManager(Setting.this, gridSpanCount);
		RecyclerView rView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
		rView.setHasFixedSize(true);
		rView.setLayoutManager(lLayout);

		// The adapter's item count is the size of adImageNames, so every other HomeScreen list
		// read per position must have at least as many entries.
		AdsAdapter rcAdapterAds = new AdsAdapter(Setting.this, HomeScreen.adImageNames);
		rView.setAdapter(rcAdapterAds);
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		// Entries are matched by view reference, so each branch handles exactly one of the fields
		// bound in onCreate.
		if(v==emailView) {
			String versionName = "";
			try {
				versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
			}
			// Opens a mailto: link to the address in the EmailofAuthor resource; a missing
			// resource or no app able to handle the link is only logged.
			try {
				Intent emailIntent = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.parse("mailto:" + getResources().getString(R.string.EmailofAuthor) + "");
				emailIntent.setData(data);
				startActivity(emailIntent);
			} catch (Resources.NotFoundException | ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else if(v==storageView || v == infoView){
			// These entries only display information
		} else if(v==shareView){
			// The share text carries a Play Store link built from this package's name; the chooser
			// lets the user pick the target app.
			String shareBody = "Hey,I'm using this "+ getResources().getString(R.string.app_name) +" app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + this.getPackageName();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share via..."));
		} else if(v==moreView){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
			startActivity(intent);
		} else if(v==aboutView){
			Intent aboutIntent = new Intent(this, About.class);
			startActivity(aboutIntent);
		} else if(v==privacyView) {
			Uri uriUrl = Uri.parse(getResources().getString(R.string.Privacylink));
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		}

	}

	/**
	 * Tries the market: scheme first and falls back to the web store page when no app handles it.
	 * NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
	 * opens it in its own task.
	 */
	private void rateUs() {
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ this.getPackageName())));
		}
	}




	/**
	 * Holds one grid cell and resizes it once at creation, so recycled cells keep the sizes set
	 * here.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ImageView imageView;
		TextView appNameView;
		CardView cardView;

		public AdViewHolder(View adsItemLayoutView) {
			super(adsItemLayoutView);

			adsItemLayoutView.setOnClickListener(this);

			imageView = (ImageView)adsItemLayoutView.findViewById(R.id.android_gridview_image_ads);
			appNameView = (TextView)adsItemLayoutView.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView)adsItemLayoutView.findViewById(R.id.card_view_ads_item);

			// The card's parameters are mutated in place, which assumes its parent in the item
			// layout is a FrameLayout. For example, with a screenWidth of 1080 the card becomes
			// 308 x 322 px, since 1080/3.5 = 308.57 and 1080/3.35 = 322.38, both truncated. The
			// image becomes 180 x 180 px, since 1080/6 = 180.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			lp.width = (int) (AdManager.screenWidth / 3.5);
			lp.height = (int) (AdManager.screenWidth / 3.35);

			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			imageParams.width = AdManager.screenWidth / 6;
			imageParams.height = AdManager.screenWidth / 6;

		}


		@Override
		public final void onClick(View v) {
			// The adapter position indexes HomeScreen.adUrls, the same position used for the name
			// and image in onBindViewHolder.
			int pos = getAdapterPosition();

			Uri uri = Uri.parse(HomeScreen.adUrls.get(pos));
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				String url = HomeScreen.adUrls.get(pos);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + url.substring(url.indexOf("=") + 1).split("&")[0])));
			}
		}


	}

	public final class AdsAdapter extends RecyclerView.Adapter {

		/**
		 * Used only for the item count; binding reads HomeScreen's lists directly.
		 */
		ArrayList<String> urls = new ArrayList<String>();
		private Context context;


		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// Inflated without a parent, so the item root's own layout attributes are not applied;
			// the card inside still gets its parameters from its parent within the item.
			View adsItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads,
					null);
			AdViewHolder adsItemLayoutViewHolder = new AdViewHolder(adsItemLayoutView);
			return adsItemLayoutViewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			AdViewHolder holderNew = (AdViewHolder) viewHolder;
			// Name and image come from parallel HomeScreen lists at the same position.
			holderNew.appNameView.setText(HomeScreen.adAppNames.get(position));

			Logger.log("JSON..URL....seting ....position = " + position + "::...url... = " + HomeScreen.adImageNames.get(position));

			try {
				// The image URL is HomeScreen.imageBaseUrl followed by the image name. The
				// listener overrides only call super, so load events change nothing here, and any
				// exception from the loader is only logged.
				ImageLoader.getInstance().displayImage(HomeScreen.imageBaseUrl + HomeScreen.adImageNames.get(position), holderNew.imageView, HomeScreen.imageOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public AdsAdapter(Context context, ArrayList<String> urls) {
			this.context = context;
			this.urls = urls;
		}


		@Override
		public final int getItemCount() {
			// The list size drives how many cells the grid creates.
			Logger.log("JSON....url lenth = " + urls.size());
			return urls.size();
		}
	}

}
