// 替身：代替未能获取的 okhttp 封装库中的 OkRequestCallback（请求回调，T 为返回数据的类型）。
package okhttp.callback;

/**
 * 请求回调：在主线程回调
 *
 * @param <T> 返回数据的类型，String 时交出原始字符串
 */
public abstract class OkRequestCallback<T> {

    public abstract void onResponse(T result);

    public abstract void onError(Exception e);
}
