// Stand-in for the month calendar view library the app was built with (no registry serves it): only the
// members the app calls. It shows one month at a time within a range, Sunday first, and marks the days given.
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.widget.calendar.model.CalendarDay;

public class CalendarView extends View {
    /** Told the year and month (1 to 12) now shown. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Map<String, CalendarDay> schemeDates = new HashMap<>();
    private int minYear = 1971;
    private int minMonth = 1;
    private int maxYear = 2055;
    private int maxMonth = 12;
    private int curYear;
    private int curMonth;
    private OnMonthChangeListener monthChangeListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        curYear = now.get(Calendar.YEAR);
        curMonth = now.get(Calendar.MONTH) + 1;
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.rgb(51, 51, 51));
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setTextSize(12 * density);
        weekPaint.setColor(Color.rgb(153, 153, 153));
        markPaint.setColor(Color.rgb(255, 112, 0));
    }

    public void setSchemeDate(Map<String, CalendarDay> dates) {
        schemeDates.clear();
        if (dates != null) schemeDates.putAll(dates);
        invalidate();
    }

    public Map<String, CalendarDay> getSchemeDate() {
        return schemeDates;
    }

    public void clearSchemeDate() {
        schemeDates.clear();
        invalidate();
    }

    public void setWeekTypeface(Typeface typeface) {
        weekPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Months from minYear/minMonth to maxYear/maxMonth can be shown; the days are whole months here. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        int cur = curYear * 12 + curMonth - 1;
        int clamped = Math.max(minYear * 12 + minMonth - 1, Math.min(maxYear * 12 + maxMonth - 1, cur));
        if (clamped != cur) showMonth(clamped);
        invalidate();
    }

    public int getCurYear() { return curYear; }
    public int getCurMonth() { return curMonth; }
    public int getMinYear() { return minYear; }
    public int getMinMonth() { return minMonth; }
    public int getMaxYear() { return maxYear; }
    public int getMaxMonth() { return maxMonth; }

    public void scrollToNext() {
        int next = curYear * 12 + curMonth;
        if (next <= maxYear * 12 + maxMonth - 1) showMonth(next);
    }

    public void scrollToPre() {
        int pre = curYear * 12 + curMonth - 2;
        if (pre >= minYear * 12 + minMonth - 1) showMonth(pre);
    }

    /** Shows the month of today, within the range. */
    public void scrollToCurrent() {
        Calendar now = Calendar.getInstance();
        int cur = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        showMonth(Math.max(minYear * 12 + minMonth - 1, Math.min(maxYear * 12 + maxMonth - 1, cur)));
    }

    private void showMonth(int monthIndex) {
        curYear = monthIndex / 12;
        curMonth = monthIndex % 12 + 1;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(curYear, curMonth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (7 * 40 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(names[i + 1], cellW * (i + 0.5f), cellH * 0.6f, weekPaint);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(curYear, curMonth - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarDay key = new CalendarDay();
        key.year = curYear;
        key.month = curMonth;
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            key.day = d;
            CalendarDay marked = schemeDates.get(key.toString());
            boolean hasMark = marked != null && marked.hasScheme();
            if (hasMark) canvas.drawCircle(cx, cy - textPaint.getTextSize() / 3, cellH * 0.4f, markPaint);
            textPaint.setColor(hasMark ? Color.WHITE : Color.rgb(51, 51, 51));
            canvas.drawText(String.valueOf(d), cx, cy, textPaint);
        }
    }
}
