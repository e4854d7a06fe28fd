/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize adds up
 * both trees recursively and formats the byte count, while clearAllCache empties both trees but
 * keeps the top directories. A null or missing directory counts as zero bytes and is skipped when
 * clearing.
 */
package com.miverel.tongtongfamily.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的统计与清除（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

	/**
	 * 缓存总大小，如"0.0Byte"、"12.3KB"、"1.2MB"
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// getExternalCacheDir can return null when external storage is unavailable; getFolderSize
		// counts null as 0.
		cacheSize += getFolderSize(context.getExternalCacheDir());
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	/** 删除目录下的全部内容，目录本身保留 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Each child is emptied first, because File.delete fails on a directory that is not
			// empty.
			deleteDir(child);
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * Divides by 1024 until the value drops below one of the next unit, then rounds half up to one
	 * decimal. For example, 1536 bytes gives kiloByte 1.5 and shows 1.5KB, while 0 shows 0.0Byte.
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
