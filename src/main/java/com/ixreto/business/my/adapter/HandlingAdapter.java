/*
 * Builds list rows for CaseBaseDto items on the xzsp_my_bbj_item layout. Each row's six TextViews
 * are kept in a HandlingView tag, so recycled rows are filled without new lookups. The row logic
 * matches the handled-case adapter, but this one shows the inform reason and the declarer name.
 */
package com.ixreto.business.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.CaseBaseDto;
import com.ixreto.business.my.view.HandlingView;
import com.ixreto.sdk.base.BaseListAdapter;

public class HandlingAdapter extends BaseListAdapter {

	public HandlingAdapter(Context context, Activity activity) {
          super(context,activity);
	}

	/**
	 * Returns either the recycled convertView or a newly inflated row, filled from the item at
	 * this position in the inherited list.
	 */
	@Override
	public View getDataView(int position, View convertView) {
		HandlingView thv;
		CaseBaseDto cbd = (CaseBaseDto)list.get(position);
		if (convertView != null) {
			// A recycled row is reused only if it is not the inherited footerView. Only rows built
			// here carry a HandlingView tag, so the footer is replaced by a fresh row.
			if (convertView == null || convertView != footerView)
				thv = (HandlingView) convertView.getTag();
			else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xzsp_my_bbj_item, null);
				thv = new HandlingView();
				thv.setAcceptNo((TextView) convertView
						.findViewById(R.id.acceptNo));
				thv.setReason((TextView) convertView
						.findViewById(R.id.informReason));
				thv.setApplyName((TextView) convertView
						.findViewById(R.id.applyName));
				thv.setBusinessId((TextView) convertView
						.findViewById(R.id.businessId));
				thv.setServiceName((TextView) convertView
						.findViewById(R.id.serviceName));
				thv.setStartTime((TextView) convertView
						.findViewById(R.id.scTime));
				convertView.setTag(thv);
			}
		} else {
			// There is no view to recycle, so the row is inflated and its six TextViews are looked
			// up once and stored as the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xzsp_my_bbj_item, null);
			thv = new HandlingView();
			thv.setAcceptNo((TextView) convertView
					.findViewById(R.id.acceptNo));
			thv.setReason((TextView) convertView
					.findViewById(R.id.informReason));
			thv.setApplyName((TextView) convertView
					.findViewById(R.id.applyName));
			thv.setBusinessId((TextView) convertView
					.findViewById(R.id.businessId));
			thv.setServiceName((TextView) convertView
					.findViewById(R.id.serviceName));
			thv.setStartTime((TextView) convertView
					.findViewById(R.id.scTime));
			convertView.setTag(thv);
		}
		// The field mapping does not follow the view names. The applyName view gets
		// getDeclarerName, and the startTime slot, bound to the scTime view, gets getScTime. All
		// six are reset on each call so a reused row loses its old text.
		thv.getAcceptNo().setText(cbd.getAcceptNo());
		thv.getReason().setText(cbd.getInformReason());
		thv.getApplyName().setText(cbd.getDeclarerName());
		thv.getBusinessId().setText(cbd.getBusinessId());
		thv.getServiceName().setText(cbd.getServiceName());
		thv.getStartTime().setText(cbd.getScTime());

		return convertView;
	}
	
}
