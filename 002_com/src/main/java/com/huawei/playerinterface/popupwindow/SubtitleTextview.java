/*
 * Draws timed subtitles, as text or as Base64-encoded PNG images, over a video view by positioning
 * a fixed pool of sibling TextViews and ImageViews inside that view's parent. Callers queue
 * PESubtitle entries with addSubtitles and then call updateSubtitles with the playback timestamp.
 * That call picks the entries whose time range contains the timestamp and drops expired ones, then
 * passes the active list through showSubtitleList and showPopupWindow to showSubtitles, which
 * fills the view at the same index for each line. Drawing happens only while the showing flag is
 * set or a one-shot redraw has been requested with markNeedRedraw. Views are created and removed
 * through a main-looper Handler, so the pool is empty until the message posted by the constructor
 * has run, and stopAll empties it again.
 */
package com.huawei.playerinterface.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.Pair;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

public class SubtitleTextview {
    private String logTag = SubtitleTextview.class.getSimpleName();

    /**
     * Set by enableDisplay and setDisplayMode(1), cleared by disableDisplay and stopAll; while
     * false, updateSubtitles and showPopupWindow draw only when needRedraw is set.
     */
    private boolean showing = false;

    /**
     * Pending subtitles in insertion order; an entry stays until updateSubtitles sees a timestamp
     * at or past its end time, or a clear or reset empties the list.
     */
    private ArrayList<PESubtitle> subtitles = new ArrayList<PESubtitle>();

    /**
     * Pool of text line views with at most MAX_SUPPORT_LINE slots; a slot's index is the line
     * position it draws, and the focus listener may refill null or missing slots.
     */
    private ArrayList<TextView> textViews = new ArrayList<TextView>();

    /**
     * Image counterpart of textViews with the same index-per-line rule; a line only ever uses the
     * slot of its own type.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

    private static final int CREATE_SUBTITLE_VIEW = 0;

    private static final int REMOVE_SUBTITLE_VIEW = CREATE_SUBTITLE_VIEW + 1;

    /**
     * Caps both the pool size and the number of lines drawn per update; extra active entries are
     * logged and not shown.
     */
    private static final int MAX_SUPPORT_LINE = 5;

    /**
     * Copy of the list last handed to showPopupWindow, used to skip redrawing an unchanged active
     * set while showing.
     */
    private ArrayList<PESubtitle> lastSubtitles = new ArrayList<PESubtitle>();

    /**
     * Scratch list refilled on each updateSubtitles call; showSubtitleList copies its entries into
     * lastSubtitles because this list is cleared on the next update.
     */
    private ArrayList<PESubtitle> activeSubtitles = new ArrayList<PESubtitle>();

    private View parentView = null;

    private Context context = null;

    /**
     * Shared placeholder params used only when views are first added; showing a line replaces them
     * with fresh params carrying its margins.
     */
    RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Cached display density; zero means it has not been read yet, see getDisplayDensity.
     */
    private float density = 0.0f;

    /**
     * Parent size captured in the constructor and used only in log output; both values are zero if
     * the view had not been laid out then.
     */
    private int originWidth = 0;

    private int originHeight = 0;

    private int textLeft;

    /**
     * Bound to the main looper so that views are created and removed on the UI thread, whatever
     * thread calls the constructor or stopAll.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CREATE_SUBTITLE_VIEW:
                createViews();
                break;
            case REMOVE_SUBTITLE_VIEW:
                // Views are hidden before being detached; after removal both lists are empty, so
                // later showSubtitles calls return early.
                hideTextSubtitles();
                hidePngSubtitles();
                removeSubtitleViews();
                break;
            default:
                break;
            }
        }
    };

    /**
     * One-shot permission to draw while showing is false; cleared after such a draw in
     * showPopupWindow, or when updateSubtitles finds nothing active while showing.
     */
    private boolean needRedraw = false;

