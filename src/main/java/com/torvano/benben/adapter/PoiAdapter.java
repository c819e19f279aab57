/*
 * Binds a fixed list of PoiItem results into location_item rows and prefixes the city to each
 * address. Both the list and the city are set once, in the constructor.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.torvano.benben.R;

import java.util.List;

/**
 * Places near the location fix: title and address. Each title view is tagged with its position,
 * which is how the row's click listener finds it.
 */
public class PoiAdapter extends ItemListAdapter<PoiItem> {
	final List<PoiItem> pois;
	final String city;

	public PoiAdapter(Context context, List<PoiItem> pois, String city) {
		super(context, R.layout.location_item);
		this.pois = pois;
		this.city = city;
	}

	@Override
	protected List<PoiItem> items() {
		return pois;
	}

	@Override
	protected void bind(View convertView, PoiItem poi, int position) {
		TextView titleText = (TextView) convertView.findViewById(R.id.poi_title);
		TextView addressText = (TextView) convertView.findViewById(R.id.poi_address);
		// The tag is set on every bind, because a reused row still carries its previous position.
		titleText.setTag(position);
		titleText.setText(poi.getTitle());
		// A null city or snippet becomes an empty string. Example: with a null city, only the
		// snippet is shown.
		addressText.setText((city == null ? "" : city) + (poi.getSnippet() == null ? "" : poi.getSnippet()));
	}
}
