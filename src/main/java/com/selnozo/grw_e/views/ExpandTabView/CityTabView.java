/*
 * Builds a two-column picker. The left ListView shows one row per province, and the right ListView
 * shows the cities of whichever province was tapped last. init builds both lists once from the
 * province list, storing each province's cities under its index in a SparseArray. A single mutable
 * list backs the right-hand adapter and is refilled in place on each left-hand tap, so the adapter
 * only needs a notify. Tapping a city saves its name as the display text and passes the current
 * province and that city to the OnSelectListener.
 */
package com.selnozo.grw_e.views.ExpandTabView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CategoryAdapter;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCity;
import com.selnozo.grw_e.mode.AppProvince;

import java.util.ArrayList;
import java.util.List;

public class CityTabView extends LinearLayout implements ViewBaseAction
{
  private OnSelectListener mOnSelectListener;

  private ListView regionListView, plateListView;

  private ArrayList<AppCategory> groups = new ArrayList<>();
  /**
   * The one list instance handed to the right-hand adapter. init and the left-hand click handler
   * change its contents but never replace it, so the adapter always reads the current province's
   * cities.
   */
  private List<AppCategory> childrenItem = new ArrayList<>();
  /**
   * Cities per province, keyed by the province's position in groups (0 to n-1), so its size equals
   * the number of provinces.
   */
  private SparseArray<ArrayList<AppCategory>> children = new SparseArray<ArrayList<AppCategory>>();

  private CategoryAdapter earaListViewAdapter;
  private CategoryAdapter plateListViewAdapter;
  /**
   * Neither position is changed in this class, so the first province and its first city start
   * selected and scrolled into view.
   */
  private int tEaraPosition = 0;
  private int tBlockPosition = 0;

  private AppCategory groupCategory;
  /**
   * Text returned by getShowText; it stays "不限" only if init never filled the picker.
   */
  private String showString = "不限";

  public CityTabView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Only this constructor fills the picker; the XML constructor leaves both lists unset.
   */
  public CityTabView(Context context, List<AppProvince> provinces)
  {
    super(context);
    init(context, provinces);
  }

  private void init(Context context, List<AppProvince> provinces)
  {
    // A null or empty province list inflates nothing and leaves the view empty.
    if (provinces != null && provinces.size() != 0)
    {
      LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mInflater.inflate(R.layout.view_region, this, true);

      regionListView = findViewById(R.id.listView);
      plateListView = findViewById(R.id.listView2);

      setBackgroundResource(R.drawable.choosearea_bg_mid);

      for (int i = 0; i < provinces.size(); i++)
      {
        AppProvince province = provinces.get(i);
        groups.add(new AppCategory(province.Province, province.CityId));
        // A fresh list for each province; this local shadows the field of the same name.
        ArrayList<AppCategory> childrenItem = new ArrayList<AppCategory>();
        for (int j = 0; j < provinces.get(i).City.size(); j++)
        {
          AppCity city = provinces.get(i).City.get(j);

          childrenItem.add(new AppCategory(city.area_name, city.id));
        }
        children.put(i, childrenItem);
      }

      earaListViewAdapter = new CategoryAdapter(context, groups, R.drawable.choose_item_selected,
          R.drawable.choose_eara_item_selector);
      earaListViewAdapter.setTextSize(17);
      earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
      regionListView.setAdapter(earaListViewAdapter);

      earaListViewAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener()
      {

        @Override
        public void onItemClick(View view, int position)
        {
          // groups and children share indices, so one position selects both the province and its
          // city list.
          if (position < children.size())
          {
            groupCategory = groups.get(position);
            // Refill the shared list in place rather than swapping it, then notify the right-hand
            // adapter to redraw.
            childrenItem.clear();
            childrenItem.addAll(children.get(position));
            plateListViewAdapter.notifyDataSetChanged();
          }
        }
      });

      if (tEaraPosition < children.size())
        this.childrenItem.addAll(children.get(tEaraPosition));
      // Sets the province that is reported when a city is tapped before any left-hand tap.
      groupCategory = groups.get(tEaraPosition);
      plateListViewAdapter = new CategoryAdapter(context, childrenItem, R.drawable.choose_item_right,
          R.drawable.choose_plate_item_selector);
      plateListViewAdapter.setTextSize(15);
      plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
      plateListView.setAdapter(plateListViewAdapter);

      plateListViewAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener()
      {
        @Override
        public void onItemClick(View view, int position)
        {
          // Names picked here are stored as they are; the "不限" stripping below runs only once,
          // during init.
          showString = childrenItem.get(position).ItemName;
          if (mOnSelectListener != null)
          {
            mOnSelectListener.getValue(groupCategory, childrenItem.get(position));
          }
        }
      });

      // Skipped for a province with no cities, which keeps the default. Example: if the first city
      // is named "不限", the next step turns showString into an empty string.
      if (tBlockPosition < childrenItem.size())
        showString = childrenItem.get(tBlockPosition).ItemName;

      // 显示内容中去掉“不限”
      if (showString.contains("不限"))
        showString = showString.replace("不限", "");
      // Both adapters already mark the starting rows; this also scrolls the lists to them.
      setDefaultSelect();
    }
  }

  /**
   * Needs the lists found in init, so it only works after the province constructor has run.
   */
  public void setDefaultSelect()
  {
    regionListView.setSelection(tEaraPosition);
    plateListView.setSelection(tBlockPosition);
  }

  /**
   * Required by ViewBaseAction; this picker does nothing on hide or show.
   */
  @Override
  public void hide()
  {

  }

  @Override
  public void show()
  {

  }

  public String getShowText()
  {
    return showString;
  }

  public void setOnSelectListener(OnSelectListener onSelectListener)
  {
    mOnSelectListener = onSelectListener;
  }

  /**
   * Implemented by the owner to receive the province and the city each time a city row is tapped.
   */
  public interface OnSelectListener
  {
    public void getValue(AppCategory group, AppCategory child);
  }

}
