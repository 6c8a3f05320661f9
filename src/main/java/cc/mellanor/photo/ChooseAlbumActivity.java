/*
 * Loads every image from the media store once, newest first, into a flat list and into per-bucket
 * lists, with a parallel name list that keeps bucket order. The WherePager extra then chooses one
 * of two views over that data. The grid view toggles picks, matched by path, in a local list and
 * copies it to MyApplication.tempSelectBitmap only on Done. The album view hands one bucket's list
 * to PhotoAlbumActivity and relays the path that comes back.
 */
package cc.mellanor.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 从手机图片中选图。
 * extra "WherePager" 为 1 时多选：在全部图片中勾选，最多 MyApplication.nums 张，完成时写入
 * MyApplication.tempSelectBitmap 并返回 RESULT_OK。
 * 否则单选：列出相册，点开交给 PhotoAlbumActivity 选一张，返回 RESULT_OK 和 "path"。
 */
public class ChooseAlbumActivity extends BaseActivity {

    /**
     * Filled by x.view().inject in onCreate; each mode makes only its own view VISIBLE.
     */
    @ViewInject(R.id.choosealbum_listview)
    private ListView listview;
    @ViewInject(R.id.choosealbum_gridview)
    private GridView gridview;

    /**
     * Built in initTitle before either mode runs, since both modes set the title and multi-select
     * uses the right-hand text as its Done button.
     */
    private TitleUtil titleUtil;
    /** 全部图片，新的在前 */
    private List<PhotoData> all = new ArrayList<>();
    /** 相册名 → 其中的图片 */
    private LinkedHashMap<String, ArrayList<PhotoData>> albums = new LinkedHashMap<>();
    /** 相册名，与列表行一一对应 */
    private List<String> names = new ArrayList<>();
    /** 多选时勾选的图片，从 tempSelectBitmap 开始 */
    private List<PhotoData> selected = new ArrayList<>();
    private PicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosealbum);
        // Injection must follow setContentView, and the mode setup below needs the lists that
        // getPhotos has already loaded.
        x.view().inject(this);
        initTitle();
        getPhotos();
        // Any value other than 1, including a missing extra (default 0), selects the album list.
        if (getIntent().getIntExtra("WherePager", 0) == 1) {
            initMore();
        } else {
            initAlbums();
        }
    }

    /**
     * 查询手机里的图片，并按相册分组
     */
    private void getPhotos() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted by DATE_MODIFIED descending, so the grid and every album list show the newest
        // images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves every list empty, so the screen shows no images instead of failing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            PhotoData item = new PhotoData();
            item.setId(cursor.getString(0));
            item.setPath(cursor.getString(1));
            all.add(item);
            String name = cursor.getString(2);
            // The first time a bucket name appears it gets a new list and its name is appended to
            // names, so list row positions line up with names.
            if (!albums.containsKey(name)) {
                albums.put(name, new ArrayList<PhotoData>());
                names.add(name);
            }
            albums.get(name).add(item);
        }
        cursor.close();
    }

    /** 单选：相册列表 */
    private void initAlbums() {
        titleUtil.tv_title.setText("相册");
        // Each row reads as the album name with its image count, e.g. Camera (12); on click, the
        // row position indexes names to find the album again.
        List<String> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(name + " (" + albums.get(name).size() + ")");
        }
        listview.setVisibility(View.VISIBLE);
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseAlbumActivity.this, PhotoAlbumActivity.class);
                // The album's ArrayList of Serializable PhotoData goes as an extra; request code 1
                // is what onActivityResult checks for.
                intent.putExtra("item", albums.get(names.get(position)));
                startActivityForResult(intent, 1);
            }
        });
    }

    /** 多选：全部图片的网格 */
    private void initMore() {
        titleUtil.tv_title.setText("选择图片");
        // Starts from the current global selection so earlier picks are already ticked when the
        // grid opens.
        selected.addAll(MyApplication.getInstance().tempSelectBitmap);
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global list changes only when Done is tapped; leaving with the back arrow
                // keeps it as it was.
                MyApplication.getInstance().tempSelectBitmap.clear();
                MyApplication.getInstance().tempSelectBitmap.addAll(selected);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        setCount();
        adapter = new PicAdapter();
        gridview.setVisibility(View.VISIBLE);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a ticked image removes it; tapping an unticked one adds it unless the
                // cap is reached, in which case a toast shows and nothing changes. E.g. with nums
                // 9 and nine chosen, a tenth tap is refused but unticking still works.
                int index = indexOf(all.get(position));
                if (index >= 0) {
                    selected.remove(index);
                } else if (selected.size() >= MyApplication.getInstance().nums) {
                    ToastUtils.showShort("最多选择" + MyApplication.getInstance().nums + "张图片");
                    return;
                } else {
                    selected.add(all.get(position));
                }
                // The label and checkboxes are refreshed after any change so the count and ticks
                // match selected.
                setCount();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** item 在已选中的位置 (按路径比较)，未选为 -1 */
    private int indexOf(PhotoData item) {
        for (int i = 0; i < selected.size(); i++) {
            // Matching by path lets a PhotoData carried over from tempSelectBitmap count as
            // selected even though it is a different object from the grid's item.
            if (selected.get(i).getPath().equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** 完成(已选/上限) */
    private void setCount() {
        titleUtil.tv_right.setText("完成(" + selected.size() + "/" + MyApplication.getInstance().nums + ")");
    }

    /**
     * 单选时 PhotoAlbumActivity 选定的图片路径 ("path") 原样交给调用方。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is passed on; a cancelled album pick leaves this
        // screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("path", data.getStringExtra("path"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initTitle() {
        titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChooseAlbumActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseAlbumActivity");
        MobclickAgent.onPause(this);
    }

    /** 多选网格：缩略图和选中框 */
    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return all.size();
        }

        @Override
        public Object getItem(int position) {
            return all.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_choosealbum, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.choosealbum_img);
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.choosealbum_cb);
            // 列宽量好后做成正方形
            int size = gridview.getColumnWidth();
            if (size > 0) {
                img.getLayoutParams().height = size;
            }
            ImageLoaderUtils.getInstance(ChooseAlbumActivity.this, 0).loadImage("file://" + all.get(position).getPath(), img);
            // The tick is set on every bind because a recycled cell still shows the previous
            // image's state.
            cb.setChecked(indexOf(all.get(position)) >= 0);
            return convertView;
        }
    }
}
