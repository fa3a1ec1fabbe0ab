/*
 * Builds and manages a filter panel shown in a SmartPopupWindow. Builder collects a layout, click
 * listeners by view id and a list of form view ids; build inflates the layout and calls
 * ensureBuilt, which creates the popup once and wires the listeners. Each show clears every form
 * view not passed in as kept, then displays the popup at an anchor. View lookups go through a
 * per-instance cache, and a checked CompoundButton among the form views can be unchecked by
 * touching it again.
 */
package com.welvitix.failureport.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.libs.view.smartpopupwin.SmartPopupWindow;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class SearchFilter {

    private Context mContext;
    private SmartPopupWindow mPopupWindow = null;
    private View mLayoutView;
    /**
     * Shared with the Builder's map, not copied; applied once in bindViews.
     */
    private HashMap<Integer, View.OnClickListener> mClickMap = new HashMap<>();
    private int[] mFormViewIds;
    /**
     * Caches null results too, so an id missing from the layout is looked up only once.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();
    SearchFilter(Context context) {
        mContext = context;
    }

    /**
     * 构建
     */
    public void ensureBuilt() {
        // Only the first call builds; later calls return at once, so listeners are bound a single
        // time.
        if (mPopupWindow == null) {
            mLayoutView.setFocusable(true);
            mPopupWindow = SmartPopupWindow.Builder.build(mContext, mLayoutView)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchDismiss(true).createPopupWindow();
            // The layout needs a view with id view_space; tapping it dismisses the popup.
            mLayoutView.findViewById(R.id.view_space).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            bindViews();
        }
    }

    /**
     * 绑定一些事件
     */
    private void bindViews() {
        // With no click bindings the method returns here, so the touch-to-uncheck listeners below
        // are not installed either.
        if(mClickMap.isEmpty()){
            return;
        }
        Iterator<Integer> itrResId = mClickMap.keySet().iterator();
        View view;
        boolean containsCompoundBtn = false;
        while (itrResId.hasNext()) {
            int resId = itrResId.next();
            view = findViewById(resId);
            if (view == null){
                continue;
            }
            view.setOnClickListener(mClickMap.get(resId));
            if(!containsCompoundBtn) {
                containsCompoundBtn = view instanceof CompoundButton;
            }
        }
        // Touch-to-uncheck is skipped when any clicked view is itself a CompoundButton.
        if (containsCompoundBtn ||mFormViewIds == null || mFormViewIds.length == 0){
            return;
        }
        View touchView ;
        for (int i = 0; i < mFormViewIds.length; i++) {
            touchView = findViewById(mFormViewIds[i]);
            if (!(touchView instanceof CompoundButton)) {
                continue;
            }
            ((CompoundButton) touchView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("SearchFilter", "onTouch: " + v.getId() + " " + ((CompoundButton) v).isChecked());
                    if (v instanceof CompoundButton) {
                        CompoundButton cb = (CompoundButton) v;
                        // A checked button is unchecked and the event consumed, so the button's
                        // own touch handling does not check it again; an unchecked one returns
                        // false and behaves normally.
                        if (cb.isChecked()) {
                            setRadioUnchecked(cb);
                            return true;
                        }
                    }
                    return false;
                }
            });

        }
    }

    public <T extends View> T  findViewById(int viewId){
        if (viewCache.containsKey(viewId)) {
            return (T) viewCache.get(viewId);
        }
        T view = mLayoutView.findViewById(viewId);
        viewCache.put(viewId, view);
        return view;
    }

    /**
     * 日期选择
     */
    public void bindClickSelectDate(int targetId) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int date) {
                        TextView dateView = findViewById(targetId);
                        // Months arrive 0-based, so 1 is added, and month and day are zero-padded:
                        // month 2, day 5 appends 0305 after the year.
                        dateView.setText(year + (month + 1 > 9 ? "" : "0") + (month + 1) + ((date > 9 ? "" : "0") + date));
                        // The tag holds the chosen day's local-midnight epoch milliseconds as a
                        // Long.
                        dateView.setTag(new Date(year - 1900, month, date).getTime());
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    /**
     * 在anchor这个view处显示
     */
    public void show(View anchor, int offsetX, int offsetY,Collection<View> viewsWillStore) {
        ensureBuilt();
        // Restore runs before showing, so form views outside viewsWillStore are cleared on every
        // show.
        restore(viewsWillStore);
        mPopupWindow.showAtAnchorView(anchor, offsetX, offsetY, true);
    }
    public void dismiss(){
        mPopupWindow.dismiss();
    }
    public void reset(Collection<View> defaultViews) {
        if(defaultViews == null||defaultViews.isEmpty()){
            return;
        }
        for (View v:defaultViews){
            // CompoundButton extends TextView, so it is tested first; in the reverse order a
            // checkbox's label would be blanked instead of the box being unchecked.
            if(v instanceof CompoundButton){
                setRadioUnchecked((CompoundButton) v);
            }else if(v instanceof TextView){
                ((TextView)v).setText("");
            }
        }
    }

    private void setRadioUnchecked(CompoundButton radioButton) {
        // Inside a RadioGroup, the group is cleared only if this button is its checked one, which
        // keeps the group's checked id in step.
        boolean isParentRadioGroup = radioButton.getParent()!=null&&radioButton.getParent() instanceof RadioGroup;
        if (isParentRadioGroup) {
            RadioGroup rg = (RadioGroup) radioButton.getParent();
            if (rg.getCheckedRadioButtonId() == radioButton.getId()) {
                rg.clearCheck();
            }
        }else {
            radioButton.setChecked(false);
        }
    }
    public void restore(Collection<View> viewsWillStore) {
        if (mFormViewIds == null) {
            return;
        }
        boolean isStored=false;
        for (int i = 0; i < mFormViewIds.length; i++) {
            int formViewId = mFormViewIds[i];
            // A null viewsWillStore keeps nothing, so every form view is reset. Ids match by
            // getId: forms {a,b,c} with a kept view of id b reset a and c.
            if(viewsWillStore!=null){
                isStored = false;
                for (View view : viewsWillStore) {
                    if(formViewId == view.getId()){
                        isStored = true;
                        break;
                    }
                }
            }
            if(isStored){
                continue;
            }
            View view = findViewById(formViewId);
            if (view instanceof CompoundButton) {
                setRadioUnchecked((CompoundButton) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setText("");
            }
        }

    }

    public static class Builder {
        private Context ctxt;
        private int layoutId;
        private HashMap<Integer, View.OnClickListener> clickMap = new HashMap<>();
        private int[] formViewIds = null;

        public Builder(Context context) {
            ctxt = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder formViews(int[] viewIds) {
            this.formViewIds = viewIds;
            return this;
        }

        public Builder bindClick(int viewId, View.OnClickListener listener) {
            // A second binding for the same id replaces the first.
            clickMap.put(viewId, listener);
            return this;
        }

        public SearchFilter build() {
            SearchFilter sf = new SearchFilter(ctxt);
            sf.mClickMap = clickMap;
            sf.mLayoutView = LayoutInflater.from(ctxt).inflate(layoutId, null);
            sf.mFormViewIds = formViewIds;
            sf.ensureBuilt();
            return sf;
        }
    }
}
