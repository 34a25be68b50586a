/*
 * Feeds a list of saved accounts to a list view, one row per account showing the name from
 * getVname.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.utils.LayoutUtil;

import java.util.List;

/**
 * 已保存账号列表的行 (ftgame_account_item).
 */
class SavedAccountAdapter extends BaseAdapter {
    final Context context;
    /**
     * Kept by reference, so changes to the caller's list show once the adapter is told its data
     * changed.
     */
    final List<UserInfoBean> accounts;

    SavedAccountAdapter(Context context, List<UserInfoBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset, so no layout is inflated for rows
        // scrolled back into view.
        View row = convertView != null ? convertView : LayoutUtil.inflate(context, "ftgame_account_item");
        TextView accountText = row.findViewById(LayoutUtil.getIdByName("account", "id", context));
        accountText.setText(accounts.get(position).getVname());
        return row;
    }
}
