/*
 * Stops the current load of the bridge's WebView, and skips the call when the bridge holds no
 * WebView.
 */
package com.ft.sdk.gamesdk.module.common.web;

class StopLoadingTask implements Runnable
{
	final JsBridge bridge;

	StopLoadingTask(JsBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		if (bridge.webView != null)
		{
			bridge.webView.stopLoading();
		}
	}
}
