/*
 * Shows the result of a consumables submission. launch packs a success flag, a failure count, the
 * submitted MateListInfo and a reason into the intent. onCreate binds the views, wires the toolbar
 * navigation and the detail button, and then calls updateData, which reads the extras back to set
 * the title, icon, text colour and counts. Both buttons route to the "/highValueRecycling/main"
 * path through ARouter before finishing, but only on success. The system back key instead posts an
 * EnsureSubmitReturnEvent on the app event bus.
 */
package com.welvitix.highvaluerecycling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.event.Event;

/**
 * 耗材提交结果
 */
public class MateSubmitResultActivity extends AppCompatActivity {
    public static final String FLAG_SUCC = "flag_succ";
    public static final String FLAG_REASON = "flag_reason";
    public static final String FLAG_LIST = "flag_list";
    public static final String FLAG_MATEINFO = "flag_mateinfo";

    /**
     * list_size is stored under FLAG_LIST and read back as the failure count. info must not be
     * null, because updateData reads info.isOut and info._list without a check.
     */
    public static void launch(Activity activity,boolean isSucc,int list_size,MateListInfo info,String error_reason){
        Intent intent = new Intent(activity, MateSubmitResultActivity.class);
        intent.putExtra(FLAG_SUCC,isSucc);
        intent.putExtra(FLAG_REASON,error_reason);
        intent.putExtra(FLAG_LIST, list_size);
        intent.putExtra(FLAG_MATEINFO,info);
        activity.startActivity(intent);
    }

    private Toolbar toolbar;
    private ImageView resultIcon;
    private TextView submitResult;
    private TextView submitReason;
    private Button btnShowDetail;


    /**
     * These start as a failed result with no errors and are overwritten by updateData from the
     * intent extras.
     */
    private boolean isSucc = false;
    private int errorSize = 0;
    private MateListInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_activity_submit_result_2);

        toolbar = findViewById(R.id.toolbar);
        resultIcon = findViewById(R.id.result_icon);
        submitResult = findViewById(R.id.submit_result);
        submitReason = findViewById(R.id.submit_reason);
        btnShowDetail = findViewById(R.id.btn_show_detail);

        // On success the user is routed to the main screen before this activity closes. On
        // failure, finish alone returns to the previous screen so the items can be resubmitted.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSucc){
                    ARouter.getInstance().build("/highValueRecycling/main").navigation();
                }
                finish();
            }
        });
        btnShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSucc){
                    ARouter.getInstance().build("/highValueRecycling/main").navigation();
                }
                finish();
            }
        });
        // This must run after the findViewById calls, because it writes into the views bound
        // above.
        updateData();
    }

    @Override
    public void onBackPressed() {
        // The event carries isSucc and true and is posted before the default handling finishes the
        // activity. The toolbar and button paths finish without posting it.
        BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(isSucc,true));
        super.onBackPressed();
    }

    private void updateData() {
        Intent intent = getIntent();
        isSucc = intent.getBooleanExtra(FLAG_SUCC, false);
        errorSize = intent.getIntExtra(FLAG_LIST,0);
        info = intent.getParcelableExtra(FLAG_MATEINFO);

        // The title joins the operation (isOut chooses 发放, otherwise 回收) with the outcome. For
        // example, a failed recycle gives 回收失败.
        toolbar.setTitle((info.isOut ? "发放" : "回收") + "" + (isSucc ? "成功" : "失败"));
        resultIcon.setImageResource(isSucc ? R.drawable.ic_submit_succ : R.drawable.ic_submit_fail);
        // On failure the count is appended. A recycle with errorSize 2 shows 回收失败2条.
        String success_content = isSucc?("已全部" + (info.isOut ? "发放" : "回收") + "成功"):
                (((!info.isOut ? "回收" : "发放") + "失败" + errorSize + "条"));
        submitResult.setTextColor(getResources().getColor(isSucc?R.color.colorTextBlack:R.color.colorTextRed));
        submitResult.setText(success_content);
        submitReason.setVisibility(isSucc ? View.GONE : View.VISIBLE);
        // The success count is the list size minus the failures. For example, 5 items with 2
        // failures shows 已成功3条. This line is hidden on success.
        submitReason.setText(isSucc ?"":"已成功" + (info._list.size() - errorSize) + "条");
    }
}
