/*
 * Compares dotted version strings part by part as integers, returning 1, 0 or -1, and reports
 * whether one is newer than the other.
 */
package app.util;

public class VersionComparator {

    public static int compareVersions(String newVersion, String oldVersion) {
        // 如果新旧版本号相同，直接返回0
        if (newVersion.equals(oldVersion)) {
            return 0;
        }

        String[] oldVersionParts = oldVersion.split("\\.");
        String[] newVersionParts = newVersion.split("\\.");

        int minLength = Math.min(oldVersionParts.length, newVersionParts.length);
        int diff = 0;

        // 比较版本号的每个部分
        for (int i = 0; i < minLength; i++) {
            // Parts compare as numbers, so "1.10" beats "1.9". A non-numeric part throws
            // NumberFormatException.
            diff = Integer.parseInt(newVersionParts[i]) - Integer.parseInt(oldVersionParts[i]);
            if (diff != 0) {
                break;
            }
        }

        // 如果所有部分都相同，可能一个版本比另一个多了一些更小的子版本部分
        if (diff == 0) {
            // Extra trailing parts count only when non-zero, so "1.2" and "1.2.0" are equal, but
            // "1.2.1" is newer.
            for (int i = minLength; i < newVersionParts.length; i++) {
                if (Integer.parseInt(newVersionParts[i]) > 0) {
                    return 1; // newVersion 更大
                }
            }
            for (int i = minLength; i < oldVersionParts.length; i++) {
                if (Integer.parseInt(oldVersionParts[i]) > 0) {
                    return -1; // oldVersion 更大
                }
            }
            return 0;
        }

        // The first differing part decides the sign.
        return diff > 0 ? 1 : -1;
    }

    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        return compareVersions(newVersion, oldVersion) > 0;
    }

}
