/*
 * Full-screen exit screen that asks the user to confirm leaving and shows a grid of promoted apps.
 * onCreate stores the screen size in AdManager. A Volley request then fetches a JSON array of ads,
 * and entries for slot 11 that are neither this app nor already installed fill three parallel
 * lists. AdAdapter shows those lists in a three-column grid, and tapping a cell opens that app's
 * store page. Confirming, or pressing back twice within two seconds, sends code 111 to
 * HomeScreen.handler and closes this screen; declining only closes it.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.syrador.SyraDorSelfiePhotoEditor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdScreen extends Activity implements View.OnClickListener
{
	TextView yesButton, noButton;
	CardView adCard;
	/**
	 * onResponse fills these three lists together, so one index names the same ad in each, and the
	 * adapter reads all three by one position.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> appUrls = new ArrayList<String>();
	private String categoryUrl = "http://www.adserver.example/Adminpanel/CategoryJson.php?category";
	private String productUrl = "http://www.adserver.example/Adminpanel/CategoryJson.php?product&id=";
	String imageBaseUrl = "http://www.adserver.example/Adminpanel/image/";
	private String adzUrl = "http://www.adserver.example/Adminpanel/CategoryJson.php?adz";
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
	int columnCount = 3;
	/**
	 * Set by the first back press and cleared by the delayed runnable 2000 ms later, so only a
	 * second press inside that window exits.
	 */
	boolean exitPressed = false;
	String categoryKey = "category";
	String categoryIdKey = "categoryid";

	int slotId = 11;

	@Override
	public void onBackPressed(){
		if (exitPressed) {
			notifyHomeAndFinish();
			super.onBackPressed();
		} else {
			exitPressed = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					exitPressed = false;
				}
			}, 2000);
		}
	}
	/**
	 * 111 is the code FinishHomeCallback checks before it finishes the home screen. When
	 * HomeScreen.handler is null, nothing is sent and this screen stays open.
	 */
	private void notifyHomeAndFinish(){
		if(HomeScreen.handler!=null){
			Message msg = new Message();
			msg.what = 111;
			HomeScreen.handler.sendMessage(msg);
			finish();
		}
	}
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.adscreen);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Stored statically so the adapter and view holders can size icons and cards from the
		// screen width; it is set here, before any grid cell is built.
		AdManager.screenWidth = displaymetrics.widthPixels;
		AdManager.screenHeight = displaymetrics.heightPixels;

		yesButton=(TextView)findViewById(R.id.yes);
		noButton=(TextView)findViewById(R.id.no);

		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);

		adCard=(CardView) findViewById(R.id.card_view_ads_item_trending);
  	  /**ADS Section**/
		StringRequest request = new StringRequest(adzUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				Logger.log("JSON = " + response);

				try {
					// The response must be a JSON array. A JSONException at any point skips the
					// grid setup below, so no adapter is attached and entries already collected
					// are not shown.
					JSONArray jarray = new JSONArray(response);


					for (int i = 0; i < jarray.length(); ++i) {

						JSONObject entry = jarray.getJSONObject(i);
						Logger.log("JSON...i = " + i + " jsonobject  = " + entry.toString());
						String  appPackage=entry.getString("url");
						// The url field is used as a package name, and this app's own package is
						// skipped.
						if (!appPackage.equals(getPackageName())) {
							// Keeps only entries whose sloatid equals slotId and whose package is
							// not installed. For example, sloatid 11 with an uninstalled package
							// is kept, while sloatid 12 or an installed package is dropped.
							if (entry.getInt("sloatid") == slotId &&!isInstalled(entry.getString("url"))) {

								appNames.add(entry.getString("name"));
								imageUrls.add(imageBaseUrl + entry.getString("image"));
								appUrls.add(entry.getString("url"));
							}
						}

					}


					// The grid is built once, after the loop. The adapter's item count is
					// imageUrls.size(), the number of entries kept.
					GridLayoutManager gridLayoutManager = new GridLayoutManager(AdScreen.this,columnCount);
					RecyclerView recycle = (RecyclerView) AdScreen.this.findViewById(R.id.recyler_grid_ads);
					recycle.setHasFixedSize(true);
					recycle.setLayoutManager(gridLayoutManager);
					AdAdapter mAdapter = new AdAdapter(AdScreen.this, imageUrls);
					recycle.setAdapter(mAdapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		Volley.newRequestQueue(this).add(request);

	}
	/**
	 * Starts as true and turns false only when getPackageInfo throws NameNotFoundException, so any
	 * package the package manager resolves counts as installed.
	 */
	boolean isInstalled(String appPackage) {
		boolean found = true;
		PackageManager pkm = getPackageManager();
		try {
			pkm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}
	@Override
	public void onClick(View v) 
	{
		Logger.log("CLOSE....onclick");
		// These are two separate checks. Yes also asks HomeScreen to finish, while no closes only
		// this screen.
		if(v==yesButton)
		{
			Logger.log("CLOSE....yes");
			notifyHomeAndFinish();
		}
		if(v==noButton)
		{
			finish();	
		}

	}
	/*
	 * Adapter for the grid of promoted apps
	 */
	public final class  AdAdapter extends RecyclerView.Adapter {
		private Context context;
		/**
		 * Only the size of this list is used, as the item count. Bound views read names and images
		 * from the outer activity's lists by position.
		 */
		ArrayList<String> urls = new ArrayList<String>();

		public  AdAdapter(Context context,ArrayList<String> urls)
		{
			this.context = context;
			this.urls = urls;
		}

		@Override
		public  int getItemCount() {
			Logger.log("JSON....url lenth = "+urls.size());
			return urls.size();
		}

		@Override
		public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
			return new AdViewHolder(view);
		}

		@Override
		public  void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			AdViewHolder viewholder = (AdViewHolder)holder;
			viewholder.nameView.setText(appNames.get(position));

			// Icons are loaded as a square one fifth of the screen width; at 1080 px wide that is
			// 216 × 216. centerInside keeps the aspect ratio, and onlyScaleDown leaves smaller
			// images at their own size.
			final int width = (AdManager.screenWidth/5);
			final int height = (AdManager.screenWidth/5);

			Logger.log("JSON..URL....seting ....position = " + position + "::...url... = " + imageUrls.get(position));

			Picasso.with(context)
					.load(imageUrls.get(position))
					.resize(width, height)
					.centerInside().onlyScaleDown().noFade()
					.into(viewholder.imageView,new Callback()
					{
						@Override
						public void onSuccess() {
						}
						@Override
						public void onError() {

						}
					});

		}

		public final  class   AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

			public TextView nameView;
			public ImageView imageView;
			CardView cardView;


			public AdViewHolder(View holderView) {
				super(holderView);
				holderView.setOnClickListener(this);
				imageView = (ImageView)holderView.findViewById(R.id.android_gridview_image_ads);
				nameView = (TextView)holderView.findViewById(R.id.appname_gridview_ads);
				cardView = (CardView) holderView.findViewById(R.id.card_view_ads_item);

				// Cards are sized from the screen width: at 1080 px, 1080 / 3.5 gives 308 px wide
				// and 1080 / 3.35 gives 322 px tall after truncation. The cast needs the card's
				// parent to be a FrameLayout.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
				int dimension = (int) (AdManager.screenWidth / 3.5);
				int dimensiony = (int) (AdManager.screenWidth / 3.35);
				params.width = dimension;
				params.height = dimensiony;

			}

			@Override
			public void onClick(View v) {
				int position = getAdapterPosition();
				String appPackage = appUrls.get(position);
				// Tries the store app through a market URI first. If no activity handles it, the
				// catch opens the same package's page over http.
				Uri uri = Uri.parse("market://details?id=" + appPackage);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				// NO_HISTORY keeps the opened page out of the back stack once the user leaves it;
				// NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
				intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_NEW_DOCUMENT|Intent.FLAG_ACTIVITY_NO_HISTORY);
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
				}

			}
		}
	}

}
