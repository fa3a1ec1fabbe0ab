package com.welvitix.hr.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * 自定义Controller
 * @see com.welvitix.base.framework.controller.Controller
 *
 */
public abstract class ModuleController <U extends Controller.Ui,UC>  extends Controller<U,UC,AndroidDisplay> {

}
