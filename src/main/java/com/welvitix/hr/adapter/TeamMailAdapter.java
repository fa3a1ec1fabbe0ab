/*
 * Shows a department as one RecyclerView list: members first, then sub-departments, or a single
 * empty-view row when there is nothing to show. departmentInfo is the unfiltered source and
 * mDepartmentInfo is what is displayed. setData and setMembers set both, while the Filter replaces
 * only mDepartmentInfo with a narrowed copy and restores the source when the query is cleared.
 * getItemViewType and getItemCount pick row kinds from the two list sizes, and onBindViewHolder
 * maps positions back to member or department indexes.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.bean.TeamInfo;
import com.welvitix.hr.interfaces.OnCallPhoneClickListener;
import com.welvitix.hr.utils.CallPhoneUtil;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamMailAdapter extends BaseClickableAdapter<Object, ClickRecyclerViewAdapter.ViewHolder> implements Filterable {
    /**
     * Row view types returned by getItemViewType: members, departments, and the single empty
     * placeholder row.
     */
    private static final int DEPT = 0x1;
    private static final int MEMBERS = 0x2;
    private static final int SEARCH_RESULT_NULL = 0x3;
    private OnCallPhoneClickListener onCallPhoneClickListener;
    private boolean isCanCallPhone;
    //原始数据
    private DepartmentInfo departmentInfo;
    /**
     * Chooses what a member row's second line holds. When true, it shows the phone with a call
     * button; when false, it shows the department name with no button.
     */
    private boolean showPhone;//显示电话
    private Context context;
    /**
     * The data currently displayed. After setData it is the same object as departmentInfo; after a
     * search it is a filtered copy.
     */
    private DepartmentInfo mDepartmentInfo;

    public TeamMailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 原始数据，当显示搜索数据时，使用该数据重置
     */
    public void setData(DepartmentInfo departmentInfo) {
        this.mDepartmentInfo = departmentInfo;
        this.departmentInfo = departmentInfo;
        notifyDataSetChanged();
    }

    /**
     * 外部数据源更换，调用此方法，更换adapter数据
     */
    public void setMembers(List<PersonalInfo> members) {
        // Builds a holder with members only, leaving depts null. It is passed through setData, so
        // it also becomes the source that a cleared search returns to.
        this.mDepartmentInfo = new DepartmentInfo();
        this.mDepartmentInfo.members = members;
        setData(mDepartmentInfo);
    }

    /**
     * Positions below the member count index members; later ones are shifted into depts. For
     * example, with 3 members, position 4 returns depts[1]. Requires mDepartmentInfo to be set,
     * and depts to be non-null for positions past the members.
     */
    public Object getData(int position) {
        int size = mDepartmentInfo.members == null ? 0 : mDepartmentInfo.members.size();
        if (position < size) {
            return mDepartmentInfo.members.get(position);
        } else {
            return mDepartmentInfo.depts.get(position - size);
        }
    }

    public void setCanCallPhone(boolean canCallPhone, OnCallPhoneClickListener listener) {
        this.isCanCallPhone = canCallPhone;
        this.onCallPhoneClickListener = listener;
    }

    /**
     * Installs a default handler. It dials the number and records the call for the member at the
     * bound position, or shows a long toast when the number is empty. The member is looked up in
     * the displayed list at call time.
     */
    public void setCanCallPhone(boolean canCallPhone) {
        setCanCallPhone(canCallPhone, new OnCallPhoneClickListener() {
            @Override
            public void onCall(int position, String phone) {
                if (!TextUtils.isEmpty(phone)) {
                    CallPhoneUtil.callPhone(context, phone);
                    CallPhoneUtil.saveCallInfo(context, mDepartmentInfo.members.get(position));
                } else {
                    Toast.makeText(context, "此联系人没有填写手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 members and 2 depts give MEMBERS for positions 0–2 and DEPT for 3–4. With
        // both counts zero, position 0 gets SEARCH_RESULT_NULL, the one row getItemCount reports
        // for an empty or missing department.
        int mSize = mDepartmentInfo == null || mDepartmentInfo.members == null ? 0 : mDepartmentInfo.members.size();
        int dSize = mDepartmentInfo == null || mDepartmentInfo.depts == null ? 0 : mDepartmentInfo.depts.size();
        if (position < mSize) {
            return MEMBERS;
        } else if (position < dSize + mSize) {
            return DEPT;
        }
        return SEARCH_RESULT_NULL;
    }

    @Override
    public int getItemCount() {
        // Returns 1, so the empty view is shown, when nothing was set, when both lists are null,
        // or when both are non-null and empty. If one list is null and the other is empty, none of
        // these match and the sum is 0, so no row is shown.
        if (mDepartmentInfo == null) {
            return 1;
        }
        if (mDepartmentInfo.depts == null && mDepartmentInfo.members == null) {
            return 1;
        }
        if (mDepartmentInfo.depts != null && mDepartmentInfo.depts.size() == 0
                && mDepartmentInfo.members != null && mDepartmentInfo.members.size() == 0) {
            return 1;
        }
        return (mDepartmentInfo.depts == null ? 0 : mDepartmentInfo.depts.size()) +
                (mDepartmentInfo.members == null ? 0 : mDepartmentInfo.members.size());
    }

    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout. Any other type, here SEARCH_RESULT_NULL, gets the
        // empty view.
        if (viewType == MEMBERS) {
            View inflate = mInflater.inflate(R.layout.item_team_subordinate, parent, false);
            MemberViewHolder holder = new MemberViewHolder(inflate, mOnItemClickListener, mOnItemLongClickListener);
            return holder;
        } else if (viewType == DEPT) {
            View inflate = mInflater.inflate(R.layout.item_team_my_team, parent, false);
            DeptViewHolder holder = new DeptViewHolder(inflate, mOnItemClickListener, mOnItemLongClickListener);
            return holder;
        } else {
            View inflate = mInflater.inflate(R.layout.view_empty, parent, false);
            return new SearchResultNull(inflate);
        }
    }

    @Override
    public boolean isEmpty() {
        // Counts members plus departments of the displayed data, so the single placeholder row
        // that getItemCount reports is not counted.
        return (getSize(mDepartmentInfo) <= 0);
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            MemberViewHolder modifyViewHolder = (MemberViewHolder) holder;
            // Members occupy the first positions, so the adapter position indexes members
            // directly.
            final PersonalInfo info = mDepartmentInfo.members.get(position);
            final String headerUrl = info.empImg;
            if (!TextUtils.isEmpty(headerUrl)) {
                modifyViewHolder.img.setVisibility(View.VISIBLE);
                modifyViewHolder.tvLittleName.setVisibility(View.GONE);
                String imageUrl = UrlUtil.getImageUrl(headerUrl);
                GlideApp.with(BaseApplication.getAppContext()).load(imageUrl).
                        transform(new GlideCircleTransform())
                        .placeholder(R.drawable.humen_info).into(modifyViewHolder.img);
            } else {
                modifyViewHolder.img.setVisibility(View.GONE);
                modifyViewHolder.tvLittleName.setVisibility(View.VISIBLE);
                modifyViewHolder.tvLittleName.setText(StringUtils.getSurname(info.empName));
            }
            modifyViewHolder.tvName.setText(info.empName);
            // In phone mode the second line holds the phone, blank if missing; otherwise it holds
            // the department name. It is then hidden when that value is empty.
            if (showPhone) {
                modifyViewHolder.tvType.setText(TextUtils.isEmpty(info.phone) ? "" : info.phone);

            } else {
                modifyViewHolder.tvType.setText(info.deptName);
            }
            if (showPhone) {
                if (TextUtils.isEmpty(info.phone)) {
                    modifyViewHolder.tvType.setVisibility(View.GONE);
                    modifyViewHolder.imgBtnPhone.setVisibility(View.GONE);
                } else {
                    modifyViewHolder.imgBtnPhone.setVisibility(View.VISIBLE);
                    modifyViewHolder.tvType.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside phone mode the call button is always hidden.
                modifyViewHolder.imgBtnPhone.setVisibility(View.GONE);
                if (TextUtils.isEmpty(info.deptName)) {
                    modifyViewHolder.tvType.setVisibility(View.GONE);
                } else {
                    modifyViewHolder.tvType.setVisibility(View.VISIBLE);
                }
            }

            // The bind-time position is captured here. The default handler from setCanCallPhone
            // reads members at that index.
            modifyViewHolder.imgBtnPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener comes from setCanCallPhone and must be set before a shown phone
                    // button is tapped.
                    onCallPhoneClickListener.onCall(position, info.phone);
                }
            });
        } else if (holder instanceof DeptViewHolder) {
            if (mDepartmentInfo.depts == null) {
                return;
            }
            DeptViewHolder deptViewHolder = (DeptViewHolder) holder;
            // The department index is the position minus the member count, the same offset getData
            // uses.
            TeamInfo deptInfo = mDepartmentInfo.depts.get(mDepartmentInfo.members == null ? position : position - mDepartmentInfo.members.size());
            deptViewHolder.img.setVisibility(View.VISIBLE);
            deptViewHolder.tvLittleName.setVisibility(View.GONE);
            // Department rows always show the image view and never the text badge, with the
            // department icon as placeholder.
            String imageUrl = UrlUtil.getImageUrl(deptInfo.deptImg);
            GlideApp.with(BaseApplication.getAppContext()).load(imageUrl).
                    transform(new GlideCircleTransform())
                    .placeholder(R.drawable.icon_department).into(deptViewHolder.img);
            deptViewHolder.tvName.setText(deptInfo.deptName);
            // Shows the head count followed by a suffix character.
            deptViewHolder.tvType.setText(deptInfo.number + "人");
        }
    }

    /**
     * The ternary binds looser than +, so a non-null department yields members plus depts, each
     * null list counting as 0. A null department gives 0.
     */
    public int getSize(DepartmentInfo departmentInfo) {
        return departmentInfo == null ? 0 : (departmentInfo.members == null ? 0 : departmentInfo.members.size())
                + (departmentInfo.depts == null ? 0 : departmentInfo.depts.size());
    }

    @Override
    public void setData(List<Object> data) {
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. As with any android.widget.Filter,
        // performFiltering runs off the main thread and publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults candidate = new FilterResults();
                // Every pass searches the original departmentInfo instead of the previous result.
                //备份原始数据，当搜索时，使用搜索数据，当搜索字段删除到最后一个时，使用原始数据
                DepartmentInfo source = departmentInfo;
                // A null or empty query skips matching and hands back the source unchanged.
                if (constraint != null && constraint.length() != 0) {
                    String filterString = constraint.toString();
                    DepartmentInfo departmentInfoTemp = new DepartmentInfo();
                    List<PersonalInfo> members = new ArrayList<>();
                    List<TeamInfo> depts = new ArrayList<>();
                    for (int i = 0; source.members != null && source.members.size() > 0 && i < source.members.size(); i++) {
                        PersonalInfo personalInfo = source.members.get(i);
                        // The fields are joined into one string; a null field appears as the text
                        // "null" through string concatenation. For example, name A, dept Ops and
                        // phone 555 give "A & Ops&555", so the query "Ops&5" matches.
                        // String.contains is case-sensitive.
                        String allData = (personalInfo.empName + " & " + personalInfo.deptName + "&" + personalInfo.phone);
                        if (!TextUtils.isEmpty(allData) && allData.contains(filterString)) {
                            members.add(personalInfo);
                        } else {
                            if (!TextUtils.isEmpty(allData)) {
                                // Otherwise each space-separated piece is tested. The first
                                // matching piece adds the member once and stops the loop.
                                String[] split = allData.split(" ");
                                for (String string : split) {
                                    if (string.contains(filterString)) {
                                        members.add(personalInfo);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Departments match on deptName alone, with the same whole-string test
                    // followed by the per-piece test. An entry with an empty name never matches.
                    for (int i = 0; source.depts != null && source.depts.size() > 0 && i < source.depts.size(); i++) {
                        TeamInfo team = source.depts.get(i);
                        String deptName = team.deptName;
                        if (!TextUtils.isEmpty(deptName) && deptName.contains(filterString)) {
                            depts.add(team);
                        } else {
                            if (!TextUtils.isEmpty(deptName)) {
                                String[] split = deptName.split(" ");
                                for (String string : split) {
                                    if (string.contains(filterString)) {
                                        depts.add(team);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Both result lists are non-null even when empty. A search with no hits
                    // therefore makes getItemCount return 1 and shows the empty view.
                    departmentInfoTemp.members = members;
                    departmentInfoTemp.depts = depts;
                    candidate.values = departmentInfoTemp;
                    candidate.count = getSize(departmentInfoTemp);
                } else {
                    candidate.values = departmentInfo;
                    candidate.count = getSize(departmentInfo);
                }
                return candidate;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results are ignored until data has been set at least once.
                if (mDepartmentInfo == null) return;
                mDepartmentInfo = (DepartmentInfo) results.values;
                // A non-empty result, or an empty result for a real query, just redraws. An empty
                // result for a cleared query restores the source through setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(departmentInfo);
                    }
                }
            }
        };
    }

    /**
     * Placeholder holder for the empty view. It passes no click listeners.
     */
    public static class SearchResultNull extends ClickRecyclerViewAdapter.ViewHolder {
        public SearchResultNull(View view) {
            super(view, null, null);
        }
    }

    /**
     * Member row views from item_team_subordinate. The phone button is held as an ImageView.
     */
    public class MemberViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvType;
        ImageView imgBtnPhone;
        ImageView img;
        TextView tvLittleName;

        public MemberViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            tvLittleName = view.findViewById(R.id.tv_little_name);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            imgBtnPhone = view.findViewById(R.id.imgBtnPhone);
            img = view.findViewById(R.id.img);
        }
    }

    /**
     * Department row views from item_team_my_team. tvLittleName is only hidden during binding.
     */
    public class DeptViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvType;
        ImageView img;
        TextView tvLittleName;

        public DeptViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            tvLittleName = view.findViewById(R.id.tv_little_name);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            img = view.findViewById(R.id.img);
        }
    }
}
