/*
 * List adapter for progress-query results. getDataView inflates xzsp_jdcx_list_item and caches its
 * five TextViews in a QueryScheduleView holder stored as the view tag. It then fills them from the
 * AcceptReviewDto at that position.
 */
package com.ixreto.business.queryschedule.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.myquestion.entity.AcceptReviewDto;
import com.ixreto.business.queryschedule.view.QueryScheduleView;
import com.ixreto.sdk.base.BaseListAdapter;

public class QueryScheduleAdapter extends BaseListAdapter {

    public QueryScheduleAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public View getDataView(int position, View convertView) {
        View v = convertView;
        // The cast expects every entry passed to this method to be an AcceptReviewDto, matching
        // the class given to the LIST request.
        AcceptReviewDto ard = (AcceptReviewDto) list.get(position);
        QueryScheduleView qsv;
        // A recycled view that is the footerView is not reused as a row; a fresh row is inflated
        // instead. Only other recycled views have their holder read from the tag.
        if (convertView == null || (convertView != null && convertView == footerView)) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.xzsp_jdcx_list_item, null);
            qsv = new QueryScheduleView();
            qsv.setAcceptNo((TextView) v.findViewById(R.id.acceptNo));
            qsv.setDeclarerName((TextView) v.findViewById(R.id.declarerName));
            qsv.setArriveTime((TextView) v.findViewById(R.id.arriveTime));
            qsv.setNodeName((TextView) v.findViewById(R.id.nodeName));

            qsv.setDeptName((TextView) v.findViewById(R.id.deptName));

            v.setTag(qsv);
        } else {
            qsv = (QueryScheduleView) convertView.getTag();
        }
        // Texts are set on both paths, so a reused row never keeps the previous record's values.
        qsv.getAcceptNo().setText(ard.getAcceptNo());
        qsv.getDeclarerName().setText(ard.getDeclarerName());
        qsv.getArriveTime().setText(ard.getArriveTime());
        qsv.getNodeName().setText(ard.getNodeName());
        qsv.getDeptName().setText(ard.getDeptName());
        return v;
    }

}