    /**
     * Kept so removeSubtitleViews can unregister the same instance.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = null;

    public SubtitleTextview(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        // Sizes read here are zero if parentView has not been measured and laid out yet.
        originWidth = parentView.getWidth();
        originHeight = parentView.getHeight();

        // View creation runs later on the main thread; until it does, the view lists are empty and
        // showSubtitles returns without drawing.
        handler.sendEmptyMessage(CREATE_SUBTITLE_VIEW);

        DmpLog.i(logTag, "SubtitleTextview.onCreate()");
    }

    @SuppressLint("NewApi")
    private void createViews() {
        DmpLog.i(logTag, "createNewViewForSubtitle");
        if (this.context == null || this.parentView == null) {
            DmpLog.e(logTag, "createNewViewForSubtitle failed, context or parentView is null");
            return;
        }

        // On releases before Lollipop no views and no focus listener are created, so every later
        // draw stops at the empty-list check in showSubtitles.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            DmpLog.e(logTag, "addOnWindowFocusChangeListener,added in API level 18, this OS not support it");
            return;
        }

        // The subtitle views become siblings of parentView, so RelativeLayout margins in the
        // shared parent can place them over it.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        for (int i = 0; i < MAX_SUPPORT_LINE; i++) {
            TextView txtView = new TextView(context);
            txtView.setText(" ");
            txtView.setVisibility(View.GONE);
            textViews.add(txtView);
            if (null != parent) {
                try {
                    // Index i + 1 puts the lines after the parent's first child; an index larger
                    // than the child count throws, which is logged, and the view stays in the list
                    // without a parent.
                    parent.addView(txtView, i + 1, childLayoutParams);
                } catch (Exception e) {
                    DmpLog.eLogcat(logTag, "addView", e);
                }
            } else {
                // if fullscreen, the parent may be null...we use its parent later
                DmpLog.i(logTag, "parentView.getParent is null");
            }
        }

        // Image views are inserted at the same indices after the text views, so they end up ahead
        // of the text views in the parent's child order.
        for (int i = 0; i < MAX_SUPPORT_LINE; i++) {
            ImageView view = new ImageView(this.parentView.getContext());
            imageViews.add(view);
            view.setVisibility(View.GONE);
            if (null != parent) {
                try {
                    parent.addView(view, i + 1, childLayoutParams);
                } catch (Exception e) {
                    DmpLog.eLogcat(logTag, "addView", e);
                }
            } else {
                // if fullscreen, the parent may be null...we use its parent later
                DmpLog.i(logTag, "parentView.getParent is null");
            }
        }

        // On regaining focus, slots that are null or missing are refilled under whatever parent
        // parentView has now. Existing views are not moved between parents. removeSubtitleViews
        // takes the listener off again.
        focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Losing focus only logs; the views are left as they are.
                if (!hasFocus) {
                    if (null != textViews && !textViews.isEmpty()) {
                        DmpLog.i(logTag, "onWindowFocusChanged text view hide it:");
                    }

                    if (null != imageViews && !imageViews.isEmpty()) {
                        DmpLog.i(logTag, "onWindowFocusChanged png view hide it:" + imageViews);
                    }
                } else {
                    // recreate missing subtitle views under the current parent
                    if (textViews.size() <= MAX_SUPPORT_LINE) {
                        for (int i = 0; i < MAX_SUPPORT_LINE; i++) {
                            // A slot needs filling when it holds null or lies past the end of the
                            // list; slots that hold a view are left untouched.
                            if ((i < textViews.size() && null == textViews.get(i)) || i >= textViews.size()) {
                                TextView txtView = new TextView(context);
                                txtView.setVisibility(View.GONE);
                                textViews.add(i, txtView);
                                // The parent is read again for each new view, so new views go
                                // under whatever parent parentView has at this moment.
                                ViewGroup parent = (ViewGroup) (((parentView.getParent())));
                                parent.addView(txtView, i + 1, childLayoutParams);
                            }
                        }
                    } else {
                        DmpLog.i(logTag, "createNewViewForSubtitle  textList.size is " +
                                textViews.size());
                    }

                    if (imageViews.size() <= MAX_SUPPORT_LINE) {
                        for (int i = 0; i < MAX_SUPPORT_LINE; i++) {
                            if ((i < imageViews.size() && null == imageViews.get(i)) || i >= imageViews.size()) {
                                ImageView imgView = new ImageView(context);
                                imgView.setVisibility(View.GONE);
                                imageViews.add(i, imgView);
                                ViewGroup parent = (ViewGroup) (((parentView.getParent())));
                                parent.addView(imgView, i + 1, childLayoutParams);
                            }
                        }
                    } else {
                        DmpLog.i(logTag, "createNewViewForSubtitle  imageList.size is " +
                                imageViews.size());
                    }

                }
            }
        };
        parentView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);

        DmpLog.i(logTag, "createNewViewForSubtitle success");

        return;
    }

    /**
     * Lets the next drawing call go through even when display is disabled; showPopupWindow clears
     * the flag after drawing, and so does updateSubtitles when nothing is active while showing.
     */
    public void markNeedRedraw() {
        DmpLog.i(logTag, "showSubtitleAfterParentViewChange");
        this.needRedraw = true;
    }

