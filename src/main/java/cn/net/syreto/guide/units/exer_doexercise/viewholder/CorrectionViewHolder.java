/*
 * Binds one checkbox row to a CorrectionBean and keeps the bean's isChecked in step with the box.
 * The constructor sets a single change listener that writes every toggle back into the bound bean
 * and then forwards it to an optional outside listener. setData must run before the first toggle,
 * because the listener writes into the bean it stored.
 */
package cn.net.syreto.guide.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {

    FrameLayout itemCorrection;
    CheckBox checkbox;
    private CorrectionBean data;
    private CheckedChangedListener checkedChangedListener;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);
        itemCorrection = $(R.id.item_correction);
        checkbox = $(R.id.checkbox);
        checkbox.setTextSize(SkbApp.style.fontsize(30, false));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing the state into the bean lets a recycled row redraw the user's choice
                // when it is bound again.
                data.isChecked = isChecked;
                if (checkedChangedListener != null)
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public void setData(CorrectionBean data) {
        super.setData(data);
        this.data = data;
        itemCorrection.setBackgroundColor(Style.white1);
        checkbox.setTextColor(Style.gray1);
        checkbox.setText(data.text);
        // The outside listener is cleared while setChecked runs, so binding a row does not report
        // a change the user never made. The inner listener still fires, but it only writes the
        // bean's own value back into it. The listener is restored afterwards.
        CheckedChangedListener listener = checkedChangedListener;
        checkedChangedListener = null;
        checkbox.setChecked(data.isChecked);
        checkedChangedListener = listener;
    }

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener {

        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
