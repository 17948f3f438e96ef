package drinkcard

/** The page holding the water card: a tap on the card opens the day's drinks. */
interface DrinkCardListener {
    fun openDrinkDetail()
}
