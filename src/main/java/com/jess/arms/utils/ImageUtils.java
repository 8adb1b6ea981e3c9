/*
 * Encrypts and decrypts image or binary data with AES in CBC mode with PKCS5 padding, keyed by the
 * UTF-8 bytes of a string. The stream methods read the whole input into memory, run a single
 * doFinal and return an in-memory stream. On an empty key or on any exception they return the very
 * stream they were given. The file methods open the input, call the stream methods, detect failure
 * by that identity check, and write the result beside the input under a suffixed name.
 */
package com.jess.arms.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ImageUtils {

    /**
     * 加密图片，AES/CBC/PKCS5Padding，密钥为空或出错时返回原输入流
     * @param inputStream  输入流
     * @param encryptKey 密钥
     * @return 加密后的输入流
     */
    public static InputStream encryptImage(InputStream inputStream, String encryptKey) {
        // A null or empty key skips encryption and hands back the input stream untouched.
        if(TextUtils.isEmpty(encryptKey)){
            return inputStream;
        }
        try {
            // Only one trailing newline is removed, so a 16-character line plus newline yields a
            // 16-byte key. AES accepts 16, 24 or 32 key bytes, and any other length makes init
            // throw, which ends in returning the input.
            if (encryptKey.endsWith("\n")) {
                encryptKey = encryptKey.substring(0, encryptKey.length() - 1);
            }
            byte[] key = encryptKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec =new SecretKeySpec(key,"AES");
            // decryptImage builds its IV the same way, all 16 bytes set to one value, and both
            // must match for decryption to recover the data.
            byte[] iv = new byte[16];
            for (int j = 0; j < iv.length; j++) {
                iv[j] = 97;
            }
            IvParameterSpec ivSpec =new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            byte[] imagebyte= inputStreamToByteArray(inputStream);
            // Padding rounds the output up to the next multiple of 16 and always adds at least one
            // byte: 1000 bytes become 1008, 1024 become 1040, and an empty input becomes 16.
            byte[] encryptedByte = cipher.doFinal(imagebyte);
            return new ByteArrayInputStream(encryptedByte);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ImageUtils","encryptImage error:"+e.getMessage());
        }
        return inputStream;
    }


    /**
     * Mirrors encryptImage in DECRYPT_MODE with the same key trimming and IV. Ciphertext whose
     * length is not a multiple of 16, or whose padding is invalid, throws in doFinal, and the
     * input stream is returned.
     */
    public static InputStream decryptImage(InputStream inputStream, String encryptKey){
        if(TextUtils.isEmpty(encryptKey)){
            return inputStream;
        }
        try {
            if (encryptKey.endsWith("\n")) {
                encryptKey = encryptKey.substring(0, encryptKey.length() - 1);
            }
            byte[] key = encryptKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec =new SecretKeySpec(key,"AES");
            byte[] iv = new byte[16];
            for (int j = 0; j < iv.length; j++) {
                iv[j] = 97;
            }
            IvParameterSpec ivSpec =new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] imagebyte= inputStreamToByteArray(inputStream);
            byte[] decryptedByte = cipher.doFinal(imagebyte);
            return new ByteArrayInputStream(decryptedByte);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ImageUtils","decryptImage error:"+e.getMessage());
        }
        return inputStream;
    }

    /**
     * Reads to end of stream in 1024-byte chunks. An empty stream gives an empty array, and the
     * stream is left open.
     */
    public static byte[] inputStreamToByteArray(InputStream inputStream) throws Exception {
        int len;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer,0,len);
        }
        return bos.toByteArray();
    }

    /**
     * Returns the input file for an empty key, null when decryptImage hands back its own argument,
     * else a new file at the input path plus "_decrypt.jpg", e.g. /x/a.jpg becomes
     * /x/a.jpg_decrypt.jpg.
     */
    public static File decryptImageFile(File inputFile, String encryptKey) {
        if(TextUtils.isEmpty(encryptKey)){
            return inputFile;
        }
        try (InputStream fileInputStream = new FileInputStream(inputFile)) {
            InputStream decryptInputStream = decryptImage(fileInputStream, encryptKey);
            if (decryptInputStream == fileInputStream) {
                return null;
            }
            File outputFile = new File(inputFile.getAbsolutePath() + "_decrypt.jpg");
            convertInputStreamToFile(decryptInputStream, outputFile);
            return outputFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("ImageUtils","decryptImageFile error:"+e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ImageUtils","decryptImageFile error:"+e.getMessage());
        }
        return null;
    }

    /**
     * Same flow as decryptImageFile, but it writes to the input path plus "_decrypt.bin" and
     * swallows every exception without logging.
     */
    public static File decryptBinFile(File inputFile, String encryptKey) {
        if(TextUtils.isEmpty(encryptKey)){
            return inputFile;
        }
        try (InputStream fileInputStream = new FileInputStream(inputFile)) {
            InputStream decryptInputStream = decryptImage(fileInputStream, encryptKey);
            if (decryptInputStream == fileInputStream) {
                return null;
            }
            File outputFile = new File(inputFile.getAbsolutePath() + "_decrypt.bin");
            convertInputStreamToFile(decryptInputStream, outputFile);
            return outputFile;
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Creates or overwrites outputFile. Only the output stream is closed here.
     */
    public static void convertInputStreamToFile(InputStream inputStream, File outputFile) throws IOException {
        try (OutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
    }

    /**
     * Returns the input file for an empty key, null if encryption fails, else the ciphertext
     * written to the input path plus "_2.jpg".
     */
    public static File encryptImageFile(File inputFile, String encryptKey) {
        if(TextUtils.isEmpty(encryptKey)){
            return inputFile;
        }
        try (InputStream fileInputStream = new FileInputStream(inputFile)) {
            InputStream encryptInputStream = encryptImage(fileInputStream, encryptKey);
            if (encryptInputStream == fileInputStream) {
                return null;
            }
            File outputFile = new File(inputFile.getAbsolutePath() +"_2.jpg");
            convertInputStreamToFile(encryptInputStream, outputFile);
            return outputFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("ImageUtils","encryptImageFile error:"+e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ImageUtils","encryptImageFile error:"+e.getMessage());
        }
        return null;
    }

}
