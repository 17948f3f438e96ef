package y8

/** A row of the kegel introduction: its text, its picture and its 0-based method number. */
class ViewInflater(val text: String, val imageRes: Int, val index: Int)
