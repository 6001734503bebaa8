/*
 * Forwards the tapped row position, unshifted, to the static PlazaActivity.openCondition along
 * with the activity.
 */
package com.telmero.cs.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PlazaItemClickListener implements OnItemClickListener {
	PlazaActivity activity;

	PlazaItemClickListener(PlazaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		PlazaActivity.openCondition(activity, position);
	}
}
