/*
 * Builds list rows for ConsultationClass items on the xzsp_my_tsj_item layout. Each row's eleven
 * TextViews are kept in a MyComplaintView tag, so a recycled row is refilled without new lookups.
 * The numeric handling flag is shown as a text label.
 */
package com.ixreto.business.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.ConsultationClass;
import com.ixreto.business.my.view.MyComplaintView;
import com.ixreto.sdk.base.BaseListAdapter;

public class MyComplaintAdapter extends BaseListAdapter{

	/**
	 * Holds the current row's handling label. It is rewritten on each getDataView call and is not
	 * read anywhere else.
	 */
	private String dealName;
	public MyComplaintAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	/**
	 * Returns either the reused convertView or a newly inflated row, filled from the
	 * ConsultationClass at this position in the inherited list.
	 */
	@Override
	public View getDataView(int position, View convertView) {
		MyComplaintView mcv;
		ConsultationClass tsc = (ConsultationClass) list.get(position);
		if (convertView != null) {
			// A recycled row is reused only if it is not the inherited footerView. Only rows built
			// here have a MyComplaintView tag, so the footer gets a fresh row instead of a cast.
			if (convertView == null || convertView != footerView)
				mcv = (MyComplaintView)convertView.getTag();
			else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xzsp_my_tsj_item, null);
				mcv = new MyComplaintView();
				mcv.setqContent((TextView)convertView.findViewById(R.id.qContent));
				mcv.setIsHandle((TextView)convertView.findViewById(R.id.ts_deal_state));
				mcv.setaDepName((TextView)convertView.findViewById(R.id.ts_dept));
				mcv.setId((TextView)convertView.findViewById(R.id.ts_id));
				mcv.setCreateTime((TextView)convertView.findViewById(R.id.ts_time));
				mcv.setTitle((TextView)convertView.findViewById(R.id.ts_title));
				mcv.setUserName((TextView)convertView.findViewById(R.id.userName));
				mcv.setTel((TextView)convertView.findViewById(R.id.tel));
				mcv.setRemark((TextView)convertView.findViewById(R.id.remark));
				mcv.setUpdateTime((TextView)convertView.findViewById(R.id.updateTime));
				mcv.setUpdateName((TextView)convertView.findViewById(R.id.updateName));
				convertView.setTag(mcv);
			}
		} else {
			// There is no view to recycle, so the row is inflated and its eleven TextViews are
			// looked up once and stored as the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xzsp_my_tsj_item, null);
			mcv = new MyComplaintView();
			mcv.setqContent((TextView)convertView.findViewById(R.id.qContent));
			mcv.setIsHandle((TextView)convertView.findViewById(R.id.ts_deal_state));
			mcv.setaDepName((TextView)convertView.findViewById(R.id.ts_dept));
			mcv.setId((TextView)convertView.findViewById(R.id.ts_id));
			mcv.setCreateTime((TextView)convertView.findViewById(R.id.ts_time));
			mcv.setTitle((TextView)convertView.findViewById(R.id.ts_title));
			mcv.setUserName((TextView)convertView.findViewById(R.id.userName));
			mcv.setTel((TextView)convertView.findViewById(R.id.tel));
			mcv.setRemark((TextView)convertView.findViewById(R.id.remark));
			mcv.setUpdateTime((TextView)convertView.findViewById(R.id.updateTime));
			mcv.setUpdateName((TextView)convertView.findViewById(R.id.updateName));
			convertView.setTag(mcv);
		}
		mcv.getqContent().setText(tsc.getQContent());
		// Only 0 maps to 未处理; any other value shows 已处理.
		if(tsc.getIsHandle()==0)
			dealName="未处理";
			else
			dealName="已处理";
		mcv.getIsHandle().setText(dealName);
		// The ts_id view is given getqDepId, and the remark view further down shows getAContent.
		// All eleven views are set on every call so reused rows drop old text.
		mcv.getaDepName().setText(tsc.getqDepName());
		mcv.getId().setText(tsc.getqDepId());
		mcv.getCreateTime().setText(tsc.getCreateTime());
		mcv.getTitle().setText(tsc.getTitle());
		mcv.getUserName().setText(tsc.getUserName());
		mcv.getTel().setText(tsc.getTel());
		mcv.getRemark().setText(tsc.getAContent());
		mcv.getUpdateTime().setText(tsc.getUpdateTime());
		mcv.getUpdateName().setText(tsc.getUpdateName());
		return convertView;
	}

}
