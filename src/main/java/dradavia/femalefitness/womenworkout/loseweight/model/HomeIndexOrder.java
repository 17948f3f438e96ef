/*
 * A plain mutable holder: the constructor copies its four values and nothing checks that type is 0
 * or 1.
 */
package dradavia.femalefitness.womenworkout.loseweight.model;

/** A row of the index-order list: a plan (type 0, with its icon) or a section title (type 1), by id. */
public class HomeIndexOrder {
    public long id;
    public int type;
    public String title;
    public int icon;

    public HomeIndexOrder(long id, int type, String title, int icon) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.icon = icon;
    }
}
