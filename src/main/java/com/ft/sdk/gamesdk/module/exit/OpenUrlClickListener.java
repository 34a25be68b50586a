/*
 * Opens the dialog's link URL with an ACTION_VIEW intent started from the dialog's context when
 * the image is tapped.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
	final ExitDialog dialog;

	OpenUrlClickListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// An empty link means there is no target, so the tap does nothing.
		if (!dialog.url.equals("")) {
			Uri uri = Uri.parse(dialog.url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			dialog.context.startActivity(intent);
		}
	}
}
