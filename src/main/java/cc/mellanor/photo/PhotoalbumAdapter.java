package cc.mellanor.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.rs.rrzh.R;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片选择: one square thumbnail per photo, as wide as a column of the grid it fills.
 */
public class PhotoalbumAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PhotoData> list = null;
    private GridView gridview;
    private ViewHolder holder;

    public PhotoalbumAdapter(Activity activity, List<PhotoData> list, GridView gridview) {
        this.list = list;
        this.gridview = gridview;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_img, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid has measured its columns by the time it asks for cells, so the thumbnail is
        // made a square of the column width; the layout's own size stays until then.
        int size = gridview.getColumnWidth();
        if (size > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            lp.width = size;
            lp.height = size;
            holder.img.setLayoutParams(lp);
        }
        try {
            Bitmap bitmap = Bimp.revitionImageSize(list.get(position).getPath(), 256);
            // A photo that cannot be decoded shows the no-picture image.
            if (bitmap == null) {
                holder.img.setImageResource(R.mipmap.default_no_pic);
            } else {
                holder.img.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
            holder.img.setImageResource(R.mipmap.default_no_pic);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
