/*
 * Fills one row of the approval-item list with a ServiceItems' id and service name. It reuses row
 * views through a ManageGuideView holder kept in each view's tag, and inflates a new row when
 * nothing is recycled or when the recycled view is the inherited footer.
 */
package com.ixreto.business.managementguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.business.managementguide.view.ManageGuideView;
import com.ixreto.sdk.base.BaseListAdapter;

/**
 * 事项列表适配器。
 */
public class ManageGuideListAdapter extends BaseListAdapter {

	public ManageGuideListAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(final int position, View convertView) {
		// The inherited list must contain ServiceItems at every position that reaches this method.
		ServiceItems serviceItems = (ServiceItems) list.get(position);
		ManageGuideView mgc = null;
		// The footer view does not get a ManageGuideView tag here, so it is never reused as a data
		// row. Only rows inflated below reach the getTag cast.
		if (convertView == null || (convertView != null && convertView == footerView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xzsp_bszn_list_item, null);
			mgc = new ManageGuideView();
			mgc.setId((TextView) convertView.findViewById(R.id.id));
			mgc.setName((TextView) convertView.findViewById(R.id.name));
			convertView.setTag(mgc);
		} else {
			mgc = (ManageGuideView) convertView.getTag();
		}
		//将数据放到对应的view中
		mgc.getId().setText(serviceItems.getId());
		mgc.getName().setText(serviceItems.getServiceName());
		return convertView;
	}

}
