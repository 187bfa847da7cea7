/*
 * Fills one row of the application-materials list with an Attachdto's attachment name. Each row
 * view is inflated once and reused through a ManageGCView holder stored in its tag.
 */
package com.ixreto.business.managementguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.managementguide.view.ManageGCView;
import com.ixreto.business.managementonline.entity.Attachdto;
import com.ixreto.sdk.base.BaseListAdapter;

/**
 * 申请材料适配器。
 */
public class ManageGCAdapter extends BaseListAdapter {

	public ManageGCAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		// The inherited list must hold Attachdto items at every position, or this cast throws.
		Attachdto ai = (Attachdto) list.get(position);
		ManageGCView mgcv = null;
		// The else branch treats the recycled view's tag as a ManageGCView, which holds for rows
		// inflated here. The inherited footerView is kept off that path and gets a fresh row
		// instead.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xzsp_bscl_list_item, null);
			mgcv = new ManageGCView();
			mgcv.setAttachInfoName((TextView) convertView.findViewById(R.id.attachInfoName));
			convertView.setTag(mgcv);
		} else {
			mgcv = (ManageGCView) convertView.getTag();
		}
		//将数据放到对应的view中
		mgcv.getAttachInfoName().setText(ai.getAttachName());
		return convertView;
	}
}
