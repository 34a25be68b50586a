/*
 * Steps the bridge's WebView forward one history entry, and does nothing when there is no later
 * entry.
 */
package com.ft.sdk.gamesdk.module.common.web;

class GoForwardTask implements Runnable
{
	final JsBridge bridge;

	GoForwardTask(JsBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		if (bridge.webView.canGoForward())
		{
			bridge.webView.goForward();
		}
	}
}
