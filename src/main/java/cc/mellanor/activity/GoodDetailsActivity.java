/*
 * Shows one rentable product, fetched by the "GoodId" intent extra, and lets the user rent,
 * collect, report or share it. onCreate shows a loading dialog and calls getGoodInfo, whose
 * callback posts the parsed GameInfoData to the handler as message 2. There getJson and
 * getJsonArray fill the item's attribute and image lists, and then initUI builds the list header,
 * footer and image adapter. initUI then requests recommendations, which come back as message 6
 * into t_list. The handler is the shared hub: it closes the loading dialog, re-enables the collect
 * button and receives the report category from PopList. Fields such as States, islike, isxt, isQZ,
 * Item and ProductNumber are filled while loading and read later by the click handlers.
 */
package cc.mellanor.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.Code;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.GoodDetailsSXAdapter;
import cc.mellanor.adapter.GoodsImgAdapter;
import cc.mellanor.adapter.TuijianAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.response.GameInfo;
import cc.mellanor.response.GameInfoData;
import cc.mellanor.response.TuiJian;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PopList;
import cc.mellanor.utils.TextsUtils;
import cc.mellanor.utils.ViewToast;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description:商品详情
 */

public class GoodDetailsActivity extends NT_BaseActivity {
    @ViewInject(R.id.mylistview)
    private ListView mylistview;
    /**
     * Product ID read from the "GoodId" extra in initTitle. It keys the detail, collect and report
     * requests and is passed on to SelGameActivity.
     */
    private String GoodId = "";
    @ViewInject(R.id.game_img)
    private ImageView game_img;//商品图片
    /**
     * Sale state from the product data. getViews and gettobuy compare it with "0", "4" and "5",
     * and it stays empty until initUI sets it.
     */
    private String States = "";//出售状态
    /**
     * Collect flag. When it is "1", a tap on sc_ll calls getSC, and any other value calls getQXSC.
     * initUI turns an empty value into "1", and each successful request flips it.
     */
    private String islike;//是否收藏
    @ViewInject(R.id.sc_img)
    private ImageView sc_img;//收藏标识
    @ViewInject(R.id.all_ll)
    private LinearLayout all_ll;//整个
    @ViewInject(R.id.to_buy)
    private TextView to_buy;//我要购买
    /**
     * Set to 1 by getJson when an attribute "适用系统" has the value "苹果". It is never set back to 0
     * here and is passed to SelGameActivity as "xt".
     */
    private int isxt = 0;//判断是否是苹果系统
    /**
     * Parsed from GameInfo.QzTime and 0 when that is empty. It is passed to SelGameActivity as
     * "qz"; a non-numeric QzTime makes Integer.parseInt throw.
     */
    private int isQZ = 0;//租赁时长
    @ViewInject(R.id.imgview)
    private ImageView imgview;
    @ViewInject(R.id.sc_ll)
    private LinearLayout sc_ll;
    private MyGridView my_gridview;
    private TuijianAdapter tuijianAdapter;
    /**
     * Recommendation list shared with tuijianAdapter. Handler message 6 appends to it and grid
     * item clicks read it by position, so the grid and this list must stay in step.
     */
    private List<TuiJian> t_list = new ArrayList<>();
    /**
     * Report categories shown by PopList, filled once in onCreate by getlistData.
     */
    private List<String> dialog_list = new ArrayList<>();//举报类别
    /**
     * Report category chosen in PopList and delivered through handler message 7. The value -1
     * means none is chosen and blocks the submit; the dialog's dismiss listener resets it to -1.
     */
    private int Type = -1;//类别
    private String content_Type = "";//类别名称
    /**
     * The product being shown, kept so gettobuy can pass it as the "item" extra.
     */
    private GameInfoData Item;
    /**
     * Text used when sharing: the raw description, or "商品详情" when that is empty.
     */
    private String game_content;
    /**
     * Shrunk copy of the first product image, set when that image finishes loading. While it is
     * null, getsharemain shares the launcher icon instead.
     */
    private Bitmap bitmap;//图片
    /**
     * Product number used in the share link. It stays empty until the detail request succeeds, and
     * share taps are refused while it is empty.
     */
    private String ProductNumber="";//分享商品编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        x.view().inject(this);
        initTitle();
        initview();
        // Handler message 1 closes this loading dialog; getGoodInfo sends it on the no-network,
        // success and error paths.
        CustomLoadingDailog.show(this);//加载进度条
        getGoodInfo();
        getlistData();
    }

    //初始化
    private void initview() {
    }

    //模拟类别数据
    private void getlistData() {
        dialog_list.add("虚假或广告宣传");
        dialog_list.add("已封号或冻结");
        dialog_list.add("价格炒作");
        dialog_list.add("恶意刷单");
    }

    //举报编辑框
    private void getDialog() {
        // Builds a new report dialog each time the title's "举报" text is tapped. The dialog is not
        // cancelable, so it closes only through shanchu_img or a passing submit.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.white_conner15);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_jubao, null);
        // The width is the screen width less 40dp; for example, a 360dp-wide screen gives a
        // 320dp-wide dialog.
        window.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth() - DensityUtil.dip2px(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts inside this dialog window bring up the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        ImageView shanchu_img = (ImageView) window.findViewById(R.id.shanchu_img);
        final TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        final EditText content_et = (EditText) window.findViewById(R.id.content_et);
        final EditText code_et = (EditText) window.findViewById(R.id.code_et);
        ImageView iv_showCode = (ImageView) window.findViewById(R.id.iv_showCode);
        final RelativeLayout msg_rl = (RelativeLayout) window.findViewById(R.id.msg_rl);
        // The captcha image is drawn first, and realCode is then read from the same Code instance,
        // lowercased so the comparison ignores case.
        iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
        final String realCode = Code.getInstance().getCode().toLowerCase();
        // Resetting Type on every close makes a reopened dialog start with no category, so a new
        // report cannot reuse an earlier pick.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Type = -1;
            }
        });

        msg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PopList gets the handler and msg_tv. The chosen category reaches this activity
                // only through handler messages 7 and 8.
                PopList popList = new PopList(dialog_list, GoodDetailsActivity.this, handler, msg_tv);
                popList.showAsDropDown(msg_rl);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: login, then category, then captcha. The report is sent
                // only when all three pass. The login check compares UserManager's ID with the
                // fixed ID string and opens a prompt leading to PhoneLoginActivity.
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent = new Intent(GoodDetailsActivity.this, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(GoodDetailsActivity.this, "您还没有登录,请先登录", "确定", "取消", intent);
                } else if (Type == -1) {
                    ToastUtils.showShort("请选择举报类型");
                } else {
                    String content = code_et.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("验证码不能为空");
                    } else if (!TextUtils.equals(realCode, content.replaceAll("\\s", "").toLowerCase())) {
                        ToastUtils.showShort("验证码不正确");
                    } else {
                        // getJuBao reads Type within this same click. The dismiss listener that
                        // resets Type runs afterwards through the dialog's own message, so the
                        // chosen category is the one sent.
                        dialog.dismiss();
                        CustomLoadingDailog.show(GoodDetailsActivity.this);//加载进度条
                        Logs.show(1, content);
                        // The text sent is the description box; the captcha box only gates the
                        // submit.
                        getJuBao(content_et.getText().toString().trim());
                    }
                }
            }
        });
        shanchu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Besides setting up the title bar, this reads GoodId from the intent, so it must run before
     * any request. The right-hand "举报" text opens getDialog, and the left icon goes through
     * BackUtils.onBack.
     */
    private void initTitle() {
        GoodId = getIntent().getStringExtra("GoodId");
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("商品详情");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.jubao);
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("举报");
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog();//举报对话框
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GoodDetailsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Goes through BackUtils.onBack, the same as the title's left icon, so both ways out
        // behave alike.
        BackUtils.onBack(GoodDetailsActivity.this);
    }

    //获取商品详情
    private void getGoodInfo() {
        // With no network, message 1 still closes the loading dialog, and no product data is
        // loaded.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // An empty user ID is sent when UserManager returns the fixed ID string compared here;
            // the second argument is always "".
            BaseApi.getProductInfo(GoodId, "", TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000") ? "" : UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Message 1 is sent before parsing, so the loading dialog closes even when the
                    // response reports an error or carries no product.
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        GameInfo gameInfo = GameInfo.getclazz1(baseResponse.getContent());
                        if (gameInfo != null && gameInfo.resultpinfo != null) {
                            // Integer.parseInt needs a numeric QzTime; an empty one gives 0.
                            isQZ = TextUtils.isEmpty(gameInfo.QzTime) ? 0 : Integer.parseInt(gameInfo.QzTime);
                            // The product goes through handler message 2, so parsing and UI
                            // building happen in handleMessage. Nothing is posted when gameInfo or
                            // resultpinfo is null, and the page is then left without details.
                            handler.obtainMessage(2, gameInfo.resultpinfo).sendToTarget();
                            // ProductNumber is set after the message is posted; the share button
                            // checks it only at tap time.
                            ProductNumber= TextUtils.isEmpty(gameInfo.resultpinfo.getProductNumber())?"":gameInfo.resultpinfo.getProductNumber();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Failures send the analytics event named by Constant.NetworkID, with
                    // "GetProductInfo" as the request name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 给属性赋值
     */
    private void setData(List<GameInfoData.Json> lsit, String name, String value) {
        // Appends one name/value row to the given attribute list, which the GoodDetailsSXAdapter
        // grid in initUI then shows.
        GameInfoData.Json data = new GameInfoData.Json();
        data.setAttributeName(name);
        data.setValue(value);
        lsit.add(data);
    }

    /**
     * Builds everything that depends on the product and expects getJson and getJsonArray to have
     * filled the item's lists first, as handler message 2 does. A null item leaves the page
     * unchanged.
     */
    private void initUI(GameInfoData item) {
        if (item != null) {
            Item = item;
            all_ll.setVisibility(View.VISIBLE);
            // The details block is inflated as a list header and the recommendation grid as a
            // footer. The list rows themselves are the product images from GoodsImgAdapter.
            View view = LayoutInflater.from(this).inflate(R.layout.view_goods_listview, null);
            final ImageView avatar_img = (ImageView) view.findViewById(R.id.avatar_img);//用户头像
            TextView name_tv = (TextView) view.findViewById(R.id.name_tv);//昵称
            final TextView smrz_tv = (TextView) view.findViewById(R.id.smrz_tv);//实名认证
            TextView game_name_tv = (TextView) view.findViewById(R.id.game_name_tv);//游戏名称
            TextView order_num_tv = (TextView) view.findViewById(R.id.order_num_tv);//交易笔数
            Button zhzd_tv = (Button) view.findViewById(R.id.zhzd_tv);//账号租赁 置顶
            TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
            MyGridView shuxing_gv = (MyGridView) view.findViewById(R.id.shuxing_gv);//属性
            TextView miaoshu_tv = (TextView) view.findViewById(R.id.miaoshu_tv);//描述
            //错误赔偿
            LinearLayout cwp_layout = (LinearLayout) view.findViewById(R.id.cwp_layout);
            LinearLayout ms_layout = (LinearLayout) view.findViewById(R.id.ms_layout);
            TextView huoodng_tv = (TextView) view.findViewById(R.id.huoodng_tv);//活动规则
            TextView dsbxx_tv = (TextView) view.findViewById(R.id.dsbxx_tv);//多时不限制
            TextView song_tv = (TextView) view.findViewById(R.id.song_tv);//多时在租号的时间基础上赠送
            LinearLayout hd_ll = (LinearLayout) view.findViewById(R.id.hd_ll);
            // The header and footer are added before the setAdapter call below, the order ListView
            // needs on older platform levels.
            mylistview.addHeaderView(view, null, true);
            // There are four cases. IsSong "1" with ReachTime "允许" shows all three texts, and
            // IsSong "1" alone hides dsbxx_tv. ReachTime "允许" alone shows only dsbxx_tv, and
            // neither hides the whole hd_ll block.
            if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(), "1")) {
                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    huoodng_tv.setVisibility(View.VISIBLE);
                    song_tv.setVisibility(View.VISIBLE);
                    dsbxx_tv.setVisibility(View.VISIBLE);
                    song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr());
                } else {
                    huoodng_tv.setVisibility(View.VISIBLE);
                    song_tv.setVisibility(View.VISIBLE);
                    dsbxx_tv.setVisibility(View.GONE);
                    song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr());
                }
            } else {
                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    huoodng_tv.setVisibility(View.GONE);
                    song_tv.setVisibility(View.GONE);
                    dsbxx_tv.setVisibility(View.VISIBLE);
                } else {
                    hd_ll.setVisibility(View.GONE);
                }
            }
            View view2 = LayoutInflater.from(this).inflate(R.layout.tuijian, null);
            my_gridview = (MyGridView) view2.findViewById(R.id.my_gridview);
            mylistview.addFooterView(view2, null, true);
            tuijianAdapter = new TuijianAdapter(this, t_list);
            my_gridview.setAdapter(tuijianAdapter);
            // Recommendations are requested only here, after the product loads, and they arrive
            // through handler message 6.
            getTuijian(item.getProductID());
            my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a recommendation opens this same activity again with that product's
                    // ID as "GoodId".
                    Intent intent = new Intent(GoodDetailsActivity.this, GoodDetailsActivity.class);
                    intent.putExtra("GoodId", t_list.get(position).getProductID());
                    BackUtils.startActivity(GoodDetailsActivity.this, intent);
                }
            });
            // An empty count becomes "0". At 100000 or more, the count text is hidden and the
            // zhzd_tv button is shown instead; for example, "120000" shows the button and "35"
            // shows the count. A non-numeric count makes parseInt throw.
            String orderCount = "";
            if (TextUtils.isEmpty(item.getOrderCount())) {
                orderCount = "0";
            } else {
                orderCount = item.getOrderCount();
            }
            if (Integer.parseInt(orderCount) >= 100000) {
                order_num_tv.setVisibility(View.GONE);
                zhzd_tv.setVisibility(View.VISIBLE);
            } else {
                order_num_tv.setVisibility(View.VISIBLE);
                zhzd_tv.setVisibility(View.GONE);
            }
            // An empty IsLike becomes "1". The icon is qxsc_sc for "1" and shoucang_img otherwise,
            // the same mapping used after each collect request.
            islike = TextUtils.isEmpty(item.getIsLike()) ? "1" : item.getIsLike();
            States = TextUtils.isEmpty(item.getStates()) ? "" : item.getStates();
            sc_img.setImageResource(TextUtils.equals(islike, "1") ? R.mipmap.qxsc_sc : R.mipmap.shoucang_img);
            // getViews reads States, so it must run after States is set just above.
            getViews();//商品详情底部按钮根据状态去显示对应属性

            if (!TextUtils.isEmpty(item.getUserLogo())) {
                ImageLoaderUtils.getInstance(this, 0).loadImage(item.getUserLogo(), avatar_img);
            } else {
                avatar_img.setImageResource(R.mipmap.default_avatar);
            }
            // Deposit and rent rows are appended after the parsed attributes, and only when there
            // is at least one of them. The ternary binds before the concatenation, so an empty
            // Bail shows "0" while "50" shows "50(可退)"; Price works the same way with "/小时".
            if (item.getJsonList() != null && item.getJsonList().size() > 0) {
                setData(item.getJsonList(), "押金", TextUtils.isEmpty(item.getBail()) ? "0" : item.getBail() + "(可退)");
                setData(item.getJsonList(), "租金", TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice() + "/小时");
                shuxing_gv.setVisibility(View.VISIBLE);
                shuxing_gv.setAdapter(new GoodDetailsSXAdapter(this, item.getJsonList()));
            }
            // The compensation block is shown only for a positive numeric ErrorReparation; for
            // example, "0" keeps it hidden.
            if (!TextUtils.isEmpty(item.getErrorReparation()) && Integer.parseInt(item.getErrorReparation()) > 0) {
                cwp_layout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getDescription1())) {
                ms_layout.setVisibility(View.VISIBLE);
                miaoshu_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription1())));
            }
            name_tv.setText(TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
            smrz_tv.setVisibility(TextUtils.equals("2", item.getHasCertificate()) ? View.VISIBLE : View.GONE);
            // The same precedence applies here: an empty name shows "", and otherwise the "/账号租赁"
            // suffix is added.
            game_name_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName() + "/账号租赁");
            // This uses the raw OrderCount, so an empty count leaves the text blank even though
            // the check above treated it as "0".
            order_num_tv.setText(TextUtils.isEmpty(item.getOrderCount()) ? "" : "成交数" + item.getOrderCount() + "笔");
            content_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
            // The raw description is kept for sharing, whereas content_tv shows the text after the
            // TextsUtils filtering.
            game_content = TextUtils.isEmpty(item.getDescription()) ? "商品详情" : item.getDescription();
            GoodsImgAdapter adapter = new GoodsImgAdapter(GoodDetailsActivity.this, item.getImageurl());
            mylistview.setAdapter(adapter);
            // get(0) relies on getJsonArray having added at least one entry. That method adds
            // "无图片" when the image JSON is empty or holds no items, and that entry is then handed
            // to the loader as the URI.
            ImageLoaderUtils.getInstance(this, 0).loadImage(item.getImageurl().get(0), game_img, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        try {
                            // Only the copy used for sharing is resized, with 512 as the size
                            // argument. On IOException, bitmap keeps its previous value, and
                            // sharing falls back to the launcher icon while it is null.
                            bitmap = Bimp.revitionImageSize(loadedImage, 512);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Parses the item's Json string as a JSON array, maps each element to GameInfoData.Json with
     * Gson and appends it to getJsonList, setting isxt along the way. A malformed string is
     * logged, and the rows parsed so far are kept.
     */
    private void getJson(final GameInfoData itemDatas) {
        if (!TextUtils.isEmpty(itemDatas.getJson())) {
            try {
                JSONArray jsonl = new JSONArray(itemDatas.getJson());
                Gson gson = new Gson();
                int len = jsonl.length();
                if (len > 0) {
                    for (int j = 0; j < len; j++) {
                        GameInfoData.Json json = gson.fromJson(jsonl.getString(j), GameInfoData.Json.class);
                        if (TextUtils.equals("适用系统", json.getAttributeName()) && TextUtils.equals("苹果", json.getValue())) {
                            isxt = 1;
                        }
                        // Rows are appended rather than replaced, so running this twice on the
                        // same item would list each attribute twice.
                        itemDatas.getJsonList().add(json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills getImageurl from the ImgJson array. It adds the single entry "无图片" when ImgJson is
     * empty or is an empty array, so initUI finds a first entry on those paths.
     */
    private void getJsonArray(final GameInfoData itemDatas) {
        if (!TextUtils.isEmpty(itemDatas.getImgJson())) {
            try {
                JSONArray imagl = new JSONArray(itemDatas.getImgJson());
                int len = imagl.length();
                String s1;
                if (len > 0) {
                    for (int k = 0; k < len; k++) {
                        // The regex "\\\\" matches one backslash, so a path such as img\a.jpg
                        // becomes img/a.jpg.
                        s1 = imagl.get(k).toString().replaceAll("\\\\", "/");
                        itemDatas.getImageurl().add(s1);
                    }
                } else {
                    itemDatas.getImageurl().add("无图片");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            itemDatas.getImageurl().add("无图片");
        }
    }

    /**
     * The message codes are: 1 closes the loading dialog, 2 carries the product, 3 re-enables
     * sc_ll, and 4 and 5 show the collect toasts. Message 6 appends recommendations, and 7 and 8
     * carry the report category index and name from PopList.
     */
    private BaseHandler handler = new BaseHandler(GoodDetailsActivity.this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // Parsing must come before initUI, which reads the lists that these two calls
                    // fill.
                    GameInfoData item = (GameInfoData) msg.obj;
                    //转换json
                    getJson(item);
                    getJsonArray(item);
                    initUI(item);
                    break;
                case 3:
                    sc_ll.setEnabled(true);
                    break;
                case 4: //收藏
                    ViewToast.showToast(GoodDetailsActivity.this, "收藏成功");
                    break;
                case 5://取消收藏
                    ViewToast.showToast(GoodDetailsActivity.this, "取消收藏");
                    break;
                case 6://推荐
                    List<TuiJian> lists = (List<TuiJian>) msg.obj;
                    // Appending and then notifying keeps tuijianAdapter, which was built on
                    // t_list, in step with it.
                    t_list.addAll(lists);
                    tuijianAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    Type = (int) msg.obj;
                    break;
                case 8:
                    content_Type = (String) msg.obj;
                    break;
                default:
                    break;
            }

        }
    };

    //商品详情底部按钮根据状态去显示对应属性
    private void getViews() {
        // States "0" and "5" grey out and disable to_buy with their own label. Any other state,
        // including "4", leaves it enabled as "我要租", and gettobuy then refuses "4" when tapped.
        if (TextUtils.equals(States, "0")) {//已下架
            to_buy.setBackgroundResource(R.color.main_dgray_bg);
            to_buy.setEnabled(false);
            to_buy.setText("已下架");
        } else if (TextUtils.equals(States, "5")) {
            to_buy.setBackgroundResource(R.color.main_dgray_bg);
            to_buy.setEnabled(false);
            to_buy.setText("租号中");
        } else {
            to_buy.setText("我要租");
        }
    }

    /**
     * xUtils binds these four view IDs to this method through the inject call in onCreate.
     */
    @Event({R.id.to_buy, R.id.sc_ll, R.id.imgview, R.id.share_ly})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.to_buy:
                // This is the same fixed-ID login check as in the report dialog.
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent = new Intent(this, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(this, "您还没有登录,请先登录", "确定", "取消", intent);
                } else {
                    gettobuy();
                }
                break;
            case R.id.sc_ll:
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent = new Intent(this, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(this, "您还没有登录,请先登录", "确定", "取消", intent);
                } else {
                    // sc_ll stays disabled until handler message 3, which getSC and getQXSC send
                    // on their no-network, success and error paths, so a second tap cannot start a
                    // parallel request.
                    sc_ll.setEnabled(false);
                    if (TextUtils.equals(islike, "1")) {
                        getSC();
                    } else {
                        getQXSC();
                    }
                }
                break;
            case R.id.imgview:
                imgview.setVisibility(View.GONE);
                // Hides the imgview overlay and stores false under "Gooddetails_jubao" through
                // SPUtils.
                SPUtils.putBoolean("Gooddetails_jubao", false);
                break;
            case R.id.share_ly:
                // ProductNumber is empty until the detail request succeeds, so an early tap only
                // shows a toast.
                if(TextUtils.isEmpty(ProductNumber)){
                    ToastUtils.showShort("暂无数据");
                }else{
                    getsharemain();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refuses states "0", "4" and "5". Otherwise it opens SelGameActivity with the product ID,
     * this page's name, the product object, and the isxt and isQZ values gathered while loading.
     */
    private void gettobuy() {
        if (TextUtils.equals(States, "0") || TextUtils.equals(States, "4") || TextUtils.equals(States, "5")) {
            ToastUtils.showShort("商品已下架或已出售");
        } else {
            Intent intent = new Intent(this, SelGameActivity.class);
            intent.putExtra("GoodId", GoodId);
            intent.putExtra("WherePage", "GoodDetailsActivity");
            intent.putExtra("item", Item);
            intent.putExtra("xt", isxt);
            intent.putExtra("qz", isQZ);
            BackUtils.startActivity(this, intent);
        }
    }

    /**
     * 分享图片点击 选择分享平台
     */
    private void getsharemain() {
        //分享列表
        new ShareAction(GoodDetailsActivity.this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(game_content)
                .withTitle("示例租赁中心")
                .withTargetUrl("http://rental.example/phone/zuhao/detail/"+ProductNumber)
                .withMedia(new UMImage(GoodDetailsActivity.this, bitmap == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : bitmap))
                .setListenerList(umShareListener)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK receive it when a platform app
        // returns to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each share outcome only produces a toast; a success also writes a debug log line with the
     * platform.
     */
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

    //新增收藏
    private void getSC() {
        // Adds the product to the collection. On success, islike becomes "0" and the icon
        // switches, so the next tap goes to getQXSC.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getShoucang(UserManager.getUserID(), GoodId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(3);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler.sendEmptyMessage(4);
                        islike = "0";
                        sc_img.setImageResource(TextUtils.equals(islike, "1") ? R.mipmap.qxsc_sc : R.mipmap.shoucang_img);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Failures of both collect requests report "DianZan" as the request name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DianZan"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //取消收藏
    private void getQXSC() {
        // Mirrors getSC: on success, islike returns to "1", so the next tap adds the collection
        // again.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getQXShoucang(UserManager.getUserID(), GoodId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(3);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler.sendEmptyMessage(5);
                        islike = "1";
                        sc_img.setImageResource(TextUtils.equals(islike, "1") ? R.mipmap.qxsc_sc : R.mipmap.shoucang_img);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DianZan"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //推荐
    private void getTuijian(String productid) {
        // The response is parsed with EncrybtBaseResponse, unlike the detail request. A failed or
        // empty result posts nothing, so the footer grid stays empty, and errors only send an
        // analytics event.
        BaseApi.getPrimeProducts(productid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (baseResponse.isCode()) {
                    List<TuiJian> lists = TuiJian.getclazz2(baseResponse.getContent());
                    if (lists != null && lists.size() > 0) {
                        handler.obtainMessage(6, lists).sendToTarget();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetPrimeProducts"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //举报
    private void getJuBao(String text) {
        // Sends the report with the current Type as a string; for example, 2 becomes "2". Message
        // 1 closes the loading dialog that the submit click showed, on the no-network, success and
        // error paths.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getProductComplaint(UserManager.getUserID(), GoodId, Type + "", text, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        ToastUtils.showShort("举报成功");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause, so the analytics page
        // time covers only the visible period.
        MobclickAgent.onPageStart("GoodDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoodDetailsActivity");
        MobclickAgent.onPause(this);
    }
}
