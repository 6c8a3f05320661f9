/*
 * Runs the second step of publishing a rental listing. It collects game attribute values, up to
 * five photos, a rent and four package prices, the allowed rental-start count and optional
 * discount rows, then submits them with the values passed in from the previous step. onCreate
 * reads the intent extras and fetches the attribute definitions. The handler builds the attribute
 * rows from messages 5 and 4. Send validates everything and disables the next button, then either
 * uploads photos first (success stores ProductID and posts message 2, which calls SubmitData) or
 * calls SubmitData directly. Message 3 opens step three, message 9 re-enables the button after a
 * failure, and message 1 hides the loading dialog.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.MyListView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.mellanor.adapter.FavourableAdapter;
import cc.mellanor.adapter.PhotoAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.photo.ChooseAlbumActivity;
import cc.mellanor.photo.MorePreviewActivity;
import cc.mellanor.photo.PhotoData;
import cc.mellanor.response.Arbit;
import cc.mellanor.response.GameAttribute;
import cc.mellanor.response.GameProperties;
import cc.mellanor.response.PictrueItem;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.GameSelect;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PictureDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//价格填写范围：租金1~1000，其余优惠价1~2000
//发布第二步：游戏属性、图片、租金与优惠活动
public class PostTwoActivity extends BaseActivity {

    /**
     * Step indicator images; initUI shows step two as the current one and the others as off.
     */
    @ViewInject(R.id.one_iv)
    private ImageView one_iv;
    @ViewInject(R.id.two_iv)
    private ImageView two_iv;
    @ViewInject(R.id.three_iv)
    private ImageView three_iv;
    @ViewInject(R.id.four_iv)
    private ImageView four_iv;
    // 已选图片
    @ViewInject(R.id.photo_gview)
    private MyGridView gridview;
    // 优惠活动启用/禁用
    @ViewInject(R.id.qy_img)
    private ImageView qy_img;
    @ViewInject(R.id.jy_img)
    private ImageView jy_img;
    @ViewInject(R.id.hz_tv)
    private TextView hz_tv;
    // 租金 5小时 10小时 包天 包周
    @ViewInject(R.id.zj_et)
    private EditText zj_et;
    @ViewInject(R.id.zj_5_et)
    private EditText zj_5_et;
    @ViewInject(R.id.zj_10_et)
    private EditText zj_10_et;
    @ViewInject(R.id.zj_bt_et)
    private EditText zj_bt_et;
    @ViewInject(R.id.zj_bz_et)
    private EditText zj_bz_et;
    // 允许起租次数
    @ViewInject(R.id.qzcs_tv)
    private TextView qzcs_tv;
    // 游戏属性
    @ViewInject(R.id.game_attribute_ll)
    private LinearLayout game_attribute_ll;
    // 优惠活动列表
    @ViewInject(R.id.zu_listview)
    private MyListView zu_listview;
    // 优惠活动内容
    @ViewInject(R.id.zu_content_ll)
    private LinearLayout zu_content_ll;
    // 下一步
    @ViewInject(R.id.post)
    private TextView post;
    /**
     * Values copied from the previous step's intent extras by initUI and sent unchanged by
     * SubmitData and getSubmitSign; any missing extra stays null. ErrorReparation equal to "1"
     * also triggers the local balance deduction in handler message 3.
     */
    private String ID, GameId, Nikename, Account, Password, MarginPrice, Describe, ErrorReparation;
    /**
     * Discount rows shown by FavourableAdapter; each Arbit carries Z_Time (hours) and S_Time
     * (price), which Send validates and joins into isSong.
     */
    private List<Arbit> f_list = new ArrayList<>();
    private FavourableAdapter fadapter;
    /**
     * Becomes true on the first tap of the enable image, so addData seeds the default discount row
     * only once per screen.
     */
    private Boolean isfavour=false;
    /**
     * Millisecond timestamp taken when the camera is launched; it names the output file and
     * becomes the photo id in onActivityResult.
     */
    private long SysTime;
    private Uri uri;
    private PhotoAdapter adapter;
    /**
     * 1 when discounts are enabled and 0 when disabled; sent as the issong value.
     */
    private int isKG=0;
    /**
     * Discount rows joined as "hours:price" pairs separated by commas, or empty when discounts are
     * disabled.
     */
    private String isSong = "";//优惠活动传值
    /**
     * Price strings are filled by Send just before submission. GameNum is always sent as "1", and
     * Photo holds the camera file name between getCamera and onActivityResult.
     */
    private String Price, BaoYePrice, BaoTimePrice, BaoWeekPrice, BaoDayPrice,RiseRentCount,GameNum = "1", Photo,Describe2= "";
    // 游戏属性：下拉框时传GameAttributeValueID和AttributeValue，输入框只传AttributeValue
    private List<GameProperties> gamePropertiesList = new ArrayList<>();
    /**
     * One list shared by every dropdown row and refilled from that row's options on each click.
     */
    private ArrayList<Item> gamelist = new ArrayList<>();// 弹出框集合游戏属性列表
    /**
     * Rental-start choices; getlist2 fills it on the first open of the picker.
     */
    private ArrayList<Item> qzlist = new ArrayList<>();// 弹出框集合起租次数列表
    /**
     * Stays "0" until a photo upload returns a ProductID, and is then sent with the product
     * insert.
     */
    private String ProductID = "0";
    /**
     * Compared with GameId in initUI to decide whether hz_tv is shown.
     */
    private String H1Z1 = "c65f8878-6777-4c31-bc34-2abc6c2b5842";//H1Z1游戏ID
    /**
     * Equipment list; it is first loaded from the server via handler message 5, then replaced by
     * the result of SelectEquipmentActivity and serialized by getJson.
     */
    private List<GameProperties> list = new ArrayList<>();//装备清单本地集合
    /**
     * Turns true once SelectEquipmentActivity returns XZ true; a later false result does not reset
     * it. It gates opening CheckEquipmentActivity.
     */
    private Boolean XuanZe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posttwo);
        // Binds the @ViewInject fields and the @Event click method; initTitle and initUI touch
        // those views, so this must run before them.
        x.view().inject(this);
        initTitle();
        // initUI reads GameId from the intent, so it must run before getData, which sends GameId
        // in the attribute request.
        initUI();

        // The dialog is closed by handler message 1, which getData posts on success, error and
        // offline alike.
        CustomLoadingDailog.show(this);//刷新数据加的弹框
        getData();// 刷新数据
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("发布");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        // The title back arrow goes through the same BackUtils.onBack path as the hardware back
        // key.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PostTwoActivity.this);
            }
        });
    }
    /**
     * 返回物理返回键
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(PostTwoActivity.this);
    }

    private void initUI() {
        one_iv.setImageResource(R.mipmap.one_off);
        two_iv.setImageResource(R.mipmap.two_on);
        three_iv.setImageResource(R.mipmap.three_off);
        four_iv.setImageResource(R.mipmap.four_off);
        // getStringExtra returns null for any extra the previous step did not put; these nulls
        // then flow into the submit calls.
        ID = getIntent().getStringExtra("ID");
        GameId = getIntent().getStringExtra("GameId");
        Nikename = getIntent().getStringExtra("Nikename");
        Account = getIntent().getStringExtra("Account");
        Password = getIntent().getStringExtra("Password");
        MarginPrice = getIntent().getStringExtra("MarginPrice");
        Describe = getIntent().getStringExtra("Describe");
        Describe2 = getIntent().getStringExtra("Describe2");
        ErrorReparation = getIntent().getStringExtra("ErrorReparation");
        // TextUtils.equals tolerates a null GameId, so a missing extra simply hides hz_tv.
        if (TextUtils.equals(H1Z1, GameId)) {
            hz_tv.setVisibility(View.VISIBLE);
        } else {
            hz_tv.setVisibility(View.GONE);
        }
        // 优惠活动部分
        fadapter = new FavourableAdapter(this, f_list);
        zu_listview.setAdapter(fadapter);
        // 选择图片部分
        MyApplication.getInstance().tempSelectBitmap.clear();
        MyApplication.getInstance().nums = 5;
        // Sizes the grid for the now-empty list (one cell wide) before the adapter is attached.
        getMyNoticeAdapter();
        adapter = new PhotoAdapter(PostTwoActivity.this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cell whose index equals the photo count is the one after the last photo,
                // which opens the camera/album dialog; any other cell opens the preview screen
                // with request code 3.
                if (position == MyApplication.getInstance().tempSelectBitmap.size()) {
                    setpicture();
                } else {
                    Intent intents = new Intent(PostTwoActivity.this, MorePreviewActivity.class);
                    startActivityForResult(intents, 3);
                }
            }
        });
        // Keeps the rent to at most one decimal digit. Example: typing "12.34" gives dot index 2,
        // and 5-1-2 = 2 > 1, so the text is cut to "12.3". setText re-enters this watcher, but the
        // trimmed text passes every check.
        zj_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") +1 + 1);
                        zj_et.setText(s);
                        zj_et.setSelection(s.length());
                    }
                }
                // Text that is exactly "." becomes "0." with the cursor after the dot; a leading
                // zero followed by anything but a dot, such as "05", is cut back to "0".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_et.setText(s);
                    zj_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_et.setText(s.subSequence(0, 1));
                        zj_et.setSelection(1);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same rules as the rent field, but allows two decimals. Example: "3.456" has dot index 1,
        // and 5-1-1 = 3 > 2, so it is cut to substring(0, 4), giving "3.45".
        zj_5_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_5_et.setText(s);
                        zj_5_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_5_et.setText(s);
                    zj_5_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_5_et.setText(s.subSequence(0, 1));
                        zj_5_et.setSelection(1);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Two-decimal limit, leading-dot and leading-zero rules for the 10-hour price, identical
        // to the 5-hour field.
        zj_10_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_10_et.setText(s);
                        zj_10_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_10_et.setText(s);
                    zj_10_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_10_et.setText(s.subSequence(0, 1));
                        zj_10_et.setSelection(1);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Two-decimal limit, leading-dot and leading-zero rules for the whole-day price.
        zj_bt_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_bt_et.setText(s);
                        zj_bt_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_bt_et.setText(s);
                    zj_bt_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_bt_et.setText(s.subSequence(0, 1));
                        zj_bt_et.setSelection(1);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Two-decimal limit, leading-dot and leading-zero rules for the whole-week price.
        zj_bz_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_bz_et.setText(s);
                        zj_bz_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_bz_et.setText(s);
                    zj_bz_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_bz_et.setText(s.subSequence(0, 1));
                        zj_bz_et.setSelection(1);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 根据选择的图片数目，重置GridView
    private void getMyNoticeAdapter() {
        // 重新设置大小
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // 单张图片的宽度
        int img_width = (ScreenUtils.getScreenWidth(this) - ScreenUtils
                .dip2px(this, 60)) / 3;
        // Grid width is img_width per cell plus 10dp per selected photo. Example: a 1080px screen
        // at density 3 gives img_width (1080-180)/3 = 300; with 2 photos that is 3 cells and 60px
        // of gaps, so the width is 960.
        int jiange_widtn = 0;
        if (MyApplication.getInstance().tempSelectBitmap.size() == 0) {
            jiange_widtn = 0;
        } else {
            // 计算图片间隔的总宽度
            jiange_widtn = ScreenUtils.dip2px(this, 10)
                    * MyApplication.getInstance().tempSelectBitmap.size();
        }
        int num =1;
        // Below the nums limit, one extra column is added for the add-photo cell. At exactly nums
        // there is no add cell. Above nums, num keeps its initial 1.
        if (MyApplication.getInstance().tempSelectBitmap.size() == 0
                || MyApplication.getInstance().tempSelectBitmap.size() < MyApplication
                .getInstance().nums) {
            num = MyApplication.getInstance().tempSelectBitmap.size() + 1;
        } else {
            if (MyApplication.getInstance().tempSelectBitmap.size() == MyApplication
                    .getInstance().nums) {
                num = MyApplication.getInstance().nums;
            }
        }

        int width = img_width * num + jiange_widtn;
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(img_width);
        // NO_STRETCH keeps each column at img_width, so the explicit width set above decides the
        // layout.
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(num);
    }
    /**
     * 选择照片的弹出框
     */
    private void setpicture() {
        // Dialog position 0 opens the camera and 1 the album. On SDKs where getVersionSDK is true,
        // the action runs only if getPermissions returns true. Otherwise
        // onRequestPermissionsResult opens the camera for request code 1001 or the album for 1006
        // once the first result is granted.
        new PictureDialog(PostTwoActivity.this).show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                switch (postion) {
                    case 0:// 相机
                        if (StoragePermissions.getVersionSDK()) {
                            if (StoragePermissions.getPermissions(
                                    PostTwoActivity.this, 1)) {
                                getCamera();
                            }
                        } else {
                            getCamera();
                        }
                        break;
                    case 1:// 相册
                        if (StoragePermissions.getVersionSDK()) {
                            if (StoragePermissions
                                    .getPermissions(
                                            PostTwoActivity.this, 6)) {
                                getXC();
                            }
                        } else {
                            getXC();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty result array, as on a cancelled
        // request, does nothing.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCamera();
                }
            }
        } else if (requestCode == 1006) {
            if (grantResults.length > 0) {
                //SD卡
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getXC();
                }
            }
        }
    }
    /**
     * 本地相册
     */
    private void getXC() {
        Intent intent = new Intent(PostTwoActivity.this,
                ChooseAlbumActivity.class);
        // The album screen returns with request code 2. That result only re-sizes the grid and
        // refreshes the adapter from tempSelectBitmap; this activity adds no entries itself.
        intent.putExtra("WherePager", 1);
        startActivityForResult(intent, 2);
    }
    /**
     * 获取相机
     */
    private void getCamera() {
        SysTime = System.currentTimeMillis();
        // The file name comes from the same timestamp stored in SysTime, so onActivityResult can
        // rebuild the path and id after the camera returns.
        Photo = SysTime + ".jpg";
        uri = Uri.fromFile(new File(Constant.cacheDir + "/" + Photo));
        // Passes a file Uri as EXTRA_OUTPUT, so the camera writes the image straight to
        // Constant.cacheDir/Photo rather than returning it in the intent.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled camera, album or equipment screen leaves
        // the photos and lists as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 相机
                File file = new File(Constant.cacheDir + "/" + Photo);
                PhotoData photoData = new PhotoData();
                photoData.setPath(file.getPath());
                photoData.setId(SysTime + "");
                // The new photo is added to the shared list first, because getMyNoticeAdapter and
                // the adapter both size themselves from it.
                MyApplication.getInstance().tempSelectBitmap.add(photoData);
                getMyNoticeAdapter();
                adapter.notifyDataSetChanged();
            } else if (requestCode == 2) {// 本地相册
                getMyNoticeAdapter();
                adapter.notifyDataSetChanged();
            } else if (requestCode == 3) {// 图片预览
                // 重新设置大小
                getMyNoticeAdapter();
                adapter.notifyDataSetChanged();
            } else if (requestCode == 4) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }else if(requestCode==5){//添加装备
                // The equipment screen returns the whole list, which replaces the local one in
                // place so later serializations see the edited selections.
                List<GameProperties>lists = (List<GameProperties>)data.getSerializableExtra("list");
                list.clear();
                list.addAll(lists);
                // Only a true XZ flag is copied, so once equipment has been chosen, viewing stays
                // allowed.
                Boolean flag = data.getBooleanExtra("XZ",false);
                if(flag){
                    XuanZe=flag;
                }

            }
        }
    }

    /**
     * xUtils routes clicks for these four view ids to this private method through the binding done
     * in onCreate.
     */
    @Event({R.id.qzcs_ll,R.id.qy_img, R.id.jy_img, R.id.post})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.qzcs_ll://允许起租次数
                // The option list is built only when empty; building it again would append a
                // second copy of the same five items.
                if(qzlist==null||qzlist.size()<=0){
                    getlist2();
                }
                getQZCS();
                break;
            case R.id.qy_img://启用
                // addData runs before isfavour is set, so only the first enable adds the default
                // row; later enables keep the existing rows.
                addData();
                isfavour=true;
                getYhhd(1);
                break;
            case R.id.jy_img://禁用
                // Disabling only hides the discount block; the rows stay in f_list, but Send
                // ignores them while isKG is 0.
                getYhhd(0);
                break;
            case R.id.post://下一步
                Send();
                break;
        }
    }
    //首次启用时默认添加一个优惠活动
    private void addData(){
        // Seeds a single Arbit with id "1" so the enabled list has one empty row to fill in.
        if(!isfavour){
            Arbit arbit = new Arbit();
            arbit.setId("1");
            f_list.add(arbit);
            fadapter.notifyDataSetChanged();
        }
    }

    private void getYhhd(int type) {
        // The two images act as a radio pair: the chosen one gets fuxuan and the other gets
        // fuxuan_b, and the list block is shown only for 1.
        isKG=type;
        qy_img.setImageResource(type==1 ? R.mipmap.fuxuan
                : R.mipmap.fuxuan_b);
        jy_img.setImageResource(type==0 ? R.mipmap.fuxuan
                : R.mipmap.fuxuan_b);
        zu_content_ll.setVisibility(type==1 ? View.VISIBLE : View.GONE);
    }

    private void getQZCS() {
        final GameSelect Select = new GameSelect(this, qzlist);
        Select.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                // Only callback position 0 copies the picked name into qzcs_tv; Send later turns
                // "不限" into "0".
                if (postion == 0) {
                    String str = Select.getName();
                    qzcs_tv.setText(str);
                }
            }
        });
    }

    private ArrayList<Item> getlist2() {
        // Each option's name equals its id except "不限", whose id is "0"; the result is appended to
        // the qzlist field and also returned.
        Item item = new Item();
        item.setName("不限");
        item.setId("0");
        qzlist.add(item);
        Item item4 = new Item();
        item4.setName("1");
        item4.setId("1");
        qzlist.add(item4);
        Item item9 = new Item();
        item9.setName("3");
        item9.setId("3");
        qzlist.add(item9);
        Item item10 = new Item();
        item10.setName("5");
        item10.setId("5");
        qzlist.add(item10);
        Item item11 = new Item();
        item11.setName("8");
        item11.setId("8");
        qzlist.add(item11);
        return qzlist;
    }



    private void Send() {
        // 判断该种属性有没有填写
        if (gamePropertiesList != null && gamePropertiesList.size() > 0) {
            for (int i = 0; i < gamePropertiesList.size(); i++) {
                if(!TextUtils.isEmpty(gamePropertiesList.get(i).getType())){
                    if (TextUtils.equals(gamePropertiesList.get(i).getType(),
                            "Fill")) {//填写的属性
                        if (TextUtils.isEmpty(gamePropertiesList.get(i).getFillValue())) // 判断是否填写
                        {
                            ToastUtils.showShort("请填写"
                                    + (TextUtils.isEmpty(gamePropertiesList.get(i).getAttributeName()) ? ""
                                    : gamePropertiesList.get(i).getAttributeName()));
                            return;
                        }
                    } else {
                        if (TextUtils.equals(gamePropertiesList.get(i).getType(),
                                "Dowm")) {// 下拉的属性
                            if (TextUtils.isEmpty(gamePropertiesList.get(i).getFillValue())) // 判断是否填写
                            {
                                ToastUtils.showShort("请填写"
                                        + (TextUtils.isEmpty(gamePropertiesList.get(i).getAttributeName()) ? ""
                                        : gamePropertiesList.get(i).getAttributeName()));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // 判断起租次数与租金
        RiseRentCount = qzcs_tv.getText().toString().trim();
        if(TextUtils.isEmpty(RiseRentCount)){
            ToastUtils.showShort("请填写起租次数");
            return;
        }else{
            if(TextUtils.equals("不限",RiseRentCount)){
                RiseRentCount="0";
            }
        }
        Price = zj_et.getText().toString().trim();
        if (TextUtils.isEmpty(Price)) {
            ToastUtils.showShort("请填写租金");
            return;
        }
        else {
            // Rent must lie in 1..1000 inclusive. Example: "0.5" and "1000.5" are rejected, while
            // "1" and "1000" pass.
            Double a = Double.parseDouble(Price);
            if (a < 1 || a > 1000) {
                ToastUtils.showShort("租金金额范围1-1000之间");
                return;
            }
        }
        BaoYePrice = zj_5_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoYePrice)) {
            ToastUtils.showShort("请填写5小时优惠价");
            return;
        }
        else {
            // Each package price must lie in 1..2000 inclusive; the same check repeats for the
            // 10-hour, day and week prices.
            Double a = Double.parseDouble(BaoYePrice);
            if (a < 1 || a > 2000) {
                ToastUtils.showShort("5小时优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoTimePrice = zj_10_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoTimePrice)) {
            ToastUtils.showShort("请填写10小时优惠价");
            return;
        }
        else {
            Double a = Double.parseDouble(BaoTimePrice);
            if (a < 1 || a > 2000) {
                ToastUtils.showShort("10小时优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoDayPrice = zj_bt_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoDayPrice)) {
            ToastUtils.showShort("请填写包天优惠价");
            return;
        }
        else {
            Double a = Double.parseDouble(BaoDayPrice);
            if (a < 1 || a > 2000) {
                ToastUtils.showShort("包天优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoWeekPrice = zj_bz_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoWeekPrice)) {
            ToastUtils.showShort("请填写周租优惠价");
            return;
        }
        else {
            Double a = Double.parseDouble(BaoWeekPrice);
            if (a < 1 || a > 2000) {
                ToastUtils.showShort("周租优惠价金额范围1-2000之间");
                return;
            }
        }
        //优惠活动
        if(isKG==1){//优惠活动
            for(int i=0;i<f_list.size();i++){
                if(TextUtils.isEmpty(f_list.get(i).getZ_Time())||TextUtils.isEmpty(f_list.get(i).getS_Time()))
                {
                    ToastUtils.showShort("优惠活动时长不能为空");
                    return;
                }

                if (TextUtils.equals(f_list.get(i).getZ_Time(), "5")||
                        TextUtils.equals(f_list.get(i).getZ_Time(), "10")||
                        TextUtils.equals(f_list.get(i).getZ_Time(), "24")
                        ) {
                    ToastUtils.showShort("优惠活动的租时不能设置5 10 24小时!");
                    return;
                }
                if (Integer.parseInt(f_list.get(i).getZ_Time()) < 1) {
                    ToastUtils.showShort("优惠活动时长最小1小时");
                    return;
                }
                if (Integer.parseInt(f_list.get(i).getZ_Time()) > 23) {
                    ToastUtils.showShort("优惠活动时长最大23小时");
                    return;
                }
            }
            // Duplicate hours are compared pair by pair for lists of two or three rows.
            if(f_list.size()==2){
                if (TextUtils.equals(f_list.get(0).getZ_Time(),
                        f_list.get(1).getZ_Time())) {
                    ToastUtils.showShort("优惠活动的租时价格不能重复!");
                    return;
                }
            }else if(f_list.size()==3){
                if (TextUtils.equals(f_list.get(0).getZ_Time(),
                        f_list.get(1).getZ_Time())||
                        TextUtils.equals(f_list.get(0).getZ_Time(),
                                f_list.get(2).getZ_Time())||
                        TextUtils.equals(f_list.get(1).getZ_Time(),
                                f_list.get(2).getZ_Time())
                        ) {
                    ToastUtils.showShort("优惠活动的租时价格不能重复!");
                    return;
                }
            }

            //格式：3:10.5,5:50,8:80.2
            String song = "";
            for(int j=0;j<f_list.size();j++){
                if(j!=f_list.size()-1){
                    song=song+f_list.get(j).getZ_Time()+":"+f_list.get(j).getS_Time()+",";
                }else{
                    song=song+f_list.get(j).getZ_Time()+":"+f_list.get(j).getS_Time();
                }
            }
            isSong=song;
        }else{
            isSong="";
        }
        Logs.show(1,isSong);
        // The button is greyed and disabled so a second tap cannot submit twice; handler message 9
        // restores it after any failure.
        post.setBackgroundResource(R.drawable.gray_blue_cooner30);
        post.setTextColor(ContextCompat.getColor(PostTwoActivity.this, R.color.text_all_gray));
        post.setEnabled(false);
        // With photos, the upload runs first and supplies ProductID. Without photos, SubmitData
        // runs at once with ProductID as it stands: "0" unless an earlier upload set it.
        if (MyApplication.getInstance().tempSelectBitmap.size() > 0) {
            SubmitImg();
        } else {
            CustomLoadingDailog.show(this);//刷新数据加的弹框
            SubmitData();
        }
    }

    private ArrayList<PictrueItem> getList(List<PhotoData> list) {
        ArrayList<PictrueItem> prc_list = new ArrayList<PictrueItem>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PictrueItem picture = new PictrueItem();
            File file = new File(list.get(i).getPath());
            Log.e("图片大小", file.length() / 1024 + "KB");
            // Size is truncated to whole KB, so a 103424-byte file (101 KB) uses the path
            // Bimp.getPath returns, while a 102400-byte file (100 KB) keeps its own path.
            if (file.length() / 1024 > 100) {//大于100KB
                picture.setUrl(Bimp.getPath(file.getPath()));
            }else{
                picture.setUrl(list.get(i).getPath());
            }
            prc_list.add(picture);
        }
        return prc_list;
    }

    private void SubmitImg() {
        // Offline, only message 9 is sent to re-enable the button, since no loading dialog was
        // shown on this path.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(9);
        } else {
            BaseApi.getPostFileUpLoad(getList(MyApplication.getInstance().tempSelectBitmap),
                    "",
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            // A response whose code check fails re-enables the button and shows
                            // the server message, or a generic busy toast when that message is
                            // empty.
                            if (!baseResponse.isCode()) {
                                handler.sendEmptyMessage(9);
                                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                            }else{
                                String data = baseResponse.getContent();
                                try {
                                    JSONObject job = new JSONObject(data);
                                    // The ProductID from the upload response is stored before
                                    // message 2 is sent, so the SubmitData call it triggers sends
                                    // it.
                                    ProductID = job.getString("ProductID");
                                    handler.sendEmptyMessage(2);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Transport errors re-enable the button and log an analytics event
                            // tagged with the upload call's name.
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            handler.sendEmptyMessage(9);
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                                    Constant.NetworkID, MapUtils.getMap("Fb_PostFileUpLoad"));
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    private String getObj() {
        // 下拉框时传GameAttributeValueID和AttributeValue，输入框只传AttributeValue
        String json = "";
        JSONObject Object = new JSONObject();
        JSONArray jsonarray = new JSONArray();
        try {
            for (int i = 0; i < gamePropertiesList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AttributeID", gamePropertiesList.get(i).getAttributeID());
                jsonObject.put("GameAttributeValueID", TextUtils.isEmpty(gamePropertiesList.get(i).getId()) ? "" : gamePropertiesList.get(i).getId());
                jsonObject.put("AttributeValue", gamePropertiesList.get(i).getFillValue());
                jsonarray.put(jsonObject);
            }
            Object.put("json", jsonarray);
            json = Object.toString();
            Log.i("json串", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String getSubmitSign() {
        // Holds the same values SubmitData passes one by one to getProductInsert, so a field added
        // or changed there must be mirrored here. MapUtils.getmap turns the map into the sign
        // argument.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("sys", "Android");
        map.put("producttypeid",  SPUtils.getString("Game_Release_Type",""));
        map.put("productname", Nikename);
        map.put("productid", ProductID);
        map.put("productcount", GameNum);
        map.put("price", Price);
        map.put("passed", Password);
        map.put("json", getObj());
        map.put("gameid", GameId);
        map.put("gameclassid", ID);
        map.put("description", Describe);
        map.put("bail", MarginPrice);
        map.put("accountnumber", Account);
        map.put("baodayprice", BaoDayPrice);
        map.put("baotimeprice", BaoTimePrice);
        map.put("baoweekprice", BaoWeekPrice);
        map.put("baoyeprice", BaoYePrice);
        //允许起租次数
        map.put("riserentcount", RiseRentCount);
        //是否优惠活动
        map.put("issong",""+ isKG);
        // song and description1 are put into the map only when non-empty, while issong is always
        // present as "0" or "1".
        if(!TextUtils.isEmpty(isSong)){
            map.put("song",isSong);
        }
        if(!TextUtils.isEmpty(Describe2)){
            map.put("description1",Describe2);
        }
        return MapUtils.getmap(map);
    }

    private String getJson() {
        // Returns "" when there is no equipment; otherwise the whole list is serialized by Gson
        // after the marking below.
        String str = "";
        //把选中的提交
        if(list!=null&&list.size()>0){
            int size = list.size();
            for(int i=0;i<size;i++){
                //有IsSelect==1的装备值时标记该装备
                int lennth = list.get(i).getWeaponryValues().size();
                for(int j=0;j<lennth;j++){
                    // An item is marked IsSelect "1" when any of its WeaponryValues has IsSelect
                    // "1". The marking is never cleared, so an item stays marked after its values
                    // are deselected.
                    if (TextUtils.equals(((GameProperties.att_Values)list.get(i).getWeaponryValues().get(j)).getIsSelect(),
                            "1")) {
                        list.get(i).setIsSelect("1");
                    }
                }
            }

            Gson gson = new Gson();
            str = gson.toJson(list);

        }
        return str;
    }

    private void SubmitData() {
        // Offline, message 1 closes the dialog Send opened and message 9 re-enables the button.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(9);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getProductInsert(ProductID,
                    ID,  //游戏分类ID
                    Nikename,//商品名称
                    Account,//平台账号
                    Password,//平台密码
                    GameId,//游戏列表ID
                    UserManager.getUserID(),//用户ID
                    SPUtils.getString("Game_Release_Type",""),//游戏发布类型
                    Price,//租金
                    Describe,//描述
                    getObj(),//游戏所有属性值
                    GameNum, //商品数量
                    MarginPrice,//保证金
                    ErrorReparation,//错误赔偿
                    "Android",
                    getSubmitSign(),
                    BaoDayPrice, //包天优惠
                    BaoTimePrice,//10小时
                    BaoWeekPrice, // 包周
                    BaoYePrice, //5小时
                    RiseRentCount, // 允许起租次数
                    Describe2,
                    //添加的装备集合转的json串String
                    getJson(),
                    "" + isKG,
                    isSong,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The loading dialog is closed on every server response before the
                            // result code decides between message 9 (failure) and message 3 (next
                            // step).
                            handler.sendEmptyMessage(1);
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (!baseResponse.isCode()) {
                                handler.sendEmptyMessage(9);
                                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                            }else{
                                handler.sendEmptyMessage(3);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Transport errors close the dialog, re-enable the button and log an
                            // analytics event tagged with the insert call's name.
                            handler.sendEmptyMessage(1);
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            handler.sendEmptyMessage(9);
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                                    Constant.NetworkID, MapUtils.getMap("ProductInsert"));
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    private void getData() {
        // Offline, the startup dialog is closed and no attribute rows are built.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getGameAttribute(GameId,  SPUtils.getString("Game_Release_Type",""),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            handler.sendEmptyMessage(1);
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (!baseResponse.isCode()) {
                                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                            }else{
                                // Both parsers read the same Content. The equipment list goes out
                                // as message 5 before the attribute rows go out as message 4, and
                                // the handler runs them in that order, so list is filled when
                                // message 4 decides whether to add the equipment row.
                                List<GameProperties> lists2=GameProperties.getclazz3(baseResponse.getContent());
                                if(lists2!=null&&lists2.size()>0){
                                    handler.obtainMessage(5,lists2).sendToTarget();
                                }
                                List<GameProperties> lists = GameProperties
                                        .getclazz2(baseResponse.getContent());
                                if (lists != null && lists.size() > 0) {
                                    handler.obtainMessage(4, lists).sendToTarget();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            handler.sendEmptyMessage(1);
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                                    Constant.NetworkID, MapUtils.getMap("GetGameAttribute"));
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    private void creatView(final GameProperties gamep) {
        // Marks the row as a text attribute so Send demands a value for it.
        gamep.setType("Fill");//填写属性
        View view = LayoutInflater.from(this).inflate(R.layout.postgame_view,
                null);
        TextView textname = (TextView) view.findViewById(R.id.game_name_tv);
        final EditText textnum = (EditText) view.findViewById(R.id.game_num_et);
        textname.setText(TextUtils.isEmpty(gamep.getAttributeName()) ? ""
                : gamep.getAttributeName());
        // 按游戏属性设置输入框类型与长度，这两个属性的长度为30
        if (TextUtils.equals("289bcbbe-aa03-4892-a69b-09afaef62802",
                gamep.getAttributeID())
                ||TextUtils.equals("51ba2e12-d3ce-4a60-9e5d-730c83243537",
                gamep.getAttributeID()) ) {
            textnum.setInputType(InputType.TYPE_CLASS_TEXT);// 设置输入框文字
            textnum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    30)});// 设置输入框长度
        } else {
            if (TextUtils.equals(gamep.getAttributeName(), "起租时间(小时)")) {
                textnum.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置输入框数字
                textnum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        3)});// 设置输入框长度
            }else if(TextUtils.equals(gamep.getAttributeName(), "平台账号")){
                textnum.setInputType(InputType.TYPE_CLASS_TEXT);// 设置输入框
                textnum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        100)});// 设置输入框长度
            }else if(TextUtils.equals(gamep.getAttributeName(), "平台密码")){
                textnum.setInputType(InputType.TYPE_CLASS_TEXT);// 设置输入框
                textnum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        100)});// 设置输入框长度
            } else {
                textnum.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置输入框数字
                textnum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        8)});// 设置输入框长度
            }
        }
        textnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every edit writes into the same GameProperties object held in
                // gamePropertiesList, so Send and getObj read values from there without touching
                // the views.
                gamep.setFillValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Rows are appended in the order handler message 4 walks gamePropertiesList.
        game_attribute_ll.addView(view);//属性输入框
    }
    private void creatMoreView(){
        View view = LayoutInflater.from(this).inflate(R.layout.add_attribute,
                null);
        Button xzwq_bt,ckxz_bt;
        xzwq_bt=(Button)view.findViewById(R.id.xzwq_bt);
        ckxz_bt=(Button)view.findViewById(R.id.ckxz_bt);
        xzwq_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current equipment list; the edited list comes back through
                // onActivityResult with request code 5.
                Intent intent = new Intent(PostTwoActivity.this,SelectEquipmentActivity.class);
                intent.putExtra("list",(Serializable) list);
                startActivityForResult(intent,5);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
            }
        });
        ckxz_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing the selection is blocked until a selection has returned with XZ true.
                if(!XuanZe){
                    ToastUtils.showShort("请先选择装备");
                }else{
                    Intent intent = new Intent(PostTwoActivity.this, CheckEquipmentActivity.class);
                    intent.putExtra("list",(Serializable)list);
                    BackUtils.startActivity(PostTwoActivity.this, intent);
                }
            }
        });
        // This block is added after every attribute row, and only when the equipment list was
        // non-empty while message 4 was handled.
        game_attribute_ll.addView(view);//添加装备框
    }
    //下拉列表
    private void creatDownView(int index, final GameProperties gamep,
                               final List<GameAttribute> list) {
        // Send compares against this exact spelling, so "Dowm" must match there for the row to be
        // validated.
        gamep.setType("Dowm");
        View view = LayoutInflater.from(this).inflate(
                R.layout.game_attribute_select, null);
        TextView gamedown_name = (TextView) view
                .findViewById(R.id.gamedown_name_tv);
        LinearLayout gamedown_layout = (LinearLayout) view
                .findViewById(R.id.gamedown_name_ll);
        final TextView gamedown_dan = (TextView) view
                .findViewById(R.id.gamedown_dan_tv);
        ImageView updowm_img = (ImageView) view.findViewById(R.id.updowm_img);
        updowm_img.setImageResource(R.mipmap.down);
        gamedown_name.setText(TextUtils.isEmpty(gamep.getAttributeName()) ? ""
                : gamep.getAttributeName());
        gamedown_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared gamelist is cleared and refilled with this row's own options, so the
                // picker shows the right choices even after other dropdowns were opened.
                gamelist.clear();
                gamelist.addAll(getlist(list));
                final GameSelect gameSelect = new GameSelect(PostTwoActivity.this,
                        gamelist);
                gameSelect.show(new GameSelect.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int postion, View view) {
                        if (postion == 0) {
                            gamedown_dan.setText(gameSelect.getName());
                            // Both the display value and the option id are stored, since getObj
                            // sends the id as GameAttributeValueID.
                            gamep.setFillValue(gameSelect.getName());
                            gamep.setId(gameSelect.getId());
                            Log.i("game", gameSelect.getName() + "----"
                                    + gameSelect.getId());
                        }
                    }
                });
            }
        });
        game_attribute_ll.addView(view);
    }

    private ArrayList<Item> getlist(List<GameAttribute> list) {
        // Maps each option's value to an Item name and its value id to the Item id, keeping the
        // server order.
        ArrayList<Item> gamelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setName(list.get(i).getGameAttributeValue());
            item.setId(list.get(i).getGameAttributeValueID());
            gamelist.add(item);
        }
        return gamelist;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the application-wide photo list so a later screen starts without this screen's
        // picks.
        MyApplication.getInstance().tempSelectBitmap.clear();
    }

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                // Message codes: 1 hides the loading dialog, 2 starts the product insert after an
                // upload, 3 handles a successful insert, 4 builds the attribute rows, 5 stores the
                // equipment list and 9 re-enables the next button.
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // A loading dialog is shown because the upload path did not show one before
                    // SubmitData closes it with message 1.
                    CustomLoadingDailog.show(PostTwoActivity.this);//刷新数据加的弹框
                    SubmitData();
                    break;
                case 3:
                    // When ErrorReparation is "1" and the cached balance is at least 5, 5.0 is
                    // subtracted locally and a "User_refresh" broadcast is sent. Example: "12.5"
                    // becomes "7.5"; a balance of "3" is left unchanged.
                    if(TextUtils.equals(ErrorReparation,"1")){
                        if(Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())>=5){
                            //账户余额有错误赔偿金额 扣除五钻之后刷新余额
                            MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(""+DoubleUtils.sub(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance(),"5.0"));
                            Intent intent = new Intent();
                            intent.setAction("User_refresh");
                            MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                        }
                    }
                    // Step three opens after every successful insert, whether or not a deduction
                    // happened.
                    Intent intent = new Intent(PostTwoActivity.this,PostThreeActivity.class);
                    BackUtils.startActivity(PostTwoActivity.this,intent);
                    break;
                case 4:
                    List<GameProperties> lists = (List<GameProperties>) msg.obj;
                    gamePropertiesList.clear();
                    gamePropertiesList.addAll(lists);
                    int len = gamePropertiesList.size();
                    for (int i = 0; i < len; i++) {
                        // A value string longer than 5 characters is parsed as dropdown options,
                        // while anything shorter, including "", becomes a text input row.
                        if (gamePropertiesList.get(i).getValue().length() > 5) {
                            List<GameAttribute> datalist = GameAttribute
                                    .getclazz(gamePropertiesList.get(i)
                                            .getValue());
                            creatDownView(i, gamePropertiesList.get(i), datalist);
                        } else {
                            creatView(gamePropertiesList.get(i));
                        }
                    }
                    // Depends on message 5 having already been handled, which the sending order in
                    // getData ensures.
                    if(list!=null&&list.size()>0){
                        creatMoreView();
                    }


                    break;
                case 5:
                    List<GameProperties>lists2 = (List<GameProperties>) msg.obj;
                    // The list is replaced in place rather than reassigned, because the equipment
                    // buttons pass this same object.
                    list.clear();
                    list.addAll(lists2);
                    break;
                case 9:
                    // Restores the blue background, white text and clickability that Send removed.
                    post.setBackgroundResource(R.drawable.buttom_blue_all);
                    post.setTextColor(ContextCompat.getColor(PostTwoActivity.this, R.color.white));
                    post.setEnabled(true);//设置点击效果
                    break;
                default:
                    break;
            }
        }
    };

    public void onResume() {
        super.onResume();
        // Page start and resume here pair with the page end and pause calls in onPause, so
        // analytics time this screen per visit.
        MobclickAgent.onPageStart("PostTwoActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PostTwoActivity");
        MobclickAgent.onPause(this);
    }

}
