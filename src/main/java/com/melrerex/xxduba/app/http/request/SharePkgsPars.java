/*
 * Serializable parameter holder carrying a single app package name string.
 */
package com.melrerex.xxduba.app.http.request;

import java.io.Serializable;

public class SharePkgsPars implements Serializable {

    public String appPkgName;

    public SharePkgsPars(String appPkgName) {
        this.appPkgName = appPkgName;
    }
}
