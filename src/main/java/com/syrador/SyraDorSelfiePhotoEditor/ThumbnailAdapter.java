/*
 * Fills a grid with media-store thumbnails, one cell per ImageEntry in the given list. getView
 * reuses recycled cells through a ViewHolder stored as the view's tag and looks up a MINI_KIND
 * thumbnail by the entry's imageId on every call.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ThumbnailAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater = null;
	ArrayList<ImageEntry> items;

	/**
	 * Reassigned on each getView call, so it only refers to the cell being bound.
	 */
	ViewHolder holder;

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	public ThumbnailAdapter(Context context, ArrayList<ImageEntry> items) {
		this.items = items;

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final long getItemId(int position) {
		// Item ids are list positions, not media ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.activity_grid_2, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The thumbnail is fetched synchronously on every bind and is not cached; a null result
		// leaves the cell empty.
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context
				.getContentResolver(), items.get(position).imageId,
				MediaStore.Images.Thumbnails.MINI_KIND, null);
		

		holder.imageView.setImageBitmap(bitmap);
		return convertView;

	}

	public final class ViewHolder {
		ImageView imageView;
	
	}
}
