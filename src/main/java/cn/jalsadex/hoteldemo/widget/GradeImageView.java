/*
 * Draws a circular score gauge: a full gray disc or ring, a progress arc from the top sweeping
 * clockwise by the share current/max, and the current value followed by the unit character centred
 * inside. Values come from XML attributes, setNum or setMainProgress, and the inner
 * CircleAttribute owns every Paint and recomputes the circle's rectangle in onSizeChanged. Each
 * onDraw widens the visible arc by a fixed step and calls invalidate until the target is covered,
 * so the arc grows frame by frame. CartoomEngine can instead drive the value from a Timer thread
 * through a Handler, temporarily replacing the maximum with a tick count.
 */
package cn.jalsadex.hoteldemo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.Pix2Dip;

import java.util.Timer;
import java.util.TimerTask;

public class GradeImageView extends View {
	
	//绘制整个数值
	private final static String DrawText="分";
	
	private Context mContext;
	
	private float mMaxProgress;//最大进度
	
	private final static int DEFAULT_MAX_VALUE=10;
	
	private final static int DEFAULT_INSIDE_VALUE=0;//在圆内的颜色值
	
	private final static int DEFAULT_PAINT_WIDTH=1;//默认圆厚度
	
	private final static int DEFAULT_PAINT_COLOR_GREEN=0xff31a0ea;//默认颜色_绿色
	
	private final static int DEFAULT_PAINT_COLOR_GRAY = 0xffd1d1d1;//默认颜色值  

	private final static boolean DEFAULT_FILL_MODE=true;//是否填充
	
	private Drawable mBackgroundPicture;	//背景图片
	
	private float mMainCurProgress;
	
	private CircleAttribute mCircleAttribute;//属性
	
    /**
     * Degrees revealed so far; it persists across draws and is not reset when the target is
     * reached, only when it passes 360 while still short of the target.
     */
    private float mSweep=0;
    private static final float SWEEP_INC=5;
	
    private CartoomEngine mCartoomEngine;
	public GradeImageView(Context context) {
		super(context);
		// mContext must be set before defaultParam, because the CircleAttribute constructor
		// converts its text sizes with it.
		mContext = context;
		defaultParam();
	}

