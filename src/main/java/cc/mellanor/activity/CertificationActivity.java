/*
 * Shows and submits the user's real-name verification: name, ID type, ID number and up to three
 * photos (ID front, ID back, self). On create it injects views, sets up the title bar, sizes the
 * three photo tiles, then fills the form from the cached user info in MyApplication, choosing
 * editable or read-only by the HasCertificate status string. Tapping a tile records the slot in
 * Img and opens PictureDialog; the picked image is shown, uploaded alone, and the server path
 * returned is kept in Path1, Path2 or Path3. Commit validates and sends the comma-joined paths,
 * and network callbacks drive the loading dialog, tile labels and navigation through handler
 * message codes.
 */
package cc.mellanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.photo.ChooseAlbumActivity;
import cc.mellanor.response.PhoneFile;
import cc.mellanor.response.Picture;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PictureDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 实名认证
 *
 */
public class CertificationActivity extends BaseActivity {

    @ViewInject(R.id.commit_bt)
    private Button commit_bt;
    @ViewInject(R.id.name_et)
    private EditText name_et;
    @ViewInject(R.id.idcard_type_tv)
    private TextView idcard_type_tv;
    @ViewInject(R.id.idcard_number_tv)
    private TextView idcard_number_tv;
    @ViewInject(R.id.idcard_front_rl)
    private RelativeLayout idcard_front_rl;
    @ViewInject(R.id.idcard_back_rl)
    private RelativeLayout idcard_back_rl;
    @ViewInject(R.id.myself_rl)
    private RelativeLayout myself_rl;
    @ViewInject(R.id.idcard_front_img)
    private ImageView idcard_front_img;
    @ViewInject(R.id.idcard_back_img)
    private ImageView idcard_back_img;
    @ViewInject(R.id.idcard_front_tv)
    private TextView idcard_front_tv;
    @ViewInject(R.id.idcard_back_tv)
    private TextView idcard_back_tv;
    @ViewInject(R.id.idcard_pic_ll)
    private LinearLayout idcard_pic_ll;

    @ViewInject(R.id.myself_img)
    private ImageView myself_img;
    @ViewInject(R.id.myself_tv)
    private TextView myself_tv;
    /**
     * Path1, Path2 and Path3 hold the server paths for the front, back and self slots, filled
     * either by splitting the cached CertificateImg or by upload responses; Commit requires the
     * first two and joins them for submission.
     */
    private String PhonePath, Path2, Path3, Path1;
    /**
     * CardNum comes from the cached certificate or from the NameEditActivity result; Name is
     * re-read from name_et on each Commit.
     */
    private String CardNum, Name;
    /**
     * Holds -1, 1 or 2 from the cached type, but getCommit forces it to 1 before submitting.
     */
    private int CardType;

    /**
     * File name of the current camera capture, kept so onActivityResult can locate the file the
     * camera wrote.
     */
    private String Photo;
    /**
     * Slot the next picked image belongs to: 1 front, 2 back, 3 self; 0 until a tile is tapped, in
     * which case getphoto does nothing.
     */
    private int Img = 0;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 camera, 2
     * album, 6 ID number editor.
     */
    private static int Camera_Data = 1;
    private static int Photo_Data = 2;
    private static int IdCard = 6;

    /**
     * Holds exactly one Picture per upload, since getphoto clears it before adding the current
     * image.
     */
    private ArrayList<Picture> photolist = new ArrayList<Picture>();
    /**
     * Files returned by the last successful upload; only the first entry is read.
     */
    private ArrayList<PhoneFile> FileList = new ArrayList<PhoneFile>();


