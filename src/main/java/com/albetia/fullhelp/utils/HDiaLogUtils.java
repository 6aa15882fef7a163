/*
 * Builds two kinds of styled dialogs from fluent builders that store every setting in a params
 * object and read it only when a create method runs. Builder collects the title, message, button
 * texts, colours, listeners and the outside-touch flag, and createOptionDialog inflates a tip
 * layout, sizes it and applies only the settings that were given. BuilderOper collects a source
 * type with its items, text styling, divider colour and margin. Its createOperDialog turns the
 * items into index-numbered select models for a list adapter and forwards item clicks with the
 * dialog and position. Neither create method shows the dialog, so the caller must call show on the
 * result.
 */
package com.albetia.fullhelp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.adapter.HHBaseTextAdapter;
import com.albetia.fullhelp.imp.HHBaseTextImp;
import com.albetia.fullhelp.imp.HHDialogOperListener;
import com.albetia.fullhelp.model.HHBaseSelectModel;
import com.albetia.fullhelp.model.HHDialogOperParams;
import com.albetia.fullhelp.model.HHDialogParams;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe Dialog的创建类
 * */
public class HDiaLogUtils {
	/**
	 * @describe 简单的DIalog创建类
	 * */
	public static class Builder {
		private final Context mContext;
		/**
		 * Every setter writes here and returns this so calls can be chained; the values are
		 * applied only inside createOptionDialog, and the click handlers read the listeners from
		 * it again at click time.
		 */
		final HHDialogParams param;
		/**
		 * Boxed so that null means never set, in which case the theme's default outside-touch
		 * behaviour is left untouched.
		 */
		private Boolean mCanceledOnTouchOutside;

		public Builder(Context mContext) {
			this.mContext = mContext;
			param = new HHDialogParams();
		}

		public static Builder getNewInstance(Context mContext) {
			return new Builder(mContext);
		}
		/**
		 * @describe 设置是否显示标题
		 * */
		public Builder isShowTitle(boolean isShowTitle) {
			this.param.setShowTitle(isShowTitle);
			return this;
		}
		/**
		 * @describe 设置是否显示全部按钮，否则只显示右侧按钮
		 * */
		public Builder isShowAllBotton(boolean isShowAllBotton) {
			this.param.setShowAll(isShowAllBotton);
			return this;
		}
		/**
		 * @describe 设置标题内容
		 * */
		public Builder setTitle(String title) {
			this.param.setTitle(title);
			return this;
		}
		/**
		 * @describe 设置默认的主要展示内容
		 * */
		public Builder setMessage(String message) {
			this.param.setMessage(message);
			return this;
		}
		/**
		 * @describe 设置左侧按钮的文字内容
		 * */
		public Builder setLeftBottonText(String leftBottonText) {
			this.param.setLeftMsg(leftBottonText);
			return this;
		}
		
		/**
		 * @describe 设置左侧按钮的文字内容的颜色
		 * */
		public Builder setLeftBottonTextColor(
				int leftBottonTextColor) {
			this.param.setLeftColor(leftBottonTextColor);
			return this;
		}
		
		/**
		 * @describe 设置右侧按钮的文字内容
		 * */
		public Builder setRightBottonText(String rightBottonText) {
			this.param.setRightMsg(rightBottonText);
			return this;
		}
		
		/**
		 * @describe 设置右侧按钮的文字内容的颜色
		 * */
		public Builder setRightBottonTextColor(
				int rightBottonTextColor) {
			this.param.setRightColor(rightBottonTextColor);
			return this;
		}
		
		/**
		 * 设置点击边缘是否消失
		 */
		public Builder setCanceledOnTouchOutside(boolean cancel) {
			this.param.setCanCancel(cancel);
			// Stored twice because createOptionDialog applies this field, not the value kept in
			// the params.
			this.mCanceledOnTouchOutside = cancel;
			return this;
		}

		/**
		 * @describe 设置左侧按钮的点击监听事件
		 * */
		public Builder setNegativeListener(
				HHDialogListener negativeListener) {
			this.param.setNegativeListener(negativeListener);
			return this;
		}
		/**
		 * @describe 设置右侧按钮的点击监听事件
		 * */
		public Builder setPositiveListener(
				HHDialogListener positiveListener) {
			this.param.setPositiveListener(positiveListener);
			return this;
		}

