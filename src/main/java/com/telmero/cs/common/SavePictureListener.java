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
	String str = ConfigReader.getValue("savePicTo");
    File localFile1 = new File(Environment.getExternalStorageDirectory(), str);
    if (!localFile1.exists())
      localFile1.mkdirs();
    File localFile2 = new File(Environment.getExternalStorageDirectory(), str+ System.currentTimeMillis() + ".jpg");
    String picPath = activity.picPath;
    StringBuilder sb = new StringBuilder(String.valueOf(NetProvider.buildUrl("avatar")));
    sb.append("/").append(picPath);
    // the cached avatar file is named after the hashed avatar url
    String avatarKey = CryptoUtil.sha1Hex(sb.toString());
    File localFile3 = new File(this.activity.getCacheDir(), avatarKey);
    FileUtil.copyFile(localFile3, localFile2);
    Toast.makeText(this.activity, this.activity.getString(2131230767) + localFile2.getAbsolutePath() , Toast.LENGTH_LONG).show();
  }
}
