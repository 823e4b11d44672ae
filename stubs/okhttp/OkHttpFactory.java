// 替身：代替未能获取的 okhttp 封装库中的 OkHttpFactory（基于 OkHttp 3 与 Gson 的 JSON 请求）。
package okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp.callback.OkRequestCallback;
import okhttp.utils.OkUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpFactory {

    /**
     * 后台任务线程池
     */
    public static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * 共用的 OkHttp 客户端（下载也用它）
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final Gson GSON = new Gson();

    /**
     * 异步 POST JSON，返回内容按回调的类型参数解析，结果在主线程回调
     *
     * @param url      请求地址
     * @param callback 回调
     * @param body     请求体对象，转成 JSON
     * @param tag      请求标记
     */
    public static <T> void postJson(String url, final OkRequestCallback<T> callback, Object body, Object tag) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Type type = resultType(callback);
        Request request = new Request.Builder()
                .url(OkUtil.serverUrl(url))
                .tag(tag)
                .post(RequestBody.create(JSON, OkUtil.reqParams(body)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(handler, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("请求失败，HTTP " + response.code());
                    }
                    String text = response.body().string();
                    final Object result = type == String.class ? text : GSON.fromJson(text, type);
                    if (result == null) {
                        throw new IOException("返回内容为空");
                    }
                    handler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callback.onResponse((T) result);
                        }
                    });
                } catch (Exception e) {
                    error(handler, callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void error(Handler handler, final OkRequestCallback<?> callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    /**
     * 回调类的类型参数；取不到具体类型时按 String 处理
     */
    private static Type resultType(OkRequestCallback<?> callback) {
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return String.class;
    }
}
