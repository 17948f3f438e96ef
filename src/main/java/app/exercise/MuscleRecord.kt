/*
 * Parses a JSON object string into six integer lists and three counters during construction and
 * keeps the original text in json. A missing key or empty array leaves its list empty; type_tag
 * defaults to 0, classicCount to 2 and onesideCount to 1. Text that is not a JSON object makes the
 * constructor throw, while a problem inside one list is only printed.
 */
package app.exercise

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class MuscleRecord(val json: String) : Serializable {

    /**
     * Each list keeps the order of its JSON array, duplicates included.
     */
    val muscle_tag: ArrayList<Int> = ArrayList()
    val muscle_major: ArrayList<Int> = ArrayList()
    val musclepart_major: ArrayList<Int> = ArrayList()
    val muscle_minor: ArrayList<Int> = ArrayList()
    val musclepart_minor: ArrayList<Int> = ArrayList()
    val work_part: ArrayList<Int> = ArrayList()
    var type_tag: Int = 0
        private set
    /**
     * The setters are private, so these three counters change only inside init.
     */
    var classicCount: Int = 2
        private set
    var onesideCount: Int = 1
        private set

    init {
        try {
            // A JSONException here reaches the outer catch, which passes it on, so construction
            // fails instead of leaving a half-filled record.
            val obj = JSONObject(json)
            //细部发达部位
            // Each list is parsed in its own try, so a failure in one leaves the others intact.
            try {
                if (obj.has("muscle_tag")) {
                    val muscle_tagArr: JSONArray? = obj.optJSONArray("muscle_tag")
                    // A key holding something other than an array gives null from optJSONArray and
                    // is skipped like a missing one.
                    if (muscle_tagArr != null && muscle_tagArr.length() > 0) {
                        val length = muscle_tagArr.length()
                        for (i in 0 until length) {
                            // optInt turns an item that is not a number into 0, so the list keeps
                            // the array's length: [3, "x", 5] yields 3, 0, 5.
                            val f = muscle_tagArr.optInt(i)
                            muscle_tag.add(f)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                if (obj.has("muscle_major")) {
                    val muscle_tagArr: JSONArray? = obj.optJSONArray("muscle_major")
                    if (muscle_tagArr != null && muscle_tagArr.length() > 0) {
                        val length = muscle_tagArr.length()
                        for (i in 0 until length) {
                            val f = muscle_tagArr.optInt(i)
                            muscle_major.add(f)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                if (obj.has("musclepart_major")) {
                    val muscle_tagArr: JSONArray? = obj.optJSONArray("musclepart_major")
                    if (muscle_tagArr != null && muscle_tagArr.length() > 0) {
                        val length = muscle_tagArr.length()
                        for (i in 0 until length) {
                            val f = muscle_tagArr.optInt(i)
                            musclepart_major.add(f)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                if (obj.has("muscle_minor")) {
                    val muscle_tagArr: JSONArray? = obj.optJSONArray("muscle_minor")
                    if (muscle_tagArr != null && muscle_tagArr.length() > 0) {
                        val length = muscle_tagArr.length()
                        for (i in 0 until length) {
                            val f = muscle_tagArr.optInt(i)
                            muscle_minor.add(f)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                if (obj.has("musclepart_minor")) {
                    val muscle_tagArr: JSONArray? = obj.optJSONArray("musclepart_minor")
                    if (muscle_tagArr != null && muscle_tagArr.length() > 0) {
                        val length = muscle_tagArr.length()
                        for (i in 0 until length) {
                            val f = muscle_tagArr.optInt(i)
                            musclepart_minor.add(f)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                if (obj.has("work_part")) {
                    val muscle_tagArr: JSONArray? = obj.optJSONArray("work_part")
                    if (muscle_tagArr != null && muscle_tagArr.length() > 0) {
                        val length = muscle_tagArr.length()
                        for (i in 0 until length) {
                            val f = muscle_tagArr.optInt(i)
                            work_part.add(f)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // optInt returns its fallback when the key is missing or not a number, so {"classic":
            // "a"} still gives classicCount 2, and a missing type_tag gives 0.
            type_tag = obj.optInt("type_tag")
            classicCount = obj.optInt("classic", 2)
            onesideCount = obj.optInt("oneside", 1)
        } catch (e: Throwable) {
            // The catch passes every Throwable on unchanged, so any failure outside the inner
            // blocks aborts construction.
            throw e
        }
    }
}
