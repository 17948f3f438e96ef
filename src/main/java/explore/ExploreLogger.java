/*
 * Records explore content and module events as "event%value" strings in a shared in-memory list.
 * Content ids are built as type_position_ followed by the day-list id when dayId is positive, or
 * by did otherwise.
 */
package explore;

import app.text.StringConcat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExploreLogger {
    /**
     * A copy-on-write list lets threads add and read events without extra locking.
     */
    public static List<String> events =new CopyOnWriteArrayList<>();
    public static String buildContentId(int type,int position, long did,long dayId) {
        // For example, type 2, position 5, did 77 and dayId 0 give "2_5_77".
        return type + "_" + position + "_" + (dayId > 0 ? StringConcat.concat("list:", dayId) : (Object) did);
    }

    public static void logContentShow(int type,int position, long did,long dayId) {
        record("explore_content_show", buildContentId(type,position, did,dayId));
    }

    public static void logContentClick(int type, int position, long did, long dayId) {
        record("explore_content_click", buildContentId(type, position, did, dayId));
    }

    public static void logModuleShow(int type) {
        record("explore_module_show", "" + type);
    }

    public static void record(String evt, String value) {
        try {
            events.add( evt+ "%" + value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
