/*
 * Adapts the material (Attachdto) list to rows holding id, relation id and name. It relies on
 * list, context and footerView inherited from BaseListAdapter, caches each row's TextViews in a
 * ManageOnlineView tag, and fills both id columns from getAttachId.
 */
package com.ixreto.business.managementonline.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.managementonline.entity.Attachdto;
import com.ixreto.business.managementonline.view.ManageOnlineView;
import com.ixreto.sdk.base.BaseListAdapter;

/**
 * 在线申报材料列表适配器，材料id同时作为查找已上传文件的关联id
 */
public class ManageOnlineAdapter extends BaseListAdapter {

	public ManageOnlineAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		Attachdto ai = (Attachdto) list.get(position);
		ManageOnlineView mov = null;
		// The footer view is inflated fresh rather than reused, so only row views reach the getTag
		// cast below.
		if (convertView == null || convertView == footerView) {
			// Inflating with a null parent ignores the layout's root parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.xzsp_zxbl_content_item, null);
			mov = new ManageOnlineView();
			mov.setItem_id((TextView) convertView.findViewById(R.id.item_id));
			mov.setRelId((TextView) convertView.findViewById(R.id.relId));
			mov.setAttachInfoName((TextView) convertView.findViewById(R.id.attachInfoName));
			convertView.setTag(mov);
		} else {
			mov = (ManageOnlineView) convertView.getTag();
		}
		mov.getItem_id().setText(ai.getAttachId());
		mov.getRelId().setText(ai.getAttachId());
		mov.getAttachInfoName().setText(ai.getAttachName());
		return convertView;
	}
}
