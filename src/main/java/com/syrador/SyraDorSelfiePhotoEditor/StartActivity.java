/*
 * Start screen where the user takes a photo or picks one from the gallery, then it opens
 * CropActivity with that image. A button sets pickMode, and startImagePicker launches the matching
 * camera or picker intent. onActivityResult runs fixOrientation, which reads the EXIF tag, turns
 * it into degrees with getOrientation and has resizeAndRotate rewrite photoFile at a reduced size.
 * photoFile is then decoded into the static ImageUtils2.bitmap before CropActivity starts.
 * Interstitial ads and three pulsing store-link icons run alongside this flow.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class StartActivity extends Activity implements View.OnClickListener{
	ImageView instaView;
	ImageView editorView;
    ImageView cutterView;
	int pickMode=0;
    /**
     * Single scratch file for every picked or captured image: the camera writes here,
     * resizeAndRotate overwrites it, and onActivityResult decodes it; static, so it is shared
     * across instances.
     */
    public static File photoFile ;
    Bitmap bitmap;
    int screenWidth;
    int screenHeight;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_start);		
    	// Loaded once into a static field so other screens can use the same font; it is applied to
    	// textView1 below.
    	ImageUtils2.typeface =  Typeface.createFromAsset(getAssets(), "font/font.ttf");

    	Display display = getWindowManager().getDefaultDisplay();
    	screenWidth = display.getWidth();
    	screenHeight = display.getHeight();   	
    	
    	 AdView mAdView = (AdView) findViewById(R.id.adView); 
    	 AdRequest adRequest = new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);	
   	
    	TextView textView =(TextView) findViewById(R.id.textView1);
    	textView.setTypeface(ImageUtils2.typeface);

    	// Uses app-specific external storage when it is mounted, else the internal files dir; the
    	// parent folders are created just below so later writes to photoFile do not fail.
    	if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
    		photoFile = new File(android.os.Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(),
    				"temp_photo.jpg");
    	} else {
    		photoFile = new File(getFilesDir(), "temp_photo.jpg");
    	}
    	// create directory if it doesn't exist
    	if (!photoFile.getParentFile().exists())
    		photoFile.getParentFile().mkdirs();
    	
            	
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	// These static sizes are the decode bounds for every image here, always with 100 px taken
    	// off the height.
    	ImageUtils2.screenHeight = displaymetrics.heightPixels;
    	ImageUtils2.screenWidth = displaymetrics.widthPixels;
    	
    	
    	  Button camera = (Button)findViewById(R.id.button2);
          Button gallery = (Button)findViewById(R.id.button1);
          camera.setOnClickListener(cameraListener);
          gallery.setOnClickListener(galleryListener); 
	      showAd();
	      instaView=(ImageView)findViewById(R.id.insta);
	      editorView=(ImageView)findViewById(R.id.editor);
	      cutterView=(ImageView)findViewById(R.id.mptricutter);
	      
	      RelativeLayout.LayoutParams rp=(android.widget.RelativeLayout.LayoutParams) findViewById(R.id.moreapp).getLayoutParams();
	      // Layout is scaled from a 720 px-wide design with integer division, e.g. screenWidth
	      // 1080 gives a top margin of 1080*550/720 = 825.
	      rp.topMargin=screenWidth*550/720;
	      
	      
	      LinearLayout.LayoutParams ip=(android.widget.LinearLayout.LayoutParams) instaView.getLayoutParams();
	      // Square icons scaled the same way: at 1080 wide each side is 225 and the left margin
	      // 1080*25/720 = 37 (truncated from 37.5).
	      ip.width=ip.height=screenWidth*150/720;
	      ip.leftMargin=screenWidth*25/720;

		  ip=(android.widget.LinearLayout.LayoutParams) editorView.getLayoutParams();
	      ip.width=ip.height=screenWidth*150/720;
	      ip.leftMargin=screenWidth*25/720;

		  ip=(android.widget.LinearLayout.LayoutParams) cutterView.getLayoutParams();
	      // The cutter icon is sized like the others but gets no left margin.
	      ip.width=ip.height=screenWidth*150/720;



	      
	      
	      instaView.setOnClickListener(this);
	      cutterView.setOnClickListener(this);
	      editorView.setOnClickListener(this);
	      
	      // Pulses between 95% and 100% size around each view's centre, reversing every 500 ms
	      // forever.
	      Animation anim = new ScaleAnimation(
	    		  0.95f, 1f, 
	    		  0.95f, 1f, 
	    		  Animation.RELATIVE_TO_SELF, 0.5f, 
	    		  Animation.RELATIVE_TO_SELF, 0.5f
	    		    );
	    		anim.setRepeatCount(Animation.INFINITE);
	    		anim.setRepeatMode(Animation.REVERSE);
	    		anim.setDuration(500);
	    		// One Animation instance drives all three icons, so they pulse in step.
	    		editorView.startAnimation(anim);
	    		instaView.startAnimation(anim);
	    		cutterView.startAnimation(anim);

	

		

	}
	View.OnClickListener cameraListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// pickMode 1 makes startImagePicker launch the camera; it stays 0 until a button is
			// pressed, and with 0 the picker does nothing.
			pickMode=1;
			startImagePicker();			
		}
	};
	View.OnClickListener galleryListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			pickMode=2;
			startImagePicker();	
			
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled or failed results are ignored; request code 7 from CropActivity falls to
		// default and does nothing.
		if (resultCode == RESULT_OK) {
			String path="";
			switch (requestCode) {
			default:
				break;
			case 98:
				// Gallery pick: the content Uri is turned into a file path, and fixOrientation
				// copies that image into photoFile, so the decode below reads photoFile, not the
				// gallery file.
				Uri imageUri = intent.getData();
				path=ImageUtils2.getPath(getApplicationContext(),imageUri);
				path=fixOrientation(path);

				if (path!=null) 
				{ 
					BitmapFactory.Options options=new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					// Decoding once leaves the image's size in options before
					// calculateInSampleSize runs; the second decode applies the sample size.
					bitmap=BitmapFactory.decodeFile(photoFile.getAbsolutePath(),options);
					options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight-100);
					options.inJustDecodeBounds = false;
					bitmap=BitmapFactory.decodeFile(photoFile.getAbsolutePath(),options);

					// The decoded bitmap is left in the static ImageUtils2.bitmap before
					// CropActivity is started with request code 7.
					ImageUtils2.bitmap=bitmap;

					Intent toCrop=new Intent(StartActivity.this,CropActivity.class);                
					startActivityForResult(toCrop, 7);

				}
				break; 
			case 99:    				
				// Camera result: the capture was written straight to photoFile through
				// EXTRA_OUTPUT, so the intent data is not read.
				path=photoFile.getAbsolutePath();
				path=fixOrientation(path);

				if (path!=null) 
				{ 
					BitmapFactory.Options options=new BitmapFactory.Options();
					options.inJustDecodeBounds = false; 
					bitmap=BitmapFactory.decodeFile(photoFile.getAbsolutePath(),options);
					options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight-100);
					options.inJustDecodeBounds = false;
					bitmap=BitmapFactory.decodeFile(photoFile.getAbsolutePath(),options);

					ImageUtils2.bitmap=bitmap;

					Intent toCrop=new Intent(StartActivity.this,CropActivity.class);                
					startActivityForResult(toCrop, 7);

				}
				break; 

			}//switch end
		}//if end
	}//on activity result end
	
	
	@Override
	protected void onResume() {
		super.onResume(); 
		showAd();
	}
	protected final void startImagePicker()
	{ 
		if (pickMode==1)
		{
			// An interstitial may show before either picker launches.
			showAd(); 
		  	 Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		      // Because an output Uri is given, the full image goes to photoFile and
		      // onActivityResult reads that file.
		      i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		      startActivityForResult(i,99);        
		}
		else if(pickMode==2)
		{  
			showAd();
				Intent i = new Intent(Intent.ACTION_PICK);
		        i.setType("image/*");
		        // Request codes tie back to onActivityResult: 99 for camera, 98 for gallery.
		        startActivityForResult(i, 98);
		  }

	}
	/**
	 * Decodes the image at path down-sampled to fit the screen, writes it to photoFile, and
	 * returns path, or null after showing a toast if any step throws. A positive orientation also
	 * rotates the image, and photoFile is then rewritten in the source's format.
	 */
	private  String resizeAndRotate(int orientation,String path) {
		if (orientation <= 0)
		{        					
			try {
				BitmapFactory.Options options=new BitmapFactory.Options();
				// Reads only the width and height so the sample size can be chosen before decoding
				// pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path,options);
				options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight-100);
				options.inJustDecodeBounds = false;
				Bitmap bitmap=BitmapFactory.decodeFile(path,options);				        				

				FileOutputStream fos=new FileOutputStream(photoFile);            				
				// With no rotation the result is always stored as JPEG at quality 100, whatever
				// the source format.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				Toast.makeText(StartActivity.this, "Error getting image, try again", Toast.LENGTH_LONG).show();

				// null tells fixOrientation and onActivityResult that the image could not be used.
				path=null;
			}  


		}
		else
		{
			try {  
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path,options);
				options.inSampleSize = ImageUtils2.calculateInSampleSize(options, ImageUtils2.screenWidth, ImageUtils2.screenHeight-100);
				options.inJustDecodeBounds = false;
				Bitmap bitmap=BitmapFactory.decodeFile(path,options);
				FileOutputStream fos=new FileOutputStream(photoFile);            				

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				Matrix matrix = new Matrix();
				// only landscape bitmaps get rotated
				if(bitmap.getWidth()>bitmap.getHeight()){           		    		
					// Example: a 4000x3000 capture tagged ROTATE_90 becomes 3000x4000; a 3000x4000
					// image with the same tag is left as it is.
					matrix.setRotate(orientation);
					bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);           		    		 
				}

				FileOutputStream out = new FileOutputStream(photoFile.getAbsolutePath());
				// Format comes from the source file's extension, e.g. "IMG_1.png" gives "png" and
				// PNG output, even though photoFile is named temp_photo.jpg.
				String name=path.substring(path.lastIndexOf("/")+1);
				String extension=name.substring(name.lastIndexOf(".")+1);
				if(extension.equalsIgnoreCase("png")){
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				}

				out.flush();
				out.close();        

			} catch (Exception e) {
				Toast.makeText(StartActivity.this, "Error getting image, try again", Toast.LENGTH_LONG).show();

				path=null;
			}
		}
		return path;
		}
    /**
     * Returns resizeAndRotate's result, or null with a toast if the EXIF data cannot be read.
     */
    private String fixOrientation(String path) {	       
    	try {
    		ExifInterface exif=new ExifInterface(path);    		
    		path=resizeAndRotate(getOrientation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)),path);
    	}catch (Exception e) 
    	{
    		Toast.makeText(StartActivity.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
    		path=null;
    	}
		return path;
    }

    /**
     * Maps an EXIF orientation tag to clockwise degrees: 90, 180 and 270 map to themselves, NORMAL
     * and UNDEFINED to 0, and any other tag value to 90.
     */
    private int getOrientation(int org)
    {
    	int orientation=0;
    	switch(org)
    	{
    	case ExifInterface.ORIENTATION_ROTATE_180: orientation= 180;break;
    	case ExifInterface.ORIENTATION_ROTATE_270: orientation=270;break;
    	case ExifInterface.ORIENTATION_ROTATE_90:  orientation=90;break;
    	case ExifInterface.ORIENTATION_UNDEFINED:
    	case ExifInterface.ORIENTATION_NORMAL:  orientation=0;break;
    	default: orientation=90;
    	}
    	return orientation;	       
    	
    }   
	/**
	 * Shows AdManager's interstitial only if it reports loaded; called on create, on every resume
	 * and before each picker.
	 */
	private static void showAd() {
		if(AdManager.interstitialAd.isLoaded()) {
		 if(AdManager.interstitialAd != null) {
			 AdManager.interstitialAd.show();   
		 }
		}
	}

	@Override
	public void onClick(View v) {
		// Each icon opens a store listing through the market: scheme, and falls back to the web
		// store page when no app handles that scheme.
		if(v==cutterView)
		{
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.ndroidcutter")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.ndroidcutter")));
			}
		}
		else if(v==instaView)
		{
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.ndroid.videotomptri")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.ndroid.videotomptri")));
			}
		}
		else if(v==editorView)
		{
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.Ndroid.photoeditor")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.Ndroid.photoeditor")));
			}
		}

		
	}
}
