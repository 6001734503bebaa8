package com.telmero.cs.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List adapter over maps, like SimpleAdapter with the condition row (R.layout.item_plaza): the value under from[i]
 * goes to the view to[i]; an image value goes through bindImage, which subclasses override. Filtered by ListFilter.
 */
public class MapAdapter extends BaseAdapter implements Filterable {
    /** The rows shown; the caller's list until a filter replaces it. */
    List<Map<String, Object>> data;
    /** The rows before the first filtering. */
    ArrayList<Map<String, Object>> unfilteredData;
    String[] from;
    int[] to;
    private final LayoutInflater inflater;
    private ListFilter filter;

    @SuppressWarnings("unchecked")
    public MapAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
        this.data = (List<Map<String, Object>>) data;
        this.from = from;
        this.to = to;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_plaza, parent, false);
        Map<String, Object> row = data.get(position);
        for (int i = 0; i < to.length; i++) {
            View target = view.findViewById(to[i]);
            Object value = row.get(from[i]);
            String text = value == null ? "" : value.toString();
            if (target instanceof TextView) {
                ((TextView) target).setText(text);
            } else if (target instanceof ImageView) {
                if (value instanceof Integer) {
                    ((ImageView) target).setImageResource(((Integer) value).intValue());
                } else {
                    bindImage((ImageView) target, text);
                }
            }
        }
        return view;
    }

    /** Shows an image value (a resource number or a URI). */
    public void bindImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            v.setImageURI(Uri.parse(value));
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter(this);
        }
        return filter;
    }
}
