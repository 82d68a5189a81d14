/*
 * Shows the user's saved addresses in a list and marks the one matching the address passed in the
 * unit's construct parameters. In select mode it returns a tapped address as JSON. initData reads
 * the mode, and initView binds and styles the views. onConstructUnitData reads the list and edit
 * page sections of the unit JSON, fills the top bar, builds the adapter once and binds the data.
 * bindListData rebuilds the list from the address pool and runs again on reload, so the adapter
 * must exist before reload is called.
 */
package cn.net.syreto.guide.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.AddressBean;
import cn.net.syreto.guide.pdu.utils.AtyManager;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_address.adapter.AddressAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class AddressListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Command type and parameter of the top bar's left button. They are read in
     * onConstructUnitData and run both by that button and by the back key.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    private AddressAdapter addressAdapter;
    /**
     * JSON text of the address_edit page section. It is handed to the adapter and also to
     * AddressEditActivity when adding an address.
     */
    private String editData;
    /**
     * Mode read from the construct parameters. Only the value in JSON_Action_Select makes item
     * taps return a result.
     */
    private String action;

    @Override
    public void reload(String options) {
        // Ignores options: the list is always rebuilt from the current pool and construct
        // parameters.
        bindListData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing action key leaves this null, which never equals the select constant, so item
        // taps then do nothing.
        action = JsonUtil.toJSONObject(unit.constructParam).getString("action");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before the styling below, because it fills the @BindView fields used there.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressList.setBackgroundColor(Style.gray5);
        btnAdd.setTextSize(SkbApp.style.fontsize(36, false));
        btnAdd.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnAdd.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        ervAddress.addItemDecoration(new DividerDecoration(Style.gray4, 1));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitData = JsonUtil.toJSONObject(curUnitData);
        // Both sections sit under data.pages. If either is absent, getJSONObject returns null and
        // the chained call throws.
        JSONObject listJsonObj = pbUnitData.getJSONObject("data").getJSONObject("pages").getJSONObject("address_list");
        editData = pbUnitData.getJSONObject("data").getJSONObject("pages").getJSONObject("address_edit").toJSONString();
        //获取指令数据
        topbarBtnLeftCmdType = JsonUtil.getJsonData(listJsonObj,"topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(listJsonObj,"topbar.btn_left.cmd_click.param");
        //title
        String topbar_title = JsonUtil.getJsonData(listJsonObj,"topbar.title");
        tvTopbarTitle.setText(topbar_title);
        //返回按钮
        String btn_left_icon = JsonUtil.getJsonData(listJsonObj,"topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2,ivTopbarLeft);
        //recyclerView
        String ervIconData = listJsonObj.getJSONObject("list").getJSONObject("icon").toJSONString();
        // The adapter and its click listener are set up on the first call only. Later calls keep
        // the adapter built with the first icon and edit data, and just ask it to redraw before
        // the rebind below.
        if (addressAdapter==null){
            addressAdapter = new AddressAdapter(this, ervIconData, editData);
            ervAddress.setAdapter(addressAdapter);
            addressAdapter.setOnItemClickListener(this);
        }else {
            addressAdapter.notifyDataSetChanged();
        }
        //数据加载
        bindListData();
        //空视图
        String ervNoitemData = listJsonObj.getJSONObject("list").getJSONObject("noitem").toJSONString();
        // The empty view is built from the list.noitem section, and the recycler view shows it
        // when the adapter holds no items.
        View emptyView = CommonUtil.getEmptyView(ervNoitemData);
        ervAddress.setEmptyView(emptyView);
        //btn_add
        String btnAddLabel = listJsonObj.getJSONObject("btn_create").getString("label");
        // Two spaces follow the plus sign, so a label "Add" shows as "+  Add".
        btnAdd.setText("+  "+btnAddLabel);
    }

    /**
     * Precondition: addressAdapter is non-null, which only holds after onConstructUnitData has
     * run.
     */
    private void bindListData() {
        //构件中的地址
        String publicPool = Pdu.dp.get("p.user.address");
        List<AddressBean
                > addressBeen = JsonUtil.toJSONArray(publicPool, AddressBean.class);
        //选中的地址
        JSONObject constructJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        String consignee = constructJsonObj.getString("consignee");
        String phone = constructJsonObj.getString("phone");
        String text = constructJsonObj.getString("text");
        String address = constructJsonObj.getString("address");
        //数据匹配
        for (int i=0;i<addressBeen.size();i++){
            AddressBean addressBean = addressBeen.get(i);
            if (addressBean.consignee.equals(consignee)&&addressBean.phone.equals(phone)&&addressBean.text.equals(text)&&addressBean.address.equals(address)){
                addressBean.select = true;
                break;
            }
        }
        //绑定数据
        addressAdapter.clear();
        addressAdapter.addAll(addressBeen);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this,topbarBtnLeftCmdType,topbarBtnLeftParam);
                break;
            case R.id.btn_add:
                Intent aty = new Intent(this,AddressEditActivity.class);
                aty.putExtra("unit",unit);
                // The extras are the unit, type 1 and the edit section. The request code lets
                // onActivityResult recognise this launch.
                aty.putExtra("type",1);
                aty.putExtra("editData",editData);
                startActivityForResult(aty, Config.USER_ADDRESS_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        AddressBean address = addressAdapter.getItem(position);
       // The constant is on the left, so a null action is simply a mismatch.
       if (JSON_Action_Select.equals(action)) {
           // The activity's own launch intent is reused to carry action "reload" and the address
           // as JSON options. It is then given to AtyManager with this unit's key.
           Intent intent = getIntent();
           intent.putExtra("action", "reload");
           intent.putExtra("options", JSON.toJSONString(address));
           AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit page saved an address: the list shows the pool again.
        if (requestCode == Config.USER_ADDRESS_REQUEST_CODE && resultCode == Config.USER_ADDRESS_RESULT_CODE) {
            // An empty string is enough, because reload ignores its argument.
            reload("");
        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so the default finish does not happen. The back key does exactly
        // what the top bar's left button does.
        Pdu.cmd.run(this,topbarBtnLeftCmdType,topbarBtnLeftParam);
    }

    private static final String JSON_Action_Select = "select";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Also shows the noitem empty view when the pool yields no addresses.
     */
    @BindView(R.id.erv_address)
    EasyRecyclerView ervAddress;
    @BindView(R.id.btn_add)
    StateButton btnAdd;
    @BindView(R.id.activity_address_list)
    LinearLayout activityAddressList;
}
