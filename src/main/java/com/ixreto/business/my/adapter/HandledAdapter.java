/*
 * Builds list rows for CaseBaseDto items on the xzsp_my_ybj_item layout. Each row's six TextViews
 * are kept in a HandledView stored as the row's tag, so a recycled row skips the findViewById
 * lookups.
 */
package com.ixreto.business.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.CaseBaseDto;
import com.ixreto.business.my.view.HandledView;
import com.ixreto.sdk.base.BaseListAdapter;

public class HandledAdapter extends BaseListAdapter {

	public HandledAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	/**
	 * Takes the item at this position from the inherited list. It returns either the recycled
	 * convertView or a newly inflated row, filled with that item's six values.
	 */
	@Override
	public View getDataView(int position, View convertView) {
		HandledView thv;
		CaseBaseDto cbd = (CaseBaseDto) list.get(position);
		if (convertView != null) {
			// A recycled row is reused only if it is not the inherited footerView. Only rows
			// inflated here get a HandledView tag, so the footer is swapped for a fresh row
			// instead of having its tag cast.
			if (convertView == null || convertView != footerView)
				thv = (HandledView) convertView.getTag();
			else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xzsp_my_ybj_item, null);
				thv = new HandledView();
				thv.setAcceptNo((TextView) convertView
						.findViewById(R.id.acceptNo));
				thv.setEndTime((TextView) convertView
						.findViewById(R.id.endTime));
				thv.setApplyName((TextView) convertView
						.findViewById(R.id.applyName));
				thv.setBusinessId((TextView) convertView
						.findViewById(R.id.businessId));
				thv.setServiceName((TextView) convertView
						.findViewById(R.id.serviceName));
				thv
						.setStartTime((TextView) convertView
								.findViewById(R.id.startTime));
				convertView.setTag(thv);
			}
		} else {
			// There is no view to recycle, so a row is inflated with no parent. Its six TextViews
			// are looked up once and kept as the tag for later reuse.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xzsp_my_ybj_item, null);
			thv = new HandledView();
			thv.setAcceptNo((TextView) convertView.findViewById(R.id.acceptNo));
			thv.setEndTime((TextView) convertView.findViewById(R.id.endTime));
			thv
					.setApplyName((TextView) convertView
							.findViewById(R.id.applyName));
			thv
					.setBusinessId((TextView) convertView
							.findViewById(R.id.businessId));
			thv
					.setServiceName((TextView) convertView
							.findViewById(R.id.serviceName));
			thv.setStartTime((TextView) convertView
					.findViewById(R.id.startTime));
			convertView.setTag(thv);
		}
		// Every field is set on each call, because a reused row still shows the previous item's
		// text.
		thv.getAcceptNo().setText(cbd.getAcceptNo());
		thv.getEndTime().setText(cbd.getEndTime());
		thv.getApplyName().setText(cbd.getApplyName());
		thv.getBusinessId().setText(cbd.getBusinessId());
		thv.getServiceName().setText(cbd.getServiceName());
		thv.getStartTime().setText(cbd.getStartTime());

		return convertView;
	}

}
