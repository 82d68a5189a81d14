/*
 * Lists the exam volumes of one question set in an expandable list with pull-to-refresh.
 * newInstance stores four strings as arguments, and onCreate reads them back. onCreateView
 * inflates and binds the layout once, then starts the first load. Each refresh reads the
 * arrangement list for the set's number on an io thread. It delivers the list on the main thread,
 * where the adapter is created on the first result and given new data after that.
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
import cn.net.syreto.guide.model.QVArrangeExamBean;
import cn.net.syreto.guide.ui.adapter.ExamExpandListAdapter;
import cn.net.syreto.guide.utils.CommonUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The exam tab of a question set: its exam volumes (p.question_set.<no>.exam_arrange) with the
 * user's results (p.user.process.exam.question_volume.<volume> {status, score}). The row's button
 * runs the exam command of the page data (area_right.btn_exam) for that volume.
 */
public class UserQuestionExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys; newInstance writes them and onCreate reads them back in the same order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /** unitKey, no, pageData and type, as QuestionSGPagerAdapter gives them. */
    private String unitKey;
    private String no;
    private String pageData;
    private String type;

    private View view;
    /**
     * Cached on attach, because the adapter is built from it inside the asynchronous callback.
     */
    private Activity activity;
    private ExamExpandListAdapter adapter;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    public static UserQuestionExamListFragment newInstance(String unitKey, String no, String pageData, String type) {
        UserQuestionExamListFragment fragment = new UserQuestionExamListFragment();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the view is kept when the pager destroys and recreates the page
        if (view == null) {
            // Inflated with no parent; the container adds the returned view itself.
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            srlExer.setOnRefreshListener(this);
            // The first load starts as soon as the views are bound.
            refreshList();
        } else {
            // A view can have only one parent. It is detached from the old container first,
            // otherwise adding it again would throw.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    /**
     * Shows the spinner, then loads. The null check lets this run before the view has been
     * created; the load still starts in that case.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                // The path is built from the set number, e.g. no "12" reads
                // "p.question_set.12.exam_arrange". Exactly one list is emitted per refresh.
                subscriber.onNext(CommonUtil.getExamArrangeList("p.question_set." + no + ".exam_arrange"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeExamBean>>() {
                    @Override
                    public void call(List<QVArrangeExamBean> list) {
                        // Stops the spinner, whether the refresh came from a pull or from
                        // refreshList.
                        srlExer.setRefreshing(false);
                        // The adapter is created once and then only given new data, so the list
                        // keeps its adapter across refreshes.
                        if (adapter == null) {
                            adapter = new ExamExpandListAdapter(activity, list, pageData);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(list);
                        }
                    }
                });
    }
}
