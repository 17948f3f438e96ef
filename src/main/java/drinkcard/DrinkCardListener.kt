/*
 * Callbacks from the water card to the page that holds it. Only openDrinkDetail must be
 * implemented; the other two do nothing by default.
 */
package drinkcard

/** The page holding the water card: a tap on the card opens the day's drinks. */
interface DrinkCardListener {
    fun openDrinkDetail()

    /** The card has shown today's cups again. */
    fun onDrinkCardUpdated() {}

    /** Another version's card asks its page to add a cup; this version's card drinks through its own button. */
    fun onAddDrink() {}
}
