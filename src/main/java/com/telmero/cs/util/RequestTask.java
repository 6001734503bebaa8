/*
 * AsyncTask that runs NetProvider.requestJson off the UI thread and reports the result on it.
 * onPreExecute may show a progress dialog, and doInBackground stores the reply in the result
 * field. onPostExecute dismisses the dialog, then either shows an error toast chosen by retcode or
 * passes the JSON to the ResultCallback. Finally it calls the FailureCallback for a missing result
 * or any non-zero retcode.
 */
package com.telmero.cs.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

final class RequestTask extends AsyncTask {
	private final ResultCallback callback;
	private final String body;
	private final FailureCallback failureCallback;
	/**
	 * Written in doInBackground and read in onPostExecute. The task's own result parameter is
	 * always null.
	 */
	private JSONObject result;
	private final String path;
	private final boolean showProgress;
	private ProgressDialog progressDialog;
	private final String progressMessage;
	private final Context context;
	
	RequestTask(String path, String body, Context context,
			boolean showProgress, String progressMessage,
			ResultCallback callback, FailureCallback failureCallback) {
		super();
		this.path = path;
		this.body = body;
		this.context = context;
		this.showProgress = showProgress;
		this.progressMessage = progressMessage;
		this.callback = callback;
		this.failureCallback = failureCallback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		result = NetProvider.requestJson(path, body, context);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (showProgress) {
			// progressDialog is created only when showProgress is true, so the same flag guards
			// this dismiss.
			progressDialog.dismiss();
		}
		
		// Retcode -1 is shown as a network error, 500 as a server error and 401 as an
		// authentication error. Every other code, non-zero ones included, still reaches the
		// callback.
		if (this.result == null || JsonUtil.getRetcode(this.result) == -1L) {
			Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
		} else {
			if (JsonUtil.getRetcode(this.result) == 500L) {
				Toast.makeText(context, "服务端错误", Toast.LENGTH_SHORT).show();
			} else if (JsonUtil.getRetcode(this.result) == 401L) {
				Toast.makeText(context, "认证错误", Toast.LENGTH_SHORT).show();
			} else {
				if (callback != null) {
					callback.onResult(this.result);
				}
			}
		}
		
		// Checked separately from the toasts above. A retcode of 500, for example, shows the
		// server-error toast and then also calls onFailure.
		if (this.result == null || JsonUtil.getRetcode(this.result) != 0L) {
			if (failureCallback != null) {
				failureCallback.onFailure();
			}
		}
	}
	

	@Override
	protected final void onPreExecute() {
		if (showProgress) {
			progressDialog = NetProvider.showProgressDialog(context,
					progressMessage);
		}
		super.onPreExecute();
	}
}
