package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamParseActivity;

/**
 * A page of the exam analysis pager. Its view comes from getSuccessView; its data is bound once,
 * by startBindData, when the view exists and the page has been shown (setUserVisibleHint(true)).
 */
public abstract class ExamParseBaseFragment extends Fragment {
    public ExamParseActivity activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    public boolean isDataInitiated;

    protected abstract View getSuccessView();

    public abstract void fetchData();

    public abstract void startBindData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExamParseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getSuccessView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        fetchData();
        bind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStartBindData = true;
            bind();
        }
    }

    private void bind() {
        boolean bound = isDataInitiated;
        startBindData();
        if (!bound && isDataInitiated) {
            activity.onPageBound(this);
        }
    }
}
