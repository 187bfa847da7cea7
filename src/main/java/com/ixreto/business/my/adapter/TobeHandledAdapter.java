/*
 * Fills each row of a case list: getDataView takes the CaseBaseDto at the given position, inflates
 * a new row only when no reusable row is supplied, and caches the row's six TextViews in a
 * TobeHandledView set as the row's tag. A recycled row gets its holder back from the tag, and all
 * six texts are overwritten from the current item.
 */
package com.ixreto.business.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.CaseBaseDto;
import com.ixreto.business.my.view.TobeHandledView;
import com.ixreto.sdk.base.BaseListAdapter;

public class TobeHandledAdapter extends BaseListAdapter {

	public TobeHandledAdapter(Context context,Activity activity) {
		super(context,activity);
	}

	@Override
	public View getDataView(int position, View convertView) {
		View dataView = convertView;
		TobeHandledView aview;
		
		// Every element of the inherited list must be a CaseBaseDto; any other type throws
		// ClassCastException here.
		CaseBaseDto caseBaseDto = (CaseBaseDto) list.get(position);
		
		// the footer view cannot be reused as an item row
		if((convertView==null)||(convertView!= null && convertView==footerView)) {
			dataView = LayoutInflater.from(context).inflate(R.layout.xzsp_my_doing_item, null);
		    
			aview = new TobeHandledView();
			aview.setAcceptNo((TextView)dataView.findViewById(R.id.acceptNo));
			aview.setNodeName((TextView)dataView.findViewById(R.id.nodeName));
			aview.setApplyName((TextView)dataView.findViewById(R.id.applyName));
			aview.setBusinessId((TextView)dataView.findViewById(R.id.businessId));
			aview.setServiceName((TextView)dataView.findViewById(R.id.serviceName));
			aview.setStartTime((TextView)dataView.findViewById(R.id.startTime));
			
			
			dataView.setTag(aview);
		} else {
			// Relies on every reused row having been tagged with a TobeHandledView in the branch
			// above.
			aview = (TobeHandledView) dataView.getTag();
		}
		
		aview.getAcceptNo().setText(caseBaseDto.getAcceptNo());
		aview.getNodeName().setText(caseBaseDto.getNodeName());
		aview.getApplyName().setText(caseBaseDto.getApplyName());
		aview.getBusinessId().setText(caseBaseDto.getBusinessId());
		aview.getServiceName().setText(caseBaseDto.getServiceName());
		aview.getStartTime().setText(caseBaseDto.getStartTime());
		
		return dataView;
	}
	

}
