/*
 * Filters the rows of a MapAdapter by a typed prefix. The first call to performFiltering copies
 * adapter.data into adapter.unfilteredData, and every later filter works from that copy, so
 * clearing the prefix brings all rows back. performFiltering builds the matching list.
 * publishResults installs that list as adapter.data and notifies the adapter. Filter runs the
 * first method on a worker thread and the second on the UI thread.
 */
package com.telmero.cs.view;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ListFilter extends Filter {
    final MapAdapter adapter;

    ListFilter(MapAdapter mapAdapter) {
        super();
        adapter = mapAdapter;
    }

    /**
     * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
     */
    @Override
    protected final FilterResults performFiltering(final CharSequence prefix) {
        final FilterResults results = new FilterResults();

        if (adapter.unfilteredData == null) {
        	adapter.unfilteredData = new ArrayList<Map<String, Object>>(adapter.data);
        }

        if (prefix == null || prefix.length() == 0) {
            final ArrayList<Map<String, Object>> list = adapter.unfilteredData;
            results.values = list;
            results.count = list.size();
        } 
        else {
            final String prefixString = prefix.toString().toLowerCase();
            final ArrayList<Map<String, Object>> values = adapter.unfilteredData;
            final int count = values.size();

            final ArrayList<Map<String, Object>> newValues = new ArrayList<Map<String, Object>>(count);

            for (int i = 0; i < count; i++) {
                final Map<String, Object> m = values.get(i);

                if (m != null) {
                	// Checks the values under from[0] to from[to.length - 1], so from must be at
                	// least as long as to, and each of those values must be a String.
                	columns: for(int j = 0; j < adapter.to.length; j++){
                		// Matching is per word and ignores case: prefix "jo" keeps a row whose
                		// value is "Mary Jones", since "jones" starts with "jo".
                		final String[] words = ((String) m.get(adapter.from[j])).split(" ");
	                    int wordCount = words.length;
	                    for (int k = 0; k < wordCount; k++) {
	                        final String word = words[k];
	                        if (word.toLowerCase().startsWith(prefixString)) {
	                            newValues.add(m);
	                            // Leaves the column loop too, so a row matching in several columns
	                            // is added once.
	                            break columns;
	                        }
	                    }
                	}
                }
            }
            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    /**
     * @see android.widget.Filter#publishResults(java.lang.CharSequence,
     *      android.widget.Filter.FilterResults)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(final CharSequence constraint, final FilterResults results) {
    	adapter.data = (List<Map<String, Object>>) results.values;
        // An empty result invalidates the list instead of only signalling a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
