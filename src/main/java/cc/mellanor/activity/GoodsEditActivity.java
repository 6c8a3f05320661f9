/*
 * Loads an existing rental listing, fills an edit form with it, and sends the edited listing back
 * to the server. onCreate fires two requests: getGoodInfo for the listing itself and getData for
 * the game's attribute definitions. Their callbacks post codes to the handler, which runs initUI
 * for the form and getList_Vaule for the attribute rows; getList_Vaule waits until both results
 * are in. Photo state lives in shared lists on MyApplication (pic_list, photo_list,
 * tempSelectBitmap) and outlives this screen. Submitting runs getSubmit validation, uploads any
 * new local photos, then calls getModify, and on success may offer to list the item.
 */
package cc.mellanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.MyListView;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.mellanor.adapter.FavourableAdapter;
import cc.mellanor.adapter.GoodsEditAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.photo.ChooseAlbumActivity;
import cc.mellanor.photo.PhotoData;
import cc.mellanor.response.Arbit;
import cc.mellanor.response.GameAttribute;
import cc.mellanor.response.GameInfo;
import cc.mellanor.response.GameInfoData;
import cc.mellanor.response.GameProperties;
import cc.mellanor.response.GoodsPhoto;
import cc.mellanor.response.PictrueItem;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.GameSelect;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PictureDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品编辑界面
 */

public class GoodsEditActivity extends BaseActivity {
	/**
	 * Bound by x.view().inject in onCreate, so these views are null until that call has run.
	 */
	@ViewInject(R.id.photo_gview)         private MyGridView photo_gview;
	@ViewInject(R.id.account_et)          private EditText account_et;
	@ViewInject(R.id.nickname_et)         private EditText nickname_et;
	@ViewInject(R.id.margin_et)           private EditText margin_et;
	@ViewInject(R.id.password_et)         private EditText password_et;
	@ViewInject(R.id.again_password_et)   private EditText again_password_et;
	@ViewInject(R.id.title_et)            private EditText title_et;
	@ViewInject(R.id.describe_et)         private EditText describe_et;
	@ViewInject(R.id.fu_tv)               private TextView fu_tv;
	@ViewInject(R.id.jy_img)              private ImageView jy_img;
	@ViewInject(R.id.qy_img)              private ImageView qy_img;
	@ViewInject(R.id.scroll)              private ScrollView scroll;
	@ViewInject(R.id.zu_listview)         private MyListView zu_listview;
	@ViewInject(R.id.zu_content_ll)       private LinearLayout zu_content_ll;
	@ViewInject(R.id.game_attribute_ll)   private LinearLayout game_attribute_ll;
	@ViewInject(R.id.qzcs_tv)             private TextView qzcs_tv;
	@ViewInject(R.id.zj_et)               private EditText zj_et;
	@ViewInject(R.id.zj_5_et)             private EditText zj_5_et;
	@ViewInject(R.id.zj_10_et)            private EditText zj_10_et;
	@ViewInject(R.id.zj_bt_et)            private EditText zj_bt_et;
	@ViewInject(R.id.zj_bz_et)            private EditText zj_bz_et;
	@ViewInject(R.id.delete_img)          private ImageView delete_img;
	@ViewInject(R.id.again_delete_img)    private ImageView again_delete_img;
	
	/**
	 * Promotion rows shown by fadapter. initUI fills them by splitting saved "a:b" strings into
	 * Z_Time and S_Time, and getSubmit joins them back as "Z:S" pairs separated by commas.
	 */
	private List<Arbit> f_list = new ArrayList<> ();
	private FavourableAdapter fadapter;                    //优惠活动列表的适配器
	private GoodsEditAdapter adapter;
	/**
	 * Once true, addData no longer appends a blank row, so enabling promotions again does not
	 * stack extra empty rows.
	 */
	private Boolean isfavour = false;                      //判断是否已经添加了一条优惠活动 
	/**
	 * 1 when promotions are enabled and 0 when disabled; getSubmit validates f_list only when it
	 * is 1, and getModify sends it as a string.
	 */
	private int isKG = 0;                                  //是否是勾选了优惠活动  
	/**
	 * The joined promotion string sent by getModify; it is empty when promotions are disabled.
	 */
	private String isSong     = "";                        //优惠活动的时价格
	
	private String ProductID  = "";                        //商品Id 
	private String GameID     = "";         
	private String Account    = "";                        //游戏账号
	private String Nickname   = "";                        //游戏角色昵称
	private String Margin     = "";                        //游戏租赁押金 
	private String Title      = "";                        //商品标题
	private String Describe   = "";                        //商品描述 
	private String Password     = "";                        //游戏密码 
	private String Aes_Password = "";                        //解密后的原游戏密码 
	private String Price        = "";                        //租金
	private String BaoDayPrice  = "";                        //包天租金
	private String BaoTimePrice = "";                        //10小时租金 
	private String BaoWeekPrice = "";                        //包周租金        
	private String BaoYePrice   = "";                        //5小时优惠价 
	/**
	 * Holds the text of qzcs_tv, except that "不限" is rewritten to "0" before submit, the reverse
	 * of the display mapping in initUI.
	 */
	private String RiseRentCount = "";                        //起租次数 
	/**
	 * Copied from the loaded listing; when it is "0", a successful edit asks whether to put the
	 * item on sale instead of closing at once.
	 */
	private String States        = "";
	
	private List<GameProperties> gamePropertiesList = new ArrayList<> ();  //游戏属性列表
	private ArrayList<Item> gamelist = new ArrayList<> ();                 //游戏属性列表     
	private ArrayList<Item>  qzlist = new ArrayList<> ();
	/**
	 * Lets getList_Vaule build the attribute rows only once, even though message 9 can arrive more
	 * than once.
	 */
	private Boolean  flag = true;                                 //是否是第一次循环属性值
	/**
	 * Upper-case MD5 of a fixed string; AES.decrypt uses it for the saved password and for the
	 * attribute values listed in AttributeState.
	 */
	private String key = TaldabexMD5.getMD5UpperCaseStr("AES_KEY_PLACEHOLDER");                     //aes加密钥匙
	/**
	 * Upload list rebuilt by getSubmit from tempSelectBitmap; large files are swapped for the path
	 * returned by Bimp.getPath.
	 */
	private List<PictrueItem> img_list = new ArrayList<> ();                //上传的图片列表 
	/**
	 * Comes from the intent; when it is "1", getSubmit refuses a password equal to the decrypted
	 * old one.
	 */
	private String EditState;        //编辑状态  
	private String Photo;
	/**
	 * The camera result carries only a result code, so getCamera keeps the target file name, its
	 * timestamp and the Uri here for onActivityResult request 1 to rebuild the path.
	 */
	private Uri uri;
	private long SysTime;                                  //系统时间      
	/**
	 * Set to 1 the first time title_et (or describe_et for Focus2) gains focus. They are never
	 * reset, so the length warnings only start after the user has focused the field once.
	 */
	private int Focus = 0;
	private int Focus2 = 0;
	
