/*
 * Groups the event values the app passes around: a back-button event, download start and success,
 * platform-type results, show and hide states, and an update event that carries an UpdateInfo.
 */
package com.fensatra.tradeinfo.util;

import com.fensatra.tradeinfo.model.UpdateInfo;

/**
 * 存储应用程序事件
 */
public class AppEvents {

    /**
     * 返回按钮事件
     */
    public enum BackEvent {
        /**
         * 点击返回按钮事件
         */
        BACK
    }

    /**
     * 现实下载状态
     */
    public enum DownloadState {
        /**
         * 正在下载
         */
        START,
        /**
         * 下载完成
         */
        SUCCESS
    }

    /**
     * 下载文件信息
     */
    public class UpdateEvent {
        /**
         * 更新内容
         */
        public UpdateInfo updateInfo;

        /**
         * 创建更新事件
         * @param uf
         */
        public UpdateEvent(UpdateInfo uf) {
            // UpdateEvent is an inner rather than a static class, so creating one needs an
            // enclosing AppEvents instance.
            updateInfo = uf;
        }
    }

    /**
     * 获取平台项目
     */
    public enum ProjectTypeResult {
        /**
         * 获取平台编号
         */
        PROJECTTYPE,
        /**
         * 获取平台错误
         */
        FAIL
    }

    /**
     * 展示状态
     */
    public enum VisibilityState {
        /**
         * 展示
         */
        SHOW,
        /**
         * 隐藏
         */
        HIDE,
    }
}
