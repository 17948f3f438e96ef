/*
 * Shows daily card ids as a reorderable settings list with an "enabled" header at position 0. A
 * "disabled" header is drawn on the row of the first card whose statusMap entry is false. Because
 * of the leading header, adapter positions are one higher than dataList indices, and every method
 * that takes a position subtracts one. headerPos keeps drags inside the enabled block, and
 * toggleable cards get a switch whose listener receives this adapter and the card id.
 */
package app.dailycard

import android.app.dly.model.DailyCardConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R
import draggable.DragRange
import draggable.ItemRange
import dragholder.ViewInflater

class DailyCardSettingAdapter(
    var dataList: MutableList<Int>,
    var statusMap:HashMap<Int, Boolean>,
    flag: Boolean,
     var listener: OnChangeListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DragRange {

    interface OnChangeListener{
        fun onChanged()
    }

    /**
     * Holds the adapter position of the first disabled card, or 0 when no card is disabled.
     */
    var headerPos: Int = 0

    init {
        setHasStableIds(true)
        headerPos = dataList.size+1
        // the "disabled" header sits right after the last enabled card
        val i = dataList.indexOfFirst {
            statusMap[it] == false
        }
        if(i+1>=0){
            this.headerPos = i + 1
        }
    }

    override fun getItemCount(): Int {
        return dataList.size + 1
    }

    override fun getItemId(position: Int): Long {
        if (position == 0) {
            // The header row uses -1, so no card id may be -1, and card ids must be unique.
            return -1L
        }
        return dataList[position - 1].toLong()
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            try {
                // Moving from position 0 gives removeAt(-1), which throws and is caught.
                val pos = dataList.removeAt(fromPosition - 1)
                dataList.add(toPosition - 1, pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // a drag may only start when the touch point lies on the drag handle
    override fun canDropOver(holder: RecyclerView.ViewHolder, position: Int, x: Int, y: Int): Boolean {
        val view = (holder as SettingHolder).dragHandle
        val dx = (view.translationX + 0.5f).toInt()
        val dy = (view.translationY + 0.5f).toInt()
        return (dx + view.left <= x) && (x <= view.right + dx) && (dy + view.top <= y) && (y <= view.bottom + dy)
    }

    override fun getDragFlags(holder: RecyclerView.ViewHolder, position: Int): ItemRange {
        // headerPos - 1 is the last enabled card's row. When headerPos is 0 it falls back to
        // dataList.size, the last row. With headerPos 3 the result is ItemRange(1, 2); with four
        // cards all enabled it is ItemRange(1, 4).
        var headPos = headerPos-1
        if(headPos<0){
            headPos = dataList.size
        }
        return ItemRange(1, headPos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SettingHolder(inflater.inflate(R.layout.item_daily_card_setting,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int) {
        val itemHolder = holder as SettingHolder

        // One layout serves every row, and visibility picks which part is shown. Position 0 shows
        // only the enabled header and reads no card.
        if(position == 0){
            itemHolder.enableHeader.visibility = View.VISIBLE
            itemHolder.disableHeader.visibility = View.GONE
            itemHolder.itemLayout.visibility = View.GONE
        } else {
            val cardId:Int = dataList[position-1]

            // The row at headerPos shows the disabled header together with its own card.
            if(position == headerPos){
                itemHolder.enableHeader.visibility = View.GONE
                itemHolder.disableHeader.visibility = View.VISIBLE
                itemHolder.itemLayout.visibility = View.VISIBLE
            }
            else {
                itemHolder.enableHeader.visibility = View.GONE
                itemHolder.disableHeader.visibility = View.GONE
                itemHolder.itemLayout.visibility = View.VISIBLE
            }

            itemHolder.iconView.setImageResource(DailyCardConfig.getDrawableRes(cardId))
            itemHolder.nameView.setText(DailyCardConfig.getName(cardId))

            val switchCheck = itemHolder.enableSwitch
            // The switch appears only for cards that the config marks as toggleable and whose id
            // is above 3.
            if(DailyCardConfig.dailyCardConfigAdapter.isToggleable(cardId) && cardId>3) {
                switchCheck.visibility = View.VISIBLE
                // The old listener is cleared before isChecked is set, so on a recycled holder the
                // programmatic change does not fire the previous card's listener.
                switchCheck.setOnCheckedChangeListener(null)
                // The !! throws if a toggleable card has no statusMap entry.
                switchCheck.isChecked = statusMap[cardId]!!
                // Only checked cards show the handle that canDropOver hit-tests.
                if(switchCheck.isChecked) {
                    itemHolder.dragHandle.visibility = View.VISIBLE
                } else  {
                    itemHolder.dragHandle.visibility = View.GONE
                }
                switchCheck.setOnCheckedChangeListener(SettingSwitchListener(this,cardId))
            } else{
                switchCheck.visibility = View.GONE
            }
        }
    }

    class SettingHolder(view: View): ViewInflater(view) {
        val iconView:ImageView = itemView.findViewById(R.id.ivCardIcon)
        val nameView:TextView = itemView.findViewById(R.id.tvCardName)
        val dragHandle :ImageView = itemView.findViewById(R.id.ivDrag)
        val enableSwitch : SwitchCompat = itemView.findViewById(R.id.switchCard)
        val enableHeader :TextView = itemView.findViewById(R.id.tvEnableHeader)
        val disableHeader:TextView = itemView.findViewById(R.id.tvDisableHeader)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.llItem)
    }

    override fun onItemDropped(
        fromPosition: Int,
        toPosition: Int,
        wasSwiped: Boolean
    ) {
        // Every row is rebound so that headers and switches match the new order, and then the
        // listener is called.
        notifyDataSetChanged()
        listener?.onChanged()
    }

    override fun onItemClear(i: Int) {
        notifyDataSetChanged()
    }
}
