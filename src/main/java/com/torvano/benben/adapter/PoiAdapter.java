package com.torvano.benben.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.torvano.benben.R;

import java.util.List;

/**
 * Places near the location fix: title and address. Each title view is tagged with its position,
 * which is how the row's click listener finds it.
 */
public class PoiAdapter extends BaseAdapter {
	final Context context;
	final List<PoiItem> pois;
	final String city;

	public PoiAdapter(Context context, List<PoiItem> pois, String city) {
		this.context = context;
		this.pois = pois;
		this.city = city;
	}

	@Override
	public int getCount() {
		return pois == null ? 0 : pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.location_item, null);
		}
		TextView titleText = (TextView) convertView.findViewById(R.id.poi_title);
		TextView addressText = (TextView) convertView.findViewById(R.id.poi_address);
		PoiItem poi = pois.get(position);
		titleText.setTag(position);
		titleText.setText(poi.getTitle());
		addressText.setText((city == null ? "" : city) + (poi.getSnippet() == null ? "" : poi.getSnippet()));
		return convertView;
	}
}
