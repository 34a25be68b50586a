/*
 * Steps the bridge's WebView back one history entry, and does nothing when there is no earlier
 * entry.
 */
package com.ft.sdk.gamesdk.module.common.web;

class GoBackTask implements Runnable
{
	final JsBridge bridge;

	GoBackTask(JsBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		if (bridge.webView.canGoBack())
		{
			bridge.webView.goBack();
		}
	}
}
