/*
 * Builds two AlertDialogs: a yes/no prompt asking whether the device is a PDA, and a chooser that
 * lists several MateListInfo matches in a RecyclerView. In the chooser, both a row tap and the
 * close view dismiss the dialog first and then report to the MateItemClickListener, which may be
 * null.
 */
package com.welvitix.mateconfirm.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.adapter.MoreMateDialogAdapter;
import com.welvitix.mateconfirm.bean.MateListInfo;

import java.util.List;

public class AlertUtils {
    public static void showIsScanGunDialog(Activity activity, DialogInterface.OnClickListener positive) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("此功能只有PDA设备可以用，您是PDA设备吗？")
                .setPositiveButton("确定", positive)
                .setNegativeButton("取消", null).create();
        // Back and outside taps cannot dismiss it, so only the two buttons close it; the negative
        // button has no listener and just dismisses.
        dialog.setCancelable(false);
        dialog.show();
    }

    //匹配到多条信息时，进行选择
    public static void showMoreMateInfoDialog(Activity activity, List<MateListInfo> list, MateItemClickListener listener) {
        // Created empty and given the inflated view through setView just before show.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_more_mate, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        MoreMateDialogAdapter adapter = new MoreMateDialogAdapter(activity);
        adapter.setData(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Dismissed before the listener runs; position is the adapter row, matching the
                // order of the list given to setData.
                alertDialog.dismiss();
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
        // Looked up by the iv_close id and treated as a TextView, so that view must be a TextView
        // in the dialog layout.
        TextView tvClose = view.findViewById(R.id.iv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮
                alertDialog.dismiss();
                if(listener!=null){
                    listener.onCancleClick();
                }
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Gets exactly one call per chooser closed by a row or the close view: onItemClick with the
     * row index, or onCancleClick.
     */
    public interface MateItemClickListener{
        void onItemClick(int position);

        void onCancleClick();
    }
}
