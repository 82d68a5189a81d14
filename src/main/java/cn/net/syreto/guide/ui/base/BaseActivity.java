package cn.net.syreto.guide.ui.base;

import android.os.Bundle;
import android.view.View;

import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;

/**
 * A unit page built in a fixed order: initData(intent extras), then the layout bindLayout() is
 * inflated and set, setStatusBar(), initView, doBusiness.
 */
public abstract class BaseActivity extends BaseUnitActivity implements IBaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        initData(extras != null ? extras : new Bundle());
        // initData may have run a command and finished this page.
        if (isFinishing()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(bindLayout(), null);
        setContentView(contentView);
        setStatusBar();
        initView(savedInstanceState, contentView);
        doBusiness();
    }
}
