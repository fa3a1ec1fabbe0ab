package com.welvitix.finance.erp;

import android.content.Context;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.TodoMainController;
import com.welvitix.finance.erp.fragment.TodoMainFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/financerp/todo")
public class TodoMainActivity extends ModuleBaseActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, TodoMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // Intent extras are not used; the fragment always starts without arguments.
        TodoMainFragment fragment = new TodoMainFragment();
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return TodoMainController.getInstance();
    }
}
