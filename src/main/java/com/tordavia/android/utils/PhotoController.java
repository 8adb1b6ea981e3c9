package com.tordavia.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo for a screen: from the camera or the album, optionally cropped (1:1 unless
 * setAspect says otherwise), and
 * hands its file path to the listener. The screen passes its onActivityResult here; the temp and
 * crop paths are kept by the screen across recreation (getters and setters).
 */
public class PhotoController {

	public interface PhotoControllerListener {
		void onGetPhoto(String path);
	}

	public static final int REQUEST_CAMERA = 0x3101;
	public static final int REQUEST_ALBUM = 0x3102;
	public static final int REQUEST_CROP = 0x3103;
	private static final int CROP_SIZE = 600;

	private final Activity activity;
	private PhotoControllerListener listener;
	private boolean isCrop;
	private int aspectX = 1;
	private int aspectY = 1;
	private String tempImagefilePath;
	private String cropImagefilePath;

	public PhotoController(Activity activity) {
		this.activity = activity;
	}

	public void setPhotoControllerListener(PhotoControllerListener listener) {
		this.listener = listener;
	}

	public boolean isCrop() {
		return isCrop;
	}

	public void setCrop(boolean crop) {
		isCrop = crop;
	}

	/** Width to height ratio of the crop (1:1 unless set). */
	public void setAspect(int aspectX, int aspectY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	public String getTempImagefilePath() {
		return tempImagefilePath;
	}

	public void setTempImagefilePath(String path) {
		tempImagefilePath = path;
	}

	public String getCropImagefilePath() {
		return cropImagefilePath;
	}

	public void setCropImagefilePath(String path) {
		cropImagefilePath = path;
	}

	private Uri uriOf(String path) {
		return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
	}

	private String newImagePath(String suffix) {
		return FileUtils.getAppCacheImageDirPath() + System.currentTimeMillis() + suffix + ".jpg";
	}

	public void getPhotoFromCamera() {
		tempImagefilePath = newImagePath("");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(tempImagefilePath));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		start(intent, REQUEST_CAMERA);
	}

	public void getPhotoFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_ALBUM);
	}

	private void start(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			TordaviaLog.e("PhotoController", "no app for " + intent.getAction());
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CAMERA:
				deliver(tempImagefilePath);
				break;
			case REQUEST_ALBUM:
				if (data != null && data.getData() != null) {
					tempImagefilePath = copyToCache(data.getData());
					deliver(tempImagefilePath);
				}
				break;
			case REQUEST_CROP:
				if (listener != null && cropImagefilePath != null && new File(cropImagefilePath).length() > 0) {
					listener.onGetPhoto(cropImagefilePath);
				}
				break;
			default:
				break;
		}
	}

	/** The photo goes to the listener, or to the cropper first when cropping is on. */
	private void deliver(String path) {
		if (path == null || !new File(path).exists()) {
			return;
		}
		if (!isCrop) {
			if (listener != null) {
				listener.onGetPhoto(path);
			}
			return;
		}
		cropImagefilePath = newImagePath("_crop");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uriOf(path), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE * aspectY / Math.max(aspectX, 1));
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropImagefilePath));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			// No cropper on the phone: the photo is used as it is.
			if (listener != null) {
				listener.onGetPhoto(path);
			}
		}
	}

	/** Copies a picked image into the image cache; its path, or null when it can't be read. */
	private String copyToCache(Uri uri) {
		String path = newImagePath("_album");
		try (InputStream in = activity.getContentResolver().openInputStream(uri);
			 OutputStream out = new FileOutputStream(path)) {
			if (in == null) {
				return null;
			}
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return path;
		} catch (IOException | SecurityException e) {
			TordaviaLog.e("PhotoController", "read picked image failed: " + e.getMessage());
			return null;
		}
	}
}
