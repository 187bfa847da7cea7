/*
 * Binds each ServiceItems entry in the shared list to one row of the rights-list layout, filling
 * six text fields. Row views are built once and then reused: a new view gets a RightsBillListView
 * holder stored as its tag, and later calls read that holder back instead of searching the view
 * again. The list, context and footerView come from the base adapter, which calls getDataView for
 * each data position.
 */
package com.ixreto.business.billofrights.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.billofrights.view.RightsBillListView;
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.sdk.base.BaseListAdapter;

/**
 * 权力清单列表适配器
 * <p>
 */
public class RightsBillListAdapter extends BaseListAdapter {

    public RightsBillListAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public View getDataView(int position, View convertView) {
        ServiceItems item = (ServiceItems) list.get(position);
        RightsBillListView holder;

        // A recycled view is reused only when it is not the footer view. Inflating in both other
        // cases means the getTag cast below only receives a view that was built here with a
        // RightsBillListView holder.
        if (convertView == null || (convertView != null && convertView == footerView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xzsp_qlqd_list_item, null);
            holder = new RightsBillListView();
            holder.setId((TextView) convertView.findViewById(R.id.id));
            holder.setName((TextView) convertView.findViewById(R.id.name));
            holder.setDeptname((TextView) convertView.findViewById(R.id.deptname));
            holder.setOfficeAddress((TextView) convertView.findViewById(R.id.officeAddress));
            holder.setServiceTypeName((TextView) convertView.findViewById(R.id.serviceTypeName));
            holder.setSetBasis((TextView) convertView.findViewById(R.id.setBasis));

            convertView.setTag(holder);
        } else {
            holder = (RightsBillListView) convertView.getTag();

        }

        // The reuse branch runs as well, so every field is set on each call and a reused row never
        // shows values left over from an earlier item.
        holder.getId().setText(item.getId());
        holder.getName().setText(item.getServiceName());
        holder.getSetBasis().setText(item.getSetBasis());
        holder.getServiceTypeName().setText(item.getServiceTypeName());
        holder.getOfficeAddress().setText(item.getOfficeAddress());
        holder.getDeptname().setText(item.getDeptname());

        return convertView;
    }

}
