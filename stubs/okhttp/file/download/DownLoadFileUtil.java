// 替身：代替未能获取的 okhttp 封装库中的 DownLoadFileUtil（默认下载目录）。
package okhttp.file.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownLoadFileUtil {

    /**
     * 默认下载目录：应用外部存储的 Download 目录，不可用时用内部存储的 download 目录
     */
    public static String defualtDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getPath();
    }
}
