/*
 * Search screen for the rights list. Two spinners pick a department and a category, a text field
 * takes a keyword, and the query button opens RightsBillList with those filters. onCreate finds
 * the views and wires the listeners, then sendRequest fires two list requests through DataDao with
 * the same handler. dataHandle tells the replies apart by the type of their first element and
 * fills the matching spinner. The selection listeners copy the chosen item's id into dept_str and
 * type_str, which the query button reads.
 */
package com.ixreto.business.billofrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.billofrights.entity.TreeDto;
import com.ixreto.business.managementguide.entity.DeptDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：权利清单
 */
public class RightsBill extends ListActivity {
    private Button qlqd_query;
    private Spinner spinnerDept;
    private Spinner spinnerTheme;

    private EditText key_word;
    private TextView top_tv;
    // 部门
    private ArrayAdapter<Object> adapterDept;
    // 类别
    private ArrayAdapter<Object> adapterTheme;
    private ImageView imgDept;
    private ImageView imgTheme;
    private String type_name_str;
    private String dept_name_str;
    /**
     * Id of the selected department. It is empty when the leading all-departments entry is chosen,
     * and null before any selection.
     */
    private String dept_str;
    private String type_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_qlqd);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("权利清单");
        bindData();
        bindListener();
        sendRequest();
    }

    public void back_bt(View view) {
        finish();
    }

    @Override
    protected void bindData() {
        qlqd_query = (Button) findViewById(R.id.qlqd_query);
        key_word = (EditText) findViewById(R.id.key_word);
        imgDept = (ImageView) findViewById(R.id.spinner_dept_img);
        imgTheme = (ImageView) findViewById(R.id.spinner_theme_img);
        spinnerDept = (Spinner) findViewById(R.id.spinner_dept_item);
        spinnerTheme = (Spinner) findViewById(R.id.spinner_theme_item);
        // 添加事件Spinner事件监听
        spinnerDept.setOnItemSelectedListener(new DeptSelectedListener());
        spinnerTheme.setOnItemSelectedListener(new ThemeSelectedListener());
        spinnerDept.setVisibility(View.VISIBLE);
        spinnerTheme.setVisibility(View.VISIBLE);
        // Tapping the arrow image opens the spinner's drop-down, as if the spinner itself had been
        // tapped.
        imgDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerDept.performClick();
            }
        });
        imgTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerTheme.performClick();

            }
        });
    }

    @Override
    protected void bindListener() {
        qlqd_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one id must pass StringUtil.isEmpty. For example, department id 12 with
                // the all-categories entry opens the list, while no selection shows the toast.
                if (StringUtil.isEmpty(dept_str) && StringUtil.isEmpty(type_str)) {
                    Toast.makeText(mContext, "请选择一个部门或类别！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    // The keyword text travels under the key deptName, and RightsBillList sends it
                    // as serviceName. The ids travel as deptId and type_str.
                    mBundle.putString("deptName", key_word.getText().toString());
                    mBundle.putString("deptId", dept_str);
                    mBundle.putString("type_str", type_str);
                    intent.putExtras(mBundle);
                    intent.setClass(RightsBill.this, RightsBillList.class);
                    startActivity(intent);

                }
            }
        });

    }

    @Override
    protected void sendRequest() {
        // 部门列表
        DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "", "deptListMobile",
                null, RequestMethod.POST, DeptDto.class, null, null);

        // 类别列表
        HashMap<String, String> params = new HashMap<String, String>();
        // bsType 1 is sent only with the category request; the department request carries no
        // parameters.
        params.put("bsType", "1");
        // Both replies reach the same handler, so dataHandle has to tell them apart.
        DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "/business/rights", "cate-tree", params,
                RequestMethod.POST, TreeDto.class, null, null);
    }

    @Override
    protected void setServicePath() {

    }

    @Override
    protected void dataHandle(Object data) {
        if (data instanceof ResListData) {
            ResListData resListData = (ResListData) data;
            // A missing or empty reply leaves its spinner without items, so that spinner's
            // listener never sets an id.
            if (resListData.getList() != null && !resListData.getList().isEmpty()) {
                // 部门列表
                if (resListData.getList().get(0) instanceof DeptDto) {
                    List<Object> list = resListData.getList();
                    DeptDto deptDto = new DeptDto();
                    deptDto.setShortName("全部：部门");
                    deptDto.setId("");
                    // The placeholder goes in at index 0 of the reply's own list, making it the
                    // first spinner entry. Choosing it sets dept_str to an empty id.
                    list.add(0, deptDto);

                    adapterDept = new ArrayAdapter<Object>(mContext, R.layout.myspinner, list);
                    spinnerDept.setAdapter(adapterDept);
                    adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }

                // 类别列表
                if (resListData.getList().get(0) instanceof TreeDto) {
                    List<Object> list = resListData.getList();
                    TreeDto treeDto = new TreeDto();
                    treeDto.setText("全部：类别");
                    treeDto.setId("");
                    list.add(0, treeDto);
                    adapterTheme = new ArrayAdapter<Object>(this, R.layout.myspinner, list);
                    adapterTheme.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerTheme.setAdapter(adapterTheme);
                }
            }
        }
    }

    /**
     * 功能： 部门
     */
    class DeptSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The cast relies on every department item being a DeptDto, the placeholder included.
            // dataHandle checks only the first one.
            dept_str = ((DeptDto) spinnerDept.getSelectedItem()).getId();
            dept_name_str = ((DeptDto) spinnerDept.getSelectedItem()).getShortName();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }


    /**
     * 功能： 类别
     */
    class ThemeSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Only the category id is kept, and it becomes type_str in the query intent.
            type_str = ((TreeDto) spinnerTheme.getSelectedItem()).getId();

        }



        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

}
