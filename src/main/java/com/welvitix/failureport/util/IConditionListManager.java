package com.welvitix.failureport.util;

import com.welvitix.failureport.bean.IWbzkConditionInfo;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public interface IConditionListManager {

    /**
     * Level 0 is the root and is built locally. Level 1 loads and caches the full list. Higher
     * levels filter that cache.
     */
    int LEAVE_0 = 0;

    int LEAVE_1 = 1;

    /**
     * 根据层级获取列表信息
     *
     * @param leave     树的层级
     * @param superCode 父级id
     * @param target    用于选择
     * @param callback  回调
     */
    void getListByLeave(int leave,
                        String superCode,
                        String target,
                        HttpRequestCallback<List<IWbzkConditionInfo>> callback);

    /**
     * Returns the level passed to the most recent getListByLeave call.
     */
    int getLeavel();
}
