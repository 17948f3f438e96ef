/*
 * Holds one exercise's parsed fields and derives its frame lists from imagePath once parsing is
 * done. Several getters read the same field under other names: id through getActionId and
 * getExerciseId, alternation through getEachSide and isCircuitBreaker, tips through getItems, and
 * name through getTitle. onParsed must run after imagePath, speed and wmSpeed hold their final
 * values, because each frame copies its speed when it is built.
 */
package app.exercise;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One exercise as the exercise lists describe it (ActionRepository.parseActions), with the frames
 * of its animation for the man's and the woman's images.
 */
public class ExerciseVo implements Serializable {
    public int id;
    public String name;
    public String unit;
    public String introduce;
    public String description;
    public String imagePath;
    public String videoUrl;
    public String muscle;
    public String levelId;
    public String tip;
    public String equipment;
    public boolean alternation;

    /** The info page's name of alternation: done on each side. */
    public boolean getEachSide() {
        return alternation;
    }

    /** Another version's info page's names: the exercise's id, and whether it is done on each side (alternation). */
    public int getExerciseId() {
        return id;
    }

    public boolean isCircuitBreaker() {
        return alternation;
    }
    /**
     * Starts true, so an exercise counts unless parsing sets it otherwise.
     */
    public boolean countable = true;
    public boolean premium;
    /**
     * The time in ms of each of the man's frames; wmSpeed is the same for the woman's, and both
     * default to 1000.
     */
    public int speed = 1000;
    public int wmSpeed = 1000;
    public int classId;
    public int etype;
    public int type;
    public int level;
    public int source;
    public int defaultCount;
    public int defaultTime;
    public double calories;
    public double kaluli;
    public boolean hasKaluli;
    public double manKaluli;
    public double womanKaluli;
    /**
     * Starts empty, not null; getItems hands back this same list, so changes made through it show
     * here.
     */
    public List<Tip> tips = new ArrayList<>();

    /** The speakers' name of the tips. */
    public List<Tip> getItems() {
        return tips;
    }
    public List<String> tipList;
    public List<String> bodyParts;
    public List<String> targetAreas;
    public List<String> qicai = new ArrayList<>();
    public List<Integer> groupActions = new ArrayList<>();
    public List<Integer> replaceActions = new ArrayList<>();
    public List<Integer> focusIds;
    public List<Integer> equipmentIds;
    public List<Integer> relatedIds;
    public List<ExerciseSet> sets;
    public List<ExerciseRange> countRanges;
    public List<ExerciseRange> timeRanges;
    public List<PlaySpeedVo> manPlaySpeeds = new ArrayList<>();
    public List<PlaySpeedVo> womanPlaySpeeds = new ArrayList<>();
    public MuscleRecord muscleRecord;
    public List<ExerciseFrame> maleFrames;
    public List<ExerciseFrame> femaleFrames;

    /** The id under the name the workout pages read it by. */
    public int getActionId() {
        return id;
    }

    /** A timed exercise counts seconds (unit "s"); the others count repetitions. */
    public boolean isTimed() {
        // The check is case-sensitive and null-safe: unit "s" is timed, while "S" or a null unit
        // counts as reps.
        return "s".equals(unit);
    }

    /** The info dialog's name of [isTimed]. */
    public boolean isTimeExercise() {
        return isTimed();
    }

    /**
     * Builds the frames from imagePath, a comma-separated list of image file names: the man's
     * frames show for speed ms each, the woman's for wmSpeed ms each.
     */
    public void onParsed() {
        // Both lists are replaced on every call, so parsing twice does not double the frames; with
        // no imagePath they stay empty rather than null.
        maleFrames = new ArrayList<>();
        femaleFrames = new ArrayList<>();
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        for (String name : imagePath.split(",")) {
            // Blank entries are dropped: "a.png, ,b.png" gives frames a.png and b.png, each 1000
            // ms with the default speeds.
            String file = name.trim();
            if (!file.isEmpty()) {
                maleFrames.add(new ExerciseFrame(file, speed));
                femaleFrames.add(new ExerciseFrame(file, wmSpeed));
            }
        }
    }

    /** The ready page's name for the exercise's name. */
    public String getTitle() {
        return name;
    }
}
