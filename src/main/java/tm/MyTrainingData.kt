/*
 * Only declares types. getItems returns a nullable list, so callers must handle null.
 */
package tm

/** What the explore page's my-training module shows: the listener hands it the user's trainings and hears its taps. */
class MyTrainingData {
    /** One training card. */
    class MyTrainingItem

    interface MyTrainingListener {
        fun getItems(): List<MyTrainingItem>?

        fun onAddClick()

        fun onItemClick(item: MyTrainingItem)
    }
}
