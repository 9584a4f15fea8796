/*
 * Shows a map centred on a destination taken from the intent and searches bus routes to it from
 * the user's last stored address. The search button or a preference tab shows the loading dialog
 * and calls geocodersearch, which turns the start address into a point on a background thread. It
 * then calls searchBusRoute, which runs the route query on another thread and stores the answer in
 * busRouteResult. On success the tab index is posted to handler, which on the main thread calls
 * mapShow to draw one route, zoom to it, fill the list and highlight the tab. Fields such as
 * busRouteResult, busRouteOverlay, x, y, latitude and longitude carry state between these threads
 * and callbacks.
 */
package com.selnozo.grw_e.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.DriveSearchAdapter;
import com.selnozo.grw_e.adapter.RouteSearchAdapter;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.RouteOverlay;
import com.tencent.tencentmap.mapsdk.route.QBusRouteInfo;
import com.tencent.tencentmap.mapsdk.route.QPlaceInfo;
import com.tencent.tencentmap.mapsdk.route.QRouteSearchResult;
import com.tencent.tencentmap.mapsdk.route.RouteSearch;
import com.tencent.tencentmap.mapsdk.search.GeocoderResult;
import com.tencent.tencentmap.mapsdk.search.GeocoderSearch;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanActivity
		extends MapActivity implements View.OnClickListener {
	private MapView mMapView;
	private LocationOverlay mLocationOverlay;
	private RouteOverlay busRouteOverlay = null;
	private TextView tv_recommend;
	private TextView tv_less_transfer;
	private TextView tv_less_walk;
	private TextView tv_short_time;
	private Dialog dialog;
	private EditText ed_location;
	TextView ed_address;
	private TextView tv_sreach;// 查询按钮
	ListView list;
	RouteSearchAdapter adapter;
	DriveSearchAdapter adapter2;
	QRouteSearchResult busRouteResult = null;// 路经查询结果
	GeocoderResult geocoderResult = null;// 地址结果
	GeocoderSearch geocodersearcher = null;// 搜索工作

	/**
	 * x and y hold the first and second comma-separated parts of the geocoded point's text;
	 * searchBusRoute parses them as integers for the start point.
	 */
	String x;// 起点经纬度
	String y;// 起点经纬度
	String strGeocoder;// 起点
	String strEnd;// 终点名称
	/**
	 * Destination in degrees from the intent extras; each stays 0 when its extra is empty and is
	 * scaled by 1E6 wherever a GeoPoint is built.
	 */
	double latitude;// 纬度
	double longitude;// 经度
	QPlaceInfo placeStart;
	QPlaceInfo placeEnd;
	RouteSearch routeSearch;
	List<QRouteSearchResult> lists;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.routeplan_map);
		setTitle();
		initDialog();
		initView();
		// The LONGITUDE and LATITUDE extras are parsed with Double.parseDouble, so non-numeric
		// text throws here during creation.
		initView(getIntent().getStringExtra(
				"LONGITUDE"), getIntent().getStringExtra(
						"LATITUDE"));
	}

	/**
	 * 设置头部
	 */
	public void setTitle() {
		findViewById(R.id.backIvId).setOnClickListener(this);
		TextView mtitle =
				(TextView) findViewById(R.id.titleNameTvId);
		mtitle.setText(R.string.title_routeplan_map);

	}

	//初始化提示框
	public void initDialog() {
		dialog = LoadingDialog.createLoadingDialog(this);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override public void onCancel(DialogInterface arg0) {
				arg0.dismiss();
			}
		});

	}

	public void initView() {
		lists = new ArrayList<QRouteSearchResult>();
		list = (ListView) findViewById(R.id.list);
		tv_sreach = (TextView) findViewById(R.id.tv_sreach);
		tv_sreach.setOnClickListener(this);
		ed_location = (EditText) findViewById(R.id.ed_location);
		ed_address = (TextView) findViewById(R.id.ed_address);
		// The same start address is both shown to the user and geocoded later by geocodersearch.
		strGeocoder =
				SharedPreferencesUtils
						.getLastRequestCity().getLocationAddrStr();
		strEnd =
				getIntent().getStringExtra("JOB_DETIAL");
		ed_location.setText("起点 :"
				+ strGeocoder);
		ed_address.setText("终点 :" + strEnd);
		tv_recommend =
				(TextView) findViewById(R.id.tv_recommend);
		tv_short_time =
				(TextView) findViewById(R.id.tv_short_time);
		tv_less_walk =
				(TextView) findViewById(R.id.tv_less_walk);
		tv_less_transfer =
				(TextView) findViewById(R.id.tv_less_transfer);

		tv_recommend.setOnClickListener(this);
		tv_short_time.setOnClickListener(this);
		tv_less_walk.setOnClickListener(this);
		tv_less_transfer.setOnClickListener(this);
	}

	public void initView(String lng, String lat) {
		mMapView =
				(MapView) findViewById(R.id.mapviewqsearch);
		latitude =
				0;
		longitude =
				0;// 经纬度初始化
		if (!StringUtils.isEmptyString(lng)) {
			longitude =
					Double.parseDouble(lng);
		}
		if (!StringUtils.isEmptyString(lat)) {
			latitude =
					Double.parseDouble(lat);
		}

		// 以指定经纬度为中心构建一个地理位置点

		GeoPoint point =
				new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));

		Bitmap bmpMarker =
				BitmapFactory.decodeResource(getResources(),
						R.drawable.company_location_icon);
		mLocationOverlay =
				new LocationOverlay(bmpMarker);
		mMapView.addOverlay(mLocationOverlay);

		// GeoPoint takes microdegrees: for example latitude 31.2304 times 1E6 gives 31230400 after
		// the int cast.
		mMapView.getController().setCenter(point);
		mMapView.getController().setZoom(12);

		mMapView.setBuiltInZoomControls(false);
	}

	/**
	 * Created on the main thread, so messages sent from searchBusRoute's worker thread are handled
	 * where views may be changed. msg.what is the tab index, which differs from the route index
	 * passed to mapShow: tab 1 shows route 2, tab 2 shows route 1, and tabs 0 and 3 show route 0.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 推荐
				mapShow(0);
				tv_recommend.setTextColor(getResources().getColor(R.color.app_blue));
				tv_less_walk.setTextColor(getResources().getColor(R.color.font_gray));
				tv_less_transfer.setTextColor(getResources().getColor(R.color.font_gray));
				tv_short_time.setTextColor(getResources().getColor(R.color.font_gray));
				break;
			case 1:// 最少步行
				mapShow(2);
				tv_recommend.setTextColor(getResources().getColor(R.color.font_gray));
				tv_less_walk.setTextColor(getResources().getColor(R.color.app_blue));
				tv_less_transfer.setTextColor(getResources().getColor(R.color.font_gray));
				tv_short_time.setTextColor(getResources().getColor(R.color.font_gray));
				break;
			case 2:// 最少换乘
				mapShow(1);
				tv_recommend.setTextColor(getResources().getColor(R.color.font_gray));
				tv_less_walk.setTextColor(getResources().getColor(R.color.font_gray));
				tv_less_transfer.setTextColor(getResources().getColor(R.color.app_blue));
				tv_short_time.setTextColor(getResources().getColor(R.color.font_gray));
				break;
			case 3:// 最短时间
				mapShow(0);
				tv_recommend.setTextColor(getResources().getColor(R.color.font_gray));
				tv_less_walk.setTextColor(getResources().getColor(R.color.font_gray));
				tv_less_transfer.setTextColor(getResources().getColor(R.color.font_gray));
				tv_short_time.setTextColor(getResources().getColor(R.color.app_blue));
				break;
			default:
				break;
			}
			// Reinstalled on each message; a tapped row draws the route at the same index in
			// busRouteResult, since mapShow built the list from that routeList.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					QBusRouteInfo bus =
							(QBusRouteInfo) parent
									.getItemAtPosition(position);
					busRouteOverlay
							.setBusRouteInfo(busRouteResult.busRoutePlanInfo.routeList
									.get(position));
					zoomToSpan(bus.routeNodeList);
					busRouteOverlay.showInfoWindow(position);
				}
			});
		};
	};

	/**
	 * Needs busRouteResult and busRouteOverlay set, and routeList holding at least one entry; with
	 * no entry at typeNum the last route is shown.
	 */
	public void mapShow(int typeNum) {
		// For example, with two routes and typeNum 2, min(2, 1) gives 1.
		typeNum = Math.min(typeNum, busRouteResult.busRoutePlanInfo.routeList.size() - 1);
		dialog.dismiss();
		busRouteOverlay.setBusRouteInfo(busRouteResult.busRoutePlanInfo.routeList
				.get(typeNum));
		busRouteOverlay.showInfoWindow(0);
		zoomToSpan(busRouteResult.busRoutePlanInfo.routeList
				.get(typeNum).routeNodeList);
		// The adapter covers the whole routeList, so list positions match the routeList indexes
		// used by the item click listener.
		adapter =
				new RouteSearchAdapter(this, busRouteResult.busRoutePlanInfo.routeList, 1);
		list.setAdapter(adapter);

		mMapView.refreshMap();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sreach:
			// 获取输入框的起点，并进行编码处理
			geocodersearch(0);
			dialog.show();
			break;

		case R.id.tv_recommend:
			geocodersearch(0);
			dialog.show();
			break;
		case R.id.tv_short_time:
			geocodersearch(3);
			dialog.show();
			break;
		case R.id.tv_less_walk:
			geocodersearch(1);
			dialog.show();
			break;
		case R.id.tv_less_transfer:
			geocodersearch(2);
			dialog.show();
			break;
		case R.id.backIvId:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 地址编码
	 * 
	 * @param type_num
	 */
	private void geocodersearch(final int type_num) {
		// A new searcher is made for each call; geocoderResult, x and y are shared fields that
		// every search overwrites.
		geocodersearcher =
				new GeocoderSearch(this);
		// 在新线程中搜索地址
		new Thread() {
			public void run() {
				try {
					// Blocking lookup of the address text, which is why it runs on its own thread.
					geocoderResult =
							geocodersearcher.searchFromLocationName(strGeocoder);// 编码输入地址开始搜索
					if (geocoderResult != null) {
						String geocoderResultStr =
								geocoderResult.point.toString();
						String parts[] =
								geocoderResultStr.split(",");
						// x always takes parts[0] and y parts[1]; with fewer than two parts
						// parts[1] throws, and the catch below only prints the trace.
						for (int i = 0; i < parts.length; i++) {
							x =
									parts[0];
							y =
									parts[1];// 获取查询到的地址所对应的经纬度
						}
						// x and y keep values from any earlier search, so this check only stops a
						// search when none has ever set them.
						if (x != null && y != null)
							searchBusRoute(x, y, type_num);
					} else {
						// Views are touched on the UI thread only; the search's dialog closes too.
						runOnUiThread(new Runnable() {
							public void run() {
								dialog.dismiss();
								ed_location.setText("");
								ed_address.setText("");
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void searchBusRoute(final String gpsX, final String gpsY,
			final int type) {
		routeSearch =
				new RouteSearch(this);
		placeStart =
				new QPlaceInfo();
		// Integer.valueOf needs plain integer text; otherwise NumberFormatException propagates to
		// the geocoding thread's catch.
		placeStart.point =
				new GeoPoint(Integer.valueOf(gpsX), Integer.valueOf(gpsY));

		placeEnd =
				new QPlaceInfo();
		placeEnd.point =
				new GeoPoint((int) (latitude * 1E6),
						(int) (longitude * 1E6));

		new Thread() {
			public void run() {
				try {
					// Blocking query scoped to the stored city name, made from start to end.
					busRouteResult =
							routeSearch.searchBusRoute(
									SharedPreferencesUtils
											.getLastRequestCity()
											.getLocationCityName(),
									placeStart,
									placeEnd);
					// A null result is reported to the user as a cross-city bus query.
					if (busRouteResult == null) {
						dialog.dismiss();
						CustormToast
								.showToast("跨城公交无法查询！");
					} else {
						// The overlay is added to the map once and reused; later searches only
						// swap its route via setBusRouteInfo.
						if (busRouteOverlay == null) {
							busRouteOverlay =
									new RouteOverlay();
							mMapView.addOverlay(busRouteOverlay);
						}
						Message msg =
								new Message();
						msg.what =
								type;
						// Hands control to handler on the main thread, with what carrying the tab
						// index from onClick.
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 根据给定的点的集合，计算最大和最小的经纬度，然后进行地图的放缩以及中心点的确定
	private void zoomToSpan(List<GeoPoint> listPts) {
		// Builds a bounding box: geoPtLeftUp keeps the largest latitude and smallest longitude,
		// geoPtRightDown the smallest latitude and largest longitude. For example, points
		// (30000000, 120000000) and (31000000, 119000000) give corners (31000000, 119000000) and
		// (30000000, 120000000). Both corners are new GeoPoints, so the route's own points are not
		// changed.
		if (listPts == null) {
			return;
		}
		int iPtSize =
				0;
		iPtSize =
				listPts.size();
		if (iPtSize <= 0)
			return;
		GeoPoint geoPtLeftUp =
				null;
		GeoPoint geoPtRightDown =
				null;
		for (int i =
				0; i < iPtSize; i++) {
			GeoPoint geoPt =
					listPts.get(i);
			// Null entries are skipped; if every entry is null both corners stay null and no zoom
			// happens.
			if (geoPt == null) {
				continue;
			}
			// 计算最大最小的经纬度
			if (geoPtLeftUp == null
					&& null != geoPt) {
				geoPtLeftUp =
						new GeoPoint(geoPt.getLatitudeE6(),
								geoPt.getLongitudeE6());
			} else {
				if (geoPtLeftUp.getLatitudeE6() < geoPt.getLatitudeE6())
					geoPtLeftUp.setLatitudeE6(geoPt.getLatitudeE6());

				if (geoPtLeftUp.getLongitudeE6() > geoPt.getLongitudeE6())
					geoPtLeftUp.setLongitudeE6(geoPt.getLongitudeE6());
			}
			if (geoPtRightDown == null
					&& null != geoPt) {
				geoPtRightDown =
						new GeoPoint(geoPt.getLatitudeE6(),
								geoPt.getLongitudeE6());
			} else {
				if (geoPtRightDown.getLatitudeE6() > geoPt.getLatitudeE6())
					geoPtRightDown.setLatitudeE6(geoPt.getLatitudeE6());

				if (geoPtRightDown.getLongitudeE6() < geoPt.getLongitudeE6())
					geoPtRightDown.setLongitudeE6(geoPt.getLongitudeE6());
			}
		}
		if (null != geoPtLeftUp
				&& null != geoPtRightDown) {
			mMapView.getController().zoomToSpan(geoPtLeftUp, geoPtRightDown);
		}

	}

	/**
	 * Draws a faint accuracy circle, its outline and the marker bitmap centred on geoPoint; draw
	 * paints nothing while geoPoint is null, that is until setGeoCoords is called.
	 */
	class LocationOverlay extends Overlay {
		GeoPoint geoPoint;
		float fAccuracy = 0.0f;
		Bitmap bmpMarker;

		public LocationOverlay(Bitmap mMarker) {
			bmpMarker =
					mMarker;
		}

		public void setGeoCoords(GeoPoint point) {
			if (geoPoint == null) {
				// Copies the coordinates so later changes to the caller's point do not move the
				// marker.
				geoPoint =
						new GeoPoint(point.getLatitudeE6(),
								point.getLongitudeE6());
			} else {
				geoPoint.setLatitudeE6(point.getLatitudeE6());
				geoPoint.setLongitudeE6(point.getLongitudeE6());
			}
		}

		public void setAccuracy(float fAccur) {
			fAccuracy =
					fAccur;
		}

		@Override
		public void draw(Canvas canvas, MapView mapView) {
			if (geoPoint != null) {
				// 转换GPS坐标至屏幕坐标
				Projection mapProjection =
						mapView.getProjection();
				// 准备画笔
				Paint paint =
						new Paint();
				Point ptMap =
						mapProjection.toPixels(geoPoint, null);
				paint.setColor(Color.BLUE);
				// An alpha of 8 out of 255 gives a nearly clear fill; the stroke pass below raises
				// it to 200 for a visible border.
				paint.setAlpha(8);
				paint.setAntiAlias(true);
				// 绘制精度范围
				float fRadius =
						mapProjection.metersToEquatorPixels(fAccuracy);
				canvas.drawCircle(ptMap.x, ptMap.y, fRadius, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setAlpha(200);
				// 精度范围边境
				canvas.drawCircle(ptMap.x, ptMap.y, fRadius, paint);
				// 绘制标记图标
				if (bmpMarker != null) {
					paint.setAlpha(255);
					// Subtracting half the width and height centres the icon on the point instead
					// of hanging it from its top-left corner.
					canvas.drawBitmap(bmpMarker,
							ptMap.x
									- (bmpMarker.getWidth() / 2),
							ptMap.y
									- (bmpMarker.getHeight() / 2),
							paint);
				}
				super.draw(canvas,
						mapView);
			}
		}

	}

}