    /**
     * Injection must run before initTitle, initUI and getUI, because all three touch the injected
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        x.view().inject(this);
        initTitle();
        initUI();
        getUI();
    }

    /**
     * Status "2" gives a fully read-only view with a masked number; "0" or "-1" leaves the form
     * editable; any other value, such as "1", shows saved data read-only with a toast.
     */
    private void getUI() {

        if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
            //经过实名身份认证
            name_et.setEnabled(false);
            if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getRealName())) {
                Name = MyApplication.getInstance().user.SYS_APP_UserInfo.getRealName();
                name_et.setText(Name);
            }

            CardType = 1;
            idcard_type_tv.setText("身份证");
            idcard_pic_ll.setVisibility(View.GONE);
            commit_bt.setVisibility(View.GONE);
            String str = MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificate();
            if (!TextUtils.isEmpty(str)) {
                // Keeps the first six and last four characters with eight dots between, so an
                // 18-character number shows 6 + 8 + 4 characters.
                String cardnum = str.substring(0, 6) + "●●●●●●●●" + str.substring(str.length() - 4, str.length());
                idcard_number_tv.setText(cardnum);
            }
        } else {
            // The cached image string is the same comma-joined form getCommit sends; pieces beyond
            // the third are ignored, and missing pieces leave their Path fields unset.
            if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificateImg())) {
                PhonePath = MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificateImg();

                String[] str = PhonePath.split(",");
                for (int i = 0; i < str.length; i++) {
                    if (i == 0) {
                        Path1 = str[0];
                    } else if (i == 1) {
                        Path2 = str[1];
                    } else if (i == 2) {
                        Path3 = str[2];
                    }
                }
                // Previews use the server paths directly; with a single stored path only the front
                // tile gets an image source.
                ImageLoaderUtils.getInstance(this, 8).loadImage(Path1, idcard_front_img);
                ImageLoaderUtils.getInstance(this, 8).loadImage(Path2, idcard_back_img);
            }

            // Only these two states allow editing, matching the gate in getType.
            if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0") || TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
                name_et.setEnabled(true);
                commit_bt.setVisibility(View.VISIBLE);
                myself_img.setVisibility(View.VISIBLE);
                // Shows the placeholder when no self photo was stored, so the optional slot can
                // still be tapped.
                if (!TextUtils.isEmpty(Path3)) {
                    ImageLoaderUtils.getInstance(this, 8).loadImage(Path3, myself_img);
                } else {
                    myself_img.setImageResource(R.mipmap.myself);
                }
            } else {
                name_et.setEnabled(false);
                commit_bt.setVisibility(View.GONE);
                // In read-only states an empty self slot is hidden entirely instead of showing the
                // placeholder.
                if (TextUtils.isEmpty(Path3)) {
                    myself_img.setVisibility(View.GONE);
                } else {
                    ImageLoaderUtils.getInstance(this, 8).loadImage(Path3, myself_img);
                }
                if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
                    ToastUtils.showShort("审核中，不能够修改");
                } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
                    ToastUtils.showShort("审核通过后，不能够修改");
                }
            }

            if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getRealName())) {
                Name = MyApplication.getInstance().user.SYS_APP_UserInfo.getRealName();
                name_et.setText(Name);
            }

            // Maps the stored type string to CardType and its label; any other value leaves both
            // untouched.
            if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificateType(), "-1")) {
                CardType = -1;
                idcard_type_tv.setText("请选择证件类型");
            } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificateType(), "1")) {
                CardType = 1;
                idcard_type_tv.setText("身份证");
            } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificateType(), "2")) {
                CardType = 2;
                idcard_type_tv.setText("其他");
            }
            if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificate())) {
                CardNum = MyApplication.getInstance().user.SYS_APP_UserInfo.getCertificate();
                idcard_number_tv.setText(CardNum);
            }
        }


    }

    /**
     * Tile side is the screen width minus 40dp minus 40px, split in three; e.g. 1080px at density
     * 3 gives (1080 - 120 - 40) / 3 = 306px square tiles. The back and self tiles share lp1, both
     * with a 20px left margin.
     */
    private void initUI() {
        int Width = (ScreenUtils.getScreenWidth(CertificationActivity.this) - ScreenUtils.dip2px(CertificationActivity.this, 40) - 40) / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Width, Width);
        idcard_front_rl.setLayoutParams(lp);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(Width, Width);
        lp1.setMargins(20, 0, 0, 0);
        idcard_back_rl.setLayoutParams(lp1);
        lp1.setMargins(20, 0, 0, 0);
        myself_rl.setLayoutParams(lp1);
    }

    /**
     * Builds the title bar; the left arrow routes through BackUtils like the hardware back key.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("实名认证");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(CertificationActivity.this, Constant.getColor));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CertificationActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Maps each clickable view to a getType code: 1 to 3 photo slots, 4 submit, 5 type, 6 number.
     */
    @Event({R.id.commit_bt, R.id.idcard_type_ll, R.id.idcard_number_ll, R.id.idcard_front_img, R.id.idcard_back_img, R.id.myself_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.commit_bt:
                getType(4);
                break;
            case R.id.idcard_type_ll:
                getType(5);
                break;
            case R.id.idcard_number_ll:
                getType(6);
                break;
            case R.id.idcard_front_img:
                getType(1);
                break;
            case R.id.idcard_back_img:
                getType(2);
                break;
            case R.id.myself_img:
                getType(3);
                break;

        }
    }

    /**
     * Every action runs only while status is "0" or "-1"; otherwise the user gets a review-state
     * toast and nothing opens. Code 5 currently has no action.
     */
    private void getType(int Type) {
        if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0") || TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
            if (Type == 1) {
                setpicture();
                // Img is set after the dialog is shown, but the choice and its result arrive
                // later, so the slot is recorded before getphoto reads it.
                Img = 1;
            } else if (Type == 2) {
                setpicture();
                Img = 2;
            } else if (Type == 3) {
                setpicture();
                Img = 3;
            } else if (Type == 4) {
                //提交
                Commit();
            } else if (Type == 5) {
                //证件类型
            } else if (Type == 6) {
                //证件号
                Intent intent = new Intent(this, NameEditActivity.class);
                // The editor gets the mode tag and current number, and returns the new one as
                // extra "num" under request code IdCard.
                intent.putExtra("Wherepager", "Certification");
                intent.putExtra("Num", CardNum);
                startActivityForResult(intent, IdCard);
                CertificationActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        } else {
            if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
                ToastUtils.showShort("审核中，不能够修改");
            } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
                ToastUtils.showShort("审核通过后，不能够修改");
            }
        }

    }

    /**
     * Checks run in order name, number, front path, back path, stopping at the first gap with its
     * own toast; the number check reads the shown text, and the self photo is optional.
     */
    private void Commit() {
        Name = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(Name)) {
            ToastUtils.showShort("请填写姓名");
        } else {
            if (TextUtils.isEmpty(idcard_number_tv.getText())) {
                ToastUtils.showShort("请填写证件号");
            } else {

                if (TextUtils.isEmpty(Path1)) {
                    ToastUtils.showShort("请上传身份证正面照");
                } else {
                    if (TextUtils.isEmpty(Path2)) {
                        ToastUtils.showShort("请上传身份证反面照");
                    } else {
                        // The loading dialog shown here is dismissed by handler message 1 from
                        // getCommit on every outcome.
                        CustomLoadingDailog.show(this);
                        // Joins server paths as "front,back" or "front,back,self", the format
                        // getUI splits on reopening.
                        if (TextUtils.isEmpty(Path3)) {
                            getCommit(Path1 + "," + Path2);
                        } else {
                            getCommit(Path1 + "," + Path2 + "," + Path3);
                        }
                    }
                }
            }
        }
    }

    /**
     * When the first permission in the result is granted, code 1001 resumes the camera and 1006
     * the album; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许使用
                getCamera();
            }
        } else if (requestCode == 1006) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许使用
                getXC();
            }
        }
    }

    /**
     * Dialog position 0 is the camera and 1 the album; when StoragePermissions.getVersionSDK() is
     * true and getPermissions returns false, the choice stops without opening anything.
     */
    private void setpicture() {
        PictureDialog builder = new PictureDialog(this);
        builder.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                switch (postion) {
                    case 0:
                        //拍照
                        if (StoragePermissions.getVersionSDK()) {
                            if (!StoragePermissions.getPermissions(CertificationActivity.this, 1)) {
                                return;
                            }
                        }
                        getCamera();
                        break;
                    case 1:
                        if (StoragePermissions.getVersionSDK()) {
                            //相册
                            if (!StoragePermissions.getPermissions(CertificationActivity.this, 6)) {
                                return;
                            }
                        }
                        getXC();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The album screen returns the chosen file's path in the "path" extra under Photo_Data.
     */
    private void getXC() {
        Intent intent = new Intent(CertificationActivity.this, ChooseAlbumActivity.class);
        startActivityForResult(intent, Photo_Data);
        CertificationActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * The file name is the current millisecond time, stored in Photo, and the camera writes the
     * full image to that file under Constant.cacheDir via EXTRA_OUTPUT.
     */
    private void getCamera() {
        Photo = System.currentTimeMillis() + ".jpg";
        uri = Uri.fromFile(new File(Constant.cacheDir + "/" + Photo));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Camera_Data);
    }

    Uri uri;

    /**
     * Non-OK results are ignored. Images over 100KB in whole kilobytes go through Bimp.getPath
     * with flag false; e.g. 150,000 bytes is 146KB and is processed, while 102,400 bytes is
     * exactly 100KB and is used as is with flag true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera_Data) {
                File file = new File(Constant.cacheDir + "/" + Photo);
                Log.e("图片大小", file.length() / 1024 + "");
                if (file.length() / 1024 > 100) {
                    getphoto(false, Bimp.getPath(file.getPath()));
                } else {
                    getphoto(true, file.getPath());
                }
            } else if (requestCode == Photo_Data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                        String path = data.getStringExtra("path");
                        File file = new File(path);
                        Log.e("图片大小", file.length() / 1024 + "");
                        if (file.length() / 1024 > 100) {
                            getphoto(false, Bimp.getPath(file.getPath()));
                        } else {
                            getphoto(true, file.getPath());
                        }
                    }
                }
            } else if (requestCode == IdCard) {
                // The edited number replaces CardNum and the shown text, which Commit checks.
                CardNum = data.getStringExtra("num");
                idcard_number_tv.setText(CardNum);
            }
        }
    }

    /**
     * Local paths of the last image picked for each slot, used only to build the Picture to
     * upload.
     */
    private String imageUrl1, imageUrl2, imageUrl3;

    /**
     * For flag true the bitmap is a 256-bound resize via Bimp.revitionImageSize, left null on
     * IOException; for false the already processed file is decoded directly. The matching tile
     * then shows the preview and label at once, before the upload result.
     */
    private void getphoto(Boolean flag, String path) {
        Bitmap bitmap = null;
        if (flag) {
            try {
                bitmap = Bimp.revitionImageSize(path, 256);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        // Clearing first keeps a single image per upload, which is why the response's first file
        // maps to this slot.
        photolist.clear();

        switch (Img) {
            case 1:
                imageUrl1 = path;
                File file = new File(path);
                Log.e("图片大小", file.length() / 1024 + "");
                idcard_front_img.setImageBitmap(bitmap);
                idcard_front_tv.setVisibility(View.VISIBLE);
                Picture picture1 = new Picture();
                picture1.setPath(imageUrl1);
                photolist.add(picture1);
                getCommitpicture(1);
                break;
            case 2:
                imageUrl2 = path;
                idcard_back_img.setImageBitmap(bitmap);
                idcard_back_tv.setVisibility(View.VISIBLE);
                Picture picture2 = new Picture();
                picture2.setPath(imageUrl2);
                photolist.add(picture2);
                getCommitpicture(2);
                break;
            case 3:
                imageUrl3 = path;
                myself_img.setImageBitmap(bitmap);
                myself_tv.setVisibility(View.VISIBLE);
                Picture picture3 = new Picture();
                picture3.setPath(imageUrl3);
                photolist.add(picture3);
                getCommitpicture(3);
                break;
        }
    }

    /**
     * flag is the slot number and rides on messages 4 and 5 so the handler updates the right tile.
     * When offline the upload is skipped, the dialog is dismissed and the tile is reset.
     */
    private void getCommitpicture(final int flag) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.obtainMessage(4, flag).sendToTarget();
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getFileUpLoad(UserManager.getUserID(), "CertificationImg", photolist, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse response = BaseResponse.getBaseResponse(result);
                    if (!response.isCode()) {
                        ToastUtils.showShort("图片上传失败");
                        handler.obtainMessage(4, flag).sendToTarget();
                    } else {
                        // A successful response with an empty or null file list changes nothing,
                        // leaving the preview shown but the slot's Path unchanged.
                        List<PhoneFile> Files = PhoneFile.getclazz2(response.getContent());
                        if (Files != null && Files.size() > 0) {
                            handler.obtainMessage(5, flag).sendToTarget();
                            FileList.clear();
                            FileList.addAll(Files);
                            // Only this slot's Path is replaced; the other slots keep their
                            // earlier server paths.
                            if (flag == 1) {
                                Path1 = FileList.get(0).getFilePath();
                            } else if (flag == 2) {
                                Path2 = FileList.get(0).getFilePath();
                            } else if (flag == 3) {
                                Path3 = FileList.get(0).getFilePath();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("图片上传失败");
                    handler.obtainMessage(4, flag).sendToTarget();
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Sm_PostFileUpLoad"));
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

    /**
     * Restores the placeholder and hides the label so the slot looks empty again; the slot's Path
     * field is left as it was.
     */
    private void getErr(int i) {
        if (i == 1) {
            idcard_front_img.setImageResource(R.mipmap.idcard_front);
            idcard_front_tv.setVisibility(View.GONE);
        } else if (i == 2) {
            idcard_back_img.setImageResource(R.mipmap.idcard_back);
            idcard_back_tv.setVisibility(View.GONE);
        } else if (i == 3) {
            myself_img.setImageResource(R.mipmap.myself);
            myself_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the label for the slot whose upload returned a file.
     */
    private void getSucceesed(int i) {
        if (i == 1) {
            idcard_front_tv.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            idcard_back_tv.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            myself_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends type "1" whatever CardType held. On success the cached user info is updated with
     * status "1", so reopening this screen shows it read-only under review, and message 3 moves
     * on; on failure the server message or a default toast is shown.
     */
    private void getCommit(final String Filepath) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            CardType = 1;
            BaseApi.getRealNameVerify(UserManager.getUserID(), Name, 1 + "", CardNum, Filepath, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    BaseResponse response = BaseResponse.getBaseResponse(result);
                    if (!response.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    } else {
                        MyApplication.getInstance().user.SYS_APP_UserInfo.setRealName(Name);
                        MyApplication.getInstance().user.SYS_APP_UserInfo.setCertificateType(CardType + "");
                        MyApplication.getInstance().user.SYS_APP_UserInfo.setCertificate(CardNum);
                        MyApplication.getInstance().user.SYS_APP_UserInfo.setCertificateImg(Filepath);
                        MyApplication.getInstance().user.SYS_APP_UserInfo.setHasCertificate("1");
                        handler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("RealNameVerify"));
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

    /**
     * Codes: 1 dismisses the loading dialog, 3 opens the completion screen, 4 and 5 reset or mark
     * the slot number carried in msg.obj.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1://取消动画
                    CustomLoadingDailog.dismiss();
                    break;
                case 3://提交成功
                    Intent intent2 = new Intent(CertificationActivity.this, CertificationCompleteActivity.class);
                    BackUtils.startActivity(CertificationActivity.this, intent2);
                    break;
                case 4://上传失败
                    int i4 = (int) msg.obj;
                    getErr(i4);
                    break;
                case 5://上传成功
                    int i5 = (int) msg.obj;
                    getSucceesed(i5);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Page timing starts here and ends in onPause, so each visit is counted once.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CertificationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificationActivity");
        MobclickAgent.onPause(this);
    }
}
