/*
 * Serializable response holding only a success flag for a share reward.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class FristShareReward implements Serializable {

    public boolean success;
}
