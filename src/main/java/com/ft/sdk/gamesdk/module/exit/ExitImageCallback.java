/*
 * Puts the bitmap that ImageLoader delivers into the ImageView passed with it, filling the exit
 * dialog's image once loading completes.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ft.sdk.msdk.utils.ImageLoader;

class ExitImageCallback implements ImageLoader.ImageCallback {

	final ExitDialog exitDialog;

	ExitImageCallback(ExitDialog exitDialog) {
		this.exitDialog = exitDialog;
	}

	@Override
	public void onImageLoaded(Bitmap loadedImage, ImageView imageView, String imageUrl) {
		imageView.setImageBitmap(loadedImage);
	}

}
