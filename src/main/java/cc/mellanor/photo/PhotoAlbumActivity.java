/*
 * Shows a grid of PhotoData items received in the "item" extra and lets the user pick one through
 * a preview step. Tapping a cell remembers its position in index and opens PreviewActivity with
 * that item's path, using request code 1. When the preview comes back with RESULT_OK, this
 * activity finishes with RESULT_OK and returns the same path in a "path" extra. Backing out of the
 * preview leaves the grid open.
 */
package cc.mellanor.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import cc.andtools.utils.NoRepeatGridView;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoAlbumActivity extends BaseActivity{

    @ViewInject(R.id.gridview)
    private NoRepeatGridView gridview;
    private List<PhotoData> list = new ArrayList<>();
    private PhotoalbumAdapter adapter;
    /**
     * Position of the last tapped cell. It is read again in onActivityResult to return that cell's
     * path.
     */
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoalbum);
        x.view().inject(this);
        initTitle();
        initUI();
    }
    private void initUI() {
        // The empty list created on the field is replaced here by the serializable extra "item",
        // using an unchecked cast.
        list = (List<PhotoData>) getIntent().getSerializableExtra("item");
        adapter = new PhotoalbumAdapter(this,list,gridview);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                Intent intent = new Intent(PhotoAlbumActivity.this,PreviewActivity.class);
                intent.putExtra("path",list.get(index).getPath());
                // Request code 1 is the only code onActivityResult reacts to.
                startActivityForResult(intent,1);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PreviewActivity's arrow calls finish without setResult, which arrives as RESULT_CANCELED
        // and is ignored here. Only its confirm button gives RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1){
            Intent intent = new Intent();
            // The preview's result intent carries no extras, so the path is read again from the
            // stored index.
            intent.putExtra("path",list.get(index).getPath());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("图片选择");
        //添加 标题字体颜色
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        //标题栏背景颜色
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
        // Umeng page and session tracking, paired with onPause.
        MobclickAgent.onPageStart("PhotoAlbumActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoAlbumActivity");
        MobclickAgent.onPause(this);
    }
}
