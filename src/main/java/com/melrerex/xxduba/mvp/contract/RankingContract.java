/*
 * Ranking contract: reqRanking takes a type string, and the view receives the result as a
 * RankingBean through ranking.
 */
package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.app.bean.RankingBean;
import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;

public interface RankingContract {

    interface RankingView extends BaseView {

        void ranking(RankingBean ranking);

    }

    interface RankingPresenter extends BasePresenter {

        void reqRanking(final String type);

    }

}
