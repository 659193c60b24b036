/*
 * Draws the scanning overlay over the camera preview, using the framing rectangle from the
 * CameraManager singleton. Each draw dims everything outside the frame. If there is a result
 * bitmap, it is drawn inside the frame; if not, the view draws the corner marks, a scan line that
 * moves down, and any candidate points. It then asks for only the frame region to be redrawn after
 * 10 ms, which is what animates the line. The scan line's start and bottom are taken from the
 * first frame seen and are not reset after that.
 */
package com.fensatra.tradeinfo.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.widget.scan.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

	private final int maskColor;
	private final int resultColor;
	private final int possibleResultPointColor;

	private Paint paint;
	private Bitmap resultBitmap;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;
	
	private int scanLineY;
	/**
	 * Static, so every instance shares it and each constructor overwrites it with its own
	 * context's density.
	 */
	private static float density;
	private int scanBottom;
	private final static int SCANNER_SPEED = 5; // 扫描线每次移动的像素数
	/**
	 * Set on the first draw that has a frame; later changes to the framing rectangle do not move
	 * the scan line's range.
	 */
	boolean initialized;
	private int cornerLength; // 扫描框四角的长

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// 15 dp in pixels; for example, at density 2.0 this gives 30 px.
		cornerLength = (int) (15.0f * density);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		possibleResultPointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		// Before the camera gives a frame, nothing is drawn and no redraw is scheduled, so the
		// animation only starts once something else invalidates the view.
		if (frame == null) {
			return;
		}
		if (!initialized) {
			initialized = true;
			scanLineY = frame.top;
			scanBottom = frame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 绘制扫描框外面的区域
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four bands around the frame: top full width, then left and right beside the frame, then
		// bottom full width. The +1 leaves row frame.bottom and column frame.right uncovered, so
		// they count as inside the frame.
		canvas.drawRect(0, 0, width, frame.top, paint); 
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint); 
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint); 
		canvas.drawRect(0, frame.bottom + 1, width, height, paint); 

		if (resultBitmap != null) {
			// 如果有结果的话
			paint.setAlpha(255);
			// The result image is drawn at the frame's top-left corner, fully opaque.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		}else{
			// 绘制扫描框四角
			drawFrameBounds(canvas, frame);

			// 限制扫描线的移动位置
			scanLineY += SCANNER_SPEED;
			// Wraps the line back to the top; with top 100 and bottom 400 it steps 100, 105, ...
			// 395, then 400 resets to 100.
			if (scanLineY >= frame.bottom) {
				scanLineY = frame.top;
			}

			// 绘制扫描线
			Rect lineRect = new Rect();
			lineRect.left = frame.left;
			lineRect.right = frame.right;
			lineRect.top = scanLineY;
			// Fixed 18 px tall, not scaled by density; the scan-line bitmap is stretched to fill
			// this rectangle.
			lineRect.bottom = scanLineY + 18;
			Bitmap scanLight = ((BitmapDrawable) getResources().getDrawable(R.mipmap.qrcode_scan_line)).getBitmap();
			canvas.drawBitmap(scanLight, null, lineRect, paint);
			
			paint.setColor(Color.WHITE);
			paint.setTextSize(16.0f * density);
			paint.setAlpha(0x40);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
			// Two-generation swap: points gathered since the last draw are drawn as 6 px circles
			// at full alpha. Then a fresh set takes new points, and the old set becomes "last",
			// drawn on the next pass as 3 px circles at half alpha, after which it is dropped.
			// Point coordinates are relative to the frame, so the frame's left and top are added.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(0xFF);
				paint.setColor(possibleResultPointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(0x7F);
				paint.setColor(possibleResultPointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 3.0f, paint);
				}
			}

			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(10L, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}
	
	/**
	 * Eight filled rectangles, two per corner, each cornerLength long and 3 dp thick, drawn inside
	 * the frame edges; for example, at density 2.0 each is 30 × 6 px.
	 */
	private void drawFrameBounds(Canvas canvas, Rect frame) {
		paint.setColor(getResources().getColor(R.color.scan_border_color));
		int cornerThickness = (int) (3.0f * density); // 边角线条的粗细
		// 左上角横向
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top
				+ cornerThickness, paint);
		// 左上角的纵向
		canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top
				+ cornerLength, paint);
		// 右上角横向
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top
				+ cornerThickness, paint);
		// 右上角的纵向
		canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top
				+ cornerLength, paint);
		// 左下角横向
		canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength,
				frame.bottom, paint);
		// 左下角的纵向
		canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness,
				frame.bottom, paint);
		// 右下角横向
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness,
				frame.right, frame.bottom, paint);
		// 右下角的纵向
		canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength,
				frame.right, frame.bottom, paint);
	}
}
