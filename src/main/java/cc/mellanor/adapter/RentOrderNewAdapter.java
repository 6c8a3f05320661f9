/*
 * Turns a list of RentProduct orders into list rows. Each row's status text, visible sections and
 * "more" menu depend on the order's state code, on whether the signed-in user created it or filed
 * its complaint, and on whether its game type is "1". getView works out two values from the server
 * time: an iscommit flag, which it writes back onto finished orders, and a remaining-time readout.
 * Menu entries either open other activities with the order id, or lead through a confirm dialog to
 * sureCancel→getCancelMe or getCx_Dialog→getCancel. When one of those requests succeeds, it posts
 * message 1 to the handler, which removes that order object from the shared list and refreshes the
 * rows.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.ComplaintActivity;
import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.activity.PriScreenShotsActivity;
import cc.mellanor.activity.ShieldingActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.RentProduct;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.SureDialog;
import cc.mellanor.utils.TextsUtils;
import cc.mellanor.utils.TousuDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Extends BaseAdapter directly, so row reuse is done by hand in getView through a ViewHolder
 * stored in each row view's tag.
 */
public class RentOrderNewAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied, so rows the handler removes also disappear from the
     * caller's list.
     */
    private List<RentProduct> list = null;
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Reassigned at the start of every getView call, so between calls it only points at the holder
     * of the row bound most recently.
     */
    private ViewHolder holder;

    /**
     * The one Activity serves as the context for inflation, dialogs and intents, and for the
     * isFinishing check in the handler.
     */
    public RentOrderNewAdapter(Activity activity, List<RentProduct> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position in 0..getCount()-1, as the list view supplies, and reads the list
        // without a null check.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift by one for every row after one that gets
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners below capture the order shown in this row; position is
        // captured as well and is read again later by getCancelMe and getCancel.
        final RentProduct item = list.get(position);
        // Cleared first and then set on both branches, so it never carries over a holder from
        // another row.
        holder = null;
        // Inflates only when no recycled view is given; a recycled view already carries its holder
        // in the tag, which avoids injecting the views again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rentordernew, parent, false);
            holder = new ViewHolder();
            // xUtils fills every @ViewInject field of the holder by looking up its id inside
            // convertView.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of every toggled view, because a recycled row still has
        // whatever the previous order set. State codes other than 3, 5, 6, 7, 8 and 11 leave the
        // status text and visibility as the recycled row had them.
        if (TextUtils.equals(item.getStates(), "3")) {
            holder.states_tv.setText("租号中");
            holder.operation_tv.setText("更多");
            holder.operation_tv.setVisibility(View.VISIBLE);
            holder.tuidan_tv.setVisibility(View.GONE);
            holder.remaining_time_tv.setVisibility(View.VISIBLE);
            holder.shanghao_number_ll.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getStates(), "5") || TextUtils.equals(item.getStates(), "6")) {
            // States 5 and 6 first settle item.iscommit, which both the button visibility below
            // and the menu branch in onClick read.
            holder.states_tv.setText("租号完成"); //租号完成

            // For the order's creator the flag is always 0, whatever the dates say.
            if (TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID())) {
                item.setIscommit(0);
            } else {
                // Replaces "T" with spaces and keeps only the text before the first '.', dropping
                // fractional seconds before the date is parsed.
                String updata = item.getOrderUpdateDate().replace("T", "  ").split("\\.")[0];
                String orderdata = item.getServerTime().replace("T", "  ").split("\\.")[0];
                // The window is a fixed 24 hours plus the order length, measured from the update
                // date.
                int time = 24;

                // Only ParseException is caught below, so the order length must be a plain decimal
                // integer string here.
                int order_time = Integer.parseInt(item.getOrderTimeLength());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = df.parse(updata);
                    d2 = df.parse(orderdata);
                    // The long literals keep the millisecond products in long arithmetic.
                    long t = time * 60L * 60L * 1000L;
                    long ot = order_time * 60L * 60L * 1000L;
                    long t1 = d1.getTime() + t + ot;
                    long t2 = d2.getTime();
                    // Example: with a 3-hour order the window ends 27 hours after the update. If
                    // the server time is 20 hours after it, t1 - t2 is 7 hours, which is positive,
                    // so iscommit is 1. At 30 hours the difference is negative and iscommit is 0.
                    // If parsing fails, the item keeps whatever flag it already had.
                    if ((t1 - t2) > 0) {
                        item.setIscommit(1);
                    } else {
                        item.setIscommit(0);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            holder.operation_tv.setText("更多");
            // Creators always got iscommit 0 just above, so this hides the button for the creator
            // of any order whose game type is not "1", and shows it for everyone else.
            if (TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && item.getIscommit() == 0 && !TextUtils.equals(item.getGameType(), "1")) {
                holder.operation_tv.setVisibility(View.GONE);

            } else {
                holder.operation_tv.setVisibility(View.VISIBLE);
            }

            holder.tuidan_tv.setVisibility(View.GONE);
            holder.remaining_time_tv.setVisibility(View.GONE);
            holder.shanghao_number_ll.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStates(), "8")) {
            // State 8 always shows the menu button; the entries it offers are chosen on click by
            // who filed the complaint.
            holder.states_tv.setText("投诉中");
            holder.operation_tv.setText("更多");
            holder.tuidan_tv.setVisibility(View.GONE);
            holder.operation_tv.setVisibility(View.VISIBLE);
            holder.remaining_time_tv.setVisibility(View.GONE);
            holder.shanghao_number_ll.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStates(), "7")) {
            // State 7 has no menu; the row shows the return-order reason line instead.
            holder.states_tv.setText("退单");
            holder.operation_tv.setVisibility(View.GONE);
            holder.tuidan_tv.setVisibility(View.VISIBLE);
            holder.remaining_time_tv.setVisibility(View.GONE);
            holder.shanghao_number_ll.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStates(), "11")) {
            // State 11 shows the menu only for game type "1" and reuses tuidan_tv for a fixed
            // freeze reason, set further down.
            holder.states_tv.setText("已冻结");
            holder.operation_tv.setText("更多");
            if (TextUtils.equals(item.getGameType(), "1")) {
                holder.operation_tv.setVisibility(View.VISIBLE);
            } else {
                holder.operation_tv.setVisibility(View.GONE);
            }
            holder.tuidan_tv.setVisibility(View.VISIBLE);
            holder.remaining_time_tv.setVisibility(View.GONE);
            holder.shanghao_number_ll.setVisibility(View.GONE);
        }

        // Empty values are replaced with "" so that each text view overwrites what a recycled row
        // left in it.
        holder.serial_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "" : item.getProductNumber());
        holder.ordernumber_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "" : item.getOrderformID());
        holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
        holder.area_clothing_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        // deposit_tv receives the order length followed by the hours unit, and browse_number_tv
        // receives the bail, falling back to "0元" when empty.
        holder.deposit_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? "" : item.getOrderTimeLength() + "小时");
        holder.browse_number_tv.setText(TextUtils.isEmpty(item.getBail()) ? "0元" : item.getBail() + "元");
        holder.order_number_tv.setText(TextUtils.isEmpty(item.getOrderNumber()) ? "" : item.getOrderNumber());


        // Frozen rows put a fixed reason text into tuidan_tv. For all other rows it gets the label
        // followed by the return-order reason, or the label alone when the reason is empty.
        if (TextUtils.equals(item.getStates(), "11")) {
            holder.tuidan_tv.setText("冻结理由:   " + "违反示例平台协议");
        } else {
            holder.tuidan_tv.setText(TextUtils.isEmpty(item.getTuiDanReason()) ? "退单理由:   " : "退单理由:   " + item.getTuiDanReason());
        }

        // price_tv shows the result of DoubleUtils.sub on the should-pay amount and the bail,
        // followed by the currency unit.
        holder.price_tv.setText(DoubleUtils.sub(item.getShouldRMB(), item.getBail()) + "元");

        // Only set when a create date exists; otherwise the recycled row's previous text stays in
        // place.
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            String str = item.getCreateDate().replace("T", "  ").split("\\.")[0];
            holder.order_time_tv.setText(str);
        }
        // Computed for every state whenever all three fields are non-empty, though the view is
        // only visible for state 3. The value is worked out once per bind and changes only when
        // getView runs again.
        if (!TextUtils.isEmpty(item.getOrderUpdateDate()) && !TextUtils.isEmpty(item.getServerTime()) && !TextUtils.isEmpty(item.getOrderTimeLength())) {
            String updata = item.getOrderUpdateDate().replace("T", "  ").split("\\.")[0];
            String orderdata = item.getServerTime().replace("T", "  ").split("\\.")[0];
            int time = Integer.parseInt(item.getOrderTimeLength());

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            try {

                d1 = df.parse(updata);
                d2 = df.parse(orderdata);
                long t = time * 60L * 60L * 1000L;
                // Adds five minutes to the end point, so the countdown ends at update time plus
                // the order length plus five minutes.
                long outTime = 5 * 60 * 1000;
                long t1 = d1.getTime() + t + outTime;
                long t2 = d2.getTime();
                // Example: a 2-hour order with the server 1h30m20s past the update gives 2h5m
                // minus 1h30m20s, which is 34m40s, shown as 0 hours 34 minutes 40 seconds.
                long data = t1 - t2;

                if (data > 0) {
                    // The remaining time is split up step by step: whole hours from the total;
                    // minutes as total minutes minus hour*60; seconds as total seconds minus the
                    // seconds already in the hours and minutes. 1000*60*60 is 3,600,000, which
                    // fits in an int.
                    long hour = data / (1000 * 60 * 60);
                    long min = data / (1000 * 60) - hour * 60;
                    long s = (data) / 1000 - hour * 60 * 60 - min * 60;
                    holder.remaining_time_tv.setText("剩余时间:   " + hour + "小时" + min + "分" + s + "秒");

                } else {
                    // Zero or negative time shows all zeros rather than a negative countdown.
                    holder.remaining_time_tv.setText("剩余时间:   0小时0分0秒");

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // A new listener is set on each bind, replacing the one a recycled view had. The menu is
        // chosen from the state as it is when clicked, so a later state change on the item alters
        // the menu.
        holder.operation_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a complaint in progress, only the user who filed the complaint gets the
                // withdraw entry (getCx_Dialog); everyone else gets view and shielding entries
                // only.
                if (TextUtils.equals(item.getStates(), "8")) {// 投诉中
                    if (TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                        if (TextUtils.equals(item.getGameType(), "1")) {
                            // The switch reads positions 0 to 3 as: view through
                            // PlayerLookActivity, withdraw complaint, ShieldingActivity and
                            // PriScreenShotsActivity. These numbers must match the entry order
                            // TousuDialog shows for this call.
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_04(2, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, PlayerLookActivity.class);
                                            intent.putExtra("WherePager", "RentOrderNew");
                                            intent.putExtra("orderNo", item.getOrderformID());
                                            intent.putExtra("OrderType", item.getOrderType());
                                            intent.putExtra("Type", "2");
                                            intent.putExtra("TS_Type", 1);
                                            // Request code 1 goes to the activity's own
                                            // onActivityResult; this adapter never sees the
                                            // result.
                                            activity.startActivityForResult(intent, 1);
                                            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        }
                                        break;
                                        case 1: {
                                            getCx_Dialog(item, position);
                                        }
                                        break;
                                        case 2: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                        case 3: {
                                            Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);

                                        }
                                        break;
                                    }
                                }
                            });
                        } else {
                            // Same as the game type "1" branch except that there is no screenshots
                            // entry, so positions stop at 2.
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_03(1, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, PlayerLookActivity.class);
                                            intent.putExtra("WherePager", "RentOrderNew");
                                            intent.putExtra("orderNo", item.getOrderformID());
                                            intent.putExtra("OrderType", item.getOrderType());
                                            intent.putExtra("Type", "2");
                                            intent.putExtra("TS_Type", 1);
                                            activity.startActivityForResult(intent, 1);
                                            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        }
                                        break;
                                        case 1: {
                                            getCx_Dialog(item, position);
                                        }
                                        break;
                                        case 2: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                    }
                                }
                            });
                        }
                    } else {
                        // Not the complainer: no withdraw entry, and the positions shift down by
                        // one compared with the complainer's menu.
                        if (TextUtils.equals(item.getGameType(), "1")) {
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_03(3, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, PlayerLookActivity.class);
                                            intent.putExtra("WherePager", "RentOrderNew");
                                            intent.putExtra("orderNo", item.getOrderformID());
                                            intent.putExtra("OrderType", item.getOrderType());
                                            intent.putExtra("Type", "2");
                                            // CK_Type is only added in this branch, where the
                                            // viewer is not the complainer and the game type is
                                            // "1".
                                            intent.putExtra("CK_Type", 1);
                                            intent.putExtra("TS_Type", 1);
                                            activity.startActivityForResult(intent, 1);
                                            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        }
                                        break;
                                        case 1: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                        case 2: {
                                            Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                    }
                                }
                            });
                        } else {
                            // Not the complainer and a game type other than "1": only view and
                            // shielding entries.
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_02(2, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, PlayerLookActivity.class);
                                            intent.putExtra("WherePager", "RentOrderNew");
                                            intent.putExtra("orderNo", item.getOrderformID());
                                            intent.putExtra("OrderType", item.getOrderType());
                                            intent.putExtra("Type", "2");
                                            intent.putExtra("TS_Type", 1);
                                            activity.startActivityForResult(intent, 1);
                                            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        }
                                        break;
                                        case 1: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                    }
                                }
                            });
                        }
                    }

                } else if (TextUtils.equals(item.getStates(), "3")) {//租号中
                    // The four conditions cover every combination of creator or not with game type
                    // "1" or not, so every state-3 row opens some menu.
                    if (TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && TextUtils.equals(item.getGameType(), "1")) {
                        TousuDialog myRentEtDialog = new TousuDialog(activity);
                        myRentEtDialog.show_02(3, new TousuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int postion, View view) {
                                switch (postion) {
                                    case 0: {
                                        Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                        intent.putExtra("Orderid", item.getOrderformID());
                                        BackUtils.startActivity(activity, intent);
                                    }
                                    break;
                                    case 1:
                                        // The clicked operation view is passed to SureDialog along
                                        // with the order id and the captured position.
                                        sureCancel(v, item.getOrderformID(), position);
                                        break;
                                }

                            }
                        });

                    } else if (TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && !TextUtils.equals(item.getGameType(), "1")) {
                        TousuDialog myRentEtDialog = new TousuDialog(activity);
                        // The creator of a non-"1" order gets just the cancel entry at position 0.
                        myRentEtDialog.show_01(2, new TousuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int postion, View view) {
                                switch (postion) {
                                    case 0:
                                        sureCancel(v, item.getOrderformID(), position);
                                        break;
                                }
                            }
                        });
                    } else if (!TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && TextUtils.equals(item.getGameType(), "1")) {
                        // Non-creators get screenshots, shielding and the complaint warning
                        // (getDialog); there is no cancel entry.
                        TousuDialog myRentEtDialog = new TousuDialog(activity);
                        myRentEtDialog.show_03(2, new TousuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int postion, View view) {
                                switch (postion) {
                                    case 0: {
                                        Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                        intent.putExtra("Orderid", item.getOrderformID());
                                        BackUtils.startActivity(activity, intent);
                                    }
                                    break;
                                    case 1: {
                                        Intent intent = new Intent(activity, ShieldingActivity.class);
                                        intent.putExtra("Orderid", item.getOrderformID());
                                        BackUtils.startActivity(activity, intent);
                                    }
                                    break;
                                    case 2: {
                                        getDialog(item);
                                    }
                                    break;
                                }

                            }
                        });
                    } else if (!TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && !TextUtils.equals(item.getGameType(), "1")) {
                        TousuDialog myRentEtDialog = new TousuDialog(activity);
                        // Non-creator and game type other than "1": shielding and complaint only.
                        myRentEtDialog.show_02(4, new TousuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int postion, View view) {
                                switch (postion) {
                                    case 0: {
                                        Intent intent = new Intent(activity, ShieldingActivity.class);
                                        intent.putExtra("Orderid", item.getOrderformID());
                                        BackUtils.startActivity(activity, intent);
                                    }
                                    break;
                                    case 1: {
                                        getDialog(item);
                                    }
                                    break;
                                }
                            }
                        });
                    }
                } else if (TextUtils.equals(item.getStates(), "5") || TextUtils.equals(item.getStates(), "6")) {//租号完成
                    // The creator with a game type other than "1" has no branch here; the button
                    // is already hidden for that case when the row is bound.
                    if (TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && TextUtils.equals(item.getGameType(), "1")) {
                        TousuDialog myRentEtDialog = new TousuDialog(activity);
                        myRentEtDialog.show_01(3, new TousuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int postion, View view) {
                                switch (postion) {
                                    case 0: {
                                        Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                        intent.putExtra("Orderid", item.getOrderformID());
                                        BackUtils.startActivity(activity, intent);
                                    }
                                    break;
                                }
                            }
                        });


                    } else if (!TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && TextUtils.equals(item.getGameType(), "1")) {
                        // iscommit 0 means the complaint window worked out in getView has ended,
                        // so the complaint entry is left out. Otherwise getDialog is offered as
                        // position 2.
                        if (item.getIscommit() == 0) {
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_02(5, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                        case 1: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);

                                        }
                                        break;
                                    }

                                }
                            });
                        } else {
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_03(2, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                        case 1: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                        case 2: {
                                            getDialog(item);
                                        }
                                        break;

                                    }

                                }
                            });
                        }
                    } else if (!TextUtils.equals(item.getOrderCreateBy(), UserManager.getUserID()) && !TextUtils.equals(item.getGameType(), "1")) {
                        // Same split for game types other than "1": shielding alone once the
                        // window has ended, shielding plus complaint while it is open.
                        if (item.getIscommit() == 0) {
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_01(4, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                    }
                                }
                            });
                        } else {
                            TousuDialog myRentEtDialog = new TousuDialog(activity);
                            myRentEtDialog.show_02(4, new TousuDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int postion, View view) {
                                    switch (postion) {
                                        case 0: {
                                            Intent intent = new Intent(activity, ShieldingActivity.class);
                                            intent.putExtra("Orderid", item.getOrderformID());
                                            BackUtils.startActivity(activity, intent);
                                        }
                                        break;
                                        case 1: {
                                            getDialog(item);
                                        }
                                        break;
                                    }
                                }
                            });
                        }
                    }
                } else if (TextUtils.equals(item.getStates(), "11")) {//已冻结
                    // Every frozen row that shows the button gets the same menu; the button is
                    // only visible for game type "1".
                    TousuDialog myRentEtDialog = new TousuDialog(activity);
                    myRentEtDialog.show_02(6, new TousuDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int postion, View view) {
                            switch (postion) {
                                case 0: {
                                    Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                                    intent.putExtra("Orderid", item.getOrderformID());
                                    BackUtils.startActivity(activity, intent);
                                }
                                break;
                                case 1: {
                                    Intent intent = new Intent(activity, ShieldingActivity.class);
                                    intent.putExtra("Orderid", item.getOrderformID());
                                    BackUtils.startActivity(activity, intent);
                                }
                                break;
                            }
                        }
                    });
                }
            }
        });

        // Copies the order number (getOrderNumber), not the order form id used by the menu
        // actions.
        holder.copy_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CopyAndPaste.Copy(item.getOrderNumber(), activity);
            }
        });
        return convertView;
    }

    /**
     * Each field is filled by xUtils from the matching R.id in item_rentordernew. Any id missing
     * from that layout would leave its field null.
     */
    class ViewHolder {
        @ViewInject(R.id.operation_tv)
        private TextView operation_tv;

        @ViewInject(R.id.states_tv)
        private TextView states_tv;

        @ViewInject(R.id.tuidan_tv)
        private TextView tuidan_tv;

        @ViewInject(R.id.serial_number_tv)
        private TextView serial_number_tv;

        @ViewInject(R.id.remaining_time_tv)
        private TextView remaining_time_tv;

        @ViewInject(R.id.shanghao_number_ll)
        private LinearLayout shanghao_number_ll;


        @ViewInject(R.id.ordernumber_tv)
        private TextView ordernumber_tv;

        @ViewInject(R.id.title_tv)
        private TextView title_tv;

        @ViewInject(R.id.account_tv)
        private TextView account_tv;

        @ViewInject(R.id.area_clothing_tv)
        private TextView area_clothing_tv;
        @ViewInject(R.id.deposit_tv)
        private TextView deposit_tv;
        @ViewInject(R.id.browse_number_tv)
        private TextView browse_number_tv;

        // 购买编号
        @ViewInject(R.id.buy_number_tv)
        private TextView buy_number_tv;

        // 订单编号
        @ViewInject(R.id.order_number_tv)
        private TextView order_number_tv;

        @ViewInject(R.id.copy_tv)
        private TextView copy_tv;


        // 面价
        @ViewInject(R.id.price_tv)
        private TextView price_tv;

        // 提交订单时间
        @ViewInject(R.id.order_time_tv)
        private TextView order_time_tv;


    }

    // Message 1 removes the row whose item is carried in msg.obj
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The Handler(Callback) constructor binds to the looper of the thread that builds the
            // adapter, so list changes run there. Messages that arrive after the activity starts
            // finishing are ignored, so the rows are not touched.
            if (activity.isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    // msg.obj carries the row's item, so the row is removed by object and an
                    // item no longer in the list is left alone.
                    list.remove(msg.obj);
                    // Must follow the removal so that the list view reads getCount again and
                    // rebinds the remaining rows.
                    notifyDataSetChanged();
                    break;
            }
            // Returning false also lets Handler.handleMessage run, which does nothing by default.
            return false;
        }
    });

    /**
     * Asks for confirmation before cancelling. Only the yes path continues, and it shows the
     * loading dialog first, which getCancelMe later dismisses.
     */
    private void sureCancel(View v, final String orderId, final int position) {
        SureDialog sureDialog = new SureDialog(activity, v) {

            @Override
            public void onYesClick() {
                dismiss();
                CustomLoadingDailog.show(activity);

                // The order matters: the loading dialog is on screen before the request starts,
                // and getCancelMe dismisses it when offline, on success and on error.
                getCancelMe(orderId, position);
            }

            @Override
            public void onNoClick() {
                dismiss();
            }
        };
        sureDialog.setYes("是");
        sureDialog.setNo("否");
        String wholeStr = "是否取消订单";
        sureDialog.setContent(wholeStr);
        sureDialog.show();


    }

    private void getCancelMe(String orderId, final int position) {
        // Reads the row at the current position before the request starts, so the later removal
        // targets that object even if the list changes while the request is running.
        final RentProduct row = list.get(position);
        // Offline: the loading dialog is closed, a toast is shown, and no request is sent.
        if (!NetWorkUtils.isConnectInternet(activity)) {
            CustomLoadingDailog.dismiss();
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {

            BaseApi.getReturnOrder(orderId, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    CustomLoadingDailog.dismiss();
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    Log.e("result",result);
                    // A false code shows the server's message, or a generic busy text when the
                    // message is empty; the row stays in the list.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // Success removes the row on the handler's thread by posting message 1
                        // with the order object.
                        handler.obtainMessage(1, row).sendToTarget();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    CustomLoadingDailog.dismiss();
                    ToastUtils.showShort("网络繁忙,请再试一次");
                        // Failures also record an analytics event under Constant.NetworkID, with a
                        // map built from "ReturnOrder".
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ReturnOrder"));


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
     * Puts the order number, the complaining user's id and "android" under lowercase keys, and
     * returns whatever MapUtils.getmap makes from them as the signature for getCancel.
     */
    private String getGSign(String OrderNo, String ComplainUserID) {
        Map<String, String> map = new HashMap();
        map.put("orderno", OrderNo);
        map.put("complainuserid", ComplainUserID);
        map.put("sys", "android");
        String sign = MapUtils.getmap(map);
        Log.e("Gsign",sign);
        return sign;
    }

    /**
     * Withdraws a complaint. Unlike getCancelMe it shows no loading dialog, so its paths have none
     * to dismiss.
     */
    private void getCancel(String OrderNo, String ComplainUserID, final int position) {
        final RentProduct row = list.get(position);
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {

            // The same three values that went into the signature are also sent as plain
            // parameters, including the literal "android".
            BaseApi.getClearComplain(OrderNo, ComplainUserID, "android",getGSign(OrderNo, ComplainUserID), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // Success removes the row through the handler, as getCancelMe does.
                        handler.obtainMessage(1, row).sendToTarget();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                        // Records its analytics event with a map built from "ClearComplain".
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ClearComplain"));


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
     * A yes/no dialog that cannot be dismissed by back or outside touch. Only yes reaches
     * getCancel, passing the order id and the complaining user.
     */
    private void getCx_Dialog(final RentProduct item, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // setContentView comes after show() because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier. The findViewById calls must
        // follow it.
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg = (TextView) window.findViewById(R.id.msg_tv);
        msg.setText("撤销投诉后不能再投诉,您确定要撤销投诉吗?");
        ok.setText("是");
        cancel.setText("否");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getCancel(item.getOrderformID(), item.getComplainUser(), position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * A warning shown before filing a complaint. Only the confirm button opens ComplaintActivity;
     * the other just closes the dialog.
     */
    private void getDialog(final RentProduct item) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Uses the same layout and the same after-show order as getCx_Dialog.
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg = (TextView) window.findViewById(R.id.msg_tv);
        msg.setText("尊敬的用户您好,请不要恶意投诉噢,否则可能影响您在租号平台的使用,感谢您的支持!");
        ok.setText("去投诉");
        cancel.setText("算了吧");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ComplaintActivity.class);
                intent.putExtra("WherePager", "TS");
                intent.putExtra("Type", "2");
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("OrderType", item.getOrderType());
                // Uses request code 1 like the PlayerLookActivity launches, so the host activity
                // gets both results under the same code.
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
