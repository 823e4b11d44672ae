// 替身：代替未能获取的 okhttp 封装库中的 DownloadManager（用 OkHttp 下载文件，进度经 RxJava 发出）。
package okhttp.okdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;
import okhttp.OkHttpFactory;
import okhttp.utils.OkUtil;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 下载文件到目录 dir，文件名取地址的最后一段；进度在主线程发给 observer
     */
    public void download(final String url, final String dir, DownLoadObserver observer) {
        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                save(url, dir, emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void save(String url, String dir, ObservableEmitter<DownloadInfo> emitter) throws IOException {
        String name = HttpUrl.get(url).pathSegments().get(HttpUrl.get(url).pathSize() - 1);
        File file = new File(dir, name.isEmpty() ? "download" : name);
        file.getParentFile().mkdirs();

        final Call call = OkHttpFactory.CLIENT.newCall(new Request.Builder().url(OkUtil.serverUrl(url)).build());
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("下载失败，HTTP " + response.code());
            }
            long total = response.body().contentLength();
            long progress = 0;
            int lastPercent = -1;
            emitter.onNext(new DownloadInfo(url, file.getPath(), total, 0));
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    progress += len;
                    int percent = total > 0 ? (int) (progress * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        emitter.onNext(new DownloadInfo(url, file.getPath(), total, progress));
                    }
                }
            }
            emitter.onNext(new DownloadInfo(url, file.getPath(), total, progress));
            emitter.onComplete();
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
