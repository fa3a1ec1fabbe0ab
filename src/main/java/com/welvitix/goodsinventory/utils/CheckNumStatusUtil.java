/*
 * Count screens pass a quantity change to onNumChange or a delete request to onDelete. The outcome
 * arrives through one of the listener's callbacks, either at once or after the user answers a
 * dialog. The listener must be set before either call: without it, or with a null line, both
 * methods return and do nothing. The only field this class changes on a line is isDelete, and only
 * when a line not created locally is removed.
 */
package com.welvitix.goodsinventory.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.libs.utils.ToastUtil;

/**
 * 盘点数量状态检查: decides what a new counted quantity (or a delete request) means for a count line
 * and reports the outcome to its listener.
 * <ul>
 * <li>a single-item good (isIndividual 1) counts at most 1: a larger value gives individualOut with
 * the line's current count;</li>
 * <li>a line added on the device (isAddEquip 1) counted down to 0, or asked to be deleted, is
 * removed after a confirmation: delete when it exists only locally (createdLocal 1), otherwise it
 * is marked deleted (isDelete 1) and handed to saveNeedDeleteData; declining gives cancleDelete
 * with the line's current count;</li>
 * <li>a delete request on a line of the order resets its count after a confirmation (normal with
 * the current count; the listener resets the line);</li>
 * <li>any other quantity is accepted: normal.</li>
 * </ul>
 */
public class CheckNumStatusUtil {

    /**
     * The dialogs are built on this context, so it must be one that can host a window, such as an
     * Activity.
     */
    private final Context mContext;
    /**
     * The field is read when a dialog button is pressed, not when the dialog was shown. So
     * replacing the listener while a dialog is open sends the answer to the new listener.
     */
    private CheckNumStatusListener mListener;

    public CheckNumStatusUtil(Context context) {
        mContext = context;
    }

    public void setStatusListener(CheckNumStatusListener listener) {
        mListener = listener;
    }

    /**
     * 盘点数量变化
     */
    public void onNumChange(double newNum, EquipCheckDetail detail) {
        if (mListener == null || detail == null) {
            return;
        }
        // Example: an individual line holding 1 and given 2 shows a toast and calls
        // individualOut(1, detail), so the screen can put 1 back. A value of exactly 1 or less
        // goes on to the next checks.
        if (detail.getIsIndividual() == 1 && newNum > 1) {
            ToastUtil.showToast(mContext, "单品物资盘点数量不能大于1");
            mListener.individualOut(detail.getChkAmount(), detail);
        } else if (newNum == 0 && detail.getIsAddEquip() == 1) {
            // Only lines added on the device are deleted at zero. A line of the order counted down
            // to 0 falls through to normal(0) and stays as a zero count.
            confirmDelete(detail);
        } else {
            // Every other value, including 0 for a line of the order, is passed through unchanged.
            mListener.normal(newNum, detail);
        }
    }

    /**
     * 删除(新增物资)或重置(盘点单物资)一条盘点明细
     */
    public void onDelete(EquipCheckDetail detail) {
        if (mListener == null || detail == null) {
            return;
        }
        if (detail.getIsAddEquip() == 1) {
            confirmDelete(detail);
        } else {
            // Declining sends no callback at all. Confirming reports the line's current count and
            // leaves the line itself untouched.
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否重置该物资的盘点数据？")
                    .setPositiveButton("确定", (dialog, which) -> mListener.normal(detail.getChkAmount(), detail))
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    }

    private void confirmDelete(final EquipCheckDetail detail) {
        // Captured before the dialog is shown, so a decline reports the count the line held when
        // the delete was asked. If the line still holds 3 when 0 is typed, cancel gives
        // cancleDelete(3, detail).
        final double currentNum = detail.getChkAmount();
        // Not cancelable, so the user must answer and one of the two outcomes is always reported.
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否删除该新增物资？")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (detail.getCreatedLocal() == 1) {
                        mListener.delete(detail);
                    } else {
                        // The flag is set on the object before the listener sees it, so
                        // saveNeedDeleteData receives the line already marked.
                        detail.setIsDelete(1);
                        mListener.saveNeedDeleteData(detail);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> mListener.cancleDelete(currentNum, detail))
                .create().show();
    }

    /**
     * Each call that passes the null checks is answered by exactly one callback, except a declined
     * reset, which is answered by none.
     */
    public interface CheckNumStatusListener {
        /** 删除本地新增的明细 */
        void delete(EquipCheckDetail equipCheckDetail);

        /** 保存已标记删除的明细 */
        void saveNeedDeleteData(EquipCheckDetail equipCheckDetail);

        /** 取消删除, oldNum 为原盘点数量 */
        void cancleDelete(double oldNum, EquipCheckDetail equipCheckDetail);

        /** 单品物资超出数量, num 为原盘点数量 */
        void individualOut(double num, EquipCheckDetail equipCheckDetail);

        /** 数量正常 */
        void normal(double num, EquipCheckDetail equipCheckDetail);
    }
}
