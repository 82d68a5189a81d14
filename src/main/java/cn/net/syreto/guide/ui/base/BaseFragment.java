/*
 * Empty abstract base for support-library fragments; it adds no behaviour.
 */
package cn.net.syreto.guide.ui.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment{

}
