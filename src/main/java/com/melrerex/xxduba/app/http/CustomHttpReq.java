/*
 * Static wrappers, each posting one JSON request and handling the reply in an OkRequestCallback.
 * Most requests carry only the current uid from the User singleton and expect err_code "200" with
 * a data payload. The share-package and random-article calls instead send a BaseReq with pars to a
 * second host and check retCode "ok" with a body. Replies are handed to the caller's BaseHttpCall
 * interface, written into User, or cached in XXDBSp under keys such as sign_data and allapp_json.
 * Failures are mostly only logged; signData, randomArt and getShareData instead report a negative
 * result to the caller.
 */
package com.melrerex.xxduba.app.http;

import android.text.TextUtils;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.bean.ApprenticeShareData;
import com.melrerex.xxduba.app.bean.FristShareReward;
import com.melrerex.xxduba.app.bean.IncomeHeadData;
import com.melrerex.xxduba.app.bean.MyDataBean;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.callback.OkRequestCallbackImpl;
import com.melrerex.xxduba.app.http.request.BaseReq;
import com.melrerex.xxduba.app.http.request.RandomArtPars;
import com.melrerex.xxduba.app.http.request.ReportShareInfoReq;
import com.melrerex.xxduba.app.http.request.ShareButtonClickStatisReq;
import com.melrerex.xxduba.app.http.request.SharePkgsPars;
import com.melrerex.xxduba.app.http.request.SignArtReqV2;
import com.melrerex.xxduba.app.http.request.UidReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.AllAppModel;
import com.melrerex.xxduba.mvp.model.ApprenticeModel;
import com.melrerex.xxduba.mvp.model.MineModel;
import com.melrerex.xxduba.mvp.model.SharePkgModel;
import com.melrerex.xxduba.mvp.model.SignDataModel;
import com.melrerex.xxduba.mvp.model.SignInModel;
import com.melrerex.xxduba.mvp.model.V2SignInModel;
import com.melrerex.xxduba.wxapi.sdk.ShareConfig;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;
import okhttp.utils.OkUtil;

import weiying.customlib.app.receive.SendRecvHelper;

public class CustomHttpReq {