	private GameInfoData itemData;
	/**
	 * Semicolon-separated attribute IDs whose saved values are AES-encrypted and must be decrypted
	 * before display.
	 */
	private String AttributeState;                         //物品属性状态
	/**
	 * Equipment list, filled by message 11 from the listing or by the result of
	 * SelectEquipmentActivity (request 5). getJson() serializes it for submit.
	 */
	private List<GameProperties> att_list = new ArrayList<> ();          //修改之前的物品属性装备列表
	/**
	 * Every network callback posts a code here instead of changing views itself. Codes: 1
	 * dismisses the loading dialog, 2 submits after an upload, 3 closes after a status change, 4
	 * handles a successful edit, 5 fills the form, 9 builds attribute rows, 10 stores attribute
	 * definitions, 11 stores equipment.
	 */
	private BaseHandler handler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg, int what) {
			switch (msg.what) {
			case 1:
				CustomLoadingDailog.dismiss();
				break;
			case 2:
				getModify();         //修改商品
				break;
			case 3:
				Intent intent = new Intent();   
				setResult(RESULT_OK, intent); 
				BackUtils.onBack(GoodsEditActivity.this);   
				break;
			case 4:      
				// A successful edit of an item in state "0" opens the prompt; getDialog's buttons
				// decide whether to set the state or just close. Every other state shows a toast
				// and closes with RESULT_OK.
				if(TextUtils.equals(States, "0")){
					getDialog("编辑信息保存成功,"+"是否需要立即上架?", "是的", "等等看");
				}else{
					ToastUtils.showShort("修改成功");  
					Intent it = new Intent();   
					setResult(RESULT_OK, it); 
					BackUtils.onBack(GoodsEditActivity.this);   
				}
				break;
			case 5: 
				initUI();
				break;
			case 9:
				getList_Vaule();
				break;
			case 10 :
				@SuppressWarnings("unchecked")
				List<GameProperties> lists = (List<GameProperties>) msg.obj;
				gamePropertiesList.clear();
				gamePropertiesList.addAll(lists);
				handler.sendEmptyMessage(9);
				break;
			case 11 : 
				@SuppressWarnings("unchecked")
				List<GameProperties> lists2 = (List<GameProperties>) msg.obj;
				att_list.clear();
				att_list.addAll(lists2);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsedit);
		x.view().inject(this);
		
		// initTitle must run first, because it reads ProductID and GameID from the intent, and
		// both requests below use them.
		initTitle();
		getGoodInfo();
		getData();
	}
	
	/**
	 * Called for each message 9. The two requests finish in either order, so it returns early
	 * until both itemData's saved values and gamePropertiesList are present; whichever arrives
	 * last builds the rows.
	 */
	private void getList_Vaule() {              //赋值操作
		if(itemData == null) return;
		if(gamePropertiesList == null || gamePropertiesList.size() <= 0) return;     //判断游戏属性列表
		if(itemData.getJsonList() == null || itemData.getJsonList().size() <=0 )   return;
		if(!flag) return;
			int size  = gamePropertiesList.size();
			int json_size = itemData.getJsonList().size();
			// Decrypts, in place, each saved value whose AttributeID appears in AttributeState.
			// For example, "x;y" splits into ["x","y"], and entries with ID x or y are replaced by
			// their decrypted text.
			if(!TextUtils.isEmpty(AttributeState)){
				String [] a = AttributeState.split(";");
				int length = a.length;
				for (int n = 0; n < json_size; n++) {
					for (int m = 0; m < length; m++) {
						if(TextUtils.equals(itemData.getJsonList().get(n).getAttributeID(), a[m])){
							String str = AES.decrypt(itemData.getJsonList().get(n).getValue(), key);
							itemData.getJsonList().get(n).setValue(str);
						}
					}
				}
			}
			
			// Cleared only after decrypting, so a later message 9 can neither decrypt the values a
			// second time nor add the rows again.
			flag = false;
			// Copies each saved value onto the definition with the same AttributeID. If two saved
			// entries share an ID, the later one wins.
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < json_size; j++) {
					if(TextUtils.equals(gamePropertiesList.get(i).getAttributeID(), itemData.getJsonList().get(j).getAttributeID())){
						gamePropertiesList.get(i).setFillValue(itemData.getJsonList().get(j).getValue());
					}
				}
			}
			
			for (int i = 0; i < size; i++) {
				// A definition whose Value is longer than 5 characters is treated as option data,
				// parsed by GameAttribute.getclazz and shown as a picker; shorter or empty values
				// get a text box.
				if(gamePropertiesList.get(i).getValue().length() > 5){      //判断是否是下拉框属性
					List<GameAttribute> datalist = GameAttribute.getclazz(gamePropertiesList.get(i).getValue());
					creatDownView(i, gamePropertiesList.get(i), datalist);
				}else{                                                      //如果是编辑框
					creatView(gamePropertiesList.get(i)); 
				}
			}
			
			// The rules block goes under the attribute rows. In getGoodInfo, message 11 is queued
			// before 5 and 9, so att_list is already filled when the equipment buttons are
			// considered here.
			View view = LayoutInflater.from(GoodsEditActivity.this).inflate(R.layout.game_rules, null);
			game_attribute_ll.addView(view);
			if(att_list != null && att_list.size() > 0){
				creatMoreView();
			}
	}

	private void initTitle(){
		// If an extra is missing, the field becomes null; the requests and the image filter in
		// getImg use these values as they are.
		ProductID = getIntent().getStringExtra("productID");  
		GameID    = getIntent().getStringExtra("GameID");
		EditState = getIntent().getStringExtra("EditState");
		
		TitleUtil titleUtil = new TitleUtil(this);
		titleUtil.tv_title.setText("商品编辑");  
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left); 
		titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(GoodsEditActivity.this);   
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		BackUtils.onBack(GoodsEditActivity.this);   
	}
	
	/**
	 * 计算图片的宽度
	 */
	private void getMyNoticeAdapter() {
		// Sizes the photo grid as one row. Each cell is (screen width − 60dp) / 3 with a 10dp gap
		// per photo, and there is one extra cell for the add button while below the limit numble.
		// With a 1080px screen at density 3, 2 photos and numble 5: img_width = (1080−180)/3 =
		// 300, num = 3, gaps = 60, width = 960.
		ViewGroup.LayoutParams params = photo_gview.getLayoutParams();       
		int img_width =( ScreenUtils.getScreenWidth(GoodsEditActivity.this) - ScreenUtils.dip2px(GoodsEditActivity.this, 60 ))/3;    //图片宽度  
		
		int jiange_widtn;
		if(MyApplication.getInstance().photo_list.size() == 0){
			jiange_widtn = 0;
		}else{
			jiange_widtn = ScreenUtils.dip2px(GoodsEditActivity.this, 10) * MyApplication.getInstance().photo_list.size();   //计算图片间隔宽度
		}
		
		int num;
		if(MyApplication.getInstance().photo_list.size() == 0 || MyApplication.getInstance().photo_list.size() < MyApplication.getInstance().numble){
			num = MyApplication.getInstance().photo_list.size() + 1;
		}else{
			if(MyApplication.getInstance().photo_list.size() >= MyApplication.getInstance().numble){
				num = MyApplication.getInstance().numble;
			}else{
				num = 1;
			}
		}
		int width = num * img_width + jiange_widtn;
		
		params.width = width;
		photo_gview.setLayoutParams(params);
		photo_gview.setColumnWidth(img_width);
		// NO_STRETCH keeps every column at img_width, so the computed grid width stays exact.
		photo_gview.setStretchMode(MyGridView.NO_STRETCH);
		photo_gview.setNumColumns(num);
	}
	/**
	 * 获取商品列表的图片
	 */
	private void getImglist() {
		// Appends, without clearing photo_list first, a type "1" entry for each server image URL;
		// callers clear photo_list beforehand. Locally picked files use type "2".
		if(MyApplication.getInstance().pic_list != null && MyApplication.getInstance().pic_list.size() > 0){
			int size = MyApplication.getInstance().pic_list.size();
			for (int i = 0; i < size; i++) {
				GoodsPhoto photo = new GoodsPhoto();
				photo.setType("1");
				photo.setUrl(MyApplication.getInstance().pic_list.get(i));
				MyApplication.getInstance().photo_list.add(photo);
			}
		}
	}
	/**
	 * Collects the listing's image URLs into pic_list, skipping empty ones and any whose file name
	 * without extension equals GameID. For ".../img/42.jpg" the name is "42", so it is skipped
	 * only if GameID is "42".
	 */
	private void getImg() {
		if(itemData.getImageurl() != null && itemData.getImageurl().size() > 0){
			int size = itemData.getImageurl().size();
			for (int i = 0; i < size; i++) {
				if(TextUtils.isEmpty(itemData.getImageurl().get(i))) continue;
				String [] name =itemData.getImageurl().get(i).split("/");
				// Splitting on "/" works because getJsonArray has already turned backslashes into
				// forward slashes.
				String str2= name[name.length-1].split("\\.")[0];

				if(!TextUtils.equals(GameID, str2)){
					MyApplication.getInstance().pic_list.add(itemData.getImageurl().get(i));
				}
			}
			getImglist();
		}
	}
	/**
	 * Runs on message 5 once itemData is set; with no data the scroll view stays hidden.
	 */
	private void initUI() {
		if(itemData != null){
			scroll.setVisibility(View.VISIBLE);
			// IsSong "1" means promotions were saved. Each element of the Song JSON array is split
			// at ":", so "3:10" gives Z_Time "3" and S_Time "10". An element without a colon
			// throws, and parsing stops at that element.
			if(!TextUtils.isEmpty(itemData.getIsSong()) && TextUtils.equals(itemData.getIsSong(), "1")){
				getYhhd(1);            //初始化优惠活动
				isfavour = true;
				String song = itemData.getSong();
				try {
					JSONArray json = new JSONArray(song);
					int len = json.length();
					if(len > 0){
						for (int j = 0; j < len; j++) {
							String a = json.get(j).toString().trim().split(":")[0];
							String b = json.get(j).toString().trim().split(":")[1];
							Arbit arbit = new Arbit(); 
							arbit.setId("1");
							arbit.setZ_Time(a);
							arbit.setS_Time(b);
							f_list.add(arbit);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			fadapter = new FavourableAdapter(GoodsEditActivity.this, f_list);
			zu_listview.setAdapter(fadapter);

			// The shared lists still hold data from earlier screens, so they are reset before
			// being rebuilt from this listing. tempSelectBitmap is emptied so that only photos
			// added now are uploaded, and nums becomes the number of free slots.
			MyApplication.getInstance().pic_list.clear();
			MyApplication.getInstance().photo_list.clear();
			getImg();
			MyApplication.getInstance().tempSelectBitmap.clear();
			MyApplication.getInstance().nums = MyApplication.getInstance().numble - MyApplication.getInstance().photo_list.size();                       //还可以添加的图片  
			getMyNoticeAdapter();
			adapter = new GoodsEditAdapter(GoodsEditActivity.this);
			photo_gview.setAdapter(adapter);   
			photo_gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The grid shows photo_list.size() + 1 cells while space remains; the cell
					// just past the last photo is the add button, and every other cell opens the
					// preview (request 3).
					if(position == MyApplication.getInstance().photo_list.size()){
						setpicture();
					}else{
						Intent intents = new Intent(GoodsEditActivity.this, GoodsPreviewActivity.class);    //跳转到预览界面
						startActivityForResult(intents, 3);
					}
				}
			});
			// The decrypted password is also kept in Aes_Password so that getSubmit can tell
			// whether it was changed.
			if(!TextUtils.isEmpty(itemData.getPassed())){
				Aes_Password    = AES.decrypt(itemData.getPassed(), key);                    //解密AES
				password_et.setText(Aes_Password); 
				again_password_et.setText(Aes_Password); 
			}else{
				password_et.setText(""); 
				again_password_et.setText(""); 
			}
			
			fu_tv.setText(TextUtils.isEmpty(itemData.getGameClassName()) ? "" : itemData.getGameClassName());
			account_et.setText(TextUtils.isEmpty(itemData.getAccountNumber()) ? "" : itemData.getAccountNumber());
			nickname_et.setText(TextUtils.isEmpty(itemData.getProductName()) ? "" : itemData.getProductName());
			margin_et.setText(TextUtils.isEmpty(itemData.getBail()) ? "" : itemData.getBail());
			title_et.setText(TextUtils.isEmpty(itemData.getDescription()) ? "" : itemData.getDescription());
			describe_et.setText(TextUtils.isEmpty(itemData.getDescription1()) ? "" : itemData.getDescription1());
			if(!TextUtils.isEmpty(itemData.getRiseRentCount())){
				// The server stores "no limit" as "0"; getSubmit maps "不限" back to "0".
				if(TextUtils.equals("0", itemData.getRiseRentCount())){
					qzcs_tv.setText("不限");
				}else{
					qzcs_tv.setText(itemData.getRiseRentCount());
				}
			}else{
				qzcs_tv.setText("");
			}
			
			zj_et.setText(TextUtils.isEmpty(itemData.getPrice()) ? "" : itemData.getPrice());
			zj_5_et.setText(TextUtils.isEmpty(itemData.getBaoYePrice()) ? "" : itemData.getBaoYePrice());
			zj_10_et.setText(TextUtils.isEmpty(itemData.getBaoTimePrice()) ? "" : itemData.getBaoTimePrice());
			zj_bt_et.setText(TextUtils.isEmpty(itemData.getBaoDayPrice()) ? "" : itemData.getBaoDayPrice());
			zj_bz_et.setText(TextUtils.isEmpty(itemData.getBaoWeekPrice()) ? "" : itemData.getBaoWeekPrice());
			States = TextUtils.isEmpty(itemData.getStates()) ? "" : itemData.getStates();
			
			// When the field loses focus after having had it, a toast warns if the trimmed title
			// is under 10 characters or at least 100. This only warns; getSubmit enforces just the
			// lower bound.
			title_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Focus = 1;  
					} else {
						if (Focus == 1) {
							String str = title_et.getText().toString().trim();
									if(str.length() < 10){
										ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");  
									}else if(str.length() >= 100){
										ToastUtils.showShort("您输入的标题最多不能超过100个字");
									}
						}

					}
				}
			});
			describe_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Focus2 = 1;  
					} else {
						if (Focus2 == 1) {
							String str = describe_et.getText().toString().trim();
							if(str.length() < 10){
								ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");  
							}else if(str.length() >= 100){
								ToastUtils.showShort("您输入的标题最多不能超过100个字");
							}
						}
					}
				}
			});	 
			// The clear icon shows only while the field has focus and is not empty.
			password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus && !TextUtils.isEmpty(password_et.getText().toString())){
						delete_img.setVisibility(View.VISIBLE);
					}else{
						delete_img.setVisibility(View.GONE);
					}
				}
			});
			again_password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus && !TextUtils.isEmpty(again_password_et.getText().toString())){
								again_delete_img.setVisibility(View.VISIBLE);
							}else{
								again_delete_img.setVisibility(View.GONE);
							}
						}
					});
			
			password_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					String temp = s.toString();                     //判断密码输入
					// If the text contains any char that encodes to more than one byte in the
					// default charset, the first such char is removed. Deleting inside afterTextChanged
					// calls this watcher again.
					if(!(s.toString().getBytes().length == s.length())) {
						if (ParmsUtil.deleteFirstNonAscii(s)) {
							return;
						}
					}	
					// If the last character falls in a CJK, general punctuation or full-width
					// block, it is deleted, which calls this watcher again. On empty text,
					// substring(-1) throws; the catch only prints a stack trace, and the icon
					// update below still runs.
					try {
						String tem = temp.substring(temp.length() - 1, temp.length());    
						int mid = 0;
						char a = tem.toCharArray()[0];
						mid = (int) a;
						Character.UnicodeBlock ub = Character.UnicodeBlock.of(mid);
						if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || 
								ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION 
								|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
							s.delete(temp.length() - 1, temp.length());
						}
					} catch (Exception e) {
						try {
							throw new Exception("输入框只能输入数字或者英文");
						} catch (Exception e1) {
							e1.printStackTrace(); 
						}
					}
					
					if(password_et.getText().toString() != null && !password_et.getText().toString().equals("")){
						delete_img.setVisibility(View.VISIBLE);
					}else{
						delete_img.setVisibility(View.GONE);
					}
				}
			});
			
			again_password_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					String temp = s.toString();                     //判断密码输入
					// Same filtering as password_et's watcher, applied to the confirmation field.
					if(!(s.toString().getBytes().length == s.length())) {
						if (ParmsUtil.deleteFirstNonAscii(s)) {
							return;
						}
					}	
					try {
						String tem = temp.substring(temp.length() - 1, temp.length());    
						int mid = 0;
						char a = tem.toCharArray()[0];
						mid = (int) a;
						Character.UnicodeBlock ub = Character.UnicodeBlock.of(mid);
						if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || 
								ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION 
								|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
							s.delete(temp.length() - 1, temp.length());
						}
					} catch (Exception e) {
						try {
							throw new Exception("输入框只能输入数字或者英文");
						} catch (Exception e1) {
							e1.printStackTrace(); 
						}
					}
					
					if(again_password_et.getText().toString() != null && !again_password_et.getText().toString().equals("")){
						again_delete_img.setVisibility(View.VISIBLE);
					}else{
						again_delete_img.setVisibility(View.GONE);
					}
				}
			});
			// Keeps the hourly rent a plain decimal: one digit after the point, a leading "."
			// becomes "0.", and a leading zero not followed by "." cuts the text to "0". Examples:
			// "12.34" becomes "12.3", "." becomes "0.", "05" becomes "0". Each setText calls this
			// watcher again with the corrected text.
			zj_et.addTextChangedListener(new TextWatcher()  {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.toString().contains(".")) {  
			              if(s.length() - 1 - s.toString().indexOf(".")>1){  
			            	  s = s.toString().subSequence(0,  
			            			  s.toString().indexOf(".")+1+1);  
			            	  zj_et.setText(s);  
			            	  zj_et.setSelection(s.length());  
			            } 
					}
					// substring(0) returns the whole string, so this matches text that is exactly
					// "." after trimming.
					if(s.toString().trim().substring(0).equals(".")){  
			        	  s = "0"+s;  
			        	  zj_et.setText(s);  
			        	  zj_et.setSelection(2);  
			          } 
					  if(s.toString().startsWith("0")  
				                && s.toString().trim().length()>1){  
					          if(!s.toString().substring(1, 2).equals(".")){    
		        	            zj_et.setText(s.subSequence(0, 1));  
				                zj_et.setSelection(1);  
				                return;
				           } 
				      }  
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
		
			// Same rules as zj_et but with two decimal places, so "1.234" is cut to "1.23".
			zj_5_et.addTextChangedListener(new TextWatcher()  {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.toString().contains(".")) {  
			              if(s.length() - 1 - s.toString().indexOf(".")>2){  
			            	  s = s.toString().subSequence(0,  
			            			  s.toString().indexOf(".")+2+1);  
			            	  zj_5_et.setText(s);  
			            	  zj_5_et.setSelection(s.length());  
			            } 
					}
					if(s.toString().trim().substring(0).equals(".")){  
			        	  s = "0"+s;  
			        	  zj_5_et.setText(s);  
			        	  zj_5_et.setSelection(2);  
			          } 
					  if(s.toString().startsWith("0")  
				                && s.toString().trim().length()>1){  
					          if(!s.toString().substring(1, 2).equals(".")){    
		        	            zj_5_et.setText(s.subSequence(0, 1));  
		        	            zj_5_et.setSelection(1);  
				                return;
				           } 
				      }  
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
			// Same two-decimal rule for the 10-hour price field.
			zj_10_et.addTextChangedListener(new TextWatcher()  {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.toString().contains(".")) {  
			              if(s.length() - 1 - s.toString().indexOf(".")>2){  
			            	  s = s.toString().subSequence(0,  
			            			  s.toString().indexOf(".")+2+1);  
			            	  zj_10_et.setText(s);  
			            	  zj_10_et.setSelection(s.length());  
			            } 
					}
					if(s.toString().trim().substring(0).equals(".")){  
			        	  s = "0"+s;  
			        	  zj_10_et.setText(s);  
			        	  zj_10_et.setSelection(2);  
			          } 
					  if(s.toString().startsWith("0")  
				                && s.toString().trim().length()>1){  
					          if(!s.toString().substring(1, 2).equals(".")){    
		        	            zj_10_et.setText(s.subSequence(0, 1));  
		        	            zj_10_et.setSelection(1);  
				                return;
				           } 
				      }  
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
			// Same two-decimal rule for the daily price field.
			zj_bt_et.addTextChangedListener(new TextWatcher()  {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.toString().contains(".")) {  
			              if(s.length() - 1 - s.toString().indexOf(".")>2){  
			            	  s = s.toString().subSequence(0,  
			            			  s.toString().indexOf(".")+2+1);  
			            	  zj_bt_et.setText(s);  
			            	  zj_bt_et.setSelection(s.length());  
			            } 
					}
					if(s.toString().trim().substring(0).equals(".")){  
			        	  s = "0"+s;  
			        	  zj_bt_et.setText(s);  
			        	  zj_bt_et.setSelection(2);  
			          } 
					  if(s.toString().startsWith("0")  
				                && s.toString().trim().length()>1){  
					          if(!s.toString().substring(1, 2).equals(".")){    
		        	            zj_bt_et.setText(s.subSequence(0, 1));  
		        	            zj_bt_et.setSelection(1);  
				                return;
				           } 
				      }  
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
			// Same two-decimal rule for the weekly price field.
			zj_bz_et.addTextChangedListener(new TextWatcher()  {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.toString().contains(".")) {  
			              if(s.length() - 1 - s.toString().indexOf(".")>2){  
			            	  s = s.toString().subSequence(0,  
			            			  s.toString().indexOf(".")+2+1);  
			            	  zj_bz_et.setText(s);  
			            	  zj_bz_et.setSelection(s.length());  
			            } 
					}
					if(s.toString().trim().substring(0).equals(".")){  
			        	  s = "0"+s;  
			        	  zj_bz_et.setText(s);  
			        	  zj_bz_et.setSelection(2);  
			          } 
					  if(s.toString().startsWith("0")  
				                && s.toString().trim().length()>1){  
					          if(!s.toString().substring(1, 2).equals(".")){    
		        	            zj_bz_et.setText(s.subSequence(0, 1));  
		        	            zj_bz_et.setSelection(1);  
				                return;
				           } 
				      }  
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});	
		}
	}

	/*
	 * 选择图片(拍照或相册)
	 */
	private void setpicture() {
		// Option 0 takes a photo and option 1 opens the album. When
		// StoragePermissions.getVersionSDK() is true, the action runs only if getPermissions
		// returns true; otherwise onRequestPermissionsResult can start it later.
		PictureDialog dialog = new PictureDialog(this);
		dialog.show(new PictureDialog.OnItemClickListener() {

			@Override
			public void onItemClickListener(int postion, View view) {
				switch (postion) {
				case 0:
					if(StoragePermissions.getVersionSDK()){
						if(StoragePermissions.getPermissions(GoodsEditActivity.this, 1)){
							getCamera();
						}				
					}else{
						getCamera();
					}
					break;
				case 1:
					if(StoragePermissions.getVersionSDK()){
						if(StoragePermissions.getPermissions(GoodsEditActivity.this, 6)){
							getXC();
						}				
					}else{
						getXC();
					}
					break;
				}
			}
		});
	}
	/**
	 * 进入图库
	 */
	private void getXC() {
		 // The album returns with request code 2, and onActivityResult then rebuilds photo_list
		 // from pic_list and tempSelectBitmap.
		 Intent intent = new Intent(this, ChooseAlbumActivity.class);
		 intent.putExtra("WherePager", 1);
         startActivityForResult(intent, 2);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Codes 1001 and 1006 rerun the camera or album action, but only when the first result is
		// a grant.
		if(requestCode == 1001){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		    	 getCamera();
		    }
		}else if(requestCode == 1006){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		    	 getXC();
		    }
		}
	}
	
	/**
	 * Names the output file after the current time in milliseconds inside Constant.cacheDir. Photo
	 * and SysTime stay in fields because the result callback has to rebuild the same path.
	 */
	private void getCamera() {
		 SysTime = System.currentTimeMillis();
    	 Photo = SysTime + ".jpg";
    	 uri =  Uri.fromFile(new File(Constant.cacheDir + "/" + Photo));
         Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
         startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 camera, 2 album, 3 preview, 5 equipment selection. Results other than
		// RESULT_OK are ignored.
		if(resultCode == Activity.RESULT_OK){
			 if(requestCode == 1){
				 File file = new File(Constant.cacheDir + "/" + Photo);
				 PhotoData photoData = new PhotoData();
				 photoData.setPath(file.getPath());
				 photoData.setId(SysTime + "");
				 // The new photo goes into tempSelectBitmap so it is uploaded at submit, and into
				 // photo_list so the grid shows it.
				 MyApplication.getInstance().tempSelectBitmap.add(photoData);
				 
				 GoodsPhoto photo = new GoodsPhoto();
				 photo.setType("2");
				 photo.setUrl(file.getPath());
				 MyApplication.getInstance().photo_list.add(photo);
				 getMyNoticeAdapter();
				 adapter.notifyDataSetChanged();
			 }else if(requestCode == 2){
				 // Rebuilt in order: server images first, then local picks, which keeps the grid
				 // matching both lists.
				 MyApplication.getInstance().photo_list.clear();
				 getImglist();
				 getBitmap_list();
				 getMyNoticeAdapter();
				 adapter.notifyDataSetChanged();
			 }else if(requestCode == 3){
				 // The preview screen may have removed photos, so the free slot count is
				 // recomputed before resizing the grid.
				 MyApplication.getInstance().nums = MyApplication.getInstance().numble - MyApplication.getInstance().photo_list.size();
				 getMyNoticeAdapter();
				 adapter.notifyDataSetChanged();
			}else if(requestCode == 5){
				@SuppressWarnings("unchecked")
				List<GameProperties> lists = (List<GameProperties>) data.getSerializableExtra("list");
				att_list.clear();
				att_list.addAll(lists);

			 }
		}
	}
	
	/**
	 * Appends a type "2" entry for each locally picked file so the grid can tell local files from
	 * server URLs.
	 */
	private void getBitmap_list() {
		if(MyApplication.getInstance().tempSelectBitmap != null && MyApplication.getInstance().tempSelectBitmap.size() > 0){
			int size = MyApplication.getInstance().tempSelectBitmap.size();
			for (int i = 0; i < size; i++) {
				GoodsPhoto photo = new GoodsPhoto();
				photo.setType("2");
				photo.setUrl(MyApplication.getInstance().tempSelectBitmap.get(i).getPath()); 
				MyApplication.getInstance().photo_list.add(photo);
			}
		}
	}
	/**
	 * xUtils binds these IDs to this method through the annotation, so the method needs no direct
	 * callers.
	 */
	@Event( value = { R.id.delete_img,R.id.again_delete_img,R.id.qzcs_ll,R.id.qy_img,R.id.jy_img,R.id.post_tv})
	 private void Onclick(View v){
		 switch (v.getId()) {
		 case R.id.delete_img :
			 password_et.setText("");
			break;
		 case R.id.again_delete_img :
			 again_password_et.setText("");
				break;
			case R.id.qzcs_ll:                               //起租次数
				// The start-count options are built on first use only; getlist2 adds to qzlist, so
				// calling it again would duplicate them.
				if(qzlist == null || qzlist.size() <= 0){
					getlist2();
				}
				getQZCS();
				break;
			 case R.id.qy_img :
				 // addData runs before isfavour is set, so a blank row is added only on the first
				 // enable, and only when none were loaded.
				 addData();
				 isfavour = true;
				 getYhhd(1);                     //启用优惠活动也加入一条默认数据 
				break;
				case R.id.jy_img :
				 // Disabling keeps f_list. isKG becomes 0, so getSubmit neither validates nor
				 // sends the rows (isSong becomes "").
				 getYhhd(0);   
					break;
				case R.id.post_tv:
					getSubmit();
					break;	
		 }
	 }

	/**优惠活动添加数据
	 * 
	 */
	private void addData() {
		// Uses fadapter, which initUI creates; the blank row lets the user fill in a first
		// promotion.
		if(!isfavour){        //添加一条数据，在列表中显示
			Arbit arbit = new Arbit();      
			arbit.setId("1");
			f_list.add(arbit);
			fadapter.notifyDataSetChanged();  
		}
		
	}
	/**
	 * Makes the two check images act as a radio pair (1 enable, 0 disable) and shows the promotion
	 * list only when enabled.
	 */
	private void getYhhd(int type){
		isKG = type;
		qy_img.setImageResource(type == 1 ? R.mipmap.fuxuan : R.mipmap.fuxuan_b);
		jy_img.setImageResource(type == 0 ? R.mipmap.fuxuan : R.mipmap.fuxuan_b);
		zu_content_ll.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
	}
	
	private void getQZCS() {
		final GameSelect Select = new GameSelect(GoodsEditActivity.this, qzlist);
		Select.show(new GameSelect.OnItemClickListener() {
			@Override
			public void onItemClickListener(int postion, View view) {
				// Only callback position 0 applies the picked name; other positions leave the text
				// unchanged.
				if(postion == 0){
					String str = Select.getName();
					qzcs_tv.setText(str);
				}
			}
		});
	}
	/**
	 * 添加信息
	 * @return
	 */
	private ArrayList<Item> getlist2() {
		Item item0 = new Item();
		item0.setName("不限");
		item0.setId("0");
		qzlist.add(item0);
		Item item = new Item();
		item.setName("1");
		item.setId("1");
		qzlist.add(item);
		Item item1 = new Item();
		item1.setName("3");
		item1.setId("3");
		qzlist.add(item1);
		Item item4 = new Item();
		item4.setName("5");
		item4.setId("5");
		qzlist.add(item4);
		Item item3 = new Item();
		item3.setName("8");
		item3.setId("8");
		qzlist.add(item3);
		
		return qzlist;
	}
	
	private void getSubmit() {
		// Password fields are read without trimming, unlike the other text fields. The checks run
		// in order, and the first failure shows a toast and stops the submit.
		Account = account_et.getText().toString().trim();
		Nickname= nickname_et.getText().toString().trim();
		Margin  = margin_et.getText().toString().trim();
		Title   = title_et.getText().toString().trim();
		Password  = password_et.getText().toString();
		String again_Password = again_password_et.getText().toString();
		Describe    = describe_et.getText().toString();
		
		if (TextUtils.isEmpty(Account)) {
			ToastUtils.showShort("请输入游戏账号");
		} else if(TextUtils.isEmpty(Password)){
			ToastUtils.showShort("请输入游戏密码");
		} else if(Password.length() > 20){
			ToastUtils.showShort("密码太长了,为了租客方便密码长度不超过20位");
		}else if(TextUtils.isEmpty(again_Password)){
			ToastUtils.showShort("请再次输入游戏密码");
		}else if(again_Password.length() > 20){
			ToastUtils.showShort("密码太长了,为了租客方便密码长度不超过20位");
		}else if(!TextUtils.equals(Password, again_Password)){
			ToastUtils.showShort("两次输入的密码不一致");
		}else if(TextUtils.equals("1", EditState) && TextUtils.equals(Password, Aes_Password)){
			ToastUtils.showShort("手游租号完成后必须修改密码后才能提交");
		} else if (TextUtils.isEmpty(Margin)) {
			ToastUtils.showShort("请输入商品租号押金");
		} else if (Integer.parseInt(Margin) > 2000) {
			ToastUtils.showShort("租号押金不能大于2000");
		}else if (TextUtils.isEmpty(Title)) {
			ToastUtils.showShort("请输入商品标题");
		}else if (Title.length() < 10) {
			ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
		}else if (TextUtils.isEmpty(Describe)) {
			ToastUtils.showShort("请输入商品描述");
		}else if (Describe.length() < 10) {
			ToastUtils.showShort("您输入的商品描述太简短,请尽量描述详细10个文字以上");
		} else {
			RiseRentCount  = qzcs_tv.getText().toString().trim();
			if(TextUtils.isEmpty(RiseRentCount)){
				ToastUtils.showShort("请填写起租次数");
				return ;
			}else{
				if(TextUtils.equals("不限", RiseRentCount)){
					RiseRentCount = "0";
				}
			}
			Price   = zj_et.getText().toString().trim();
			if(TextUtils.isEmpty(Price)){
				ToastUtils.showShort("请填写租金");
				return ;
			}else{
				// The hourly rent must lie between 1 and 1000 inclusive; the four bundle prices
				// below allow 1 to 2000.
				Double a = Double.parseDouble(Price);
				if(a < 1 || a > 1000){
					 ToastUtils.showShort("租金金额范围1-1000之间");
					return ;
				}
			}
			
			BaoYePrice = zj_5_et.getText().toString().trim();
			if(TextUtils.isEmpty(BaoYePrice)){
				ToastUtils.showShort("请填写5小时优惠价");
				return ;
			}else{
				 Double a = Double.parseDouble(BaoYePrice);
				if(a < 1 || a > 2000){
					 ToastUtils.showShort("5小时优惠价金额范围1-2000之间");
					return ; 
				}
			}
			BaoTimePrice = zj_10_et.getText().toString().trim();
			if(TextUtils.isEmpty(BaoTimePrice)){
				ToastUtils.showShort("请填写10小时优惠价");
				return ;
			}else{
				 Double a = Double.parseDouble(BaoTimePrice);
				if(a < 1 || a > 2000){
					 ToastUtils.showShort("10小时优惠价金额范围1-2000之间");
					 return ;
				}
			}
			BaoDayPrice = zj_bt_et.getText().toString().trim();
			if(TextUtils.isEmpty(BaoDayPrice)){
				ToastUtils.showShort("请填写包天优惠价");
				return ;
			}else{
				Double a = Double.parseDouble(BaoDayPrice);
				if(a < 1 || a > 2000){
					 ToastUtils.showShort("包天优惠价金额范围1-2000之间");
					  return ;
				}
			}
			BaoWeekPrice = zj_bz_et.getText().toString().trim();
			if(TextUtils.isEmpty(BaoWeekPrice)){
				ToastUtils.showShort("请填写周租优惠价");
				return ;
			}else{
				Double a = Double.parseDouble(BaoWeekPrice);
				if(a < 1 || a > 2000){
					 ToastUtils.showShort("周租优惠价金额范围1-2000之间");  
					  return ;
				}
			}
			// Each enabled promotion row needs both fields. Z_Time must be a whole number from 1
			// to 23 and may not be 5, 10 or 24, which are the fixed bundle periods priced above.
			if(isKG == 1){
				for (int i = 0; i < f_list.size(); i++) {
					if(TextUtils.isEmpty(f_list.get(i).getZ_Time()) || TextUtils.isEmpty(f_list.get(i).getS_Time())){
						 ToastUtils.showShort("优惠活动时长不能为空");  
						return ;
					}else if(TextUtils.equals(f_list.get(i).getZ_Time(), "5")  || TextUtils.equals(f_list.get(i).getZ_Time() ,"10")|| TextUtils.equals(f_list.get(i).getZ_Time(), "24")){
						 ToastUtils.showShort("优惠活动的租时不能设置5 10 24小时!");  
						 return ;
					}else if(Integer.parseInt(f_list.get(i).getZ_Time()) < 1){
						 ToastUtils.showShort("优惠活动时长最小1小时");  
						 return ;
					}else if(Integer.parseInt(f_list.get(i).getZ_Time()) > 23){
						 ToastUtils.showShort("优惠活动时长最大23小时");  
						 return ;
					}
				}
				// Duplicate durations are checked only for lists of exactly two or three rows.
				if(f_list.size() == 2){
					if(TextUtils.equals(f_list.get(0).getZ_Time(), f_list.get(1).getZ_Time())){
						 ToastUtils.showShort("优惠活动的租时价格不能重复!");  
						 return ;
					}
				}else if(f_list.size() == 3){
					if(TextUtils.equals(f_list.get(0).getZ_Time(), f_list.get(1).getZ_Time()) || TextUtils.equals(f_list.get(0).getZ_Time(),f_list.get(2).getZ_Time()) || TextUtils.equals(f_list.get(1).getZ_Time(),f_list.get(2).getZ_Time())){
						 ToastUtils.showShort("优惠活动的租时价格不能重复!");  
						 return ;
					}
				}
				String song = "";
				// Joins rows into "Z:S" pairs separated by commas, for example "3:10,6:18", with
				// no trailing comma.
				for (int j = 0; j < f_list.size(); j++) {
					if(j != f_list.size() -1){
						song += f_list.get(j).getZ_Time()+":"+f_list.get(j).getS_Time()+",";
					}else{
						song +=f_list.get(j).getZ_Time()+":"+f_list.get(j).getS_Time();
					}
				}
				
				isSong = song;   
			}else{
				isSong = "";
			}
			Logs.show(1, isSong);
			// Rows built by creatView ("Fill") or creatDownView ("Dowm") must have a value;
			// definitions without a type are skipped.
			if(gamePropertiesList != null && gamePropertiesList.size() > 0){      //判断游戏属性
				for (int i = 0; i < gamePropertiesList.size(); i++) {
					if(!TextUtils.isEmpty(gamePropertiesList.get(i).getType())){
						if(TextUtils.equals(gamePropertiesList.get(i).getType(), "Fill")){
							if(TextUtils.isEmpty(gamePropertiesList.get(i).getFillValue())){
								ToastUtils.showShort("请填写"+ (TextUtils.isEmpty(gamePropertiesList.get(i).getAttributeName()) ? "" : gamePropertiesList.get(i).getAttributeName()));
								 return ;
							}
						
						}else if(TextUtils.equals(gamePropertiesList.get(i).getType(), "Dowm")){
							if(TextUtils.isEmpty(gamePropertiesList.get(i).getFillValue())){
								ToastUtils.showShort("请填写"+ (TextUtils.isEmpty(gamePropertiesList.get(i).getAttributeName()) ? "" : gamePropertiesList.get(i).getAttributeName()));
								 return ;
							}
						}
					}
				}
			}
					
			// The loading dialog shown here is dismissed through message 1 on every failure path
			// and after getModify's response.
			CustomLoadingDailog.show(this);
			if(MyApplication.getInstance().tempSelectBitmap != null && MyApplication.getInstance().tempSelectBitmap.size() > 0){
				img_list.clear();
				for (int i = 0; i < MyApplication.getInstance().tempSelectBitmap.size(); i++) {
					PictrueItem item = new PictrueItem();
					File file = new File(MyApplication.getInstance().tempSelectBitmap.get(i).getPath());
					Log.e("图片大小", file.length()/1024 + "KB");
					// file.length()/1024 rounds down, so 150000 bytes gives 146 KB and takes the
					// Bimp.getPath branch. Files of 100 KB or less are uploaded as they are.
					if(file.length()/1024 > 100){             //判断图片大小
						item.setUrl(Bimp.getPath(file.getPath()));
					}else{
						item.setUrl(MyApplication.getInstance().tempSelectBitmap.get(i).getPath());
					}
					img_list.add(item);
				}
				
				// New photos are uploaded first, and a successful upload posts message 2 to run
				// getModify. With no new photos, the edit is sent directly.
				getPostImg();
			}else{
				getModify();
			}
		}
	}
	
	/**
	 * 上传商品图片
	 */
	private void getPostImg(){
		// Uploads img_list under ProductID. A successful response posts 2 to continue with the
		// edit; any failure dismisses the loading dialog and shows a toast.
		if (!NetWorkUtils.isConnectInternet(GoodsEditActivity.this)) {
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation)); 
		} else {
			BaseApi.getPostFileUpLoad(img_list,ProductID, new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
					
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");    
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Bj_PostFileUpLoad"));
				}
				@Override
				public void onSuccess(String result) {                 //请求成功
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);           
					if(baseResponse.isCode()){                         //获取数据的状态
						handler.sendEmptyMessage(2);
					}else{
						handler.sendEmptyMessage(1);
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					}
				}
				@Override
				public void onFinished() {
					
				}
				
			});
			}
	}
	
	
	/**
	 * 游戏属性
	 * @return
	 */
	private String getObj(){
		// Builds {"json":[{AttributeID, GameAttributeValueID, AttributeValue}, ...]} from the
		// current definitions. Text rows have no option ID and send "". A JSONException makes it
		// return "".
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 *提示框
	 */
	private void getDialog(String msg,String text1,String text2){
		// The custom layout is set after show(), because AlertDialog sets up its window content
		// during show and would otherwise replace it. The dialog cannot be cancelled, so one of
		// the two buttons must be pressed.
		AlertDialog dialog = new AlertDialog.Builder(GoodsEditActivity.this).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);        //确定
		TextView cancel = (TextView)window.findViewById(R.id.cancel_tv); //取消
		final TextView msg_tv = (TextView)window.findViewById(R.id.msg_tv);  
		msg_tv.setText(msg);  
		ok.setText(text1);
		cancel.setText(text2);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The confirm button sets the listing's state, while the cancel button closes with
				// RESULT_OK and leaves the state as it is.
				getGoodsStates();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();   
				setResult(RESULT_OK, intent);
				BackUtils.onBack(GoodsEditActivity.this);   
			}
		});
		
		
	}
	
	/**
	 * 设置商品状态
	 */
	private void getGoodsStates() {
		if (!NetWorkUtils.isConnectInternet(GoodsEditActivity.this)) {
			ToastUtils.showShort(getResources().getString(R.string.Networksituation)); 
		} else {
			// Sends state "0" for ProductID. Success posts 3, which closes with RESULT_OK. A
			// message about the item being locked opens a prompt linking to XianZhiActivity; other
			// messages are shown as toasts.
			BaseApi.getProductState(ProductID,"0", new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
					
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {                  //请求失败
					ToastUtils.showShort("网络繁忙,请再试一次");  
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetProductState"));
				}
				@Override
				public void onSuccess(String result) {                                 //请求成功
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);   
					if(baseResponse.isCode()){                         //获取数据的状态	
						handler.sendEmptyMessage(3);
					}else{
						if(!TextUtils.isEmpty(baseResponse.getMessage())){
							if(baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")){
								Intent intent = new Intent(GoodsEditActivity.this, XianZhiActivity.class);
								LoginPrompt.getDialog2(GoodsEditActivity.this, baseResponse.getMessage(), "去看原因", intent);
							}else{
								ToastUtils.showShort(baseResponse.getMessage());
							}
						}else{
							 ToastUtils.showShort("网络繁忙,请再试一次");  
						}
					}
				}
				@Override
				public void onFinished() {
					
				}
				
			});
			}
	}
	
	/**
	 * Marks each equipment group as selected ("1") when any of its WeaponryValues has isSelect
	 * "1". It only ever sets the flag and never clears it. The whole list is then serialized with
	 * Gson, and an empty list gives "".
	 */
	private String getJson() {
		String json = "";
		if(att_list == null || att_list.size() <= 0 )   return json;
		int size = att_list.size();
		for (int i = 0; i < size; i++) {
			int lennth = att_list.get(i).getWeaponryValues().size();
			for (int j = 0; j < lennth; j++) {
				if(TextUtils.equals(att_list.get(i).getWeaponryValues().get(j).getIsSelect(), "1")){
					att_list.get(i).setIsSelect("1");
				}
			}
		}
		Gson gson = new Gson();
		json = gson.toJson(att_list);
		return json;
	}
	/**
	 * 提交商品信息
	 */
	private void getModify() {
		if (!NetWorkUtils.isConnectInternet(GoodsEditActivity.this)) {
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));  
		} else {
			// Sends itemData's product ID rather than the ProductID field, so itemData must be
			// set. The attribute and equipment JSON are built at call time from the latest row
			// values.
			BaseApi.getProductEdit(itemData.getProductID(),Password, Nickname, Price, Title,Margin, getObj(), BaoDayPrice, BaoTimePrice, BaoWeekPrice, BaoYePrice, RiseRentCount,Describe,Account,getJson(),(isKG+""),isSong, new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
					
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {                  //请求失败
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");   
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ProductEdit"));
				}
				@Override
				public void onSuccess(String result) {                                 //请求成功
					// The loading dialog is dismissed first whatever the outcome; a success code
					// then posts 4.
					handler.sendEmptyMessage(1);
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);   
					if(baseResponse.isCode()){                         //获取数据的状态	
							handler.sendEmptyMessage(4);
					}else{
						if(!TextUtils.isEmpty(baseResponse.getMessage())){
							if(baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")){
								Intent intent = new Intent(GoodsEditActivity.this, XianZhiActivity.class);
								LoginPrompt.getDialog2(GoodsEditActivity.this, baseResponse.getMessage(), "去看原因", intent);
							}else{
								ToastUtils.showShort(baseResponse.getMessage());
							}
						}else{
							ToastUtils.showShort("网络繁忙,请再试一次");   
						}
					}
				}
				@Override
				public void onFinished() {
					
				}
				
			});
			}
	}
	
	/**
	 * 获取商品详情
	 */
	private void getGoodInfo() {
		if (!NetWorkUtils.isConnectInternet(GoodsEditActivity.this)) {
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));  
		} else {
			// The response content is parsed twice: once for the equipment list, posted as 11, and
			// once for the listing itself.
			BaseApi.getProductInfo(ProductID, "1",UserManager.getUserID(),new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
					
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {                  //请求失败
				 	ToastUtils.showShort("网络繁忙,请再试一次");    
				 	MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));
				}
				@Override
				public void onSuccess(String result) {                                 //请求成功
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);   
					if(baseResponse.isCode()){                         //获取数据的状态	
						List<GameProperties> lists2 = GameProperties.getclazz3(baseResponse.getContent());
						if(lists2 != null && lists2.size() > 0){    
							handler.obtainMessage(11, lists2).sendToTarget();    
						}
						
						GameInfo gameInfo = GameInfo.getclazz1(baseResponse.getContent()); //商品信息
						if(gameInfo != null){
							if(gameInfo.resultpinfo != null){
								AttributeState = gameInfo.attributeState;
								itemData = gameInfo.resultpinfo;
								// Both parse steps run before messages 5 and 9 are posted, so
								// initUI and getList_Vaule find the saved values and image URLs
								// ready.
								getJson(itemData);      //属性值
								getJsonArray(itemData); //展示图片
								handler.sendEmptyMessage(5);
								handler.sendEmptyMessage(9);  
							}
						}
						
					}else{
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					}
				}
				@Override
				public void onFinished() {
					
				}
				
			});
			}
	}
	/*
	 * 字段转换为类
	 */
	private void getJson(GameInfoData itemDatas) {
		// Appends each element of the saved-values JSON array to itemData's list as
		// GameInfoData.Json. A JSONException partway through keeps the items already added.
		if(!TextUtils.isEmpty(itemDatas.getJson())){
			try {
				JSONArray json = new JSONArray(itemDatas.getJson());
				Gson gson = new Gson(); 
				int len = json.length();
				if(len > 0){
					for (int j = 0; j < len; j++) {
						GameInfoData.Json item = gson.fromJson(json.getString(j), GameInfoData.Json.class);
						itemDatas.getJsonList().add(item);
					}
				}
			} catch (JSONException  e) {
				e.printStackTrace();
			}
		}
	}	
	
	/*
	 * 字段转换为类
	 */
	private void getJsonArray(GameInfoData itemDatas) {
		// Backslashes in the image paths are turned into forward slashes so getImg can split on
		// "/". For example, "a\b\42.jpg" becomes "a/b/42.jpg".
		if(!TextUtils.isEmpty(itemDatas.getImgJson())){
			try {
				JSONArray imgJson = new JSONArray(itemDatas.getImgJson());
				ArrayList<String> ImageUrl = new ArrayList<> ();
				int len = imgJson.length();
				if(len > 0){
					for (int k = 0; k < len; k++) {
						String  s1  =imgJson.get(k).toString().replaceAll("\\\\", "/");
						ImageUrl.add(s1);
					}
					itemDatas.getImageurl().addAll(ImageUrl);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
	
	private void getData() {
		if (!NetWorkUtils.isConnectInternet(GoodsEditActivity.this)) {
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));  
		} else {
			// Requests the attribute definitions for GameID. A non-empty list goes through message
			// 10, which stores it and then posts 9. An empty list posts 9 directly, where
			// getList_Vaule returns at once.
			BaseApi.getGameAttribute(GameID,"3", new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
					
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {                  //请求失败
				 	ToastUtils.showShort("网络繁忙,请再试一次");    
				 	MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGameAttribute"));
				}
				@Override
				public void onSuccess(String result) {                                 //请求成功
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);   
					if(baseResponse.isCode()){                         //获取数据的状态	
						List<GameProperties> lists = GameProperties.getclazz2(baseResponse.getContent());
						if(lists != null && lists.size() > 0){
							handler.obtainMessage(10, lists).sendToTarget();
						}else{
							handler.sendEmptyMessage(9);
						}
						
					}else{
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					}
				}
				@Override
				public void onFinished() {
					
				}
				
			});
			}
	} 
	
	
	/**
	 * 添加装备选择和查看按钮
	 */
	private void creatMoreView() {
		// Adds the select and view equipment buttons. Select opens SelectEquipmentActivity with
		// request 5, whose result replaces att_list; view opens CheckEquipmentActivity and expects
		// no result.
		View view = LayoutInflater.from(GoodsEditActivity.this).inflate(R.layout.add_attribute, null);         
		Button xzwq_bt = (Button)view.findViewById(R.id.xzwq_bt);
		Button ckxz_bt = (Button)view.findViewById(R.id.ckxz_bt);
		xzwq_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(GoodsEditActivity.this, SelectEquipmentActivity.class);
				// att_list is an ArrayList, so the cast to Serializable holds; its elements must
				// also be serializable for the extra to be written.
				intent.putExtra("list", (Serializable)att_list);
				startActivityForResult(intent, 5);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});
		ckxz_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(GoodsEditActivity.this, CheckEquipmentActivity.class);
				intent.putExtra("list", (Serializable)att_list);
				BackUtils.startActivity(GoodsEditActivity.this, intent);
			}
		}); 
		 
		game_attribute_ll.addView(view);
	}
	
	/**
	 * 创建输入框类型的游戏属性
	 * @param gamep 
	 */
	private void creatView(final GameProperties gamep) {
		// Marks the definition as a text row so getSubmit requires a value for it, then inflates
		// its row.
		gamep.setType("Fill");
		View view = LayoutInflater.from(GoodsEditActivity.this).inflate(R.layout.postgame_view, null);
		final TextView textname = (TextView) view.findViewById(R.id.game_name_tv);
		EditText textnum = (EditText) view.findViewById(R.id.game_num_et);
		textnum.setText(gamep.getFillValue());
		textname.setText(TextUtils.isEmpty(gamep.getAttributeName()) ? "" : gamep.getAttributeName());
		// These two attribute IDs take free text of up to 30 characters. Other rows are matched by
		// name: the start-time row takes at most 3 digits, the platform account and password rows
		// take up to 100 characters of text, and any other row takes up to 8 digits.
		if(TextUtils.equals("289bcbbe-aa03-4892-a69b-09afaef62802", gamep.getAttributeID()) || TextUtils.equals("51ba2e12-d3ce-4a60-9e5d-730c83243537", gamep.getAttributeID())){
			textnum.setInputType(InputType.TYPE_CLASS_TEXT);
			textnum.setFilters(new InputFilter[]{new LengthFilter(30)});
		}else{
			if(TextUtils.equals(gamep.getAttributeName(), "起租时间(小时)")){
				textnum.setInputType(InputType.TYPE_CLASS_NUMBER);
				textnum.setFilters(new InputFilter[]{new LengthFilter(3)});
			}else if(TextUtils.equals(gamep.getAttributeName(), "平台账号")){
				textnum.setInputType(InputType.TYPE_CLASS_TEXT);
				textnum.setFilters(new InputFilter[]{new LengthFilter(100)});
			}else if(TextUtils.equals(gamep.getAttributeName(), "平台密码")){
				textnum.setInputType(InputType.TYPE_CLASS_TEXT);
				textnum.setFilters(new InputFilter[]{new LengthFilter(100)});
			}else{
				textnum.setInputType(InputType.TYPE_CLASS_NUMBER);
				textnum.setFilters(new InputFilter[]{new LengthFilter(8)});
			}
		}
			// The listener is added after setText, so the prefilled value does not fire it. After
			// that, every keystroke writes into FillValue, which getObj and getSubmit read instead
			// of the view.
			textnum.addTextChangedListener(new TextWatcher() {
	          	
	            @Override  
	            public void onTextChanged(CharSequence s, int start, int before, int count) {  
	                gamep.setFillValue(s.toString());
	            }  
	              
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                    int after) {  
	            }  
	              
	            @Override  
	            public void afterTextChanged(Editable s) {     

	            }
	        });
		game_attribute_ll.addView(view);
	}
	
	/**
	 * 取id
	 * @param list 
	 * @param gamep 
	 */
	private void getVauleId(GameProperties gamep, List<GameAttribute> list) {
		
		// Finds the option whose display text equals the saved value and stores its ID. If several
		// match, the last one wins; if none match, the ID is left unchanged.
		for (int i = 0; i < list.size(); i++) {
			if(TextUtils.equals(gamep.getFillValue(), list.get(i).getGameAttributeValue())){
				gamep.setId(list.get(i).getGameAttributeValueID());
			}
		}
	}

	/**
	 * 创建下拉框类型的游戏属性
	 * @param index 
	 * @param gamep 
	 */
	private void creatDownView(int index, final GameProperties gamep, final List<GameAttribute> list) {
		// Marks the definition as a picker row. Its display text and ID are set up front from the
		// saved value, so an untouched picker still submits its option ID.
		gamep.setType("Dowm");
		View view = LayoutInflater.from(GoodsEditActivity.this).inflate(R.layout.game_attribute_select, null);
		TextView gamedown_name= (TextView) view.findViewById(R.id.gamedown_name_tv);
		LinearLayout gamedown_layout= (LinearLayout) view.findViewById(R.id.gamedown_name_ll);
		final TextView gamedown_dan= (TextView) view.findViewById(R.id.gamedown_dan_tv);
		ImageView updowm_img = (ImageView) view.findViewById(R.id.updowm_img);
		updowm_img.setImageResource(R.mipmap.down);
		gamedown_name.setText(TextUtils.isEmpty(gamep.getAttributeName())? "" : gamep.getAttributeName());
		gamedown_dan.setText(gamep.getFillValue());
		getVauleId(gamep, list);
		gamedown_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared gamelist is cleared and refilled on every tap, so the picker always
				// lists this row's options only.
				gamelist.clear();         //游戏列表
				gamelist.addAll(getlist(list)); 
				final GameSelect gameSelect = new GameSelect(GoodsEditActivity.this, gamelist);
				gameSelect.show(new GameSelect.OnItemClickListener() {
					@Override
					public void onItemClickListener(int postion, View view) {
						// Position 0 updates the shown text, FillValue and option ID together, so
						// getObj sends a consistent pair.
						if(postion == 0){
							gamedown_dan.setText(gameSelect.getName());
							gamep.setFillValue(gameSelect.getName());
							gamep.setId(gameSelect.getId());
							Log.i("game", gameSelect.getName()+ "----" +gameSelect.getId());
						}
					}
				});
			}
		});
		
		game_attribute_ll.addView(view);
	}
	/**
	 * Maps each option's value and ID into an Item for GameSelect. The local gamelist here hides
	 * the field of the same name.
	 */
	private ArrayList<Item> getlist(List<GameAttribute> list) {
		ArrayList<Item> gamelist = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			Item item0 = new Item();
			item0.setName(list.get(i).getGameAttributeValue());
			item0.setId(list.get(i).getGameAttributeValueID());
			gamelist.add(item0);
		}
		
		return gamelist;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart is paired with onPageEnd in onPause, so the page is counted while it is in
		// the foreground.
		MobclickAgent.onPageStart("GoodsEditActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GoodsEditActivity");
		MobclickAgent.onPause(this);
	}
}
