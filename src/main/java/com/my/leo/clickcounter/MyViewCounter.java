/*
 * Draws a click counter as a row of digit images cut from one digit strip bitmap, centred on a
 * background bitmap, with a title line below. init decodes the two source bitmaps, onSizeChanged
 * rescales them to the view width and works out the draw positions, and onDraw draws one of three
 * ClickSettings counters. The static TitleStr is shared by all instances.
 */
package com.my.leo.clickcounter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyViewCounter extends View
{
    private String TAG = "DrawCounter";
	private float mXOffset, mYOffset;
    private final int DIV_NUM_IMAGE = 10;
	private Bitmap imgNumber,imgNumRec,srcNumber,srcNumRec;
    private float Num_StartX,Num_StartY,TextY;
    private float Num_RecX,Num_RecY;
    private float mWidth, mHeight;
    static String TitleStr="";

	private Paint mPaint;

    public MyViewCounter(Context c) {
        super(c);
        init(c);
    }

    public MyViewCounter(Context c, AttributeSet attrs) {
    	super(c, attrs);
        // In the layout editor preview the bitmaps are not decoded.
        if (isInEditMode()) {
            return;
        }
    	init(c);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mYOffset = h * 0.5f;
        mXOffset = w * 0.5f;
        float num_wid_kof=2.0f;
        mWidth=w;
        mHeight=h;
        float width_kof=0.8f;
        if(!ClickCounter.use_land_screen)width_kof=1.3f;
        // Each call scales the bitmaps decoded in init, not those of an earlier call. A digit
        // cell is strip width / 10 and the strip is two cells tall; e.g. width 480 in portrait
        // gives a 624 px strip with 62.4 by 124.8 cells.
        imgNumber = zoomImage(srcNumber, mWidth*width_kof, mWidth*width_kof/DIV_NUM_IMAGE*num_wid_kof);
        // The background is five cells wide and two tall plus 20 px, so placed 10 px up and left
        // of the digits it leaves about a 10 px margin round them.
        imgNumRec = zoomImage(srcNumRec, mWidth*width_kof/DIV_NUM_IMAGE*5+20, mWidth*width_kof/DIV_NUM_IMAGE*num_wid_kof+20);
        // Digits start 2.5 cells left of centre so five sit centred; e.g. a 624 px strip gives
        // integer 62 px cells and, at width 480, x = 240 - 155 = 85.
        Num_StartX=mXOffset-imgNumber.getWidth()/DIV_NUM_IMAGE*2.5f;
        Num_StartY=50;
        Num_RecY=Num_StartY-10;
        Num_RecX=mXOffset-imgNumRec.getWidth()/2;
        TextY=Num_RecY+imgNumRec.getHeight()+20;
        Log.d(TAG, "TFT Width=" + w);
        Log.d(TAG, "TFT High=" + h);
        Log.d(TAG, "Offset=" + mYOffset);
        Log.d(TAG, "mWidth=" + mWidth);
        Log.d(TAG, "mHeight=" + mHeight);
        super.onSizeChanged(w, h, oldw, oldh);
    }
    private void init(Context c) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLUE);
		mPaint.setTextSize(25.0f);
		mPaint.setTextAlign(Align.CENTER);
		imgNumber=srcNumber=BitmapFactory.decodeResource(c.getResources(), R.drawable.blue_numbarbig);
		imgNumRec=srcNumRec=BitmapFactory.decodeResource(c.getResources(), R.drawable.numbackg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(imgNumRec, Num_RecX, Num_RecY, mPaint);
        // Counter_Type 0 and 1 pick counters A and B; any other value falls back to C.
        if(ClickSettings.Counter_Type==0)
        	drawNum(canvas, ClickSettings.Total_CntA, Num_StartX, Num_StartY);
        else if(ClickSettings.Counter_Type==1)
        	drawNum(canvas, ClickSettings.Total_CntB, Num_StartX, Num_StartY);
        else
        	drawNum(canvas, ClickSettings.Total_CntC, Num_StartX, Num_StartY);
        canvas.drawText(TitleStr, mXOffset, TextY, mPaint);
        // Asking for another draw from inside onDraw keeps the view redrawing, so counter changes
        // appear without an outside call.
        invalidate();
    }

    private float drawNum(Canvas canvas, int num, float xPos, float yPos)
	{
    	// Negatives draw as zero, and numbers are left-padded to at least five digits, e.g. 42
    	// becomes 00042. Longer numbers run past the background. The x after the last digit is
    	// returned.
    	if(num<0)num=0;
		String cntstr=String.valueOf(num);
		while(cntstr.length()<=4)
		{
			cntstr="0"+cntstr;
		}
		for(int i=0;i<cntstr.length();i++)
		{
			Bitmap temp=getNumberImg(Integer.valueOf(cntstr.substring(i, i+1)));
			canvas.drawBitmap(temp, xPos, yPos, null);
			xPos += temp.getWidth();
		}
		return xPos;
	}
	private Bitmap getNumberImg(int num)
    {
    	// Digit n is cut from the nth of ten equal cells of the scaled strip, using an integer
    	// cell width; a new bitmap is made per digit on every draw.
    	int bmWidth=imgNumber.getWidth()/DIV_NUM_IMAGE;
    	return Bitmap.createBitmap(imgNumber, num*bmWidth, 0, bmWidth, imgNumber.getHeight());
    }
    public static Bitmap zoomImage(Bitmap bgimage, float newWidth,float newHeight) { 
        // 获取这个图片的宽和高 
        float width = bgimage.getWidth(); 
        float height = bgimage.getHeight(); 
        // 创建操作图片用的matrix对象 
        Matrix matrix = new Matrix(); 
        // 计算宽高缩放率 
        float scaleWidth = newWidth / width; 
        float scaleHeight = newHeight / height; 
        // 缩放图片动作 
        matrix.postScale(scaleWidth, scaleHeight); 
        return Bitmap.createBitmap(bgimage, 0, 0, (int)width, (int)height, matrix, true); 
	} 
}
