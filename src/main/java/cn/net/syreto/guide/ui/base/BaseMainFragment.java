/*
 * Base for fragments hosted by MainPage: onAttach casts the host context to MainPage and keeps it
 * in activity, so any other host throws.
 */
package cn.net.syreto.guide.ui.base;

import android.content.Context;

import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnitFragment;

public abstract class BaseMainFragment extends BaseUnitFragment {

    public MainPage activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainPage) context;
    }
}
