/*
 * Client for the account, payment-order and reporting endpoints. Each public method fills a map
 * with its own fields and passes it through buildParams to add the common fields and signature. It
 * then hands the map to doPost, which checks the network, optionally shows the shared loading
 * dialog and posts with the callback wrapped in a DismissDialogCallback. Credentials are sent as a
 * JSON object encrypted by AccountCipher into a uinfo field.
 */
package com.ft.sdk.http.api;

import android.content.Context;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LoadingDialog;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 用户接口相关
 */
public class UserApi {

    private Context context;
    /**
     * Created lazily by doPost and reused across requests; package-visible.
     */
    LoadingDialog loadingDialog;
    private AccountCipher cipher;
    /**
     * The cipher is built once per instance from the context.
     */
    public UserApi(Context context) {
        this.context = context;
        cipher = new AccountCipher(context);
    }

    /**
     * 拉取配置接口
     * @param callback
     */
    public void fetchConfig(FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // No fields of its own; only the common set and sign are sent.
        doPost(ApiConfig.CONFIG_URL,buildParams(context,params),callback,false);
    }

    /**
     * 登录接口
     * @param account 用户名或手机号
     * @param pwd 密码 明文
     * @param callback 回调
     */
    public void login(String account,String pwd,FTHttpClient.ResponseCallback callback,boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        // Account and password go as JSON {vname, pwd}, encrypted; if building the JSON fails,
        // uinfo is missing but the request still goes out.
        try {
            object.put("vname",account);
            object.put("pwd",pwd);
            String uinfo = cipher.encrypt(object.toString());
            params.put("uinfo",uinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showLoading is left to the caller here, while register always shows the overlay.
        doPost(ApiConfig.LOGIN_URL,buildParams(context,params),callback,showLoading);
    }

    /**
     * 注册新用户
     * @param account 用户名
     * @param pwd 密码 明文
     * @param callback 回调
     */
    public void register(String account,String pwd,FTHttpClient.ResponseCallback callback){
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("vname",account);
            object.put("pwd",pwd);
            // Same encrypted {vname, pwd} payload as login.
            String uinfo = cipher.encrypt(object.toString());
            params.put("uinfo",uinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(ApiConfig.REGISTER_URL,buildParams(context,params),callback,true);
    }

    /**
     * 获取用户信息接口
     * @param callback
     */
    public void getUserInfo(FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only the common fields; unlike bindMobile, no access_token is added here.
        doPost(ApiConfig.USER_INFO_URL,buildParams(context,params),callback,true);
    }

    /**
     * 发送验证码
     * @param mobile 手机号
     * @param vcodetype 验证码类型 1=手机登录，2=快速注册绑定手机，3=密码找回
     * @param callback
     */
    public void sendVerifyCode(String mobile,String vcodetype,FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        // vcode_type is passed through as given; the other methods fix it at 1, 2 or 3.
        params.put("vcode_type",vcodetype);
        // vcode_id is fixed at 100 for every verification-code call in this class.
        params.put("vcode_id","100");
        doPost(ApiConfig.SEND_VCODE_URL,buildParams(context,params),callback,false);
    }

    /**
     * 验证码快速登录
     * @param mobile 手机号
     * @param vcode 验证码
     * @param password 密码
     * @param callback
     */
    public void loginWithVerifyCode(String mobile,String vcode,String password,FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("vname", mobile);
            // The mobile number is used as the account name inside uinfo.
            object.put("pwd", password);
            String uinfo = cipher.encrypt(object.toString());
            params.put("uinfo", uinfo);
            params.put("vcode", vcode);
            params.put("vcode_id","100");
            // Type 1 is the mobile-login kind listed for sendVerifyCode.
            params.put("vcode_type","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(ApiConfig.VCODE_LOGIN_URL,buildParams(context,params),callback,true);
    }

    /**
     * 重置密码
     * @param mobile 手机号
     * @param vcode 验证码
     * @param password 新密码
     * @param callback
     */
    public void resetPassword(String mobile,String vcode,String password,FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("vname", mobile);
            object.put("pwd", password);
            String uinfo = cipher.encrypt(object.toString());
            params.put("uinfo", uinfo);
            params.put("vcode", vcode);
            params.put("vcode_id","100");
            // Type 3 is the password-recovery kind; the new password travels inside uinfo.
            params.put("vcode_type","3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(ApiConfig.RESET_PWD_URL,buildParams(context,params),callback,true);
    }

    /**
     * 绑定手机
     * @param mobile 手机号
     * @param vcode 验证码
     * @param callback
     */
    public void bindMobile(String mobile,String vcode,FTHttpClient.ResponseCallback callback,boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("vcode",vcode);
        params.put("vcode_id","100");
        // Type 2 is the bind-phone kind; the login token identifies the account.
        params.put("vcode_type","2");
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        doPost(ApiConfig.BIND_MOBILE_URL,buildParams(context,params),callback,showLoading);
    }

    /**
     * 实名认证
     * @param idNum 身份证号
     * @param rname 姓名
     * @param callback
     */
    public void verifyRealName(String idNum,String rname,FTHttpClient.ResponseCallback callback,boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_num",idNum);
        params.put("rname",rname);
        // Unlike credentials, these fields are not put into uinfo.
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        doPost(ApiConfig.REAL_NAME_URL,buildParams(context,params),callback,showLoading);
    }

    /**
     * 提交订单
     * @param payInfo
     * @param ext
     * @param callback
     */
    public void submitPayOrder(MPayInfo payInfo, String ext, FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_amt", payInfo.getDmoney()+"");
        params.put("cp_order_no", payInfo.getDoid());
        params.put("role_id", payInfo.getDrid());
        params.put("role_name", payInfo.getDrname());
        params.put("role_level", payInfo.getDrlevel()+"");
        params.put("server_id", payInfo.getDsid()+"");
        params.put("server_name", payInfo.getDsname());
        params.put("product_name", payInfo.getProductName());
        params.put("cp_ext", payInfo.getDext());
        // ext is the caller's argument, separate from the order's own extension, which is sent as
        // cp_ext.
        params.put("ext", ext);

        params.put("role_type",payInfo.getRoleType());
        params.put("role_gender",payInfo.getRoleGender());
        params.put("sociaty_id",payInfo.getPartyId()+"");
        params.put("sociaty_name",payInfo.getPartyName());
        params.put("sociaty_rank",payInfo.getPartyRank());

        params.put("product_id",payInfo.getProductId()+"");
        params.put("product_amount",payInfo.getProductNum()+"");
        params.put("product_desc",payInfo.getProductDesc());
        // The order is tied to the logged-in account by its token.
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        doPost(ApiConfig.PAY_ORDER_URL,buildParams(context,params),callback,false);
    }

    /**
     * 上报设备信息
     * @param callback
     */
    public void reportDeviceInfo(FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Every key set here is also set by addCommonParams, which runs later in buildParams, so
        // its values are the ones sent.
        params.put("pkg_name", context.getPackageName());
        params.put("sdk_ver","2.0.0");
        params.put("mac",SDKDataConfig.getDeviceMac(context));
        params.put("wpi",AppUtils.getScreenWidth(context)+"");
        params.put("hpi", AppUtils.getScreenHeight(context)+"");
        params.put("os","android");
        params.put("net",AppUtils.getNetworkType(context));
        params.put("dev_brand",AppUtils.getBrand());
        params.put("dev_model",AppUtils.getModel());
        params.put("os_ver",AppUtils.getOsVersion());
        params.put("app_dev",AppUtils.getAppHash(context));
        // Sent without a loading overlay, like the other background reports.
        doPost(ApiConfig.DEVICE_INFO_URL,buildParams(context,params),callback,false);
    }

    /**
     * 上报角色信息
     * @param action
     * @param roleInfo
     */
    public void reportRoleInfo(final String action, final HashMap<String, String> roleInfo) {
        // Supplies its own report callback built from the same action and role map; postRoleInfo
        // lets callers pass one.
        postRoleInfo(action,roleInfo,new RoleInfoReportCallback(this,action,roleInfo));
    }

    public void postRoleInfo(final String action, final HashMap<String, String> roleInfo,FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action",action);
        // Sends the stored login uinfo rather than encrypting credentials again.
        params.put("uinfo", LoginDataConfig.getLoginUinfo(context));
        // The role map is encoded into a single string field by AccountCipher.
        params.put("role_info",AccountCipher.encodeMap(roleInfo));
        doPost(ApiConfig.ROLE_INFO_URL,buildParams(context,params),callback,false);
    }

    /**
     * 上传登录数据
     * @param loginData
     * @param callback
     */
    public void uploadLoginData(String loginData,FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cch_login_data",loginData);
        // The login data string is passed through as given.
        doPost(ApiConfig.CCH_LOGIN_URL,buildParams(context,params),callback,false);
    }

    /**
     * 上报错误日志
     * @param action
     * @param errMsg
     */
    public void reportError(final String action, final String errMsg) {
        // Like reportRoleInfo, wraps postError with a callback built from this instance and the
        // action.
        postError(action,errMsg,new ErrorLogReportCallback(this, action));
    }

    public void postError(String action, String errMsg,FTHttpClient.ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action",action);
        params.put("err_msg",errMsg);
        // Each of these keys is also set by addCommonParams, whose values are the ones sent;
        // action and err_msg are the only fields unique to this call.
        params.put("sdk_ver","2.0.0");
        params.put("dev_brand",AppUtils.getBrand());
        params.put("dev_model",AppUtils.getModel());
        params.put("os_ver",AppUtils.getOsVersion());
        params.put("os","android");
        params.put("net",AppUtils.getNetworkType(context));
        doPost(ApiConfig.ERROR_LOG_URL,buildParams(context,params),callback,false);
    }

    /**
     * 执行网络请求
     * @param url
     * @param params
     * @param callback
     * @param showLoading
     */
    private void doPost(String url, HashMap<String, String> params, FTHttpClient.ResponseCallback callback, boolean showLoading) {
        // Created before the network check, so the dialog exists even for requests that stop
        // offline.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // Offline, the result is a toast plus onFail(203) and no request, so the overlay never
        // appears in that case.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "请检查网络是否链接");
            callback.onFail(203, "请检查网络是否链接");
            return;
        }
        // The loading dialog is shared, so overlapping requests show the same one.
        if (showLoading && loadingDialog != null && context != null) {
            loadingDialog.show();
        }
        // The callback is wrapped together with this instance before posting.
        FTHttpClient.getInstance(context).post(url, params, new DismissDialogCallback(this,callback));
    }

    /**
     * 构建基础请求参数
     * @param context
     * @param params
     * @return
     */
    private HashMap<String, String> buildParams(Context context, HashMap<String, String> params) {
        // Adds to the caller's map in place; returns null if signing fails with IOException, and
        // doPost then posts that null.
        HashMap<String, String> newParams = null;
        try {
            newParams = ApiRequestHelper.addCommonParams(context, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newParams;
    }
}
