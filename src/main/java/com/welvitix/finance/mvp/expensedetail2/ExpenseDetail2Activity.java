package com.welvitix.finance.mvp.expensedetail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.TodoCheck;

/**
 * 费用报销单详情（类型2）
 */
public class ExpenseDetail2Activity extends Base2Activity implements ExpenseDetail2Contract.IView {

    WebView wbContent;

    private ExpenseDetail2Presenter mPresenter = new ExpenseDetail2Presenter();
    private TodoCheck mTodoCheck;

    /**
     * The extra key must match the one read in initViews, or mTodoCheck stays null.
     */
    public static void launch(Context context, TodoCheck todoCheck) {
        Intent intent = new Intent(context, ExpenseDetail2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("todoCheck", todoCheck);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.finance_expense_detail_2_gzy;
    }

    @Override
    protected void initViews() {
        wbContent = (WebView) this.findViewById(R.id.wb_content);
        Bundle bundle=getIntent().getExtras();
        // Without extras, for example when started other than through launch, mTodoCheck remains
        // null.
        if (bundle!=null) {
            mTodoCheck=bundle.getParcelable("todoCheck");

        }

    }

    @Override
    protected void toolBarConfig(Toolbar toolBar) {
        toolBar.setTitle("报销单");
    }

    @Override
    public void agreeSuccess() {

    }

    @Override
    public void agreeAndAddSignSuccess() {

    }

    @Override
    public void agreeFailure(String msg) {

    }

    @Override
    public void agreeAndAddSignFailure(String msg) {

    }

    @Override
    public void rejectSuccess() {

    }

    @Override
    public void rejectFailure(String msg) {

    }

}
