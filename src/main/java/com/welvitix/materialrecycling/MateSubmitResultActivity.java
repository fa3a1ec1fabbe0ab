/*
 * Result screen shown after a batch of recycle or issue records is submitted. launch packs the
 * success flag, the failure count, the record and a reason into the intent. onCreate binds the
 * views and click handlers, then updateData reads the extras to set the title, icon, message and
 * success count. On success, the navigation button and the detail button both route to the main
 * list before closing. Back press posts an EnsureSubmitReturnEvent instead.
 */
package com.welvitix.materialrecycling;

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
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.event.Event;

public class MateSubmitResultActivity extends AppCompatActivity {

    public static final String FLAG_SUCC = "flag_succ";
    public static final String FLAG_REASON = "flag_reason";
    /**
     * Carries the number of failed entries as an int.
     */
    public static final String FLAG_LIST = "flag_list";
    public static final String FLAG_MATEINFO = "flag_mateinfo";


    private Toolbar toolbar;
    private ImageView resultIcon;
    private TextView submitResult;
    private TextView submitReason;
    private Button btnShowDetail;



    private boolean isSucc = false;
    private MateListInfo info;
    /**
     * Number of failed entries; stays 0 when the intent has no FLAG_LIST.
     */
    private int errorSize = 0;

    /**
     * list is the failure count, which updateData reads back into errorSize.
     */
    public static void launch(Activity context, boolean succ, int list, MateListInfo info, String reason) {
        Intent intent = new Intent(context, MateSubmitResultActivity.class);
        intent.putExtra(FLAG_SUCC, succ);
        intent.putExtra(FLAG_REASON, reason);
        intent.putExtra(FLAG_LIST, list);
        intent.putExtra(FLAG_MATEINFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.material_activity_submit_result);
        toolbar = findViewById(R.id.toolbar);
        resultIcon = findViewById(R.id.result_icon);
        submitResult = findViewById(R.id.submit_result);
        submitReason = findViewById(R.id.submit_reason);
        btnShowDetail = findViewById(R.id.btn_show_detail);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSucc){
                    // On success it opens the main list route and then closes. On failure it only
                    // closes, which returns to the screen that launched it.
                    ARouter.getInstance().build("/mateRecycling/main").navigation();
                }
                finish();
            }
        });

        btnShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSucc){
                    ARouter.getInstance().build("/mateRecycling/main").navigation();
                }
                finish();
            }
        });

        updateData();
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar and the button, back never routes to the main list. It posts the
        // event with isSucc and true, then lets the default back handling close the screen.
        BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(isSucc, true));
        super.onBackPressed();
    }

    private void updateData() {
        Intent intent = getIntent();
        isSucc = intent.getBooleanExtra(FLAG_SUCC, false);
        errorSize = intent.getIntExtra(FLAG_LIST,0);
        // info must be present, because the title and the success count use it without a null
        // check.
        info = intent.getParcelableExtra(FLAG_MATEINFO);
        toolbar.setTitle((info.isOut ? "发放" : "回收") + (isSucc ? "成功" : "失败"));
        resultIcon.setImageResource(isSucc ? R.drawable.ic_submit_succ : R.drawable.ic_submit_fail);
        // For example, failing an issue record with errorSize 3 reads 发放失败3条, while succeeding on
        // a recycle record reads 已全部回收成功.
        String result = isSucc ? "已全部" + (info.isOut ? "发放" : "回收") + "成功" : (info.isOut ? "发放" : "回收") + "失败" + errorSize + "条";
        submitResult.setTextColor(getResources().getColor(isSucc ? R.color.colorTextBlack : R.color.colorTextRed));
        submitResult.setText(result);
        submitReason.setVisibility(isSucc ? View.GONE : View.VISIBLE);
        // Successes are the total entries minus the failures; with 10 entries in _list and
        // errorSize 3 it shows 已成功7条.
        submitReason.setText(isSucc ? "" : "已成功" + (info._list.size() - errorSize )+ "条");

    }
}
