/*
 * Plain width and height holder; both stay -1 until assigned, and the shared default in
 * ExploreParamsFactory sets them to 15 by 30.
 */
package app.explore;

import androidx.fragment.app.a0_2;

public class SizeConfig extends a0_2 {
    public int width = -1;
    public int height = -1;

}
