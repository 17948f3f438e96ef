/*
 * Holds one exercise's frame list, flags and paths about which image set it is, and a map of
 * further frame sets keyed by number. Both constructors leave mActionFrames non-null, so size and
 * getFrame can be called at once; getFrame still throws for an index outside 0..size()-1. The
 * getters hand out the stored list and map themselves, so changing them changes this object.
 */
package androidx.lifecycle.data.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The frames of one exercise, for the man's or the woman's images, and where they came from. */
public class ActionFrames implements Serializable {
    public List<ActionFrame> mActionFrames;
    public boolean man;
    public String manPath;
    public String womanPath;
    public int actionId;
    public boolean fromDownload;
    /** 0: the frames are these; another kind (a downloaded set) holds its frames by kind, the plain ones under 0. */
    public int type;
    /**
     * Always created empty here. The map constructor copies the given entries in, so later changes
     * to the caller's map do not show up.
     */
    public Map<Integer, ActionFrames> downloadedActionFramesMap = new HashMap<>();

    public ActionFrames(List<ActionFrame> frames) {
        // The given list is kept as is, not copied, and null becomes an empty list.
        this.mActionFrames = frames == null ? new ArrayList<>() : frames;
    }

    /** Frames held by kind (a downloaded set), with no plain frames of their own. */
    public ActionFrames(Map<Integer, ActionFrames> framesByKind) {
        this((List<ActionFrame>) null);
        downloadedActionFramesMap.putAll(framesByKind);
    }

    public ActionFrame getFrame(int index) {
        return mActionFrames.get(index);
    }

    public int size() {
        return mActionFrames.size();
    }

    public List<ActionFrame> getActionFrames() {
        return mActionFrames;
    }

    public boolean isMan() {
        return man;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public String getManPath() {
        return manPath;
    }

    public void setManPath(String manPath) {
        this.manPath = manPath;
    }

    public String getWomanPath() {
        return womanPath;
    }

    public void setWomanPath(String womanPath) {
        this.womanPath = womanPath;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public boolean isFromDownload() {
        return fromDownload;
    }

    public void setFromDownload(boolean fromDownload) {
        this.fromDownload = fromDownload;
    }

    public Map<Integer, ActionFrames> getDownloadedActionFramesMap() {
        return downloadedActionFramesMap;
    }
}
