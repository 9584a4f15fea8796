/*
 * Builds a two-column picker. The left ListView lists skill groups, and the right ListView lists
 * the items (pos_t) of the group tapped last. init builds each group's items once under the
 * group's index in a SparseArray. A tap on the left refills one shared list that backs the
 * right-hand adapter. A tap on the right saves the item's name for getShowText and reports the
 * group and the item to the OnSelectListener.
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
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppSkillItem;

import java.util.ArrayList;
import java.util.List;

public class SkillTabView extends LinearLayout implements ViewBaseAction
{
  private OnSelectListener mOnSelectListener;

  private ListView regionListView, plateListView;

  private ArrayList<AppCategory> groups = new ArrayList<>();
  /**
   * The single list instance given to the right-hand adapter. It is only cleared and refilled,
   * never reassigned, so the adapter keeps seeing the current group's items.
   */
  private List<AppCategory> childrenItem = new ArrayList<>();
  /**
   * Items per group, keyed by the group's position in groups, so positions in the left list index
   * both collections.
   */
  private SparseArray<ArrayList<AppCategory>> children = new SparseArray<ArrayList<AppCategory>>();

  private CategoryAdapter earaListViewAdapter;
  private CategoryAdapter plateListViewAdapter;
  /**
   * Never changed in this class, so the first group and its first item start selected.
   */
  private int tEaraPosition = 0;
  private int tBlockPosition = 0;

  private AppCategory groupCategory;
  private String showString = "不限";// 标记显示的类别;

  public SkillTabView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Only this constructor builds the picker; the XML constructor leaves the lists null.
   */
  public SkillTabView(Context context, List<AppSkill> skills)
  {
    super(context);
    init(context, skills);
  }

  private void init(Context context, List<AppSkill> skills)
  {
    // A null or empty skill list leaves the view empty and uninflated.
    if (skills != null && skills.size() != 0)
    {
      LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mInflater.inflate(R.layout.view_region, this, true);

      regionListView = (ListView) findViewById(R.id.listView);
      plateListView = (ListView) findViewById(R.id.listView2);

      setBackgroundResource(R.drawable.choosearea_bg_left);

      for (int i = 0; i < skills.size(); i++)
      {
        AppSkill skill = skills.get(i);
        groups.add(new AppCategory(skill.name, skill.id));
        // New list for each group; it shadows the field of the same name.
        ArrayList<AppCategory> childrenItem = new ArrayList<AppCategory>();
        for (int j = 0; j < skills.get(i).pos_t.size(); j++)
        {
          AppSkillItem skillItem = skills.get(i).pos_t.get(j);
          childrenItem.add(new AppCategory(skillItem.t_name, skillItem.t_id));
        }
        children.put(i, childrenItem);
      }
      // Sets the group reported when an item is tapped before any left-hand tap.
      groupCategory = groups.get(0);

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
          // Ignores positions without an item list.
          if (position < children.size())
          {
            groupCategory = groups.get(position);
            // Clear and refill the same instance, then notify, instead of handing the adapter a
            // new list.
            childrenItem.clear();
            childrenItem.addAll(children.get(position));
            plateListViewAdapter.notifyDataSetChanged();
          }
        }
      });

      // Loads the starting group's items before the right-hand adapter is created around the list.
      if (tEaraPosition < children.size())
        childrenItem.addAll(children.get(tEaraPosition));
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
          // Tapped names are kept as-is; only the initial text has "不限" removed.
          showString = childrenItem.get(position).ItemName;
          if (mOnSelectListener != null)
          {
            mOnSelectListener.getValue(groupCategory, childrenItem.get(position));
          }
        }
      });

      // An empty first group keeps the default. Example: a first item named "不限" ends as an empty
      // string after the stripping below.
      if (tBlockPosition < childrenItem.size())
        showString = childrenItem.get(tBlockPosition).ItemName;

      // 显示内容中去掉“不限”
      if (showString.contains("不限"))
        showString = showString.replace("不限", "");
      setDefaultSelect();
    }

  }

  /**
   * Scrolls both lists to their starting rows; it depends on the lists that init found.
   */
  public void setDefaultSelect()
  {
    regionListView.setSelection(tEaraPosition);
    plateListView.setSelection(tBlockPosition);
  }

  /**
   * This picker ignores the ViewBaseAction show and hide calls.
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
   * Receives the group and the item each time a right-hand row is tapped.
   */
  public interface OnSelectListener
  {
    public void getValue(AppCategory group, AppCategory child);
  }

}
