package com.tordavia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's directories and small file helpers. Every directory path ends with a separator and
 * the directory exists once its path has been asked for. Files live in the app's external files
 * directory (its internal one when there is no external storage), caches in its cache directory.
 */
public class FileUtils {

	private static String dir(File root, String name) {
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	private static File filesRoot() {
		Context context = CommonUtils.getAppContext();
		File root = context.getExternalFilesDir(null);
		return root != null ? root : context.getFilesDir();
	}

	private static File cacheRoot() {
		Context context = CommonUtils.getAppContext();
		File root = context.getExternalCacheDir();
		return root != null ? root : context.getCacheDir();
	}

	public static String getAppCacheDirPath() {
		return dir(cacheRoot(), "");
	}

	public static String getAppCacheImageDirPath() {
		return dir(cacheRoot(), "image");
	}

	public static String getAppCacheHttpDataDirPath() {
		return dir(cacheRoot(), "http");
	}

	public static String getAppCacheActivityDataDirPath() {
		return dir(cacheRoot(), "activity");
	}

	public static String getAppCacheInforCollectDirPath() {
		return dir(cacheRoot(), "collect");
	}

	public static String getAppImagesDirPath() {
		return dir(filesRoot(), "images");
	}

	public static String getAiImagesDirPath() {
		return dir(filesRoot(), "ai_images");
	}

	public static String getCatFaveImagesDirPath() {
		return dir(filesRoot(), "cat_face");
	}

	public static String getFamilyPicDirPath() {
		return dir(filesRoot(), "family_pic");
	}

	public static String getAppAudioDirPath() {
		return dir(filesRoot(), "audio");
	}

	public static String getAppVideoDataDirPath() {
		return dir(filesRoot(), "video");
	}

	public static String getAppEmotionDataDirPath() {
		return dir(filesRoot(), "emotion");
	}

	/** Where the video call engine's native libraries are unpacked. */
	public static String getAppAgoraDirPath() {
		return dir(CommonUtils.getAppContext().getFilesDir(), "agora");
	}

	/** Where the archive of the video call engine's native libraries is downloaded. */
	public static String getAppAgoraZipPath() {
		return CommonUtils.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "agora.zip";
	}

	/** 2 when the native libraries are unpacked, 1 when only their archive is there, else 0. */
	public static int checkAgoraFile() {
		File[] libs = new File(getAppAgoraDirPath()).listFiles();
		if (libs != null) {
			for (File lib : libs) {
				if (lib.getName().endsWith(".so")) {
					return 2;
				}
			}
		}
		return new File(getAppAgoraZipPath()).isFile() ? 1 : 0;
	}

	/** Writes the bitmap as a JPEG into the images directory; returns its path, or null on failure. */
	public static String saveBitmap(Bitmap bitmap, int deviceType) {
		String path = getAppImagesDirPath() + deviceType + "_" + System.currentTimeMillis() + ".jpg";
		try (OutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return path;
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean writeStringToFile(String path, String content) {
		return writeStringToFile(path, content, false);
	}

	public static boolean writeStringToFile(String path, String content, boolean append) {
		return write(path, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8), append);
	}

	public static boolean writeStringToFile(String path, byte[] data) {
		return write(path, data == null ? new byte[0] : data, false);
	}

	private static boolean write(String path, byte[] data, boolean append) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file, append)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			TordaviaLog.e("FileUtils", "write " + path + " failed: " + e.getMessage());
			return false;
		}
	}

	/** The file's text (UTF-8), or null if it can't be read. */
	public static String readFileToString(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] readFileByteContent(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			return readAll(in);
		}
	}

	/** Text of an asset, or "" if it can't be read. */
	public static String getFromAssets(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void copyFile(String source, String target) throws IOException {
		File targetFile = new File(target);
		if (targetFile.getParentFile() != null) {
			targetFile.getParentFile().mkdirs();
		}
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(targetFile)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
	}

	/** Size in bytes; 0 for no file. */
	public static long getFileSize(String path) {
		return path == null ? 0 : new File(path).length();
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/** Deletes the directory with everything in it. */
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDir(child);
				} else {
					child.delete();
				}
			}
		}
		return dir.delete();
	}
}
