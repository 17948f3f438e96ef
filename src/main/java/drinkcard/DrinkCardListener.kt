package drinkcard

/** The page holding the water card: a tap on the card opens the day's drinks. */
interface DrinkCardListener {
    fun openDrinkDetail()

    /** The card has shown today's cups again. */
    fun onDrinkCardUpdated() {}
}
