/*
 * Contract for pages that report a display name and path for tracking.
 */
package com.kd.lib.droid.track;

public interface TrackablePage {
    /**
     * 为页面取一个易区分的名称（如购物车）
     */
    String getScreenName();


    /**
     * 路径（如/service）
     */
    String getPath();
}
