/*
 * Exposes the pie chart to scripts. open builds a PieChart from the call's parameters and inserts
 * it into the current window, and reloadData, setFrame, close, hide and show find it again by
 * numeric id. Ids come from a counter raised on every open and are never reused. Each chart stays
 * in mViewMap until close or onClean removes it. open sends no reply of its own; the chart's first
 * draw reports the id with its "open" event.
 */
package com.uzmap.pkg.uzmodules.uzPieChar;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UzPieChart extends UZModule {

	/**
	 * Last id handed out; the first chart gets 1.
	 */
	private int mViewId;
	private Map<Integer, PieChart> mViewMap = new HashMap<Integer, PieChart>();

	public UzPieChart(UZWebView webView) {
		super(webView);
	}

	/**
	 * x and y give the chart's center, not its corner. Without a radius it is a quarter of the
	 * screen width in pixels; a given radius is in dip.
	 */
	public void jsmethod_open(UZModuleContext moduleContext) {
		mViewId++;
		int x = moduleContext.optInt("x", 0);
		int y = moduleContext.optInt("y", 100);
		int radius;
		if (moduleContext.isNull("radius")) {
			radius = getScreenWidth() / 4;
		} else {
			radius = UZUtility.dipToPix(moduleContext.optInt("radius"));
		}

		String fixedOn = moduleContext.optString("fixedOn");
		// fixed defaults to true and is forced true whenever fixedOn is absent.
		boolean fixed = moduleContext.optBoolean("fixed", true);
		if (moduleContext.isNull("fixedOn")) {
			fixed = true;
		}
		// The chart is fully initialized before insertion so its first draw already has a paint
		// and angles.
		PieChart pieChart = getPieChart(moduleContext, mViewId, radius);
		pieChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("onClick");
			}
		});
		pieChart.setCenterX(x);
		pieChart.setCenterY(y);
		pieChart.setFixedOn(fixedOn);
		pieChart.setFixed(fixed);
		mViewMap.put(mViewId, pieChart);
		RelativeLayout.LayoutParams params = getLayoutParams(x, y, radius);
		insertViewToCurWindow(pieChart, params, fixedOn, fixed);
	}

	private PieChart getPieChart(UZModuleContext moduleContext, int id,
			int radius) {
		String title = moduleContext.optString("title");
		String subTitle = moduleContext.optString("subTitle");
		List<Element> elements = getElements(moduleContext);
		PieChart pc = new PieChart(mContext);
		pc.initParams(moduleContext, id, radius, title, subTitle, elements);
		pc.init();
		return pc;
	}

	/**
	 * Width and height are the diameter, and the margins place the center at (x, y). Example: x
	 * 200, y 300 and radius 100 give left and top margins of 100 and 200.
	 */
	private RelativeLayout.LayoutParams getLayoutParams(int x, int y, int radius) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(radius * 2, radius * 2);
		params.setMargins(x - radius, y - radius, 0, 0);
		return params;
	}

	/**
	 * A missing value becomes 0, and a missing color becomes −1, which is opaque white as an
	 * Android color int. An absent title stays null so the chart shows that sector's percentage.
	 * titleColor defaults to white, and titleSize stays in dip until drawn. An entry that is not
	 * an object is skipped.
	 */
	private List<Element> getElements(UZModuleContext moduleContext) {
		List<Element> elements = new ArrayList<Element>();
		if (moduleContext.isNull("elements")) {
			return elements;
		}
		JSONArray array = moduleContext.optJSONArray("elements");
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject element = array.getJSONObject(i);
				Element ele = new Element();
				try {
					double value = element.getDouble("value");
					ele.setValue(value);
				} catch (JSONException e) {
					ele.setValue(0);
					e.printStackTrace();
				}
				try {
					String colorBg = element.getString("color");
					ele.setColor(UZUtility.parseCssColor(colorBg));
				} catch (JSONException e1) {
					ele.setColor(-1);
					e1.printStackTrace();
				}
				String title = element.optString("title");
				if (element.isNull("title")) {
					ele.setTitle(null);
				} else {
					ele.setTitle(title);
				}
				String titleColor = element.optString("titleColor", "#FFFFFF");
				ele.setTitleColor(UZUtility.parseCssColor(titleColor));
				ele.setTitleSize(element.optInt("titleSize", 12));
				elements.add(ele);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return elements;
	}

	/**
	 * For a missing or unknown id, replies through this call's context with status false and count
	 * 0. On success the new elements get fresh angles starting at 0, which drops any rotation, and
	 * count is the number parsed.
	 */
	public void jsmethod_reloadData(UZModuleContext moduleContext) {
		if (moduleContext.isNull("id")) {
			reloadDataCallBack(moduleContext, false, 0);
			return;
		}
		int id = moduleContext.optInt("id");
		PieChart pieChart = mViewMap.get(id);
		if (pieChart == null) {
			reloadDataCallBack(moduleContext, false, 0);
			return;
		}
		List<Element> elements = getElements(moduleContext);
		pieChart.setElements(elements);
		pieChart.initElementAngle();
		pieChart.invalidate();
		reloadDataCallBack(moduleContext, true, elements.size());
	}

	/**
	 * Missing x, y or radius keep the chart's current values. The draw range is rebuilt for the
	 * new radius, then the view is removed and re-inserted with its saved fixedOn and fixed so the
	 * new layout applies. The center disc radius and the angles stay as they were, and no reply is
	 * sent.
	 */
	public void jsmethod_setFrame(UZModuleContext moduleContext) {
		if (!moduleContext.isNull("id")) {
			int id = moduleContext.optInt("id");
			PieChart pieChart = mViewMap.get(id);
			if (pieChart == null) {
				return;
			}
			int x;
			if (moduleContext.isNull("x")) {
				x = pieChart.getCenterX();
			} else {
				x = moduleContext.optInt("x", 0);
			}
			int y;
			if (moduleContext.isNull("y")) {
				y = pieChart.getCenterY();
			} else {
				y = moduleContext.optInt("y", 100);
			}
			int radius;
			if (moduleContext.isNull("radius")) {
				radius = pieChart.getRadius();
			} else {
				radius = UZUtility.dipToPix(moduleContext.optInt("radius"));
			}
			RelativeLayout.LayoutParams layoutParams = getLayoutParams(x, y, radius);
			pieChart.setCenterX(x);
			pieChart.setCenterY(y);
			pieChart.setRadius(radius);
			pieChart.resetDrawRange();
			removeViewFromCurWindow(pieChart);
			insertViewToCurWindow(pieChart, layoutParams,
					pieChart.getFixedOn(), pieChart.isFixed());
		}
	}

	/**
	 * Without an id, every chart is removed and the map cleared; otherwise only that id is
	 * removed, and an unknown id changes nothing.
	 */
	public void jsmethod_close(UZModuleContext moduleContext) {
		if (moduleContext.isNull("id")) {
			Set<Integer> keys = mViewMap.keySet();
			for (int key : keys) {
				PieChart pieChart = mViewMap.get(key);
				if (pieChart != null) {
					removeViewFromCurWindow(pieChart);
				}
			}
			mViewMap.clear();
			return;
		}
		int id = moduleContext.optInt("id");
		PieChart pieChart = mViewMap.get(id);
		if (pieChart != null) {
			removeViewFromCurWindow(pieChart);
		}
		mViewMap.remove(id);
	}

	public void jsmethod_hide(UZModuleContext moduleContext) {
		setPieChartVisibility(moduleContext, View.GONE);
	}

	public void jsmethod_show(UZModuleContext moduleContext) {
		setPieChartVisibility(moduleContext, View.VISIBLE);
	}

	/**
	 * GONE also frees the chart's layout space. A missing or unknown id does nothing.
	 */
	private void setPieChartVisibility(UZModuleContext moduleContext, int visibility) {
		if (!moduleContext.isNull("id")) {
			int id = moduleContext.optInt("id");
			PieChart pieChart = mViewMap.get(id);
			if (pieChart != null) {
				pieChart.setVisibility(visibility);
			}
		}
	}

	@Override
	protected void onClean() {
		super.onClean();
		Set<Integer> keys = mViewMap.keySet();
		for (int key : keys) {
			PieChart pieChart = mViewMap.get(key);
			if (pieChart != null) {
				removeViewFromCurWindow(pieChart);
			}
		}
		mViewMap.clear();
	}

	/**
	 * Pixel width of the default display, used for the default radius.
	 */
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private void reloadDataCallBack(UZModuleContext moduleContext,
			boolean result, int count) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", result);
			ret.put("count", count);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
