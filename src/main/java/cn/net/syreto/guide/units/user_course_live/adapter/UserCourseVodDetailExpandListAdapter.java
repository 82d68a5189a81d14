/*
 * Binds a two-level expandable list of course videos: each group comes from a
 * UserCourseVodDetailBean and each child from that bean's ChildBean list. A group of type 1 is
 * drawn as a playable lesson with a cache label, a progress ring and a tinted play icon. Any other
 * group is a header showing a plus or minus icon for its collapsed or expanded state. The play
 * icon and the progress texts come from the vod JSON given to the constructor and are shared by
 * every row. Taps on an enabled play area go to the PlayBtnListener, with the row position and its
 * cache label text.
 */
package cn.net.syreto.guide.units.user_course_live.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.UserCourseVodDetailBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {

	/**
	 * Backing data, held by reference. It may be null, which getGroupCount treats as no groups.
	 */
	private List<UserCourseVodDetailBean> list;
	private Activity activity;
	/**
	 * Read once from the vod JSON. iconUrl is the play icon, text1 is the subtitle suffix for zero
	 * progress, and text2 is the prefix placed before a nonzero percentage.
	 */
	private String iconUrl,text1,text2;

	public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list, Activity activity,String vod) {
		this.list = list;
		this.activity = activity;

		JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
		iconUrl = JsonUtil.getJsonData(vodJsonObj,"icon");
		// The raw icon value is resolved through the app style's iconStr before Glide loads it for
		// each row.
		iconUrl = SkbApp.style.iconStr(iconUrl);

		text1 = JsonUtil.getJsonData(vodJsonObj,"text1");
		text2 = JsonUtil.getJsonData(vodJsonObj,"text2");
	}

	/**
	 * Returns param with its node at options.constructParam.id set to s, via Pdu.dp.updateNode.
	 */
	private String genParam(String param, String s) {
		return Pdu.dp.updateNode(param, "options.constructParam.id", s);
	}

	@Override
	public int getGroupCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group whose child list is null reports zero children, so expanding it shows nothing.
		List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;

		return child == null ? 0 : child.size();
	}

	@Override
	public UserCourseVodDetailBean getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {

		List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;

		// Returns null when the group has no child list.
		return child == null ? null : child.get(childPosition);
	}

	/**
	 * Ids are plain positions: a group's id is its index, and a child's id is its index within its
	 * group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled. A new view is inflated, with its subviews cached in a ViewHolder tag,
		// only when convertView is null. Otherwise the tagged holder is reused, which is why each
		// branch below resets every view it touches.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_vod_lv0, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.tv_cache = (TextView) convertView.findViewById(R.id.tv_cache);
			holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
			holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
			holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
			holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
			holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
			holder.underline = convertView.findViewById(R.id.underline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		final UserCourseVodDetailBean vodBean = getGroup(groupPosition);

		//set style
		holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
		holder.tv_title.setText(vodBean.name);

		holder.tv_subtitle.setTextColor(Style.gray2);
		holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));

		holder.tv_cache.setTextColor(Style.themeA1);
		holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));

		holder.underline.setBackgroundColor(Style.gray4);

		if(vodBean.type == 1){//小节课程
			// The label reads 已缓存 only when checkVideoCache returns 2 for this folder, and is
			// cleared otherwise. The click listener later receives this text.
			int cachestate = CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder));
			if (cachestate == 2) {
				holder.tv_cache.setText("已缓存");
			}else {
				holder.tv_cache.setText("");
			}

			holder.iv_dot2.setVisibility(View.VISIBLE);
			holder.ll_dot.setVisibility(View.INVISIBLE);

			// Zero progress shows text1; otherwise the text is ":" + text2 + progress + "%". With
			// progress 40, the subtitle is time, two spaces, ":", text2, then "40%".
			String text = vodBean.process == 0 ?  text1 : ":" + text2 + vodBean.process + "%";

			holder.tv_subtitle.setText(vodBean.time+ "  "+ text);


			holder.fl_exercise.setVisibility(View.VISIBLE);

			// Small filled dot in the theme color, built from 3 dp converted to pixels.
			Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
			holder.iv_dot2.setImageDrawable(drawable);

			holder.underline.setVisibility(View.VISIBLE);

			holder.donut_process.setProgress(vodBean.process);
			holder.donut_process.setFinishedStrokeColor(Style.themeA1);

			final ViewHolder finalHolder1 = holder;
			// The icon loads asynchronously and, once ready, is tinted gray2 for a bean already
			// marked btnPlayIsUsed and themeA1 otherwise. Glide cancels an earlier request on the
			// same ImageView when into() runs again, so a recycled row is not tinted for its
			// previous bean.
			Glide.with(SkbApp.getmContext()).asBitmap().load(iconUrl).into(new BitmapImageViewTarget(finalHolder1.iv_doexercise) {
				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					Drawable drawable = DrawableUtil.bitmap2drawable(resource);
					Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, vodBean.btnPlayIsUsed ?  Style.gray2 : Style.themeA1);
					finalHolder1.iv_doexercise.setImageDrawable(tint_drawable);
				}
			});
			// A bean marked btnPlayIsUsed gets a disabled play area, so its click listener does
			// not fire, and its title is drawn in the theme color.
			holder.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);
			//点击过使用中
			if(vodBean.btnPlayIsUsed){

			holder.tv_title.setTextColor(Style.themeA1);

		}else{
			holder.tv_title.setTextColor(Style.gray1);
		}


			// The listener field is read at click time, so a listener set after binding still gets
			// the tap; with none set, the tap does nothing.
			final ViewHolder finalHolder2 = holder;
			holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (playBtnListener != null)
						playBtnListener.groupClick(groupPosition,finalHolder2.tv_cache.getText().toString());
				}
			});

		}else {
			// Header groups hide the lesson dot, the cache text and the play area, and show
			// number_text as the subtitle instead of time and progress.
			holder.iv_dot2.setVisibility(View.INVISIBLE);
			holder.ll_dot.setVisibility(View.VISIBLE);
			holder.tv_cache.setText("");

			holder.tv_title.setTextColor(Style.gray1);

			holder.tv_subtitle.setText(vodBean.number_text);

			holder.fl_exercise.setVisibility(View.INVISIBLE);



			//dot icon
			if (isExpanded){
				// Expanded headers show round_sub with a theme-colored bottom line and no
				// underline. Collapsed headers show round_add, hide the bottom line and show the
				// underline.
				Drawable roundSubDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
				Drawable tint_drawable = DrawableUtil.tintDrawable(roundSubDrawable, Style.themeA1);
				holder.iv_dot.setImageDrawable(tint_drawable);

				holder.bottom_line.setBackgroundColor(Style.themeA1);
				holder.bottom_line.setVisibility(View.VISIBLE);

				holder.underline.setVisibility(View.GONE);

			}else {
				Drawable roundAddDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
				Drawable tint_drawable = DrawableUtil.tintDrawable(roundAddDrawable, Style.themeA1);
				holder.iv_dot.setImageDrawable(tint_drawable);

				holder.bottom_line.setVisibility(View.INVISIBLE);

				holder.underline.setVisibility(View.VISIBLE);
			}

		}



		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_vod_lv1, null);
			holder = new ChildViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);

			holder.tv_cache = (TextView) convertView.findViewById(R.id.tv_cache);

			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.top_line = convertView.findViewById(R.id.top_line);
			holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
			holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
			holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
			holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
			holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);

			holder.underline = convertView.findViewById(R.id.underline);

			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}

		// getChild can return null for a group without a child list, but the list view asks only
		// for children below getChildrenCount, which is zero in that case.
		final UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition, childPosition);
		holder.tv_title.setText(childBean.name);
		holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));

		holder.ll_container.setBackgroundColor(Style.gray6);

		Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
		holder.iv_dot.setImageDrawable(drawable);

		holder.top_line.setBackgroundColor(Style.themeA1);

		// Same progress text rule as lesson groups: text1 at zero, otherwise ":" + text2 +
		// progress + "%".
		String text = childBean.process == 0 ? text1 : ":" + text2 + childBean.process + "%";

		holder.tv_subtitle.setText(childBean.time+ "  "+ text);
		holder.tv_subtitle.setTextColor(Style.gray2);
		holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));

		holder.underline.setBackgroundColor(Style.gray4);


		holder.tv_cache.setTextColor(Style.themeA1);
		holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
		// Child rows always show cache state and progress, labelled only when checkVideoCache
		// returns 2, as for lesson groups.
		int cachestate = CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder));
		if (cachestate == 2) {
			holder.tv_cache.setText("已缓存");
		}else {
			holder.tv_cache.setText("");
		}

		holder.donut_process.setProgress(childBean.process);
		holder.donut_process.setFinishedStrokeColor(Style.themeA1);


		final ChildViewHolder finalHolder = holder;
		Glide.with(SkbApp.getmContext()).asBitmap().load(iconUrl).into(new BitmapImageViewTarget(finalHolder.iv_doexercise) {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				Drawable drawable = DrawableUtil.bitmap2drawable(resource);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, childBean.btnPlayIsUsed ?  Style.gray2 : Style.themeA1);
				finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
			}
		});
		if (isLastChild){//最后一个
			// The last child hides its connecting bottom line and underline. Other children redraw
			// the bottom line in the theme color, since a recycled view may have come from a last
			// child.
			holder.bottom_line.setVisibility(View.INVISIBLE);
			holder.underline.setVisibility(View.INVISIBLE);
		}else {
			holder.bottom_line.setVisibility(View.VISIBLE);
			holder.bottom_line.setBackgroundColor(Style.themeA1);
			holder.underline.setVisibility(View.VISIBLE);
		}
		// As with lesson groups, a used item's play area is disabled and its title takes the theme
		// color.
		holder.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);
		//点击过使用中
		if(childBean.btnPlayIsUsed){

			holder.tv_title.setTextColor(Style.themeA1);

		}else{
			holder.tv_title.setTextColor(Style.gray1);
		}

		final ChildViewHolder finalHolder1 = holder;
		// Reports both positions and the current cache label text when a listener is set.
		holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playBtnListener != null)
					playBtnListener.childClick(groupPosition, childPosition,finalHolder1.tv_cache.getText().toString());
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so the list view can deliver child clicks for them.
		return true;
	}


	/**
	 * Swaps in a new list, which may be null, and triggers a redraw of every row.
	 */
	public void setNewData(List<UserCourseVodDetailBean> newData){
		list = newData;
		notifyDataSetChanged();
	}

    /**
     * Caches the subviews of an item_vod_lv0 row in its tag, so rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        ImageView iv_dot;
        ImageView iv_doexercise;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        DonutProgress donut_process;
		FrameLayout fl_exercise;
		View underline;
    }

	/**
	 * Same caching for item_vod_lv1 child rows; ll_container holds the view with id fl_container.
	 */
	static class ChildViewHolder {
		TextView tv_title;
		TextView tv_subtitle;

		TextView tv_cache;

		View bottom_line;
		View top_line;
		LinearLayout ll_container;
		ImageView iv_dot;
		ImageView iv_doexercise;
		DonutProgress donut_process;
		FrameLayout fl_exercise;
		View underline;
	}

	/**
	 * Null until setPlayBtnListener is called; taps are ignored while it is null.
	 */
	private PlayBtnListener playBtnListener;

	/**
	 * Callbacks for taps on an enabled play area: groupClick for lesson groups, childClick for
	 * children. Each receives the cache label text, which is 已缓存 or empty.
	 */
	public interface PlayBtnListener {
		abstract void groupClick(int groupPosition,String txt);
		abstract void childClick(int groupPosition, int childPosition,String txt);
	}

	public void setPlayBtnListener(PlayBtnListener listener) {
		this.playBtnListener = listener;
	}

}
