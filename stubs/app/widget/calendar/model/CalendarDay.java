// Stand-in for the calendar view library's day model (a month calendar library that no registry serves):
// only the members the app calls.
package app.widget.calendar.model;

import java.util.List;

/** A day of the calendar and its marks; its text (yyyyMMdd) is its key in a calendar's marked days. */
public class CalendarDay {
    public int year;
    public int month;
    public int day;
    public List<Scheme> schemes;

    /** A mark on a day. */
    public static class Scheme {
        public int type;
        public int shemeColor;
        public String scheme;
    }

    public boolean hasScheme() {
        return schemes != null && !schemes.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month
                && ((CalendarDay) o).day == day;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" + month : "" + month) + (day < 10 ? "0" + day : "" + day);
    }
}
