/*
 * Image-loader listener for avatar loads: on success it puts the delivered bitmap into the target
 * ImageView, and on error it sets a fixed placeholder resource.
 */
package com.telmero.cs.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.webimageloader.ImageLoader;

final class AvatarImageListener implements ImageLoader.Listener {

	private final int placeholderRes;

	AvatarImageListener() {
		// The same resource id that NetProvider.loadAvatar sets before a load starts, so a failed
		// load leaves the view as it began.
		this.placeholderRes = 2130837640;
	}

	@Override
	public final void onError(Object view, Throwable error) {
		// The loader passes the target back as Object, so it must be the ImageView given to load.
		ImageView imageView = (ImageView) view;
		imageView.setImageResource(placeholderRes);
	}

	@Override
	public final void onSuccess(Object view, Bitmap bitmap) {
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(bitmap);
	}
}
