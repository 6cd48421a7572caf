package com.galvovex.aisports.utils;

import android.os.Environment;

import java.io.File;

/**
 * Temporary picture folders on the external storage.
 */
public class FileUtils {
	// cropped pictures: the folder the crop intent writes to (file:///sdcard/formats/)
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/formats/";
	// camera shots taken before cropping (VideoImageBiz.photo)
	public static String SDPATH1 = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";

	/** whether SDPATH + fileName exists */
	public static boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/** creates the folder SDPATH + dirName */
	public static File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	/** deletes the folder and everything in it */
	public static void deleteDir(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}
}
