/*
 * Shows the area groups handed in through setArealistBean, with one AreaViewHolder2 row per group.
 * onCreateView binds the views, then initView builds the divider and the adapter, and only then
 * does initData fill it. For that reason the list must be set before the view is created. Each row
 * holder gets the activity's top-bar right text view and the shared adapter.
 */
package cn.net.syreto.guide.units.user_area.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_area.model.GroupsBean;
import cn.net.syreto.guide.units.user_area.viewholder.AreaViewHolder2;
import cn.net.syreto.guide.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {
    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private List<GroupsBean> arealistBean;

    public void setArealistBean(List<GroupsBean> arealistBean) {
        this.arealistBean = arealistBean;
    }
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TextView titleRight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        ButterKnife.bind(this, view);
        // initView must run before initData, because initData adds to the adapter created in
        // initView. In the other order, adapter would still be null.
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // This view is looked up in the host activity, not in the fragment layout. If the activity
        // lacks tv_topbar_right, every row receives null.
        titleRight = (TextView) getActivity().findViewById(R.id.tv_topbar_right);

        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4,DensityUtil.dp2px(getActivity(),0.5f),0,0);
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);
        // The adapter field is assigned as part of this call, so when OnCreateViewHolder later
        // runs it hands each holder this same adapter.
        rvArea2.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }

        });
    }
}
