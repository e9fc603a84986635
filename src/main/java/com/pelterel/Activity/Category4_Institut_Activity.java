/*
 * Lists the fourth institute level by overriding only request() and adapter() of
 * Category2_Activity.
 */
package com.pelterel.Activity;

import android.widget.BaseAdapter;

import com.pelterel.Adapters.Category4InstitutAdapter;

/**
 * Fourth level of the institute tree: the categories under "cat_id1" … "cat_id3".
 */
public class Category4_Institut_Activity extends Category2_Activity {

    @Override
    String request() {
        // Example: ids 1, 2 and 3 give get_cat4_inst&cat1_id=1&cat2_id=2&cat3_id=3.
        return "get_cat4_inst&cat1_id=" + getIntent().getStringExtra("cat_id1") + "&cat2_id=" + getIntent().getStringExtra("cat_id2")
                + "&cat3_id=" + getIntent().getStringExtra("cat_id3");
    }

    @Override
    BaseAdapter adapter() {
        return new Category4InstitutAdapter(this, arrayList, image);
    }
}
