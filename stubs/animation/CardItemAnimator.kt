// Stands for the drag-and-drop library's DraggableItemAnimator (advrecyclerview, not served): the list's item animator.
package animation

import androidx.recyclerview.widget.DefaultItemAnimator

class CardItemAnimator : DefaultItemAnimator()
