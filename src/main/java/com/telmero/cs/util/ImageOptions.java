/*
 * Mutable holder for one image load: the full and relative URL, the target ImageView, a Context
 * and a retry counter.
 */
package com.telmero.cs.util;

import android.content.Context;
import android.widget.ImageView;

public final class ImageOptions {
	private String url;
	private String relativeUrl;
	private ImageView imageView;
	private Context context;
	/**
	 * Starts at zero. This class only reads it or sets it back to zero.
	 */
	private int retryCount;

	public final ImageView getImageView() {
		return imageView;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final void setRelativeUrl(String relativeUrl) {
		this.relativeUrl = relativeUrl;
	}

	public final Context getContext() {
		return context;
	}

	public final String getUrl() {
		return url;
	}

	public final String getRelativeUrl() {
		return relativeUrl;
	}

	public final void resetRetryCount() {
		retryCount = 0;
	}
	
}
