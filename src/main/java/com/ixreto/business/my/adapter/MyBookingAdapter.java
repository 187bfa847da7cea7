/*
 * Builds list rows for Appoint items on the xzsp_my_yyj_item layout. Each row's ten TextViews are
 * held in a MyBookingView tag, so recycled rows skip findViewById. getDataView then writes the
 * appointment's values, turning the numeric handling flag into a text label.
 */
package com.ixreto.business.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.Appoint;
import com.ixreto.business.my.view.MyBookingView;
import com.ixreto.sdk.base.BaseListAdapter;

public class MyBookingAdapter extends BaseListAdapter{

	/**
	 * Holds the current row's handling label. It is overwritten on every getDataView call, so it
	 * carries nothing from one row to the next.
	 */
	private String dealName;
	
	public MyBookingAdapter(Context context, Activity activity) {
		super(context , activity);
	}

	/**
	 * Returns either the reused convertView or a new row, filled from the Appoint at this position
	 * in the inherited list.
	 */
	@Override
	public View getDataView(int position, View convertView) {
		MyBookingView mbv;
		Appoint appoint = (Appoint) list.get(position);
		if (convertView != null) {
			// A recycled row is reused only if it is not the inherited footerView. Only rows
			// inflated here get a MyBookingView tag, so the footer is replaced with a fresh row.
			if (convertView == null || convertView != footerView)
				mbv = (MyBookingView) convertView.getTag();
			else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xzsp_my_yyj_item, null);
				mbv = new MyBookingView();
				mbv.setDepName((TextView) convertView
						.findViewById(R.id.depName));
				mbv.setServiceName((TextView) convertView
						.findViewById(R.id.serviceName));
				mbv
						.setAppTime((TextView) convertView
								.findViewById(R.id.appTime));
				mbv.setIsHandle((TextView) convertView
						.findViewById(R.id.isHandle));
				mbv.setRemark((TextView) convertView
						.findViewById(R.id.remark));
				mbv
						.setUpdateName((TextView) convertView
								.findViewById(R.id.updateName));
				mbv
						.setUpdateTime((TextView) convertView
								.findViewById(R.id.updateTime));
				mbv.setMoble((TextView) convertView
						.findViewById(R.id.moble));
				mbv.setOpinion((TextView) convertView
						.findViewById(R.id.opinion));
				mbv
						.setAppointName((TextView) convertView
								.findViewById(R.id.appointName));
				convertView.setTag(mbv);
			}
		} else {
			// There is no view to recycle, so the row is inflated with no parent and its ten
			// TextViews are looked up once and kept as the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xzsp_my_yyj_item, null);
			mbv = new MyBookingView();
			mbv.setDepName((TextView) convertView.findViewById(R.id.depName));
			mbv.setServiceName((TextView) convertView
					.findViewById(R.id.serviceName));
			mbv.setAppTime((TextView) convertView.findViewById(R.id.appTime));
			mbv
					.setIsHandle((TextView) convertView
							.findViewById(R.id.isHandle));
			mbv.setRemark((TextView) convertView.findViewById(R.id.remark));
			mbv.setUpdateName((TextView) convertView
					.findViewById(R.id.updateName));
			mbv.setUpdateTime((TextView) convertView
					.findViewById(R.id.updateTime));
			mbv.setMoble((TextView) convertView.findViewById(R.id.moble));
			mbv.setOpinion((TextView) convertView.findViewById(R.id.opinion));
			mbv.setAppointName((TextView) convertView
					.findViewById(R.id.appointName));
			convertView.setTag(mbv);
		}
		// All ten views are written on every call, because a recycled row still holds the text of
		// the appointment it showed before.
		mbv.getDepName().setText(appoint.getDepName());
		mbv.getServiceName().setText(appoint.getServiceName());
		mbv.getAppTime().setText(appoint.getAppTime());
		// Only 0 maps to 未处理; any other value, such as 1 or 2, shows 已处理.
		if(appoint.getIsHandle()==0)
			dealName = "未处理";
			else
		dealName = "已处理";
		mbv.getIsHandle().setText(dealName);
		mbv.getRemark().setText(appoint.getRemark());
		mbv.getUpdateName().setText(appoint.getUpdateName());
		mbv.getUpdateTime().setText(appoint.getUpdateTime());
		mbv.getMoble().setText(appoint.getMoble());
		mbv.getOpinion().setText(appoint.getOpinion());
		mbv.getAppointName().setText(appoint.getAppointName());

		return convertView;
	}

}
