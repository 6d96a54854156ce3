/*
 * Builds print jobs on a Printer taken from DriverManager, from marked-up text, QR codes and
 * bitmaps, and controls its paper cutter. Text input is split on a control-character separator.
 * Each non-empty segment can carry inline tags (<a0>, <a1> or <a2> for alignment; <bi>, <b> or <i>
 * for style; and <u> for underline, in printText2 only). Each tag sets a field of a fresh
 * PrnStrFormat and is then stripped before the segment is appended to the printer's buffer. Every
 * job appends all of its content first and only then calls setPrintStart, so appends must come
 * before the start call. printSampleTicket runs on the executor stored by setVars, which must
 * therefore be called first; printQR finishes its job one second later through a Handler.
 */
package com.fentavel.zcssdkdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;

import anywheresoftware.b4a.BA;

import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.Printer;
import com.fentavel.sdk.print.PrnStrFormat;
import com.fentavel.sdk.print.PrnTextFont;
import com.fentavel.sdk.print.PrnTextStyle;

import java.util.concurrent.ExecutorService;

public class PrinterWrap {
    /**
     * Cached cutter capability, refreshed by the constructor and by setVars; the print methods ask
     * the printer directly through isSuppoerCutter instead of reading this flag.
     */
    private boolean isSupportCutter = false;
    private Printer mPrinter;
    /**
     * Only assigned in setVars; printSampleTicket submits its work here.
     */
    private ExecutorService mSingleThreadExecutor;

    /**
     * Takes the printer from the DriverManager singleton and records whether it reports a cutter;
     * no executor is set here.
     */
    public PrinterWrap(Context c) {
        mPrinter = DriverManager.getInstance().getPrinter();
        setSupportCutter(mPrinter.isSuppoerCutter());
    }

    /**
     * Replaces the printer with the one from the given manager and stores the executor, then
     * re-reads cutter support so the cached flag matches the new printer.
     */
    public void setVars(DriverManager driverManager, ExecutorService mSingleThreadExecutor) {
        this.mPrinter = driverManager.getPrinter();
        this.mSingleThreadExecutor = mSingleThreadExecutor;
        setSupportCutter(mPrinter.isSuppoerCutter());
    }

