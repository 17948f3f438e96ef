/*
 * Backs a drag-to-reorder list of daily card ids and binds each id to an icon and a name from
 * DailyCardConfig. During a drag, canDropOver lets a drag start only from the handle, and moveItem
 * rearranges dataList at each step without notifying. onItemDropped then refreshes every row in
 * one pass and tells linkedAdapter.
 */
package app.dailycard

import android.app.dly.model.DailyCardConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R
import draggable.DragRange
import draggable.ItemRange
import dragholder.ViewInflater

class DailyCardAdapter(
    var dataList: MutableList<Int>,
    var linkedAdapter: Callback?,
): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DragRange{

    interface Callback{
        fun onChanged()
    }

    init {
        // Stable ids are the card ids themselves, so dataList must not hold the same id twice.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return dataList[position].toLong()
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            try {
                // Removing and then inserting shifts the cards in between: [5, 7, 9] moved from 0
                // to 2 gives [7, 9, 5]. Out-of-range positions throw, are caught here and are only
                // logged.
                val pos = dataList.removeAt(fromPosition)
                dataList.add(toPosition, pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // a drag may only start when the touch point lies on the drag handle
    override fun canDropOver(holder: RecyclerView.ViewHolder, position: Int, x: Int, y: Int): Boolean {
        val view = (holder as CardHolder).dragHandle
        // Translation is rounded by adding 0.5 and truncating, so 2.6 becomes 3 and the hit box
        // follows the handle while it moves. Bounds are inclusive and are measured in the handle's
        // parent coordinates.
        val dx = (view.translationX + 0.5f).toInt()
        val dy = (view.translationY + 0.5f).toInt()
        return (dx + view.left <= x) && (x <= view.right + dx) && (dy + view.top <= y) && (y <= view.bottom + dy)
    }

    override fun getDragFlags(holder: RecyclerView.ViewHolder, position: Int): ItemRange {
        // The same fixed range is returned for every holder and position.
        return ItemRange(0, 2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CardHolder(inflater.inflate(R.layout.item_daily_card_setting,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as CardHolder
        val cardId:Int = dataList[position]

        itemHolder.iconView.setImageResource(DailyCardConfig.getDrawableRes(cardId))
        itemHolder.nameView.setText(DailyCardConfig.getName(cardId))
    }

    class CardHolder(itemView: View): ViewInflater(itemView){
        val iconView: ImageView = itemView.findViewById(R.id.ivCardIcon)
        val nameView: TextView = itemView.findViewById(R.id.tvCardName)
        val dragHandle: ImageView = itemView.findViewById(R.id.ivDrag)
    }

    override fun onItemDropped(fromPosition: Int, toPosition: Int, wasSwiped: Boolean) {
        // Every row is rebound after the drop, and then linkedAdapter is called if one is set.
        notifyDataSetChanged()
        linkedAdapter?.onChanged()
    }

    override fun onItemClear(i: Int) {
        notifyDataSetChanged()
    }
}
