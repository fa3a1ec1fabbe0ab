/*
 * Lists supplier beans, each row with an editable service phone field. Each change to the field is
 * written into the bean through setServiceTel and into an identity map, and bind shows the map's
 * text ahead of the bean's mobile. Each holder keeps the position it was last bound to in pos, and
 * the text watcher uses it to find the bean. addData appends a bean unless the list already
 * contains an equal one.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class GysListAdapter extends BaseClickableAdapter<GysBean, GysListAdapter.GysListHolder> {

    /**
     * Text last entered in each row's service phone field, so a rebind shows it again.
     */
    private final Map<GysBean, String> mTypedTels = new IdentityHashMap<>();

    public GysListAdapter(Context context) {
        super(context);
    }

    @Override
    public GysListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GysListHolder(mInflater.inflate(R.layout.item_gys_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GysListHolder holder, int position) {
        // pos must be set before setText, because setText fires the watcher, which writes to the
        // bean at pos. For example, on a first bind with mobile "123", the bean's serviceTel and
        // the map entry both become "123".
        holder.pos = position;

        final GysBean data = mData.get(position);
        holder.venName.setText(data.venName);
        holder.venCode.setText(data.venCode);
        holder.venType.setText(data.venTypeName);
        String typed = mTypedTels.get(data);
        // Typed text takes precedence, even when it is empty; with nothing typed, a null mobile
        // becomes "".
        holder.personTel.setText(typed != null ? typed : StringUtils.ifNull(data.getVenMobile(),""));
    }

    public void addData(GysBean gysBean){
        if(mData == null){
            mData = new ArrayList<>();
        }
        // contains() uses GysBean.equals, so a duplicate is skipped with no refresh; a null list
        // is created first.
        if(!mData.contains(gysBean)){
            mData.add(gysBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made by the caller skip any notify.
     */
    public List<GysBean> getData() {
        return mData;
    }

    class GysListHolder extends ClickRecyclerViewAdapter.ViewHolder {
        /**
         * Stays -1 until the first bind, so text events before then write to no bean.
         */
        int pos = -1;
        TextView venName;
        TextView venCode;
        TextView venType;
        TextView personName;
        EditText personTel;
        ImageView inputClear;

        public GysListHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                             ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(view, onItemClickListener, longClickListener);

            venName = view.findViewById(R.id.ven_name);
            venCode = view.findViewById(R.id.ven_code);
            venType = view.findViewById(R.id.ven_type);
            personName = view.findViewById(R.id.person_name);
            personTel = view.findViewById(R.id.person_tel);
            inputClear = view.findViewById(R.id.clear_input);

            view.findViewById(R.id.clear_input).setOnClickListener((v) -> clearInput());

            personTel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes only when pos is inside the current list, which guards against a list
                    // that has shrunk since the bind.
                    if(pos!=-1&&mData!=null&&pos<mData.size()) {
                        mData.get(pos).setServiceTel(s.toString());
                        mTypedTels.put(mData.get(pos), s.toString());
                    }
                    // The clear icon is visible only while the field has text.
                    if(s!=null && s.length() > 0) {
                        inputClear.setVisibility(View.VISIBLE);
                    } else {
                        inputClear.setVisibility(View.GONE);
                    }
                }
            });
        }

        protected void clearInput(){
            // Setting "" fires the watcher, which stores an empty string in the bean and the map,
            // so the row stays empty on rebind instead of showing the mobile again.
            personTel.setText("");
        }
    }
}
