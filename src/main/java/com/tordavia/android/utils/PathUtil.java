/*
 * Static file helpers with no shared state: making directories and files, taking names and
 * extensions from paths, recognizing image extensions, writing a Bitmap as JPEG, copying a file
 * and deleting one. Most methods print IO errors and carry on. saveFile instead throws them to the
 * caller, after closing its streams.
 */
package com.tordavia.android.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PathUtil {
	
	/**
	 * 创建文件夹
	 */
	public static void makeDirs(String Path)
	  {
	    // mkdirs also creates missing parents. Its result is ignored, so a failure to create goes
	    // unnoticed.
	    File localFile = new File(Path);
	    if ((!localFile.exists()) && (!localFile.isFile()))
	    {
	      localFile.mkdirs();
	    }
	  }
	
	/**
	 * get the file name
	 */
	public static String getHttpFileName(String url) {
		File file = new File(url);
		return file.getName();
	}
	
	
	/**
	 * 创建文件
	 */
	public static File createnNewFile(String filePath) {
		File file = new File(filePath);
		// Keeps everything up to and including the last "/", so "/a/b/c.txt" gives the directory
		// "/a/b/".
		String filePathTemp = filePath.substring(0, filePath.lastIndexOf("/")+1);
		File fileTemp = new File(filePathTemp);
		if (!fileTemp.exists()) {

			fileTemp.mkdirs();

		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed creation returns null. A file that already exists is returned
				// unchanged, without being emptied.
				file = null;
			}
		}
		
		return file;
	}
	
	public static String getExtName(String file) {
        String ext = null;
        if (file != null && file.length() > 0) {
            int i = file.lastIndexOf('.');
            // "photo.JPG" gives ".JPG" with its case kept. "name." and a name without a dot both
            // give null.
            if (i > -1 && i < file.length() - 1) {
                ext = "." + file.substring(i + 1);
            }
        }
        return ext;
    }
	
	public static boolean checkPhoto(String fileName) {
        boolean result = false;
        try {
            // Comparison is case-insensitive. With no dot, lastIndexOf returns -1, so the whole
            // name is compared and "png" on its own counts. A null name throws inside the try and
            // returns false.
            String end = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            if (end.equals("jpg") || end.equals("png") || end.equals("jpeg") || end.equals("bmp") || end.equals("gif")) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     *存储图像到本地
     * @param f
     * @param mBitmap
     */
    public static void saveMyBitmap(File f, Bitmap mBitmap) {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Matrix m = new Matrix();
            // The identity matrix makes a plain copy, which is then written as JPEG at quality
            // 100. Any transparency is lost.
            Bitmap NewBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
            NewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stream is flushed and closed even when the copy or compress step failed.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 复制文件
     * 
     * @param oldPath
     * @param newPath
     * @throws java.io.IOException
     */
    public static void saveFile(String oldPath, String newPath) throws IOException {

        final String OLD_PATH = oldPath;
        final String NEW_PATH =newPath;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(OLD_PATH));
            bos = new BufferedOutputStream(new FileOutputStream(NEW_PATH));

            // Copies in 5 KB chunks until read returns -1. An existing file at newPath is
            // overwritten.
            byte[] bytes = new byte[1024 * 5];
            int len = -1;

            while ((len = bis.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
            bos.flush();

        } finally {
            // The streams are closed in the finally block, so they are closed even when the copy
            // throws.
            if (bis != null)
                bis.close();
            if (bos != null)
                bos.close();

        }

    }
    
	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            被删除文件的文件名
	 * @return 文件删除成功返回true，否则返回false
	 */
	public static boolean deleteFile(String filePath) {
		// True only when a regular file was found and deleted. Directories and missing paths give false.
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}
}
