/*
 * Custom view that draws two series, daily highs and lows, as connected points over evenly spaced
 * vertical columns labelled with a date and the day's weather text. setData must be called before
 * the first draw, because onDraw reads the stored lists directly. onSizeChanged fixes the geometry
 * once; each onDraw draws the columns while recording their x positions, builds the points from
 * those positions, then draws lines, dots and value labels.
 */
package com.example.weathertest;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.javabean.DailyJavabean;

import java.util.ArrayList;

class LineGraphicView extends View {

	/**
	 * Line selects drawScrollLine, which draws cubic curves; Curve, the default, takes the other
	 * branch and drawLine's straight segments.
	 */
	private enum Linestyle {
		Line, Curve
	}

	private Linestyle mStyle = Linestyle.Curve;
	private static final int CIRCLE_SIZE = 10; // 绘制圆的直径
	private int maxValue; // y轴最大值
	private int averageValue; // y轴间隔值
	private int spacingHeight; // y轴间隔个数
	private Context mContext;
	private Point[] mPoints; // 点的坐标
	private Point[] nPoints; // 点的坐标
	private ArrayList<String> xRawDatas; // x轴描述信息
	private ArrayList<Double> yRawData; // y轴数据（坐标点） 最大值
	private ArrayList<Double> mRawData; // y轴数据（坐标点） 最小值
	private int bheight = 0; // 图表高度
	private int blwidh; // 第一个间隔的宽度
	private int canvasHeight; // 画布实际高度
	private int canvasWidth; // 画布实际宽度
	private Paint mPaint;
	private Resources res;
	private boolean isMeasure = true; // 测量是否完成
	private DisplayMetrics dm;
	private int marginTop = 5;
	private int marginBottom = 70;
	/**
	 * x position of each column, rebuilt by drawAllYLine and read by getMaxPoints and
	 * getMinPoints.
	 */
	private ArrayList<Integer> xList = new ArrayList<Integer>();
	private ArrayList<Integer> mxList = new ArrayList<Integer>();

	public LineGraphicView(Context context) {
		this(context, null);
	}

