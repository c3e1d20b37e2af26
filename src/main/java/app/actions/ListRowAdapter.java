/*
 * Renders list rows for many different screens through one SimpleAdapter subclass. Each
 * constructor fixes a row layout and a numeric viewType for one host activity. getView switches on
 * that code, casts the stored host back to its concrete activity, and fills the row from that
 * activity's own list of HashMap rows or its view model, not through SimpleAdapter's from/to
 * binding. The row count still comes from the itemData list given to the superclass, so the host
 * list read in getView must hold at least as many entries. Interactive rows get fresh listeners on
 * each bind, and these carry this adapter and the row position back to the host.
 */
package app.actions;

import app.udb.listeners.UDBFoldToggleListener;
import app.udb.listeners.ListRowCheckedChangeListener;
import answersheet.ActionClickListener;
import app.click.DispatchClickListener;
import app.data.property.ThemeColorItem;
import app.util3.ViewUtilsBase;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.CNSystemPermissionsActivity;
import com.quasavo.mtestm.activity.ChooseExamActivity;
import com.quasavo.mtestm.activity.ChooseExamCategoryActivity;
import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.LocalExamItemClickListener;
import com.quasavo.mtestm.activity.ExamsPromotionActivity;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.LocalExamBSelectActivity;
import com.quasavo.mtestm.activity.MultiSelectItemActivity;
import com.quasavo.mtestm.activity.bundle.SelectPriceTierActivity;
import com.quasavo.mtestm.activity.editexam.EditExamDraftsActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.activity.useric.UserICBasicActivity;
import com.quasavo.mtestm.activity.useric.UserICDeviceActivity;
import com.quasavo.mtestm.activity.useric.UserICMainActivity;
import com.quasavo.mtestm.activity.useric.UserICUseProcessActivity;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.viewmodel.ChooseFolderViewModel;
import com.quasavo.mtestm.viewmodel.ExamsPromotionViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

	public final class ListRowAdapter extends SimpleAdapter {
		
		/**
		 * Activity that owns the data being shown. getView casts it to the concrete class that
		 * matches viewType, so each constructor must pair the right host with the right code.
		 */
		public final BaseActivity host;
		/**
		 * Row kind, chosen at construction and never changed afterwards. Codes 0 to 15 select a
		 * case in getView; 16, and any value without its own case, falls to the default branch.
		 */
		public final int viewType;

		/**
		 * Like every typed constructor below, this one ties a host class to one layout and one
		 * viewType code. The layout id given to super is the same one getView inflates for that
		 * code when no recycled view is available.
		 */
		public ListRowAdapter(MultiSelectItemActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_multi_select, from, to);
			
			viewType = 16;
			host = context;
		}

		public ListRowAdapter(EditExamDraftsActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_exam_drafts, from, to);
			
			viewType = 1;
			host = context;
		}

		public ListRowAdapter(ChooseExamActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_choose_exam_0, from, to);
			
			viewType = 10;
			host = context;
		}

		public ListRowAdapter(UserICDeviceActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.use_device_item, from, to);
			
			viewType = 6;
			host = context;
		}

		public ListRowAdapter(UserICBasicActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.basic_info_item, from, to);
			
			viewType = 5;
			host = context;
		}

		public ListRowAdapter(UserICMainActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.item_statement, from, to);
			
			viewType = 7;
			host = context;
		}

		public ListRowAdapter(UDBMSelectCategoryActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_udb_select_category, from, to);
			
			viewType = 4;
			host = context;
		}

		public ListRowAdapter(CNSystemPermissionsActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_properties_0, from, to);
			
			viewType = 9;
			host = context;
		}

		public ListRowAdapter(UserICUseProcessActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.use_process_item, from, to);
			
			viewType = 8;
			host = context;
		}

		public ListRowAdapter(ChooseFolderActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_choose_exam_1, from, to);
			
			viewType = 12;
			host = context;
		}

		public ListRowAdapter(ExamsPromotionActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_exams_promotion, from, to);
			
			viewType = 13;
			host = context;
		}

		public ListRowAdapter(LocalExamBSelectActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_localexam_bselect, from, to);
			
			viewType = 15;
			host = context;
		}

		public ListRowAdapter(LocalExamActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_local_exam, from, to);
			
			viewType = 14;
			host = context;
		}

		// Shared category-style layout; viewType picks the host (0, 2 or 11)
		public ListRowAdapter(BaseActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to, int viewType) {
			// The layout is fixed to cell_choose_category because all three codes inflate it. A
			// code outside 0, 2 and 11 sends getView to a branch whose cast throws
			// ClassCastException unless the host is of the class that branch expects.
			super(baseContext, itemData, R.layout.cell_choose_category, from, to);
			
			this.viewType = viewType;
			host = context;
		}

		public ListRowAdapter(UDBHomeActivity context, Context baseContext, ArrayList<HashMap<String, Object>> itemData, String[] from, int[] to) {
			super(baseContext, itemData, R.layout.cell_udb_home, from, to);
			
			viewType = 3;
			host = context;
		}

		/**
		 * Replaces SimpleAdapter's binding completely: super.getView is not called, so the from/to
		 * arrays have no effect on the row. A recycled view is reused as it is, so each branch
		 * resets visibility, icons and listeners in both directions rather than only setting the
		 * non-default state.
		 */
		@Override
		public View getView(int position, View view, ViewGroup root) {
			View v = view;
			TextView _t1;

			switch (viewType) {
			case 0:
			{
				SelectPriceTierActivity context = (SelectPriceTierActivity) host;
				
				// Inflation with a null parent happens only when the list offers no recycled view.
				// A recycled view already has this layout, because an adapter instance keeps a
				// single viewType and inflates only one layout.
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_choose_category, null);
				}

				ImageView _v;
				_v = v.findViewById(R.id.imgSelect);
				
				TextView titleView = v.findViewById(R.id.labelItemTitle);
				// Rows are read from the host's items list by position, not from the itemData
				// given to the constructor.
				titleView.setText((String) ((HashMap) context.items.get(position)).get("title"));

				// The value must be a non-null Boolean.
				if ((Boolean) ((HashMap) context.items.get(position)).get("selected") == true) {
					_v.setVisibility(View.VISIBLE);
					_v.setImageResource(R.drawable.ic_check_0);
				} else
					_v.setVisibility(View.INVISIBLE);

				break;
			}
			case 1:
			{
				EditExamDraftsActivity context = (EditExamDraftsActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_exam_drafts, null);
				}
				
				_t1 = v.findViewById(R.id.labelExamTitle);
				_t1.setText((String) ((HashMap) context.drafts.get(position)).get("title"));
				
				_t1 = v.findViewById(R.id.labelDate);
				_t1.setText((String) ((HashMap) context.drafts.get(position)).get("date"));
				
				_t1 = v.findViewById(R.id.btnEdit);
				_t1.setText((String) ((HashMap) context.drafts.get(position)).get("new"));

				break;
			}
			case 2:
			{
				UDBChooseCategoryActivity context = (UDBChooseCategoryActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_choose_category, null);
				}

				ImageView _v;
				_v = v.findViewById(R.id.imgSelect);
				
				TextView titleView = v.findViewById(R.id.labelItemTitle);
				titleView.setText((String) ((HashMap) context.categories.get(position)).get("title"));

				// A row with sub-categories always shows the view arrow, and its selected flag is
				// never read, so such a row may omit that key. Only leaf rows show the check mark.
				// Both keys are unboxed, so they must hold non-null Booleans wherever they are
				// read.
				if ((Boolean) ((HashMap) context.categories.get(position)).get("hassub") == true) {
					_v.setVisibility(View.VISIBLE);
					_v.setImageResource(R.drawable.ic_view_0);
				} else {
					if ((Boolean) ((HashMap) context.categories.get(position)).get("selected") == true) {
						_v.setVisibility(View.VISIBLE);
						_v.setImageResource(R.drawable.ic_check_0);
					} else
						_v.setVisibility(View.INVISIBLE);
				}

				break;
			}
			case 3:
			{
				UDBHomeActivity context = (UDBHomeActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_udb_home, null);
				}

				int _i;
				TextView countView = v.findViewById(R.id.labelDetail);
				Button btnFold = v.findViewById(R.id.viewFold);
				ImageView imgView = v.findViewById(R.id.imgIcon);
				{
					// level is the nesting depth and must be a non-null Integer; it drives the
					// title indent below.
					int level = (Integer) ((HashMap) context.dataList.get(position)).get("level");

					TextView titleView = v.findViewById(R.id.labelTitle);
					titleView.setText((String) ((HashMap) context.dataList.get(position)).get("title"));
					
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
					// The indent grows linearly with depth: level 0 gets dpToPx(25), and level 2
					// gets dpToPx(25) plus twice dpToPx(15). The LayoutParams cast requires the
					// title's parent in cell_udb_home to be a RelativeLayout.
					params.leftMargin = ViewUtilsBase.dpToPx(25.0) + ViewUtilsBase.dpToPx(15.0) * level;
					titleView.setLayoutParams(params);

					int total = (Integer) ((HashMap) context.dataList.get(position)).get("total_count");
					int count = (Integer) ((HashMap) context.dataList.get(position)).get("filtered_count");;
					
					UDBHomeViewModel viewModel = (UDBHomeViewModel) context.getViewModel();
					// levelFilter sets both the text format and the highlight colour below. A
					// value of 0 shows only the filtered count; any other value shows filtered
					// over total.
					int filter = viewModel.levelFilter;
					
					int color1 = context.getAttrColor(R.attr.accentColor, BaseApplication.sContext.getColor(R.color.accentColor));
					int color2 = context.getAttrColor(R.attr.colorGreen, BaseApplication.sContext.getColor(R.color.colorGreen));

					// Filter 3 swaps the highlight colour from green to blue; any other value
					// keeps green.
					if (filter == 3)
						color2 = context.getAttrColor(R.attr.colorBlue, BaseApplication.sContext.getColor(R.color.colorBlue));

					String str1;
					String str2;
					// str2 is always the bare filtered count, and it is used only to find where
					// that number sits inside str1.
					if (filter == 0) {
						str1 = String.format(context.getString(R.string.fmt_item_count), count);
						str2 = String.format("%d", count);
					} else {
						str1 = String.format("%d/%d", count, total);
						str2 = String.format("%d", count);
					}

					SpannableString span = new SpannableString(str1);
					// The whole label starts at 17 in the accent colour. The true argument makes
					// the size density-independent.
					span.setSpan(new AbsoluteSizeSpan(17, true), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// With a count of 0 nothing is highlighted. Example with filter 1, count 3 and
					// total 13: str1 is "3/13" and str2 is "3", so indexOf gives 0 and end is 1.
					// Only the leading 3 gets the 19 size and the highlight colour, layered over
					// the whole-string spans. indexOf returns the first match, and the -1 test
					// covers an str1 that does not contain str2.
					if (count > 0) {
						_i = str1.indexOf(str2);
						int end = _i + str2.length();
						if (_i != -1) {
							span.setSpan(new AbsoluteSizeSpan(19, true), _i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							span.setSpan(new ForegroundColorSpan(color2), _i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					
					countView.setText(span);

					// hassub and folded are cast to primitive boolean, so both keys must be
					// present with Boolean values on every row, leaves included.
					boolean hasSub = (boolean) ((HashMap) context.dataList.get(position)).get("hassub");
					boolean folded = (boolean) ((HashMap) context.dataList.get(position)).get("folded");

					if (folded) {
						imgView.setImageResource(R.drawable.ic_fold_0);
					} else {
						imgView.setImageResource(R.drawable.ic_fold_1);
					}
					// Leaf rows hide both the fold icon and its button with GONE, but the listener
					// below is still attached to the hidden button.
					imgView.setVisibility(hasSub ? View.VISIBLE : View.GONE);
					btnFold.setVisibility(hasSub ? View.VISIBLE : View.GONE);
					// A new listener is built on each bind, so it carries this row's position and
					// folded flag and not those of the row the recycled view showed before. The
					// last argument 0 marks this list; the category-select list passes 1.
					btnFold.setOnClickListener(new UDBFoldToggleListener(this, position, folded, 0));
				}

				break;
			}
			case 4:
			{
				UDBMSelectCategoryActivity context = (UDBMSelectCategoryActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_udb_select_category, null);
				}

				CheckBox checkBox = v.findViewById(R.id.checkSelect);
				TextView countView = v.findViewById(R.id.labelDetail);
				Button btnFold = v.findViewById(R.id.viewFold);
				ImageView imgView = v.findViewById(R.id.imgIcon);
				
				{
					int level = (Integer) ((HashMap) context.categoryList.get(position)).get("level");

					TextView titleView = v.findViewById(R.id.labelTitle);
					titleView.setText((String) ((HashMap) context.categoryList.get(position)).get("title"));
					
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
					params.leftMargin = ViewUtilsBase.dpToPx(25.0) + ViewUtilsBase.dpToPx(15.0) * level;
					titleView.setLayoutParams(params);

					countView.setText((String) ((HashMap) context.categoryList.get(position)).get("detail"));
					
					// The old listener is removed before setChecked. Otherwise, setting the state
					// on a recycled view would fire the listener that was built for its previous
					// position.
					checkBox.setOnCheckedChangeListener(null);
					checkBox.setChecked((boolean) ((HashMap) context.categoryList.get(position)).get("selected"));
					// The listener is attached again only after the state is set, so only later
					// changes reach it. Flag 0 marks this list; the default branch passes 1.
					checkBox.setOnCheckedChangeListener(new ListRowCheckedChangeListener(this, position, 0));

					boolean hasSub = (boolean) ((HashMap) context.categoryList.get(position)).get("hassub");
					boolean folded = (boolean) ((HashMap) context.categoryList.get(position)).get("folded");
					
					if (folded) {
						imgView.setImageResource(R.drawable.ic_fold_0);
					} else {
						imgView.setImageResource(R.drawable.ic_fold_1);
					}
					imgView.setVisibility(hasSub ? View.VISIBLE : View.GONE);
					btnFold.setVisibility(hasSub ? View.VISIBLE : View.GONE);
					// Same fold wiring as the UDB home rows, but tagged 1 for this list.
					btnFold.setOnClickListener(new UDBFoldToggleListener(this, position, folded, 1));
				}

				break;
			}
			case 5:
			{
				UserICBasicActivity context = (UserICBasicActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.basic_info_item, null);
				}

				TextView labelTitle = v.findViewById(R.id.labelTitle);
				TextView labelPurpose = v.findViewById(R.id.labelPurpose);
				TextView labelScenario = v.findViewById(R.id.labelScenario);
				TextView labelAmount = v.findViewById(R.id.labelAmount);
				View vCat = v.findViewById(R.id.viewCategory);
				TextView labelAction = v.findViewById(R.id.labelAction);
				TextView imgArrow = v.findViewById(R.id.imgArrow);
				// Rows are numbered from 1 by adding one to the zero-based position, and Locale.US
				// keeps the digits ASCII. Position 0 with title A renders as "1.A".
				labelTitle.setText(String.format(Locale.US, "%d.%s", 1 + position, (String) ((HashMap) context.items.get(position)).get("title")));
				labelPurpose.setText((String) ((HashMap) context.items.get(position)).get("purpose"));
				labelScenario.setText((String) ((HashMap) context.items.get(position)).get("scenario"));
				
				// collect_count must be a non-null Integer, because it is unboxed to int.
				int amount = (int) ((HashMap) context.items.get(position)).get("collect_count");
				labelAmount.setText("收集" + amount + "条");
				// Only rows with a positive count get the action text, the arrow and a click
				// handler built with action code 26 and this adapter. A count of 0 shows the slash
				// text and removes the arrow with GONE.
				if (amount > 0) {
					labelAction.setText("查看");
					imgArrow.setVisibility(View.VISIBLE);
					vCat.setOnClickListener(new ActionClickListener(26, this));
				} else {
					labelAction.setText("/");
					imgArrow.setVisibility(View.GONE);
				}

				break;
			}
			case 6:
			{
				UserICDeviceActivity context = (UserICDeviceActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.use_device_item, null);
				}

				TextView labelTitle = v.findViewById(R.id.labelTitle);
				TextView labelPurpose = v.findViewById(R.id.labelPurpose);
				TextView labelScenario = v.findViewById(R.id.labelScenario);
				TextView labelAmount = v.findViewById(R.id.labelAmount);
				TextView labelContent = v.findViewById(R.id.labelAction);
				labelTitle.setText(String.format(Locale.US, "%d.%s", 1 + position, (String) ((HashMap) context.items.get(position)).get("title")));
				labelPurpose.setText((String) ((HashMap) context.items.get(position)).get("purpose"));
				labelScenario.setText((String) ((HashMap) context.items.get(position)).get("scenario"));
				
				int amount = (int) ((HashMap) context.items.get(position)).get("collect_count");
				labelAmount.setText("收集" + amount + "条");
				// Unlike the basic-info rows, the action label here shows the row's content
				// string, and no click handler is set.
				labelContent.setText((String) ((HashMap) context.items.get(position)).get("content"));

				break;
			}
			case 7:
			{
				UserICMainActivity context = (UserICMainActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.item_statement, null);
				}

				TextView labelTitle = v.findViewById(R.id.labelTitle);
				TextView labelDetail = v.findViewById(R.id.labelDetail);
				// Plain two-text row with no interaction; title and detail must be Strings or null
				// for the casts to pass.
				labelTitle.setText((String) ((HashMap) context.items.get(position)).get("title"));
				labelDetail.setText((String) ((HashMap) context.items.get(position)).get("detail"));

				break;
			}
			case 8:
			{
				UserICUseProcessActivity context = (UserICUseProcessActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.use_process_item, null);
				}

				TextView labelTitle = v.findViewById(R.id.labelTitle);
				TextView labelPurpose = v.findViewById(R.id.labelPurpose);
				TextView labelScenario = v.findViewById(R.id.labelScenario);
				View vCat = v.findViewById(R.id.viewCategory);
				TextView labelAction = v.findViewById(R.id.labelAction);
				TextView imgArrow = v.findViewById(R.id.imgArrow);
				labelTitle.setText(String.format(Locale.US, "%d.%s", 1 + position, (String) ((HashMap) context.items.get(position)).get("title")));
				labelPurpose.setText((String) ((HashMap) context.items.get(position)).get("purpose"));
				labelScenario.setText((String) ((HashMap) context.items.get(position)).get("scenario"));
				labelAction.setText("查看");
				imgArrow.setVisibility(View.VISIBLE);
				// Every row here is clickable, so the action text and arrow are set
				// unconditionally. The dispatch listener carries the position and code 4.
				vCat.setOnClickListener(new DispatchClickListener(position, 4, this));

				break;
			}
			case 9:
			{
				CNSystemPermissionsActivity context = (CNSystemPermissionsActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_properties_0, null);
				}

				TextView labelTitle = v.findViewById(R.id.labelTitle);
				TextView labelDetail = v.findViewById(R.id.labelDetail);
				TextView btnCheck = v.findViewById(R.id.btnCheck);
				labelTitle.setText((String) ((HashMap) context.permissions.get(position)).get("title"));
				labelDetail.setText((String) ((HashMap) context.permissions.get(position)).get("detail"));
				
				// allowed is stored as a String, and only the exact text True counts as granted.
				// For example, "True" gets the accent colour, while "true" or any other text goes
				// to the settings branch. A missing value would throw on compareTo.
				if (((String) ((HashMap) context.permissions.get(position)).get("allowed")).compareTo("True") == 0) {
					btnCheck.setText("已允许");
					btnCheck.setTextColor(context.getAttrColor(R.attr.accentColor, BaseApplication.sContext.getColor(R.color.accentColor)));
				} else {
					btnCheck.setText("设置");
					btnCheck.setTextColor(context.getAttrColor(R.attr.colorMingBlue, BaseApplication.sContext.getColor(R.color.colorMingBlue)));
				}

				break;
			}
			case 10:
			{
				ChooseExamActivity context = (ChooseExamActivity) host;
				
				// is_folder is read before inflation, and it must be a non-null Boolean on every
				// row, files included.
				boolean b = (boolean) ((HashMap) context.items.get(position)).get("is_folder");

				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_choose_exam_0, null);
				}
				
				ImageView icon = v.findViewById(R.id.imgFileIcon);
				
				TextView labelTitle = v.findViewById(R.id.labelExamTitle);
				TextView labelDate = v.findViewById(R.id.labelDate);
				TextView labelStatus = v.findViewById(R.id.labelStatus);
				TextView labelAuthor = v.findViewById(R.id.labelAuthor);
				TextView labelCount = v.findViewById(R.id.labelCount);
				TextView labelFormat = v.findViewById(R.id.labelFormat);
				View view0 = v.findViewById(R.id.layout0);
				
				TextView buttonLeft = v.findViewById(R.id.bottomButtonLeft);
				TextView buttonRight = v.findViewById(R.id.bottomButtonRight);
				
				labelTitle.setText((String) ((HashMap) context.items.get(position)).get("title"));
				labelDate.setText((String) ((HashMap) context.items.get(position)).get("date"));
				
				// Folder rows hide author, count and status with INVISIBLE, which keeps their
				// space in the layout, and they use a bold title. File rows restore all three and
				// take their icon from the theme attribute cellIcon. Fake bold is set on the paint
				// in both branches because a recycled view keeps whatever value it had before.
				if (b) {
					icon.setImageResource(R.drawable.ic_folder_0);
					labelAuthor.setVisibility(View.INVISIBLE);
					labelCount.setVisibility(View.INVISIBLE);
					labelStatus.setVisibility(View.INVISIBLE);
					labelTitle.getPaint().setFakeBoldText(true);
				} else {
					icon.setImageResource(context.getAttrResourceId(R.attr.cellIcon));
					labelTitle.getPaint().setFakeBoldText(false);
					labelAuthor.setVisibility(View.VISIBLE);
					labelCount.setVisibility(View.VISIBLE);
					labelStatus.setVisibility(View.VISIBLE);
					labelAuthor.setText((String) ((HashMap) context.items.get(position)).get("author"));
					labelCount.setText((String) ((HashMap) context.items.get(position)).get("count"));
				}

				break;
			}
			case 11:
			{
				ChooseExamCategoryActivity context = (ChooseExamCategoryActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_choose_category, null);
				}

				ImageView imgSelect = v.findViewById(R.id.imgSelect);
				TextView labelTitle = v.findViewById(R.id.labelItemTitle);
				labelTitle.setText((String) ((HashMap) context.items.get(position)).get("title"));

				// Same arrow-or-check rule as the UDB category rows, but read from the host's
				// items list.
				if ((Boolean) ((HashMap) context.items.get(position)).get("hassub") == true) {
					imgSelect.setVisibility(View.VISIBLE);
					imgSelect.setImageResource(R.drawable.ic_view_0);
				} else {
					if ((Boolean) ((HashMap) context.items.get(position)).get("selected") == true) {
						imgSelect.setVisibility(View.VISIBLE);
						imgSelect.setImageResource(R.drawable.ic_check_0);
					} else
						imgSelect.setVisibility(View.INVISIBLE);
				}
				
				break;
			}
			case 12:
			{
				ChooseFolderActivity context = (ChooseFolderActivity) host;
				
				boolean b = (boolean) ((HashMap) context.items.get(position)).get("is_folder");

				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_choose_exam_1, null);
				}
				
				ImageView icon = v.findViewById(R.id.imgFileIcon);
				
				TextView labelTitle = v.findViewById(R.id.labelExamTitle);
				TextView labelDate = v.findViewById(R.id.labelDate);
				TextView labelStatus = v.findViewById(R.id.labelStatus);
				TextView labelAuthor = v.findViewById(R.id.labelAuthor);
				TextView labelCount = v.findViewById(R.id.labelCount);
				
				labelTitle.setText((String) ((HashMap) context.items.get(position)).get("title"));
				labelDate.setText((String) ((HashMap) context.items.get(position)).get("date"));
				
				if (b) {
					icon.setImageResource(R.drawable.ic_folder_0);
					labelAuthor.setVisibility(View.INVISIBLE);
					labelCount.setVisibility(View.INVISIBLE);
					labelStatus.setVisibility(View.INVISIBLE);
				} else {
					icon.setImageResource(context.getAttrResourceId(R.attr.cellIcon));
					labelAuthor.setVisibility(View.VISIBLE);
					labelCount.setVisibility(View.VISIBLE);
					labelStatus.setVisibility(View.VISIBLE);
					labelAuthor.setText((String) ((HashMap) context.items.get(position)).get("author"));
					labelCount.setText((String) ((HashMap) context.items.get(position)).get("count"));

					// status must be a non-null Integer on file rows only, since folder rows never
					// read it. Status 2 puts the lock icon on the status label, and any other
					// value hides the label.
					int status = (int) ((HashMap) context.items.get(position)).get("status");
					
					if (status == 2) {
						labelStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_0, 0, 0, 0);
					} else {
						labelStatus.setVisibility(View.INVISIBLE);
					}
				}
				
				// The row matching the view model's selectedIndex gets the selected background and
				// enables the host's confirm button. This branch only enables the button, so other
				// rows just reset their background.
				if (position == ((ChooseFolderViewModel) context.getViewModel()).selectedIndex) {
					v.setBackgroundColor(context.getAttrColor(R.attr.listSelectedColor, BaseApplication.sContext.getColor(R.color.listSelectedColor)));
					context.confirmButton.setEnabled(true);
				} else
					v.setBackgroundColor(context.getAttrColor(R.attr.listNormalColor, BaseApplication.sContext.getColor(R.color.listNormalColor)));

				break;
			}
			case 13:
			{
				ExamsPromotionActivity context = (ExamsPromotionActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_exams_promotion, null);
				}
				
				TextView labelTitle = v.findViewById(R.id.labelExamTitle);
				TextView labelAuthor = v.findViewById(R.id.labelAuthor);
				TextView labelDesc = v.findViewById(R.id.labelDesc);
				TextView labelCount = v.findViewById(R.id.labelCount);
				View viewColor = v.findViewById(R.id.viewColor);
				
				labelTitle.setText((String) ((HashMap) context.promoItems.get(position)).get("title"));
				labelAuthor.setText((String) ((HashMap) context.promoItems.get(position)).get("author"));
				labelDesc.setText((String) ((HashMap) context.promoItems.get(position)).get("desc"));
				// count must be an Integer. It is formatted into the item-count resource string
				// with Locale.US, so its digits do not depend on the device locale.
				labelCount.setText(String.format(Locale.US, context.getString(R.string.fmt_item_count), (Integer) ((HashMap) context.promoItems.get(position)).get("count")));
				
				// Text colours come from the view model rather than the theme, so every row in the
				// list uses the same two colours.
				ExamsPromotionViewModel viewModel = (ExamsPromotionViewModel) context.getViewModel();
				
				labelTitle.setTextColor(viewModel.getTextColor());
				labelAuthor.setTextColor(viewModel.getAccentColor());
				labelDesc.setTextColor(viewModel.getAccentColor());
				labelCount.setTextColor(viewModel.getTextColor());

				// Theme color as hex without '#', else the default background
				ThemeColorItem theme = viewModel.promotion;
				// For example, a colorHex of FF8800 becomes #FF8800 before parsing.
				// Color.parseColor throws IllegalArgumentException on text it cannot read.
				viewColor.setBackgroundColor(theme != null && !android.text.TextUtils.isEmpty(theme.colorHex)
						? Color.parseColor("#" + viewModel.promotion.colorHex)
						: BaseApplication.sContext.getColor(R.color.colorPromotion));
				break;
			}
			case 14:
			{
				LocalExamActivity context = (LocalExamActivity) host;
				
				// is_folder is unboxed before inflation, so every row, file or folder, must carry
				// it.
				boolean b = (boolean) ((HashMap) context.items.get(position)).get("is_folder");

				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_local_exam, null);
				}
				
				ImageView icon = v.findViewById(R.id.imgFileIcon);
				
				TextView labelTitle = v.findViewById(R.id.labelExamTitle);
				TextView labelDate = v.findViewById(R.id.labelDate);
				TextView labelStatus = v.findViewById(R.id.labelStatus);
				TextView labelAuthor = v.findViewById(R.id.labelAuthor);
				TextView labelCount = v.findViewById(R.id.labelCount);
				TextView labelFormat = v.findViewById(R.id.labelFormat);
				View view0 = v.findViewById(R.id.layout0);
				
				TextView bottomButtonLeft = v.findViewById(R.id.bottomButtonLeft);
				TextView bottomButtonRight = v.findViewById(R.id.bottomButtonRight);
				
				Button buttonLeft = v.findViewById(R.id.buttonLeft);
				Button buttonMid = v.findViewById(R.id.buttonMid);
				Button buttonRight = v.findViewById(R.id.buttonRight);
				
				labelTitle.setText((String) ((HashMap) context.items.get(position)).get("title"));
				labelDate.setText((String) ((HashMap) context.items.get(position)).get("date"));
				
				if (b) {
					icon.setImageResource(R.drawable.ic_folder_0);
					labelAuthor.setVisibility(View.INVISIBLE);
					labelCount.setVisibility(View.INVISIBLE);
					labelStatus.setVisibility(View.INVISIBLE);
					labelTitle.getPaint().setFakeBoldText(true);
				} else {
					icon.setImageResource(context.getAttrResourceId(R.attr.cellIcon));
					labelTitle.getPaint().setFakeBoldText(false);
					labelAuthor.setVisibility(View.VISIBLE);
					labelCount.setVisibility(View.VISIBLE);
					labelStatus.setVisibility(View.VISIBLE);
					labelAuthor.setText((String) ((HashMap) context.items.get(position)).get("author"));
					labelCount.setText((String) ((HashMap) context.items.get(position)).get("count"));

					LocalExamViewModel viewModel = (LocalExamViewModel) context.getViewModel();
					boolean locked = false;
					// folderItems is bounds-checked separately from items, so a position past
					// its end is treated as not locked. A row is locked when its source type is 1
					// without shouldUpgrade, or when its source type is 2.
					if ((position < viewModel.folderItems.length) && (viewModel.folderItems[position].getIsFolder() == false)) {
						// The source type comes from the exam manager for this row's exam, and the
						// test below compares it with 1 and 2 only.
						int sourceType = ViewUtilsBase.getExamManager().localGetExamSourceType(viewModel.folderItems[position].getExam());
						// Cases: type 2 is locked whatever shouldUpgrade returns. Type 1 with
						// shouldUpgrade false is locked. Type 1 with shouldUpgrade true is not
						// locked and gets the second lock icon below. Any other type ends with the
						// status label hidden.
						locked = (sourceType == 1 && !viewModel.folderItems[position].getExam().shouldUpgrade()) || sourceType == 2;
					}
					if (locked)
						labelStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_0, 0, 0, 0);
					else {
						viewModel = (LocalExamViewModel) context.getViewModel();
						// The bounds and folder checks are repeated here, so positions outside
						// folderItems and folder entries inside it hide the status label instead
						// of indexing past the array.
						if ((position < viewModel.folderItems.length) && (viewModel.folderItems[position].getIsFolder() == false)) {
							int type = ViewUtilsBase.getExamManager().localGetExamSourceType(viewModel.folderItems[position].getExam());
							if ((type == 1) && viewModel.folderItems[position].getExam().shouldUpgrade())
								labelStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_7, 0, 0, 0);
							else
								labelStatus.setVisibility(View.INVISIBLE);
						} else
							labelStatus.setVisibility(View.INVISIBLE);
					}
				}

				// The three inline buttons are enabled from the view model, not from items. The
				// left one needs the position to fall inside folderItems.
				buttonLeft.setEnabled(position < ((LocalExamViewModel) context.getViewModel()).folderItems.length);
				// needsUpgradeAt and canOpenItemAt decide per position in the view model, so these
				// enabled states follow model changes each time the row is bound again.
				buttonMid.setEnabled(((LocalExamViewModel) context.getViewModel()).needsUpgradeAt(position));
				buttonRight.setEnabled(((LocalExamViewModel) context.getViewModel()).canOpenItemAt(position));
				
				// Only the row equal to expandedItemIndex shows layout0 with the arrow_0 icon, and
				// every other row collapses it with GONE. Since expandedItemIndex is a single int,
				// at most one row is expanded at a time.
				if (position == ((LocalExamViewModel) context.getViewModel()).expandedItemIndex) {
					labelFormat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_0, 0, 0, 0);
					view0.setVisibility(View.VISIBLE);
				} else {
					labelFormat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_1, 0, 0, 0);
					view0.setVisibility(View.GONE);
				}
				
				// Each of the five buttons gets its own listener carrying this adapter, the
				// position and a distinct code from 0 to 4. The listeners are rebuilt on every
				// bind so that recycled views report their current position.
				bottomButtonLeft.setOnClickListener(new LocalExamItemClickListener(this, position, 0));
				bottomButtonRight.setOnClickListener(new LocalExamItemClickListener(this, position, 1));
				buttonLeft.setOnClickListener(new LocalExamItemClickListener(this, position, 2));
				buttonMid.setOnClickListener(new LocalExamItemClickListener(this, position, 3));
				buttonRight.setOnClickListener(new LocalExamItemClickListener(this, position, 4));

				break;
			}
			case 15:
			{
				LocalExamBSelectActivity context = (LocalExamBSelectActivity) host;

				boolean b = (boolean) ((HashMap) context.items.get(position)).get("is_folder");

				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_localexam_bselect, null);
				}
				
				ImageView icon = v.findViewById(R.id.imgFileIcon);
				
				CheckBox buttonCheck = v.findViewById(R.id.btnChoose);
				TextView labelTitle = v.findViewById(R.id.labelExamTitle);
				TextView labelDate = v.findViewById(R.id.labelDate);
				TextView labelStatus = v.findViewById(R.id.labelStatus);
				TextView labelAuthor = v.findViewById(R.id.labelAuthor);

				LocalExamBSelectViewModel viewModel = (LocalExamBSelectViewModel) context.getViewModel();
				boolean selected = false;
				// selectedItems is checked for null and for range before indexing. A missing
				// array, or a position outside it, shows an unchecked box.
				if (viewModel.selectedItems != null && position >= 0 && position < viewModel.selectedItems.length)
					selected = viewModel.selectedItems[position];
				buttonCheck.setChecked(selected);
				// A click listener is used rather than a checked-change listener, so the
				// setChecked call above does not trigger it. Code 23 and the position go to the
				// dispatcher.
				buttonCheck.setOnClickListener(new DispatchClickListener(position, 23, this));
				
				labelTitle.setText((String) ((HashMap) context.items.get(position)).get("title"));
				labelDate.setText((String) ((HashMap) context.items.get(position)).get("date"));
				
				if (b) {
					icon.setImageResource(R.drawable.ic_folder_0);
					labelAuthor.setVisibility(View.INVISIBLE);
					labelStatus.setVisibility(View.INVISIBLE);
					labelTitle.getPaint().setFakeBoldText(true);
				} else {
					icon.setImageResource(context.getAttrResourceId(R.attr.cellIcon));
					labelAuthor.setVisibility(View.VISIBLE);
					labelStatus.setVisibility(View.VISIBLE);
					labelTitle.getPaint().setFakeBoldText(false);
					labelAuthor.setText((String) ((HashMap) context.items.get(position)).get("author"));

					// Read only for file rows: status 2 shows the lock icon, and any other value
					// hides the status label.
					int status = (int) ((HashMap) context.items.get(position)).get("status");
					if (status == 2)
						labelStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_0, 0, 0, 0);
					else
						labelStatus.setVisibility(View.INVISIBLE);
				}
				
				break;
			}
			default:
			{
				// Reached for viewType 16 and for any code without its own case, so the host must
				// then be a MultiSelectItemActivity. Rows come from the host's selectedItems list.
				MultiSelectItemActivity context = (MultiSelectItemActivity) host;
				
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					v = inflater.inflate(R.layout.cell_multi_select, null);
				}

				TextView labelTitle = v.findViewById(R.id.labelTitle);
				CheckBox checkBox = v.findViewById(R.id.checkSelect);
				labelTitle.setText((String) ((HashMap) context.selectedItems.get(position)).get("title"));
				// Same detach, set and attach order as the category-select rows, tagged 1 for this
				// list. Without it, a recycled checkbox would report a change for its old
				// position.
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked((boolean) ((HashMap) context.selectedItems.get(position)).get("selected"));
				checkBox.setOnCheckedChangeListener(new ListRowCheckedChangeListener(this, position, 1));

				break;
			}
			}
			
			// Returns the newly inflated or recycled view after binding. A branch whose cast or
			// unboxing fails throws instead of returning.
			return v;
		}
	}
