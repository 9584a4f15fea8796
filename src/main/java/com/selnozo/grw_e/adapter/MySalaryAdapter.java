/*
 * Binds a list of MySalary records to rows of a list view, one salary_list layout per record, and
 * reuses row views through a ViewHolder stored as the row's tag. getView fills the month label and
 * 24 name/value item views from fixed positions 0 to 23 of the record's Wage list. When the
 * record's Month contains the current year and month, the first item is hidden if its amount is
 * the string "0.0". An arrow in each row shows or hides a bottom section and swaps the arrow's
 * icon.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.MySalary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The list reference is shared with the caller, and setList swaps it. getCount, getItem and
 * getView all read whatever list is current at the moment the view asks.
 */
public class MySalaryAdapter extends BaseAdapter{
	
	/**
	 * Kept from the constructor; in this class it is used only to build the inflater.
	 */
	private Context context;
	/**
	 * May be null, in which case getCount reports zero rows, so getItem and getView are never
	 * asked for a position.
	 */
	private List<MySalary> list;
	/**
	 * Created once here so that each getView call inflates with the same inflater rather than
	 * looking one up per row.
	 */
	private LayoutInflater inflater;

	/**
	 * The inflater is derived from the context right away, so the context must be able to provide
	 * one when the adapter is built.
	 */
	public MySalaryAdapter(Context context, List<MySalary> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// The null check lets the adapter be created before any data arrives; a null list shows as
		// an empty list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Not range-checked. It relies on the caller passing only positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is replaced or
		// reordered.
		return position;
	}

	
	/**
	 * Only swaps the reference. The caller has to call notifyDataSetChanged afterwards, or the
	 * list view keeps drawing with the old row count.
	 */
	public void setList(List<MySalary> list) {
		this.list = list;
	}