		/**
		 * 创建提示的选择Dialog
		 */
		public Dialog createOptionDialog() {
			// instantiate the dialog with the custom Theme
			final Dialog dialog = new Dialog(mContext, R.style.hh_dialog);
			// The override is applied only if setCanceledOnTouchOutside was called.
			if (mCanceledOnTouchOutside != null) {
				dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
			}
			View layout = View.inflate(mContext,
					R.layout.hh_dialog_base_tip, null);
			
			TextView tv_dialog_title = (TextView) HHViewHelper.getViewByID(layout, R.id.hh_tv_dialog_title);
			TextView tv_dialog_msg = (TextView) HHViewHelper.getViewByID(layout, R.id.hh_tv_dialog_msg);
			final TextView tv_dialog_cancel = (TextView) HHViewHelper.getViewByID(layout, R.id.hh_tv_dialog_cancel);
			final TextView tv_dialog_sure = (TextView) HHViewHelper.getViewByID(layout, R.id.hh_tv_dialog_sure);
			View view_line = (View) HHViewHelper.getViewByID(layout, R.id.hh_view);
			
			dialog.setContentView(layout);
			
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Total horizontal inset of 30dp; e.g. a 1080px-wide screen at density 3 gives 1080 -
			// 90 = 990px.
			lp.width = HHScreenUtils.getScreenWidth(mContext)-HHDensityUtils.dip2px(mContext, 30);//设置Dialog宽度
			
			dialog.getWindow().setAttributes(lp);
			
			// Visibility depends only on the flag; when the title text is empty the layout's own
			// text is kept.
			tv_dialog_title.setVisibility(param.isShowTitle()?View.VISIBLE:View.GONE);
			if(!TextUtils.isEmpty(param.getTitle())){
				tv_dialog_title.setText(param.getTitle());
			}
			if (!TextUtils.isEmpty(param.getMessage())){
				tv_dialog_msg.setText(param.getMessage());
			}
			if(!TextUtils.isEmpty(param.getRightMsg())){
				tv_dialog_sure.setText(param.getRightMsg());
			}
			// The colour is a colour resource id resolved as a state list, not an ARGB value; 0
			// means unset and keeps the layout's colour.
			if(param.getRightColor()>0){
				tv_dialog_sure.setTextColor(ContextCompat.getColorStateList(mContext,param.getRightColor()));
			}
			if(!TextUtils.isEmpty(param.getLeftMsg())){
				tv_dialog_cancel.setText(param.getLeftMsg());
			}
			if(param.getLeftColor()>0){
				tv_dialog_cancel.setTextColor(ContextCompat.getColorStateList(mContext,param.getLeftColor()));
			}
			// Single-button mode hides the cancel button and its divider and gives the remaining
			// button its own click background.
			if(!param.isShowAll()){
				view_line.setVisibility(View.GONE);
				tv_dialog_cancel.setVisibility(View.GONE);
				tv_dialog_sure.setBackgroundResource(R.drawable.hh_selector_dialog_click);
			}
			// With no listener the button gets no click handler, so a tap does nothing; the
			// listener receives the dialog and must dismiss it itself.
			if(param.getNegativeListener()!=null){
				tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						param.getNegativeListener().onClick(dialog,tv_dialog_cancel);
					}
				});
			}
			
			if(param.getPositiveListener()!=null){
				tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						param.getPositiveListener().onClick(dialog,tv_dialog_sure);
					}
				});
			}
			// Returned unshown; the caller decides when to show it.
			return dialog;
		}

	}
	/**
	 * @describe Dialog的创建类
	 * */


	public static class BuilderOper {
		private final Context mContext;
		/**
		 * The items come from exactly one of three sources, chosen by the source type at creation
		 * time.
		 */
		final HHDialogOperParams param;

		public BuilderOper(Context mContext) {
			this.mContext = mContext;
			param = new HHDialogOperParams();
		}
		
		/**
		 * 0 reads the string-array resource set by setResID, 1 the array from setResArray, 2 the
		 * list from setResList; any other value gives an empty list.
		 */
		public BuilderOper setSourcesType(int  stype){
			param.setSourcesType(stype);
			return this;
		}
		public BuilderOper setResID(int  resID){
			param.setResId(resID);
			return this;
		}
		public BuilderOper setResArray(String[]  resArray){
			param.setResArray(resArray);
			return this;
		}
		public BuilderOper setResList(List<String>  resList){
			param.setResList(resList);
			return this;
		}
		/**
		 * Text colour, position, size and padding are not applied here but handed, with the whole
		 * params object, to the adapter.
		 */
		public BuilderOper setTextColor(int  textColor){
			param.setTextColor(textColor);
			return this;
		}
		public BuilderOper setTextPosition(int  textPosition){
			param.setTextPosition(textPosition);
			return this;
		}
		public BuilderOper setTextSize(int  textSize){
			param.setTextSize(textSize);
			return this;
		}
		public BuilderOper setDpPadding(int  dpPadding){
			param.setDpPadding(dpPadding);
			return this;
		}
		public BuilderOper setDpMargin(int  dpMargin){
			param.setDpMargin(dpMargin);
			return this;
		}
		public BuilderOper setDividerColor(int  dividerColor){
			param.setDividerColor(dividerColor);
			return this;
		}

		public BuilderOper setItemClickListener(
				HHDialogOperListener  listener) {
			param.setItemClickListener(listener);
			return this;
		}


		public static BuilderOper getNewInstance(Context mContext) {
			return new BuilderOper(mContext);
		}



		/**
		 * 创建Dialog
		 */
		public Dialog createOperDialog() {
			// instantiate the dialog with the custom Theme
			final Dialog dialog = new Dialog(mContext, R.style.hh_dialog);
			View layout = View.inflate(mContext,
					R.layout.hh_dialog_base_oper, null);
			ListView listview = (ListView) HHViewHelper.getViewByID(layout, R.id.listview);

			// 0 means no divider colour was set, so the gray_light colour is used; any other value
			// is treated as a colour resource id.
			if(param.getDividerColor()==0){
				listview.setDivider(new ColorDrawable(ContextCompat.getColor(mContext,R.color.gray_light)));
			}else{
				listview.setDivider(new ColorDrawable(ContextCompat.getColor(mContext,param.getDividerColor())));
			}
			// The divider height is fixed at 1dp whatever colour is chosen.
			listview.setDividerHeight(HHDensityUtils.dip2px(mContext, 1));

			List<String> tempList=new ArrayList<>();
			// 根据数据来源类型取出条目：0为资源数组，1为字符串数组，2为字符串列表
			switch (param.getSourcesType()) {
				case 0:
                    tempList=Arrays.asList(mContext.getResources().getStringArray(param.getResId()));
					break;
				case 1:
					// Requires a non-null array for source type 1; a null array makes
					// Arrays.asList throw.
					tempList=Arrays.asList(param.getResArray());
					break;
				case 2:
					// Copies the caller's list, so later changes to it do not reach the dialog; a
					// null list makes addAll throw.
					tempList.addAll(param.getResList());
					break;
				default:
					break;
			}
            List<HHBaseTextImp> list = new ArrayList<HHBaseTextImp>();
            for (int i = 0; i < tempList.size(); i++) {
                HHBaseSelectModel model=new HHBaseSelectModel();
                // The id is the item's index as text, e.g. the third item gets id "2".
                model.setSelect_id(i+"");
                model.setSelect_name(tempList.get(i));
                list.add(model);
            }
			listview.setAdapter(new HHBaseTextAdapter(mContext,list,param));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The listener is looked up at click time; without one clicks are ignored, and
					// the dialog is never dismissed here.
					if(param.getItemClickListener()!=null){
						param.getItemClickListener().onClick(dialog,position);
					}
				}
			});
			dialog.setContentView(layout);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Width is the screen width minus the margin on both sides; e.g. a margin of 20dp at
			// density 2 on a 720px screen gives 720 - 80 = 640px, and a margin of 0 gives full
			// width.
			lp.width = HHScreenUtils.getScreenWidth(mContext)-HHDensityUtils.dip2px(mContext, param.getDpMargin()*2);//设置Dialog宽度
			
			dialog.getWindow().setAttributes(lp);
			return dialog;
		}
	}
}
