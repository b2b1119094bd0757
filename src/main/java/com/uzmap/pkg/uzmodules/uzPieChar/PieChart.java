/*
 * Draws a rotatable pie chart: colored sectors, a center disc with a title and subtitle, and a
 * percentage or title label inside each sector. The shared state is each element's start and sweep
 * angle in canvas degrees, measured clockwise from 3 o'clock. initElementAngle lays these out from
 * the values, and a drag or a tap-triggered animation shifts every start angle by the same amount
 * before redrawing. initParams must run before init, and init before the first draw, because
 * drawing needs the paint, draw range and angles they set. Open, click and rotation events go out
 * as JSON through the module context given to initParams.
 */
package com.uzmap.pkg.uzmodules.uzPieChar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PieChart extends View {

	/**
	 * Square bounding the full disc, side 2 × mRadius from the view's top-left. It is used both to
	 * draw sectors and to build hit-test wedges, so it must be rebuilt whenever mRadius changes.
	 */
	private RectF mDrawRange;
	/**
	 * Radius in pixels of the center disc painted over the inner part of the sectors; it defaults
	 * to a third of mRadius.
	 */
	private double mCenterR;
	private int mRadius;
	private UZModuleContext mModuleContext;
	private int mId;
	private String mTitle;
	private String mSubTitle;
	private String mCenterBg;
	private String mTitleColor;
	private String mSubTitleColor;
	private int mTitleSize;
	private int mSubTitleSize;

	// 触摸点的起始和结束角度
	private double mStartAngle;
	private double mEndAngle;
	/**
	 * Angle saved on ACTION_DOWN. If mStartAngle differs from it during a move, at least one whole
	 * degree was applied and the gesture counts as a drag rather than a tap.
	 */
	private double mTmpStartAngle;

	// 饼状图旋转角度
	private int mRotateAngle;

	// 饼状图元素集合
	private List<Element> mElements;

	private DecimalFormat mDecimalFormat = new DecimalFormat("###.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
	/**
	 * Makes sure the "open" event is sent only once, after the first draw.
	 */
	private boolean isFirst = true;
	private boolean isClick = true;
	/**
	 * Element last turned to the bottom by a tap. Another tap on it still reports a click but does
	 * not animate again.
	 */
	private int mClickRotateIndex;

	// ui
	private Paint mPaint;

	// 所在位置
	private int mCenterX;
	private int mCenterY;

	// 锁定
	private boolean mFixed;
	private String mFixedOn;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context) {
		super(context);
	}

	/**
	 * Titles that are passed in are kept. The "center" object, when present, can override the
	 * center radius, text sizes and colors; the text sizes default to 12 dip.
	 */
	public void initParams(UZModuleContext moduleContext, int id, int radius,
			String title, String subTitle, List<Element> elements) {
		mModuleContext = moduleContext;
		mId = id;
		mRadius = radius;
		mCenterR = radius / 3.0;
		mTitle = title;
		mSubTitle = subTitle;
		mElements = elements;
		mTitleSize = UZUtility.dipToPix(12);
		mSubTitleSize = UZUtility.dipToPix(12);
		mCenterBg = "#ffffff";
		mTitleColor = "#000000";
		mSubTitleColor = "#696969";
		if (!moduleContext.isNull("center")) {
			JSONObject center = moduleContext.optJSONObject("center");
			initCenterParams(center);
		}
	}

	/**
	 * "center" fills the titles only when the passed ones are empty. A given "r" is in dip and
	 * replaces the default of a third of the radius.
	 */
	private void initCenterParams(JSONObject obj) {
		if (mTitle.isEmpty()) {
			mTitle = obj.optString("title", "标题");
		}
		if (mSubTitle.isEmpty()) {
			mSubTitle = obj.optString("subTitle", "子标题");
		}
		if (!obj.isNull("r")) {
			mCenterR = UZUtility.dipToPix(obj.optInt("r"));
		} else {
			mCenterR = mRadius / 3.0;
		}
		mTitleSize = UZUtility.dipToPix(obj.optInt("titleSize", 12));
		mSubTitleSize = UZUtility.dipToPix(obj.optInt("subTitleSize", 12));

		mCenterBg = obj.optString("bg", "#ffffff");
		mTitleColor = obj.optString("titleColor", "#000000");
		mSubTitleColor = obj.optString("subTitleColor", "#696969");
	}

	/**
	 * Rebuilds the square from the current mRadius; without this call after setRadius, drawing and
	 * hit-testing keep the old size.
	 */
	public void resetDrawRange() {
		mDrawRange = new RectF(0, 0, mRadius * 2, mRadius * 2);
	}

	/**
	 * Creates the shared anti-aliased paint and the draw range, then lays out the element angles.
	 */
	public void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mDrawRange = new RectF(0, 0, mRadius * 2, mRadius * 2);
		initElementAngle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Order matters: the center disc covers the sectors, the titles sit on the disc, and the
		// labels are drawn last.
		drawSectors(canvas);
		drawCenter(canvas);
		drawCenterTitle(canvas);
		drawPercent(canvas);
		if (isFirst) {
			callBack("open");
			isFirst = false;
		}
	}

	private void callBack(String eventType) {
		if (mElements.isEmpty()) {
			return;
		}
		// The point (mRadius, 1.5 × mRadius) lies below the center at canvas angle 90°, so the
		// reported element is whichever sector currently covers the bottom. The percent is sent
		// without its "%".
		int i = getCurrentIndex(mRadius, mRadius + mRadius / 2);
		rotateCallBack(mId, i, getPercent(mElements.get(i)).replace("%", ""),
				mElements.get(i).getValue(), eventType);
	}

	private void clickCallBack(int i) {
		rotateCallBack(mId, i, getPercent(mElements.get(i)).replace("%", ""),
				mElements.get(i).getValue(), "click");
	}

	private void requestParentDisallowInterceptTouchEvent(boolean disallow) {
		ViewParent parent = getParent();
		if (null != parent) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 通知父布局不拦截点击事件
		requestParentDisallowInterceptTouchEvent(true);

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			double arc = caculateAngle(x, y, mRadius);
			mStartAngle = arc;
			mTmpStartAngle = mStartAngle;
			break;
		case MotionEvent.ACTION_MOVE:
			onRotate(x, y);
			if (mTmpStartAngle != mStartAngle) {
				isClick = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			onRotate(x, y);
			// A tap reports the element under the finger as "click" and animates its middle to the
			// bottom unless it was the last one turned there. A drag reports the element now at
			// the bottom as "rotation".
			if (isClick && !mElements.isEmpty()) {
				int index = getCurrentIndex((int) x, (int) y);
				clickCallBack(index);
				if (mClickRotateIndex != index) {
					Log.e("mClickRotateIndex != index", mClickRotateIndex
							+ "****" + index);
					clickRotate(index);
					mClickRotateIndex = index;
				}
			} else {
				callBack("rotation");
			}
			isClick = true;
			break;
		}
		return true;
	}

	/**
	 * Computes the sector's middle angle and the signed turn that brings it to 90°. A worker
	 * thread then posts one handler message per degree. Example: start 200 and sweep 40 give
	 * middle 220 and mRotateAngle −130, so steps of −1° are posted 500 / 130 = 3 ms apart, about
	 * half a second in total.
	 */
	private void clickRotate(int index) {
		final Element element = mElements.get(index);
		int centerAngle = element.getStartAngle() % 360
				+ element.getSweepAngle() / 2;
		Log.e("centerAngle", centerAngle + "");
		mRotateAngle = 90 - (centerAngle > 360 ? centerAngle - 360 : centerAngle);
		// Bumping zero to 1 keeps aim nonzero for the 500 / aim delay.
		if (mRotateAngle == 0) {
			mRotateAngle++;
		}
		final int aim = mRotateAngle > 0 ? mRotateAngle : -mRotateAngle;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i <= aim; i++) {
					try {
						mHandler.sendEmptyMessage(0);
						int time = 500 / aim;
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void drawSectors(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		if (mElements.isEmpty()) {
			return;
		}
		for (Element ele : mElements) {
			mPaint.setColor(ele.getColor());
			canvas.drawArc(mDrawRange, ele.getStartAngle(),
					ele.getSweepAngle(), true, mPaint);
		}
	}

	private void drawCenter(Canvas canvas) {
		mPaint.setColor(UZUtility.parseCssColor(mCenterBg));
		canvas.drawCircle(mRadius, mRadius, (float) mCenterR, mPaint);

	}

	/**
	 * Centers text by estimated width, subtracting getLength × size / 2 from the center x. The
	 * title's baseline is on the center line, and the subtitle's is one title size below.
	 */
	private void drawCenterTitle(Canvas canvas) {
		// title
		mPaint.setColor(UZUtility.parseCssColor(mTitleColor));
		mPaint.setTextSize(mTitleSize);

		canvas.drawText(mTitle,
				(float) (mRadius - getLength(mTitle) * mTitleSize / 2),
				mRadius, mPaint);

		// sub title
		mPaint.setColor(UZUtility.parseCssColor(mSubTitleColor));
		mPaint.setTextSize(mSubTitleSize);

		canvas.drawText(mSubTitle,
				(float) (mRadius - getLength(mSubTitle) * mSubTitleSize / 2),
				mRadius + mTitleSize, mPaint);

	}

	/**
	 * Estimates text width in ems. Characters in U+4E00–U+9FA5 count 1 and all others 0.5, so
	 * "ab中" gives 0.5 + 0.5 + 1 = 2.
	 */
	public double getLength(String s) {
		double valueLength = 0;
		String chinese = "[\u4e00-\u9fa5]";
		for (int i = 0; i < s.length(); i++) {
			String character = s.substring(i, i + 1);
			if (character.matches(chinese)) {
				valueLength += 1;
			} else {
				valueLength += 0.5;
			}
		}
		return valueLength;
	}

	private void drawPercent(Canvas canvas) {
		if (mElements.isEmpty()) {
			return;
		}
		for (Element ele : mElements) {
			// Each label sits on the sector's bisector at radius (mRadius − mCenterR) / 2 +
			// mCenterR. With mRadius 300 and mCenterR 100, that is 200 px from the center.
			double xLoc = mRadius
					+ ((mRadius - mCenterR)
					/ 2
					+ mCenterR)
					* Math.cos(Math.PI
							* (ele.getStartAngle() + ele.getSweepAngle() / 2)
							/ 180);
			double yLoc = mRadius
					+ ((mRadius - mCenterR)
					/ 2
					+ mCenterR)
					* Math.sin(Math.PI
							* (ele.getStartAngle() + ele.getSweepAngle() / 2)
							/ 180);
			mPaint.setColor(ele.getTitleColor());
			mPaint.setTextSize(UZUtility.dipToPix(ele.getTitleSize()));
			// Chord of the sector, 2 × mRadius × sin(sweep / 2). With mRadius 300 and a 2° sweep
			// it is about 10.5 px, so a 12 px label is skipped. A 360° sector has chord 0 but is
			// still labelled.
			float sectorLen = (float) (mRadius * 2 * Math.sin(Math.PI
					* (ele.getSweepAngle() / 2) / 180));
			if ((sectorLen < mPaint.getTextSize()) && ele.getSweepAngle() != 360) {
				continue;
			}
			// Percentages are shifted left by a quarter of textSize per character, titles by half.
			if (ele.getTitle() == null) {
				String p = getPercent(ele);
				canvas.drawText(p,
						(float) xLoc - mPaint.getTextSize() * p.length() / 4,
						(float) yLoc, mPaint);
			} else {
				canvas.drawText(
						ele.getTitle(),
						(float) xLoc - mPaint.getTextSize()
								* ele.getTitle().length() / 2, (float) yLoc,
						mPaint);
			}
		}
	}

	/**
	 * Each sweep is value × 360 / sum truncated to whole degrees. The last element takes the
	 * remainder, so sweeps add to 360 and start angles restart at 0, which drops any rotation.
	 * Example: values 1, 2, 4 (sum 7) give sweeps 51, 102 and 207.
	 */
	public void initElementAngle() {
		double valueSum = getElementsValueSum();
		if (mElements.isEmpty()) {
			return;
		}
		int startAngle = 0;
		for (int i = 0; i < mElements.size(); i++) {
			Element element = mElements.get(i);
			element.setStartAngle(startAngle);
			if (i == mElements.size() - 1) {
				element.setSweepAngle(360 - startAngle);
			} else {
				double value = element.getValue();
				element.setSweepAngle((int) (value * 360 / valueSum));
			}
			startAngle += element.getSweepAngle();
		}
	}

	private double getElementsValueSum() {
		double valueSum = 0;
		if (mElements.isEmpty()) {
			return 0;
		}
		for (Element ele : mElements) {
			valueSum += ele.getValue();
		}
		return valueSum;
	}

	/**
	 * Handles messages on the looper of the thread that built the view, so the worker thread never
	 * touches the elements. Each message turns the chart one degree in mRotateAngle's direction
	 * and redraws.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resetElementsStartAngle(mRotateAngle > 0 ? 1 : -1);
			invalidate();
		}
	};

	/**
	 * Applies the whole-degree change since the last applied angle. mStartAngle advances only when
	 * at least one degree was applied, so slow moves accumulate instead of being lost to
	 * truncation.
	 */
	private synchronized void onRotate(float x, float y) {
		mEndAngle = caculateAngle(x, y, mRadius);
		int diffAngle = caculateIntAngle(mStartAngle, mEndAngle);
		if (diffAngle >= 1 || diffAngle <= -1) {
			if (Math.abs(diffAngle) < 360) {
				resetElementsStartAngle(diffAngle);
				invalidate();
			}
			mStartAngle = mEndAngle;
		}
	}

	private void resetElementsStartAngle(int diffAngle) {
		if (mElements.isEmpty()) {
			return;
		}
		for (Element ele : mElements) {
			int startAngle = ele.getStartAngle();
			ele.setStartAngle(startAngle + diffAngle);
		}
	}

	/**
	 * Touch angle around (rotateC, rotateC) in radians, in (−π, π]. atan2(dx, dy) is 0 straight
	 * below the center and π/2 to the right, so it grows counterclockwise on screen, opposite to
	 * canvas angles.
	 */
	private double caculateAngle(float touchX, float touchY, int rotateC) {
		double dx;
		double dy;
		dx = touchX - rotateC;
		dy = touchY - rotateC;
		return Math.atan2(dx, dy);
	}

	/**
	 * Tests the point against each element's wedge path, clipped to the 2R square. The last
	 * matching element wins, and 0 is returned when none matches, such as for a touch in a corner
	 * outside the disc.
	 */
	private int getCurrentIndex(int touchX, int touchY) {
		int index = 0;
		for (int i = 0; i < mElements.size(); i++) {
			Element ele = mElements.get(i);
			Region region = new Region();
			Path path = new Path();
			path.moveTo(mRadius, mRadius);
			path.lineTo((float) (mRadius * Math.cos(Math.PI * ele.getStartAngle()
					/ 180.0))
					+ mRadius,
					(float) (mRadius * Math.sin(Math.PI * ele.getStartAngle()
							/ 180.0))
							+ mRadius);
			path.arcTo(mDrawRange, ele.getStartAngle(), ele.getSweepAngle());
			path.close();
			region.setPath(path, new Region(0, 0, mRadius * 2, mRadius * 2));
			if (region.contains(touchX, touchY)) {
				index = i;
			}
		}
		return index;
	}

	private double getCurrentPercent(int index) {
		if (mElements.isEmpty()) {
			return 0.0;
		}
		Element element = mElements.get(index);
		return element.getSweepAngle() * 1.0 / 360;
	}

	/**
	 * Gives the share of the total with at most two decimals and trailing zeros removed: 12.50
	 * becomes "12.5%" and 50.00 becomes "50%". Below 1 the text starts with the point (0.5 gives
	 * ".50"), so indexOf returns 0 and the zeros stay.
	 */
	private String getPercent(Element element) {
		double value = element.getValue() * 100 / getElementsValueSum();
		String formaValue = mDecimalFormat.format(value);// format 返回的是字符串
		if (formaValue.indexOf(".") > 0)
			formaValue = formaValue.replaceAll("0+?$", "");
		formaValue = formaValue.replaceAll("[.]$", "");
		return formaValue + "%";
	}

	/**
	 * Returns start − end converted to whole degrees, truncated toward zero. When the finger
	 * crosses the ±π seam above the center, the difference wraps: start −3.0 and end 3.0 give 2π −
	 * 6 ≈ 0.283 rad, i.e. 16° instead of −343°.
	 */
	private int caculateIntAngle(double start, double end) {
		int diffAngle;
		double diff;
		if (start < 0 && end > 0 && start < -Math.PI / 2 && end > Math.PI / 2) {
			diff = 2 * Math.PI + start - end;
		} else if (start > 0 && end < 0 && start > Math.PI / 2
				&& end < -Math.PI / 2) {
			diff = end - start - 2 * Math.PI;
		} else {
			diff = start - end;
		}
		diffAngle = (int) (diff * 180 / Math.PI);
		return diffAngle;
	}

	/**
	 * Sends every event through the context given at open, so all chart events reach that call's
	 * callback.
	 */
	private void rotateCallBack(int id, int index, String percent, double value,
			String eventType) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("id", id);
			ret.put("index", index);
			ret.put("value", value);
			ret.put("percent", percent);
			ret.put("eventType", eventType);
			mModuleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These placement values are held for the module to re-insert the view; the chart itself never
	 * reads them.
	 */
	public String getFixedOn() {
		return mFixedOn;
	}

	public void setFixedOn(String fixedOn) {
		mFixedOn = fixedOn;
	}

	public boolean isFixed() {
		return mFixed;
	}

	public void setFixed(boolean fixed) {
		mFixed = fixed;
	}

	public int getCenterX() {
		return mCenterX;
	}

	public void setCenterX(int centerX) {
		mCenterX = centerX;
	}

	public int getCenterY() {
		return mCenterY;
	}

	public void setCenterY(int centerY) {
		mCenterY = centerY;
	}

	public int getRadius() {
		return mRadius;
	}

	public void setRadius(int radius) {
		mRadius = radius;
	}

	/**
	 * Replaces only the list. initElementAngle must run before the next draw, or the new elements
	 * are drawn with whatever angles they already hold.
	 */
	public void setElements(List<Element> elements) {
		mElements = elements;
	}
}
