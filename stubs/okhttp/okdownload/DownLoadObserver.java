// 替身：代替未能获取的 okhttp 封装库中的 DownLoadObserver（RxJava 2 的下载进度观察者）。
package okhttp.okdownload;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    protected Disposable d;

    /**
     * 最近一次的下载进度
     */
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DownLoadObserver", "下载出错:" + e.getMessage(), e);
    }
}
