/*
 * Shows pages in a ViewPager under a row of square tabs, advancing the page every ten seconds
 * until the user interrupts, and keeps the highlighted tab in step. currIndex holds the raw pager
 * position, which can exceed the page count, and the tab is chosen by that position modulo
 * listPagerView.size(). A Timer runs AutoTimerTask on its own thread; the task posts to handler,
 * which moves the pager one position forward, and onPageSelected then recolours the tabs and
 * notifies the listener. Touching the pager, clicking a tab or detaching the view cancels and
 * nulls the timer. Auto paging then stays off until initTabPagerView runs again.
 */
package com.selnozo.grw_e.views.TabPageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.AutoViewPagerAdapter;
import com.selnozo.grw_e.utils.GlobalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class TodayJobTabPagerView extends LinearLayout{
	private List<View> listPagerView;
	private List<TextView> tabViews = new ArrayList<TextView>();
	private Context context;
	public ViewPager viewPager;
	private TabPagerViewLinstener linstener;
	private int tabNum;
	private int currIndex = 0;
	private AutoTimerTask task;
	private Timer timer;
	public TodayJobTabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void initTabPagerView(Context context,String[] tabName,List<View> pagerViews){
		this.context = context;
		if(pagerViews != null && pagerViews.size() != 0 &&
				tabName != null && tabName.length != 0){
			View view = init(pagerViews);
			this.tabNum = tabName.length;
			this.currIndex = 0;
		
			// Tabs are built before the pager so tabViews is filled before any page-change
			// callback reaches updateCurrentItem.
			setTabName(view,tabName);
			initViewPager(view);
			this.addView(view);	
			// Cancelling the old timer first keeps a repeated call from running two timers that
			// each advance the page.
			if(timer!=null) timer.cancel();
			timer = new Timer();		
			startLockWindowTimer();	
		}
	}
	//开始定时器
	public void startLockWindowTimer() {
		// Does nothing once the timer has been cancelled and nulled; only initTabPagerView creates
		// a new one.
		if(timer!=null){
			if (task != null) {
				task.cancel();
			}
				task = new AutoTimerTask();
				// The first run comes after 10 s, and later runs every 10 s.
				timer.schedule(task, 10000, 10000);			
		}		
	}
	/**
	 * Only recolours the tabs; unlike TabPagerView, it does not move the pager.
	 */
	public void setCurrentItem(int position) {
		updateCurrentItem(position);
	}

	// The page leaves the screen for good (its fragment builds a new one), so its timer ends.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	public void updateCurrentItem(int position) {
		if(position != currIndex){
			// The modulo maps raw positions onto tabs: with three pages, position 4 highlights tab
			// 1. The old tab turns blue with white text and the new one white with blue text, as
			// setTabName colours them.
			TextView cTextView = tabViews.get(currIndex%listPagerView.size());
			cTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.app_blue));
			cTextView.setTextColor(GlobalUtils.getColorById(R.color.white));
			TextView pTextView = tabViews.get(position%listPagerView.size());
			pTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
			pTextView.setTextColor(GlobalUtils.getColorById(R.color.app_blue));
		}
		currIndex = position;
	}


	private View init(List<View> viewpager) {
		if(this.getChildCount() > 0)
			this.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view =inflater.inflate(R.layout.tab_today_viewpager_layout, this, false);
		this.listPagerView = viewpager;
		return view;
	}
	public void setTabPagerViewLinstener(TabPagerViewLinstener linstener){
		this.linstener = linstener;
	}
    
	private void setTabName(View view,String[] tabName) {
		LinearLayout tabLL = (LinearLayout) view.findViewById(R.id.tabLLId);
		tabLL.removeAllViews();
		tabViews.clear();
	    // Each tab is a square of 40 dp times 1.3; at density 2, 80 px becomes 104 px.
	    int width=(int) (40* GlobalUtils.getDensity(context));
	    width=(int) (width*1.3);
		for (int i = 0; i < tabNum; i++) {
			TextView tabTv = new TextView(context);
			LayoutParams layoutParam = new LayoutParams(width,width);
			layoutParam.gravity=Gravity.CENTER;
			tabTv.setLayoutParams(layoutParam);
			tabTv.setTextAppearance(context, R.style.textview_white_small);
			if(i == 0){
			   tabTv.setTextColor(GlobalUtils.getColorById(R.color.app_blue));
			   tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
			}
			else{
			   tabTv.setTextColor(GlobalUtils.getColorById(R.color.white));
			   tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.app_blue));
			}

			tabTv.setText(tabName[i]);
			tabTv.setGravity(Gravity.CENTER);		
			tabTv.setOnClickListener(new FinanceTabListener(i));
			tabLL.addView(tabTv);
			this.tabViews.add(tabTv);
		}
	}

    private void initViewPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(new AutoViewPagerAdapter(
				this.listPagerView));
		viewPager.setOnPageChangeListener(new OnPageChangeListener());
		viewPager.setCurrentItem(0);
		viewPager.setOnTouchListener(new OnTouchListener() {			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch stops auto paging, and returning false still lets the pager handle the
				// swipe.
				if(timer!=null){
					timer.cancel();
					timer=null;
				}				
				return false;
			}
		});
	}

	class AutoTimerTask extends TimerTask {

		@Override
		public void run() {		
			// A TimerTask runs on the timer's thread, so the page change goes through handler
			// instead of touching the pager here.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);		
		}
	}
	Handler handler = new Handler()
	{

	  @Override
	  public void handleMessage(Message msg) {
     super.handleMessage(msg);
	    if((msg.what==1)){
	    	// Moves one raw position forward; the highlighted tab follows through onPageSelected.
	    	viewPager.setCurrentItem(currIndex + 1);
	    }
	  }
	};
	private class FinanceTabListener implements OnClickListener {
		private int index = 0;
		public FinanceTabListener(int index) {
			this.index = index;
		}
		// 监听到tab被点击，修改当前UI页面和当前Tab
		@Override
		public void onClick(View v) {
			if(timer!=null){
				   timer.cancel();
				   timer=null;
			   }
			    // The tap moves by index minus the current tab, staying near the current raw
			    // position. For example, currIndex 7 with three pages is tab 1, and tapping tab 0
			    // goes to 6. Only tabs 0 to 2 are handled, and tapping the current tab does
			    // nothing.
			    int i=currIndex%listPagerView.size();
			    if(i==0){
				 if(index==0){
				 }else if(index==1){
					viewPager.setCurrentItem(currIndex+1);			
				 }else if(index==2){
					 viewPager.setCurrentItem(currIndex+2);
				 }
			}else if(i==1){
				if(index==0){
					 viewPager.setCurrentItem(currIndex-1);
				 }else if(index==1){
				 }else if(index==2){
					 viewPager.setCurrentItem(currIndex+1);
				}
			}else if(i==2){
				if(index==0){
					 viewPager.setCurrentItem(currIndex-2);
				 }else if(index==1){
					 viewPager.setCurrentItem(currIndex-1);
				 }else if(index==2){			
				} 
			}  
		  }	
	}
	private class OnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
		  // Tabs and listener receive the raw position, not the position modulo the page count.
		  updateCurrentItem(position);
			if(linstener != null)
			linstener.setOnPagerSelect(position);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	 }

	public interface TabPagerViewLinstener{
		 void setOnPagerSelect(int position);
	}

}
