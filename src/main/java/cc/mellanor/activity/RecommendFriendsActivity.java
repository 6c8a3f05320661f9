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
import cc.andtools.utils.ToastUtils;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推荐戳朋友的功能
 */
public class RecommendFriendsActivity extends NT_BaseActivity {
    @ViewInject(R.id.webView)
    private WebView webView;
    /**
     * Both URLs are fixed when the activity instance is created, using the user ID at that moment.
     */
    private String Url = Constant.HttpWebUrl + "/Activity2/Detailed?uid=" + UserManager.getUserID();
    private String share_Url = Constant.HttpWebUrl + "/Activity2/Invitation?uid=" + UserManager.getUserID();
    /**
     * Defaults for the share card. getsss may overwrite them from the worker thread, so a share
     * opened before scraping finishes uses these values.
     */
    private String title = "Hi朋友,推荐你去乐享游…";
    private String description = "乐享游平台租好游戏来玩,邀你一起来体验,注册即可抽大奖";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangeprovision);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("推荐朋友");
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


    private void getBack() {
        // Both the title arrow and the system back key run TestUtils.getusetinfo before
        // BackUtils.onBack.
        TestUtils.getusetinfo(this);
        BackUtils.onBack(RecommendFriendsActivity.this);
    }

    private void initUI() {
        CustomLoadingDailog.show(this);
        //启用支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network. DOM storage is enabled alongside
        // JavaScript.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(Url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String myurl = url.replace("testapp://", "");
                if (TextUtils.equals("50", myurl)) {
                    getsharemain();//分享主页面
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog shown in initUI. onDestroy also dismisses it in case the user
                // leaves before the page finishes.
                CustomLoadingDailog.dismiss();
            }

        });
        Log.e("连接", Url);
        //获取所有的内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();
    }

    /**
     * 分享主页面
     */
    private void getsharemain() {
        // The panel offers QQ, Qzone, WeChat and WeChat Moments, with the launcher icon as image
        // and share_Url as link. Outcomes reach umShareListener, which shows a toast.
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(description)
                .withTitle(title)
                .withTargetUrl(share_Url)
                .withMedia(image)
                .setListenerList(umShareListener)
                .open();
    }


    /**
     * 截取所有的内容
     */
    private void getData() {
        URL url = null;
        StringBuffer sb = new StringBuffer();
        BufferedReader in = null;
        try {
            url = new URL(Url);
            in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            String temp;
            int i = 0;
            while ((temp = in.readLine()) != null) {
                // Only the first 31 lines (i from 0 through 30) are kept. Later lines are still
                // read but discarded, so the title and meta tags are found only if they appear
                // within that head section.
                if (i <= 30) {
                    sb.append(temp);
                    i++;
                }
            }
            in.close();
            Log.e("全部内容", sb.toString() + "00000");
            getsss(sb.toString());
        } catch (MalformedURLException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 截取所有内容
     */
    private void getsss(String html) {
        // Takes the text from "<title>" up to but excluding "</title>", then strips the opening
        // tag. A title over 13 characters keeps its first 13 plus "…", so a 20-character title
        // becomes 14 characters. If either tag is missing, title keeps its previous value.
        int titleStart = html.indexOf("<title>");
        int titleEnd = html.indexOf("</title>");
        String titles = titleStart >= 0 && titleEnd >= titleStart ? (String) html.subSequence(titleStart, titleEnd) : "";
        Log.e("titles", titles);
        if (!TextUtils.isEmpty(titles)) {
            title = titles.replaceAll("<title>", "");
            //超过一定长度就截取
            if (title.length() > 13) {
                title = title.substring(0, 13) + "…";
            }
        }
        Log.e("title", title);
        // Takes the text between the last "<meta" and the first "<style", then from "content=" up
        // to the first "/>", and removes "content=" and all double quotes. For <meta name="d"
        // content="Play games" /> this yields "Play games " with its trailing space. If a marker
        // is missing or out of order, description is unchanged.
        int metaStart = html.lastIndexOf("<meta");
        int styleStart = html.indexOf("<style");
        String mssage = metaStart >= 0 && styleStart >= metaStart ? (String) html.subSequence(metaStart, styleStart) : "";
        if (!TextUtils.isEmpty(mssage)) {
            int contentStart = mssage.indexOf("content=");
            int contentEnd = mssage.indexOf("/>");
            if (contentStart >= 0 && contentEnd >= contentStart) {
                mssage = (String) mssage.subSequence(contentStart, contentEnd);
                description = (mssage.replaceAll("content=", "").replaceAll("\"", ""));
            }
        }
        Log.e("description", description);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK can finish callbacks from the
        // platform apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomLoadingDailog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecommendFriendsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecommendFriendsActivity");
        MobclickAgent.onPause(this);
    }

}
