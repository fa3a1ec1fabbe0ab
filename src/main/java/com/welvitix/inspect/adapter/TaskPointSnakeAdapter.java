/*
 * Supplies a SnakeLayout with one view per TaskPoint, picking the layout from the point's type.
 * Type 0 shows the point name, a sequence number and a checked/total progress bar, and other types
 * show a start or end marker. setData replaces the list and requests a redraw, while setMyTask
 * must be called before views are built for sequence numbers to appear. Completed points are drawn
 * disabled with a gray bar, and all others are drawn enabled with a blue bar.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.view.SnakeLayout;

import java.util.List;

public class TaskPointSnakeAdapter extends SnakeLayout.SnakeAdapter implements IDataAdapter<List<TaskPoint>> {
    Context mContext;
    List<TaskPoint> mData;
    private Drawable BAR_GRAY;
    private Drawable BAR_BLUE;
    LayoutInflater mInflater;
    MyTask mCurrentTask;

    public TaskPointSnakeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setData(List<TaskPoint> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    public void setMyTask(MyTask myTask){
        mCurrentTask = myTask;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the layout shows nothing until setData gives it a
        // list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Three view types: 0 for a check point, 1 for the start marker, and any other value for
        // the end marker, as branched in getView.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getCount, this assumes setData has already supplied a non-null list.
        return mData.get(position).getType();
    }

    /**
     * Reassigned on every getView call, so these always point at the views of the most recently
     * built item.
     */
    TextView title;
    TextView text;
    ProgressBar progressBar;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskPoint item = mData.get(position);
        int type= getItemViewType(position);
        Log.i("TaskPoint", "getView: point id=" + item.getId() + ", order=" + item.getIOrder());
        // convertView is ignored, so each call inflates a fresh view.
        View view = null;
        if (type == 0) {
            view = mInflater.inflate(R.layout.subitem_task_line_addr_child, parent, false);
            title = view.findViewById(R.id.tv_name);
            text = view.findViewById(R.id.tv_text);
            progressBar = view.findViewById(R.id.progressBar);
            text.setText(item.getPointName());
            progressBar.setMax(item.getItemsTotalCount());
            progressBar.setProgress(item.getItemsCheckedCount());

            Log.i("TaskPoint", "getView: point progress max=" + item.getItemsTotalCount() + ", progress=" + item.getItemsCheckedCount());
            // The sequence number is set only when a task was given through setMyTask; otherwise
            // the title keeps the layout's own text.
            if (mCurrentTask != null) {
                title.setText(item.getISequence()+"");
            }
        } else {
            view = mInflater.inflate(R.layout.subitem_task_line_start_end, parent, false);
            title = view.findViewById(R.id.tv_name);
            text = view.findViewById(R.id.tv_text);
            // Type 1 is labelled "开始" (start), and any other non-zero type is labelled "结束" (end).
            if(type == 1){
                text.setText("开始");
            }
            else{
                text.setText("结束");
            }
        }
        // The stored state is compared with State.Completed's ordinal, so it must follow State's
        // declaration order; reordering State would change which points count as completed.
        if (item.getState() == State.Completed.ordinal()) {
            title.setEnabled(false);
            text.setEnabled(false);
            // progressBar and lv_cnt exist only in the type 0 layout, so they are touched only for
            // that type; otherwise progressBar would still refer to an earlier item's bar.
            if (type == 0){
                progressBar.setProgressDrawable(view.getResources().getDrawable(R.drawable.subitem_progress_bar_gray));
                view.findViewById(R.id.lv_cnt).setEnabled(false);
            }
            view.setEnabled(false);
        } else {
            title.setEnabled(true);
            text.setEnabled(true);
            if (type == 0){
                progressBar.setProgressDrawable(view.getResources().getDrawable(R.drawable.subitem_progress_bar_blue));
                view.findViewById(R.id.lv_cnt).setEnabled(true);
            }
            view.setEnabled(true);
        }

        return view;
    }
}
