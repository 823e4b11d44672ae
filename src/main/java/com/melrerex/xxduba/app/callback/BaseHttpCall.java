/*
 * Groups single-method callback interfaces that hand HTTP results back to callers, one per result
 * shape. They cover a bare completion, a success flag, raw JSON with a flag, and model objects for
 * mine, apprentice, income header, share, random article and v2 sign-in data. A caller implements
 * only the interface that matches its request.
 */
package com.melrerex.xxduba.app.callback;

import com.melrerex.xxduba.app.bean.ApprenticeShareData;
import com.melrerex.xxduba.app.bean.ArtInfo;
import com.melrerex.xxduba.app.bean.IncomeHeadData;
import com.melrerex.xxduba.mvp.model.ApprenticeModel;
import com.melrerex.xxduba.mvp.model.MineModel;
import com.melrerex.xxduba.mvp.model.SignInModel;
import com.melrerex.xxduba.mvp.model.V2SignInModel;

import java.util.List;

/**
 * 这个类是HttpUtils的回调集中类
 */
public interface BaseHttpCall {

    public interface Call{
        void onSuccess();
    }

    public interface SignDataCall{
        void call(boolean success);
    }

    public interface AllAppCall{
        /**
         * Delivers the success flag and the raw JSON text together, which leaves parsing the json
         * to the caller.
         */
        void allAppSuc(boolean isSuc,String json);
    }

    public interface MineCenterCall{
        void mineCenter(MineModel mineModel);
    }

    public interface ApprenticeDataCall{
        void apprentice(ApprenticeModel.ApprenticeMyDataSeri data);
    }

    public interface IncomeHeadDataCall{
        void data(IncomeHeadData.HeaderData headerData);
    }

    public interface ShareDataCall{
        void data(ApprenticeShareData data);
    }

    public interface RandomArtCall{
        void art(SignInModel.SignInArt randomBean);
    }

    public interface V2RandomArtCall{
        void v2RandomArtCall(List<ArtInfo> data);
    }

    public interface V2SignInCall{
        void v2SignInCall(V2SignInModel model);
    }
}
