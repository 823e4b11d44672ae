package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import android.os.Handler;
import android.os.Looper;

import com.melrerex.xxduba.wxapi.sdk.listener.WXAuthObjectListener;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 授权对象；appid、secret 为空时由服务端用 code 登录
 */
public class LoginObjectImpl implements WXAuthObjectListener {

    private String appid;
    private String secret;

    public LoginObjectImpl() {
    }

    public LoginObjectImpl(String appid, String secret) {
        this.appid = appid;
        this.secret = secret;
    }

    @Override
    public String authState() {
        return "xiaoxiang_wx_login";
    }

    @Override
    public String getAppid() {
        return appid;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * 客户端用 code 向微信换取 access_token，成功后交回授权结果
     */
    @Override
    public void onReqInfo(final String code, final WXLoginInfoCall call) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    URL url = new URL("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appid
                            + "&secret=" + secret + "&code=" + code + "&grant_type=authorization_code");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    StringBuilder body = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                    reader.close();
                    JSONObject json = new JSONObject(body.toString());
                    if (json.has("access_token")) {
                        final UserInfoImpl userInfo = new UserInfoImpl();
                        userInfo.setCode(code);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                call.onInfo(userInfo);
                            }
                        });
                        return;
                    }
                    error = "获取微信信息失败:" + json.optString("errmsg");
                } catch (Exception e) {
                    error = "获取微信信息失败:" + e.getMessage();
                }
                final String tip = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        call.onError(tip);
                    }
                });
            }
        }).start();
    }

    @Override
    public int getOpenType() {
        return 4370;
    }
}
