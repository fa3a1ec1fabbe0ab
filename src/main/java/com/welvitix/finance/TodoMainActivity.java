package com.welvitix.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.TodoMainController;
import com.welvitix.finance.fragment.TodoMainFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/finance/todo")
public class TodoMainActivity extends ModuleBaseActivity {

    /**
     * No extras are added, so getExtras in handleIntent returns null and the fragment gets no
     * arguments.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TodoMainActivity.class));
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        TodoMainFragment fragment = new TodoMainFragment();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return TodoMainController.getInstance();
    }
}
