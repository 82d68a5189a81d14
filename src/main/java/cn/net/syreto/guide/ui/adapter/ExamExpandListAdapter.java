/*
 * Backs an expandable list of exam arrangements, where each group row shows a name, a status line,
 * and either an expand/collapse marker or a do-exercise button, and child rows always show the
 * button. The constructor parses one JSON config string once, and every row then shares the status
 * label texts, the button icon URL and the click command it yields. Clicking any button writes
 * that row's no into the shared command param and runs the command against the activity.
 * setNewData swaps the group list and asks the list view to redraw.
 */
package cn.net.syreto.guide.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.QVArrangeExamBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class ExamExpandListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Group data. It may be null, in which case getGroupCount reports zero groups. setNewData
	 * replaces it.
	 */
	private List<QVArrangeExamBean> qvArrangeList;
	private Activity activity;
	/**
	 * label1 and label2 are read from area_left.text1 and text2, and wrap the score of a finished
	 * row. label3 comes from area_left.text3 and is shown alone for an unfinished row.
	 */
	private final String label1;
	private final String label2;
	private final String label3;
	/**
	 * Icon for the do-exercise buttons. It is read from the button config's icon key and then
	 * passed through SkbApp.style.iconStr before being used as a load address by both group and
	 * child rows.
	 */
	private String doexercise_url;
	private final String cmdType;
	/**
	 * Command payload read from cmd_click.param. Each click stores the rebuilt string from
	 * genParam back into this field.
	 */
	private String param;
	
	public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeList, String publicItemData) {
		this.activity = activity;
		this.qvArrangeList = qvArrangeList;

		JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
		label1 = JsonUtil.getJsonData(publicItemDataJsonObj,  "area_left.text1");
		label2 = JsonUtil.getJsonData(publicItemDataJsonObj,  "area_left.text2");
		label3 = JsonUtil.getJsonData(publicItemDataJsonObj,  "area_left.text3");

		String btn_exam = JsonUtil.getJsonData(publicItemDataJsonObj,  "area_right.btn_exam");
		// The btn_exam value is itself a JSON string, so it is parsed a second time. The icon and
		// cmd_click paths are relative to that nested object.
		JSONObject  btnExamJsonObj = JsonUtil.toJSONObject(btn_exam);
		doexercise_url = JsonUtil.getJsonData(btnExamJsonObj, "icon");
		doexercise_url = SkbApp.style.iconStr(doexercise_url);
		cmdType = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.cmdType");
		param = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.param");
	}

	
	@Override
	public int getGroupCount() {
		return qvArrangeList == null ? 0 : qvArrangeList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null counts as having zero children, so getChildView is
		// never asked for its rows.
		List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
		return child == null? 0 : child.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return qvArrangeList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null instead of throwing when the list, the group bean or its child list is
		// null.
		QVArrangeExamBean.ChildBean bean = null;
		if (qvArrangeList != null) {
			QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
			if (qvArrangeBean != null && qvArrangeBean.child != null){
				bean = qvArrangeBean.child.get(childPosition);
			}
		}
		return bean;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they shift whenever the data changes. That is why
		// hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	
	
	/**
	 * Hands param to Pdu.dp.updateNode with the path options.constructParam.qv_no and the row's
	 * id, and returns the resulting string.
	 */
	private String genParam(String param, String qvid){
		return Pdu.dp.updateNode(param,  "options.constructParam.qv_no", qvid);
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		View view =convertView;
		// Views are inflated once and their lookups are cached in a tag. A reused view gets its
		// holder back and is fully restyled below.
		if(convertView == null){
			view = View.inflate(activity, R.layout.item_point_exam0, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.desc = (TextView) view.findViewById(R.id.desc);
			holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
			holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);
			holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
			holder.bottom_line = view.findViewById(R.id.bottom_line);
			holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
			holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
			holder.underline = view.findViewById(R.id.underline);

			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
		holder.title.setText(qvArrangeBean.name);
        // Font size and colours are reapplied on every bind so a reused view always matches the
        // current style.
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
		holder.title.setTextColor(Style.gray1);
		holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
		holder.desc.setTextColor(Style.gray1);
		holder.underline.setBackgroundColor(Style.gray4);

		// Status "0" (unfinished) shows label3. Status "1" (finished) shows label1, then the
		// score, then label2. For example, a score of 85 produces label1 + "85" + label2. A null
		// status hides the line.
		if(qvArrangeBean.status == null){
			holder.desc.setVisibility(View.GONE);
		} else if(qvArrangeBean.status.equals("0")){ // 未完成
			holder.desc.setVisibility(View.VISIBLE);
			holder.desc.setText(label3);
		} else if(qvArrangeBean.status.equals("1")){// 完成
			holder.desc.setVisibility(View.VISIBLE);
			holder.desc.setText(label1+ qvArrangeBean.score + label2);
		}
		
		// A group is expandable only when its type is not 1 and it has at least one child. Any
		// other group is drawn as a leaf with its own exercise button.
		if(qvArrangeBean.type != 1 && qvArrangeBean.child != null && qvArrangeBean.child.size() != 0) {
			holder.iv_dot2.setVisibility(View.INVISIBLE);
			holder.ll_dot.setVisibility(View.VISIBLE);
			holder.fl_exercise.setVisibility(View.INVISIBLE);

			// An expanded group shows the minus icon and the bottom line that joins it to its
			// children, and hides its underline. A collapsed group shows the plus icon and its
			// underline. Both icons are tinted with themeA1.
			if (isExpanded) {
				Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
				holder.iv_dot.setImageDrawable(tint_drawable);
				holder.bottom_line.setVisibility(View.VISIBLE);
				holder.underline.setVisibility(View.GONE);
			} else {
				Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
				holder.iv_dot.setImageDrawable(tint_drawable);
				holder.bottom_line.setVisibility(View.INVISIBLE);
				holder.underline.setVisibility(View.VISIBLE);
			}
		} else {
			// Leaf layout: the expand marker is replaced by a round themeA1 drawable built with
			// 3dp converted to pixels, and the exercise button is shown.
			holder.iv_dot2.setVisibility(View.VISIBLE);
			holder.ll_dot.setVisibility(View.INVISIBLE);
			Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
			holder.iv_dot2.setImageDrawable(drawable);
			holder.underline.setVisibility(View.VISIBLE);
			holder.fl_exercise.setVisibility(View.VISIBLE);
			holder.bottom_line.setVisibility(View.INVISIBLE);

			// A final copy of the holder lets the anonymous target reach it. The bitmap arrives
			// asynchronously and is tinted with themeA1 before it is set.
			final ViewHolder iconHolder = holder;
			Glide.with(SkbApp.getmContext()).asBitmap()
					.load(doexercise_url).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					Drawable drawable = DrawableUtil.bitmap2drawable(resource);
					Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
					iconHolder.iv_doexercise.setImageDrawable(tint_drawable);
				}

			});
		}

		// The listener is set on every bind, replacing the previous one, so a reused view always
		// acts on the current row's bean.
		holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param = genParam(param, qvArrangeBean.no);
				Pdu.cmd.run(activity, cmdType, param);
			}
		});
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder childViewHolder;
		// Same inflate-once, tag-cached holder pattern as the group rows.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			childViewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
			childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
			childViewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
			childViewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
			childViewHolder.underline = convertView.findViewById(R.id.underline);

			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder) convertView.getTag() ;
		}

		childViewHolder.ll_container.setBackgroundColor(Style.gray6);
		childViewHolder.underline.setBackgroundColor(Style.gray4);
		// There is no null check here, because getChildrenCount reports zero for a group with a
		// null child list, so no child position exists for it.
		final  QVArrangeExamBean.ChildBean childBean = qvArrangeList.get(groupPosition).child
				.get(childPosition);

        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
		childViewHolder.title.setTextColor(Style.gray1);
		childViewHolder.title.setText(childBean.name);
		childViewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
		childViewHolder.desc.setTextColor(Style.gray1);

			
		if(childBean.status == null){
			childViewHolder.desc.setVisibility(View.GONE);
		} else if(childBean.status.equals("0")){// 未完成
			childViewHolder.desc.setVisibility(View.VISIBLE);
			childViewHolder.desc.setText(label3);
		} else if(childBean.status.equals("1")){// 完成
			childViewHolder.desc.setVisibility(View.VISIBLE);
			childViewHolder.desc.setText(label1+childBean.score + label2);
		} 
		

		// Child rows load the same shared icon through CommonUtil.bindImgWithColor, tinted with
		// themeA1, instead of a Glide target.
		CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, childViewHolder.iv_doexercise);
		// Runs the same command as the group button, but with the child's no placed in qv_no.
		childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param = genParam(param, childBean.no);
				Pdu.cmd.run(activity, cmdType, param);
			}
		});
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row reports itself as selectable.
		return true;
	}
	
	/**
	 * Replaces the list reference itself and triggers a redraw. A null list shows zero groups.
	 */
	public void setNewData(List<QVArrangeExamBean> newData){
		this.qvArrangeList = newData;
		notifyDataSetChanged();
	}

	/**
	 * Caches the views of a group row so that a reused view can be rebound without repeated
	 * lookups.
	 */
	static class ViewHolder{
		TextView title;
		TextView desc;
		View bottom_line;
		ImageView iv_dot;
		ImageView iv_dot2;
		ImageView iv_doexercise;
		FrameLayout fl_exercise;
		LinearLayout ll_dot;
		View underline;
	}
	
	static  class ChildViewHolder{
		TextView title;
		TextView desc;
		ImageView iv_dot;
		ImageView iv_doexercise;
		FrameLayout fl_exercise;
		LinearLayout ll_container;
		View underline;
	}

}
