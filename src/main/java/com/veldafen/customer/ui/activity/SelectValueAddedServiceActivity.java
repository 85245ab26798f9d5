/*
 * Lists the value-added service products passed in the intent and returns the row the user taps. A
 * "none" entry is always inserted at index 0, so the returned service_select is shifted by one
 * relative to the incoming list. The caller's position extra is returned unchanged as
 * service_position.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedListView;
import com.veldafen.customer.net.data.AddedServiceProduct;
import com.veldafen.customer.ui.adapter.ValueAddedServiceAdapter;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

public class SelectValueAddedServiceActivity extends BaseActivity implements View.OnClickListener {
    public static final String REQUEST_SELECTED = "selected";
    public static final String REQUEST_PRODS = "prods";
    public static final String REQUEST_POSITION = "position";
    private ExtendedListView lvServices;
    /**
     * Incoming selection index, passed only to the adapter; it defaults to 0 when absent.
     */
    private int selected;
    /**
     * Caller-supplied value, read from the intent and echoed back unchanged in the result.
     */
    private int position;
    private List<AddedServiceProduct> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_value_added_service);
        if (getIntent() != null) {
            position = getIntent().getIntExtra(REQUEST_POSITION, 0);
            selected = getIntent().getIntExtra(REQUEST_SELECTED, 0);
            // May be null if the extra is missing; initViews substitutes an empty list.
            products = getIntent().getParcelableArrayListExtra(REQUEST_PRODS);
        }
        setTitleBar();
        initViews();
    }

    private void initViews() {
        lvServices = (ExtendedListView) findViewById(R.id.lv_services);
        ValueAddedServiceAdapter adapter = new ValueAddedServiceAdapter(this, selected);
        AddedServiceProduct noneProd = new AddedServiceProduct();
        noneProd.product_name = "无";
        if(products == null){
            products = new ArrayList<>();
        }
        // Because of this insertion, tapping row 0 returns 0 for "none", and row 2 returns 2 for
        // the second incoming product.
        products.add(0,noneProd);
        lvServices.setAdapter(adapter);
        adapter.setData(products);
        lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("service_position", SelectValueAddedServiceActivity.this.position);
                intent.putExtra("service_select", position);
                close(RESULT_OK, intent);
            }
        });
    }

    private void setTitleBar() {
        mTitleBarText.setText(R.string.service_select);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
