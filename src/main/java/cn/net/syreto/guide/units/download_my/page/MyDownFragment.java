/*
 * Shows one tab of the downloads screen, and only the "course" type builds any content. getData
 * groups the entries from getVideoStatus(2) by course number. Courses missing from p.course have
 * their records and folders deleted, and each remaining course becomes one row, with an empty view
 * shown when there are none. Tapping a row opens DownLoadActivity with that course's entries if
 * the course check passes; otherwise it runs the host's course command. The host must be a
 * MyDownLoadActivity, because onAttach casts it and its noItem, unit and course command fields are
 * read.
 */
package cn.net.syreto.guide.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.download_downloading.model.DownLoadingBean;
import cn.net.syreto.guide.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownFragment extends Fragment {
    private static final String TAG = "MyDownFragment";

    private static final String ARG_PARAM1 = "param1";

    private String type;
    private View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;

    /**
     * Maps each course number to the array of its entries; it is rebuilt by every getData call.
     */
    JSONObject jsonObject;
    List<DownLoadingBean> list;
    JSONObject courseObject;
    /**
     * Course numbers in first-seen order; a row click uses its position as an index into this list
     * to find the entries.
     */
    List<String> nos;

    MyDownLoadAdapter adapter;
    private VideoPlayerUtil vp;
    private MyDownLoadActivity activity;

    /**
     * Stores the tab type in the arguments, so it survives fragment re-creation; onCreate reads it
     * back.
     */
    public static MyDownFragment newInstance(String param1) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type comes only from the arguments, so it is null unless the fragment was built through
        // newInstance.
        if (type.equals("course")) {
            // activity was set in onAttach, which runs before this method.
            View v = CommonUtil.getEmptyView(activity.noItem);
            fl_no_item.addView(v);
            nos = new ArrayList<>();
            vp = new VideoPlayerUtil();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            courseObject = Pdu.dp.getJsonObject("p.course");
            // getData creates the adapter, so the click listener can be set only after this call.
            getData();
            adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String name, String no) {
                    // 检查课程资格
                    boolean isQualified = CommonUtil.checkVirtualGoods("course", no);
                    if (isQualified) {
                        // 合格则跳转到相应界面
                        Intent intent = new Intent(activity, DownLoadActivity.class);
                        intent.putExtra("unit", activity.unit);
                        // Passes this course's entries, looked up by course number through nos, as
                        // the "video" extra that DownLoadActivity reads.
                        intent.putExtra("video", jsonObject.getJSONArray(nos.get(position)).toJSONString());
                        intent.putExtra("title", name);
                        intent.putExtra("no", no);
                        // Started through the host for a result, so the host receives RESULT_CODE
                        // after deletions.
                        activity.startActivityForResult(intent, MyDownLoadActivity.REQUEST_CODE);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);

                    } else {
                        // 不合格则跳转到单元指令
                        activity.courseParam = Pdu.dp.updateNode(activity.courseParam, "options.constructParam.no", no);
                        Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                    }

                }
            });
        }
    }

    public void getData() {
        // Cleared first so that repeated calls do not duplicate rows. For example, entries with
        // courses A, B, A, where only A is in p.course, give the map {A: [first, third]} and nos
        // [A], and B's records and folder are deleted.
        nos.clear();
        JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(2);
        String json = array.toJSONString();
        // Converts the entries to DownLoadingBean objects through a JSON string round trip.
        list = JsonUtil.toJSONArray(json, DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (map.containsKey(list.get(i).courseNo)) {
                map.get(list.get(i).courseNo).add(list.get(i));
            } else {
                if (courseObject.getJSONObject(list.get(i).courseNo) != null) {
                    // 保存课程编号
                    nos.add(list.get(i).courseNo);
                    List<DownLoadingBean> list_course = new ArrayList<>();
                    list_course.add(list.get(i));
                    map.put(list.get(i).courseNo, list_course);
                } else {
                    // 课程已不存在，删除其缓存记录
                    CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(i).courseNo);
                    //　删除本地文件夹
                    // 有图片，有视频
                    String videoPath = Config.VIDEO_URL + list.get(i).courseNo;
                    vp.deleteDir(videoPath);
                }
            }
        }
        String mm = JSON.toJSONString(map);
        // The map is turned back into a JSONObject, because the adapter and the click handler work
        // on JSON.
        jsonObject = JsonUtil.toJSONObject(mm);
        // The adapter is created on the first call; later calls give the new data to the existing
        // adapter.
        if (adapter == null) {
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        } else {
            Log.e(TAG, "getData: " + nos.size());
            adapter.setList(getActivity(), jsonObject, nos);
        }

        // Swaps the list for the empty view when there are no rows.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a MyDownLoadActivity.
        activity = (MyDownLoadActivity) context;
    }
}
