/*
 * Serializable holder whose nested counters are strings starting at "0", so unset counts read as
 * zero.
 */
package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;

/**
 * 我的弟子
 *
 */
public class ApprenticeModel implements Serializable
{
    public ApprenticeMyDataSeri mydata;
    public static class ApprenticeMyDataSeri implements Serializable
    {
        public String todayApprentice = "0";
        public String totalApprentice = "0";
        public String totalRewards = "0";
        public String totalDeduct = "0";
    }
}
