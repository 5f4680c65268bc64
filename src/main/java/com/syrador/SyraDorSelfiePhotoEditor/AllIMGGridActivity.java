/*
 * Queries MediaStore for images whose file path starts with the app's folder on external storage,
 * keeps each id and path in images in date-added order, and shows them in a grid through
 * ThumbnailAdapter. The activity is also the grid's click listener, so a tapped position indexes
 * the same list the adapter was given.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.ShareActivitySingle;

import java.util.ArrayList;

/**
 * My Work: the photos saved in the app's folder, newest first; a tap opens the share screen on one.
 */
public class AllIMGGridActivity extends Activity implements AdapterView.OnItemClickListener {

	ArrayList<ImageEntry> images = new ArrayList<ImageEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		// The trailing slash makes the LIKE prefix match files inside this folder or its
		// subfolders, but not a sibling folder whose name merely starts with the app name.
		String folder = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/";
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.DATA + " LIKE ?", new String[] { folder + "%" },
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query can return null, and then the grid is shown with no items.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(new ImageEntry(cursor.getLong(0), cursor.getString(1)));
			}
			cursor.close();
		}
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new ThumbnailAdapter(this, images));
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent share = new Intent(this, ShareActivitySingle.class);
		// position can index images directly because the adapter was built on this same list and
		// nothing changes it afterwards.
		share.putExtra("SELECTED_PHOTO", images.get(position).path);
		startActivity(share);
	}
}
