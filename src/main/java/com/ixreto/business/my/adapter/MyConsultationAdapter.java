/*
 * Builds list rows for ConsultationClass items on the xzsp_my_zxj_item layout. It uses the same
 * entity as the complaint adapter but the zx_ view ids. Each row's eleven TextViews are held in a
 * MyConsultationView tag, so a recycled row is refilled without findViewById, and the numeric
 * handling flag becomes a text label.
 */
package com.ixreto.business.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.ConsultationClass;
import com.ixreto.business.my.view.MyConsultationView;
import com.ixreto.sdk.base.BaseListAdapter;

public class MyConsultationAdapter extends BaseListAdapter{

	/**
	 * Holds the current row's handling label. It is overwritten on every getDataView call and
	 * carries nothing between rows.
	 */
	private String dealName;

	public MyConsultationAdapter(Context context, Activity activity) {
         super(context, activity);
	}

	/**
	 * Returns either the reused convertView or a newly inflated row, filled from the
	 * ConsultationClass at this position in the inherited list.
	 */
	@Override
	public View getDataView(int position, View convertView) {
		MyConsultationView mcv;
		ConsultationClass consulte = (ConsultationClass) list.get(position);
		if (convertView != null) {
			// A recycled row is reused only if it is not the inherited footerView. Only rows
			// inflated here get a MyConsultationView tag, so the footer is replaced by a fresh
			// row.
			if (convertView == null || convertView != footerView)
				mcv = (MyConsultationView) convertView.getTag();
			else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xzsp_my_zxj_item, null);
				mcv = new MyConsultationView();
				mcv
						.setaContent((TextView) convertView
								.findViewById(R.id.aContent));
				mcv
						.setIsHandle((TextView) convertView
								.findViewById(R.id.zx_deal_state));
				mcv.setaDepName((TextView) convertView
						.findViewById(R.id.zx_dept));
				mcv.setId((TextView) convertView.findViewById(R.id.zx_id));
				mcv
						.setCreateTime((TextView) convertView
								.findViewById(R.id.zx_time));
				mcv.setTitle((TextView) convertView.findViewById(R.id.zx_title));
				mcv.setUserName((TextView) convertView.findViewById(R.id.userName));
				mcv.setTel((TextView) convertView.findViewById(R.id.tel));
				mcv.setRemark((TextView) convertView.findViewById(R.id.remark));
				mcv.setUpdateTime((TextView) convertView
						.findViewById(R.id.updateTime));
				mcv.setUpdateName((TextView) convertView
						.findViewById(R.id.updateName));
				convertView.setTag(mcv);
			}
		} else {
			// There is no view to recycle, so the row is inflated with no parent and its eleven
			// TextViews are looked up once and kept as the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xzsp_my_zxj_item, null);
			mcv = new MyConsultationView();
			mcv
					.setaContent((TextView) convertView
							.findViewById(R.id.aContent));
			mcv.setIsHandle((TextView) convertView
					.findViewById(R.id.zx_deal_state));
			mcv.setaDepName((TextView) convertView.findViewById(R.id.zx_dept));
			mcv.setId((TextView) convertView.findViewById(R.id.zx_id));
			mcv
					.setCreateTime((TextView) convertView
							.findViewById(R.id.zx_time));
			mcv.setTitle((TextView) convertView.findViewById(R.id.zx_title));
			mcv.setUserName((TextView) convertView.findViewById(R.id.userName));
			mcv.setTel((TextView) convertView.findViewById(R.id.tel));
			mcv.setRemark((TextView) convertView.findViewById(R.id.remark));
			mcv.setUpdateTime((TextView) convertView
					.findViewById(R.id.updateTime));
			mcv
					.setUpdateName((TextView) convertView
							.findViewById(R.id.updateName));
			convertView.setTag(mcv);
		}
		// The aContent view is filled with getQContent, while the remark view gets getAContent and
		// zx_id gets getqDepId. Every view is written on each call so a reused row shows no stale
		// text.
		mcv.getaContent().setText(consulte.getQContent());
		// Only 0 maps to 未处理; any other value, such as 1, shows 已处理.
		if (consulte.getIsHandle()==0)
			dealName = "未处理";
		else
			dealName = "已处理";
		mcv.getIsHandle().setText(dealName);
		mcv.getaDepName().setText(consulte.getqDepName());
		mcv.getId().setText(consulte.getqDepId());
		mcv.getCreateTime().setText(consulte.getCreateTime());
		mcv.getTitle().setText(consulte.getTitle());
		mcv.getUserName().setText(consulte.getUserName());
		mcv.getTel().setText(consulte.getTel());
		mcv.getRemark().setText(consulte.getAContent());
		mcv.getUpdateTime().setText(consulte.getUpdateTime());
		mcv.getUpdateName().setText(consulte.getUpdateName());
		return convertView;
	}

}
