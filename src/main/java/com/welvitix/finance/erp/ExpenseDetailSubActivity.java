/*
 * Opens one expense line item for adding, viewing or editing, and returns a result under REQ_CODE.
 * The two launchers differ in their extras. The add form carries payId, while the detail form
 * carries the existing item as detail_sub. Both carry deptCode, operateType, position and the
 * parent ExpenseDetail. initViews compares the logged-in interface version with 3.1.1. That one
 * flag then chooses between the 311 and the older variants for both the fragment and the
 * controller.
 */
package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController311;
import com.welvitix.finance.erp.fragment.ExpenseDetailSubEditFragment;
import com.welvitix.finance.erp.fragment.ExpenseDetailSubEditFragment311;
import com.welvitix.finance.erp.fragment.ExpenseDetailSubViewFragment;
import com.welvitix.finance.erp.fragment.ExpenseDetailSubViewFragment311;
import com.welvitix.libs.utils.VersionUtils;

public class ExpenseDetailSubActivity extends ModuleBaseActivity {

    /**
     * Both launchers use 18 as the request code, so the caller's onActivityResult can match either
     * entry point against this constant.
     */
    public final static int REQ_CODE = 18;

    /**
     * Stays false until initViews runs. If handleIntent or getController runs before initViews,
     * the older fragment and controller are chosen.
     */
    boolean isEqualOrGreat311 = false;

    /**
     * 启动费用明细添加界面
     * @param activity
     * @param payId
     * @param deptCode
     * @param operateType
     */
    public static void launchForResult(Activity activity, String payId, String deptCode,
                                       int operateType, int label, ExpenseDetail expenseDetail) {
        // The label argument is stored under the position key.
        Intent intent = new Intent(activity, ExpenseDetailSubActivity.class);
        intent.putExtra("payId", payId);
        intent.putExtra("deptCode", deptCode);
        intent.putExtra("operateType", operateType);
        intent.putExtra("position", label);
        intent.putExtra("expenseDetail", expenseDetail);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    /**
     * 启动详情界面
     * @param activity
     * @param label
     * @param expenseDetailSub
     * @param deptCode
     * @param type
     * @param expenseDetail
     */
    public static void launchForResult(Activity activity, int label, ExpenseDetailSub expenseDetailSub,
                                       String deptCode, int type, ExpenseDetail expenseDetail) {
        // Unlike the add launcher, this one passes the existing item as detail_sub and sends no
        // payId.
        Intent intent = new Intent(activity, ExpenseDetailSubActivity.class);
        intent.putExtra("position", label);
        intent.putExtra("deptCode", deptCode);
        intent.putExtra("detail_sub", expenseDetailSub);
        intent.putExtra("operateType", type);
        intent.putExtra("expenseDetail", expenseDetail);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only a -1 result, meaning a version below 3.1.1, keeps the older screens. Equal and
        // higher versions give true. This requires login info to be present.
        isEqualOrGreat311 = VersionUtils.compareVersion(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "3.1.1") != -1;
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        Fragment fragment;

        // A missing operateType counts as 1 (view). Any other value leads to an edit fragment of
        // the matching version.
        int display_type = intent.getIntExtra("operateType", 1);
        if (display_type != 1) {
            if (isEqualOrGreat311) {
                fragment = new ExpenseDetailSubEditFragment311();
            } else {
                fragment = new ExpenseDetailSubEditFragment();
            }
        } else {
            if (isEqualOrGreat311) {
                fragment = new ExpenseDetailSubViewFragment311();
            } else {
                fragment = new ExpenseDetailSubViewFragment();
            }
        }
        // Every launch extra is forwarded unchanged as the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Mirrors the fragment choice, so a 311 fragment is always paired with the 311 controller.
        if (!isEqualOrGreat311) {
            return ExpenseDetailSubController.getInstance();
        } else {
            return ExpenseDetailSubController311.getInstance();
        }
    }
}
