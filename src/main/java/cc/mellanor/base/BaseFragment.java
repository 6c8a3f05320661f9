package cc.mellanor.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类。子类在 onCreateView 中自己 inflate 并 x.view().inject(this, view)。
 */
public class BaseFragment extends Fragment {

    /**
     * 所在的 Activity，onAttach 时取得，之后一直保留（子类在回调里用 isFinishing 判断）。
     */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }
}
