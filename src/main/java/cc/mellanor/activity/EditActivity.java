/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex, birthday, city and
 * introduction), which is held in MyApplication's shared user info. initUI copies each value into
 * a working field and a label. Pickers, dialogs and NameEditActivity results change only those
 * working fields. Saving runs an optional avatar upload and then the profile update, and the
 * handler chains the steps on the main thread. Only a successful update writes the working fields
 * back into the shared user info, and leaving the screen compares the working fields with that
 * shared info before asking whether to discard edits.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.PhoneFile;
import cc.mellanor.response.Picture;
import cc.mellanor.utils.AddressDialog;
import cc.mellanor.utils.AddressList;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.BankcardDialog;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.FileUtils;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PictureDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.mellanor.utils.TimeSelectorDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditActivity extends BaseActivity {

    @ViewInject(R.id.portraits)
    private ImageView portraits;

    @ViewInject(R.id.nick_name)
    private TextView nick_name;

    @ViewInject(R.id.sex)
    private TextView sex;

    @ViewInject(R.id.birthday)
    private TextView birthday;

    @ViewInject(R.id.city)
    private TextView city;

    @ViewInject(R.id.intro)
    private TextView intro;

    @ViewInject(R.id.portraits_set)
    private RelativeLayout portraits_set;

    @ViewInject(R.id.nick_set)
    private RelativeLayout nick_set;

    @ViewInject(R.id.sex_set)
    private RelativeLayout sex_set;

    @ViewInject(R.id.birthday_set)
    private RelativeLayout birthday_set;

    @ViewInject(R.id.resident_set)
    private RelativeLayout resident_set;

    @ViewInject(R.id.intro_set)
    private RelativeLayout intro_set;

    @ViewInject(R.id.authentication_text)
    private TextView authentication_text;


    /**
     * Bare file name (current millis plus ".jpg") of the avatar image under Constant.cacheDir. It
     * is set before the camera or gallery is launched and read again when the crop returns, so
     * every step points at the same file.
     */
    private String Photo = "";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The camera,
     * gallery, crop, nickname editor and introduction editor each need a distinct value here.
     */
    private static int Camera_Data = 0x01;

    private static int Photo_Data = 0x02;

    private static int PHOTORESOULT = 0x03;

    private static int NameEdit = 0x04;

    private static int PersonalEdit = 0x05;

    /**
     * Files handed to the upload call; it holds at most the latest cropped picture.
     */
    private ArrayList<Picture> photolist = new ArrayList<>();

    /**
     * Full local path of the cropped avatar. A non-empty value makes getSave upload the picture
     * before updating the profile.
     */
    private String imageUrl;

    private Intent intent;

    /**
     * Working copies of the editable fields. getChange compares them with the shared user info,
     * and getUpdataUserInfo sends them to the server.
     */
    private String NikeName;

    private String sexselect;

    private String Birthday;

    private String HomeTown;

    private String Introduce;


    //保存服务器返回的图片地址
    private String PhonePath;

    //记录事件 判断图片的存在确定提交服务器状态

    private int PhoneFlag = 1;

    @ViewInject(R.id.authentication_set)
    private RelativeLayout authentication_set;


    @ViewInject(R.id.beater_authentication_set)
    private LinearLayout beater_authentication_set;

    @ViewInject(R.id.beater_authentication_text)
    private TextView beater_authentication_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);
        // xUtils fills every @ViewInject field and binds the @Event handler here, so the field
        // views are null until this call and the three init steps must run after it.
        x.view().inject(this);
        initTitle();
        initUI();
        initData();
    }

    /**
     * Fills the labels from the shared user info, with a prompt text for each empty value. It
     * seeds the working fields with the raw values, including empty or null ones, so that
     * getChange sees no edits right after opening. PhonePath keeps the current avatar address, so
     * a save without a new picture sends it back unchanged.
     */
    private void initUI() {
        getUI();
        if(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getHeadImg())){
            portraits.setImageResource(R.mipmap.default_avatar);
        }else{
            PhonePath=MyApplication.getInstance().user.SYS_APP_UserInfo.getHeadImg();
            ImageLoaderUtils.getInstance(this, 360).loadImage(MyApplication.getInstance().user.SYS_APP_UserInfo.getHeadImg(), ImageLoaderUtils.getOptions(R.mipmap.touxiang_img, R.mipmap.touxiang_img, 360), portraits);
        }
        nick_name.setText(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getNickName()) ? "请填写昵称" : MyApplication.getInstance().user.SYS_APP_UserInfo.getNickName());
        NikeName = MyApplication.getInstance().user.SYS_APP_UserInfo.getNickName();
        sexselect = MyApplication.getInstance().user.SYS_APP_UserInfo.getSex();
        if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getSex())) {
            sex.setText("性别选择后不可修改");
        } else {
            // A non-empty sex must parse as an integer or parseInt throws. "1" shows 男, and any
            // other number, such as the "0" written by getSexSelect, shows 女.
            sex.setText(Integer.parseInt(MyApplication.getInstance().user.SYS_APP_UserInfo.getSex()) == 1 ? "男" : "女");
        }
        birthday.setText(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBirthday()) ? "请选择生日" : MyApplication.getInstance().user.SYS_APP_UserInfo.getBirthday());
        Birthday = MyApplication.getInstance().user.SYS_APP_UserInfo.getBirthday();
        city.setText(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getHomeTown()) ? "请选择城市" : MyApplication.getInstance().user.SYS_APP_UserInfo.getHomeTown());
        HomeTown = MyApplication.getInstance().user.SYS_APP_UserInfo.getHomeTown();
        intro.setText(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getIntroduction()) ? "请填写个人简介" : MyApplication.getInstance().user.SYS_APP_UserInfo.getIntroduction());
        Introduce = MyApplication.getInstance().user.SYS_APP_UserInfo.getIntroduction();
    }

    /**
     * Maps the certification status codes "0", "1", "2" and "-1" to their labels. Any other value,
     * including null, leaves the label text as it was.
     */
    private void getUI() {
        if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0")) {
            authentication_text.setText("未认证");
        } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
            authentication_text.setText("待审核");
        } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
            authentication_text.setText("已认证");
        } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
            authentication_text.setText("审核失败");
        }
    }


    /**
     * The right title button starts the save, and the left arrow runs the same unsaved-changes
     * check as the back key.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的资料");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.ly_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("保存");
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSave();
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChange();
            }
        });
    }

    /**
     * Leaves at once only when no new avatar was cropped (PhoneFlag is not 2) and every working
     * field equals its shared value; TextUtils.equals treats two nulls as equal. Otherwise it
     * shows the discard prompt through LoginPrompt.getDialog0.
     */
    private void getChange() {
        if ((PhoneFlag != 2) &&
                (TextUtils.equals(NikeName, MyApplication.getInstance().user.SYS_APP_UserInfo.getNickName())) &&
                (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getSex(), sexselect)) &&
                (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getBirthday(), Birthday)) &&
                (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHomeTown(), HomeTown)) &&
                (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getIntroduction(), Introduce))) {
            BackUtils.onBack(this);
        } else {
            LoginPrompt.getDialog0(this, "资料已改动,是否放弃编辑", "确定", "取消");
        }
    }

    @Override
    public void onBackPressed() {
        getChange();
    }


    /**
     * Shows the loading dialog, which stays up until handler message 1 dismisses it. With a
     * cropped image the upload runs first and reaches the update through message 2; without one
     * the update runs at once.
     */
    private void getSave() {
        CustomLoadingDailog.show(this);
        if (!TextUtils.isEmpty(imageUrl)) {
            getCommitpicture();
        } else {
            getUpdataUserInfo();
        }
    }


    /**
     * xUtils routes clicks on these seven rows here. Nickname and introduction open
     * NameEditActivity with the current value under "Num" and a "Wherepager" tag naming the field,
     * and onActivityResult reads the reply from the lowercase "num" extra.
     */
    @Event(value = {R.id.portraits_set, R.id.nick_set, R.id.sex_set, R.id.birthday_set, R.id.resident_set, R.id.intro_set, R.id.authentication_set})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.portraits_set://头像
                setpicture();
                break;
            case R.id.nick_set://昵称
                intent = new Intent(EditActivity.this, NameEditActivity.class);
                intent.putExtra("Wherepager", "Nike");
                intent.putExtra("Num", NikeName);
                startActivityForResult(intent, NameEdit);
                overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
                break;
            case R.id.sex_set:
                getSexSelect();
                break;
            case R.id.birthday_set:
                getTime();
                break;
            case R.id.resident_set://城市
                getAddress();
                break;
            case R.id.intro_set://个人简介
                intent = new Intent(EditActivity.this, NameEditActivity.class);
                intent.putExtra("Wherepager", "Personal");
                intent.putExtra("Num", Introduce);
                startActivityForResult(intent, PersonalEdit);
                overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
                break;
            case R.id.authentication_set://认证

                intent = new Intent(EditActivity.this, CertificationActivity.class);
                BackUtils.startActivity(this, intent);
                break;
        }
    }

    private ArrayList<Item> mProvincelist = new ArrayList<>();
    private ArrayList<Item> mCitylist = new ArrayList<>();

    /**
     * The province list loads once. The city list also loads once, for the first province only,
     * and the dialog opens on index 0 for both. The choice is saved as the province name followed
     * directly by the city name, with no separator.
     */
    private void getAddress() {
        if (mProvincelist == null || mProvincelist.size() <= 0) {
            mProvincelist.addAll(AddressList.getProvinces(this));
        }
        String defaultProvince = mProvincelist.get(0).getName();
        if (mCitylist == null || mCitylist.size() <= 0) {
            mCitylist.addAll(AddressList.getCityByProvince(this, defaultProvince));
        }
        final AddressDialog addressDialog = new AddressDialog(this, mProvincelist, mCitylist, 0, 0);
        addressDialog.show(new AddressDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                city.setText(addressDialog.getProvinceName() + addressDialog.getCityWvName());
                HomeTown = addressDialog.getProvinceName() + addressDialog.getCityWvName();
            }
        });
    }


    /**
     * Wheel positions and item lists for the birthday picker. The year and month lists are filled
     * once and reused, while the day list is rebuilt each time the picker opens.
     */
    private int currYearIdex = -1;
    private int currMonthIdex = -1;
    private int currDayIdex = -1;
    private Calendar c = null;
    private ArrayList<Item> yearArray = new ArrayList<>();
    private ArrayList<Item> monthArray = new ArrayList<>();
    private ArrayList dayArray = null;

    /**
     * Takes a fresh Calendar on each call, so the picker always starts on today's date.
     */
    private void getTime() {
        c = Calendar.getInstance();
        if (yearArray == null || yearArray.size() <= 0) {
            yearArray.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        if (monthArray == null || monthArray.size() <= 0) {
            monthArray.addAll(TimeSelectorDialog.getDayArray(12));
        }
        setDefaultValue();
    }

    /**
     * 默认 为当前时间
     */
    private void setDefaultValue() {
        currYearIdex = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR) + "", yearArray);
        // Calendar.MONTH counts from 0, hence the +1: in March it returns 2, and the lookup
        // searches monthArray for "3".
        currMonthIdex = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", monthArray);
        // The day list is sized from TimeSelectorDialog.getDay for the current year and month, so
        // the default day index is looked up in a list of matching length.
        int days = TimeSelectorDialog.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        dayArray = TimeSelectorDialog.getDayArray(days);
        currDayIdex = TimeSelectorDialog.getNumData(c.get(Calendar.DAY_OF_MONTH) + "", dayArray);

        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this, yearArray, monthArray, dayArray, currYearIdex, currMonthIdex, currDayIdex, "EditActivity");
        selectorDialog.show(new TimeSelectorDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                // Only position 0 applies the choice. The date is stored as year, month and day
                // joined with hyphens, the same string that the label shows.
                if (postion == 0) {
                    birthday.setText(selectorDialog.getYeaers() + "-" + selectorDialog.getMonths() + "-" + selectorDialog.getDay());
                    Birthday = selectorDialog.getYeaers() + "-" + selectorDialog.getMonths() + "-" + selectorDialog.getDay();
                }
            }
        });
    }

    private ArrayList<Item> list = new ArrayList<>();

    /**
     * Builds the two options for the sex dialog. Their ids "1" and "2" are not what gets saved.
     */
    private void initData() {
        Item item = new Item();
        item.setId("1");
        item.setName("男");
        list.add(item);

        Item item1 = new Item();
        item1.setId("2");
        item1.setName("女");
        list.add(item1);
    }


    private void getSexSelect() {
        final BankcardDialog bankcardDialog = new BankcardDialog(this, list);
        bankcardDialog.show(new BankcardDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                // The saved code comes from the chosen name: 男 gives "1" and any other name gives
                // "0", which matches how initUI reads the value back.
                if (postion == 0) {
                    sex.setText(TextUtils.isEmpty(bankcardDialog.getname()) ? "" : bankcardDialog.getname());
                    if (TextUtils.equals(bankcardDialog.getname(), "男")) {
                        sexselect = "1";
                    } else {
                        sexselect = "0";
                    }
                }
            }
        }, 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 resumes the camera path and code 1006 the gallery path once the first
        // permission is granted. An empty or denied result does nothing, so the user has to tap
        // again.
        if (requestCode == 1001) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCamera();
            }
        } else if (requestCode == 1006) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhoto();
            }
        }
    }

    /**
     * 选择图片的方式
     */
    private void setpicture() {
        new PictureDialog(this).show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                switch (postion) {
                    case 0://拍照
                        // When StoragePermissions.getVersionSDK is true and getPermissions returns
                        // false, the flow stops here and can continue later from
                        // onRequestPermissionsResult.
                        if (StoragePermissions.getVersionSDK() && !StoragePermissions.getPermissions(EditActivity.this, 1)) {
                            return;
                        }
                        getCamera();
                        break;
                    case 1://本地
                        if (StoragePermissions.getVersionSDK() && !StoragePermissions.getPermissions(EditActivity.this, 6)) {
                            return;
                        }
                        getPhoto();
                        break;
                }
            }
        });
    }

    private void getCamera() {
        // A fresh millisecond-based name for each shot keeps the files apart. The camera writes
        // the full image to this cache file.
        Photo = System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(Constant.cacheDir, Photo));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);        //调用系统拍照功能
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Camera_Data);
    }

    /**
     * 相册
     */
    private void getPhoto() {
        if (FileUtils.sdCardExist()) {
            // The name is chosen now because the crop that follows writes its output into
            // Constant.cacheDir under this name.
            Photo = System.currentTimeMillis() + ".jpg";
            Intent intent1 = new Intent(Intent.ACTION_PICK, null);       //调用本地相册功能
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent1, Photo_Data);
        } else {
            ToastUtils.showShort("无法使用图片功能,请先插入sd卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves every working field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == Camera_Data) {//拍照跳转到裁剪
                File picturefile = new File(Constant.cacheDir, Photo);
                // The photo is cropped in place: the input and output are the same cache file.
                openSystemZoomImage(Uri.fromFile(picturefile), Uri.fromFile(picturefile));
            } else if (requestCode == Photo_Data) {//相册跳转到裁剪
                if (data != null) {
                    openSystemZoomImage(data.getData(), Uri.fromFile((new File(Constant.cacheDir, Photo))));
                }
            } else if (requestCode == PHOTORESOULT) {//裁剪返回图片
                if (data != null) {
                    // Reaching this branch means a crop finished. PhoneFlag 2 marks the avatar as
                    // changed for getChange, and setting imageUrl makes getSave upload it.
                    imageUrl = Constant.cacheDir + "/" + Photo;
                    ImageLoaderUtils.getInstance(this, 360).loadImage("file:///" + imageUrl, portraits);
                    Picture picture = new Picture();
                    picture.setName(Photo);
                    picture.setPath(imageUrl);
                    // Only the latest crop is kept, so the upload sends the picture just chosen.
                    photolist.clear();
                    photolist.add(picture);
                    PhoneFlag = 2;
                }
            } else if (requestCode == NameEdit) {//昵称
                // The editor's reply is taken as it is, including an empty string.
                NikeName = data.getStringExtra("num");
                nick_name.setText(NikeName);
            } else if (requestCode == PersonalEdit) {//个人简介
                Introduce = data.getStringExtra("num");
                intro.setText(Introduce);
            }
        }
    }

    /**
     * Asks the system crop screen for a square 1:1 crop scaled to 100 dp per side, converted to
     * pixels. Because return-data is false, the JPEG is written to output_uri instead of being
     * returned in the intent, and the result comes back under PHOTORESOULT.
     */
    private void openSystemZoomImage(Uri uri, Uri output_uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//设置宽高比
        intent.putExtra("aspectY", 1);//设置宽高比

        intent.putExtra("outputX", ScreenUtils.dip2px(this, 100));
        intent.putExtra("outputY", ScreenUtils.dip2px(this, 100));
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output_uri);
        startActivityForResult(intent, PHOTORESOULT);
    }


    /**
     * Network callbacks post numbered messages here. 1 hides the loading dialog, 2 moves from a
     * finished upload on to the profile update, and 3 broadcasts the "Personal" action and leaves
     * the screen after a successful save.
     */
    private BaseHandler handler=new BaseHandler(this) {
        @Override
        public void handleMessage(final Message msg, int what) {
            switch (msg.what){
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    getUpdataUserInfo();
                    break;
                case 3:
                    Intent intent=new Intent();
                    intent.setAction("Personal");
                    sendBroadcast(intent);
                    BackUtils.onBack(EditActivity.this);
                    break;
            }
        }
    };


    /**
     * Uploads photolist as the "HeadImg" file for the current user. When offline or on error, the
     * loading dialog is hidden and a toast is shown. On success the first returned path replaces
     * PhonePath before the update runs, and an empty or null result list sends no message.
     */
    private void getCommitpicture() {
        if (!NetWorkUtils.isConnectInternet(EditActivity.this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getFileUpLoad(UserManager.getUserID(), "HeadImg", photolist, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    List<PhoneFile> lists = PhoneFile.getclazz2(baseResponse.getContent());
                    if (lists != null && lists.size() > 0) {
                        PhonePath = lists.get(0).getFilePath();
                        handler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Errors are also reported to the analytics service under Constant.NetworkID, with
                // a tag naming the upload call.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Tx_PostFileUpLoad"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends every working field plus PhonePath in one request. Message 1 goes out before the
     * response code is checked, so the loading dialog closes on both outcomes. Only on success are
     * the values copied into the shared user info, which makes getChange see no edits afterwards,
     * and message 3 then closes the screen.
     */
    private void getUpdataUserInfo() {
        if (!NetWorkUtils.isConnectInternet(EditActivity.this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getUpDataUserInfo(UserManager.getUserID(), PhonePath, NikeName, sexselect, Birthday, HomeTown, Introduce, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    ToastUtils.showShort("保存成功");
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setNickName(NikeName);
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setSex(sexselect);
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setBirthday(Birthday);
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setHomeTown(HomeTown);
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setIntroduction(Introduce);
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setHeadImg(PhonePath);
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // The tag names the profile update call, so analytics can tell this failure apart
                // from an upload failure.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ModifyUserInfo"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the certification label each time the screen comes back, for example from
        // CertificationActivity opened from the certification row.
        getUI();
        MobclickAgent.onPageStart("EditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume began, which keeps the analytics start and end calls
        // paired.
        MobclickAgent.onPageEnd("EditActivity");
        MobclickAgent.onPause(this);
    }
}
