/*
 * Connects the host framework's channel calls (init, login, logout, account switch, purchase,
 * exit, role data upload and activity lifecycle) to the FTGameSDK singleton, turning its
 * Bundle-based listener results into IDispatcherCb codes. Results use 0 for success and 4 for
 * failure, and a return to login is reported with 22. init has to run first: it reads the
 * FT_APPKEY meta-data, starts the SDK, and only after a successful start registers the
 * back-to-login listener. The callbacks passed to login, logout, buy and exit are stored in fields
 * so that the SDK's asynchronous listeners can reach them later. mLogoutCb is shared by the
 * back-to-login listener and switchAccount, which use it to decide between reporting code 22 and
 * notifying the inherited accountActionListener.
 */
package com.cysarel.fengteng_union;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalan.union.dl_base.channelapi.SingleSDKChannelAPI;
import com.dalan.union.dl_base.channelapi.bean.DLUserInfo;
import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.dalan.union.dl_common.utils.JsonMaker;
import com.dalan.union.dl_common.utils.LogUtil;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field keeps only the most recent callback of its kind, so a new call replaces the one a
 * pending listener would report to.
 */
public class FengtengUnionChanelAPI extends SingleSDKChannelAPI.SingleSDK {
  private IDispatcherCb mLoginCb;
  private IDispatcherCb mLogoutCb;
  private IDispatcherCb mPayCb;
  private IDispatcherCb mExitCb;

