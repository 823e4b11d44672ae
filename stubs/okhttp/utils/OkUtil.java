// 替身：代替未能获取的 okhttp 封装库中的 OkUtil（请求参数转 JSON，以及请求地址的改向）。
package okhttp.utils;

import com.google.gson.Gson;

import okhttp3.HttpUrl;

public class OkUtil {

    /**
     * 设置后，所有请求都发往该地址（保留路径与查询参数），如 -Dxxduba.server=http://127.0.0.1:18080
     */
    public static final String SERVER_PROPERTY = "xxduba.server";

    private static final Gson GSON = new Gson();

    /**
     * 对象转 JSON 字符串
     */
    public static String reqParams(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * 实际请求地址：设置了 xxduba.server 时换成该地址的 scheme://host:port，否则原样返回
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .build()
                .toString();
    }
}