	public LineGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		// 获得渲染器
		res = mContext.getResources();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		Log.d("test", "initView");
	}

	// 测量组件大小
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (isMeasure) {
			// Example: a 600 px tall view gives canvasHeight 580 and, with marginBottom 70,
			// bheight 510; a bheight preset through setBheight is kept instead.
			canvasHeight = getHeight() - 20;
			canvasWidth = getWidth();

			if (bheight == 0)
				bheight = canvasHeight - marginBottom;
			blwidh = dip2px(42);
			isMeasure = false;
		}
	}

	// 最关键的方法，绘制各种图
	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制原点和X和Y轴网格显示点不考虑负数的情况
		mPaint.setColor(res.getColor(R.color.color_999999));

		// Color.alpha(255) evaluates to 0, so the colour passed here is fully transparent.
		canvas.drawColor(Color.alpha(255));
		drawAllXLine(canvas);
		// Must run before getMaxPoints and getMinPoints, which read the column positions it
		// records.
		drawAllYLine(canvas);
		// 重新获得数据
		mPoints = getMaxPoints();
		nPoints = getMinPoints();
		// 绘制点连接的线
		mPaint.setColor(res.getColor(R.color.color_f2f2f2));
		mPaint.setStrokeWidth(dip2px(1));
		mPaint.setStyle(Paint.Style.STROKE);

		// 绘制直线或者曲线
		if (mStyle == Linestyle.Line) {
			drawScrollLine(canvas);
		} else {
			drawLine(canvas);
		}

		// 绘制点
		mPaint.setStyle(Paint.Style.FILL);
		// Both loops index nPoints and mRawData by mPoints' length, so the high and low lists need
		// the same size.
		for (int i = 0; i < mPoints.length; i++) {
			// 绘制圆形
			canvas.drawCircle(mPoints[i].x, mPoints[i].y, CIRCLE_SIZE / 2,
					mPaint);
			canvas.drawCircle(nPoints[i].x, nPoints[i].y, CIRCLE_SIZE / 2,
					mPaint);
		}
		// 绘制点上的文字

		for (int i = 0; i < mPoints.length; i++) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(dip2px(10));
			p.setColor(res.getColor(R.color.color_f2f2f2));
			p.setTextAlign(Paint.Align.CENTER);
			// Values print as Doubles, so 25 shows as "25.0"; high labels sit 20 px above their
			// dot and low labels 40 px below.
			canvas.drawText(String.valueOf(yRawData.get(i)),
					mPoints[i].x - 6, mPoints[i].y - 20, p);
			canvas.drawText(String.valueOf(mRawData.get(i)),
					nPoints[i].x - 6, nPoints[i].y + 40, p);
		}
	}

	// 竖直方向均匀绘制Y轴标注
	private void drawAllXLine(Canvas canvas) {
		// Steps up from the base by bheight / spacingHeight: with bheight 510 and spacingHeight 10
		// the step is 51, giving y = 515, 464 and so on up to 5. A spacingHeight of 0 throws
		// ArithmeticException.
		for (int i = 0; i < spacingHeight + 1; i++) {
			// Y坐标 文字
			drawText("", blwidh / 2, bheight - (bheight / spacingHeight) * i
					+ marginTop, canvas);
		}
	}

	// 水平方向均匀画竖线
	private void drawAllYLine(Canvas canvas) {
		// Weather text is taken from the shared daily holder by the same index, so it needs at
		// least as many entries as yRawData.
		DailyJavabean dj = DailyJavabean.getDailyJavabean();
		xList.clear();
		mxList.clear();
		for (int i = 0; i < yRawData.size(); i++) {
			// The column positions are collected anew on every draw. Spacing uses integer division:
			// width 1080, blwidh 84 and 7 values give (1080-84)/7 = 142, so columns fall at 84, 226,
			// 368 and so on.
			xList.add(blwidh + ((canvasWidth - blwidh) / (yRawData.size())) * i);
			mxList.add(blwidh + ((canvasWidth - blwidh) / (mRawData.size()))
					* i);
			// 竖线
			canvas.drawLine(blwidh + ((canvasWidth - blwidh) / (yRawData.size()))
					* i, marginTop, blwidh
					+ ((canvasWidth - blwidh) / (yRawData.size())) * i,
					bheight + marginTop, mPaint);

			// When both lists have the same size this repeats the column above at the same x. Date
			// labels go 8 dp below bheight and weather text 20 dp below.
			canvas.drawLine(blwidh + ((canvasWidth - blwidh) / (mRawData.size()))
					* i, marginTop, blwidh
					+ ((canvasWidth - blwidh) / (mRawData.size())) * i,
					bheight + marginTop, mPaint);
			// X坐标 日期
			drawText(
					xRawDatas.get(i),
					blwidh + ((canvasWidth - blwidh) / (mRawData.size())) * i,
					bheight + dip2px(8), canvas);
			// X坐标 天气
			drawText(
					dj.getTxt_d().get(i),
					blwidh + ((canvasWidth - blwidh) / (mRawData.size())) * i,
					bheight + dip2px(20), canvas);

		}
	}

	// 画曲线
	private void drawScrollLine(Canvas canvas) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < mPoints.length - 1; i++) {
			startp = mPoints[i];
			endp = mPoints[i + 1];
			// Both control points sit at the horizontal midpoint, each at its own end's height, so
			// the curve leaves and enters every point level. Example: (84, 300) to (226, 250)
			// gives wt 155 and controls (155, 300) and (155, 250).
			int wt = (startp.x + endp.x) / 2;
			Point p3 = new Point();
			Point p4 = new Point();
			p3.y = startp.y;
			p3.x = wt;
			p4.y = endp.y;
			p4.x = wt;

			Path path = new Path();
			path.moveTo(startp.x, startp.y);
			path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
			canvas.drawPath(path, mPaint);
		}

		Point startp1 = new Point();
		Point endp1 = new Point();
		for (int j = 0; j < nPoints.length - 1; j++) {
			startp1 = nPoints[j];
			endp1 = nPoints[j + 1];
			int wt1 = (startp1.x + endp1.x) / 2;
			Point p5 = new Point();
			Point p6 = new Point();
			p5.y = startp1.y;
			p5.x = wt1;
			p6.y = endp1.y;
			p6.x = wt1;

			Path path1 = new Path();
			path1.moveTo(startp1.x, startp1.y);
			path1.cubicTo(p5.x, p5.y, p6.x, p6.y, endp1.x, endp1.y);
			canvas.drawPath(path1, mPaint);
		}
	}

	/**
	 * Joins neighbouring points with straight segments: n points give n - 1 segments, and zero or
	 * one point draws nothing.
	 */
	private void drawLine(Canvas canvas) {
		Point startp = new Point();
		Point endp = new Point();
		// 画上面的线
		for (int i = 0; i < mPoints.length - 1; i++) {
			startp = mPoints[i];
			endp = mPoints[i + 1];
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
		}
		// 画下面的线
		Point startp1 = new Point();
		Point endp1 = new Point();
		for (int j = 0; j < nPoints.length - 1; j++) {
			startp1 = nPoints[j];
			endp1 = nPoints[j + 1];
			canvas.drawLine(startp1.x, startp1.y, endp1.x, endp1.y, mPaint);
		}
	}

	// 画坐标轴旁边的标注
	private void drawText(String text, int x, int y, Canvas canvas) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(dip2px(12));
		p.setColor(res.getColor(R.color.color_f2f2f2));
		p.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, x, y, p);
	}

	// 获取所有的Point点
	private Point[] getMaxPoints() {
		// y grows as the value falls: ph = bheight - bheight * v / (maxValue + 50), then y =
		// marginTop + ph - 140. Example: bheight 510, maxValue 50, v 25.0 gives 127.5, cut to 127,
		// so ph 383 and y 248.
		Point[] points = new Point[yRawData.size()];
		for (int i = 0; i < yRawData.size(); i++) {
			int ph = bheight
					- (int) (bheight * (yRawData.get(i) / (maxValue + 50)));
			points[i] = new Point(xList.get(i), marginTop + ph - 140);
		}
		return points;
	}

	// 获取所有的Point点
	private Point[] getMinPoints() {
		// Same scale as getMaxPoints, with the low values and mxList, so both series share one
		// vertical axis.
		Point[] points = new Point[mRawData.size()];
		for (int i = 0; i < mRawData.size(); i++) {
			int ph = bheight
					- (int) (bheight * (mRawData.get(i) / (maxValue + 50)));
			points[i] = new Point(mxList.get(i), marginTop + ph - 140);
		}
		return points;
	}

	/**
	 * 设置X轴的显示
	 * 
	 * @param xRawDatas
	 *            X轴的标注
	 * @param yRawData
	 *            所有Y轴数据
	 * @param averageValue
	 *            Y轴间隔值
	 */
	public void setData(ArrayList<Double> yRawData, ArrayList<Double> mRawData,
			ArrayList<String> xRawData, int maxValue, int averageValue) {
		this.maxValue = maxValue;
		this.averageValue = averageValue;
		mPoints = new Point[yRawData.size()];
		this.xRawDatas = xRawData;
		this.yRawData = yRawData;
		this.mRawData = mRawData;
		// Integer division: 50 / 5 gives 10 intervals, 7 / 5 gives 1, and an averageValue of 0
		// throws ArithmeticException. The mPoints array made above is replaced on every onDraw.
		spacingHeight = this.maxValue / averageValue;
	}

	/**
	 * 设置Y轴的高度
	 * 
	 * @param maxValue
	 *            设置Y的最大值
	 */
	public void setTotalvalue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * 设置Y轴间隔值
	 * 
	 * @param averageValue未使用
	 *            设置Y轴每格间的值
	 */
	public void setPjvalue(int averageValue) {
		this.averageValue = averageValue;
	}

	/**
	 * 设置画布顶部的边距
	 * 
	 * @param marginTop
	 */
	public void setMargint(int marginTop) {
		this.marginTop = marginTop;
	}

	/**
	 * 设置画布底部的边距
	 * 
	 * @param marginBottom
	 */
	public void setMarginb(int marginBottom) {
		// Read only by the first onSizeChanged and only while bheight is 0, so it takes effect
		// only if set before layout.
		this.marginBottom = marginBottom;
	}

	/**
	 * 设置折线的样式
	 * 
	 * @param mStyle
	 */
	public void setMstyle(Linestyle mStyle) {
		this.mStyle = mStyle;
	}

	/**
	 * 设置X轴的高度
	 * 
	 * @param bheight
	 */
	public void setBheight(int bheight) {
		// A non-zero value set before the first size change stops onSizeChanged from deriving the
		// height from the canvas.
		this.bheight = bheight;
	}

	/**
	 * dp转px
	 */
	private int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 42 dp at
		// density 2.75 is 115.5, plus 0.5 gives 116.
		return (int) (dpValue * dm.density + 0.5f);
	}
}
