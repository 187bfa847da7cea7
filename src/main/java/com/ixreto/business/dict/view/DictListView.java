/*
 * Holds the three TextViews of one dictionary cell together with the id of the entry currently
 * bound to it. DictDataAdapter fills it once per inflated view and then updates it on every bind.
 */
package com.ixreto.business.dict.view;

import android.widget.TextView;

/**
 * 字典列表的ViewHolder
 * <p>
 */
public class DictListView {

    private TextView name;                          // 名称
    /**
     * Unlike the other fields this is plain data rather than a view, and it is replaced on each
     * bind.
     */
    private String id;

    private TextView value;                          // 值

    private TextView parentName;                            // 父名称

    public TextView getParentName() {
        return parentName;
    }

    public void setParentName(TextView parentName) {
        this.parentName = parentName;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getValue() {
        return value;
    }

    public void setValue(TextView value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
