/*
 * Feeds a ListView with rows that pair a label from value with an icon from imageId at the same
 * position, using the container_list layout.
 */
package com.ws.fakechatmessenger;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String>{
	Activity context;
	String[] value;
	Integer[] imageId;
	public CustomList(Activity context,String[] value,
			Integer[] imageId) {
		super(context, R.layout.container_list, value);
		this.context = context;
		this.value = value;
		this.imageId = imageId;
	}
	/**
	 * Inflates a new row on each call and ignores the passed view; imageId needs an entry for
	 * every position in value.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.container_list, null, true);
		TextView txtTitle = rowView.findViewById(R.id.label);

		ImageView img = rowView.findViewById(R.id.image);
		txtTitle.setText(value[position]);
		img.setImageResource(imageId[position]);
		return rowView;
	}
}
