/*
 * Sends the app's HTTP requests and loads remote images and files. URLs are built from
 * config.properties keys. request POSTs a DES-encrypted JSON body, adds credentials taken from the
 * stored profile, and turns failures into small JSON entities; requestSyncJson decrypts and parses
 * the reply. The asynchronous methods all end in RequestTask, which calls requestJson on a
 * background thread. Every new client shares the static cookieStore, so cookies from one request
 * are sent with later ones.
 */
package com.telmero.cs.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.telmero.cs.start.MyContactsActivity;
import com.telmero.cs.vo.ApiResult;
import com.telmero.cs.vo.Profile;
import com.webimageloader.ImageLoader;
import com.webimageloader.ext.ImageHelper;
import com.webimageloader.ext.ImageLoaderApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class NetProvider {

	/**
	 * Filled from the first client's own store, then set on every later client in newHttpClient.
	 */
	public static CookieStore cookieStore;

	public static DefaultHttpClient httpClient;


	/**
	 * Shows a spinner dialog that a touch outside cannot cancel. The caller must dismiss the
	 * returned dialog, as RequestTask does in onPostExecute.
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String title) {
		ProgressDialog progressDialog = new ProgressDialog(context);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
		progressDialog.setMessage("请等待。。。");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Returns the versionName of this app's package, or an empty string when the package manager
	 * cannot find it.
	 */
	private static String getAppVersion(Context context) {
		PackageManager packageManager;
		String result = "";
		try {
			packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			return packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("NetProvider", e.getMessage());
		}
		return result;
	}

	public static String buildUrl(String relativePath) {
		String path = ConfigReader.getValue(relativePath);
		if (path != null)
			path = path.trim();
		return "http://" + ConfigReader.getValue("remoteHost") + ":"
				+ Integer.parseInt(ConfigReader.getValue("remotePort"))
				+ ConfigReader.getValue("contextPath") + path;
	}

	/** 建立http请求 */
	private static HttpEntity request(String url, String jsonString,
			Context context, DefaultHttpClient httpClient) {
		// Only a 200 reply returns the server's own entity. An exception while building or sending
		// returns a BasicHttpEntity holding an ApiResult JSON of the message, and any other status
		// returns a BasicHttpEntity holding its retcode. Callers tell the two cases apart with
		// instanceof BasicHttpEntity.
		HttpEntity resultEntity;
		HttpResponse httpResponse;
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new ByteArrayEntity(CryptoUtil.encryptDes(
					jsonString, "REQ_KEY1")));

			String remoteHost = ConfigReader.getValue("remoteHost");
			int remotePort = Integer.parseInt(ConfigReader
					.getValue("remotePort"));
			ContactsDao contactsDao = new ContactsDao(context);

			// Credentials are attached only when profile row id 1 exists and has a hash; otherwise
			// the POST goes out without them.
			Profile profile = (Profile) contactsDao.queryFirst(Profile.class,
					"id=1", new String[0]);
			if (profile != null) {
				String userId = profile.getHash();
				if (userId != null) {
					String model = Build.MODEL;
					String version = Build.VERSION.RELEASE;
					String appVersion = getAppVersion(context);
					// The password is validCode:0:model:release:appVersion. For example, code 42
					// on model X running release 4.4 with app version 1.2 gives 42:0:X:4.4:1.2.
					StringBuilder password = new StringBuilder();
					password.append(profile.getValidCode());
					password.append(":0:");
					password.append(model);
					password.append(":");
					password.append(version);
					password.append(":");
					password.append(appVersion);

					UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(
							userId, password.toString());
					// The scope is the configured host and port, so the client offers these
					// credentials only to that server.
					AuthScope authScope = new AuthScope(remoteHost, remotePort);
					httpClient.getCredentialsProvider().setCredentials(
							authScope, usernamePasswordCredentials);
				}
			}
			httpResponse = httpClient.execute(httpPost);
		} catch (Exception e) {
			e.printStackTrace();
			BasicHttpEntity errorEntity = new BasicHttpEntity();
			String errorJsonString = new ApiResult(e.getMessage()).toJson()
					.toString();
			errorEntity.setContent(new ByteArrayInputStream(errorJsonString
					.getBytes()));
			return errorEntity;
		}

		int rc = httpResponse.getStatusLine().getStatusCode();
		// A 401 clears the stored user id and valid code in profile id 1 and opens
		// MyContactsActivity, unless the context is already that activity. The 401 then still
		// falls through to the error entity below.
		if (rc == HttpStatus.SC_UNAUTHORIZED) {
			if (!context.getClass().equals(MyContactsActivity.class)) {
				ContactsDao dao = new ContactsDao(context);
				Profile profile = (Profile) dao.queryFirst(Profile.class,
						"id=1", (String[]) null);
				profile.setUserid("");
				profile.setValidCode(null);
				dao.update(profile, "id=1");

				Intent intent = new Intent();
				intent.setClass(context, MyContactsActivity.class);
				context.startActivity(intent);
			}
		}
		
		if (rc == HttpStatus.SC_OK) {
			resultEntity = httpResponse.getEntity();
		} else {
			BasicHttpEntity errorEntity = new BasicHttpEntity();
			// The status becomes the retcode. A 500, for example, yields {'retcode':500}, which
			// RequestTask compares with 500 to show its server-error toast.
			String err = "{'retcode':" + rc + "}";
			errorEntity.setContent(new ByteArrayInputStream(err.getBytes()));
			resultEntity = errorEntity;
		}

		return resultEntity;
	}

	/**
	 * Each client has 12-second connect and socket timeouts. The first client created seeds
	 * cookieStore, and each later client reuses it.
	 */
	private static DefaultHttpClient newHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 12000);
		HttpConnectionParams.setSoTimeout(params, 12000);
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		if (cookieStore == null) {
			cookieStore = httpClient.getCookieStore();
		} else {
			httpClient.setCookieStore(cookieStore);
		}
		return httpClient;
	}

	/** 请求Json数据 */
	public static JSONObject requestJson(String relativeUrl, String jsonString,
			Context context) {
		// Blocks the calling thread on network I/O, so it must not run on the UI thread;
		// RequestTask calls it from doInBackground.
		String url = buildUrl(relativeUrl);
		return requestSyncJson(url, jsonString, context);
	}

	public static void loadAvatar(Context context, String avatarId,
			ImageView imageView) {
		// The placeholder is set first, so a blank id, or one containing ***, leaves it showing.
		imageView.setImageResource(2130837640);
		if (TextUtil.isBlank(avatarId) || (avatarId.indexOf("***") >= 0)) {
			return;
		}

		String url = buildUrl("avatar") + "/" + avatarId;
		// AvatarImageListener sets the bitmap, or the placeholder on error, when the load finishes
		// later.
		ImageLoader.Listener avatarImageListener = new AvatarImageListener();
		Bitmap bitmap = ImageLoaderApplication.getLoader(context).load(
				imageView, url, avatarImageListener);
		// The loader may return the bitmap directly; when it does, it is shown at once.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	public static void loadAvatarWithResource(String avatarId, Context context,
			ImageView imageView, int defaultResId) {
		// Unlike loadAvatar, a rejected id leaves the view untouched. Otherwise ImageHelper shows
		// defaultResId while loading and fades the image in.
		if (TextUtil.isBlank(avatarId) || (avatarId.indexOf("***") >= 0)) {
			return;
		}

		String url = buildUrl("avatar") + "/" + avatarId;
		ImageLoader imageLoader = ImageLoaderApplication.getLoader(context);
		ImageHelper imageHelper = new ImageHelper(context, imageLoader);
		imageHelper.setLoadingResource(defaultResId).setFadeIn(true)
				.load(imageView, url);
	}

	public static void loadAvatarWithDefault(String avatarId, Context context,
			ImageView imageView, String relativeUrl) {
		// Applies the same id filter as the other avatar loaders, then queues the work on
		// ImageLoadThread with relativeUrl.
		if (TextUtil.isBlank(avatarId) || (avatarId.indexOf("***") >= 0)) {
			return;
		}
		ImageLoadThread.enqueueImage(avatarId, context, imageView, relativeUrl);
	}

	/** 异步请求json */
	public static void requestAsync(String relativeUrl, String jsonString,
			Context context, ResultCallback callback) {
		// The convenience methods call one another in turn, down to requestAsyncFull. Along the
		// way they supply a null message, progress shown and no failure callback.
		requestAsyncWithMessage(relativeUrl, jsonString, context, callback,
				null);
	}

	/** 异步请求json */
	public static void requestAsyncFull(String relativeUrl, String jsonString,
			Context context, ResultCallback callback, FailureCallback failure,
			String message, boolean showProgress) {
		// Each call starts a new RequestTask. The string array passed to execute is not read by
		// doInBackground.
		new RequestTask(relativeUrl, jsonString, context, showProgress, message,
				callback, failure).execute(new String[] { "" });
	}

	public static void requestAsyncWithMessage(String relativeUrl,
			String jsonString, Context context, ResultCallback callback,
			String message) {
		// The message becomes the progress dialog's title; the dialog body text is fixed.
		requestAsyncWithProgress(relativeUrl, jsonString, context, callback,
				message, true);
	}

	/** 异步请求，显示进度条 */
	public static void requestAsyncWithProgress(String relativeUrl,
			String jsonString, Context context, ResultCallback callback,
			String message, boolean showProgress) {
		// Passes no failure callback.
		requestAsyncFull(relativeUrl, jsonString, context, callback, null,
				message, showProgress);
	}

	/** 下载文件并缓存 */
	public static String downloadCachedFile(String relativeUrl,
			String fileName, Context context) {
		// A blank file name, or one containing ***, returns null before any lookup.
		if (TextUtil.isBlank(fileName) || (fileName.indexOf("***") >= 0))
			return null;

		String url = buildUrl(relativeUrl) + "/" + fileName;
		// The cache file is named by the SHA-1 hex of the full URL, so the same relative URL and
		// file name always map to one file. An existing file is returned without any network call.
		String sha = CryptoUtil.sha1Hex(url);

		File cachedFile = new File(context.getCacheDir(), sha);
		if (!cachedFile.exists()) {
			DefaultHttpClient httpClient = newHttpClient();
			String jsonString = "{}";
			// Posts an empty JSON object. Getting a BasicHttpEntity back means the request failed
			// or the status was not 200, so nothing is written.
			HttpEntity entity = request(url, jsonString, context, httpClient);
			if (entity instanceof BasicHttpEntity) {
				httpClient.getConnectionManager().shutdown();
				return null;
			}

			// Mode rws writes content and metadata to storage synchronously on each write.
			try (RandomAccessFile randomAccessFile = new RandomAccessFile(
					cachedFile, "rws")) {
				InputStream inputStream = entity.getContent();
				int len = 0;
				byte[] buf = new byte[1024];
				while ((len = inputStream.read(buf, 0, 1024)) != -1) {
					randomAccessFile.write(buf, 0, len);
				}
				// The finally block still shuts the connection manager down after this return.
				return cachedFile.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				// a partial file must not be taken for a cached one later
				cachedFile.delete();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		} else {
			return cachedFile.getAbsolutePath();
		}
	}

	/**
	 * Loads a cached bitmap.
	 * 
	 * @param relativeUrl
	 *            The relative URL.
	 * @param fileName
	 *            The file name.
	 * @param context
	 *            The context.
	 * @return The bitmap.
	 */
	public static Bitmap loadCachedBitmap(String relativeUrl, String fileName,
			Context context) {
		// A null path, from a rejected name or a failed download, gives null. The second check
		// adds only that the file still exists before it is decoded.
		String filePath = downloadCachedFile(relativeUrl, fileName, context);
		if (TextUtil.isBlank(filePath))
			return null;

		if (!TextUtil.isBlank(filePath) && new File(filePath).exists()) {
			return BitmapUtil.decodeUri(Uri.fromFile(new File(filePath)),
					context);
		}

		return null;
	}

	/** 同步请求 */
	private static JSONObject requestSyncJson(String url, String jsonString,
			Context context) {
		// Every exit shuts this client's connection manager down, so each client serves exactly
		// one request.
		DefaultHttpClient httpClient = newHttpClient();

		HttpEntity entity = request(url, jsonString, context, httpClient);
		if (entity == null) {
			httpClient.getConnectionManager().shutdown();
			return new ApiResult("Entity is null").toJson();
		}

		try {
			// The error entities that request builds itself hold plain JSON
			String resultJsonString = entity instanceof BasicHttpEntity ? EntityUtils.toString(entity, "UTF-8")
					: CryptoUtil.readDecryptedStream(entity.getContent(), "RSP_KEY1");
			// Carriage returns are removed and each line feed becomes a backslash followed by n,
			// so line breaks inside JSON strings parse. For example, a, CR, LF, b becomes a\nb.
			resultJsonString = resultJsonString.replaceAll("\r", "");
			resultJsonString = resultJsonString.replaceAll("\n", "\\\\n");
			JSONObject resultJsonObject;
			// A reply that does not start with { is wrapped in an ApiResult built from that text
			// instead of being parsed.
			if (resultJsonString.startsWith("{")) {
				resultJsonObject = JsonUtil.parseJson(resultJsonString);
			} else {
				resultJsonObject = new ApiResult(resultJsonString).toJson();
			}
			return resultJsonObject;
		} catch (Exception e) {
			e.printStackTrace();
			// Decryption or parse failures become an ApiResult JSON of the message, so callers
			// always get a JSONObject rather than an exception.
			return new ApiResult(e.getMessage()).toJson();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
