/*
 * Lets the user pick a subject group, narrow that group's subjects with up to five extension
 * filters, and choose one subject, then submits the choice. onConstructUnitData runs when unit
 * data comes from the API. It reads stored catalog JSON and settings from Pdu.dp, then fills the
 * group popup, the filter list, the two-level subject list and the area breadcrumb. The shared
 * state is the current group key, the current subject key and the subExKeys filter slots. Each
 * click handler changes one of these and rebuilds the lists from them through refreshSubExAndSub
 * or refreshSub and the two generate methods. submitSubject sends the selections and runs the
 * command the server returns.
 */
package cn.net.syreto.guide.units.user_subject.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.utils.Tool;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_subject.adapter.SubjectAdapter;
import cn.net.syreto.guide.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.syreto.guide.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.syreto.guide.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.syreto.guide.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.syreto.guide.units.user_subject.model.SubjectExtendModel;
import cn.net.syreto.guide.units.user_subject.model.SubjectGroupModel;
import cn.net.syreto.guide.units.user_subject.model.SubjectLevel0Item;
import cn.net.syreto.guide.units.user_subject.model.SubjectLevel1Item;
import cn.net.syreto.guide.units.user_subject.model.SubjectModel;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSubjectActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    /**
     * Lives in the popup layout rather than the activity layout, so ButterKnife does not bind it;
     * initView looks it up in the inflated popup view.
     */
    private EasyRecyclerView rvSubjectGroup;
    /**
     * Index of the selected group in subjectGroupAdapter's data; the group click handler clears
     * the flag at this index before marking the newly picked row.
     */
    private int sujectGroupPosition = 0;
    /**
     * Index of the top-level subject whose child is the current subject, or -1;
     * generateSubjectData recomputes it on every call and callers expand that row after setting
     * the new data.
     */
    private int subGroupExpandPos = 0;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.rv_subject_extand)
    RecyclerView rvSubjectExtand;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.tv_data_null)
    TextView tvDataNull;
    @BindView(R.id.iv_place)
    ImageView ivPlace;

    @BindView(R.id.ll_bottom_area)
    LinearLayout llBottomArea;
    @BindView(R.id.ll_subject_bottom)
    LinearLayout llSubjectBottom;
    @BindView(R.id.activity_user_subject)
    LinearLayout activityUserSubject;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.underline)
    View underline;

    private SubjectAdapter subjectAdapter;
    private PopupWindow popupWindow;
    private SubjectModel subjectModel;
    private SubjectGroupModel subjectGroupModel;
    private SubjectExtendModel subjectExtendModel;
    private SubjectExtendAdapter subjectExtendAdapter;
    private SubjectGroupAdapter subjectGroupAdapter;
    /**
     * Area setting captured when the activity starts; the top-bar left button compares it with the
     * current setting to tell whether the area changed in the meantime.
     */
    private String tempAreaKey;
    /**
     * Command types and params read from the unit data; the left button, the back key and the area
     * box pass them to Pdu.cmd.run.
     */
    private String area_box_cmdType;
    private String area_box_param;
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Sent back to the server unchanged in submitSubject.
     */
    private String nextaction;
    /**
     * Subtitle shown for a filter dimension whose slot holds no matching option key.
     */
    private String lable_no_extend;

    @Override
    public void initData(Bundle intentExtras) {
        // Read before any UI is built, so a later area change made through the area box can be
        // detected in onClick.
        tempAreaKey = Pdu.dp.get("p.user.setting.area");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initView(Bundle savedInstanceState, View containerView) {
        ButterKnife.bind(this, containerView);
        // Cleared here and set only at the end of onConstructUnitData, so onWindowFocusChanged
        // does not open the group popup before the group list has been loaded.
        dataIsBinded = false;
        ivTopbarMiddle.setVisibility(View.VISIBLE);

        barLayout.setBackgroundColor(Style.white1);
        activityUserSubject.setBackgroundColor(Style.gray5);
        llSubjectBottom.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        // The group list is in a separate layout, shown in a full-screen PopupWindow under the top
        // bar.
        View view1 = View.inflate(this, R.layout.popupwindow_subject, null);
        rvSubjectGroup = view1.findViewById(R.id.rv_subject_group);
        rvSubjectGroup.setLayoutManager(new LinearLayoutManager(this));
        // On first creation the adapter is made and attached; otherwise the existing one only
        // redraws.
        if (subjectGroupAdapter == null) {
            subjectGroupAdapter = new SubjectGroupAdapter(this);
            rvSubjectGroup.setAdapter(subjectGroupAdapter);
        } else {
            subjectGroupAdapter.notifyDataSetChanged();
        }

        // Picking a group resets the filters and rebuilds both lists for that group.
        subjectGroupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.i("subjectGroup当前位置是：" + position);
                // The popup closes and the arrow points down again; the middle toggle is
                // re-enabled because onWindowFocusChanged disables it when it forces the popup
                // open.
                popupWindow.dismiss();
                ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));

                if (!flTopbarMiddle.isEnabled()) {
                    flTopbarMiddle.setEnabled(true);
                }

                List<SubjectGroupModel.SubjectgroupBean> allData = subjectGroupAdapter.getAllData();
                tvTopbarTitle.setText(allData.get(position).name);

                // Only the previous and new rows are redrawn, with sujectGroupPosition locating
                // the previous one.
                allData.get(sujectGroupPosition).isSelected = false;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);

                allData.get(position).isSelected = true;
                sujectGroupPosition = position;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);

                subjectgroupKey = allData.get(position).key;

                // All five filter slots are cleared for the new group. The saved filter keys
                // belong to the group the user had saved, so they are restored only when the
                // picked group equals subjectgroupKey_orgin.
                for (int i = 0; i < subExKeys.length; i++) {
                    subExKeys[i] = "";
                    subExSubtitle[i] = lable_no_extend;
                }

                if (subjectgroupKey_orgin.equals(subjectgroupKey)) {
                    initSubExKeys();
                    setSubExSubtitle();
                }

                // Loads the new group's filter dimensions and filtered subjects before the
                // adapters get fresh data.
                refreshSubExAndSub();

                ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                subjectExtendAdapter.setNewData(subjectExtandList);
                subjectExtendAdapter.notifyDataSetChanged();

                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                subjectAdapter.setNewData(subjectList);
                subjectAdapter.notifyDataSetChanged();
                // Expands the parent of the current subject when that subject is a child in the
                // new list.
                if (subGroupExpandPos != -1) {
                    subjectAdapter.expand(subGroupExpandPos);
                }

            }
        });

        // Full-screen popup whose half-transparent black background dims the content under it.
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        rvSubjectExtand.setOverScrollMode(View.OVER_SCROLL_NEVER);

        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void doBusiness() {
        // Requests the unit data; the result arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isFromApi, String apiResult) {
        // Only data from the API is handled; any other call leaves the screen unchanged.
        if (isFromApi) {
            LogUtil.e("UserSubjectActivity  curUnitData:" + pbUnitData);
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);

            /**-----------------------------构造各个单元参数-----------------------------*/
            area_box_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.cmdType");
            area_box_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.param");
            btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
            nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
            lable_no_extend = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.lable_no_extend");

            // Every filter slot starts empty with the no-filter label, before the saved keys are
            // copied in.
            for (int i = 0; i < subExSubtitle.length; i++) {
                subExKeys[i] = "";
                subExSubtitle[i] = lable_no_extend;
            }

            // Catalog JSON for groups, filter dimensions and subjects, plus per-subject progress
            // and the user's saved settings, all read from Pdu.dp as strings and parsed per group
            // later.
            String subjectgroup = Pdu.dp.get("p.subjectgroup");
            subject_extend = Pdu.dp.get("p.subject_extend");
            String subject = Pdu.dp.get("p.user.process.exercise.chapter.subject");
            if (!TextUtils.isEmpty(subject)) {
                subject_process_map = JsonUtil.toJSONObject(subject, Map.class);
            }
            setting = Pdu.dp.get("p.user.setting");
            // Depends on setting being assigned just above.
            initSubExKeys();

            subjectKey = Pdu.dp.get("p.user.setting.subject");
            this.subject = Pdu.dp.get("p.subject");
            // The saved group is kept apart so that a later group switch restores the saved filter
            // keys only when returning to this group.
            subjectgroupKey_orgin = Pdu.dp.get("p.user.setting.subjectgroup");
            subjectgroupKey = subjectgroupKey_orgin;
            subjectGroupModel = JsonUtil.toJSONObject(subjectgroup, SubjectGroupModel.class);

            if (null != subjectGroupModel && subjectGroupModel.subjectgroup != null) {
                // With exactly one group, that group becomes current even if none was saved, so
                // the user never has to choose a group.
                if (subjectGroupModel.subjectgroup.size() == 1) {
                    subjectgroupKey = subjectGroupModel.subjectgroup.get(0).key;
                }
                // Marks only the group matching the current key as selected and records its index
                // for the group click handler.
                for (int i = 0; i < subjectGroupModel.subjectgroup.size(); i++) {
                    SubjectGroupModel.SubjectgroupBean subjectgroupBean = subjectGroupModel.subjectgroup.get(i);
                    if (subjectgroupKey.equals(subjectgroupBean.key)) {
                        subjectgroupBean.isSelected = true;
                        sujectGroupPosition = i;
                    } else {
                        subjectgroupBean.isSelected = false;
                    }
                }
            }

            // An empty group key means no group is chosen: the title shows a prompt. With two or
            // more groups both lists stay empty until a group is picked from the popup that
            // onWindowFocusChanged opens.
            if (TextUtils.isEmpty(subjectgroupKey)) {
                String title_no_subjectgroup = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.title_no_subjectgroup");
                tvTopbarTitle.setText(title_no_subjectgroup);
                // 未选类目且类目不多于一个时，直接刷新列表
                if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null && subjectGroupModel.subjectgroup.size() <= 1) {
                    refreshSubExAndSub();

                }

            } else {

                // The title becomes the name of the group whose key matches; with no match the
                // title is left as it was.
                if (subjectGroupModel != null) {
                    for (SubjectGroupModel.SubjectgroupBean subjectgroupBean : subjectGroupModel.subjectgroup) {
                        if (subjectgroupKey.equals(subjectgroupBean.key)) {
                            tvTopbarTitle.setText(subjectgroupBean.name);
                        }
                    }
                }

                refreshSubExAndSub();
            }

            String btn_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left");
            // With no left button in the unit data, the button is hidden but keeps its space.
            if (TextUtils.isEmpty(btn_left)) {
                llTopbarLeft.setVisibility(View.INVISIBLE);
            } else {
                llTopbarLeft.setVisibility(View.VISIBLE);
                String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
                       btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

                // The icon is loaded as a bitmap and tinted before display.
                Glide.with(SkbApp.getmContext()).asBitmap().load(btn_left_icon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                ivTopbarLeft.setImageDrawable(tint_drawable);

                            }
                        });
            }

            ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));

            // The group list is replaced, not appended, so a reload does not duplicate rows.
            subjectGroupAdapter.clear();
            if (subjectGroupModel != null) {
                subjectGroupAdapter.addAll(subjectGroupModel.subjectgroup);
            }

            ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();

            // A new filter adapter is built on each data load; the group click handler in initView
            // reads this field, so it uses whichever adapter was built last.
            subjectExtendAdapter = new SubjectExtendAdapter(subjectExtandList);
            subjectExtendAdapter.setActivity(this);

            // Choosing an option stores its key in its dimension's slot, updates the subtitles,
            // rebuilds the filter list to move the selected mark, then refilters and rebuilds the
            // subject list.
            subjectExtendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SubjectExtendLevel1Item item = (SubjectExtendLevel1Item) adapter.getItem(position);
                    // parentPosition is the index within subject_extend, set in
                    // generateSubjectExtandData; it selects the subExKeys slot. refreshSub reads
                    // the same slots by list position too.
                    int parentPosition = item.optionsBean.parentPosition;
                    String key = item.optionsBean.key;
                    LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",key=" + key);

                    subExKeys[parentPosition] = key;
                    setSubExSubtitle();

                    ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                    subjectExtendAdapter.setNewData(subjectExtandList);
                    subjectExtendAdapter.notifyDataSetChanged();

                    // Refilters from a fresh parse of the group's subjects, so an earlier,
                    // narrower filter does not stay applied.
                    refreshSub(subExKeys);

                    ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                    subjectAdapter.setNewData(subjectList);
                    subjectAdapter.notifyDataSetChanged();
                }
            });

            rvSubjectExtand.setAdapter(subjectExtendAdapter);

            ArrayList<MultiItemEntity> subjectList = generateSubjectData();
            subjectAdapter = new SubjectAdapter(subjectList);

            subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    int itemViewType = adapter.getItemViewType(position);
                    LogUtil.e("点击父item,itemViewType=" + itemViewType);

                    // View type 0 is a top-level subject and 1 is a child, matching the item
                    // classes cast below.
                    switch (itemViewType) {
                        // 一级科目
                        case 0:
                            SubjectLevel0Item item0 = (SubjectLevel0Item) adapter.getItem(position);
                            int pos = adapter.getParentPosition(item0);

                            // A top-level subject without children can be chosen itself: the list
                            // is redrawn to move the selected mark, then the choice is submitted.
                            // A subject with children only expands or collapses.
                            if (item0.getSubItems() == null || item0.getSubItems().size() <= 0) {

                                subjectKey = item0.subjectBean.key;
                                LogUtil.d("pos=" + pos + ",position=" + position + ",subjectKey=" + subjectKey);

                                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                                subjectAdapter.setNewData(subjectList);
                                subjectAdapter.notifyDataSetChanged();

                                submitSubject();

                            } else {
                                if (item0.isExpanded()) {
                                    // The second argument is the adapter's animate flag, here off.
                                    adapter.collapse(pos, false);
                                } else {
                                    adapter.expand(pos, false);
                                }
                            }

                            break;

                        // 二级科目
                        case 1:
                            SubjectLevel1Item item1 = (SubjectLevel1Item) adapter.getItem(position);
                            int parentPosition = item1.childSubjectBean.parentPosition;

                            // A child subject is submitted directly, without redrawing the list
                            // first.
                            subjectKey = item1.childSubjectBean.key;
                            LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",subjectKey=" + subjectKey);

                            submitSubject();
                            break;
                    }
                }
            });

            // Opens the parent of the saved subject if that subject is a child, as computed by
            // generateSubjectData above.
            if (subGroupExpandPos != -1) {
                subjectAdapter.expand(subGroupExpandPos);
            }
            rvSubject.setAdapter(subjectAdapter);
            underline.setBackgroundColor(Style.gray4);

            String place_icon_url = SkbApp.style.icon("place");
            Glide.with(SkbApp.getmContext()).asBitmap().load(place_icon_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivPlace.setImageDrawable(tint_drawable);

                        }
                    });

            // Breadcrumb of the current area. The first entry of the area groups is dropped and
            // the rest become labels separated by arrow icons. For three remaining groups the row
            // reads label, arrow, label, arrow, label, with no arrow after the last label.
            List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
            if (currentAreaGroup.size() > 0) {
                currentAreaGroup.remove(0);
            }
            llBottomArea.removeAllViews();
            for (int i = 0; i < currentAreaGroup.size(); i++) {

                Tool.AreaGroup areaGroup = currentAreaGroup.get(i);

                TextView tv_area_name = new TextView(this);
                tv_area_name.setText(areaGroup.getLabel());
                tv_area_name.setTextSize(SkbApp.style.fontsize(30, false));
                tv_area_name.setTextColor(Style.gray2);
                llBottomArea.addView(tv_area_name);

                if (i != (currentAreaGroup.size() - 1)) {
                    ImageView iv_arrow_space = new ImageView(this);

                    // Each arrow is 16dp square with 5dp on each side, converted to pixels for
                    // this screen.
                    int length = DensityUtil.dp2px(this, 16);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
                    params.leftMargin = DensityUtil.dp2px(this, 5);
                    params.rightMargin = DensityUtil.dp2px(this, 5);

                    iv_arrow_space.setLayoutParams(params);
                    iv_arrow_space.setImageResource(R.drawable.arrow_r);
                    llBottomArea.addView(iv_arrow_space);
                }

            }
            // Marks the screen as filled, so onWindowFocusChanged may now force the group popup
            // open.
            dataIsBinded = true;
            passivecmd();
        }
    }

    /**
     * Sends the group key, subject key, the five filter slots and nextaction to the unit's submit
     * API. The loading indicator starts here and is finished on response. When rt.s is the string
     * true, the command in rt.d.cmd_next runs with this activity. Any other status, or an error,
     * is only logged and the screen stays as it was.
     */
    private void submitSubject() {

        // These key names form the request body and are sent exactly as written.
        Map<String, Object> map = new HashMap();
        map.put("subjectgroup", subjectgroupKey);
        map.put("subejct", subjectKey);
        map.put("subejct_extend", subExKeys);
        map.put("nextaction", nextaction);
        JSONObject jsonObject = new JSONObject(map);

        loading.start();

        Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean isUpdated) {

                // Finishing the loader is wrapped so that a failure here is only logged and the
                // response is still handled.
                try {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("user Subject loading.finish error");
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                String status = JsonUtil.getJsonData(jsonObject, "rt.s");

                if ("true".equals(status)) {
                    LogUtil.e("选择科目成功,success_result=" + success_result);
                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");

                    Pdu.cmd.run(UserSubjectActivity.this, cmdType, param);
                } else {
                    LogUtil.e("选择科目失败,success_result=" + success_result);
                }

            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("选择科目失败,failed_result=" + failed_result);
            }
        }, this);

        api.request();


    }

    /**
     * Copies the saved filter keys, in order, from the subject_extend array of the setting JSON
     * into the slots with the same index; slots past the array's end keep their value. Needs
     * setting loaded first.
     */
    private void initSubExKeys() {
        JSONObject setting_jsonobject = JsonUtil.toJSONObject(setting);
        if (setting_jsonobject != null) {
            JSONArray jsonArray = setting_jsonobject.getJSONArray("subject_extend");
            for (int i = 0; i < jsonArray.size(); i++) {
                subExKeys[i] = jsonArray.getString(i);
            }
        }
    }

    /**
     * For each filter dimension i, finds the option whose key equals subExKeys[i] and uses its
     * label as that dimension's subtitle. If several options match, the last one wins. If none
     * match, the subtitle keeps its previous value, such as the no-filter label.
     */
    private void setSubExSubtitle() {
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                    LogUtil.i("j=" + j + ",subExKeys[i]=" + subExKeys[i] + ",optionsBean.key=" + optionsBean.key);
                    if (subExKeys[i].equals(optionsBean.key)) {
                        subExSubtitle[i] = optionsBean.label;
                    }
                }
            }
        }
    }

    /**
     * One selected option key per filter dimension, indexed like the current group's
     * subject_extend list; an empty string means that dimension does not filter. All five slots
     * are sent in submitSubject.
     */
    private String[] subExKeys = new String[5];
    /**
     * Subtitle for each dimension, kept at the same index as subExKeys.
     */
    private String[] subExSubtitle = new String[subExKeys.length];

    /**
     * 按当前地区过滤科目
     */
    private void initAreaSub(SubjectModel subjectModel) {
        // Keeps only subjects whose area equals the key of one of the current area groups. For
        // example, groups with keys a and b keep subjects with area a or b and drop those with
        // area c or no area. With no area groups or no subjects, the list is left untouched.
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        if (currentAreaGroup.size() > 0 && subjectModel.subject != null && subjectModel.subject.size() > 0) {
            List<SubjectBean> newList = new ArrayList<>();
            for (int i = 0; i < subjectModel.subject.size(); i++) {
                for (Tool.AreaGroup areaKey : currentAreaGroup) {

                    SubjectBean subjectBean = subjectModel.subject.get(i);
                    if (subjectBean.area == null || TextUtils.isEmpty(subjectBean.area)) {
                        continue;
                    }

                    if (areaKey.getKey().equals(subjectBean.area)) {
                        newList.add(subjectBean);
                        break;
                    }

                }
            }
            // Rewritten in place, so the model passed in becomes the filtered result.
            subjectModel.subject.clear();
            subjectModel.subject.addAll(newList);
        }
    }

    /**
     * 刷新二级分类和科目列表
     */
    private void refreshSubExAndSub() {

        // The stored JSON maps group keys to dimension lists. Only the current group's entry is
        // wrapped as a subject_extend field so that it parses into SubjectExtendModel; with no
        // map, the model gets no dimensions.
        Map<String, Object> subject_extend_map = JsonUtil.toJSONObject(subject_extend, Map.class);
        Map<String, Object> map = new HashMap();
        if (subject_extend_map != null) {
            map.put("subject_extend", subject_extend_map.get(subjectgroupKey));
        }
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toJSONString();

        subjectExtendModel = JsonUtil.toJSONObject(s, SubjectExtendModel.class);

        // Subtitles and the subject list both depend on the new model, so both are recomputed
        // after it is set.
        setSubExSubtitle();

        refreshSub(subExKeys);
    }

    /**
     * 生成科目model
     */
    private SubjectModel genSubjectModel() {
        // Wraps the current group's subjects the same way the filters are wrapped. Parsing from
        // the stored string on each call hands refreshSub a fresh list to prune, so removals from
        // an earlier filter never carry over.
        Map<String, Object> subject_map = JsonUtil.toJSONObject(subject, Map.class);
        Map<String, Object> map = new HashMap();
        map.put("subject", subject_map.get(subjectgroupKey));
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toJSONString();

        SubjectModel subjectModel = JsonUtil.toJSONObject(s, SubjectModel.class);
        initAreaSub(subjectModel);
        return subjectModel;
    }

    /**
     * @param key 过滤条件
     */
    private void refreshSub(String[] key) {
        // Each dimension i with a non-empty slot removes top-level subjects whose extend value at
        // that dimension's fieldorder differs from the slot; subjects with no value there are
        // kept. In a kept subject, children with a different value, or with none, are removed.
        // Example: slot A at fieldorder 2 and subjects with extend[2] of A, B and empty keeps the
        // first and third. Dimensions apply one after another, so a subject must pass every
        // non-empty slot.
        subjectModel = genSubjectModel();

        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                int fieldorder = subjectExtendBean.fieldorder;

                for (int j = 0; j < subjectModel.subject.size(); j++) {
                    //该过滤条件为空，不再扫描
                    if (TextUtils.isEmpty(key[i])) {
                        break;
                    }

                    SubjectBean subjectBean = subjectModel.subject.get(j);
                    if (TextUtils.isEmpty(subjectBean.extend.get(fieldorder))) {
                        continue;
                    }

                    if (!key[i].equals(subjectBean.extend.get(fieldorder))) {
                        // The j-- makes the loop revisit this index, which the next subject moves
                        // into after the removal.
                        subjectModel.subject.remove(j--);
                    } else {
                        if (subjectBean.child != null) {
                            for (int k = 0; k < subjectBean.child.size(); k++) {
                                SubjectBean childSubjectBean = subjectBean.child.get(k);
                                if (!key[i].equals(childSubjectBean.extend.get(fieldorder))) {
                                    subjectBean.child.remove(k--);
                                }
                            }
                        }
                    }


                }

            }
            // The empty-data notice is updated only when the group has filter dimensions.
            if (subjectModel.subject.size() > 0) {
                tvDataNull.setVisibility(View.GONE);
            } else {
                tvDataNull.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 生成任意多层级列表数据
     */
    private ArrayList<MultiItemEntity> generateSubjectData() {
        // Builds the expandable list: one top-level item per subject, with its children as
        // sub-items. Selection flags follow subjectKey. subGroupExpandPos becomes the index of the
        // top-level subject that holds the selected child, and stays -1 when the selection is
        // top-level or absent.
        subGroupExpandPos = -1;
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        if (subjectModel != null && subjectModel.subject != null) {
            int lv0Count = subjectModel.subject.size();
            for (int i = 0; i < lv0Count; i++) {
                SubjectBean subjectBean = subjectModel.subject.get(i);
                if (subjectKey.equals(subjectBean.key)) {
                    subjectBean.isSelected = true;
                } else {
                    subjectBean.isSelected = false;
                }

                if (subject_process_map != null) {
                    JSONObject subject_process_value = (JSONObject) subject_process_map.get(subjectBean.key);
                    if (subject_process_value != null) {
                        int done = subject_process_value.getIntValue("done");
                        // Progress is the rounded percentage of done over questiontotal: 3 done of
                        // 8 gives 37.5, plus 0.5 is 38.0, cast to 38. Subjects without a progress
                        // entry, or when there is no progress data at all, get 0.
                        subjectBean.process = (int) ((done * 1.0f / subjectBean.questiontotal) * 100 + 0.5f);

                    } else {
                        subjectBean.process = 0;
                    }
                } else {
                    subjectBean.process = 0;
                }

                SubjectLevel0Item lv0 = new SubjectLevel0Item(subjectBean);
                for (int j = 0; j < subjectBean.child.size(); j++) {
                    SubjectBean childSubjectBean = subjectBean.child.get(j);
                    // Each child stores its parent's index and whether it is the last child on the
                    // bean itself, for the subject list to use.
                    childSubjectBean.parentPosition = i;
                    if (j == subjectBean.child.size() - 1) {
                        childSubjectBean.isLastIndex = true;
                    } else {
                        childSubjectBean.isLastIndex = false;
                    }

                    if (subjectKey.equals(childSubjectBean.key)) {
                        childSubjectBean.isSelected = true;
                        subGroupExpandPos = i;
                    } else {
                        childSubjectBean.isSelected = false;
                    }

                    if (subject_process_map != null) {
                        JSONObject subject_process_child_value = (JSONObject) subject_process_map.get(childSubjectBean.key);

                        if (subject_process_child_value != null) {
                            int done = subject_process_child_value.getIntValue("done");
                            childSubjectBean.process = (int) ((done * 1.0f / childSubjectBean.questiontotal) * 100 + 0.5f);

                        } else {
                            childSubjectBean.process = 0;
                        }

                    } else {
                        childSubjectBean.process = 0;
                    }

                    SubjectLevel1Item lv1 = new SubjectLevel1Item(childSubjectBean);
                    lv0.addSubItem(lv1);

                }
                res.add(lv0);
            }
        }

        return res;

    }

    /**
     * Builds the filter list: one header per dimension that has at least one option, with its
     * options as sub-items. Dimensions without options are left out, but parentPosition stays the
     * index in subject_extend. With dimensions X, which has no options, and Y, the options of Y
     * get parentPosition 1, matching slot 1 of subExKeys.
     */
    private ArrayList<MultiItemEntity> generateSubjectExtandData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            int lv0Count = subjectExtendModel.subject_extend.size();
            for (int i = 0; i < lv0Count; i++) {

                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                if (subjectExtendBean.options.size() > 0) {
                    subjectExtendBean.subTitle = subExSubtitle[i];

                    SubjectExtendLevel0Item lv0 = new SubjectExtendLevel0Item(subjectExtendBean);
                    for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                        SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                        optionsBean.parentPosition = i;
                        // An option is marked selected when its key equals its dimension's slot.
                        if (subExKeys[i].equals(optionsBean.key)) {
                            optionsBean.isSelected = true;
                        } else {
                            optionsBean.isSelected = false;
                        }
                        SubjectExtendLevel1Item lv1 = new SubjectExtendLevel1Item(optionsBean);
                        lv0.addSubItem(lv1);

                    }
                    res.add(lv0);
                }
            }
        }
        return res;

    }


    /**
     * The left button passes its configured param when the area is unchanged since the activity
     * opened; when the area changed, it passes a reload click-event JSON from CommonUtil instead.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_subject_bottom, R.id.fl_topbar_middle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                String currentAreaKey = Pdu.dp.get("p.user.setting.area");
                if (tempAreaKey.equals(currentAreaKey)) {
                    Pdu.cmd.run(UserSubjectActivity.this, btn_left_cmdType, btn_left_param);
                } else {
                    String param = CommonUtil.genClickEventJson("", null, "reload");
                    Pdu.cmd.run(UserSubjectActivity.this, btn_left_cmdType, param);
                }

                break;
            case R.id.ll_subject_bottom:
                // Runs the area box command, which can change the area setting that the left
                // button checks.
                Pdu.cmd.run(UserSubjectActivity.this, area_box_cmdType, area_box_param);
                break;
            case R.id.fl_topbar_middle:
                // Toggles the group popup 1px below the top bar, with the arrow pointing up while
                // it is open.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                } else {
                    popupWindow.showAsDropDown(barLayout, 0, 1);
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                }
                break;
            default:
                //no-op
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup's window is not left showing after the activity is
        // destroyed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Group saved in the user setting, kept apart from subjectgroupKey, which changes as groups
     * are picked.
     */
    private String subjectgroupKey_orgin;
    private boolean dataIsBinded = false;
    /**
     * Progress per subject key; each value is a JSON object holding a done count.
     */
    private Map<String, Object> subject_process_map;
    private String setting;
    /**
     * Raw JSON mapping group keys to subject lists, reparsed by genSubjectModel on every refresh.
     */
    private String subject;
    /**
     * Key of the chosen subject; generateSubjectData compares against it and submitSubject sends
     * it.
     */
    private String subjectKey;
    private String subjectgroupKey;
    /**
     * Raw JSON mapping group keys to filter dimension lists.
     */
    private String subject_extend;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window gains focus after the data is bound, no group is chosen and more than
        // one group exists, the group popup opens by itself. The middle toggle is disabled
        // meanwhile, so the toggle cannot close the popup until a group is picked and its handler
        // re-enables it.
        if (hasFocus && TextUtils.isEmpty(subjectgroupKey) && dataIsBinded && null != subjectGroupModel && subjectGroupModel.subjectgroup.size() > 1) {
            if (!popupWindow.isShowing()) {
                flTopbarMiddle.setEnabled(false);
                popupWindow.showAsDropDown(barLayout, 0, 1);
                ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
            }
        }
    }

    @Override
    public void reload(String entranceCmdStr) {
        LogUtil.e("当前是" + this.getClass().getName());
        // Requests the unit data again; onConstructUnitData then rebuilds every list and adapter.
        constructUnitData();

    }

    @Override
    public void onBackPressed() {
        // The back key runs the left button's command with its configured param, without the area
        // check that the top-bar button makes.
        Pdu.cmd.run(UserSubjectActivity.this, btn_left_cmdType, btn_left_param);
    }


}
