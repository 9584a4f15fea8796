/*
 * Shows a row of equal-width text tabs above a ViewPager and keeps the highlighted tab in step
 * with the visible page. initTabPagerView must be called after construction. It stores the
 * context, inflates the layout, gives the pager its views and builds one TextView per title, and
 * only then attaches the layout. Tapping a tab moves the pager, and the pager's page-selected
 * callback then recolors the tabs through updateCurrentItem and reports the index to the
 * TabPagerViewLinstener.
 */
package com.selnozo.grw_e.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.TabPagerViewAdapter;
import com.selnozo.grw_e.utils.GlobalUtils;

import java.util.ArrayList;
import java.util.List;

public class InterviewPagerView extends LinearLayout
{

  private Context context;
  private ViewPager viewPager;
  private List<TextView> tabViews = new ArrayList<TextView>();
  private int tabNum;
  /**
   * Index of the white tab. Every other tab uses the app_bg color.
   */
  private int currIndex = 0;
  private List<View> listPagerView;
  private TabPagerViewLinstener linstener;

  public InterviewPagerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * view Pager 初始化
   * 
   * @param context
   * @param tabs
   *          :标题
   * @param viewpager
   *          viewpager列表
   */
  public void initTabPagerView(Context context, String[] tabs, List<View> viewpager)
  {
    this.context = context;
    // With no pages or no titles, nothing is built and any earlier content stays.
    if (viewpager == null || viewpager.size() == 0 || tabs == null || tabs.length == 0)
    {
      return;
    }
    // The context must be stored first because init uses it to inflate.
    View view = init(viewpager);
    tabNum = tabs.length;
    currIndex = 0;
    initViewPager(view);

    setTabName(view, tabs);
    addView(view);
  }

  /**
   * Only recolors the tabs; the pager itself does not move.
   */
  public void setCurrentItem(int index)
  {
    updateCurrentItem(index);
  }

  public void updateCurrentItem(int index)
  {
    // Swaps colors so that the old tab returns to app_bg and the new one turns white; the same
    // index changes nothing.
    if (index != currIndex)
    {
      TextView cTextView = tabViews.get(currIndex);
      cTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.app_bg));
      TextView pTextView = tabViews.get(index);
      pTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
    }
    currIndex = index;
  }

  /**
   * 判断布局，移除布局元素
   * 
   * @param viewpager
   */
  private View init(List<View> viewpager)
  {
    // Repeated calls to initTabPagerView replace the previous layout instead of stacking a second
    // one.
    if (getChildCount() > 0)
    {
      removeAllViews();
    }
    // Inflated without attaching, so initTabPagerView can finish the setup before addView.
    View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.tab_viewpager_layout, this, false);
    listPagerView = viewpager;
    return view;
  }

  public void setTabPagerViewLinstener(TabPagerViewLinstener linstener)
  {
    this.linstener = linstener;
  }

  /**
   * 设置标题
   * 
   * @param view
   * @param tabName
   *          : 标题的名称
   */
  private void setTabName(View view, String[] tabName)
  {
    LinearLayout tabLL = view.findViewById(R.id.tabLLId);
    tabLL.removeAllViews();
    // Cleared so tab indices match the new titles when this runs again.
    tabViews.clear();
    for (int i = 0; i < tabNum; ++i)
    {
      TextView tabTv = new TextView(context);
      // Weight 1 with fill-parent gives each tab an equal share of the row.
      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
      // A 1dp bottom margin in pixels, e.g. 2 px at density 2.0.
      int margin = (int) (GlobalUtils.getDensity(context) * 1.0f);
      layoutParam.setMargins(0, 0, 0, margin);
      tabTv.setLayoutParams(layoutParam);// 权值为等分;
      tabTv.setTextAppearance(context, R.style.textview_gray_middle);
      tabTv.setTextColor(GlobalUtils.getColorById(android.R.color.black));
      // The first tab starts white, matching currIndex reset to 0.
      if (i == 0)
      {
        tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
      }
      else
      {
        tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.app_bg));
      }
      tabTv.setText(tabName[i]);
      tabTv.setOnClickListener(new FinanceTabListener(i));
      tabLL.addView(tabTv);
      tabTv.setGravity(Gravity.CENTER);
      tabViews.add(tabTv);
    }
  }

  private void initViewPager(View view)
  {
    viewPager = (ViewPager) view.findViewById(R.id.pager);
    viewPager.setAdapter(new TabPagerViewAdapter(listPagerView));
    viewPager.setOnPageChangeListener(new OnPageChangeListener());
  }

  private class OnPageChangeListener implements ViewPager.OnPageChangeListener
  {

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int index)
    {
      // Runs for both swipes and tab taps, so the tab colors always follow the page.
      updateCurrentItem(index);
      if (linstener != null)
      {
        linstener.setOnPagerSelect(index);
      }
    }

  }

  public interface TabPagerViewLinstener
  {
    public void setOnPagerSelect(int index);
  }

  /**
   * Moves the pager to the tab's stored index; the page change then updates the colors.
   */
  private class FinanceTabListener implements OnClickListener
  {
    private int index = 0;

    public FinanceTabListener(int i)
    {
      index = i;
    }

    @Override
    public void onClick(View v)
    {
      viewPager.setCurrentItem(index);
    }
  }
}
