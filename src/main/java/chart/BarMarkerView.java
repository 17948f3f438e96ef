package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.listeners.t_2;

import com.github.mikephil.charting.charts.BarChart;

import ea.h;

import fa.f_2;
import fa.g_2;
import fa.j_2;

/**
 * Marker drawn above a highlighted bar, showing its value as whole or one-decimal text.
 */
public class BarMarkerView extends h {
        public final TextView contentView;
        public j_2 entry = null;
        public int markerColor = 0;

        public boolean useDecimals = false;

        public BarMarkerView(Context context) {
            super(context, dradavia.femalefitness.womenworkout.loseweight.R.layout.workout_marker_view);

            contentView = findViewById(dradavia.femalefitness.womenworkout.loseweight.R.id.tvContent);
        }

        /**
         * Anchors the marker to whichever is taller: the entry at the same x in data set 0, or the
         * marked entry. Only the transformed top of labelRect is used.
         */
        @Override
        public void a(Canvas canvas, float posX, float posY) {

            oa.c_2 point = c(posX, posY);
            int save = canvas.save();
            // translate to the correct position and draw

            BarChart chart = (BarChart) this.getChartView();
            oa.e_2 trans = chart.n0_3;
            f_2 higlighted = ((StyledBarDataSet) getChartView().getData().d(0)).l(this.entry.b(), 0f);
            f_2 entry = ((higlighted.a() > this.entry.a()) ? higlighted : this.entry);
            labelRect.set(0f,
                    entry.a(),
                    0f, 0f);
            trans.i(labelRect, 1.0F);
            // The save/restore pair keeps this translation from leaking into later drawing on the
            // canvas.
            canvas.translate(posX + point.b, labelRect.top + point.c);
            draw(canvas);
            canvas.restoreToCount(save);
        }

        public RectF labelRect = new RectF();

        @Override
        public void b(j_2 e, ha.c_2 highlight) {

            this.entry = e;
            // Requires a second data set at index 1. Its useFirstColor picks the text size: 14
            // when false, 16 when true.
            StyledBarDataSet dataSetCasted = (StyledBarDataSet) getChartView().getData().d(1);

            if (!dataSetCasted.useFirstColor) {
                contentView.setTextSize(14f);
                Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
                contentView.setTypeface(font);
                // A negative int is a set color (alpha 0x80 or more); the default 0 falls back to
                // the resource color.
                if (this.markerColor < 0)
                    contentView.setTextColor(this.markerColor);
                else
                    contentView.setTextColor(x0.a_2.getColor(this.getContext(), dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_main_color));
            } else {
                contentView.setTextSize(16f);
                Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
                contentView.setTypeface(font);
                if (this.markerColor < 0)
                    contentView.setTextColor(this.markerColor);
                else
                    contentView.setTextColor(x0.a_2.getColor(this.getContext(), dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_main_color));
            }

            String text = "";

            float val = e.a();
            // Exactly 0 shows "0". Anything below 1, including negatives, shows "<1". 1 or more is
            // formatted with 0 or 1 decimals according to useDecimals.
            if (val == 0f)
                text = "0";
            else if (val < 1)
                text = "<1";
            else {
                int precision = this.useDecimals ? 1 : 0;
                text = t_2.j(val, precision);
            }

            if (e instanceof g_2) {
                g_2 casted = (g_2) e;
                contentView.setText("" + text);
            } else
                contentView.setText("" + text);

            // The view is hidden only when the formatted text is empty.
            if (TextUtils.isEmpty(contentView.getText()))
                contentView.setVisibility(View.GONE);
            else
                contentView.setVisibility(View.VISIBLE);

            super.b(e, highlight);
        }

        @Override
        public oa.c_2 getOffset() {
            // Centers the marker horizontally and lifts it by its own height plus a gap of
            // f_2.d(5).
            return new oa.c_2(-(getWidth() / 2f), -getHeight() - oa.f_2.d(5.f));
        }

        public void setMarkerColor(int color) {
            this.markerColor = color;
        }
    }
