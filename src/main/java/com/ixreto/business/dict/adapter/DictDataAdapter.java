/*
 * Binds each Dictionary entry to a grid cell showing its name, parent name and value. Each cell
 * view gets a DictListView holder as its tag when it is inflated, and recycled views reuse that
 * holder. Footer views are handled by the base adapter.
 */
package com.ixreto.business.dict.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.dict.entity.Dictionary;
import com.ixreto.business.dict.view.DictListView;
import com.ixreto.sdk.base.BaseListAdapter;

/**
 * 字典列表适配器
 * <p>
 */
public class DictDataAdapter extends BaseListAdapter {

    public DictDataAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public View getDataView(int position, View convertView) {
        Dictionary item = (Dictionary) list.get(position);
        DictListView holder;

        // The footer view is never reused as a cell, so the getTag cast only receives views that
        // carry a DictListView holder.
        if (convertView == null || (convertView != null && convertView == footerView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dict_item, null);
            holder = new DictListView();
            holder.setName((TextView) convertView.findViewById(R.id.item_name));
            holder.setParentName((TextView) convertView.findViewById(R.id.item_parent_name));
            holder.setValue((TextView) convertView.findViewById(R.id.item_value));
            convertView.setTag(holder);
        } else {
            holder = (DictListView) convertView.getTag();
        }

        holder.getName().setText(item.getName());
        holder.getParentName().setText(item.getpName());
        holder.getValue().setText(item.getValue());
        // The id is kept on the holder without being shown, so whatever holds the view can tell
        // which entry it belongs to.
        holder.setId(item.getId());
        return convertView;
    }

}