    /**
     * Queues the whole job on the executor and returns at once, so callers get no status; the
     * printer status is read inside the task, not at call time.
     */
    public void printSampleTicket(String stringToPrint, int fontSize, String barcodeToPrint, String extraPrint, Boolean showDemo, Boolean Size) {
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PrnStrFormat format = new PrnStrFormat();
                int status = mPrinter.getPrinterStatus();
                // With status -1403 the demo banner and text body are skipped, but the footer
                // below still appends the QR code and extra text and starts printing.
                if (status == -1403) {

                } else {

                    // The banner goes into the buffer first, so it prints above the body, bold,
                    // centered, at size 22.
                    if (showDemo){
                        format.setStyle(PrnTextStyle.BOLD);
                        format.setAli(Layout.Alignment.ALIGN_CENTER);
                        format.setTextSize(22);
                        mPrinter.setPrintAppendString("DEMO VERSION"+"\n", format);
                    }

                    // lines are separated by the U+0014 control character
                    String unicode = "U+0014";
                    // "U+0014" becomes "0x0014"; Integer.decode reads the 0x prefix as hex, giving
                    // 20, and appendCodePoint turns that into a one-character string.
                    unicode = unicode.replace("U+", "0x");
                    int codeint = Integer.decode(unicode);
                    String separator = new StringBuilder().appendCodePoint(codeint).toString();

                    // String.split takes a regex, but this control character has no regex meaning,
                    // so it splits literally; for example "A", separator, separator, "B" gives
                    // ["A", "", "B"], and split drops trailing empty strings.
                    String[] LineItems = stringToPrint.split(separator);
                    for (int i = 0; i <= LineItems.length - 1; ++i) {
                        if (!"".equals(LineItems[i])) {
                            // A fresh format for each segment keeps the alignment and style of one
                            // segment from carrying into the next; the size 30 set here is
                            // overwritten by the fontSize check below.
                            format = new PrnStrFormat();
                            format.setTextSize(30);
                            String stringToSplit = LineItems[i];

                            // Only the character right after the first "<a" decides: '0' gives
                            // normal, '1' gives center, and anything else gives opposite. Only the
                            // exact tag "<a0>", "<a1>" or "<a2>" is then removed, so "<a1>Total"
                            // prints centered as "Total". A segment ending in "<a" makes charAt
                            // throw StringIndexOutOfBoundsException.
                            if (stringToSplit.contains("<a")) {
                                if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "0".charAt(0)) {
                                    format.setAli(Layout.Alignment.ALIGN_NORMAL);
                                    stringToSplit = stringToSplit.replace("<a0>", "");
                                } else if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "1".charAt(0)) {
                                    format.setAli(Layout.Alignment.ALIGN_CENTER);
                                    stringToSplit = stringToSplit.replace("<a1>", "");
                                } else {
                                    format.setAli(Layout.Alignment.ALIGN_OPPOSITE);
                                    stringToSplit = stringToSplit.replace("<a2>", "");
                                }
                            }

                            // Only one style tag is applied, checked in the order <bi>, <b>, <i>;
                            // any other tag stays in the text, so "<b><i>X" prints bold as "<i>X".
                            if (stringToSplit.contains("<bi>")) {
                                format.setStyle(PrnTextStyle.BOLD_ITALIC);
                                stringToSplit = stringToSplit.replace("<bi>", "");
                            } else if (stringToSplit.contains("<b>")) {
                                format.setStyle(PrnTextStyle.BOLD);
                                stringToSplit = stringToSplit.replace("<b>", "");
                            } else if (stringToSplit.contains("<i>")) {
                                format.setStyle(PrnTextStyle.ITALIC);
                                stringToSplit = stringToSplit.replace("<i>", "");
                            } else {
                                format.setStyle(PrnTextStyle.NORMAL);
                            }

                            format.setFont(PrnTextFont.MONOSPACE);
                            // fontSize 0 selects size 22 and any other value selects 30.
                            if (fontSize == 0) {
                                format.setTextSize(22);
                            } else {
                                format.setTextSize(30);
                            }
                            mPrinter.setPrintAppendString(stringToSplit, format);
                        }
                    }
                }
                // Footer: a newline, a centered 250 by 250 QR code of barcodeToPrint, then another
                // newline.
                format = new PrnStrFormat();
                format.setAli(Layout.Alignment.ALIGN_NORMAL);
                mPrinter.setPrintAppendString("\n", format);
                mPrinter.setPrintAppendQRCode(barcodeToPrint, 250, 250, Layout.Alignment.ALIGN_CENTER);
                mPrinter.setPrintAppendString("\n", format);
                // extraPrint is printed as one centered line at size 22; separators and tags in it
                // are not parsed here.
                if (!"".equals(extraPrint)) {

                    format.setStyle(PrnTextStyle.NORMAL);
                    format.setAli(Layout.Alignment.ALIGN_CENTER);
                    format.setTextSize(22);
                    mPrinter.setPrintAppendString(extraPrint + "\n", format);
                }
                // Size adds two extra blank lines at the end of the job.
                if (Size){
                    mPrinter.setPrintAppendString("\n\n", format);
                }
                // The start result is logged. A nonzero result waits 3000 ms before cutting and
                // zero waits 1000 ms; the cut happens only when the printer reports a cutter.
                int printStatus = mPrinter.setPrintStart();
                BA.Log("setPrint called ret : " + printStatus);
                if (printStatus != 0) {
                    if (mPrinter.isSuppoerCutter()) {
                        SystemClock.sleep(3000);
                        mPrinter.openPrnCutter((byte) 1);
                        BA.Log("cutpaper slow called");
                    }
                } else {
                    if (mPrinter.isSuppoerCutter()) {
                        SystemClock.sleep(1000);
                        mPrinter.openPrnCutter((byte) 1);
                        BA.Log("cutpaper called");
                    }
                }
            }   // public void run() {
        });
    }

    /**
     * Synchronous text-only print. It returns -1403 unchanged when the status has that value and
     * returns 0 in every other case, whatever setPrintStart reports; it never cuts.
     */
    public int printText2(String stringToPrint, int fontSize, boolean cut, boolean showDemo) {
        int ret = mPrinter.getPrinterStatus();
        PrnStrFormat format = new PrnStrFormat();
        // For other statuses the job is still built and started here.
        if (ret == -1403) {
            return ret;
        } else {
            if (showDemo){
                format.setStyle(PrnTextStyle.BOLD);
                format.setAli(Layout.Alignment.ALIGN_CENTER);
                format.setTextSize(22);
                mPrinter.setPrintAppendString("DEMO VERSION"+"\n", format);
            }

            // lines are separated by the U+0014 control character
            String unicode = "U+0014";
            unicode = unicode.replace("U+", "0x");
            int codeint = Integer.decode(unicode);
            String separator = new StringBuilder().appendCodePoint(codeint).toString();

            String[] LineItems = stringToPrint.split(separator);
            for (int i = 0; i <= LineItems.length - 1; ++i) {
                if (!"".equals(LineItems[i])) {
                    format = new PrnStrFormat();
                    format.setTextSize(30);

                    String stringToSplit = LineItems[i];

                    if (stringToSplit.contains("<a")) {
                        if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "0".charAt(0)) {
                            format.setAli(Layout.Alignment.ALIGN_NORMAL);
                            stringToSplit = stringToSplit.replace("<a0>", "");
                        } else if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "1".charAt(0)) {
                            format.setAli(Layout.Alignment.ALIGN_CENTER);
                            stringToSplit = stringToSplit.replace("<a1>", "");
                        } else {
                            format.setAli(Layout.Alignment.ALIGN_OPPOSITE);
                            stringToSplit = stringToSplit.replace("<a2>", "");
                        }
                    }

                    if (stringToSplit.contains("<bi>")) {
                        format.setStyle(PrnTextStyle.BOLD_ITALIC);
                        stringToSplit = stringToSplit.replace("<bi>", "");
                    } else if (stringToSplit.contains("<b>")) {
                        format.setStyle(PrnTextStyle.BOLD);
                        stringToSplit = stringToSplit.replace("<b>", "");
                    } else if (stringToSplit.contains("<i>")) {
                        format.setStyle(PrnTextStyle.ITALIC);
                        stringToSplit = stringToSplit.replace("<i>", "");
                    } else {
                        format.setStyle(PrnTextStyle.NORMAL);
                    }

                    // Underline is read only in this method, after alignment and style, so
                    // "<a1><b><u>X" prints centered, bold and underlined as "X".
                    if (stringToSplit.contains("<u>")){
                        format.setUnderline(true);
                        stringToSplit = stringToSplit.replace("<u>", "");
                    } else {
                        format.setUnderline(false);}

                    format.setFont(PrnTextFont.MONOSPACE);
                    if (fontSize == 0) {
                        format.setTextSize(22);
                    } else {
                        format.setTextSize(30);
                    }

                    mPrinter.setPrintAppendString(stringToSplit, format);
                }
            }
            // The closing space and newline reuse the last segment's format, or the demo or
            // initial format when no segment was printed.
            mPrinter.setPrintAppendString(" ", format);

            mPrinter.setPrintAppendString("\n", format);
            mPrinter.setPrintStart();
        }

        return 0;
    }

    /**
     * Returns the setPrintStart result, or -1403 without printing when the status has that value.
     */
    private int printBitmap(Bitmap bitmapToPrint) {
        int ret = mPrinter.getPrinterStatus();
        if (ret == -1403) {

        } else {
            mPrinter.setPrintAppendBitmap(bitmapToPrint, Layout.Alignment.ALIGN_CENTER);
            // The bitmap is appended centered and printed at once, as a job of its own.
            int bctorw_ret = mPrinter.setPrintStart();
            return bctorw_ret;
        }
        return ret;
    }

    /**
     * Decodes the whole array; BitmapFactory.decodeByteArray yields null for data it cannot
     * decode, and that value is passed on to printBitmap as is.
     */
    public int byteToBitmap(byte[] imageInBytes){
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageInBytes, 0, imageInBytes.length);
        return printBitmap(decodedBitmap);
    }


    /**
     * Cuts only when the status is 0 and returns 0. Statuses -1406 and -1405 wait 500 ms and call
     * itself again, ignoring the inner result, so the recursion goes on for as long as the status
     * stays at either code. Any other status returns 1 without cutting.
     */
    public int cutPaper() {
        int ret = mPrinter.getPrinterStatus();
        if (ret == 0) {
            mPrinter.openPrnCutter((byte) 1);
            return 0;
        } else if (ret == -1406
                || ret == -1405) {
            // retry until the printer is ready
            SystemClock.sleep(500);
            cutPaper();
            return 0;
        }
        return 1;
    }

    /**
     * Cuts without checking the printer status and reports nothing.
     */
    public void cutPaper2(){
        mPrinter.openPrnCutter((byte) 1);
    }

    /**
     * Builds the header and body like printText2 and adds a 200 by 200 centered QR code, then
     * returns 0 before printing starts. The tail runs later through a Handler, which binds to the
     * Looper of the calling thread, so the caller must be on a thread that has one.
     */
    public int printQR(String stringToPrint, int fontSize, String barcodeToPrint, String extraPrint, Boolean showDemo, Boolean Size) {
        PrnStrFormat format = new PrnStrFormat();
        int ret = mPrinter.getPrinterStatus();
        if (ret == -1403) {
            // Status -1403 returns at once with nothing appended.
            return ret;
        } else {
            if (showDemo){
                format.setStyle(PrnTextStyle.BOLD);
                format.setAli(Layout.Alignment.ALIGN_CENTER);
                format.setTextSize(22);
                mPrinter.setPrintAppendString("DEMO VERSION"+"\n", format);
            }

            // lines are separated by the U+0014 control character
            String unicode = "U+0014";
            unicode = unicode.replace("U+", "0x");
            int codeint = Integer.decode(unicode);
            String separator = new StringBuilder().appendCodePoint(codeint).toString();

            String[] LineItems = stringToPrint.split(separator);
            for (int i = 0; i <= LineItems.length - 1; ++i) {
                if (!"".equals(LineItems[i])) {
                    format = new PrnStrFormat();
                    format.setTextSize(30);

                    String stringToSplit = LineItems[i];

                    if (stringToSplit.contains("<a")) {
                        if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "0".charAt(0)) {
                            format.setAli(Layout.Alignment.ALIGN_NORMAL);
                            stringToSplit = stringToSplit.replace("<a0>", "");
                        } else if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "1".charAt(0)) {
                            format.setAli(Layout.Alignment.ALIGN_CENTER);
                            stringToSplit = stringToSplit.replace("<a1>", "");
                        } else {
                            format.setAli(Layout.Alignment.ALIGN_OPPOSITE);
                            stringToSplit = stringToSplit.replace("<a2>", "");
                        }
                    }

                    if (stringToSplit.contains("<bi>")) {
                        format.setStyle(PrnTextStyle.BOLD_ITALIC);
                        stringToSplit = stringToSplit.replace("<bi>", "");
                    } else if (stringToSplit.contains("<b>")) {
                        format.setStyle(PrnTextStyle.BOLD);
                        stringToSplit = stringToSplit.replace("<b>", "");
                    } else if (stringToSplit.contains("<i>")) {
                        format.setStyle(PrnTextStyle.ITALIC);
                        stringToSplit = stringToSplit.replace("<i>", "");
                    } else {
                        format.setStyle(PrnTextStyle.NORMAL);
                    }

                    format.setFont(PrnTextFont.MONOSPACE);
                    if (fontSize == 0) {
                        format.setTextSize(22);
                    } else {
                        format.setTextSize(30);
                    }
                    mPrinter.setPrintAppendString(stringToSplit, format);
                }
            }
            format = new PrnStrFormat();

            format.setAli(Layout.Alignment.ALIGN_NORMAL);
            mPrinter.setPrintAppendString("\n", format);
            mPrinter.setPrintAppendQRCode(barcodeToPrint, 200, 200, Layout.Alignment.ALIGN_CENTER);
            // Posted to run 1000 ms later: the closing newline, extraPrint and the start call run
            // after the method has returned.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // The delayed task builds its own default format; the one from the
                            // enclosing method is not used here.
                            PrnStrFormat format = new PrnStrFormat();
                            mPrinter.setPrintAppendString("\n", format);
                            if (!"".equals(extraPrint)) {
                                format.setStyle(PrnTextStyle.NORMAL);
                                format.setAli(Layout.Alignment.ALIGN_CENTER);
                                format.setTextSize(22);
                                mPrinter.setPrintAppendString(extraPrint + "\n", format);
                            }
                            // Both branches start printing; Size only adds one more newline before
                            // the start.
                            if (Size) {
                                mPrinter.setPrintAppendString("\n", format);
                                mPrinter.setPrintStart();
                            }
                            else {
                                mPrinter.setPrintStart();
                            }
                        }

                    }, 1000);
        }
        return 0;
    }
    /**
     * Synchronous version of printQR with a 225 by 225 QR code. extraPrint is split and tag-parsed
     * with the same rules as the body, and the method returns the setPrintStart result, or -1403
     * when the status has that value.
     */
    public int printQRTest(String stringToPrint, int fontSize, String barcodeToPrint, String extraPrint, Boolean showDemo, Boolean Size) {
        PrnStrFormat format = new PrnStrFormat();
        int ret = mPrinter.getPrinterStatus();
        // Holds the start result; it is always overwritten before the method returns it.
        int c = 0;
        if (ret == -1403) {
            return ret;
        } else {
            if (showDemo){
                format.setStyle(PrnTextStyle.BOLD);
                format.setAli(Layout.Alignment.ALIGN_CENTER);
                format.setTextSize(22);
                mPrinter.setPrintAppendString("DEMO VERSION"+"\n", format);
            }

            // lines are separated by the U+0014 control character
            String unicode = "U+0014";
            unicode = unicode.replace("U+", "0x");
            int codeint = Integer.decode(unicode);
            String separator = new StringBuilder().appendCodePoint(codeint).toString();

            String[] LineItems = stringToPrint.split(separator);
            for (int i = 0; i <= LineItems.length - 1; ++i) {
                if (!"".equals(LineItems[i])) {
                    format = new PrnStrFormat();
                    format.setTextSize(30);

                    String stringToSplit = LineItems[i];

                    if (stringToSplit.contains("<a")) {
                        if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "0".charAt(0)) {
                            format.setAli(Layout.Alignment.ALIGN_NORMAL);
                            stringToSplit = stringToSplit.replace("<a0>", "");
                        } else if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "1".charAt(0)) {
                            format.setAli(Layout.Alignment.ALIGN_CENTER);
                            stringToSplit = stringToSplit.replace("<a1>", "");
                        } else {
                            format.setAli(Layout.Alignment.ALIGN_OPPOSITE);
                            stringToSplit = stringToSplit.replace("<a2>", "");
                        }
                    }

                    if (stringToSplit.contains("<bi>")) {
                        format.setStyle(PrnTextStyle.BOLD_ITALIC);
                        stringToSplit = stringToSplit.replace("<bi>", "");
                    } else if (stringToSplit.contains("<b>")) {
                        format.setStyle(PrnTextStyle.BOLD);
                        stringToSplit = stringToSplit.replace("<b>", "");
                    } else if (stringToSplit.contains("<i>")) {
                        format.setStyle(PrnTextStyle.ITALIC);
                        stringToSplit = stringToSplit.replace("<i>", "");
                    } else {
                        format.setStyle(PrnTextStyle.NORMAL);
                    }

                    format.setFont(PrnTextFont.MONOSPACE);
                    if (fontSize == 0) {
                        format.setTextSize(22);
                    } else {
                        format.setTextSize(30);
                    }
                    mPrinter.setPrintAppendString(stringToSplit, format);
                }
            }
            format = new PrnStrFormat();
            format.setAli(Layout.Alignment.ALIGN_NORMAL);
            mPrinter.setPrintAppendString("\n", format);
            mPrinter.setPrintAppendQRCode(barcodeToPrint, 225, 225, Layout.Alignment.ALIGN_CENTER);

            // Reset so the newline after the QR code uses default formatting and not the normal
            // alignment set above.
            format = new PrnStrFormat();
            mPrinter.setPrintAppendString("\n", format);
            if (!"".equals(extraPrint)) {

                // Reuses the separator built for the body, so extraPrint segments follow the same
                // split and tag rules, without underline.
                String[] extraprintItems = extraPrint.split(separator);
                for (int i = 0; i <= extraprintItems.length - 1; ++i) {
                    if (!"".equals(extraprintItems[i])) {
                        format = new PrnStrFormat();
                        format.setTextSize(30);

                        String stringToSplit = extraprintItems[i];

                        if (stringToSplit.contains("<a")) {
                            if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "0".charAt(0)) {
                                format.setAli(Layout.Alignment.ALIGN_NORMAL);
                                stringToSplit = stringToSplit.replace("<a0>", "");
                            } else if (stringToSplit.charAt(stringToSplit.indexOf("<a") + 2) == "1".charAt(0)) {
                                format.setAli(Layout.Alignment.ALIGN_CENTER);
                                stringToSplit = stringToSplit.replace("<a1>", "");
                            } else {
                                format.setAli(Layout.Alignment.ALIGN_OPPOSITE);
                                stringToSplit = stringToSplit.replace("<a2>", "");
                            }
                        }

                        if (stringToSplit.contains("<bi>")) {
                            format.setStyle(PrnTextStyle.BOLD_ITALIC);
                            stringToSplit = stringToSplit.replace("<bi>", "");
                        } else if (stringToSplit.contains("<b>")) {
                            format.setStyle(PrnTextStyle.BOLD);
                            stringToSplit = stringToSplit.replace("<b>", "");
                        } else if (stringToSplit.contains("<i>")) {
                            format.setStyle(PrnTextStyle.ITALIC);
                            stringToSplit = stringToSplit.replace("<i>", "");
                        } else {
                            format.setStyle(PrnTextStyle.NORMAL);
                        }

                        format.setFont(PrnTextFont.MONOSPACE);
                        if (fontSize == 0) {
                            format.setTextSize(22);
                        } else {
                            format.setTextSize(30);
                        }
                        mPrinter.setPrintAppendString(stringToSplit, format);
                    }
                }
                // This newline reuses the last extra segment's format, or the default one when
                // every segment was empty.
                mPrinter.setPrintAppendString("\n", format);
            }

            // The extra newline for Size takes whatever format is current at this point.
            if (Size) {
                mPrinter.setPrintAppendString("\n", format);
                c= mPrinter.setPrintStart();
            }
            else {
                c=mPrinter.setPrintStart();
            }
            return c;
        }

    }

    /**
     * Returns the raw printer status; the codes tested in this class are 0, -1403, -1405 and
     * -1406.
     */
    public int GetStatus(){
        int ret = mPrinter.getPrinterStatus();
        return ret;
    }
    /**
     * Appends four newlines, starts printing, then calls cutPaper; a nonzero start result first
     * waits 1000 ms. Either way cutPaper applies its own status rules, so the cut can still be
     * skipped.
     */
    public void printSpace(){
        int ret = mPrinter.getPrinterStatus();
        PrnStrFormat format = new PrnStrFormat();
        mPrinter.setPrintAppendString("\n\n" +
                "\n" +
                "\n", format);
        int iyy = mPrinter.setPrintStart();
        BA.Log("printSpace status "+iyy);
            if ( iyy == 0 ) {
            this.cutPaper();
            } else {
                SystemClock.sleep(1000);
                this.cutPaper();
            }
    }

    /**
     * Returns the cached flag from the last constructor or setVars call, not a fresh query to the
     * printer.
     */
    public boolean isSupportCutter() {
        return isSupportCutter;
    }

    /**
     * Only sets the cached flag; the printer itself is not changed.
     */
    public void setSupportCutter(boolean supportCutter) {
        isSupportCutter = supportCutter;
    }
}
