/*
 * Saves the picture being viewed to external storage. It copies the file from the app's cache,
 * where the file is named by a key derived from the picture's avatar URL, and then shows a toast
 * with the destination path.
 */
package com.telmero.cs.common;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.telmero.cs.util.ConfigReader;
import com.telmero.cs.util.CryptoUtil;
import com.telmero.cs.util.FileUtil;
import com.telmero.cs.util.NetProvider;

import java.io.File;

final class SavePictureListener
  implements View.OnClickListener
{
  final ViewPictureActivity activity;

  SavePictureListener(ViewPictureActivity paramViewPictureActivity)
  {
    this.activity = paramViewPictureActivity;
  }

  @Override
  public final void onClick(View view)
  {
	String folder = ConfigReader.getValue("savePicTo");
    File dir = new File(Environment.getExternalStorageDirectory(), folder);
    if (!dir.exists())
      dir.mkdirs();
    // The name is the configured folder string with the current millisecond time appended
    // directly. The folder value therefore needs its own trailing separator for the file to land
    // inside the directory created above.
    File picFile = new File(Environment.getExternalStorageDirectory(), folder+ System.currentTimeMillis() + ".jpg");
    String picPath = activity.picPath;
    // The URL is the "avatar" base URL, a slash and then the activity's picPath. It must be the
    // same string used when the image was cached, or the derived key points at a different file.
    StringBuilder sb = new StringBuilder(String.valueOf(NetProvider.buildUrl("avatar")));
    sb.append("/").append(picPath);
    // the cached avatar file is named after the hashed avatar url
    String avatarKey = CryptoUtil.sha1Hex(sb.toString());
    File cachedFile = new File(this.activity.getCacheDir(), avatarKey);
    FileUtil.copyFile(cachedFile, picFile);
    // The toast text is a string resource followed by the absolute path of the new file.
    Toast.makeText(this.activity, this.activity.getString(2131230767) + picFile.getAbsolutePath() , Toast.LENGTH_LONG).show();
  }
}