    /**
     * Empties the queue and hides every view; clearing lastSubtitles makes the next active set
     * draw even if it equals the previous one.
     */
    public void clearSubtitles() {
        subtitles.clear();
        hideTextSubtitles();
        hidePngSubtitles();
        lastSubtitles.clear();
    }

    /**
     * Same work as clearSubtitles, with the views hidden before the lists are emptied.
     */
    public void resetSubtitles() {
        hideTextSubtitles();
        hidePngSubtitles();
        lastSubtitles.clear();
        subtitles.clear();
    }

    /**
     * Appends without sorting or removing duplicates; updateSubtitles scans the whole list, so
     * order affects only the order of lines, not which entries are active.
     */
    public void addSubtitles(ArrayList<PESubtitle> subtitlesTmp) {
        subtitles.addAll(subtitlesTmp);
    }

    /**
     * Passing null takes the hide branch of showPopupWindow; the queue and lastSubtitles are left
     * as they are.
     */
    public void clearDisplay() {
        showPopupWindow(null);
    }

    // 设置显示内容
    private void showSubtitleList(ArrayList<PESubtitle> infoList) {
        // A null or empty list takes the else branch, which hides everything and forgets the last
        // drawn set.
        if (null != infoList && !infoList.isEmpty()) {
            // Only logged here; showSubtitles draws just the first MAX_SUPPORT_LINE entries.
            if (infoList.size() > MAX_SUPPORT_LINE) {
                DmpLog.i(logTag,
                        "showFingerPrint  display subtitle size is " + infoList.size() + ",  subtitles is " + infoList);
            }

            // ArrayList.equals compares size and then each element in order with
            // PESubtitle.equals, so the same active set while showing causes no redraw.
            if (isShowing() && null != lastSubtitles && lastSubtitles.equals(infoList)) {
                DmpLog.d(logTag, "showFingerPrint   equals   infoList: " + infoList);
                return;
            }

            // lastSubtitles is rebuilt element by element instead of pointing at infoList, since
            // the caller clears activeSubtitles on its next update.
            lastSubtitles.clear();
            ArrayList<HAMessageStyle> msgList = new ArrayList<HAMessageStyle>();

            for (int i = 0; i < infoList.size(); i++) {
                HAMessageStyle msgStyle = new HAMessageStyle();
                msgStyle.setSubtitle(infoList.get(i));
                msgList.add(msgStyle);
                lastSubtitles.add(infoList.get(i));
            }

            showPopupWindow(msgList);
        } else {
            hideTextSubtitles();
            hidePngSubtitles();
            lastSubtitles.clear();
            DmpLog.d(logTag, "userId is null! ");
        }
    }

