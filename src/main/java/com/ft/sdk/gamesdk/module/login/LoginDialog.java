/*
 * Hosts the login flow in one non-cancelable Dialog whose content area shows one page view at a
 * time. createPage builds each page on demand, pairing a view with a controller that gets this
 * dialog as its LoginNavigator, and caches it in pages, so typed text survives switching away and
 * back. Every navigator method ends in showPage. Back presses and the close icon lead home, so
 * leaving the dialog needs an explicit dismiss, as LoginResponseCallback does after a successful
 * login.
 */
package com.ft.sdk.gamesdk.module.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.login.sms.AccountRegisterController;
import com.ft.sdk.gamesdk.module.login.sms.ForgotPasswordController;
import com.ft.sdk.gamesdk.module.login.sms.LoginHomeController;
import com.ft.sdk.gamesdk.module.login.sms.PhoneRegisterController;
import com.ft.sdk.gamesdk.module.login.view.AccountRegisterView;
import com.ft.sdk.gamesdk.module.login.view.FindAccountView;
import com.ft.sdk.gamesdk.module.login.view.LoginHomeView;
import com.ft.sdk.gamesdk.module.login.view.PhoneRegisterView;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.module.views.NoticeDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * 登录框: 一次显示一个页面 (首页, 账号注册, 手机注册, 找回密码), 页面在第一次显示时创建.
 */
public class LoginDialog extends Dialog implements LoginNavigator {

    /**
     * These indices double as positions in pages and TITLES, so they must stay 0 to 3 in the same
     * order as the titles.
     */
    static final int PAGE_HOME = 0;
    static final int PAGE_ACCOUNT_REGISTER = 1;
    static final int PAGE_PHONE_REGISTER = 2;
    static final int PAGE_FIND_ACCOUNT = 3;

    private static final String[] TITLES = {"账号登录", "快速注册", "手机注册", "找回密码"};

    private final Context context;
    private final FTResultListener resultListener;
    private final UserApi api;
    private FrameLayout contentLayout;
    private TextView titleText;
    private ImageView closeImage;
    /**
     * Cache of built page views, indexed by the PAGE_ constants; a slot stays null until its page
     * is first shown.
     */
    private final View[] pages = new View[4];
    private NoticeDialog agreementDialog;
    /**
     * Holds -1 until onCreate shows the home page; goNext and goBack read it to pick the
     * neighbouring page.
     */
    int currentPage = -1;

    public LoginDialog(Context context, FTResultListener resultListener) {
        super(context, LayoutUtil.getIdByName("ftgame_common_Mdialog", "style", context));
        this.context = context;
        this.resultListener = resultListener;
        this.api = new UserApi(context);
        // Being non-cancelable, the dialog ignores back presses and outside touches; onBackPressed
        // below handles back instead.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutUtil.getIdByName("ftgame_login_dialog", "layout", context));
        contentLayout = findViewById(LayoutUtil.getIdByName("content", "id", context));
        titleText = findViewById(LayoutUtil.getIdByName("ftgame_login_title", "id", context));
        closeImage = findViewById(LayoutUtil.getIdByName("ftgame_login_close", "id", context));
        closeImage.setOnClickListener(new LoginCloseListener(this));
        // When whiteLabel is "1", the logo, the SDK version text and the divider are hidden.
        if ("1".equals(GameConfig.whiteLabel)) {
            findViewById(LayoutUtil.getIdByName("ftgame_login_home_logo", "id", context)).setVisibility(View.GONE);
            findViewById(LayoutUtil.getIdByName("sdkVersion", "id", context)).setVisibility(View.GONE);
            findViewById(LayoutUtil.getIdByName("ftgame_line", "id", context)).setVisibility(View.GONE);
        }
        showPage(PAGE_HOME);
    }

    void showPage(int page) {
        // Because pages are created lazily, each page's controller and views are built once per
        // dialog. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
        if (pages[page] == null) {
            pages[page] = createPage(page);
        }
        currentPage = page;
        contentLayout.removeAllViews();
        contentLayout.addView(pages[page]);
        titleText.setText(TITLES[page]);
        closeImage.setVisibility(page == PAGE_HOME ? View.GONE : View.VISIBLE);
    }

    /**
     * Any index not matched, including PAGE_HOME, falls through to the home page. Both register
     * pages share one agreement dialog.
     */
    private View createPage(int page) {
        switch (page) {
            case PAGE_ACCOUNT_REGISTER:
                AccountRegisterView registerView = new AccountRegisterView(context, getAgreementDialog());
                registerView.setLoginListener(new AccountRegisterController(context, this, api));
                return registerView.getView();
            case PAGE_PHONE_REGISTER:
                PhoneRegisterView phoneView = new PhoneRegisterView(context, getAgreementDialog());
                phoneView.setPhoneListener(new PhoneRegisterController(context, this, api));
                return phoneView.getView();
            case PAGE_FIND_ACCOUNT:
                FindAccountView findView = new FindAccountView(context);
                findView.setController(new ForgotPasswordController(context, this, api));
                return findView.getView();
            default:
                LoginHomeView homeView = new LoginHomeView(context);
                homeView.setController(new LoginHomeController(context, this, api));
                return homeView.getView();
        }
    }

    /**
     * Creates the agreement NoticeDialog on the first request with ApiConfig.agreementUrl, then
     * returns the same instance to every later caller.
     */
    private NoticeDialog getAgreementDialog() {
        if (agreementDialog == null) {
            agreementDialog = new NoticeDialog(context, false);
            agreementDialog.setUrl(ApiConfig.agreementUrl);
        }
        return agreementDialog;
    }

    @Override
    public void goNext() {
        // Forward cycle: account register goes to phone register, phone register goes to home, and
        // home or find-account goes to account register.
        showPage(currentPage == PAGE_ACCOUNT_REGISTER ? PAGE_PHONE_REGISTER
                : currentPage == PAGE_PHONE_REGISTER ? PAGE_HOME : PAGE_ACCOUNT_REGISTER);
    }

    @Override
    public void goBack() {
        // Phone register steps back to account register; every other page, home included, goes to
        // home.
        showPage(currentPage == PAGE_PHONE_REGISTER ? PAGE_ACCOUNT_REGISTER : PAGE_HOME);
    }

    @Override
    public void showHome() {
        showPage(PAGE_HOME);
    }

    @Override
    public void showAccountRegister() {
        showPage(PAGE_ACCOUNT_REGISTER);
    }

    @Override
    public void showPhoneRegister() {
        showPage(PAGE_PHONE_REGISTER);
    }

    @Override
    public void showFindAccount() {
        showPage(PAGE_FIND_ACCOUNT);
    }

    @Override
    public FTResultListener getResultListener() {
        return resultListener;
    }

    @Override
    public void onBackPressed() {
        // Back on a subpage returns home; on the home page it does nothing, and since super is not
        // called, back never closes the dialog.
        if (currentPage != PAGE_HOME) {
            showHome();
        }
    }
}
