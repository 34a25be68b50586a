package com.ft.sdk.msdk.module;

import android.content.Context;

import com.ft.sdk.msdk.module.views.DownloadDialog;
import com.ft.sdk.msdk.module.views.NoticeDialog;

/**
 * @Description 对话框模块
 * 
 */
public class ModuleDialogs {

	public static void showTipDialog(Context context, Boolean flag, String content,
			String sureBtn, String cancelBtn) {
		new DownloadDialog(context, flag, content, sureBtn, cancelBtn).show();
	}
	public static void showProgressDialog(Context c,String url,boolean choice){
		final NoticeDialog noticeDialog = new NoticeDialog(c,choice);
		if(choice){
			noticeDialog.setCancelable(false);
		}
		noticeDialog.loadUrlFrom(url);

		noticeDialog.show();
	}
}
