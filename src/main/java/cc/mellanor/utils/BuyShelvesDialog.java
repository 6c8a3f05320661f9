/*
 * Runs a purchase flow in a bottom dialog for a goods rack rented by day, week or month. The count
 * stays between 1 and 5, and the total is count times the unit price. Tapping the goods row opens
 * a product picker, and the host hands the chosen item back through getdata. Paying requires a
 * saved pay password and a product id; a centred six-cell password box then sends an AES-encoded
 * password to the buy request. A success stores the returned rack id, posts message 4 to bind the
 * product to it, and on bind success message 5 closes the host activity with RESULT_OK. All
 * network callbacks report back through the handler's message codes.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.BandShelvesActivity;
import cc.mellanor.activity.ForgetPayPasswordActivity;
import cc.mellanor.activity.SetPayPasswordActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BandShelves;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class BuyShelvesDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialogs;
    private int type;
    private TextView type_tv,number_tv,pay_money_tv,goods_info_tv;
    private ImageView time_sub_img,time_add_img;
    /**
     * Held between 1 and 5 by the minus and plus buttons; the dismiss listener resets it to 1.
     */
    private int time_count=1;//时间数量
    /**
     * Recomputed by getUI as time_count times price. After a successful purchase it is compared
     * with, and subtracted from, the cached balance.
     */
    private Double  money=0.0;//总价
    private String price;//定价
    private String Count;
    /**
     * Passed unchanged as the last argument of the buy request.
     */
    private String leixing;
    private String Game;
    /**
     * Comes from show() and is replaced by getdata. Paying is refused while it is empty.
     */
    private String ProductID;//商品的id
    /**
     * Filled from the buy response, read by BandData, and cleared to "" when the main dialog is
     * dismissed.
     */
    private String goodsRackID;//购买货架后返回的id

    /**
     * While this password box is showing, the pay button does nothing, so only one box is open at
     * a time.
     */
    private Dialog Paydialog;
    /**
     * Fixed key used by AES.encode on the entered pay password before it is sent.
     */
    private String key= TaldabexMD5.getMD5UpperCaseStr("123456");

    public BuyShelvesDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(int type,String price,String Count,String leixing,String Game, String ProductID) {

       // Nothing is built for a finishing activity, because attaching a Dialog to it would fail.
       if(activity.isFinishing()){
           return;
       }
     this.type=type;
     this.price=price;
     this.Count=Count;
     this.leixing=leixing;
     this.Game=Game;
     this.ProductID=ProductID;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_buyshelves, null);
       view.findViewById(R.id.delete_layout).setOnClickListener(this);
       view.findViewById(R.id.goods_ll).setOnClickListener(this);

       view.findViewById(R.id.go_pay_tv).setOnClickListener(this);
       time_sub_img= (ImageView) view.findViewById(R.id.time_sub_img);
       time_add_img = (ImageView)view.findViewById(R.id.time_add_img);
       time_sub_img.setOnClickListener(this);
       time_add_img.setOnClickListener(this);

       type_tv= (TextView) view.findViewById(R.id.type_tv);
       number_tv= (TextView) view.findViewById(R.id.number_tv);
       goods_info_tv= (TextView) view.findViewById(R.id.goods_info_tv);
       pay_money_tv= (TextView) view.findViewById(R.id.pay_money_tv);
       goods_info_tv.setText(Game);
       // Types 1, 2 and 3 label the count as days, weeks or months; other values keep the layout's
       // label. The type is also sent to the buy request as text.
       if(type==1){
           type_tv.setText("选天数");
       }else if(type==2){
           type_tv.setText("选周数");
       }else if(type==3){
           type_tv.setText("选月数");
       }
       // Runs before the dialog exists so the count (1 after any earlier dismiss) and its total
       // show at once. price must be numeric for DoubleUtils.mul.
       getUI();
        dialogs= new Dialog(activity, R.style.transparentFrameWindowStyle);
        view.findViewById(R.id.delete_layout).setTag(dialogs);
        dialogs.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogs.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        //根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;//x小于0左移，大于0右移
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogs.onWindowAttributesChanged(wl);
        dialogs.setCanceledOnTouchOutside(true);
        // Resets count, total and rack id so the next show() starts a fresh order. show() rebuilds
        // every view, so the old text does not matter.
        dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                time_count=1;
                money=0.0;
              goodsRackID="";
            }
        });
        dialogs.show();
    }

    /**
     * False when no dialog has been built or the pay box's dismiss has cleared dialogs. Any
     * exception is swallowed and also gives false.
     */
    public boolean isShowing(){
        boolean de=false;
        try{
            if(dialogs!=null){
                de= dialogs.isShowing();
            }
        }catch (Exception d){

        }
        return de;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.delete_layout:
                // The pay box drops dialogs when it closes, so 关闭 carries its own dialog.
                ((Dialog) v.getTag()).dismiss();
                break;
            case R.id.time_sub_img:
                 // 1 is the floor: at 1 only a toast appears and the total is unchanged.
                 if(time_count>1){
                     time_count=time_count-1;
                     getUI();
                 }else{
                     ToastUtils.showShort("不能再少了");
                 }
                break;
            case R.id.time_add_img:
                // 5 is the ceiling. Example: at price "10" the total goes 10.0, 20.0 … up to 50.0.
                if(time_count<5){
                    time_count=time_count+1;
                    getUI();
                }else{
                    ToastUtils.showShort("数量不能超过5个");
                }
                break;
            case R.id.goods_ll:
                // Request code 1. The chosen product only reaches this dialog if the host's result
                // handling passes it to getdata.
                Intent intent=new Intent(activity,BandShelvesActivity.class);
                intent.putExtra("Wherepager","BuyShelvesActivity");
                activity.startActivityForResult(intent,1);
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.go_pay_tv:
                if(Paydialog!=null&&Paydialog.isShowing()){
                    return;
                }
                // With no pay password cached on the user, the user is sent to set one and no
                // payment box opens.
                if(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())){
                    ToastUtils.showShort("请先设置支付密码");
                    Intent intents= new Intent(activity, SetPayPasswordActivity.class);
                    BackUtils.startActivity(activity,intents);
                }else{
                    if(!TextUtils.isEmpty(ProductID)) {
                        ShowDialog();

                    }else{
                        ToastUtils.showShort("您还没有选择要绑定的商品");
                    }

                }

                break;
        }
    }
  //支付

    private void ShowDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.withdrawalpopupwindow, null);
        final PayPwdEditText fillBlankView= (PayPwdEditText) view.findViewById(R.id.fill_blank_view1);
        fillBlankView.initStyle(R.drawable.edit_num_bg,6,1,R.color.text_all_dgray,R.color.text_all_dgray,20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                 // Fires once all cells are filled. The loading indicator goes up before the
                 // request, and message 3 later takes it down.
                 String PayPassWord= AES.encode(password.toString().trim(),key);
                CustomLoadingDailog.show(activity);
               getBuyShelves(PayPassWord);
            }
        });
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paydialog.dismiss();
            }
        });
        view.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paydialog.dismiss();
                Intent intent= new Intent(activity,ForgetPayPasswordActivity.class);
                BackUtils.startActivity(activity,intent);
            }
        });
        Paydialog= new Dialog(activity, R.style.transparentFrameWindowStyle);
        Paydialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = Paydialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.MyDialog);

        window.setGravity(Gravity.CENTER);
        Paydialog.setCanceledOnTouchOutside(true);

        // Closing the password box clears dialogs, so isShowing() reports false afterwards even if
        // the main dialog is still on screen. It also hides the keyboard for the password field.
        Paydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogs= null;
                SoftKeyBoard.HideInputMethod(fillBlankView.getFocusables());
            }
        });
        Paydialog.show();
        // Asks for the keyboard 300 ms after show, through message 1, so the dialog window is
        // attached and focusable first.
        Message m=Message.obtain();
        m.what=1;
        m.obj=fillBlankView.getFocusables();
        handler.sendMessageDelayed(m,300);
    }


    /**
     * Codes: 1 shows the keyboard for the EditText in obj, 3 hides the loading indicator, 4 starts
     * binding, and 5 finishes the host. Nothing runs once the activity is finishing. The Handler
     * uses the looper of the thread that builds this object.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(activity.isFinishing()){
                return false;
            }else {
                switch (msg.what){
                    case 1:
                        EditText editText= (EditText) msg.obj;
                        SoftKeyBoard.ShowInputMethod(editText);
                        break;
                    case 3:
                        CustomLoadingDailog.dismiss();
                        break;
                    case 4:
                        BandData();
                        break;
                    case 5:
                        // Ends the whole host screen with RESULT_OK, not just this dialog.
                        Intent intent=new Intent();
                        activity.setResult(Activity.RESULT_OK,intent);
                        BackUtils.onBack(activity);
                        break;
                    default:
                        break;
                }

            }
            return false;
        }
    });
    /**
     * Example: price "12.5" and count 3 give money 37.5, shown as "¥37.5" through Double's string
     * form.
     */
    private  void getUI(){
        number_tv.setText(""+time_count);
        int count=time_count;
        money= DoubleUtils.mul(""+count,price);
        pay_money_tv.setText("¥"+money);
    }

    /**
     * Joins the non-empty parts with "/". Game "A", an empty account, q "123" and f "x" give
     * "A/123/x". A null item changes nothing.
     */
    public void getdata(BandShelves item){
     if(item!=null){
         String GameName=TextUtils.isEmpty(item.getGameName())?"": item.getGameName()+"/";
         String AccountNumber=TextUtils.isEmpty(item.getAccountNumber())?"": item.getAccountNumber()+"/";
         String qqnumber=TextUtils.isEmpty(item.getQ())?"": item.getQ()+"/";
         String message=TextUtils.isEmpty(item.getF())?"": item.getF();
         goods_info_tv.setText(GameName+AccountNumber+qqnumber+message);
         this.ProductID=item.getProductID();
     }
    }

    //购买货架
    private void getBuyShelves(String PayPassWord){
        // When offline, the loading indicator is hidden through message 3, a toast is shown and no
        // request is sent.
        if(!NetWorkUtils.isConnectInternet( activity)){
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }

        // Sends user id, type, count, a fixed "1", the encoded password and leixing.
        BaseApi.getBuyGoodsRack(UserManager .getUserID(), ""+type,""+time_count, "1", PayPassWord, leixing, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(result);
                if(baseResponse.isCode()){
                    String  data=baseResponse.getContent();
                    // Empty content or the literal text "null" is treated as no data.
                    if(!TextUtils.isEmpty(data)&&!TextUtils.equals(data,"null")){
                        try {
                            JSONObject object=new JSONObject(data);
                            goodsRackID=object.getString("goodsRackID");
                            // Binding starts before the local balance is adjusted. Example:
                            // balance "100" and money 37.5 store "62.5" and broadcast
                            // "User_refresh" so screens reload the user info. A balance below
                            // money is left as it is.
                            handler.sendEmptyMessage(4);
                            if( Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())>=money){
                                Double balance= DoubleUtils.sub(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance(),
                                        ""+ String.valueOf(money));
                                MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(""+balance);
                                Intent intent=new Intent();
                                intent.setAction("User_refresh");
                                MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }else{
                    // For a failure code, the server's message is shown, or a generic retry text
                    // when it is empty.
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())? "网络繁忙,请再试一次":baseResponse.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Logs an analytics event under Constant.NetworkID tagged "BuyGoodsRack".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("BuyGoodsRack"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //调绑定接口
    private  void BandData(){
        if(!NetWorkUtils.isConnectInternet( activity)){
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        // Binds ProductID to the rack id from the purchase. The loading indicator goes down on any
        // answer, and only a success code posts 5.
        BaseApi.getGoodsRack(UserManager.getUserID(), ProductID,goodsRackID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(3);
                EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(result);
                if(baseResponse.isCode()){
                    handler.sendEmptyMessage(5);
                }else{
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())? "网络繁忙,请再试一次":baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // The same analytics event, tagged "SetGoodsRack".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetGoodsRack"));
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
