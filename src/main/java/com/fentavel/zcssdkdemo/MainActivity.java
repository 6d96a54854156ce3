/*
 * Wraps the printer and system device of the com.fentavel.sdk driver manager as a B4A library
 * object. Initialize must run first: it fetches the driver manager, its single-thread executor and
 * system device, starts the SDK and hands both manager and executor to a PrinterWrap. The print
 * methods check printer status, queue the job on that shared executor, cut paper when a cutter
 * exists, and report the result code through print_done or imgprint_done events. Because one
 * single-thread executor runs every queued job, jobs finish in submission order.
 */
package com.fentavel.zcssdkdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import anywheresoftware.b4a.BA;

import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.Sys;
import com.fentavel.sdk.print.PrnStrFormat;
import com.fentavel.sdk.print.PrnTextStyle;

import java.util.concurrent.ExecutorService;

/**
 * ShortName sets the type name that B4A code uses for this class.
 */
@BA.ShortName("zcsLib")
@BA.Version(1.0F)
@BA.Author("Demo Author")
public class MainActivity {
    private BA ba;
    private String mEventName;
    private Sys mSys;
    private DriverManager mDriverManager;
    private ExecutorService mSingleThreadExecutor;
    /**
     * Every print, cut and status call goes through this wrapper, so each method except
     * stringtobitmap needs Initialize to have run first.
     */
    private PrinterWrap Print;
    private boolean initialized = false;
    /**
     * Only printWithExtra reads this field; the other print methods take their own IsDemo
     * argument.
     */
    public boolean isDemo = false;

