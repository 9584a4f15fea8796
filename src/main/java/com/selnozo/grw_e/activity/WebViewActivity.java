/*
 * Builds a single-page browser screen. onCreate reads the title and URL extras, sets up the
 * WebView's two clients and starts the load. Links that start with CustomURLUtils.kMMDUrlPrefix
 * are passed to CustomURLUtils rather than loaded. The progress bar follows the load, and back
 * first walks the view's own history.
 */
package com.selnozo.grw_e.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustomURLUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页：shows the URL given by IntentUtils.entryWebView. Without a title extra the page's own
 * title is shown.
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;
	private ProgressBar progressBar;
	/**
	 * Null or empty when the intent gave no title; onReceivedTitle tests it on every title the
	 * page reports.
	 */
	private String pageTitle;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_web_view);

		pageTitle = getIntent().getStringExtra(Const.INTENT_TAG_WEBVIEW_TITLE);
		setTitleName(pageTitle);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// App links (ydf://) go to the screen they name; other links open in this view.
				if (url != null && url.startsWith(CustomURLUtils.kMMDUrlPrefix)) {
					CustomURLUtils.goToFinanceURL(WebViewActivity.this, url, 0);
					// Returning true keeps the WebView from loading the app link itself.
					return true;
				}
				// False lets the WebView load the link in place, so it joins the history that
				// onBackPressed walks.
				return false;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar shows while the load is below 100 and hides at 100: 60 shows it, 100
				// hides it.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (StringUtils.isEmptyString(pageTitle)) {
					setTitleName(title);
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra(Const.INTENT_TAG_WEBVIEW_URL));
	}

	@Override
	public void onBackPressed() {
		// Back goes through the pages opened in this view before it closes the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebViewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebViewActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView's resources before the activity's own teardown.
		webView.destroy();
		super.onDestroy();
	}
}
