/*
 * Shows a course's practice volumes, some grouped under a parent, in an expandable list that
 * reloads on pull-to-refresh and reports picks to a listener. Arguments arrive through newInstance
 * and onCreate, and the view is built once and kept. Each load reads the volumes on an IO thread
 * and applies them on the main thread. A tap on a childless group or on a child becomes one
 * onExerListClick(no, name) call; such taps made before setExerListOnClickListener is called are
 * consumed without effect.
 */
package cn.net.syreto.guide.units.user_course.page;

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

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The practice tab of a course: its volumes (p.course.<no>.qv_arrange) with the user's figures. A
 * tap on a volume (or a child of a group) goes to the ExerListOnClickListener; the row's button
 * runs the page data's doexercise command itself.
 */
public class UserCourseExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /** unitKey, no, pageData and type, as UserCourseSGPagerAdapter gives them. */
    private String unitKey;
    private String no;
    private String pageData;
    private String type;

    private View view;
    /**
     * Set in onAttach, before onCreateView starts the first load, so the adapter always gets it.
     */
    private Activity activity;
    /**
     * Null until the first load returns; both click handlers read groups and children from it.
     */
    private QuestionSetDetailExpandListAdapter adapter;
    /**
     * Gets the number and name of a tapped volume; while it is null, those taps do nothing.
     */
    private ExerListOnClickListener exerListOnClickListener;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    public static UserCourseExerListFragment newInstance(String unitKey, String no, String pageData, String type) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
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
        // With no arguments, all four fields stay null, and the load runs with a null course
        // number.
        if (getArguments() != null) {
            unitKey = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            pageData = getArguments().getString(ARG_PARAM3);
            type = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the view is kept when the pager destroys and recreates the page
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            // Binding and the three listeners are set up only on first creation; the kept view
            // keeps them.
            ButterKnife.bind(this, view);
            srlExer.setOnRefreshListener(this);
            elvExer.setOnGroupClickListener(this);
            elvExer.setOnChildClickListener(this);
            refreshList();
        } else {
            // A kept view may still be inside its old parent, so it is detached before being
            // handed back.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    /**
     * Shows the spinner if the view exists, then loads; it can also be called from outside to
     * reload the list.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                // Reads the volumes for this course number on the IO thread and emits the whole
                // list as one value.
                subscriber.onNext(CommonUtil.getCourseQVArrangeList(no));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> list) {
                        // Skips the update when the views were never bound.
                        if (srlExer == null) {
                            return;
                        }
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            // pageData is fixed when the adapter is first built; later loads only
                            // replace the list it shows.
                            adapter = new QuestionSetDetailExpandListAdapter(activity, list, pageData);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // a group with volumes expands; a volume is a pick
        if (adapter.getChildrenCount(groupPosition) > 0) {
            // Returning false lets the list expand or collapse the group itself. For example, a
            // group with 3 volumes toggles open, while a group with 0 volumes is treated as a pick
            // below.
            return false;
        }
        // With a null group or no listener, the tap ends here but is still marked as handled, so
        // the group does not toggle.
        QVArrangeBean group = adapter.getGroup(groupPosition);
        if (group != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(group.no, group.name);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A child is always a pick; returning true tells the list the tap has been handled.
        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
        if (child != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(child.no, child.name);
        }
        return true;
    }

    /**
     * Can be called before or after the view is built, since the handlers read this field at tap
     * time.
     */
    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    public interface ExerListOnClickListener {
        /**
         * Called with the tapped volume's no and name, whether it is a childless group or a child.
         */
        void onExerListClick(String no, String name);
    }
}