    /**
     * The steps depend on each other in order: the executor and Sys come from the driver manager,
     * initSdk needs mSys, and PrinterWrap needs the executor. A null Demo throws on unboxing at
     * the last line, after initialized is already true.
     */
    public void Initialize(final BA ba, String EventName,Boolean Demo){
        mDriverManager = DriverManager.getInstance();
        mSingleThreadExecutor = mDriverManager.getSingleThreadExecutor();
        mSys = mDriverManager.getBaseSysDevice();
        mEventName = EventName;
        this.ba = ba;
        // The SDK init result is ignored here.
        initSdk();
        Print = new PrinterWrap(ba.context);
        Print.setVars(mDriverManager,mSingleThreadExecutor);
        initialized = true;
        isDemo = Demo;
    }
    /**
     * fontwide is passed as the center flag, so true centres the text on the 128x56 LCD image; the
     * result is true whatever the device does.
     */
    public Boolean showLCD(String data,Boolean fontwide){
        testLcdBitmap(stringtobitmap(data,fontwide));
        return true;
    }
    /**
     * A status of -1403 returns at once and also raises print_done with it. Otherwise this returns
     * 1 and the real code arrives later in print_done.
     */
    public int printSample(final String text,final int Char, final String qrCode, final String Free, final Boolean IsDemo, final Boolean cut, final Boolean retry){
        int ret = Print.GetStatus();
        if( ret == -1403){
            ba.raiseEventFromDifferentThread(this, this, 0, "print_done", false, new Object[]{ret});
            return ret;
        }
        
        mSingleThreadExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                // This runs on the executor thread, so the sleeps below block later queued jobs
                // but not the caller.
                int ret = Print.printQRTest(text,Char,qrCode,Free,IsDemo,cut);
                BA.Log("setPrint called ret : "+ ret);
                if(ret !=0){
                    if(Print.isSupportCutter()){
                        // Codes -1406 and -1403 skip any retry: wait, cut, then report.
                        if(ret == -1406 || ret == -1403 ){
                            SystemClock.sleep(2000);
                            Print.cutPaper2();
                            BA.Log("cutpaper slow called");
                        }else{
                            if(retry){
                                // feed paper and try once more without further retries
                                SystemClock.sleep(3000);
                                Print.printSpace();
                                SystemClock.sleep(1000);
                                // The retry re-checks status and queues a new job behind this one
                                // with retry false, so it can repeat at most once; returning here
                                // means only the retried attempt raises print_done.
                                printSample(text, Char, qrCode, Free, IsDemo, cut, false);
                                BA.Log("cutpaper fail called");
                                return;
                            }else{
                                SystemClock.sleep(2000);
                                Print.cutPaper2();
                                BA.Log("cutpaper slow called");
                            }
                        }
                       	 
                    }
                    
                }else{
                    // On success the paper is cut after a one-second wait when a cutter exists.
                    if(Print.isSupportCutter()){
                    	SystemClock.sleep(1000);
                        Print.cutPaper2();
                        BA.Log("cutpaper called");
                    }
                }
                ba.raiseEventFromDifferentThread(this, this, 0, "print_done", false, new Object[]{ret});
            }
        });
        return 1;
    }
    /**
     * Runs synchronously on the caller's thread with no status check, cutting or event.
     */
    public int printQR(final String text,final int Char, final String qrCode, final String Free, final Boolean IsDemo,final Boolean cut){
        return Print.printQR(text,Char,qrCode,Free,IsDemo,cut);

    }
    /**
     * Same flow as printSample but prints plain text through printText2, with 0 as its second
     * argument.
     */
    public  int print(final String text,final Boolean IsDemo, final Boolean cut, final Boolean retry){
        int ret = Print.GetStatus();
        if( ret == -1403){
            ba.raiseEventFromDifferentThread(this, this, 0, "print_done", false, new Object[]{ret});
            return ret;
        }
        
        mSingleThreadExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                int ret = Print.printText2(text, 0, cut, IsDemo);
                BA.Log("setPrint called ret : "+ ret);
                if(ret !=0){
                    if(Print.isSupportCutter()){
                        if(ret == -1406 || ret == -1403 ){
                            SystemClock.sleep(2000);
                            Print.cutPaper2();
                            BA.Log("cutpaper slow called");
                        }else{
                            if(retry){
                                // feed paper and try once more without further retries
                                SystemClock.sleep(3000);
                                Print.printSpace();
                                SystemClock.sleep(1000);
                                // Same single retry as in printSample: the rerun queues behind
                                // this job and only it reports.
                                print(text, IsDemo, cut, false);
                                BA.Log("cutpaper fail called");
                                return;
                            }else{
                                SystemClock.sleep(2000);
                                Print.cutPaper2();
                                BA.Log("cutpaper slow called");
                            }
                        }
                        	 
                    }
                    
                }else{
                    if(Print.isSupportCutter()){
                    	SystemClock.sleep(1000);
                        Print.cutPaper2();
                        BA.Log("cutpaper called");
                    }
                }
                ba.raiseEventFromDifferentThread(this, this, 0, "print_done", false, new Object[]{ret});

            }
        });
        return 1;
    }
    /**
     * Image jobs get no cut or retry; the result comes only through imgprint_done.
     */
    public void printImage(final byte[] imgBytes){
        int ret = Print.GetStatus();
        if( ret == -1403){
            ba.raiseEventFromDifferentThread(this, this, 0, "imgprint_done", false, new Object[]{ret});
            return ;
        }
        mSingleThreadExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                int ret = Print.byteToBitmap(imgBytes);
                BA.Log("setPrint called ret : "+ ret);
                ba.raiseEventFromDifferentThread(this, this, 0, "imgprint_done", false, new Object[]{ret });

            }
        });
    }
    /**
     * For text "A" and Extra "B" the printed string is "A\n\nB". Runs synchronously and uses the
     * isDemo field from Initialize.
     */
    public int printWithExtra(final String text,final String Extra,final Boolean cut){
        String newtext = text + "\n\n" + Extra;
        return Print.printText2(newtext, 0, cut, isDemo);

    }
    /**
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one. The 0 is returned before the delayed cut runs.
     */
    public int cutPaper(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Print.cutPaper();
            }
        },2000);
        return 0;
    }
    public boolean IsInitialized(){
        return initialized;
    }
    public int GetPrinterStatus(){
        return Print.GetStatus();
    }
    /**
     * Builds the paint from a PrnStrFormat with size 16 and the chosen alignment, taking
     * underline, scale, letter and line spacing from that format.
     */
    public Bitmap stringtobitmap(String smsString,boolean center){
        PrnStrFormat format = new PrnStrFormat();
        format.setTextSize(16);
        if(center){
            format.setAli(Layout.Alignment.ALIGN_CENTER);
        }else{
            format.setAli(Layout.Alignment.ALIGN_NORMAL);
        }

        format.setStyle(PrnTextStyle.BOLD);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(format.getTextSize());
        textPaint.setUnderlineText(format.isUnderline());
        textPaint.setTextScaleX(format.getTextScaleX());
        String fontType = format.getFont().toString();

        textPaint.setLetterSpacing(format.getLetterSpacing());
        float lineSpacing = format.getLineSpacing();
        // Text wraps at 128 pixels; the format's line spacing is the multiplier, with 0 extra
        // spacing.
        StaticLayout staticLayout = new StaticLayout(smsString, textPaint, 128, format.getAli(), lineSpacing, 0, false);



        // The bitmap is fixed at 128x56 on a white background, so wrapped lines below 56 pixels
        // are cut off.
        Bitmap bitmap = Bitmap.createBitmap(128, 56, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0.0f, 0.0f);
        canvas.drawColor(Color.WHITE);
        staticLayout.draw(canvas);
        return  bitmap;
    }
    private void testLcdBitmap(Bitmap bitmap) {
        mDriverManager.getBaseSysDevice().showBitmapOnLcd(bitmap, false);
    }
    /**
     * If the first sdkInit fails, the device is powered on and given one second. sdkInit then runs
     * again on every path, and its result is returned. An interrupted sleep only prints the trace.
     */
    private int initSdk() {
        if (0 != mSys.sdkInit()) {
            mSys.sysPowerOn();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mSys.sdkInit();
    }
}
