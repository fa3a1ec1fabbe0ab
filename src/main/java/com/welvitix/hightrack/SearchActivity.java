/*
 * Opens a search screen that returns a result. launch sends a SearchBean from a fragment,
 * handleIntent forwards the intent extras to a SearchFragment, and getController returns the
 * shared SearchController.
 */
package com.welvitix.hightrack;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.SearchController;
import com.welvitix.hightrack.fragment.SearchFragment;

public class SearchActivity extends ModuleBaseActivity {

    /**
     * The calling fragment's onActivityResult receives this request code (999); SEARCH_RESULT_CODE
     * is simply Activity.RESULT_OK.
     */
    public final static int SEARCH_REQUEST_CODE = 999;
    public final static int SEARCH_RESULT_CODE = RESULT_OK;
    public static void launch(Fragment fragment, SearchBean searchBean) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        // The bean travels under the "search_intent" key, and handleIntent copies every extra into
        // the fragment's arguments, so the same key reaches SearchFragment.
        intent.putExtra("search_intent", searchBean);
        fragment.startActivityForResult(intent, SEARCH_REQUEST_CODE);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return SearchController.getInstance();
    }
}
