package com.pelterel.Activity;

import android.widget.BaseAdapter;

import com.pelterel.Adapters.Category2InstitutAdapter;

/**
 * Second level of the institute tree: the categories under "cat_id".
 */
public class Category2_Institut_Activity extends Category2_Activity {

    @Override
    String request() {
        return "get_cat2_inst&cat1_id=" + getIntent().getStringExtra("cat_id");
    }

    @Override
    BaseAdapter adapter() {
        return new Category2InstitutAdapter(this, arrayList, image);
    }
}
