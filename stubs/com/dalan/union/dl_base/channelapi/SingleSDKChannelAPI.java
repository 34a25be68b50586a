// Stand-in for the union SDK host's channel API base (com.dalan.union), which loads channel plug-ins.
package com.dalan.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.dalan.union.dl_common.utils.LogUtil;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public abstract static class SingleSDK {
        public IAccountActionListener accountActionListener;
        public String mChannelId = "";

        public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        }

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
            accountActionListener = listener;
        }

        public void logout(Activity activity, IDispatcherCb cb) {
        }

        public boolean switchAccount(Activity activity, IDispatcherCb cb) {
            return true;
        }

        public void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel,
                        String serverId, String serverName, String productName, String productID, String payInfo,
                        int productCount, int realPayMoney, String notifyUrl, String extra_info, IDispatcherCb cb) {
        }

        public void exit(Activity activity, IDispatcherCb cb) {
        }

        public void uploadUserData(Activity context, JSONObject roleInfo) {
            LogUtil.d("uploadUserData " + roleInfo);
        }

        public void openUserCenter(Activity context, IDispatcherCb callback) {
        }

        public void onStart(Activity gameactivity) {
        }

        public void onRestart(Activity gameactivity) {
        }

        public void onResume(Activity gameactivity, IDispatcherCb cb) {
        }

        public void onPause(Activity gameactivity) {
        }

        public void onStop(Activity gameactivity) {
        }

        public void onDestroy(Activity gameactivity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
