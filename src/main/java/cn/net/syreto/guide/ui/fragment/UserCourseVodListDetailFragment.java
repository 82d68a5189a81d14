/*
 * Builds a list of lessons by chapter from the course video list held by ExerDataUtil, converted
 * to UserCourseVodDetailBean, and lets the user play one. The adapter gets the vod JSON text and
 * reports play taps back to this fragment as group or child clicks. Both kinds of click go to
 * play. play reads the vod config's cmd_click, writes the lesson's id and open mode into its
 * param, and runs it through Pdu.cmd.
 */
package cn.net.syreto.guide.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.model.UserCourseVodDetailBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDataUtil;
import cn.net.syreto.guide.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * The lesson list tab of the live room: the course's lessons (ExerDataUtil's course video list,
 * set by the pager) by chapter, the lesson shown now marked. A lesson's play button runs the vod
 * config's cmd_click with that lesson's id (open "local" when it is cached).
 */
public class UserCourseVodListDetailFragment extends Fragment implements UserCourseVodDetailExpandListAdapter.PlayBtnListener {
    /**
     * The vod config as JSON text; play parses it again on every tap.
     */
    private String vod;
    private UserCourseVodDetailExpandListAdapter adapter;

    public static UserCourseVodListDetailFragment newInstance(String vod, String vid) {
        UserCourseVodListDetailFragment f = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString("vod", vod);
        args.putString("vid", vid);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_course_vod, container, false);
        // Read here, so vod stays null until the view has been created.
        vod = getArguments().getString("vod");
        ((SwipeRefreshLayout) view.findViewById(R.id.srl_vod)).setEnabled(false);
        ExpandableListView elvVod = view.findViewById(R.id.elv_vod);
        // The list is read once when the view is created; later changes in ExerDataUtil appear
        // only when the view is created again.
        adapter = new UserCourseVodDetailExpandListAdapter(JsonUtil.toJSONArray(ExerDataUtil.getInstance().getCourseVideoListData(),
                UserCourseVodDetailBean.class), getActivity(), vod);
        adapter.setPlayBtnListener(this);
        elvVod.setAdapter(adapter);
        return view;
    }

    @Override
    public void groupClick(int groupPosition, String txt) {
        // A group carries its own id, so a tap on a chapter row plays by that id just as a lesson
        // row does.
        play(adapter.getGroup(groupPosition).id, txt);
    }

    @Override
    public void childClick(int groupPosition, int childPosition, String txt) {
        play(adapter.getChild(groupPosition, childPosition).id, txt);
    }

    private void play(int id, String cacheText) {
        // The vod text is parsed once for each value read.
        String cmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(vod), "cmd_click.cmdType");
        String param = JsonUtil.getJsonData(JsonUtil.toJSONObject(vod), "cmd_click.param");
        // For example, id 42 sets options.constructParam.id to 42 inside the param JSON before the
        // command runs.
        param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        // An empty cacheText sets open to "" and any other text sets it to "local"; a null
        // cacheText would throw here.
        param = Pdu.dp.updateNode(param, "options.constructParam.open", cacheText.isEmpty() ? "" : "local");
        Pdu.cmd.run(getActivity(), cmdType, param);
    }
}
