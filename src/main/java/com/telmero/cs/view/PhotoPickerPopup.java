/*
 * Shows a bottom popup offering to take a photo, choose one from the gallery or cancel, and turns
 * the picked image into JPEG bytes. onClick starts the camera (request code 1) or a GET_CONTENT
 * picker (request code 2) from the host activity and closes the popup. The host must forward its
 * onActivityResult to onPhotoResult, which resolves a file path and calls loadImage; results are
 * then read through getImageBytes and getImagePath. photoFile is shared between the camera click
 * and its later result, so request code 1 needs the take-photo click to have run on this same
 * instance.
 */
package com.telmero.cs.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.telmero.cs.R;
import com.telmero.cs.util.BitmapUtil;
import com.telmero.cs.util.ConfigReader;
import com.telmero.cs.util.DisplayUtil;
import com.telmero.cs.util.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class PhotoPickerPopup implements View.OnClickListener {
  private Activity activity;
  private PopupWindow popup;
  /**
   * JPEG bytes of the last loaded image; null until a load succeeds, and a later failed load keeps
   * the previous bytes.
   */
  private byte[] imageBytes;
  private File photoFile;
  private String imagePath;
  private int width = 320;
  private int height = 320;

  public PhotoPickerPopup(Activity activity) {
    this.activity = activity;
    // The 320 defaults are replaced by 320 dip converted to pixels for this display.
    this.width = DisplayUtil.dipToPx(activity, 320.0F);
    this.height = DisplayUtil.dipToPx(activity, 320.0F);
    LayoutInflater inflater = LayoutInflater
            .from(activity);
    View contentView = inflater.inflate(R.layout.popwindow,
            null);
    View btnTakePhoto = contentView
            .findViewById(R.id.button_take_photo);
    View btnChoosePhoto = contentView
            .findViewById(R.id.button_choose_photo);
    View btnCancel = contentView.findViewById(R.id.button_cancel2);
    btnTakePhoto.setOnClickListener(this);
    btnChoosePhoto.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    this.popup = new PopupWindow(contentView, activity.getWindowManager()
            .getDefaultDisplay().getWidth(), DisplayUtil.dipToPx(
            activity, 180.0F));
    // The popup is anchored along the bottom edge at full screen width.
    this.popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    // Focus set after showing takes effect only through the update() call that follows.
    this.popup.setFocusable(true);
    this.popup.update();

    // Creates the configured savePicTo folder under external storage if it is missing.
    String dir = ConfigReader.getValue("savePicTo");
    File storageDir = new File(Environment.getExternalStorageDirectory(), dir);
    if (!storageDir.exists()) storageDir.mkdirs();
  }

  /**
   * Decodes the image at path through BitmapUtil, recompresses it as JPEG at quality 30 and keeps
   * the bytes; a blank path or a null bitmap leaves imageBytes unchanged.
   */
  private void loadImage(String path) {
    if (!TextUtil.isBlank(path)) {
        Bitmap bitmap = BitmapUtil.loadRotatedBitmap(path);
        if (null != bitmap) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
            this.imageBytes = bytes.toByteArray();
        }
    }
  }

  private void dismissPopup() {
    this.popup.dismiss();
    this.popup.setFocusable(false);
  }

  /**
   * Request codes 1 (camera) and 2 (gallery) match those passed to
   * startActivityForResult in onClick; code 3 loads nothing.
   */
  public final void onPhotoResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if ((requestCode == 2) && data != null) {
        Uri imageFilePath = data.getData();
        // Resolves the content URI to a file path through the _data column; the path stays null
        // when the cursor is null, empty or lacks that column, and loadImage then does nothing.
        Cursor cursor = activity.getContentResolver()
                .query(imageFilePath, new String[]{"_data"}, null, null,
                        null);
        String imagePath = null;
        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0)
          imagePath = cursor.getString(cursor
                .getColumnIndex("_data"));

        // Closed after the path is read, whatever the query returned.
        if (cursor != null) cursor.close();
        this.imagePath = imagePath;
        loadImage(this.imagePath);
      }
    else if (requestCode == 1){
        // The camera wrote straight to the photoFile chosen in onClick, so the result Intent is
        // not needed here.
        this.imagePath = photoFile.getAbsolutePath();
        loadImage(this.imagePath);
      }
    else if ((requestCode == 3) && (data != null)) {
        data.getExtras();
      }
    }
  }

  public final byte[] getImageBytes() {
    return this.imageBytes;
  }

  public final String getImagePath() {
    return this.imagePath;
  }

  @Override
  public final void onClick(View view) {
    switch (view.getId()) {
      default:
        return;
      case R.id.button_take_photo:
        Intent captureIntent = new Intent(
                "android.media.action.IMAGE_CAPTURE");

        String dir = ConfigReader.getValue("savePicTo");
        // The name is the savePicTo value followed by the current time in milliseconds and .jpg,
        // so each capture gets a new file name.
        photoFile = new File(Environment.getExternalStorageDirectory(), dir
                + System.currentTimeMillis() + ".jpg");
        // The output extra tells the camera app to write the full image to photoFile.
        captureIntent.putExtra("output", Uri.fromFile(photoFile));
        activity.startActivityForResult(captureIntent, 1);
        // The popup closes right away; the photo arrives later through onPhotoResult.
        dismissPopup();
        return;
      case R.id.button_choose_photo:
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction("android.intent.action.GET_CONTENT");
        // Request code 2 is answered in onPhotoResult by reading the URI from data.getData().
        activity.startActivityForResult(pickIntent, 2);
        dismissPopup();
        return;
      case R.id.button_cancel2:
        dismissPopup();
        return;
    }
  }
}