    /**
     * update Subtitle
     */
    public void updateSubtitles(Long currTimestamp) {
        // When display is disabled, the method proceeds only if a redraw is pending. A null
        // timestamp always returns here.
        if (!showing || null == currTimestamp) {
            if (!needRedraw || null == currTimestamp) {
                DmpLog.e(logTag, "updateFingerPrint null");
                return;
            }
        }
        // use iterator to remove the expired subtitle
        Iterator<PESubtitle> it = subtitles.iterator();
        boolean hasActive = false;
        activeSubtitles.clear();

        while (it.hasNext()) {
            PESubtitle subtitle = it.next();
            // Start is inclusive and end exclusive: with start 1000 and end 3000, timestamps 1000
            // to 2999 make the entry active, 3000 or later removes it, and anything below 1000
            // keeps it queued.
            if (currTimestamp >= subtitle.getStartTS() && currTimestamp < subtitle.getEndTS()) {
                activeSubtitles.add(subtitle);
                hasActive = true;
            } else if (currTimestamp >= subtitle.getEndTS()) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the scan.
                it.remove();
            }
        }

        if (hasActive) {
            // Several entries may be active at once; each becomes one line, in queue order.
            showSubtitleList(activeSubtitles);
        }

        // there is no subtitle need to show
        if (!hasActive && isShowing()) {
            // Forgetting lastSubtitles lets the same entries draw again if they become active
            // later; when showing is false and nothing is active, needRedraw stays set.
            hideTextSubtitles();
            hidePngSubtitles();
            lastSubtitles.clear();
            needRedraw = false;
        }
    }

    public void enableDisplay() {
        showing = true;
    }

    public void disableDisplay() {
        showing = false;
    }

    /**
     * Always hides current lines and forgets the last drawn set; only mode 1 turns display on, and
     * other values leave showing unchanged.
     */
    public void setDisplayMode(int mode) {

        hideTextSubtitles();
        hidePngSubtitles();
        lastSubtitles.clear();

        if (mode == 1) {

            showing = true;
        }
    }

    /**
     * Removal is posted and runs later on the main thread, while showing is cleared at once so
     * updates stop drawing. Nothing here posts CREATE_SUBTITLE_VIEW again, so the pool stays empty
     * afterwards.
     */
    public void stopAll() {
        DmpLog.i(logTag, "stop all subtitle view");
        handler.sendEmptyMessage(REMOVE_SUBTITLE_VIEW);
        showing = false;
    }

    /**
     * Removes all subtitle views from their parents.
     */
    private void removeSubtitleViews() {
        // A view whose earlier addView failed, or that was never added, has a null parent and is
        // only dropped from the list.
        parentView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        int size = textViews.size();
        for (int i = 0; i < size; i++) {
            if (null != textViews.get(i)) {
                ViewGroup vp = (ViewGroup) textViews.get(i).getParent();
                if (null != vp) {
                    vp.removeView(textViews.get(i));
                }
            }
        }
        textViews.clear();

        size = imageViews.size();
        for (int i = 0; i < size; i++) {
            if (null != imageViews.get(i)) {
                ViewGroup vp = (ViewGroup) imageViews.get(i).getParent();
                if (null != vp) {
                    vp.removeView(imageViews.get(i));
                }
            }
        }
        imageViews.clear();

        DmpLog.i(logTag, "remove all subtitle view");
    }

    /**
     * Drawing needs a non-empty list plus either showing or needRedraw; every other case, null
     * included, hides both kinds of view.
     */
    private void showPopupWindow(ArrayList<HAMessageStyle> style) {

        DmpLog.d(logTag, "showPopupWindowMessage style:" + style + ",isShow:" + showing
                + ",needRedrawSubtitle:" + needRedraw);

        if (null != style && !style.isEmpty() && showing) {

            showSubtitles(style);
        } else if (null != style && !style.isEmpty() && needRedraw) {

            // needRedraw is consumed only on this branch; a draw while showing leaves it set.
            showSubtitles(style);
            needRedraw = false;
        } else {

            hideTextSubtitles();
            hidePngSubtitles();
        }
    }

    private float getDisplayDensity() {

        // Read lazily from the context's resources; a value of zero or below is read again on each
        // call.
        if (density <= 0f) {

            density = context.getResources().getDisplayMetrics().density;
        }

        return density;
    }

    private int computeFontSize(float input) {

        float scale = getDisplayDensity();

        // Example: height 1080 and density 3 give rate 0.75, and input 20 gives (int)(0.75 × 20 ×
        // 1.3 + 0.5) = 20. Dividing by density cancels the dip scaling that setTextSize applies,
        // so 20 dip at density 3 is 60 pixels, close to height / 480 × input × 1.3.
        float realHeight = parentView.getHeight();
        float rate = realHeight / 480f / scale;
        int fontSize = (int) (rate * input * 1.3 + 0.5f);

        DmpLog.d(logTag, "showTextSubtitile  getFontSize_ : "
                + fontSize + " intpu:" + input + "  rate :" + rate + " scale:" + scale
                + ", parentView.getHeight(): " + parentView.getHeight());
        return fontSize;
    }

    private Bitmap resizeBitmap(Bitmap bitmap, float widthratio, float heightratio) {
        Matrix matrix = new Matrix();

        DmpLog.d(logTag, "png subtitle resize widthScale:" + widthratio + ",heightScale:" + heightratio);

        // The ratios scale the whole source bitmap on each axis with filtering on, and the result
        // is a new bitmap.
        matrix.postScale(widthratio, heightratio);
        Bitmap bmp;
        bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Returns null when the string is not valid Base64 or the bytes are not an image that
     * BitmapFactory can decode.
     */
    private static Bitmap decodeImg(String data) {
        byte[] bitmapArray;
        try {
            bitmapArray = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        SoftReference<Bitmap> soft = new SoftReference<Bitmap>(
                BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
        return soft.get();
    }

    @SuppressLint("NewApi")
    private void showPngSubtitle(PESubtitle subtitle, ImageView view) {
        float scaleWidth = 1;
        float scaleHeight = 1;
        int left = 0;
        int top = 0;
        int drawWidth = 0;
        int drawHeight = 0;

        DmpLog.d(logTag, "png subtitle:" + subtitle.toStringNoImage());
        String strBase64Data = subtitle.getImageData();
        Bitmap bitmap = decodeImg(strBase64Data);

        // On bad data this slot is left in whatever state it already had.
        if (null == bitmap) {
            DmpLog.e(logTag, "png subtitle base64 error:" + strBase64Data);
            return;
        }

        // The measured size of parentView is the canvas for percentage sizes and positions.
        int canvasWidth = parentView.getMeasuredWidth();
        int canvasHeight = parentView.getMeasuredHeight();

        left = (int) subtitle.getX();
        top = (int) subtitle.getY();

        drawWidth = (int) subtitle.getDisplayWidth();
        drawHeight = (int) subtitle.getDisplayHeight();

        // display size given in percent of the canvas
        if (subtitle.getDisPlayWhByPer() == 1) {
            // Integer math truncates: a width of 50 on a 1280-pixel canvas gives 640, and 33 on a
            // 1000-pixel canvas gives 330.
            drawWidth = drawWidth * canvasWidth / 100;
            drawHeight = drawHeight * canvasHeight / 100;
        }

        // if need to scale
        if (drawWidth != (int) subtitle.getDisplayWidth() || drawHeight != (int) subtitle.getDisplayHeight()) {
            // The ratios map the bitmap onto the target size, for example 640 / 320 = 2.0. With
            // absolute sizes the target equals the given size, so nothing is scaled and the bitmap
            // keeps its own size.
            scaleWidth = (drawWidth * 1 / 1.0f) / bitmap.getWidth();
            scaleHeight = (drawHeight * 1 / 1.0f) / bitmap.getHeight();
            DmpLog.d(logTag, "png subtitle: (dstWidth*1/1.0f)/pngDisplayWidth:" + drawWidth + "/"
                        + bitmap.getWidth());
            DmpLog.d(logTag, "png subtitle: (dstHeight*1/1.0f)/pngDisplayHeigh:" + drawHeight + "/"
                        + bitmap.getHeight());
            bitmap = resizeBitmap(bitmap, scaleWidth, scaleHeight);

        }

        view.setImageBitmap(bitmap);
        int[] pos = new int[2];
        // The x and y read from the subtitle above are replaced by parentView's position, and the
        // offsets below are added to it.
        left = parentView.getLeft();
        top = parentView.getTop();
        pos[0] = left;
        pos[1] = top;
        DmpLog.d(logTag, "png subtitle parentView left top:" + pos[0] + ":" + pos[1]);

        int dstLeft = 0;
        int dstTop = 0;
        // Percentage positions work like percentage sizes: x 10 on a 1280-pixel canvas with parent
        // left 0 gives a left margin of 128.
        if (subtitle.getDisPlayPosByPer() == 1) {
            dstLeft = pos[0] + ((int) subtitle.getX()) * canvasWidth / 100;
            dstTop = pos[1] + ((int) subtitle.getY()) * canvasHeight / 100;
        }else{
            dstLeft = pos[0] +  ((int) subtitle.getX());
            dstTop = pos[1] + ((int) subtitle.getY()) ;
        }

        DmpLog.d(logTag, "png subtitle:" + bitmap.getWidth() + "," + bitmap.getHeight() + ",x:y=" + "0"
                + ":" + "0" + ";canvasWidth:" + canvasWidth + ";canvasHeight:" + canvasHeight
                + ";dstWidth:" + drawWidth + ",dstHeight:" + drawHeight + ";dstX:" + dstLeft
                + ",dstY:" + dstTop
                + ",origionWidth:" + originWidth + ",origionHeight:" + originHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = dstTop ;
        layoutParams.leftMargin = dstLeft;
        view.setLayoutParams(layoutParams);

        view.setVisibility(View.VISIBLE);
        DmpLog.i(logTag, "png subtitle:setVisibility to show");

    }

    private void showTextSubtitle(PESubtitle subtitle, TextView textView, int i) {

        DmpLog.dLogcat(logTag, "showTextSubtitile  subtitle: " + subtitle.getSubtitle());

        int fontSize = computeFontSize(subtitle.getFontSize());

        DmpLog.d(logTag, "showTextSubtitile   fontSize: " + fontSize);
        textView.setVisibility(View.VISIBLE);
        textView.getPaint().setUnderlineText(subtitle.getUnderline() == 1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        textView.setTextColor(Color.parseColor("white"));
        switch (subtitle.getHorAlign()) {
        case HAMessageStyle.TEXT_HORLIGN_CENTER:
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            break;
        case HAMessageStyle.TEXT_HORLIGN_RIGHT:
            textView.setGravity(Gravity.RIGHT);
            break;
        default:
            textView.setGravity(Gravity.LEFT);
            break;
        }
        // Typeface style bits add up, NORMAL 0 plus ITALIC 2 plus BOLD 1, so both flags together
        // give BOLD_ITALIC.
        int style = Typeface.NORMAL;

        if (subtitle.getItalic() > 0.0f) {
            style += Typeface.ITALIC;
        }

        if (subtitle.getBold() > 0.0f) {
            style += Typeface.BOLD;
        }

        textView.setTypeface(Typeface.SANS_SERIF, style);

        textView.setText(subtitle.getSubtitle());
        DmpLog.d(logTag, "showSubtitle before post:");

        // marginLeft is a fraction of the free horizontal space; center and right add 0.5 and 1,
        // so a margin of 0 centers or right-aligns the line.
        float marginLeft = subtitle.getMarginLeft();

        switch (subtitle.getHorAlign()) {
        case HAMessageStyle.TEXT_HORLIGN_CENTER:
            marginLeft += 0.5f;
            break;
        case HAMessageStyle.TEXT_HORLIGN_RIGHT:
            marginLeft += 1f;
            break;
        default:
            break;
        }

        // The size comes from a separate TextView with the same text and font size, because this
        // view's own measurement is not updated until the next layout pass.
        Pair<Integer, Integer> widthAndHeight = measureText(context, subtitle.getSubtitle(), fontSize);
        int displayWidth = widthAndHeight.first.intValue();
        int displayHeight = widthAndHeight.second.intValue();
        int layout_width = parentView.getWidth();
        int layout_height = parentView.getHeight();

        // Example: width 1280, a 400-pixel text and center alignment with margin 0 give 0.5 × 880
        // = 440, which centers the text. The offset is clamped at zero, for instance when the text
        // is wider than the view.
        int leftOffset = (int) (marginLeft * (layout_width - displayWidth));

        if (leftOffset < 0) {
            leftOffset = 0;
        }

        float maginTopFloat = subtitle.getMarginTop();

        int marginTop = 0;

        // For bottom alignment, marginTop becomes height * (m + 1), so the text top ends up near
        // bottom - height + height * (m + 1) - textHeight. For example, with m = -0.1, height 720
        // and bottom 720, the text top is 720 - 72 - textHeight.
        if (subtitle.getVerAlign() == HAMessageStyle.TEXT_VALIGN_BOTTOM) {
            maginTopFloat += 1f;
            marginTop = (int) (layout_height * maginTopFloat);
            marginTop = parentView.getHeight() - marginTop + displayHeight;
        } else {
            // For other alignments the text top ends up at bottom - height + height * m, which is
            // the parent top plus m times its height; with m 0.1, height 720 and top 0 it lands at
            // 72.
            marginTop = (int) (layout_height * maginTopFloat);
            marginTop = parentView.getHeight() - marginTop;
        }

        int parentViewBottom = parentView.getBottom();
        int parentViewLeft = parentView.getLeft();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        // Margins are measured from the shared parent's top-left, so parentView's bottom and left
        // turn the offsets into positions over the video view.
        int textviewMarginTop = parentViewBottom - marginTop;
        int textviewMarginLeft = parentViewLeft + leftOffset;

        // all lines share the left position of the first line
        if (0 == i) {
            textLeft = textviewMarginLeft;
        } else {
            textviewMarginLeft = textLeft;
        }


        layoutParams.topMargin = textviewMarginTop;
        layoutParams.leftMargin = textviewMarginLeft;
        textView.setLayoutParams(layoutParams);


        DmpLog.d(logTag, "textView  view.maginTopFloat:" + maginTopFloat
                + " view.getMeasuredHeight:" + displayHeight + ",pLeft:" + parentViewLeft
                + ",pBottom:" + parentViewBottom + " ,textviewMarginTop:" + textviewMarginTop
                + ",textviewMarginLeft:" + textviewMarginLeft + " marginTop:" + -marginTop
                + " marginLeft:" + leftOffset
                + ",origionWidth:" + originWidth + ",origionHeight:" + originHeight);

    }

    /**
     * Draws up to MAX_SUPPORT_LINE lines, each into the slot with the same index in the list of
     * its type.
     */
    private void showSubtitles(ArrayList<HAMessageStyle> style) {
        int textSize;

        // Same gate as showPopupWindow, checked again here.
        if (!(showing == true || needRedraw == true)) {

            DmpLog.e(logTag, "Exit when isShow:" + showing + ",needRedrawSubtitle:"
                    + needRedraw);
            return;
        }

        // Empty lists mean the views have not been created yet, were removed by stopAll, or were
        // never created on releases before Lollipop.
        if (null == textViews || textViews.isEmpty() || null == imageViews || imageViews.isEmpty()) {
            DmpLog.e(logTag, "subtitle view is null," + imageViews + "," + textViews);
            return;
        }

        if (null == parentView) {
            DmpLog.e(logTag, "showSubtitle Failed，parentView is NULL ");
            return;
        }
        ViewGroup parent = (ViewGroup) parentView.getParent();


        // Margins position views only inside a RelativeLayout; a null parent also passes, and then
        // only the views' params and content are updated.
        if (null == parent || (parent instanceof RelativeLayout)) {
            // Old lines are hidden first only while showing; a needRedraw draw with display off
            // leaves already visible lines as they are.
            if (isShowing()) {
                hidePngSubtitles();
                hideTextSubtitles();
            }

            if (style.size() <= MAX_SUPPORT_LINE) {
                textSize = style.size();
            } else {
                textSize = MAX_SUPPORT_LINE;
            }

            for (int i = 0; i < textSize; i++) {
                PESubtitle subtitle = style.get(i).getSubtitle();

                // PNG subtitle
                if (subtitle.getSubType() == 1) {
                    if (null == imageViews.get(i)) {
                        DmpLog.i(logTag, "subtitle view is null, text subtitle, i: " + i);
                        continue;
                    }
                    DmpLog.d(logTag, "showSubtitle  showPngSubtitile: " + i + ",  "
                            + subtitle.getImageData());
                    showPngSubtitle(subtitle, imageViews.get(i));
                } else {
                    // text subtitle
                    if (null == textViews.get(i)) {
                        DmpLog.i(logTag, "subtitle view is null, png subtitle, i: " + i);
                        continue;
                    }
                    DmpLog.d(logTag, "showSubtitle  showTextSubtitile: " + i + ",  "
                            + subtitle.getSubtitle());
                    showTextSubtitle(subtitle, textViews.get(i), i);
                }
            }
        } else {
            DmpLog.e(logTag, "showSubtitle Failed，HAVE TO use RelativeLayout, current View Group is "
                    + parent);
        }

    }

    /**
     * UNSPECIFIED specs let the text take its natural size, so the screen width passed in is not a
     * limit; the result is width and height in pixels.
     */
    private Pair<Integer, Integer> measureText(Context mContext, String text, int textSize) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        Display screen = ((WindowManager) textView.getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int size;
        // Display.getSize exists from API 13; older releases fall back to getWidth.
        if (Build.VERSION.SDK_INT >= 13) {
            Point screenSize = new Point();
            screen.getSize(screenSize);
            size = screenSize.x;
        } else {
            // noinspection deprecation
            size = screen.getWidth();
        }
        textView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Pair<Integer, Integer> pair = new Pair<Integer, Integer>(textView.getMeasuredWidth(),
                textView.getMeasuredHeight());
        return pair;
    }

    private boolean isShowing() {
        DmpLog.i(logTag, "isShowing:" + showing);

        return showing;
    }

    /**
     * Only views not already GONE are changed and logged, so repeated calls do nothing further.
     */
    public synchronized void hideTextSubtitles() {
        if (null == textViews || textViews.isEmpty()) {
            return;
        }

        for (int i = 0; i < textViews.size(); i++) {
            if (null != textViews.get(i) && View.GONE != textViews.get(i).getVisibility()) {
                DmpLog.dLogcat(logTag, "hideTextSubtitleView: i: " + i + ", textview: " + textViews.get(i));
                textViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the lines without touching the queue, lastSubtitles or the flags.
     */
    public void onParentViewChange() {
        DmpLog.i(logTag, "onParentViewChange hide all subtitle view");
        hideTextSubtitles();
        hidePngSubtitles();
    }

    public synchronized void hidePngSubtitles() {
        if (null == imageViews || imageViews.isEmpty()) {
            return;
        }

        for (int i = 0; i < imageViews.size(); i++) {
            if (null != imageViews.get(i) && View.GONE != imageViews.get(i).getVisibility()) {
                DmpLog.dLogcat(logTag, "hidePngSubtitleView: i: " + i + ", " + imageViews.get(i));
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

}
