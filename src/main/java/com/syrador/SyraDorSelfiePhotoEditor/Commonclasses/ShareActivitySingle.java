/*
 * Shows a saved photo, passed as a file path in the SELECTED_PHOTO extra, and offers sharing, a
 * feedback email, rating and a grid of promoted apps. onCreate shows AdManager's interstitial if
 * it has loaded and sets AdManager.rateDialogPending to 1. When online, it fetches a JSON ad list
 * with Volley. JsonResponseListener fills three parallel lists and attaches AdAdapter to a
 * three-column grid, and AdViewHolder opens the store page of the tapped entry. onActivityResult
 * copies a returned image over the file at imagePath.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.syrador.SyraDorSelfiePhotoEditor.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivitySingle extends AppCompatActivity {
	String imagePath;
	ImageView facebook_button, whatsapp_button,
			instagram_button, more_button;
	Button feedback, rateapps;
	ImageView background, ImgShare;
	File photoPath;
	Toolbar toolbar;
	/**
	 * Parallel lists: index i in each describes the same ad. The adapter counts AdImagesArraylist
	 * but binds names from AdAppNameArraylist and packages from AdAppUrl, so all three must grow
	 * together.
	 */
	ArrayList<String> AdImagesArraylist = new ArrayList<String>();
	ArrayList<String> AdAppNameArraylist = new ArrayList<String>();
	ArrayList<String> AdAppUrl = new ArrayList<String>();

	private String CategoryUrl = "http://www.catalog.example/Adminpanel/CategoryJson.php?category";
	private String ProductUrl = "http://www.catalog.example/Adminpanel/CategoryJson.php?product&id=";
	String ImageBaseUrl = "http://www.catalog.example/Adminpanel/image/";
	private String AdUrl = "http://www.catalog.example/Adminpanel/CategoryJson.php?adz";
	private String PlaystoreUrl = "https://play.google.com/store/apps/details?id=";
	int collumnCount = 3;
	/**
	 * Only JSON entries whose sloatid equals this value are shown in the grid.
	 */
	int slotId = 26;

	/**
	 * True only when an active network exists and reports connected; null active info gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and fullscreen flags are set before setContentView, since features
		// cannot be requested once content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_single);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitleTextColor(Color.WHITE);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras with SELECTED_PHOTO; a null path makes new
		// File(imagePath) below throw.
		imagePath = (extras.getString("SELECTED_PHOTO"));
		Logger.log("SELECTED_ @ FilePath= " + imagePath);

		getSupportActionBar().setTitle("Photo Share");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Logger.log("1111111");
		// show the interstitial if one has been loaded
		if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
			Logger.log("2222222");
			AdManager.interstitialAd.show();
		}

		else {

			Logger.log("333333");
		}
		ShareActivitySingle.this.isNetworkAvailable();

		// Sets the shared static flag to 1 each time this screen is created.
		AdManager.rateDialogPending = 1;

		background = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		facebook_button = (ImageView) findViewById(R.id.facebook);
		instagram_button = (ImageView) findViewById(R.id.instagram);
		whatsapp_button = (ImageView) findViewById(R.id.whatsapp);
		more_button = (ImageView) findViewById(R.id.more);
		feedback = (Button) findViewById(R.id.btn_feedbak);
		rateapps = (Button) findViewById(R.id.btn_ratenow);
		background = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		background.setImageResource(R.drawable.gradient_bkg);
		ImgShare = (ImageView) findViewById(R.id.img_share_single);

		photoPath = new File(imagePath);
		ImgShare.setImageURI(Uri.parse(imagePath));

		// Offline, no request is made and the ad grid is never given an adapter.
		if (isNetworkAvailable()) {
			StringRequest arrayRequest = new StringRequest(AdUrl,
					new JsonResponseListener(), new ErrorListener());
			Volley.newRequestQueue(ShareActivitySingle.this)
					.add(arrayRequest);
		}
		facebook_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each of the first three share buttons sends the file URI plus a caption, and
				// setPackage limits the chooser to one app's package.
				Uri uri = Uri.fromFile(new File(imagePath));
				String message = "Made with #"
						+ getResources().getString(R.string.app_name)
						+ " android app";
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TEXT, "" + message);
				share.setPackage("com.facebook.katana");
				startActivity(Intent.createChooser(share, "Share to"));
			}
		});

		instagram_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.fromFile(new File(imagePath));
				String message = "Made with #"
						+ getResources().getString(R.string.app_name)
						+ " android app";
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TEXT, "" + message);
				share.setPackage("com.instagram.android");
				startActivity(Intent.createChooser(share, "Share to"));
			}
		});

		whatsapp_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.fromFile(new File(imagePath));
				String message = "Made with #"
						+ getResources().getString(R.string.app_name)
						+ " android app";

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TEXT, "" + message);
				share.setPackage("com.whatsapp");
				startActivity(Intent.createChooser(share, "Share to"));
			}
		});

		more_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No package is set here, so any app that accepts ACTION_SEND for images may be
				// offered.
				Uri uri = Uri.fromFile(new File(imagePath));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
				startActivity(Intent.createChooser(share, "Share photo"));
			}
		});
	
		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Screen size in pixels is gathered for the feedback email body.
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int displayHeight = metrics.heightPixels;
				int displayWidth = metrics.widthPixels;

				String versionName = null;
				PackageManager packageManager = getApplicationContext()
						.getPackageManager();
				PackageInfo packageInfo = null;
				try {
					packageInfo = packageManager.getPackageInfo(
							getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// The lookup is for this app's own package; the catch only prints the stack trace.
				versionName = packageInfo.versionName;

				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				// message/rfc822 limits the chooser to email apps. The subject joins name and
				// version with no separator: name Editor and version 1.2 give Editor1.2.
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name)
								+ versionName);
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"\n Device :"
										+ getDeviceName()
										+ "\n SystemVersion:"
										+ Build.VERSION.SDK_INT
										+ "\n Display Height  :"
										+ displayHeight
										+ "px"
										+ "\n Display Width  :"
										+ displayWidth
										+ "px"
										+ "\n\n Please write your problem to us we will try our best to solve it .."
										+ "\n");
				startActivity(Intent.createChooser(emailIntent, "Send Email"));

			}
		});
	
		rateapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market URI needs a store app; without one, ActivityNotFoundException falls
				// back to the web page for the same package.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri
							.parse("market://details?id=" + getPackageName())));

				} catch (android.content.ActivityNotFoundException anf) {
					startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName())));
				}

			}
		});
		
	}

	
	/**
	 * getPackageInfo throws NameNotFoundException for packages not on the device, which maps to
	 * false.
	 */
	private boolean isPackageInstalled(String appPackage) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			if (requestCode == 0) {

				if (resultCode == RESULT_OK) {

					Uri selectedImage = Uri.parse(data
							.getStringExtra("ImageUri"));
					ImgShare.setImageDrawable(null);
					ImgShare.setImageURI(selectedImage);
					String sourcePath = selectedImage.getPath();

					BufferedInputStream in = null;
					BufferedOutputStream out = null;

					try {
						in = new BufferedInputStream(new FileInputStream(
								sourcePath));
						out = new BufferedOutputStream(new FileOutputStream(
								imagePath, false));
						// save file

						byte[] buffer = new byte[1024];
						int count;
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} catch (IOException e) {
					} finally {
						try {
							if (in != null) {
								in.close();
							}
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the activity; the item still goes to super, whose result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The prefix test is case-sensitive: manufacturer Acme with model Acme X1 gives Acme X1, but
	 * with model acme x1 it gives Acme acme x1.
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases the first letter of the text and the first letter after each whitespace.
	 * Non-letters do not use up the pending capital, so 1abc becomes 1Abc. Null or empty text is
	 * returned as is.
	 */
	private static String capitalize(String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		char[] arr = text.toCharArray();
		boolean capitalizeNext = true;
		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}
		return phrase;
	}

	/**
	 * Volley delivers this on the main thread, so the grid views can be touched directly.
	 */
	class JsonResponseListener implements Response.Listener<String> {

		@Override
		public void onResponse(String str) {
			 JSONArray jsonarray = null;
				Logger.log("JSON = "+str);
			try {
				jsonarray = new JSONArray(str);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					Logger.log("JSON...i = "+i+" jsonobject  = "+jsonobject.toString());
					if (!jsonobject.getString("url").equals(getPackageName()))// check if this is our app
					{
						if (jsonobject.getInt("sloatid") == slotId && !isPackageInstalled(jsonobject.getString("url"))) {

							AdAppNameArraylist.add(jsonobject.getString("name"));
							// The image field is a file name appended to ImageBaseUrl.
							AdImagesArraylist.add(ImageBaseUrl + jsonobject.getString("image"));
							AdAppUrl.add(jsonobject.getString("url"));
						}
					}
				}
				GridLayoutManager gridLayoutManager = new GridLayoutManager(ShareActivitySingle.this, collumnCount);
				RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyler_grid_ads);
				recyclerview.setHasFixedSize(true);
				recyclerview.setLayoutManager(gridLayoutManager);
				
				// The adapter gets AdImagesArraylist itself, so its count tracks that list.
				AdAdapter adapter =new AdAdapter(ShareActivitySingle.this,AdImagesArraylist);
				recyclerview.setAdapter(adapter);	
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JsonResponseListener() {
		}
	}

	class ErrorListener implements Response.ErrorListener {

		ErrorListener() {
		}

		/**
		 * Errors are ignored; the grid keeps no adapter.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	public final class AdAdapter extends
			RecyclerView.Adapter {

		private Context context;
		ArrayList<String> imageUrls = new ArrayList<String>();

		public AdAdapter(Context context,ArrayList<String> imageUrls) {
this.context = context;
this.imageUrls = imageUrls;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
			return new AdViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			AdViewHolder adViewHolder = (AdViewHolder) holder;
			adViewHolder.appNameView.setText(AdAppNameArraylist.get(position));

			// Thumbnails target a square a fifth of the screen width, e.g. 1080 px gives 216 by
			// 216. centerInside keeps the aspect ratio, and onlyScaleDown never enlarges smaller
			// images.
			int width = AdManager.screenWidth / 5;
			int height = AdManager.screenWidth / 5;

			Logger.log("JSON..URL....seting ....position = "+position+"::...url... = "+AdImagesArraylist.get(position));
			// Exceptions thrown while building the Picasso request are caught and printed, leaving
			// that cell's image unset.
			try {
				Picasso.with(this.context).load(AdImagesArraylist.get(position)).resize(width,height).centerInside().onlyScaleDown()
				.noFade().into(adViewHolder.thumbnailView,
						new ImageLoadCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getItemCount() {
			Logger.log("JSON....url lenth = "+imageUrls.size());
			return imageUrls.size();
		}

	}

	/**
	 * Callback with no-op success and error handlers, passed to Picasso for each thumbnail.
	 */
	final class ImageLoadCallback extends Callback.EmptyCallback {

		ImageLoadCallback() {
		}
	}

	public final class AdViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		TextView appNameView;
		ImageView thumbnailView;
		CardView cardView;

		public AdViewHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			thumbnailView = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
			this.appNameView = (TextView) view.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
			// The card's parent in gridview_item_ads must be a FrameLayout for this cast to hold.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			// Sizes are truncated to int: a 1080 px screen gives a 308 by 322 px card. The params
			// object is changed in place before the view is attached.
			lp.width = (int) (AdManager.screenWidth/3.5);
			lp.height = (int) (AdManager.screenWidth/3.35);
			
		}

	

		@Override
		public void onClick(View v) {
			// The adapter position indexes AdAppUrl, the package list kept parallel to the images.
			int position = getAdapterPosition();
			String appPackage = AdAppUrl.get(position); // getting
																	// package
																	// name to
																	// open the
																	// app from
																	// playstore
			Uri uri = Uri.parse("market://details?id=" + appPackage);
			Intent toMarket = new Intent(Intent.ACTION_VIEW, uri);
			// These flags open the store page in its own task that is not kept in history; without
			// a store app, the web page is opened instead.
			toMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {

				startActivity(toMarket);

			} catch (android.content.ActivityNotFoundException anf) {
				startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri
						.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
			}
		}

	}
}
