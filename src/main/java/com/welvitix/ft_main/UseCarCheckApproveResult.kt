package com.welvitix.ft_main

import com.welvitix.base.framework.bean.FindCheckListResponse

/**
 * Uses the presenter's login info as it stands at call time.
 */
internal suspend fun useCarCheckApproveResult(presenter: MainNewPresenter): FindCheckListResponse =
    presenter.repository.findCheckList(presenter.mLoginInfo)