    /**
     * 获取用户手机号与邀请码
     * @param call
     */
    public static void myData(BaseHttpCall.Call call){
        OkRequestCallback<CommonObjResp<MyDataBean>> respOkRequestCallback = new OkRequestCallback<CommonObjResp<MyDataBean>>() {
            @Override
            public void onResponse(CommonObjResp<MyDataBean> resp) {
                // On success the mobile number and both invite codes are stored on User through
                // chained setters before the caller is told; any other reply, and any error,
                // leaves the callback uncalled.
                if(resp.err_code.equals("200") && resp.data != null){

                    User.get()
                            .setMobile(resp.data.mobile)
                            .setUserPinviteCode(resp.data.p_invite_code)
                            .setUserInviteCode(resp.data.invite_code)
                            ;
                    if(call != null) call.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        };
        UidReq req = new UidReq(User.get().getUid());
        // The uid is read from User when the request is built, so it is whatever User holds at
        // call time.
        OkHttpFactory.postJson("https://api-a.example/app/mydata", respOkRequestCallback, req,null);
    }

    /**
     * 新用户第一次分享奖励
     */
    public static void firstShareReward(){
        // No request is sent unless the cached app config says the new-user reward is still
        // showing, so nothing happens once is_show has been cleared.
        if(User.get().getAllApp() == null || User.get().getAllApp().new_user_show_money == null ||!User.get().getAllApp().new_user_show_money.is_show){
            return;
        }

        OkRequestCallback<CommonObjResp<FristShareReward>> callback = new OkRequestCallback<CommonObjResp<FristShareReward>>() {
            @Override
            public void onResponse(CommonObjResp<FristShareReward> resp) {
                // Only a reply whose data.success is true changes state; an unsuccessful claim
                // leaves the flag set, so a later call sends the request again.
                if(resp != null && resp.err_code.equals("200") && resp.data != null && resp.data.success){
                    Logger.e("更改状态新用户状态：");
                    AllAppModel allApp = User.get().getAllApp();
                    // The shared AllAppModel is changed in place, User is marked not new with
                    // first-share true, and the model is serialised again under allapp_json so the
                    // cleared flag is saved.
                    allApp.new_user_show_money.is_show = false;
                    User.get().setNewUser(false).isFirstShareArt(true);
                    XXDBSp.putString("allapp_json", OkUtil.reqParams(allApp));
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("用户第一次分享计费Err:"+e.getMessage());
            }
        };

        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/receive/firstShareReward", callback, req,null);
    }

    /**
     * 收徒数据
     */
    public static void appreniceData(BaseHttpCall.ApprenticeDataCall call){
        OkRequestCallback<CommonObjResp<ApprenticeModel>> respOkRequestCallback = new OkRequestCallback<CommonObjResp<ApprenticeModel>>() {
            @Override
            public void onResponse(CommonObjResp<ApprenticeModel> resp) {
                // The caller receives only the mydata part of the reply, and nothing at all on
                // error.
                if(call != null && resp.err_code.equals("200") && resp.data != null){
                    call.apprentice(resp.data.mydata);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        };
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/apprentice", respOkRequestCallback, req,null);
    }

    public static void mineData(BaseHttpCall.MineCenterCall call) {
        OkRequestCallback<CommonObjResp<MineModel>> respOkRequestCallback = new OkRequestCallback<CommonObjResp<MineModel>>() {
            @Override
            public void onResponse(CommonObjResp<MineModel> resp) {
                Logger.e("个人中心Suc:" + resp.err_code +",msg:"+resp.return_msg);
                if(resp.err_code.equals("200") && resp.data != null){
                    // The whole MineModel is serialised back to a string and kept on User before
                    // the caller gets the parsed object.
                    User.get().setMineData(OkUtil.reqParams(resp.data));
                    if(call != null) call.mineCenter(resp.data);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("个人中心Err:"+e.getMessage());
            }
        };
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/center", respOkRequestCallback, req,null);
    }

    /**
     * 创建APK
     */
    public static void createApk(){
        // OkRequestCallbackImpl is given only a label string; nothing in this method reads the
        // reply.
        OkRequestCallbackImpl<String> callback = new OkRequestCallbackImpl<String>("创建apk");
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/CreateApk", callback, req,null);
    }

    public static void goBaskIncome() {
        OkRequestCallbackImpl<String> callback = new OkRequestCallbackImpl<String>("上报晒收入计费"){
            @Override
            public void onResponse(String s) {
                // After the base handling, act_income_detail_update is sent through SendRecvHelper
                // with the application context on every response that reaches onResponse.
                super.onResponse(s);
                SendRecvHelper.send(BaseApp.getInstance(), "act_income_detail_update");
            }
        };
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/goBaskIncome", callback, req,null);
    }



    public static void baseStatisButtonForShare(String adTag, String BTags){
        if(TextUtils.isEmpty(BTags))return;

        // BTags is a comma-separated list of tag_id entries; the piece after the first underscore
        // of the last entry starting with adTag plus an underscore becomes clickId. Example: adTag
        // "share" and BTags "top_3,share_7" give clickId "7".
        String[] item = BTags.split(",");
        Logger.e("tags_len:"+item.length);
        if(item == null || item.length <= 0)return;

        String clickId = "";
        for(int i = 0; i < item.length; i++){
            if(item[i].startsWith(adTag+"_")){
                clickId = item[i].split("_")[1];
            }
        }
        Logger.e("点击了:"+clickId);

        // With no matching entry clickId stays empty and no statistics request is sent.
        if(TextUtils.isEmpty(clickId))return;

        ShareButtonClickStatisReq req = new ShareButtonClickStatisReq(User.get().getUid(), clickId);
        OkHttpFactory.postJson("https://api-a.example/app/statistics/click", new OkRequestCallbackImpl<String>(BTags+">>分享点击统计"), req, null);
    }


    /**
     * 签到数据
     */
    public static void signData(BaseHttpCall.SignDataCall call) {
        OkRequestCallback<CommonObjResp<SignDataModel>> callback = new OkRequestCallback<CommonObjResp<SignDataModel>>() {
            @Override
            public void onResponse(CommonObjResp<SignDataModel> resp) {
                // The sign data is cached as a serialised string under sign_data; a failed reply
                // or error clears that key to an empty string, but only when a caller was given.
                if(resp.err_code.equals("200") && resp.data != null){
                    XXDBSp.putString("sign_data", OkUtil.reqParams(resp.data));
                    if(call != null) call.call(true);
                }else{
                    if(call != null){
                        XXDBSp.putString("sign_data", "");
                        call.call(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(call != null){
                    XXDBSp.putString("sign_data", "");
                    call.call(false);
                }
            }
        };
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/new_SignData", callback, req,null);
    }

    /**
     * 获取分享包
     */
    public static void getSharePkg() {
        OkRequestCallback<CommonObjResp<SharePkgModel>> callback = new OkRequestCallback<CommonObjResp<SharePkgModel>>() {
            @Override
            public void onResponse(CommonObjResp<SharePkgModel> resp) {
                Logger.e("---getPkgSucc："+resp.retCode+",m:"+resp.retMsg);
                // This reply uses retCode "ok" and body rather than err_code and data; on success
                // the package data is stored on User through setPkgs.
                if (resp.retCode.equals("ok") && resp.body != null) {
                    User.get().setPkgs(resp.body);
                }

            }

            @Override
            public void onError(Exception e) {
                Logger.e("---getPkgErr:" + e.getMessage());
            }
        };
        BaseReq req = new BaseReq();
        // The request carries the value of ShareConfig.pks for the application context, set as the
        // BaseReq pars.
        req.setPars(new SharePkgsPars(ShareConfig.pks(BaseApp.getInstance())));
        OkHttpFactory.postJson("https://api-b.example/v1/app/article/share/package/get", callback, req, null);
    }

    public static void newSignIn(BaseHttpCall.V2SignInCall call) {
        OkRequestCallback<CommonObjResp<V2SignInModel>> callback = new OkRequestCallback<CommonObjResp<V2SignInModel>>() {
            @Override
            public void onResponse(CommonObjResp<V2SignInModel> resp) {
                if (resp.err_code.equals("200") && resp.data != null) {
                    if(call != null) call.v2SignInCall(resp.data);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("----新签到上报失败:" +e.getMessage());
            }
        };
        // The sign-in request sends the uid with a fixed second argument of 3.
        SignArtReqV2 req = new SignArtReqV2(User.get().getUid(), 3);
        OkHttpFactory.postJson("https://api-a.example/app/new_signIn", callback, req, null);
    }

    public static void randomArtList(BaseHttpCall.V2RandomArtCall call) {
        OkRequestCallback<CommonObjResp<V2SignInModel>> callback = new OkRequestCallback<CommonObjResp<V2SignInModel>>() {
            @Override
            public void onResponse(CommonObjResp<V2SignInModel> resp) {
                if (resp.err_code.equals("200") && resp.data != null) {
                    // This reply reuses the V2SignInModel type and passes only its getArticle
                    // result to the caller.
                    if(call != null) call.v2RandomArtCall(resp.data.getArticle());
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("----新签到上报失败:" +e.getMessage());
            }
        };
        // Built exactly as in newSignIn, uid with 3, but sent to the random-article path.
        SignArtReqV2 req = new SignArtReqV2(User.get().getUid(), 3);
        OkHttpFactory.postJson("https://api-a.example/app/getRandArticle", callback, req, null);
    }

    public static void randomArt(BaseHttpCall.RandomArtCall call) {
        OkRequestCallback<CommonObjResp<SignInModel.SignInArt>> callback = new OkRequestCallback<CommonObjResp<SignInModel.SignInArt>>() {
            @Override
            public void onResponse(CommonObjResp<SignInModel.SignInArt> resp) {
                // When a caller is given, each response or error produces one art call: the body
                // on retCode "ok", otherwise null.
                if (call != null){
                    if(resp != null && resp.retCode.equals("ok")){
                        call.art(resp.body);
                    }else{
                        call.art(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (call != null) call.art(null);
            }
        };
        BaseReq req = new BaseReq();
        // The only request parameter is the read-reward value taken from User.
        req.setPars(new RandomArtPars(User.get().getReadReward()));
        OkHttpFactory.postJson("https://api-b.example/v1/app/article/info/artRandInfo", callback, req, null);
    }

    public static void reportShareinfo(String shareInfo) {
        OkRequestCallback<String> callback = new OkRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                // The raw reply string is only logged; callers get no feedback.
                Logger.e("----reportShareinfo:"+s);
            }

            @Override
            public void onError(Exception e) {
                Logger.e("----reportShareinfo_Err:" +e.getMessage());
            }
        };
        // shareInfo is sent as given, together with the uid.
        ReportShareInfoReq req = new ReportShareInfoReq(User.get().getUid(), shareInfo);
        OkHttpFactory.postJson("https://api-a.example/app/reportShareInfo", callback, req, null);
    }

    public static void getShareData(BaseHttpCall.ShareDataCall call) {
        OkRequestCallback<CommonObjResp<ApprenticeShareData>> callback = new OkRequestCallback<CommonObjResp<ApprenticeShareData>>() {
            @Override
            public void onResponse(CommonObjResp<ApprenticeShareData> resp) {
                Logger.e("收徒分享数据:" + resp);
                if(call != null){
                    // Success here needs only err_code "200", so a null data may still reach the
                    // caller; any other reply, or an error, passes null.
                    if(resp != null && resp.err_code.equals("200")){
                        call.data(resp.data);
                    }else{
                        call.data(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("收徒分享数据Err:"+e.getMessage());
                if(call != null){
                    call.data(null);
                }
            }
        };
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/ShareApprenticeInfo", callback, req, null);
    }

    public static void incomeListHeadData(BaseHttpCall.IncomeHeadDataCall call){
        OkRequestCallback<CommonObjResp<IncomeHeadData>> callback = new OkRequestCallback<CommonObjResp<IncomeHeadData>>() {
            @Override
            public void onResponse(CommonObjResp<IncomeHeadData> resp) {
            Logger.e("---收入明细头部数据Succ:"+resp);

            if(resp != null && resp.err_code.equals("200") && resp.data != null){
                // The caller is invoked only when headerData exists; failures are just logged and
                // the caller hears nothing.
                if(call != null && resp.data.headerData != null){
                call.data(resp.data.headerData);
            }
        }
        }

            @Override
            public void onError(Exception e) {
                Logger.e("---收入明细头部数据:"+e.getMessage());
            }
        };
        UidReq req = new UidReq(User.get().getUid());
        OkHttpFactory.postJson("https://api-a.example/app/incomeListHeaderData", callback, req, null);
    }
}
