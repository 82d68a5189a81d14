/*
 * Declares hooks for a layout id, view setup, data setup and a business step.
 */
package cn.net.syreto.guide.ui.base;

import android.os.Bundle;
import android.view.View;

interface IBaseView {
    int bindLayout();

    void initView(Bundle savedInstanceState, View v);

    void initData(Bundle savedInstanceState);

    void doBusiness();
}
