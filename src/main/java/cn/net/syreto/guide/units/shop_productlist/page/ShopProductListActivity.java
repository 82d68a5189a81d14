/*
 * Hosts ShopProductListFragment in fl_container and forwards reload requests to it. The unit-data
 * and lifecycle hooks are left empty; the fragment builds the page itself.
 */
package cn.net.syreto.guide.units.shop_productlist.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.ui.base.BaseActivity;

/**
 * The page of unit shop_productlist: it hosts ShopProductListFragment, which builds itself from
 * the unit data.
 */
public class ShopProductListActivity extends BaseActivity {

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_productlist;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // The fragment is added only when none is present, so a recreated activity keeps the
        // fragment the manager restored instead of stacking a second one. commitNow makes it
        // present before initView returns.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new ShopProductListFragment()).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // A reload that arrives while the container holds no ShopProductListFragment is ignored.
        if (f instanceof ShopProductListFragment) {
            ((ShopProductListFragment) f).reload(options);
        }
    }
}
