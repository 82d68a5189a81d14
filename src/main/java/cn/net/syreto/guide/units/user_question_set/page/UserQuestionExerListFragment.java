/*
 * Shows the arrangement groups for one no in an expandable list. It loads them off the main thread
 * when the swipe-refresh gesture fires, when the page first builds its view, or when the host
 * calls refreshList. The four newInstance values travel through the fragment arguments into fields
 * in onCreate, and onAttach keeps the Activity that the adapter needs. onCreateView inflates the
 * layout once and keeps it for later recreations. The first load creates the adapter and later
 * loads hand it new data; taps on childless groups and on children reach the listener as a no and
 * name pair.
 */
package cn.net.syreto.guide.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.model.QVArrangeBean;
import cn.net.syreto.guide.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * List page for question_set data. It loads arrangement groups for its no and reports
 * taps through ExerListOnClickListener.
 */
public class UserQuestionExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Argument keys: newInstance writes the four values under them and onCreate reads them back,
     * so each key must carry the same value in both places.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String unitKey;
    private String no;
    private String pageData;
    private String type;

    /**
     * Inflated once and returned again whenever the view is recreated, so the list and its adapter
     * persist across recreations.
     */
    private View view;
    private Activity activity;
    private QuestionSetDetailExpandListAdapter adapter;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;
    private ExerListOnClickListener exerListOnClickListener;

    public UserQuestionExerListFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle rather than fields because the system recreates
     * fragments through the empty constructor and restores only their arguments.
     */
    public static UserQuestionExerListFragment newInstance(String unitKey, String no, String pageData, String type) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, unitKey);
        args.putString(ARG_PARAM2, no);
        args.putString(ARG_PARAM3, pageData);
        args.putString(ARG_PARAM4, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            unitKey = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            pageData = getArguments().getString(ARG_PARAM3);
            type = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);

            initData();
            initView();
        } else {
            // A View can have only one parent, so the cached view is detached from its previous
            // container before it is returned to be added again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        srlExer.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly to start the first load.
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    private void initData() {
    }

    public void refreshList() {
        // srlExer is null before the view is bound or after unbinding; the load still starts, and
        // the check in the subscriber drops its result.
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // getQVArrangeList runs on an io thread and the list is delivered on the main thread,
        // where the views may be touched.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList = CommonUtil.getQVArrangeList(no);
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {

                        // The views may have been unbound while the load was running; in that case
                        // the result is dropped.
                        if (srlExer == null || elvExer == null) {
                            return;
                        }
                        srlExer.setRefreshing(false);
                        // The first result creates the adapter with the Activity from onAttach and
                        // this page's pageData. Later results go through setNewData, so the list
                        // keeps one adapter.
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, qvArrangeList, pageData);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(qvArrangeList);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        int childrenCount = adapter.getChildrenCount(groupPosition);
        // Returning false lets ExpandableListView expand or collapse a group that has children. A
        // group with no children acts as an entry itself: it reports its own no and name and
        // consumes the click.
        if (childrenCount > 0) {
            return false;
        } else {
            QVArrangeBean group = adapter.getGroup(groupPosition);
            if (group != null && exerListOnClickListener != null) {
                exerListOnClickListener.onExerListClick(group.no, group.name);
            }
            return true;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A child tap always returns true so the list takes no further action, even when no
        // listener is set.
        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
        if (child != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(child.no, child.name);
        }
        return true;
    }

    /**
     * The listener is optional; while it is null, taps are consumed but go nowhere.
     */
    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    public interface ExerListOnClickListener {
        void onExerListClick(String no, String name);
    }
}
