package com.uzmap.pkg.uzmodules.uzPieChar;

// 饼状图的一个元素(扇形):数值、颜色、标题和所占角度
public class Element {

	private double mValue;
	private int mColor;
	private String mTitle;
	private int mTitleColor;
	private int mTitleSize;
	private int mStartAngle;
	private int mSweepAngle;

	public double getValue() {
		return mValue;
	}

	public void setValue(double value) {
		mValue = value;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getTitleColor() {
		return mTitleColor;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	public int getStartAngle() {
		return mStartAngle;
	}

	public void setStartAngle(int startAngle) {
		mStartAngle = startAngle;
	}

	public int getSweepAngle() {
		return mSweepAngle;
	}

	public void setSweepAngle(int sweepAngle) {
		mSweepAngle = sweepAngle;
	}
}
