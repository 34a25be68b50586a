/*
 * Fills an account registration form from a server reply. The body's "uinfo" string is decrypted
 * with AccountCipher and parsed as JSON, and its "vname" and "pwd" values go into the account and
 * password fields. The password is then shown as plain text with the open-eye icon, and the
 * owner's passwordVisible flag is set to false. A JSONException from either the outer body or the
 * decrypted text is caught and printed before any field is written, so the fields stay unchanged.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取账号信息后填入账号和密码的回调.
 */
class SuggestedAccountCallback implements FTHttpClient.ResponseCallback {
    final AccountRegisterController owner;
    final EditText accountField;
    final EditText passwordField;
    final ImageView eyeIcon;

    SuggestedAccountCallback(AccountRegisterController owner, EditText accountField, EditText passwordField, ImageView eyeIcon) {
        this.owner = owner;
        this.accountField = accountField;
        this.passwordField = passwordField;
        this.eyeIcon = eyeIcon;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onSuccess(HttpResponse response) {
        try {
            JSONObject responseJson = new JSONObject(response.getBody());
            // Decryption uses the owner's context; the decrypted text must itself be a JSON object
            // holding vname and pwd.
            String info = new AccountCipher(owner.context).decrypt(responseJson.getString("uinfo"));

            LogUtil.w("getAccount uinfo ===> received");

            JSONObject infoJson = new JSONObject(info);
            String vname = infoJson.getString("vname");
            String pwd = infoJson.getString("pwd");

            accountField.setText(vname);
            passwordField.setText(pwd);
            // Only the account field's cursor is moved to the end.
            accountField.setSelection(accountField.getText().toString().length());
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", owner.context));
            owner.passwordVisible = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
