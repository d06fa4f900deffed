/*
 * Configures a wrapped PullToRefreshListView so it can be pulled from both the top and the bottom,
 * and sets the hint texts shown by each end's loading layout. None of this takes effect until
 * initData is called after construction.
 */
package com.example.woniu.pulltorefreshListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullRefreshListView {
    private PullToRefreshListView mPullToRefreshListView;

    public PullRefreshListView(PullToRefreshListView pullToRefreshListView) {
        this.mPullToRefreshListView = pullToRefreshListView;
    }

    public void initData() {
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The flags select the header layout only, so these three labels apply to pulling down
        // from the top.
        ILoadingLayout startLabels = mPullToRefreshListView.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("下拉刷新···");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中···");// 刷新时
        startLabels.setReleaseLabel("更懂你的校园二手···");// 下来达到一定距离时，显示的提示
        // The footer gets only a pull label, so its refreshing and release labels stay at the
        // library defaults.
        ILoadingLayout endLabels = mPullToRefreshListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("让二手交易更简单···");
    }
}
