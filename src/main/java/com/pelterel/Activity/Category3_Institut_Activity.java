package com.pelterel.Activity;

import android.widget.BaseAdapter;

import com.pelterel.Adapters.Category3InstitutAdapter;

/**
 * Third level of the institute tree: the categories under "cat_id1" and "cat_id2".
 */
public class Category3_Institut_Activity extends Category2_Activity {

    @Override
    String request() {
        return "get_cat3_inst&cat1_id=" + getIntent().getStringExtra("cat_id1") + "&cat2_id=" + getIntent().getStringExtra("cat_id2");
    }

    @Override
    BaseAdapter adapter() {
        return new Category3InstitutAdapter(this, arrayList, image);
    }
}
