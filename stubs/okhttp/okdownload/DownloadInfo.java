// 替身：代替未能获取的 okhttp 封装库中的 DownloadInfo（一次下载的进度信息）。
package okhttp.okdownload;

public class DownloadInfo {

    private final String url;
    private final String filePath;
    private final long total;
    private final long progress;

    public DownloadInfo(String url, String filePath, long total, long progress) {
        this.url = url;
        this.filePath = filePath;
        this.total = total;
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 下载到的文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 文件总字节数，未知时为 -1
     */
    public long getTotal() {
        return total;
    }

    /**
     * 已下载字节数
     */
    public long getProgress() {
        return progress;
    }
}