	public GradeImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		defaultParam();
		 //get attrs
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.CircleProgressBar);
        
        mMaxProgress = a.getInteger(0, DEFAULT_MAX_VALUE);
        
        boolean bFill=a.getBoolean(1, DEFAULT_FILL_MODE);

        int paintWidth=a.getInt(2, DEFAULT_PAINT_WIDTH);
        mCircleAttribute.setFill(bFill);
        // The width only matters for a stroked ring, so filled mode keeps width 0.
        if(!bFill){
        	mCircleAttribute.setPaintWidth(paintWidth);
        }
        
        int paintColor=a.getColor(3, DEFAULT_PAINT_COLOR_GREEN);
        mCircleAttribute.setPaintColor(paintColor);
        
        mCircleAttribute.mSidePaintInterval=a.getInt(4, DEFAULT_INSIDE_VALUE);
        a.recycle();//使用完后回收，方便复用
	}

	private void defaultParam() {
		mCircleAttribute=new CircleAttribute();
		mCartoomEngine=new CartoomEngine();
		mMaxProgress = DEFAULT_MAX_VALUE;
		mMainCurProgress=DEFAULT_INSIDE_VALUE;
	}
	
	public void setNum(float max, float current){
		mMaxProgress = max;
		mMainCurProgress=current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        // With a background drawable its minimum size becomes the desired size; resolveSize then
        // applies the parent's mode, so a 120 px background under an EXACTLY 200 spec still
        // measures 200.
        mBackgroundPicture=this.getBackground();		
		if(mBackgroundPicture!=null){		
			width = mBackgroundPicture.getMinimumWidth();
			height = mBackgroundPicture.getMinimumHeight();			
		} 
		setMeasuredDimension(
				resolveSize(width, widthMeasureSpec)
				,resolveSize(height, heightMeasureSpec)
				);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        mCircleAttribute.autoFix(w,h);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Turns on anti-aliasing and bitmap filtering for every draw on this canvas, text
		// included.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
		canvas.drawArc(mCircleAttribute.mRoundOval, 0, 360, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mBottomPaint);
		String progressText;
		// Exactly 10 is written as "10"; any other value uses float text, so 8 shows as "8.0".
		if(mMainCurProgress ==10){
			progressText ="10";
		}else{
			progressText =  mMainCurProgress+"";
		}
		int numW = (int) mCircleAttribute.mNumPaints.measureText(""+progressText);
		int textW = (int) mCircleAttribute.mTextPaints.measureText(DrawText);
		// Number and unit are centred together; the baseline sits half the unit's width below the
		// centre, minus 4 px. For width 200, numW 40 and textW 20, the number starts at x 70 and
		// the unit at 110.
		canvas.drawText(progressText+"", (getWidth()-(numW+textW))/2, getHeight()/2+textW/2-4, mCircleAttribute.mNumPaints);
		canvas.drawText(DrawText, (getWidth()-(numW+textW))/2+numW, getHeight()/2+textW/2-4, mCircleAttribute.mTextPaints);
		// Example: current 8 of max 10 gives rate 0.8 and a 288-degree target; mSweep reaches 290
		// on the 58th draw, after which the full 288 degrees is drawn and no further redraw is
		// requested.
		float rate= mMainCurProgress/mMaxProgress;
		float sweep=360*rate;
		mSweep+=SWEEP_INC;
		if (sweep <= mSweep) {//到达末尾，不需要重画
			canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, sweep, mCircleAttribute.mBRoundPaintsFill,mCircleAttribute.mMainPaints); 
		} else {   
			//用"前景画笔"   来 描画 进度百分比部分   
			canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, mSweep, mCircleAttribute.mBRoundPaintsFill,mCircleAttribute.mMainPaints);
			// Reachable only when the target exceeds 360 degrees, that is current above max as
			// setNum allows; the growth then restarts from 0 on every lap.
			if (mSweep >= 360) {//重新开始画圆   
				mSweep=0;
			}    
			invalidate();//请求重绘，继续动画
		}
	}
	
	/**
	 * 设置主进度
	 * @param nValue
	 */
	public synchronized  void setMainProgress(int nValue){
		// Clamped to 0..mMaxProgress, so during an animation the limit is the tick count set by
		// startCartoom.
		mMainCurProgress= nValue;
		if (mMainCurProgress <0){
			mMainCurProgress=0;
		}
		if (mMainCurProgress >mMaxProgress){
			mMainCurProgress=mMaxProgress;
		}
		invalidate();
		
	}
	/**
	 * 获得主进度
	 * @return
	 */
	public synchronized float getMainProgress(){
		return mMainCurProgress;
	}
	/**
	 * 控制属性
	 *
	 */
	class CircleAttribute{
		public int mPaintWidth; 
		public int mPaintColor; 
		public int mSidePaintInterval; //圆内间距
		public RectF mRoundOval; //圆形区域  
		public int mDrawPos;   
		public boolean mBRoundPaintsFill; //是否填充
		public Paint mMainPaints;
		private Paint mNumPaints;
		public Paint mTextPaints;
		public Paint mBottomPaint;
		
		private int num_size=20;//绘制数值的大小
		private int text_size=13;//绘制文字的大小
		
		public CircleAttribute(){
			num_size=Pix2Dip.dip2px(mContext, num_size);
			text_size=Pix2Dip.dip2px(mContext, text_size);
			mRoundOval=new RectF(); 
			mBRoundPaintsFill=DEFAULT_FILL_MODE; 
			mSidePaintInterval=DEFAULT_INSIDE_VALUE; 
			mPaintWidth=0; 
			mPaintColor= DEFAULT_PAINT_COLOR_GREEN;
			mDrawPos=-90;
			
			mMainPaints=new Paint();
			mMainPaints.setAntiAlias(true);  
			mMainPaints.setStyle(Paint.Style.FILL);
			mMainPaints.setStrokeWidth(mPaintWidth);
			mMainPaints.setColor(DEFAULT_PAINT_COLOR_GREEN);
			
			mNumPaints=new Paint();
			mNumPaints.setAntiAlias(true);
			mNumPaints.setStrokeWidth(2);
			mNumPaints.setTextSize(num_size);
			mNumPaints.setColor(DEFAULT_PAINT_COLOR_GREEN);
			mTextPaints=new Paint();
			mTextPaints.setAntiAlias(true);
			mTextPaints.setStrokeWidth(2);
			mTextPaints.setTextSize(text_size);
			mTextPaints.setColor(DEFAULT_PAINT_COLOR_GREEN);
			
			mBottomPaint=new Paint();
			mBottomPaint.setAntiAlias(true);
			mBottomPaint.setStyle(Paint.Style.FILL);
			mBottomPaint.setStrokeWidth(mPaintWidth);
			mBottomPaint.setColor(DEFAULT_PAINT_COLOR_GRAY);
		}
		
		public void setPaintWidth(int nPaintWidth){  
			mPaintWidth = nPaintWidth;
			mMainPaints.setStrokeWidth(nPaintWidth);
			mBottomPaint.setStrokeWidth(nPaintWidth);
		}  
		
		public void setPaintColor(int color){  
			// Only the progress arc takes the colour; number, unit and base keep their defaults.
			mMainPaints.setColor(color);
		}		
		
		public void setFill(boolean bRoundPaintsFill){  
			mBRoundPaintsFill=bRoundPaintsFill;  
			if(bRoundPaintsFill){
				mMainPaints.setStyle(Paint.Style.FILL);  
				mBottomPaint.setStyle(Paint.Style.FILL);  
			}else{  
				mMainPaints.setStyle(Paint.Style.STROKE);  
				mBottomPaint.setStyle(Paint.Style.STROKE);  
			}  
		}  
          
		/** 
         * auto fix drawing area based on w and h. 
         */  
        public void autoFix(int w,int h){  
        	//build the center rect  
	        if(mSidePaintInterval!=0){  
	            // Half the stroke width is added on every side so a stroked ring is not clipped; w
	            // 100, width 4, spacing 6 gives the rectangle 8..92. Without spacing, padding sets
	            // the inset instead.
	            mRoundOval.set(mPaintWidth/2+mSidePaintInterval,  
	            		mPaintWidth/2+mSidePaintInterval,  
	            				w-mPaintWidth/2-mSidePaintInterval,  
	            				h-mPaintWidth/2-mSidePaintInterval);  
	        }else{     
	            int sl=getPaddingLeft();  
	            int sr=getPaddingRight();  
	            int st=getPaddingTop();  
	            int sb=getPaddingBottom();  
	            mRoundOval.set(mPaintWidth/2+sl,  
	            		mPaintWidth/2+st,  
	    				w-sr-mPaintWidth/2,  
	    				h-sb-mPaintWidth/2);  
	        }  
        }
         
        
	}
	
	/**
	 * 动画引擎
	 *
	 */
	class  CartoomEngine{
		private static final int TIMER_ID = 0x10;
		/**
		 * 加载计时器
		 */	
		public MyTimerTask mTimerTask;
		
		/**
		 * Created without a Looper argument, so it is bound to the thread that constructs the
		 * view, and ticks from the Timer thread become progress updates on that thread.
		 */
		public Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case TIMER_ID:
					if (mBCartoom){
						mCurFloatProcess +=1.0;
						setMainProgress((int)mCurFloatProcess);
						timeMil = System.currentTimeMillis();
						if (mCurFloatProcess >=mMaxProgress) {	
							stopCartoom();
						}		
					}		
					break;
				default:
					break;
				}
			}					
		};			
		class  MyTimerTask extends TimerTask{		
			@Override
			public void run() {
				// Runs on the Timer's own thread, so it only posts a message and leaves the view
				// update to the handler.
				Message msg = mHandler.obtainMessage(TIMER_ID);			
				msg.sendToTarget();
			}		
		}			
		public boolean mBCartoom=false;//是否开启动画
		public Timer mTimer;
		public float mSaveMax=0;
		public int mTimerInterval=50;//时间间隔	
		public float mCurFloatProcess=0;
		private long timeMil;
		
		public CartoomEngine(){
		}
		public synchronized  void startCartoom(int nSecond){
			if (nSecond >0){
				if(mBCartoom==false){
					timeMil=0;
					mBCartoom=true;
					setMainProgress(0);					
					
					mSaveMax = mMaxProgress;
					// The maximum becomes a tick count: 1000/50 = 20 ticks per second, so 3
					// seconds gives 60 ticks. The old maximum is kept in mSaveMax for stopCartoom.
					mMaxProgress = (1000/mTimerInterval)*nSecond;
					
					mCurFloatProcess=0;	
					mTimerTask = new MyTimerTask();					
					mTimer = new Timer();
					mTimer.schedule(mTimerTask, mTimerInterval,mTimerInterval);

				}
			}
		}
		public synchronized void stopCartoom(){
			if (mBCartoom==true){
				mBCartoom=false;
				// The saved maximum is restored before setMainProgress(0) so the clamp uses the
				// real limit again.
				mMaxProgress =mSaveMax;				
				setMainProgress(0);
				if (mTimerTask!=null){
					// The timer goes with its task, so its thread ends. A later start makes a new
					// one.
					mTimerTask.cancel();
					mTimerTask = null;
					mTimer.cancel();
				}
				
			}
		}
	}
	public void startCartoom(int nSecond){
		mCartoomEngine.startCartoom(nSecond);
		
	}
	public void stopCartoom(){
		mCartoomEngine.stopCartoom();
	}
}
