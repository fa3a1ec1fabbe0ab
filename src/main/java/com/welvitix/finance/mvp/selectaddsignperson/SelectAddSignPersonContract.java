/*
 * Declares the MVP roles for the add-signer screen: the activity implements IView, the presenter
 * implements IPresenter, and IModel declares no methods. The view gets paired success and failure
 * callbacks for loading the list and for adding a signer.
 */
package com.welvitix.finance.mvp.selectaddsignperson;

import com.welvitix.finance.bean.AddSignPerson;
import com.welvitix.finance.bean.TodoCheck;

import java.util.List;

/**
 * @desc SelectAddSignPersonActivity mvp接口
 */
public interface SelectAddSignPersonContract {
    interface IModel {

    }

    interface IView extends com.welvitix.base.framework.mvp.IView {
        //加载所有的加签人员成功
        void loadAllAddSignPersonListSuccess(List<AddSignPerson> list);
        //加载所有的加签人员失败
        void loadAllAddSignPersonListFailure(String msg);
        //加签成功
        void agreeAndAddSignSuccess();
        //加签失败
        void agreeAndAddSignFailure(String msg);
    }

    /**
     * pageNum starts at 1, and the activity passes an empty keyWord on its first load.
     */
    interface IPresenter {
        //加载加签人员列表
        void loadAllAddSignName(boolean isShowLoading, int pageNum, int pageSize,String keyWord);
        //进行加签操作
        void agreeAndAddSign(AddSignPerson addSignPerson, TodoCheck todoCheck);
    }
}
