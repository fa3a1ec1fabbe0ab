/*
 * Compares version strings split on dots or underscores, segment by segment as long numbers,
 * returning -1, 0 or 1.
 */
package com.welvitix.libs.utils;

public class VersionUtils {
	public static int compareVersion(String version1, String version2) {
		// A null first version sorts lower, and identical strings return 0 before any parsing.
		if (version1 == null) {
			return -1;
		}
				
		if (version1.equals(version2)) {
			return 0;
		}
		
		String[] versionArray1 = version1.split("[._]");
		String[] versionArray2 = version2.split("[._]");
		long diff = 0;
		int idx = 0;
		int minLength = Math.min(versionArray1.length, versionArray2.length); // 取最小长度值
		
		for (; idx < minLength; idx++) {
			// 逐段比较数值
			diff = Long.parseLong(versionArray1[idx])
					- Long.parseLong(versionArray2[idx]);
			if (diff != 0) {
				break;
			}
		}
		
		// When the shared segments tie, leftover segments decide: 1.2.0 equals 1.2, while 1.2.1
		// beats 1.2 because its extra segment is above zero.
		if (diff == 0) {
			for (int i = idx; i < versionArray1.length; i++) {
				if (Long.parseLong(versionArray1[i]) > 0) {
					return 1;
				}
			}
			
			for (int i = idx; i < versionArray2.length; i++) {
				if (Long.parseLong(versionArray2[i]) > 0) {
					return -1;
				}
			}
			return 0;
		}
		return diff > 0 ? 1 : -1;
	}
}
