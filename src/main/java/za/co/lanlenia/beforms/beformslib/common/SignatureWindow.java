/*
 * Records a freehand signature. Touch events build a Path, each redraw strokes that path into an
 * offscreen bitmap, and that bitmap is then copied onto the view's canvas. Because strokes are
 * painted into the bitmap, they remain after the path is reset at the end of each gesture.
 * onSizeChanged must run before any draw, since it creates the bitmap and its canvas that onDraw
 * writes into.
 */
package za.co.lanlenia.beforms.beformslib.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignatureWindow 
extends View 
{
	/**
	 * Accumulates every stroke drawn so far and is what getSignature returns; it stays null until
	 * the first size change.
	 */
	private Bitmap bitmap;
	private Canvas canvas;
	private Path path;
	private boolean motionEventOccurred;
	private Paint strokePaint;
	private Paint fillPaint;
	private float dotX;
	private float dotY;
	
	public SignatureWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(5);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		
		fillPaint = new Paint();
		fillPaint.setStrokeWidth(0);
		fillPaint.setStyle(Paint.Style.FILL);
		
		path = new Path();
		
		motionEventOccurred = false;
		dotX = 0f;
		dotY = 0f;
	}
	
	/**
	 * Returns the live bitmap itself, so later strokes keep appearing in it; it is null if the
	 * view has not been sized yet.
	 */
	public Bitmap getSignature() {
		return bitmap;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Draws into the offscreen canvas, not the one passed in, so the stroke becomes part of
		// the signature bitmap.
		this.canvas.drawPath(path, strokePaint);
		
		// Zero in both coordinates means no pending dot, so a lift exactly on the left or top edge
		// (x or y of 0) draws no dot.
		if (dotX != 0f && dotY != 0f) {
			this.canvas.drawCircle(dotX, dotY, 3f, fillPaint);
			// Clearing the coordinates makes the dot draw only once, on the redraw that follows
			// ACTION_UP.
			dotX = 0f;
			dotY = 0f;
		}
		canvas.drawBitmap(bitmap, 0, 0, strokePaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		
		// Each size change replaces the bitmap with a blank one, so any signature drawn before a
		// resize is lost.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		motionEventOccurred = true;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts a fresh path; earlier strokes survive only because they were
			// already painted into the bitmap.
			path.reset();
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			dotX = event.getX();
			dotY = event.getY();
			// The path is emptied here, but the line up to the last move point was already drawn
			// by the preceding redraw.
			path.close();
			path.reset();
			break;
		default:
			// Any other action, such as a cancel, is not consumed and triggers no redraw.
			return false;
		}
		
		invalidate();
		return true;
	}

	public void setMotionEventOccurred(boolean motionEventOccurred) {
		this.motionEventOccurred = motionEventOccurred;
	}
}