  @Override
  public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb)
  {
    try
    {
      // String.valueOf turns whatever type the manifest value was parsed as into text before it is
      // handed to initSDK as the app key.
      ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
      String appKey = String.valueOf(appInfo.metaData.get("FT_APPKEY"));

      // The SDK reports asynchronously: cb receives 0 from onSuccess or 4 from onFail, and never
      // inside this method.
      FTGameSDK.getInstance().initSDK(activity, appKey, new FTResultListener()
      {
       @Override
       public void onSuccess(Bundle responseBundle) {
         LogUtil.e("风腾初始化onSuccess");
         cb.onFinished(0, null);
         // This listener is registered only after init succeeds. When the SDK sends the player
         // back to login, the callback stored by logout() is preferred and gets code 22. Otherwise
         // the inherited accountActionListener is told of the logout.
         FTGameSDK.getInstance().setBackToLoginListener(new FTResultListener() {
           @Override
           public void onSuccess(Bundle data) {
             if (mLogoutCb != null) {
               LogUtil.d("UnionRebuild logoutCb");
               mLogoutCb.onFinished(22, null);
             } else if (accountActionListener != null) {
               LogUtil.d("UnionRebuild accountActionListener");
               accountActionListener.onAccountLogout();
             }
           }

           @Override
           public void onFail(int errorCode, String errorMsg) {
           }
         });
       }

       @Override
       public void onFail(int errorCode, String errorMsg) {
         cb.onFinished(4, null);
         LogUtil.e("风腾初始化onFail");
       }
      });
    } catch (PackageManager.NameNotFoundException e)
    {
      LogUtil.e("风腾初始化onFail");
      e.printStackTrace();
    }

  }

  @Override
  public void login(final Activity activity, IDispatcherCb cb, IAccountActionListener listener)
  {
    // The base login runs before the callback is stored and before the SDK login starts.
    super.login(activity, cb, listener);
    mLoginCb = cb;
    FTGameSDK.getInstance().login(activity, new FTResultListener()
        {
          /**
           * 登陆成功的回调<br>
           *
           * @param responseBundle<br>
           *                          用户ID："cchid"<br>
           *                          token:"login_token"
           */
          @Override
          public void onSuccess(Bundle responseBundle)
          {
            // The keys follow the listener's javadoc: login_token becomes the session ID and cchid
            // becomes the uid, while name keeps the default of a new DLUserInfo.
            String token = responseBundle.getString("login_token");
            String uid = responseBundle.getString("cchid");
            DLUserInfo userInfo = new DLUserInfo();
            userInfo.sessionID = token;
            userInfo.uid = uid;

            // mChannelId comes from the base class and is sent with the uid, name and session ID
            // in the JSON passed to the login callback.
            JSONObject ext = JsonMaker.makeLoginResponse(
                userInfo.uid, userInfo.name, userInfo.sessionID,
                mChannelId,false,"");
            // This reads the field rather than the cb parameter, so a later login call that
            // replaces mLoginCb will receive this result instead.
            mLoginCb.onFinished(0, ext);
          }

          /**
           * 登陆失败的回调
           */
          @Override
          public void onFail(int errorCode, String message)
          {

          }
        });
  }

  @Override
  public void logout(Activity activity, IDispatcherCb cb)
  {
    // logout only stores cb here. The result reaches it through the back-to-login listener set up
    // in init, with code 22, while the changeAccount listener below only logs.
    mLogoutCb = cb;
    FTGameSDK.getInstance().changeAccount(activity, new FTResultListener()
    {
      @Override
      public void onSuccess(Bundle data)
      {
        LogUtil.e("changeAccount onSuccess");
      }

      @Override
      public void onFail(int errorCode, String errorMsg)
      {
        LogUtil.e("changeAccount onFail");
      }
    });
  }

  @Override
  public boolean switchAccount(Activity activity, IDispatcherCb cb)
  {
    // changeAccount starts asynchronously, and the base result is returned at once without waiting
    // for this listener. The listener's onSuccess follows the same logout routing as the
    // back-to-login listener.
    FTGameSDK.getInstance().changeAccount(activity, new FTResultListener()
    {
      @Override
      public void onSuccess(Bundle data)
      {
        if (mLogoutCb != null) {
          LogUtil.d("UnionRebuild logoutCb");
          mLogoutCb.onFinished(22, null);
        } else if (accountActionListener != null) {
          LogUtil.d("UnionRebuild accountActionListener");
          accountActionListener.onAccountLogout();
        }
      }

      @Override
      public void onFail(int errorCode, String errorMsg)
      {
      }
    });
    return super.switchAccount(activity, cb);
  }

  @Override
  public void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl,
                  String extra_info,
                  IDispatcherCb cb)
  {
    // The pay listener reads this field, so a second buy made before the first finishes sends both
    // results to the newer callback.
    this.mPayCb = cb;
    MPayInfo payinfo = new MPayInfo();
    // realPayMoney is in cents and is divided by 100f to give a float amount, for example 600
    // becomes 6.0 and 599 becomes 5.99.
    payinfo.setDmoney(realPayMoney / 100f);    //支付实际需要的金额
    payinfo.setDoid(orderId);        //订单号
    payinfo.setDrid(roleId);        //角色ID
    payinfo.setDrname(roleName);        //角色名称
    // A null, empty or non-numeric level fails the purchase with code 4.
    try {
      payinfo.setDrlevel(Integer.parseInt(roleLevel));        //角色等级
    } catch (NumberFormatException e) {
      cb.onFinished(4, null);
      return;
    }
    payinfo.setDsid(serverId);        //服务器ID
    payinfo.setDsname(serverName);        //服务器名称
    payinfo.setProductName(productName);        //商品名称
    // Role type, gender and the party fields have no source among buy's parameters, so they are
    // sent as empty strings.
    payinfo.setRoleType("");                        //角色类型
    payinfo.setRoleGender("");                    //角色性别
    payinfo.setPartyId("");                        //帮派id
    payinfo.setProductId(productID);            //商品id
    payinfo.setPartyName("");                    //帮派名称
    payinfo.setPartyRank("");                    //角色帮派职位
    payinfo.setProductNum(productCount);        //购买数量
    payinfo.setProductDesc(payInfo);            //商品描述
    payinfo.setDext(extra_info);            //扩展字段

    // Only success or failure is passed on (0 or 4), and the SDK's errorCode and errorMsg are
    // dropped.
    FTGameSDK.getInstance().pay(activity, payinfo, new FTResultListener()
    {
      /**
       * 支付成功的回调
       */
      @Override
      public void onSuccess(Bundle data)
      {
        if (mPayCb != null) {
          mPayCb.onFinished(0, null);
        }
      }

      /**
       * 支付失败的回调
       * @param errorCode<br>
       *                       支付失败错误码
       * @param errorMsg<br>
       *                           支付错误提示信息
       */
      @Override
      public void onFail(int errorCode, String errorMsg)
      {
        if (mPayCb != null) {
          mPayCb.onFinished(4, null);
        }
      }
    });
  }

  @Override
  public void exit(Activity activity, IDispatcherCb cb)
  {
    // exit stores its callback and then hands control to the SDK's exit flow.
    mExitCb = cb;
    FTGameSDK.getInstance().exit(activity, new FTResultListener()
    {
      @Override
      public void onSuccess(Bundle data)
      {
        // System.exit(0) does not return, so the code after this block runs only when activity is
        // null.
        if (activity != null)
        {
          activity.finish();
          System.exit(0);
        }
        JSONObject cbJSon = new JSONObject();
        try {
          cbJSon.put("msg", "退出游戏");
          cbJSon.put("content", 32);
          cbJSon.put("extra", "");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(int errorCode, String errorMsg)
      {
      }
    });
  }

  @Override
  public void uploadUserData(Activity context, JSONObject roleInfo)
  {
    // The base class sees the role data before the SDK upload starts.
    super.uploadUserData(context, roleInfo);
    //  发送当前登录用户的信息，
    //  action=2 创建角色时上传
    //  action=3 角色等级提升时上传
    //  action=1 进入游戏时上传
    //  action=4 不上传
    try
    {
      // getInt and getString throw JSONException if a key is missing. That exception ends the
      // upload early, and it is caught at the bottom of the method.
      int action = roleInfo.getInt("action");
      if (action != 4)
      {
        // The SDK takes string values only, so balance and vip are fixed at "0", partyName is
        // fixed at "无" and extra is empty.
        HashMap<String, String> roleMap = new HashMap<String, String>();
        roleMap.put("roleId", roleInfo.getString("roleID"));        //游戏角色id
        roleMap.put("roleName", roleInfo.getString("roleName"));    //游戏角色名称
        roleMap.put("roleLevel", roleInfo.getString("roleLevel"));    //游戏角色等级
        roleMap.put("serverId", roleInfo.getString("serverID"));    //游戏服务器id
        roleMap.put("serverName", roleInfo.getString("serverName"));//游戏服务器名称
        roleMap.put("balance", "0");        //用户游戏内虚拟币个数
        roleMap.put("vip", "0");        //当前用户vip等级
        roleMap.put("partyName", "无");     //当前角色所属公会团队
        roleMap.put("extra", "");        //透传字段

        // Action 2 (role creation) sends timeLevelUp as "-1" because no update time exists yet.
        // Action 1 sends enterGameInfo and action 3 sends upgradeRoleInfo, both with
        // role_update_time. Any other action except 4 builds the map but sends nothing.
        if (action == 2)
        {
          roleMap.put("timeCreate", roleInfo.getString("role_create_time"));        //角色创建时间
          roleMap.put("timeLevelUp", "-1");    //角色变化时间
          FTGameSDK.getInstance().createRoleInfo(roleMap);
        } else if (action == 1)
        {
          roleMap.put("timeCreate", roleInfo.getString("role_create_time"));    //角色创建时间
          roleMap.put("timeLevelUp", roleInfo.getString("role_update_time"));//角色变化时间
          FTGameSDK.getInstance().enterGameInfo(roleMap);
        } else if (action == 3)
        {
          roleMap.put("timeCreate", roleInfo.getString("role_create_time"));        //角色创建时间
          roleMap.put("timeLevelUp", roleInfo.getString("role_update_time"));    //角色变化时间
          FTGameSDK.getInstance().upgradeRoleInfo(roleMap);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Left empty, so a user center request does nothing and the callback is not called.
   */
  @Override
  public void openUserCenter(Activity context, IDispatcherCb callback){}

  /**
   * Each lifecycle hook calls the base class first and then forwards the event to the SDK
   * singleton.
   */
  @Override
  public void onStart(Activity gameactivity)
  {
    super.onStart(gameactivity);
    FTGameSDK.getInstance().onStart();
  }

  @Override
  public void onRestart(Activity gameactivity)
  {
    super.onRestart(gameactivity);
    FTGameSDK.getInstance().onRestart();
  }

  @Override
  public void onResume(Activity gameactivity, IDispatcherCb cb)
  {
    super.onResume(gameactivity, cb);
    FTGameSDK.getInstance().onResume();
  }

  @Override
  public void onPause(Activity gameactivity)
  {
    super.onPause(gameactivity);
    FTGameSDK.getInstance().onPause();
  }

  @Override
  public void onStop(Activity gameactivity)
  {
    super.onStop(gameactivity);
    FTGameSDK.getInstance().onStop();
  }

  @Override
  public void onDestroy(Activity gameactivity)
  {
    super.onDestroy(gameactivity);
    FTGameSDK.getInstance().onDestroy();
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    super.onActivityResult(activity, requestCode, resultCode, data);
    // The SDK gets the request and result codes and the Intent, but not the Activity.
    FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {
    super.onNewIntent(activity, intent);
    // The new Intent is forwarded after the base class has handled it.
    FTGameSDK.getInstance().onNewIntent(intent);
  }

  @Override
  public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    LogUtil.e("风腾 onRequestPermissionsResult");
    // Permission results are forwarded so that permission requests made inside the SDK can finish.
    FTGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

}
