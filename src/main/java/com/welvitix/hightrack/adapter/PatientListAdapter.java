/*
 * Supplies RecyclerView rows for PatientItem entries. onCreateViewHolder inflates
 * item_patient_list, and PatientHolder looks up its patient, doctor, hospital code, date and
 * status views once per row, so a bind does not have to search for them again. Each holder
 * receives the click and long-click listeners held by the base adapter.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.PatientItem;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class PatientListAdapter extends BaseClickableAdapter<PatientItem, PatientListAdapter.PatientHolder> {

    public PatientListAdapter(Context context) {
        super(context);
    }

    @Override
    public PatientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets RecyclerView add the row itself, while
        // the root still takes its layout params from parent.
        final View view = mInflater.inflate(R.layout.item_patient_list, parent, false);
        return new PatientHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PatientHolder holder, int position) {

    }

    /**
     * These lookups run once for each created row, and recycled rows keep reusing the same
     * references.
     */
    public static class PatientHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView patientName, patientSex, patientCode, doctorName,
                doctorDept, hosCode, datetime;
        ImageView status;

        public PatientHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                             ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            patientName = itemView.findViewById(R.id.item_patient_name);
            patientSex = itemView.findViewById(R.id.item_patient_sex);
            patientCode = itemView.findViewById(R.id.item_patient_code);
            doctorName = itemView.findViewById(R.id.item_doctor_name);
            doctorDept = itemView.findViewById(R.id.item_doctor_dept);
            hosCode = itemView.findViewById(R.id.item_hos_code);
            datetime = itemView.findViewById(R.id.item_datetime);
            status = itemView.findViewById(R.id.item_status_img);
        }
    }
}
