// 替身：代替未能获取的 okhttp 封装库中的 SizeFormatUtil（字节数格式化为 B/KB/MB/GB）。
package okhttp.utils;

import java.text.DecimalFormat;

public class SizeFormatUtil {

    /**
     * 字节数格式化，如 0B、12.50KB、3.20MB
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        double kb = size / 1024.0;
        if (kb < 1024) {
            return df.format(kb) + "KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024.0) + "GB";
    }
}
