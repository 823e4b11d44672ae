/*
 * Response wrapper whose data is a list. getData replaces a missing list with an empty one and
 * keeps it, so callers can iterate without null checks.
 */
package com.melrerex.xxduba.app.http.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * data 为列表的返回
 */
public class CommonListResp<T> extends CommonResp implements Serializable {

    public List<T> data;

    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
