/*
 * Shows a web page, whose address comes in the launching intent, inside a WebView and turns a few
 * custom links from that page into native screens. onCreate injects the views, sets the title from
 * the "WherePager" extra, then configures and loads the page. A loading dialog stays up until the
 * first page finishes loading. Back navigation steps through the WebView history first and leaves
 * the screen only when there is no earlier page.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdvertActivity extends NT_BaseActivity {


    @ViewInject(R.id.webView)
    private WebView webView;
    /**
     * Read from the int extra "WherePager"; 0, which is also the default when the extra is absent,
     * picks the first title, and any other value picks the second.
     */
    private int where = 0;
    /**
     * Start address from the "url" extra; the link handler compares clicked links against it.
     */
    private String Url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangeprovision);
        x.view().inject(this);
        initTitle();
        initUI();

    }

    private void initTitle() {
        where = getIntent().getIntExtra("WherePager", 0);
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText(where == 0 ? "广告" : "幸运抽奖");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        getBack();
    }

    /**
     * Shared by the title arrow and the system back key, so both step back through page history
     * before calling TestUtils.getusetinfo and BackUtils.onBack.
     */
    private void getBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            TestUtils.getusetinfo(this);
            BackUtils.onBack(this);
        }
    }


    private void initUI() {
        // Dismissed in onPageFinished, and again in onDestroy in case the page never finishes
        // loading.
        CustomLoadingDailog.show(this);
        Url = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(Url);
        webView.setWebViewClient(new MyWebViewClient());
        Log.e("连接", Url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomLoadingDailog.dismiss();
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String myurl=url.replace("testapp://","");
            if (TextUtils.equals("1",myurl)){
                Intent intent = new Intent(AdvertActivity.this, AccountBalanceActivity.class);
                BackUtils.startActivity(AdvertActivity.this, intent);
            }else if (TextUtils.equals("-1",myurl)){
                Intent intent = new Intent(AdvertActivity.this, PhoneLoginActivity.class);
                BackUtils.startActivity(AdvertActivity.this, intent);
            }else if (TextUtils.equals("100",myurl)){
                Intent intent = new Intent(AdvertActivity.this, VoucherActivity.class);
                intent.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(AdvertActivity.this, intent);
            } else if (TextUtils.equals(url, Url)) {
                view.loadUrl(url);
            }
            // Returning true tells the WebView the link was handled, so it never navigates on its
            // own.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CustomLoadingDailog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause below so Umeng times this screen while it is visible.
        MobclickAgent.onPageStart("AdvertActivity");    //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdvertActivity");
        MobclickAgent.onPause(this);
    }
}
