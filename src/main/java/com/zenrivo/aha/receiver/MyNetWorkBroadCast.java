/*
 * Receiver that reacts to any broadcast it is registered for by showing the network-unavailable
 * toast. When it was built with a refresh layout, it also ends that layout's load-more and
 * pull-to-refresh animations so they do not keep spinning.
 */
package com.zenrivo.aha.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivo.aha.R;
import com.zenrivo.aha.utils.Toaster;
import com.zenrivo.aha.weight.refresh.RefreshLoadMoreLayout;

/**
 * リクエストエラー BroadCast
 *
 */

public class MyNetWorkBroadCast extends BroadcastReceiver {

    private RefreshLoadMoreLayout refreshLayout;

    public MyNetWorkBroadCast(RefreshLoadMoreLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (refreshLayout != null) {
            Toaster.showToast(context, context.getString(R.string.NetWordUnConnect));
            refreshLayout.stopLoadMore();
            refreshLayout.stopRefresh();
        } else {
            Toaster.showToast(context, context.getString(R.string.NetWordUnConnect));
        }
    }

}