	/**
	 * Reuses convertView when the list view offers one and takes its cached holder. It then
	 * rebinds every field, because a recycled row still shows the previous record's text,
	 * visibility and click listener.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// A null convertView means no row is available for reuse, so a new row is inflated and all
		// child lookups are done once and cached.
		if(convertView== null){
			holder = new ViewHolder();
			// Passing false with the parent applies the parent's layout params without attaching
			// the row, because the list view attaches the returned view itself.
			convertView = inflater.inflate(R.layout.salary_list, parent, false);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.arrowTvId = (TextView) convertView.findViewById(R.id.arrowTvId);
			// The item rows are kept as plain Views because only their itemNameTvId and
			// itemValueTvId children are read from them later.
			holder.absentee_hour = convertView.findViewById(R.id.absentee_hour);
			holder.bottomLl = (LinearLayout) convertView.findViewById(R.id.bottomLlId);
			holder.base_salary = convertView.findViewById(R.id.base_salary);
			holder.absenteeism = convertView.findViewById(R.id.absenteeism);
			holder.net_pay = convertView.findViewById(R.id.net_pay);
			holder.gross_pay = convertView.findViewById(R.id.gross_pay);
			holder.take_home_salary = convertView.findViewById(R.id.take_home_salary);
			holder.tv7 = convertView.findViewById(R.id.tv7);
			holder.tv8 = convertView.findViewById(R.id.tv8);
			holder.tv9 = convertView.findViewById(R.id.tv9);
			holder.tv10 = convertView.findViewById(R.id.tv10);
			holder.tv11 = convertView.findViewById(R.id.tv11);
			holder.tv12 = convertView.findViewById(R.id.tv12);
			holder.tv13 = convertView.findViewById(R.id.tv13);
			holder.tv14 = convertView.findViewById(R.id.tv14);
			holder.tv15 = convertView.findViewById(R.id.tv15);
			holder.tv16 = convertView.findViewById(R.id.tv16);
			holder.tv17 = convertView.findViewById(R.id.tv17);
			holder.tv18 = convertView.findViewById(R.id.tv18);
			holder.tv19 = convertView.findViewById(R.id.tv19);
			holder.tv20 = convertView.findViewById(R.id.tv20);
			holder.tv21 = convertView.findViewById(R.id.tv21);
			holder.tv22 = convertView.findViewById(R.id.tv22);
			holder.tv23 = convertView.findViewById(R.id.tv23);
			holder.tv24 = convertView.findViewById(R.id.tv24);
			
			// Storing the holder as the tag is what lets the else branch below skip the
			// findViewById calls on a recycled row.
			convertView.setTag(holder);
		}else {
			// Assumes every recycled row came from this adapter, so its tag is always a
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The current record; its Wage list must have at least 24 entries, because both branches
		// below read indexes 0 through 23 directly.
		MySalary salary = list.get(position);
		
		
		//时间格式
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		// The month in "yyyy-M" has no zero padding, so the third month formats as "3", not "03".
		// Month is compared against this text as a substring.
		String date = sdf.format(new Date()); 
		
		
		// Reset before branching because a recycled row may have had this item set to GONE by an
		// earlier current-month record. The else branch relies on this to show the item.
		holder.absentee_hour.setVisibility(View.VISIBLE);
		// Chooses the current-month layout, where the first item can be hidden. Any other month
		// always shows all 24 items.
		if(salary.Month.contains(date)){
			
			holder.tv_time.setText(salary.Month);
			
			// Each pass writes the same 24 views from the same fixed indexes, so one pass gives
			// the final result. With an empty Wage list the loop body never runs and the row keeps
			// whatever item text it had before.
			for (int i=0;i<salary.Wage.size();i++) {
				
				//缺勤时数
				if(!salary.Wage.get(0).Moneys.equals("0.0")){
					// Shown only when the first entry's amount is not the exact string "0.0". A
					// value such as "0" or "0.00" still counts as non-zero here, because this is a
					// string comparison, not a numeric one.
					TextView itemName_tv1 = holder.absentee_hour.findViewById(R.id.itemNameTvId);
					itemName_tv1.setText(salary.Wage.get(0).WageName);
					TextView itemVale_tv1 = holder.absentee_hour.findViewById(R.id.itemValueTvId);
					itemVale_tv1.setText(salary.Wage.get(0).Moneys);
				}else{
					// Hides the whole first item, both name and value, for a zero amount. Because
					// of the reset above, this stays confined to this binding.
					holder.absentee_hour.setVisibility(View.GONE);
				}
											
				//基本工资
				TextView itemName_tv2 = holder.base_salary.findViewById(R.id.itemNameTvId);
				// Each item view holds its own itemNameTvId and itemValueTvId children, so the
				// lookup is scoped to that item. Searching from the row would always return the
				// first item's text views.
				itemName_tv2.setText(salary.Wage.get(1).WageName);
				TextView itemVale_tv2 = holder.base_salary.findViewById(R.id.itemValueTvId);
				itemVale_tv2.setText(salary.Wage.get(1).Moneys);
				
				TextView itemName_tv3 = holder.absenteeism.findViewById(R.id.itemNameTvId);
				itemName_tv3.setText(salary.Wage.get(2).WageName);
				TextView itemVale_tv3 = holder.absenteeism.findViewById(R.id.itemValueTvId);
				itemVale_tv3.setText(salary.Wage.get(2).Moneys);
				
				TextView itemName_tv4 = holder.net_pay.findViewById(R.id.itemNameTvId);
				itemName_tv4.setText(salary.Wage.get(3).WageName);
				TextView itemVale_tv4 = holder.net_pay.findViewById(R.id.itemValueTvId);
				itemVale_tv4.setText(salary.Wage.get(3).Moneys);
				
				TextView itemName_tv5 = holder.gross_pay.findViewById(R.id.itemNameTvId);
				itemName_tv5.setText(salary.Wage.get(4).WageName);
				TextView itemVale_tv5 = holder.gross_pay.findViewById(R.id.itemValueTvId);
				itemVale_tv5.setText(salary.Wage.get(4).Moneys);
				
				TextView itemName_tv6 = holder.take_home_salary.findViewById(R.id.itemNameTvId);
				itemName_tv6.setText(salary.Wage.get(5).WageName);
				TextView itemVale_tv6 = holder.take_home_salary.findViewById(R.id.itemValueTvId);
				itemVale_tv6.setText(salary.Wage.get(5).Moneys);
				
				// From here on, the holder field with the number N shows Wage entry N minus 1. For
				// example, tv7 shows index 6, so adding or removing an entry shifts every later
				// field.
				TextView itemName_tv7 = holder.tv7.findViewById(R.id.itemNameTvId);
				itemName_tv7.setText(salary.Wage.get(6).WageName);
				TextView itemVale_tv7 = holder.tv7.findViewById(R.id.itemValueTvId);
				itemVale_tv7.setText(salary.Wage.get(6).Moneys);
				
				TextView itemName_tv8 = holder.tv8.findViewById(R.id.itemNameTvId);
				itemName_tv8.setText(salary.Wage.get(7).WageName);
				TextView itemVale_tv8= holder.tv8.findViewById(R.id.itemValueTvId);
				itemVale_tv8.setText(salary.Wage.get(7).Moneys);
				
				TextView itemName_tv9 = holder.tv9.findViewById(R.id.itemNameTvId);
				itemName_tv9.setText(salary.Wage.get(8).WageName);
				TextView itemVale_tv9= holder.tv9.findViewById(R.id.itemValueTvId);
				itemVale_tv9.setText(salary.Wage.get(8).Moneys);
				
				TextView itemName_tv10 = holder.tv10.findViewById(R.id.itemNameTvId);
				itemName_tv10.setText(salary.Wage.get(9).WageName);
				TextView itemVale_tv10 = holder.tv10.findViewById(R.id.itemValueTvId);
				itemVale_tv10.setText(salary.Wage.get(9).Moneys);
				
				TextView itemName_tv11 = holder.tv11.findViewById(R.id.itemNameTvId);
				itemName_tv11.setText(salary.Wage.get(10).WageName);
				TextView itemVale_tv11= holder.tv11.findViewById(R.id.itemValueTvId);
				itemVale_tv11.setText(salary.Wage.get(10).Moneys);
				
				TextView itemName_tv12 = holder.tv12.findViewById(R.id.itemNameTvId);
				itemName_tv12.setText(salary.Wage.get(11).WageName);
				TextView itemVale_tv12 = holder.tv12.findViewById(R.id.itemValueTvId);
				itemVale_tv12.setText(salary.Wage.get(11).Moneys);
				
				TextView itemName_tv13 = holder.tv13.findViewById(R.id.itemNameTvId);
				itemName_tv13.setText(salary.Wage.get(12).WageName);
				TextView itemVale_tv13 = holder.tv13.findViewById(R.id.itemValueTvId);
				itemVale_tv13.setText(salary.Wage.get(12).Moneys);
				
				TextView itemName_tv14 = holder.tv14.findViewById(R.id.itemNameTvId);
				itemName_tv14.setText(salary.Wage.get(13).WageName);
				TextView itemVale_tv14= holder.tv14.findViewById(R.id.itemValueTvId);
				itemVale_tv14.setText(salary.Wage.get(13).Moneys);
				
				TextView itemName_tv15 = holder.tv15.findViewById(R.id.itemNameTvId);
				itemName_tv15.setText(salary.Wage.get(14).WageName);
				TextView itemVale_tv15= holder.tv15.findViewById(R.id.itemValueTvId);
				itemVale_tv15.setText(salary.Wage.get(14).Moneys);
				
				TextView itemName_tv16 = holder.tv16.findViewById(R.id.itemNameTvId);
				itemName_tv16.setText(salary.Wage.get(15).WageName);
				TextView itemVale_tv16= holder.tv16.findViewById(R.id.itemValueTvId);
				itemVale_tv16.setText(salary.Wage.get(15).Moneys);
				
				TextView itemName_tv17 = holder.tv17.findViewById(R.id.itemNameTvId);
				itemName_tv17.setText(salary.Wage.get(16).WageName);
				TextView itemVale_tv17= holder.tv17.findViewById(R.id.itemValueTvId);
				itemVale_tv17.setText(salary.Wage.get(16).Moneys);
				
				TextView itemName_tv18 = holder.tv18.findViewById(R.id.itemNameTvId);
				itemName_tv18.setText(salary.Wage.get(17).WageName);
				TextView itemVale_tv18 = holder.tv18.findViewById(R.id.itemValueTvId);
				itemVale_tv18.setText(salary.Wage.get(17).Moneys);
				
				TextView itemName_tv19 = holder.tv19.findViewById(R.id.itemNameTvId);
				itemName_tv19.setText(salary.Wage.get(18).WageName);
				TextView itemVale_tv19 = holder.tv19.findViewById(R.id.itemValueTvId);
				itemVale_tv19.setText(salary.Wage.get(18).Moneys);
				
				TextView itemName_tv20 = holder.tv20.findViewById(R.id.itemNameTvId);
				itemName_tv20.setText(salary.Wage.get(19).WageName);
				TextView itemVale_tv20 = holder.tv20.findViewById(R.id.itemValueTvId);
				itemVale_tv20.setText(salary.Wage.get(19).Moneys);
				
				TextView itemName_tv21 = holder.tv21.findViewById(R.id.itemNameTvId);
				itemName_tv21.setText(salary.Wage.get(20).WageName);
				TextView itemVale_tv21 = holder.tv21.findViewById(R.id.itemValueTvId);
				itemVale_tv21.setText(salary.Wage.get(20).Moneys);
				
				TextView itemName_tv22 = holder.tv22.findViewById(R.id.itemNameTvId);
				itemName_tv22.setText(salary.Wage.get(21).WageName);
				TextView itemVale_tv22 = holder.tv22.findViewById(R.id.itemValueTvId);
				itemVale_tv22.setText(salary.Wage.get(21).Moneys);
				
				TextView itemName_tv23 = holder.tv23.findViewById(R.id.itemNameTvId);
				itemName_tv23.setText(salary.Wage.get(22).WageName);
				TextView itemVale_tv23 = holder.tv23.findViewById(R.id.itemValueTvId);
				itemVale_tv23.setText(salary.Wage.get(22).Moneys);
				
				TextView itemName_tv24 = holder.tv24.findViewById(R.id.itemNameTvId);
				itemName_tv24.setText(salary.Wage.get(23).WageName);
				TextView itemVale_tv24 = holder.tv24.findViewById(R.id.itemValueTvId);
				// The last fixed index is 23, which sets the 24-entry minimum for every record.
				itemVale_tv24.setText(salary.Wage.get(23).Moneys);
				
			}
			
			
		}else{
			
			// For a month other than the current one, the label is the Month text as is.
			holder.tv_time.setText(salary.Month);
			
			// The same single-pass rewrite as the current-month branch. The only difference is
			// that the first item is never hidden here.
			for (int i=0;i<salary.Wage.size();i++) {
				
				// No zero check here. The first item always shows, made visible by the reset
				// before the branch.
				TextView itemName_tv1 = holder.absentee_hour.findViewById(R.id.itemNameTvId);
				itemName_tv1.setText(salary.Wage.get(0).WageName);
				TextView itemVale_tv1 = holder.absentee_hour.findViewById(R.id.itemValueTvId);
				itemVale_tv1.setText(salary.Wage.get(0).Moneys);
				
				//基本工资
				TextView itemName_tv2 = holder.base_salary.findViewById(R.id.itemNameTvId);
				itemName_tv2.setText(salary.Wage.get(1).WageName);
				TextView itemVale_tv2 = holder.base_salary.findViewById(R.id.itemValueTvId);
				itemVale_tv2.setText(salary.Wage.get(1).Moneys);
				
				TextView itemName_tv3 = holder.absenteeism.findViewById(R.id.itemNameTvId);
				itemName_tv3.setText(salary.Wage.get(2).WageName);
				TextView itemVale_tv3 = holder.absenteeism.findViewById(R.id.itemValueTvId);
				itemVale_tv3.setText(salary.Wage.get(2).Moneys);
				
				TextView itemName_tv4 = holder.net_pay.findViewById(R.id.itemNameTvId);
				itemName_tv4.setText(salary.Wage.get(3).WageName);
				TextView itemVale_tv4 = holder.net_pay.findViewById(R.id.itemValueTvId);
				itemVale_tv4.setText(salary.Wage.get(3).Moneys);
				
				TextView itemName_tv5 = holder.gross_pay.findViewById(R.id.itemNameTvId);
				itemName_tv5.setText(salary.Wage.get(4).WageName);
				TextView itemVale_tv5 = holder.gross_pay.findViewById(R.id.itemValueTvId);
				itemVale_tv5.setText(salary.Wage.get(4).Moneys);
				
				TextView itemName_tv6 = holder.take_home_salary.findViewById(R.id.itemNameTvId);
				itemName_tv6.setText(salary.Wage.get(5).WageName);
				TextView itemVale_tv6 = holder.take_home_salary.findViewById(R.id.itemValueTvId);
				itemVale_tv6.setText(salary.Wage.get(5).Moneys);
				
				TextView itemName_tv7 = holder.tv7.findViewById(R.id.itemNameTvId);
				itemName_tv7.setText(salary.Wage.get(6).WageName);
				TextView itemVale_tv7 = holder.tv7.findViewById(R.id.itemValueTvId);
				itemVale_tv7.setText(salary.Wage.get(6).Moneys);
				
				TextView itemName_tv8 = holder.tv8.findViewById(R.id.itemNameTvId);
				itemName_tv8.setText(salary.Wage.get(7).WageName);
				TextView itemVale_tv8= holder.tv8.findViewById(R.id.itemValueTvId);
				itemVale_tv8.setText(salary.Wage.get(7).Moneys);
				
				TextView itemName_tv9 = holder.tv9.findViewById(R.id.itemNameTvId);
				itemName_tv9.setText(salary.Wage.get(8).WageName);
				TextView itemVale_tv9= holder.tv9.findViewById(R.id.itemValueTvId);
				itemVale_tv9.setText(salary.Wage.get(8).Moneys);
				
				TextView itemName_tv10 = holder.tv10.findViewById(R.id.itemNameTvId);
				itemName_tv10.setText(salary.Wage.get(9).WageName);
				TextView itemVale_tv10 = holder.tv10.findViewById(R.id.itemValueTvId);
				itemVale_tv10.setText(salary.Wage.get(9).Moneys);
				
				TextView itemName_tv11 = holder.tv11.findViewById(R.id.itemNameTvId);
				itemName_tv11.setText(salary.Wage.get(10).WageName);
				TextView itemVale_tv11= holder.tv11.findViewById(R.id.itemValueTvId);
				itemVale_tv11.setText(salary.Wage.get(10).Moneys);
				
				TextView itemName_tv12 = holder.tv12.findViewById(R.id.itemNameTvId);
				itemName_tv12.setText(salary.Wage.get(11).WageName);
				TextView itemVale_tv12 = holder.tv12.findViewById(R.id.itemValueTvId);
				itemVale_tv12.setText(salary.Wage.get(11).Moneys);
				
				TextView itemName_tv13 = holder.tv13.findViewById(R.id.itemNameTvId);
				itemName_tv13.setText(salary.Wage.get(12).WageName);
				TextView itemVale_tv13 = holder.tv13.findViewById(R.id.itemValueTvId);
				itemVale_tv13.setText(salary.Wage.get(12).Moneys);
				
				TextView itemName_tv14 = holder.tv14.findViewById(R.id.itemNameTvId);
				itemName_tv14.setText(salary.Wage.get(13).WageName);
				TextView itemVale_tv14= holder.tv14.findViewById(R.id.itemValueTvId);
				itemVale_tv14.setText(salary.Wage.get(13).Moneys);
				
				TextView itemName_tv15 = holder.tv15.findViewById(R.id.itemNameTvId);
				itemName_tv15.setText(salary.Wage.get(14).WageName);
				TextView itemVale_tv15= holder.tv15.findViewById(R.id.itemValueTvId);
				itemVale_tv15.setText(salary.Wage.get(14).Moneys);
				
				TextView itemName_tv16 = holder.tv16.findViewById(R.id.itemNameTvId);
				itemName_tv16.setText(salary.Wage.get(15).WageName);
				TextView itemVale_tv16= holder.tv16.findViewById(R.id.itemValueTvId);
				itemVale_tv16.setText(salary.Wage.get(15).Moneys);
				
				TextView itemName_tv17 = holder.tv17.findViewById(R.id.itemNameTvId);
				itemName_tv17.setText(salary.Wage.get(16).WageName);
				TextView itemVale_tv17= holder.tv17.findViewById(R.id.itemValueTvId);
				itemVale_tv17.setText(salary.Wage.get(16).Moneys);
				
				TextView itemName_tv18 = holder.tv18.findViewById(R.id.itemNameTvId);
				itemName_tv18.setText(salary.Wage.get(17).WageName);
				TextView itemVale_tv18 = holder.tv18.findViewById(R.id.itemValueTvId);
				itemVale_tv18.setText(salary.Wage.get(17).Moneys);
				
				TextView itemName_tv19 = holder.tv19.findViewById(R.id.itemNameTvId);
				itemName_tv19.setText(salary.Wage.get(18).WageName);
				TextView itemVale_tv19 = holder.tv19.findViewById(R.id.itemValueTvId);
				itemVale_tv19.setText(salary.Wage.get(18).Moneys);
				
				TextView itemName_tv20 = holder.tv20.findViewById(R.id.itemNameTvId);
				itemName_tv20.setText(salary.Wage.get(19).WageName);
				TextView itemVale_tv20 = holder.tv20.findViewById(R.id.itemValueTvId);
				itemVale_tv20.setText(salary.Wage.get(19).Moneys);
				
				TextView itemName_tv21 = holder.tv21.findViewById(R.id.itemNameTvId);
				itemName_tv21.setText(salary.Wage.get(20).WageName);
				TextView itemVale_tv21 = holder.tv21.findViewById(R.id.itemValueTvId);
				itemVale_tv21.setText(salary.Wage.get(20).Moneys);
				
				TextView itemName_tv22 = holder.tv22.findViewById(R.id.itemNameTvId);
				itemName_tv22.setText(salary.Wage.get(21).WageName);
				TextView itemVale_tv22 = holder.tv22.findViewById(R.id.itemValueTvId);
				itemVale_tv22.setText(salary.Wage.get(21).Moneys);
				
				TextView itemName_tv23 = holder.tv23.findViewById(R.id.itemNameTvId);
				itemName_tv23.setText(salary.Wage.get(22).WageName);
				TextView itemVale_tv23 = holder.tv23.findViewById(R.id.itemValueTvId);
				itemVale_tv23.setText(salary.Wage.get(22).Moneys);
				
				TextView itemName_tv24 = holder.tv24.findViewById(R.id.itemNameTvId);
				itemName_tv24.setText(salary.Wage.get(23).WageName);
				TextView itemVale_tv24 = holder.tv24.findViewById(R.id.itemValueTvId);
				itemVale_tv24.setText(salary.Wage.get(23).Moneys);
				
			}
		}
		
		
		// The anonymous listener needs an effectively final reference. This copy points to the
		// same holder and so to the same row views.
		final ViewHolder finalHolder = holder;
		// The listener is replaced on every bind, so a recycled row never keeps a listener tied to
		// another row's views.
		holder.arrowTvId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The bottom section's visibility is not reset when a row is rebound. The expanded
				// or collapsed state therefore follows the recycled row view, not the list
				// position.
				if(finalHolder.bottomLl.getVisibility()==View.VISIBLE)
				{
					finalHolder.bottomLl.setVisibility(View.GONE);
					// The collapsed state shows the show_down icon on the left; the three zeros
					// leave the top, right and bottom drawables empty.
					finalHolder.arrowTvId.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.show_down,0,0,0);				
				}
				else
				{						
					// Expanding shows the bottom section and switches to show_up, so the icon
					// always points toward what the next tap will do.
					finalHolder.bottomLl.setVisibility(View.VISIBLE);
					finalHolder.arrowTvId.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.show_up,0,0,0);
				}						
			}


		});
				
		// Returns the row that was either recycled or newly inflated, now filled for this
		// position.
		return convertView;
	}
	
	
	/**
	 * The cache attached to each row as its tag. All 27 lookups are done once at inflation, and
	 * getView reads only these fields afterwards.
	 */
	public class ViewHolder{
		
		TextView tv_time;
		TextView arrowTvId;
		LinearLayout bottomLl;
		/**
		 * The first item row, the only one whose visibility getView changes.
		 */
		View absentee_hour;
		View base_salary;
		View absenteeism;
		View net_pay;
		View gross_pay;
		View take_home_salary;
		/**
		 * tv7 to tv24 are item rows of the same kind as the named ones above, each showing Wage
		 * entry N minus 1.
		 */
		View tv7;
		View tv8;
		View tv9;
		View tv10;
		View tv11;
		View tv12;
		View tv13;
		View tv14;
		View tv15;
		View tv16;
		View tv17;
		View tv18;
		View tv19;
		View tv20;
		View tv21;
		View tv22;
		View tv23;
		View tv24;
		
	}

}
