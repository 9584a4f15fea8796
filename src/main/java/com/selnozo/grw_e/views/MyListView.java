/*
 * Extends ListView with a footer that shows a load-more button once scrolling stops at the bottom,
 * and with an option to measure its full height. initView must be called first: it adds the footer
 * once and registers the list as its own scroll listener. onScroll records the visible range,
 * onScrollStateChanged uses it to reveal the button, loadComplete hides the button again, and
 * remoView removes the footer.
 */
package com.selnozo.grw_e.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.selnozo.grw_e.R;

public class MyListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener
{

  View footView;
  Button btn;
  int last, totalCount;
  /**
   * Once set, the button is not shown again until loadComplete clears the flag; remoView sets it
   * and leaves it set.
   */
  boolean isLoading = false;
  ILoadListener iLoadListener;
  /**
   * When true, onMeasure lets the list take the full height of all its rows.
   */
  boolean b_gun = false;
  Context context;

  public MyListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  public MyListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public MyListView(Context context)
  {
    super(context);
    this.context = context;
  }

  /**
   * 初始化
   */
  public void initView()
  {
    LayoutInflater inflater = LayoutInflater.from(context);
    // The footer is added only on the first call; later calls just register the scroll listener
    // again.
    if (footView == null)
    {
      footView = inflater.inflate(R.layout.list_layout_footview, null);
      btn = footView.findViewById(R.id.btn_more);
      btn.setOnClickListener(this);
      // 监听点击事件
      footView.setOnClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View arg0)
        {
          iLoadListener.onLoad();
        }

      });
      this.addFooterView(footView);
    }
    // 添加滚动事件
    this.setOnScrollListener(this);
  }

  @Override
  public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
  {
    // One past the last visible row, e.g. first row 8 plus 12 visible rows gives 20, equal to a
    // total of 20 when the end is in view.
    this.last = arg1 + arg2;
    this.totalCount = arg3;
  }

  @Override
  public void onScrollStateChanged(AbsListView arg0, int arg1)
  {
    // Acts only when scrolling has stopped with the last row on screen.
    if (totalCount == last && arg1 == SCROLL_STATE_IDLE)
    {
      System.out.println(isLoading + "isLoading");
      if (!isLoading)
      {
        isLoading = true;
        footView.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
      }
    }
  }

  public void remoView()
  {
    if (footView != null)
    {
      // Setting the flag stops any later scroll to the end from trying to show the removed button.
      isLoading = true;
      this.removeFooterView(footView);
    }
  }

  public void setLoadListener(ILoadListener iLoadListener)
  {
    this.iLoadListener = iLoadListener;
  }

  public interface ILoadListener
  {
    public void onLoad();
  }

  public void loadComplete()
  {
    // Clears the flag so the next stop at the bottom shows the button again.
    isLoading = false;
    if (footView != null)
    {
      footView.findViewById(R.id.btn_more).setVisibility(View.GONE);
    }
    this.setOnScrollListener(this);
  }

  public void setGun(boolean b_gun)
  {
    this.b_gun = b_gun;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (b_gun)
    {
      // MeasureSpec keeps its mode in the top two bits, so the largest size is shifted right by
      // two to fit. AT_MOST with it measures every row, as is needed inside another scrolling
      // container.
      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
    }
    else
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public void onClick(View arg0)
  {
    switch (arg0.getId())
    {
      // Only the more button is handled here, and it asks the listener for the next page.
      case R.id.btn_more:
        iLoadListener.onLoad();
    }
  }
}
