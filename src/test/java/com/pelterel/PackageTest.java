/*
 * Checks that a premium topic stays locked behind the packages screen. The packages screen
 * describes a package and can order it, but an order that is not paid leaves the topic locked.
 * Pages are built straight from the pager's adapter, so no swiping is needed.
 */
package com.pelterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelterel.Activity.Category5_Activity;
import com.pelterel.Activity.PackageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PackageTest extends AppScenario {

    /**
     * instantiateItem builds the page view for the position directly. It is static so
     * PaidPackageTest can reuse it.
     */
    static View page(PackageActivity packages, int position) {
        ViewPager pager = packages.findViewById(R.id.view_pager);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void aPremiumTopicWithoutAPaidPackageLeadsToThePackages() {
        Category5_Activity topics = motionTopics();
        // Row 1 of Motion's topics is the premium one.
        assertEquals("Acceleration Mock", text(row(topics, R.id.grid, 1), R.id.txt_topicname));
        click(row(topics, R.id.grid, 1), R.id.txt_start);
        click(dialog(), R.id.txt_hindi);
        follow(topics, PackageActivity.class);
    }

    @Test
    public void activatingAPackageOrdersItUnpaidAndUnlocksNothing() {
        signedIn();
        PackageActivity packages = start(PackageActivity.class);
        View page = page(packages, 0);
        assertEquals("Motion Pack", text(page, R.id.txt_packgae));
        // The price is shown with the rupee sign in front.
        assertEquals("\u20B9199", text(page, R.id.text_price));
        click(page, R.id.txt_more);
        assertEquals("Motion Pack", text(dialog().getWindow().getDecorView(), R.id.txt_package));
        // trim ignores whitespace around the detail text.
        assertEquals("Every premium topic of Motion.", text(dialog().getWindow().getDecorView(), R.id.txt_detail).trim());

        click(page, R.id.txt_active);
        // The toast signals that the order reply has arrived, so the orders table can be read.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        JsonObject order = backend.table("orders").get(0);
        assertEquals("1", order.get("package_id").getAsString());
        assertEquals("1", order.get("user_id").getAsString());
        assertFalse(order.get("paid").getAsBoolean());

        // The topic is still locked after activation, because the order is unpaid.
        Category5_Activity topics = motionTopics();
        click(row(topics, R.id.grid, 1), R.id.txt_start);
        click(dialog(), R.id.txt_hindi);
        follow(topics, PackageActivity.class);
    }
}
