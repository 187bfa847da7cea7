/*
 * Holds the six TextViews of one rights-list row so that RightsBillListAdapter looks them up once,
 * when the row is inflated. The adapter stores an instance as the row's tag and then calls the
 * getters on every bind.
 */
package com.ixreto.business.billofrights.view;

import android.widget.TextView;

/**
 * 权利清单的ViewHolder
 * <p>
 */
public class RightsBillListView {

    /**
     * Each field holds the view found under the matching layout id; the trailing comments give the
     * caption the row shows for that field.
     */
    private TextView id;                            // 权力ID
    private TextView deptname;                      // 单位
    private TextView name;                          // 名称
    private TextView officeAddress;                 // 申报处
    private TextView serviceTypeName;               // 申报形式
    private TextView setBasis;                      // 设定依据

    public TextView getId() {
        return id;
    }

    public void setId(TextView id) {
        this.id = id;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getSetBasis() {
        return setBasis;
    }

    public void setSetBasis(TextView setBasis) {
        this.setBasis = setBasis;
    }

    public TextView getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(TextView officeAddress) {
        this.officeAddress = officeAddress;
    }

    public TextView getDeptname() {
        return deptname;
    }

    public void setDeptname(TextView deptname) {
        this.deptname = deptname;
    }

    public TextView getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(TextView serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
